/*
 * Loads country records from the "countries.dat" asset, one Country per line, either on a
 * background AsyncTask or synchronously in the constructor. Callers ask for the list through
 * requestCountries. If loading has not finished, the single pending callback is stored, and
 * onPostExecute delivers to it later. filterAndDeliver applies the ISO filter and the distinct
 * flag, then drops fake countries unless the callback is a CountriesCallbackDirect. findByIso and
 * isoForCode scan the loaded list linearly.
 */
package app.repository;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.welvalia.welvalia.model.Country;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CountryRepository {

    /**
     * Groups countries by numeric code while the file is read; several countries can share one
     * code, so each key maps to a list.
     */
    protected SparseArray<ArrayList<Country>> countriesByCode;
    private boolean distinctOnly;
    private List<String> isoFilter;
    private List<Country> countries;

    /**
     * Holds at most one waiting callback; a second request made before loading ends replaces the
     * first.
     */
    private CountriesCallback pendingCallback;

    public CountryRepository(Context context) {
        this(context, true);
    }

    /**
     * With async true, the list stays empty until onPostExecute swaps in the loaded one, so early
     * requests are parked as pendingCallback.
     */
    public CountryRepository(Context context, boolean async) {
        this.countries = new ArrayList<>();
        this.countriesByCode = new SparseArray<ArrayList<Country>>();
        if (async) {
            new CountryLoadTask(context).execute();
        } else {
            countries = readCountries(context);
        }
    }


    private void filterAndDeliver(CountriesCallback callback) {
        List<Country> result = new ArrayList<>();
        if (isoFilter != null || distinctOnly) {
            for (Country c : this.countries) {
                // Filter entries are compared with the lowercased ISO, so they must be lowercase:
                // a filter of ["de"] matches a country whose ISO is "DE".
                boolean add = isoFilter == null || isoFilter.contains(c.getCountryISO().toLowerCase());
                // Duplicates are detected through Country equality via contains on the growing
                // result, so each check scans the whole result.
                add = add && (!distinctOnly || !result.contains(c));
                if (add) {
                    result.add(c);
                }
            }
        } else {
            result = new ArrayList<>(this.countries);//Return a copy of all countries
        }
        if (callback != null) {
            // Only CountriesCallbackDirect receivers get fake countries; every other callback gets
            // a list with them removed.
            if (!(callback instanceof CountriesCallbackDirect)) {
                List<Country> filtered = new ArrayList<>();
                for (Country c : result) {
                    if (!c.isFakeCountry()) {
                        filtered.add(c);
                    }
                }
                result = filtered;
            }
            callback.onCountriesReady(result);
        }
    }

    public void requestCountries(CountriesCallback callback) {
        // A non-empty list is the only "loaded" signal, so a load that produced no countries makes
        // the callback wait instead.
        if (this.countries.size() > 0) {
            filterAndDeliver(callback);
        } else {
            this.pendingCallback = callback;
        }
    }

    @Nullable
    public Country findByIso(String iso) {
        if (iso != null) {
            // Lowercases the query but compares it exactly with the stored ISO, so a match needs
            // the stored code in lowercase; a null query matches nothing.
            iso = iso.toLowerCase();
        }
        for (Country c : countries) {
            if (c.getCountryISO() != null && c.getCountryISO().equals(iso)) {
                return c;
            }
        }
        return null;
    }

    @Nullable
    public String isoForCode(Integer countryCode) {
        if (countryCode == null) return null;
        // The first pass prefers the optional code, and only when it is positive; the second pass
        // falls back to the main code. A country whose optional code equals the query therefore
        // wins over an earlier one sharing only the main code.
        for (Country c : countries) {
            if (c.getCountryISO() != null &&
                    c.getCountryCodeOptional() > 0 &&
                    c.getCountryCodeOptional() == countryCode) {
                return c.getCountryISO();
            }
        }
        for (Country c : countries) {
            if (c.getCountryISO() != null &&
                    c.getCountryCode() == countryCode) {
                return c.getCountryISO();
            }
        }
        return null;
    }

    /**
     * Reads every line into a Country, passing the running line index, and also fills
     * countriesByCode. An IOException ends the read early and returns the countries read so far.
     */
    public ArrayList<Country> readCountries(Context context) {
        ArrayList<Country> countries = new ArrayList<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(context.getApplicationContext().getAssets().open("countries.dat"), "UTF-8"));
            String mLine;
            int count = 0;
            while ((mLine = reader.readLine()) != null) {
                Country country = new Country(context, mLine, count++);
                countries.add(country);
                ArrayList<Country> annotatedCountries = this.countriesByCode.get(country.getCountryCode());
                if (annotatedCountries == null) {
                    annotatedCountries = new ArrayList<>();
                    this.countriesByCode.put(country.getCountryCode(), annotatedCountries);
                }
                annotatedCountries.add(country);
            }
        } catch (IOException e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return countries;
    }

    public void setDistinctOnly(boolean distinctOnly) {
        this.distinctOnly = distinctOnly;
    }

    public void setIsoFilter(List<String> iso) {
        isoFilter = iso;
    }

    public interface CountriesCallback {
        void onCountriesReady(List<Country> countries);
    }

    /**
     * Receives the list including fake countries.
     */
    public interface CountriesCallbackDirect extends CountriesCallback {
    }

    protected class CountryLoadTask extends AsyncTask<Void, Void, ArrayList<Country>> {

        private int startIndex = -1;
        private Context context;

        public CountryLoadTask(Context ctx) {
            this.context = ctx;
        }

        @Override
        protected ArrayList<Country> doInBackground(Void... params) {
            return readCountries(context);
        }

        @Override
        protected void onPostExecute(ArrayList<Country> countries) {
            // Runs on the main thread after the background read, replaces the list, then serves
            // and clears any parked callback.
            CountryRepository.this.countries = countries;
            if (pendingCallback != null) {
                filterAndDeliver(pendingCallback);
                pendingCallback = null;
            }
        }
    }


}
