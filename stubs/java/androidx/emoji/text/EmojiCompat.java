/*
 * Stand-in for androidx.emoji's EmojiCompat (androidx.emoji is not served here): init() hands on to
 * the served emoji2 with its default, font-provider based config. Where no emoji font provider is
 * installed (as under Robolectric), emoji2 is left uninitialised and text shows the system's emoji.
 */
package androidx.emoji.text;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

public class EmojiCompat {

    private static volatile EmojiCompat instance;

    private EmojiCompat() {
    }

    public static EmojiCompat init(@NonNull Config config) {
        if (instance == null) {
            synchronized (EmojiCompat.class) {
                if (instance == null) {
                    FontRequestEmojiCompatConfig emoji2Config = DefaultEmojiCompatConfig.create(config.context);
                    if (emoji2Config != null) {
                        androidx.emoji2.text.EmojiCompat.init(emoji2Config);
                    } else {
                        Log.i("EmojiCompat", "no emoji font provider: system emoji are used");
                    }
                    instance = new EmojiCompat();
                }
            }
        }
        return instance;
    }

    public abstract static class Config {
        final Context context;

        protected Config(@NonNull Context context) {
            this.context = context.getApplicationContext();
        }
    }
}
