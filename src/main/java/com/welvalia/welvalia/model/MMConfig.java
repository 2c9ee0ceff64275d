/*
 * Holds configuration made of a list of dialing prefixes plus top-up and app URLs. Each Prefix
 * entry can resolve its country code to a display name. getPrefixesAsStringList flattens the
 * Prefix list into plain prefix strings through extractPrefix.
 */
package com.welvalia.welvalia.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MMConfig {

    private List<Prefix> prefixes;

    /**
     * No constructor or setter in this class assigns this field, so it stays null unless something
     * outside the class fills it.
     */
    private String pinProviderNumber;

    private String topUpUrl;

    private String appUrl;

    public MMConfig() {

    }

    public MMConfig(List<Prefix> prefixes, String topUpUrl, String appUrl) {
        this.prefixes = prefixes;
        this.topUpUrl = topUpUrl;
        this.appUrl = appUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getPinProviderNumber() {
        return pinProviderNumber;
    }

    public List<Prefix> getPrefixes() {
        return prefixes;
    }

    /**
     * Keeps list order and maps each Prefix to exactly one string. The prefixes list must be set,
     * because iterating over null throws.
     */
    public List<String> getPrefixesAsStringList() {
        List<String> result = new ArrayList<>();
        for (Prefix prefix : prefixes) {
            result.add(extractPrefix(prefix));
        }

        return result;
    }

    public String getTopUpUrl() {
        return topUpUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setPrefixes(List<Prefix> prefixes) {
        this.prefixes = prefixes;
    }

    public void setTopUpUrl(String topUpUrl) {
        this.topUpUrl = topUpUrl;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing MMConfig.
     */
    public class Prefix {

        private String countryCode;

        private String country;

        private String prefix;

        private boolean selected;

        private String fullCountryName;

        public Prefix(String countryCode, String country, String prefix, boolean selected) {
            this.countryCode = countryCode;
            this.country = country;
            this.prefix = prefix;
            this.selected = selected;
        }

        public Prefix() {

        }

        public String getCountry() {
            return country;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getPrefix() {
            return prefix;
        }

        /**
         * Returns true when any argument equals this entry's country. Each argument must be
         * non-null because equals is called on it; a null country on this entry just yields false.
         */
        public boolean in(String... countries) {
            for (String country : countries) {
                if (country.equals(this.country)) {
                    return true;
                }
            }

            return false;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        /**
         * Resolves the country code through Locale, in the default display language, and caches
         * the result in fullCountryName for later calls. When the lookup gives an empty name, the
         * raw code is returned and the cache stays empty, so the lookup runs again on the next
         * call. country must be non-null for the Locale constructor.
         */
        public String getFullCountryName() {
            if (!TextUtils.isEmpty(fullCountryName)) {
                return fullCountryName;
            }

            this.fullCountryName = new Locale("", country).getDisplayCountry();
           if (!TextUtils.isEmpty(fullCountryName)) {
                return fullCountryName;
            }

            return country;
        }
    }

    /**
     * Reads the inner class's private field directly, which Java allows from the enclosing class.
     */
    static String extractPrefix(Prefix prefixObj) {
        return prefixObj.prefix;
    }
}
