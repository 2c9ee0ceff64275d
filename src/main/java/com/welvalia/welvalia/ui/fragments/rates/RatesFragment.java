/*
 * Shows call rates and bundles from the user's country to a destination the user picks. Tapping
 * the country row opens CountriesActivity, whose reply names a country that is shown in the header
 * and passed to loadRates. loadRates fetches rates, then bundles for the same route, off the main
 * thread, and hands the pair as a RatesResult to showRates and showBundles, which build
 * RatesAdapter items, or shows one empty row when both are empty. Tapping any row moves the host
 * MainActivity to its account tab and opens the calls store there.
 */
package com.welvalia.welvalia.ui.fragments.rates;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvalia.welvalia.MMAplication;
import com.welvalia.welvalia.R;
import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.MMConfig;
import com.welvalia.welvalia.model.Rate;
import com.welvalia.welvalia.model.RateBundle;
import com.welvalia.welvalia.model.RateBundlesResponse;
import com.welvalia.welvalia.ui.CountriesActivity;
import com.welvalia.welvalia.ui.MainActivity;
import com.welvalia.welvalia.ui.font.AppTextView;

import app.account.AccountHostFragment;
import app.coupon.CouponFragment;
import app.dialog.RetryDialog;
import app.phone.BaseContactFragment;
import app.repository.ProductRepository;
import app.util.AuthAction;
import app.util.PriceFormatter;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RatesFragment extends BaseContactFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.flag)
    ImageView flag;

    @BindView(R.id.back)
    View back;

    @BindView(R.id.country_container)
    View countryContainer;

    @BindView(R.id.country)
    AppTextView countryText;

    /**
     * Made in onCreate, which runs before onCreateView, so it exists by the time a country can be
     * picked.
     */
    private ProductRepository rateService;

    private RatesAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rates, container, false);
        ButterKnife.bind(this, view);
        this.adapter = new RatesAdapter();
        // Rate and bundle taps both lead to the same top-up screen; the tapped item is not used.
        this.adapter.setListener(new RatesAdapter.OnRateClickListener() {
            @Override
            public void onRateClick(RateItem item) {
                RatesFragment.this.openTopup();
            }

            @Override
            public void onBundleClick(RateItem item) {
                RatesFragment.this.openTopup();
            }
        });
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.recyclerView.setAdapter(this.adapter);
        this.back.setOnClickListener(view1 -> RatesFragment.this.onBackClicked(view1));
        this.countryContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(RatesFragment.this.getActivity(), CountriesActivity.class);
                // The request code 1244 is what onActivityResult checks to recognise the country
                // picker's reply.
                RatesFragment.this.startActivityForResult(i, 1244);
            }
        });

        // Until a country is picked the label prompts the user; showCountry replaces it with the
        // country name.
        this.countryText.setText(R.string.WHERE_WOULD_YOU_LIKE_TO_CALL);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.rateService = new ProductRepository(this.getApi(), this.getActivity());
    }

    /**
     * The source is the user's own country, the config prefix of the user's number (before there
     * is a user, the config's selected prefix, else GB, as the phone number screen starts with),
     * lower-cased; the destination is sent as the picked country's ISO code.
     */
    private String getUserCountry() {
        MMAplication app = (MMAplication)this.getContext().getApplicationContext();
        MMConfig config = app.getConfigManager().getConfig();
        MMConfig.Prefix userPrefix = app.getPreferences().findPrefix(config);
        if (userPrefix == null) {
            for (MMConfig.Prefix prefix : config.getPrefixes()) {
                if (prefix.isSelected()) {
                    userPrefix = prefix;
                    break;
                }
            }
        }
        // For example a prefix with country FR yields fr; with no stored and no selected prefix
        // the result is gb.
        String country = (userPrefix != null ? userPrefix.getCountry() : "GB").toLowerCase();
        return country;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to the country picker is handled, and its extras must then hold
        // a Country under the key country.
        if(requestCode == 1244 && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            Country country = (Country)extras.getSerializable("country");
            this.showCountry(country);
            this.loadRates(country);
        }

    }

    private void loadRates(final Country country) {
        String source = this.getUserCountry();
        final String destination = country.getCountryISO();
        final String language = this.getSettings().getLanguage();
        // rates first, then the bundles for the same destination, combined into one result
        this.rateService.getRates(source, destination, language).flatMap(rates -> RatesFragment.this.loadBundles(source, country, language, rates)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RatesFragment.RatesResult>() {
            public void onComplete() {}

            public void onSubscribe(Disposable d) {
                RatesFragment.this.showLoading();
                // Emptying both lists as loading starts removes the rows of any country shown
                // before.
                RatesFragment.this.adapter.setBundleItems(new ArrayList<>());
                RatesFragment.this.adapter.setRateItems(new ArrayList<>());
                // Kept in the inherited disposables collection with the fragment's other
                // subscriptions.
                RatesFragment.this.disposables.add(d);
            }

            public void onNext(RatesFragment.RatesResult result) {
                RatesFragment.this.dismissProgress();
                // The empty row appears only when both lists are empty; if either has entries, the
                // other may be empty with no placeholder.
                if(result.getBundles().size() == 0 && result.getRates().size() == 0) {
                    RatesFragment.this.showEmptyState();
                } else {
                    // Calling order does not change row order, since the adapter always lists
                    // bundles before rates.
                    RatesFragment.this.showRates(result.getRates());
                    RatesFragment.this.showBundles(result.getBundles());
                }

            }

            public void onError(Throwable e) {
                RatesFragment.this.dismissProgress();
                e.printStackTrace();
                RatesFragment.this.handleError(e, country);
            }
        });
    }

    private void handleError(Throwable e, final Country country) {
        // Network failures offer a retry that reruns loadRates with the same country; other errors
        // go to MainActivity's error display when that is the host, else to a short generic toast.
        if(e instanceof IOException) {
            this.showOfflineFragment(new RetryDialog.RetryListener() {
                public void onRetry() {
                    RatesFragment.this.loadRates(country);
                }

                public void onDismissed() {}
            });
        } else if (this.getActivity() instanceof MainActivity) {
            ((MainActivity)this.getActivity()).showLoadError(e);
        } else {
            // before sign-in the host is RegistrationActivity
            Toast.makeText(this.getActivity(), R.string.error_generic, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Called inside flatMap once the rates arrive, so the bundles request starts only after the
     * rates request has succeeded.
     */
    private ObservableSource<RatesFragment.RatesResult> loadBundles(String source, final Country country, String language, final List<Rate> rates) throws Exception {
        // Bundles are fetched for the same source, destination and language; null is passed as the
        // fourth argument. The result pairs them with the rates already fetched.
        return this.rateService.getRateBundles(source, country.getCountryISO(), language, null).map(bundlesResponse -> RatesFragment.this.buildResult(rates, bundlesResponse));
    }

    private RatesFragment.RatesResult buildResult(List<Rate> rates, RateBundlesResponse r) throws Exception {
        return new RatesFragment.RatesResult(rates, r.getRateBundles());
    }

    private void onBackClicked(View v) {
        this.goBack();
    }

    private void showCountry(Country country) {
        this.countryContainer.setVisibility(View.VISIBLE);
        this.countryText.setText(country.getName());
        this.flag.setImageResource(country.getResId());
    }

    private void showRates(List<Rate> rates) {
        // An item-list view event in the rates category is logged each time rates are shown, even
        // when the rate list itself is empty.
        this.logItemListView();
        List<RateItem> items = new ArrayList<>();

        for (Rate rate : rates) {
            BigDecimal cost;
            try {
                // A price that BigDecimal cannot parse drops only that rate from the list instead
                // of failing the whole load.
                cost = new BigDecimal(rate.getPrice());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                continue;
            }

            RateItem item = new RateItem();
            item.setViewType(2);
            // The parsed value is written back with BigDecimal.toString, so 0.050 stays 0.050 and
            // trailing zeros are kept.
            item.setPrice(cost.toString());

            // The three known directions, matched ignoring case, get localised titles; any other
            // text is shown as is, and a null direction leaves the title unset.
            if(rate.getDirection() != null) {
                if(rate.getDirection().equalsIgnoreCase("Mobile")) {
                    item.setTitle(this.getString(R.string.TO_MOBILE));
                } else if(rate.getDirection().equalsIgnoreCase("Landline")) {
                    item.setTitle(this.getString(R.string.TO_LANDLINE));
                } else if(rate.getDirection().equalsIgnoreCase("Landline & Mobile")) {
                    item.setTitle(this.getString(R.string.TO_LANDLINE_MOBILE));
                } else {
                    item.setTitle(rate.getDirection());
                }
            }

            // The postfix becomes the description that sits between price and title in the
            // adapter's styled details text.
            item.setHeader(rate.getPriceTitle());
            item.setDescription(rate.getPricePostfix());
            items.add(item);
        }

        this.adapter.setRateItems(items);
    }

    private void showEmptyState() {
        List<RateItem> items = new ArrayList<>();
        RateItem item = new RateItem();
        // Any view type other than 1 or 2 makes the adapter inflate the empty layout; -1 is used
        // here.
        item.setViewType(-1);
        items.add(item);
        // Set as the rate list, it sits after the bundles, which onSubscribe has already emptied.
        this.adapter.setRateItems(items);
    }


    private void logItemListView() {
        Bundle params = new Bundle();
        params.putString("item_category", "rates");
        this.getTracker().logEvent(AuthAction.VIEW_ITEM_LIST, params);
    }

    private void showBundles(List<RateBundle> bundleList) {
        // The currency symbol is fetched once and placed directly before each bundle's price.
        String currencyPrefix = PriceFormatter.getCurrencySymbol(this.getActivity());
        List<RateItem> items = new ArrayList<>();

        for (RateBundle bundle : bundleList) {
            RateItem item = new RateItem();
            item.setViewType(1);
            item.setUnlimited(bundle.isUnlimited());
            item.setUnlimitedText(bundle.getUnlimitedText());
            item.setTitle(bundle.getTitle());
            // The bundle's offer title goes into the price slot, which the adapter shows unless
            // the bundle is unlimited.
            item.setPrice(bundle.getOfferTitle());
            if(bundle.isUnlimited()) {
                // Unlimited bundles read as the networks text, a space, then symbol and price with
                // no gap, so symbol £ and price 5 end in £5; limited bundles put their info text
                // and a space first.
                item.setDescription(String.format("%s %s%s", new Object[]{this.getString(R.string.TO_ALL_NETWORKS_FOR), currencyPrefix, bundle.getPrice()}));
            } else {
                item.setDescription(String.format("%s %s %s%s", new Object[]{bundle.getInfoText(), this.getString(R.string.TO_ALL_NETWORKS_FOR), currencyPrefix, bundle.getPrice()}));
            }

            items.add(item);
        }

        this.adapter.setBundleItems(items);
    }

    private void openTopup() {
        // Before sign-in (RegistrationActivity) there is no account tab to top up in.
        if (!(this.getActivity() instanceof MainActivity)) {
            return;
        }
        MainActivity activity = (MainActivity)this.getActivity();
        ViewPager pager = activity.getViewPager();
        // Page 3 holds AccountHostFragment; the call bundles store is shown in that tab after
        // switching to it.
        pager.setCurrentItem(3);
        // The pager's adapter must be a MainActivity.TabPagerAdapter and its fragment at 3 an
        // AccountHostFragment, or these casts throw.
        AccountHostFragment accountFragment = (AccountHostFragment)((MainActivity.TabPagerAdapter)pager.getAdapter()).getFragment(3);
        // The calls store is opened with the tag TAG_CALLS and null for the other two arguments.
        accountFragment.showFragment(CouponFragment.Factory.newInstance(null, "TAG_CALLS", null));
    }

    /**
     * Carries one load's rates and bundles together from the chained requests to onNext.
     */
    public class RatesResult {
        List<Rate> rates;
        List<RateBundle> bundles;

        public RatesResult(List<Rate> rates, List<RateBundle> bundles) {
            this.rates = rates;
            this.bundles = bundles;
        }

        public List<RateBundle> getBundles() {
            return this.bundles;
        }

        public List<Rate> getRates() {
            return this.rates;
        }
    }
}
