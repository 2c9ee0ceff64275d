/*
 * Stores the current account as a string in a private preferences file under "currentAccount". On
 * save, it also pushes the account's name, email and, when the phone is real, its phone with a
 * matching country code to the Freshchat user. loadAccount reads that same key, and clearAccount
 * resets user tags and then removes it. A null or invalid account writes nothing and leaves any
 * stored account in place.
 */
package app.contacts;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.gson.Gson;
import com.welvalia.welvalia.MMAplication;
import com.welvalia.welvalia.model.Account;
import com.welvalia.welvalia.model.MMConfig;

import app.util.UserTags;

public class AccountStore {
    public static Gson gson = new Gson();


    @Nullable
    public static Account loadAccount(@NonNull Context context) {
        // Returns null when nothing has been saved; otherwise parsing is left to Account.fromJson.
        String s = prefs(context).getString("currentAccount", null);
        if (s != null) {
            return Account.fromJson(s);
        }
        return null;
    }

    private static SharedPreferences prefs(@NonNull Context context) {
        return context.getSharedPreferences("com.welvalia.welvalia", Context.MODE_PRIVATE);
    }

    @Deprecated
    public static void clearAccount(@NonNull Context context) {
        UserTags.setupUserTags();
        prefs(context).edit().remove("currentAccount").apply();
    }

    public static void saveAccount(Context context, Account account) {
        // With no context, nothing is sent or stored.
        if (context == null) {
            return;
        }
        // Holds the matched country code; it stays null unless some configured prefix matches.
        String s = null;
        if (account != null && account.validAccount()) {
            UserTags.sendUserTags(gson, account);

            FreshchatUser user = Freshchat.getInstance(context.getApplicationContext()).getUser();
            user.setFirstName(account.getFirstName());
            user.setLastName(account.getLastName());
            user.setEmail(account.getEmail());

            // determine user's prefixes
            if (account.isPhoneReal()) {
                // The alias gets a leading '+' and is checked against each configured country code
                // in config order, and the first match wins: alias "37255512345" becomes
                // "+37255512345" and matches a code "+372".
                try {
                    final MMConfig config = ((MMAplication) context.getApplicationContext()).getConfigManager().getConfig();
                    final String str = '+' + account.getUserAlias();
                    for (final MMConfig.Prefix prefix : config.getPrefixes()) {
                        if (str.startsWith(prefix.getCountryCode())) {
                            s = prefix.getCountryCode();
                            break;
                        }
                        s = null;
                    }
                    if (s != null) {
                        user.setPhone(s, account.getUserAlias());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            try {
                // A MethodNotAllowedException is only logged, so the account is still saved below.
                Freshchat.getInstance(context).setUser(user);
            } catch (MethodNotAllowedException e) {
                e.printStackTrace();
            }

            // commit writes synchronously, so a following loadAccount sees the new value; whatever
            // account.toString() produces is what loadAccount later hands to Account.fromJson.
            prefs(context).edit().putString("currentAccount", account.toString()).commit();
        }
    }
}
