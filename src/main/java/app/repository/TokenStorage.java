/*
 * Saves the app token, with the time it was saved, in its own private SharedPreferences file and
 * rebuilds a Token from it on request.
 */
package app.repository;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.welvalia.welvalia.model.Token;

public class TokenStorage {

    private final SharedPreferences prefs;

    public TokenStorage(Context context) {
        prefs = context.getSharedPreferences("token", Context.MODE_PRIVATE);
    }

    public void clear() {
        // Clears by saving a new empty Token, which also resets the stored time.
        saveToken(new Token());
    }

    public void saveToken(Token token) {
        prefs.edit()
        .putString("token", token.getApptoken())
        .putLong("time", System.currentTimeMillis())
        .commit();
    }

    @Nullable
    public Token getToken() {
        final long now = System.currentTimeMillis();
        final long ts = prefs.getLong("time", -1);

        final String appToken = prefs.getString("token", null);
        // A Token is returned whenever a token string is stored; otherwise the result is null.
        if (appToken != null) {
            return new Token(appToken);
        }

        return null;
    }

}
