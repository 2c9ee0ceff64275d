package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvalia.welvalia.model.Contact;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The user's favourite contacts (kept by contact id in preferences) and the callback through
 * which ContactRepository hands over the loaded contacts.
 */
public class ContactsLoader {

    private static final String PREFS = "PREFS_NAME_FAVOURITES";
    private static final String KEY = "PREFS_KEY_FAVOURITE_IDS";

    public interface Callback {
        void onContactsLoaded(List<Contact> contacts);
    }

    public static List<String> loadFavouriteIds(Context context) {
        return new ArrayList<>(prefs(context).getStringSet(KEY, new HashSet<>()));
    }

    /**
     * Adds the contact to the favourites, or removes it when it is one already.
     */
    public static void toggleFavourite(Context context, Contact contact) {
        Set<String> ids = new HashSet<>(prefs(context).getStringSet(KEY, new HashSet<>()));
        if (!ids.remove(contact.getId())) {
            ids.add(contact.getId());
        }
        prefs(context).edit().putStringSet(KEY, ids).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
