/*
 * Stand-in for androidx.emoji's BundledEmojiCompatConfig (not served here). EmojiCompat.init hands
 * it on to the served emoji2.
 */
package androidx.emoji.bundled;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.emoji.text.EmojiCompat;

public class BundledEmojiCompatConfig extends EmojiCompat.Config {

    public BundledEmojiCompatConfig(@NonNull Context context) {
        super(context);
    }
}
