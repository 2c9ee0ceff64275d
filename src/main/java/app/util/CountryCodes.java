package app.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Maps the country names the server sends in accounts ("Lithuania") to ISO codes ("LT").
 */
public class CountryCodes {

    private static final Map<String, String> codesByName = new HashMap<>();

    /**
     * Builds the name table from the platform's country list; later calls do nothing.
     */
    public static synchronized void loadCountries() {
        if (!codesByName.isEmpty()) return;
        for (String iso : Locale.getISOCountries()) {
            String name = new Locale("", iso).getDisplayCountry(Locale.ENGLISH);
            codesByName.put(name.toLowerCase(Locale.ENGLISH), iso);
        }
    }

    /**
     * The ISO code for a country name; a two-letter code, or a name that is not known, is returned
     * as it is.
     */
    public static String getCountryCode(String country) {
        if (country == null || country.length() == 2) return country;
        loadCountries();
        String iso = codesByName.get(country.trim().toLowerCase(Locale.ENGLISH));
        return iso != null ? iso : country;
    }
}
