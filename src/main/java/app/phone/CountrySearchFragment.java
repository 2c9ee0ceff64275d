/*
 * Lets the user search for a country and pick one, then returns it as the "country" extra of an OK
 * result and finishes the activity. Countries arrive asynchronously from CountryRepository,
 * limited by the ISO filter and the distinct flag from the arguments, and are sorted before a
 * CountryListAdapter is built. Until then adapter is null, and every search path checks for that.
 * Typing, the search button and the keyboard search action all pass the query to adapter.filter,
 * and non-empty queries are logged to the tracker.
 */
package app.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvalia.welvalia.model.Country;

import app.contacts2.CountryListAdapter;
import app.fonts.FontStyle;
import app.repository.CountryRepository;
import app.resources.DrawableRes;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.util.AuthAction;
import app.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountrySearchFragment extends BaseContactFragment implements CountryListAdapter.Listener {

    private RecyclerView countryList;
    private EditText searchInput;
    private ImageView searchButton;
    private ImageView clearButton;

    private CountryListAdapter adapter;

    private CountryRepository countryLoader;


    /**
     * Switches the search and clear buttons between their active and inactive looks depending on
     * whether the text is empty. It returns early once the fragment has no activity, because the
     * text watcher can still call it then.
     */
    private void updateSearchState(CharSequence s) {
        if (getActivity() == null) {
            return;
        }
        if (s.length() > 0) {
            searchButton.setImageResource(DrawableRes.ic_search_active);
            searchButton.setClickable(true);
            searchInput.setTypeface(FontStyle.getActiveTypeface());
            clearButton.setVisibility(View.VISIBLE);
        } else {
            searchButton.setClickable(false);
            searchButton.setImageResource(DrawableRes.ic_search_inactive);
            searchInput.setTypeface(FontStyle.getInactiveTypeface());
            clearButton.setVisibility(View.GONE);
        }

    }

    /**
     * The ISO list may be null. It is stored under "filter" and the flag under "distinct", the
     * same keys onCreateView reads back.
     */
    public static CountrySearchFragment newInstance(ArrayList<String> filterISOCodes, boolean distinct) {

        Bundle args = new Bundle();
        args.putStringArrayList("filter", filterISOCodes);
        args.putBoolean("distinct", distinct);

        CountrySearchFragment fragment = new CountrySearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the query as "search_term" with the SERACH_COUNTRY event. Null or empty queries are
     * not logged, so clearing the field records nothing.
     */
    private void sendSearchTerm(String query) {

        if (!TextUtils.isEmpty(query)) {
            Bundle params = new Bundle();
            params.putString("search_term", query);
            getTracker().logEvent(AuthAction.SERACH_COUNTRY, params);
        }
    }

    /**
     * Hides the keyboard before finishing so it does not stay open over the caller, and passes the
     * chosen country in the result intent under the "country" key.
     */
    @Override
    public void onCountrySelected(Country c) {
        // Close Activity here!
        KeyboardUtils.hideKeyboard(getActivity());

        Intent i = new Intent();
        i.putExtra("country", c);
        getActivity().setResult(Activity.RESULT_OK, i);
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutRes.fragment_country_search, container, false);

        v.findViewById(IdRes.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(getActivity());
                getActivity().finish();
            }
        });

        searchInput = (EditText) v.findViewById(IdRes.search_input);
        searchInput.requestFocus();

        searchButton = (ImageView) v.findViewById(IdRes.search_button);
        clearButton = (ImageView) v.findViewById(IdRes.clear_button);

        countryList = (RecyclerView) v.findViewById(IdRes.country_list);
        countryList.setLayoutManager(new LinearLayoutManager(getActivity()));
        countryList.setItemAnimator(new DefaultItemAnimator());

        final boolean distinct = getArguments().getBoolean("distinct");

        countryLoader = new CountryRepository(getContext());
        countryLoader.setDistinctOnly(distinct);
        countryLoader.setIsoFilter(getArguments().getStringArrayList("filter"));
        // The callback sorts the delivered list in place, which needs Country to be comparable,
        // and then creates and sets the adapter. The same distinct flag goes to both the
        // repository and the adapter.
        countryLoader.requestCountries(new CountryRepository.CountriesCallback() {
            @Override
            public void onCountriesReady(List<Country> countries) {
                Collections.sort(countries);
                adapter = new CountryListAdapter(countries, CountrySearchFragment.this, distinct, true);
                countryList.setAdapter(adapter);
            }
        });


        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets whatever adapter exists at this point, which is null if the countries have not
        // arrived yet; the load callback sets the real one later.
        countryList.setAdapter(adapter);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null && searchInput.getText() != null) {
                    adapter.filter(searchInput.getText().toString());
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher below with an empty string, which switches
                // the buttons to inactive and filters with an empty query.
                searchInput.setText("");
            }
        });

        // All three callbacks update the button state. afterTextChanged runs last with the final
        // text, so its state is the one that stays, and only it filters and logs each change.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                updateSearchState(s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSearchState(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSearchState(s);

                if (adapter != null) {
                    adapter.filter(s.toString());
                    sendSearchTerm(s.toString());
                }
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Returning false also leaves every editor action to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    if (searchInput.getText() != null && adapter != null) {
                        adapter.filter(searchInput.getText().toString());
                        sendSearchTerm(searchInput.getText().toString());
                    }
                }
                return false;
            }
        });
    }


}
