/*
 * Keeps per-user settings and flags in the "PREFS_NAME_USER" preferences file. These cover the
 * signed-in User as JSON, the language, source number, contact id, agreement and help flags, read
 * offer ids, virtual numbers and legacy recents. Objects go through the application's Gson, so the
 * context must be the MMAplication. findPrefix and getAccountCountry work out the user's country
 * from the stored user's phone through CountryRepository, and findPrefix then picks the matching
 * config prefix. The static applyLanguage reads the same file and returns a context set to the
 * saved language.
 */
package app.contacts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvalia.welvalia.MMAplication;
import com.welvalia.welvalia.model.Account;
import com.welvalia.welvalia.model.LegacyRecent;
import com.welvalia.welvalia.model.MMConfig;
import com.welvalia.welvalia.model.Offer;
import com.welvalia.welvalia.model.Recent;
import com.welvalia.welvalia.model.User;

import app.repository.CountryRepository;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.util.PhoneUtils;

public class UserPrefs {

    private List<Recent> recents = new ArrayList<>();

    private List<String> virtualNumbers = new ArrayList<>();

    private Context context;

    private CountryRepository countryLookup;

    public UserPrefs(Context context) {
        this.context = context;
        this.countryLookup = new CountryRepository(context, false);
    }

    private String getCountryCode() {
        // A user must already be stored: getUser() returns null otherwise, and reading its phone
        // then throws. findPrefix checks for this first, while getAccountCountry only calls this
        // when the account has no country code.
        return PhoneUtils.findCountryForNumber(countryLookup, getUser().getPhone());
    }

    private Gson gson() {
        return ((MMAplication) context).getGson();
    }

    public static Context applyLanguage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("PREFS_NAME_USER", Context.MODE_MULTI_PROCESS);
        // Defaults to "en"; a saved "ee" is changed to "et" before the Locale is built.
        String str = prefs.getString("PREFS_KEY_LANGUAGE", "en");

        if (str.equalsIgnoreCase("ee")) {
            str = "et";
        }

        Locale locale = new Locale(str);

        // Changes the process-wide default locale; the passed context's own resources are not
        // changed, only the returned context is.
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());

        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("PREFS_NAME_USER", Context.MODE_MULTI_PROCESS);
    }

    public void markDontAskRateCall() {
        prefs().edit().putBoolean("PREFS_KEY_USER_DONT_ASK_RATE_CALL", true).commit();
    }

    public void markFirstLaunchAfterIncomingCalls() {
        prefs().edit().putBoolean("PREFS_FIRST_LAUNCH_AFTER_INCOMING_CALLS_RELEASE", true).commit();
    }

    @SuppressLint("ApplySharedPref")
    public void setLanguage(Context context, String str) {
        prefs().edit().putString("PREFS_KEY_LANGUAGE", str).commit();
        // The context returned by applyLanguage is not used here, so for this call only the
        // default Locale changes.
        applyLanguage(context);
    }

    public void setSourceNumber(String str) {
        prefs().edit().putString("PREFS_KEY_SOURCE_NUMBER", str).commit();
    }

    public void setUser(User user) {
        prefs().edit().putString("PREFS_KEY_USER", gson().toJson(user)).commit();
    }

    public void setAgree(boolean z) {
        prefs().edit().putBoolean("PREFS_KEY_AGREE", z).apply();
    }

    public void setHelp(boolean z) {
        prefs().edit().putBoolean("PREFS_KEY_HELP", z).apply();
    }

    public void setUserConfirmed(boolean z) {
        prefs().edit().putBoolean("PREFS_KEY_USER_CONFIRMED", z).commit();
    }

    public void setUserWarned(boolean z) {
        prefs().edit().putBoolean("PREFS_KEY_USER_WARNED", z).apply();
    }

    public void addVirtualNumbers(List<String> list) {
        SharedPreferences.Editor edit = prefs().edit();
        // Copies the stored set, because the set returned by getStringSet must not be modified.
        // Merging removes duplicates: stored {"a"} plus ["a","b"] gives {"a","b"}.
        Set<String> hashSet = new HashSet<>(prefs().getStringSet("PREFS_KEY_VIRTUAL_NUMBERS", new HashSet<>()));
        hashSet.addAll(list);
        // The old set is removed and committed before the merged set is put and committed again.
        edit.remove("PREFS_KEY_VIRTUAL_NUMBERS");
        edit.commit();
        edit.putStringSet("PREFS_KEY_VIRTUAL_NUMBERS", hashSet);
        edit.commit();
    }

    public void setContactId(long contactId) {
        prefs().edit().putLong("PREFS_KEY_CONTACT_ID", contactId).apply();
    }

    public void markOfferRead(String str) {
        // Uses the same copy, remove and re-put steps as addVirtualNumbers; marking an id twice
        // leaves one entry.
        Set<String> stringSet = prefs().getStringSet("PREFS_READ_OFFERS", new HashSet<>());
        Set<String> readOffers = new HashSet<>(stringSet);
        readOffers.add(str);
        SharedPreferences.Editor edit = prefs().edit();
        edit.remove("PREFS_READ_OFFERS");
        edit.commit();
        edit.putStringSet("PREFS_READ_OFFERS", readOffers).commit();
    }

    @SuppressLint("ApplySharedPref")
    public void clear() {
        // Removes every key in this file, including the user, the language and all flags.
        prefs().edit().clear().commit();
    }

    public boolean removeRecents() {
        return prefs().edit().remove("PREFS_KEY_RECENTS").commit();
    }

    public String getLanguage() {
        return prefs().getString("PREFS_KEY_LANGUAGE", "en");
    }

    public List<LegacyRecent> getLegacyRecents() {
        List<LegacyRecent> list = new ArrayList<>();
        // Returns an empty list when no recents were stored.
        String string = prefs().getString("PREFS_KEY_RECENTS", null);
        if (string != null) {
            return gson().fromJson(string, new TypeToken<List<LegacyRecent>>() {
            }.getType());
        }
        return list;
    }

    public long getContactId() {
        // Returns -1 when no contact id has been saved.
        return prefs().getLong("PREFS_KEY_CONTACT_ID", -1);
    }

    public MMConfig.Prefix findPrefix(MMConfig config) {
        // Returns null when there is no user, no config, or no country found for the user's phone.
        if (!(getUser() == null || config == null)) {
            String country = getCountryCode();
            if (country != null) {
                for (MMConfig.Prefix prefix : config.getPrefixes()) {
                    // Countries are compared without regard to case, and prefixes that are null or
                    // "0" are skipped; the first fitting prefix in config order wins.
                    if (country.equalsIgnoreCase(prefix.getCountry()) && prefix.getPrefix() != null && !prefix.getPrefix().equals("0")) {
                        return prefix;
                    }
                }
            }
        }
        return null;
    }

    public Set<String> getReadOffers() {
        // Returns the stored set itself, not a copy.
        return prefs().getStringSet("PREFS_READ_OFFERS", new HashSet<>());
    }

    public String getSourceNumber() {
        return prefs().getString("PREFS_KEY_SOURCE_NUMBER", null);
    }

    public User getUser() {
        String str = prefs().getString("PREFS_KEY_USER", null);
        if (str != null) {
            return gson().fromJson(str, User.class);
        }
        return null;
    }

    public String getAccountCountry(Account account) {
        String countryCode = account.getCountryCode();
        return countryCode == null ? getCountryCode() : countryCode;
    }

    public List<String> getVirtualNumbers() {
        // Copies the set into a list; the order is whatever the set's iteration gives.
        Set<String> stringSet = prefs().getStringSet("PREFS_KEY_VIRTUAL_NUMBERS", new HashSet<>());
        List<String> arrayList = new ArrayList<>();
        arrayList.addAll(stringSet);
        return arrayList;
    }

    public boolean hasRecents() {
        return prefs().contains("PREFS_KEY_RECENTS");
    }

    public boolean isDontAskRate() {
        return prefs().getBoolean("PREFS_KEY_USER_DONT_ASK_RATE", false);
    }

    public boolean isDontAskRateCall() {
        return prefs().getBoolean("PREFS_KEY_USER_DONT_ASK_RATE_CALL", false);
    }

    public boolean isFirstLaunchAfterIncomingCalls() {
        // Inverted: this stays true until markFirstLaunchAfterIncomingCalls stores true.
        return !prefs().getBoolean("PREFS_FIRST_LAUNCH_AFTER_INCOMING_CALLS_RELEASE", false);
    }

    public boolean isOfferUnread(Offer offer) {
        // A linear scan over the read ids that skips null entries; an offer counts as unread
        // unless an id equals offer.getId().
        for (String str : getReadOffers()) {
            if (str != null && str.equals(offer.getId())) {
                return false;
            }
        }
        return true;
    }

    public boolean isAgree() {
        return prefs().getBoolean("PREFS_KEY_AGREE", false);
    }

    public boolean isHelp() {
        return prefs().getBoolean("PREFS_KEY_HELP", false);
    }

    public boolean isUserConfirmed() {
        return prefs().getBoolean("PREFS_KEY_USER_CONFIRMED", false);
    }

    public boolean isUserWarned() {
        return prefs().getBoolean("PREFS_KEY_USER_WARNED", false);
    }

    public void setDontAskRate(boolean z) {
        prefs().edit().putBoolean("PREFS_KEY_USER_DONT_ASK_RATE", z).apply();
    }
}
