/*
 * Country entry for a picker, built from one comma-separated line of text plus the device context.
 * The line constructor parses names in five languages, the ISO code and dial codes. It then picks
 * the display name from the current locale's language, a flag size from screen density and a
 * drawable id from the ISO code. Ordering uses a collator for the locale taken at construction,
 * and equality compares only the chosen display name. A negative dial code marks a fake entry,
 * which shows "-" instead of a "+" code.
 */
package com.welvalia.welvalia.model;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.text.Collator;
import java.util.Locale;

public class Country extends BaseSectionableItem implements Comparable<Country>, Serializable {

    private String countryCodeStr;
    private String countryCodeOptionalStr;
    private int countryCode;
    private int countryCodeOptional;
    private String countryISO;
    private String aliasCountryISO;
    private String name;
    private String nameLt;
    private String namePl;
    private String nameUa;
    private String nameRo;
    private String nameEn;
    private int size;
    private int num;
    private Locale locale;
    private int resId;

    public Country() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Country) {
            // Two countries are equal when their localized names match, whatever their ISO or dial
            // codes; the receiver's name must be non-null.
            return this.name.equals(((Country) obj).getName());
        }
        return super.equals(obj);
    }

    public String getAliasCountryISO() {
        return aliasCountryISO;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public int getCountryCodeOptional() {
        return countryCodeOptional;
    }

    public String getCountryCodeOptionalStr() {
        return countryCodeOptionalStr;
    }

    public String getCountryCodeStr() {
        return countryCodeStr;
    }

    public String getCountryISO() {
        return countryISO;
    }

    /**
     * Builds a flag image address from the ISO code and the pixel size that the constructor chose
     * from screen density.
     */
    public String getImageUrl() {
        return "https://www.countryflags.io/" + countryISO + "/shiny/" + size + ".png";
    }

    public String getName() {
        return name;
    }

    public String getNameLt() {
        return nameLt;
    }

    public String getNamePl() {
        return namePl;
    }

    public int getNum() {
        return num;
    }

    public int getResId() {
        return resId;
    }

    public boolean isFakeCountry() {
        return countryCode < 0;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Country(boolean showHeader, boolean isFirst) {
        super(showHeader, isFirst);

    }

    @Override
    public int compareTo(@NonNull Country country2) {
        // Uses the locale stored by the line constructor, so accents and letter order follow that
        // language's rules rather than raw char codes.
        Collator collator = Collator.getInstance(locale);
        return collator.compare(name, country2.getName());
    }

    /**
     * Expects at least seven columns: English name, ISO code, dial code, then the Lithuanian,
     * Polish, Ukrainian and Romanian names, with an optional eighth column for an extra dial code.
     */
    public Country(Context context, String line, int num) {
        String[] split = line.split(",");
        this.num = num;
        if (split.length < 2) {
            Log.e("test:", split[0]);
        }
        nameEn = split[0];
        nameLt = split[3];
        namePl = split[4];
        nameUa = split[5];
        nameRo = split[6];
        countryISO = split[1];
        // An ISO column such as "xx_yy" is split so that countryISO becomes "xx" and
        // aliasCountryISO becomes "yy"; without "_" the alias stays null.
        if (countryISO.contains("_")) {
            String[] isoSplit = countryISO.split("_");
            countryISO = isoSplit[0];
            aliasCountryISO = isoSplit[1];
        }
        // parseInt throws NumberFormatException when the dial code column is not a whole number; a
        // value of 370 gives "+370".
        countryCode = Integer.parseInt(split[2]);
        if (countryCode < 0) {
            countryCodeStr = "-";
        } else {
            countryCodeStr = "+" + split[2];
        }


        // Only a line of exactly eight columns sets the optional code; with seven columns it stays
        // 0 and its string stays null.
        if (split.length == 8) {
            countryCodeOptional = Integer.parseInt(split[7]);
            countryCodeOptionalStr = "+" + split[7];
        }

        locale = context.getResources().getConfiguration().locale;

        // Compares only the language part of the locale, so "lt_LT" matches "lt"; Ukrainian is
        // the app's own "ua" or the device's "uk"; other languages fall back to English.
        if(locale.toString() != null){
            if(locale.getLanguage().equalsIgnoreCase("lt")) {
                name = nameLt;
            } else if(locale.getLanguage().equalsIgnoreCase("pl")) {
                name = namePl;
            } else if(locale.getLanguage().equalsIgnoreCase("ua") || locale.getLanguage().equalsIgnoreCase("uk")) {
                name = nameUa;
            } else if(locale.getLanguage().equalsIgnoreCase("ro")) {
                name = nameRo;
            } else {
                name = nameEn;
            }
        } else {
            name = nameEn;
        }
        // A density up to 1 gives 24 px, up to 1.5 gives 32, up to 2 gives 48, and anything higher
        // gives 64, so a density of 2.625 yields 64.
        float density = context.getResources().getDisplayMetrics().density;
        if (density <= 1) {
            size = 24;
        } else if (density <= 1.5f) {
            size = 32;
        } else if (density <= 2) {
            size = 48;
        } else if (density <= 3) {
            size = 64;
        } else if (density <= 4) {
            size = 64;
        } else {
            size = 64;
        }

        // Looks up the drawable by the ISO code itself as its name; getIdentifier returns 0 when
        // no such drawable exists.
        String dr = String.format("%s", countryISO);
        Resources resources = context.getApplicationContext().getResources();
        resId = resources.getIdentifier(dr, "drawable", context.getApplicationContext().getPackageName());
    }
}
