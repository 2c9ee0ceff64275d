package app.util;

import com.google.gson.Gson;
import com.onesignal.OneSignal;
import com.welvalia.welvalia.model.Account;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The push service's tags for the signed-in user, used to target notifications.
 */
public class UserTags {

    private static final List<String> KEYS = Arrays.asList("user_alias", "country", "language", "currency");

    /**
     * Clears the tags, as after a sign-out.
     */
    public static void setupUserTags() {
        OneSignal.deleteTags(KEYS);
    }

    /**
     * Sends the account's alias, country, language and currency; missing values are left out.
     */
    public static void sendUserTags(Gson gson, Account account) {
        Map<String, String> tags = new LinkedHashMap<>();
        put(tags, "user_alias", account.getUserAlias());
        put(tags, "country", account.getCountry());
        put(tags, "language", account.getLanguage());
        put(tags, "currency", account.getCurrency());
        OneSignal.sendTags(gson.toJson(tags));
    }

    private static void put(Map<String, String> tags, String key, String value) {
        if (value != null) tags.put(key, value);
    }
}
