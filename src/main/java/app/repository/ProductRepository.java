/*
 * Mostly forwards WelvaLiaAPI calls, but reshapes some results. getTariffs turns one tariffs
 * response into a TariffsListModel with five groups of display rows. getTariffCountryCodes reduces
 * the tariff countries to their codes. getCallProducts zips virtual SIM and rate bundle calls into
 * one CallProductsResponse. postFeedback adds the stored user phone and device details to the
 * rating and text.
 */
package app.repository;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.welvalia.welvalia.MMAplication;
import com.welvalia.welvalia.model.CallProductsResponse;
import com.welvalia.welvalia.model.CountryFrom;
import com.welvalia.welvalia.model.EsimBundle;
import com.welvalia.welvalia.model.Feedback;
import com.welvalia.welvalia.model.Rate;
import com.welvalia.welvalia.model.RateBundle;
import com.welvalia.welvalia.model.RateBundlesResponse;
import com.welvalia.welvalia.model.RateCreditResponse;
import com.welvalia.welvalia.model.SmsBundle;
import com.welvalia.welvalia.model.TariffModel;
import com.welvalia.welvalia.model.TariffsBundleModel;
import com.welvalia.welvalia.model.TariffsListModel;
import com.welvalia.welvalia.model.VirtualNumberBundle;
import com.welvalia.welvalia.model.VirtualSimBundle;
import com.welvalia.welvalia.network.WelvaLiaAPI;

import app.contacts.UserPrefs;

import java.util.ArrayList;
import java.util.List;

import app.util.PhoneUtils;
import app.util.PriceFormatter;

import io.reactivex.Observable;

import retrofit2.Response;

import io.reactivex.functions.BiFunction;

import app.resources.ResourceIds;

/**
 * Builds the product and tariff views from WelvaLiaAPI responses; the Context supplies localized
 * labels and the app version.
 */
public class ProductRepository {

    private final WelvaLiaAPI api;
    private final Context context;

    public ProductRepository(WelvaLiaAPI api, Context context) {
        this.api = api;
        this.context = context;
    }

    @SuppressLint("DefaultLocale")
    private String getAppVersion() {
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi != null) {
            return String.format("%s (%d)", pi.versionName, pi.versionCode);
        }
        return null;
    }

    public Observable<List<Rate>> getRates(String countryIso2, String currency, String numberType) {
        return api.getRates(countryIso2, currency, numberType);
    }

    public Observable<TariffsListModel> getTariffs(String currency, String currentCountryIso2, String state) {

        // Maps each tariffs response to exactly one TariffsListModel; every group starts as an
        // empty TariffsBundleModel, so no group is ever null.
        return api.getTariffs(currency, currentCountryIso2, state).flatMap(responce -> {

            final List<Rate> tariffs = responce.getTariffs();

            TariffsBundleModel callRates = new TariffsBundleModel();
            ArrayList<TariffModel> callRatesList = new ArrayList<>();

            if (tariffs != null) {
                for (Rate t : tariffs) {

                    String direction;
                    // Three known direction values get localized labels, matched without regard to
                    // case; any other direction is shown as sent.
                    if ("Mobile".equalsIgnoreCase(t.getDirection())) {
                        direction = context.getString(ResourceIds.tariffMobile);
                    } else if ("Landline".equalsIgnoreCase(t.getDirection())) {
                        direction = context.getString(ResourceIds.tariffLandline);
                    } else if ("Landline & Mobile".equalsIgnoreCase(t.getDirection())) {
                        direction = context.getString(ResourceIds.tariffLandlineAndMobile);
                    } else {
                        direction = t.getDirection();
                    }
                    // Price and postfix are joined by one space: "0.05" with "/min" gives "0.05
                    // /min".
                    callRatesList.add(new TariffModel(t.getPrice() + " " + t.getPricePostfix(), direction));
                }
            }
            if (callRatesList.size() > 0) {
                callRates = new TariffsBundleModel(context.getString(ResourceIds.callRatesTitle), callRatesList);
            }

            TariffsBundleModel welvaliaBundles = new TariffsBundleModel();
            ArrayList<TariffModel> welvaliaBundlesList = new ArrayList<>();
            String welvaliaBundleName = null;


            if (responce.getProducts() != null && responce.getProducts().getBundles() != null) {
                String defaultBundleName = null;
                for (RateBundle b : responce.getProducts().getBundles()) {
                    // Premium bundles are left out of both the rows and the group name choice.
                    if (b.isPremium()) continue;
                    if (defaultBundleName == null) {
                        defaultBundleName = b.getTitle();
                    }
                    // The group name becomes the title of the last non-annual bundle. For bundles
                    // [A annual, B, C], the name is C; if all are annual, it falls back to the
                    // first non-premium title.
                    if (!b.isAnnual()) {
                        welvaliaBundleName = b.getTitle();
                    }
                    final String title;
                    // Unlimited bundles show their unlimited text; the others show their info
                    // text.
                    if (b.isUnlimited()) {
                        title = b.getUnlimitedText();
                    } else {
                        title = b.getInfoText();
                    }
                    String price;

                    // Annual and regular prices use different localized templates, each filled
                    // with the price formatted with its currency code.
                    if (b.isAnnual()) {
                        price = context.getString(ResourceIds.annualPrice,
                                PriceFormatter.formatPriceWithCode(b.getFinalPrice(), b.getCurrency()));
                    } else {
                        price = context.getString(ResourceIds.regularPrice,
                                PriceFormatter.formatPriceWithCode(b.getFinalPrice(), b.getCurrency()));
                    }
                    welvaliaBundlesList.add(new TariffModel(price, title));
                }

                if (welvaliaBundlesList.size() > 0) {
                    if (welvaliaBundleName == null) {
                        welvaliaBundleName = defaultBundleName;
                    }
                    welvaliaBundles = new TariffsBundleModel(welvaliaBundleName, welvaliaBundlesList);
                }
            }

            TariffsBundleModel eSIMBundles = new TariffsBundleModel();
            ArrayList<TariffModel> eSIMBundlesList = new ArrayList<>();
            String eSIMBundleName = null;

            if (responce.getProducts() != null && responce.getProducts().getEsims() != null) {
                String defaultEsimBundleName = null;
                for (EsimBundle b : responce.getProducts().getEsims()) {
                    if (defaultEsimBundleName == null) {
                        defaultEsimBundleName = b.getTitle();
                    }
                    // Unlike the other groups, eSIMs keep the first non-annual title: for [A
                    // annual, B, C] the name is B.
                    if (!b.isAnnual() && eSIMBundleName == null) {
                        eSIMBundleName = b.getTitle();
                    }
                    String price;
                    if (b.isAnnual()) {
                        price = context.getString(ResourceIds.annualPrice,
                                PriceFormatter.formatPriceWithCode(b.getFinalPrice(), b.getCurrency()));
                    } else {
                        price = context.getString(ResourceIds.regularPrice,
                                PriceFormatter.formatPriceWithCode(b.getFinalPrice(), b.getCurrency()));
                    }
                    // Each eSIM row is labelled with the bundle's data amount.
                    eSIMBundlesList.add(new TariffModel(price,
                            b.getData()
                    ));
                }

                if (eSIMBundlesList.size() > 0) {
                    if (eSIMBundleName == null) {
                        eSIMBundleName = defaultEsimBundleName;
                    }
                    eSIMBundles = new TariffsBundleModel(eSIMBundleName, eSIMBundlesList);
                }
            }

            TariffsBundleModel vNumbers = new TariffsBundleModel();
            ArrayList<TariffModel> vNumbersList = new ArrayList<>();
            String vNumbersName = null;

            if (responce.getProducts() != null && responce.getProducts().getVirtualNumbers() != null) {
                String defaultVNumbersName = null;
                for (VirtualNumberBundle b : responce.getProducts().getVirtualNumbers()) {
                    if (defaultVNumbersName == null) {
                        defaultVNumbersName = b.getTitle();
                    }
                    // Virtual numbers take the last non-annual title, as the main bundles do.
                    if (!b.isAnnual()) {
                        vNumbersName = b.getTitle();
                    }
                    String price;
                    if (b.isAnnual()) {
                        price = context.getString(ResourceIds.annualPrice,
                                PriceFormatter.formatPriceWithCode(b.getFinalPrice(), b.getCurrency()));
                    } else {
                        price = context.getString(ResourceIds.regularPrice,
                                PriceFormatter.formatPriceWithCode(b.getFinalPrice(), b.getCurrency()));
                    }
                    // Every virtual number row shares the same localized description.
                    vNumbersList.add(new TariffModel(price,
                            context.getString(ResourceIds.virtualNumberDescription)
                    ));
                }

                if (vNumbersList.size() > 0) {
                    if (vNumbersName == null) {
                        vNumbersName = defaultVNumbersName;
                    }
                    vNumbers = new TariffsBundleModel(vNumbersName, vNumbersList);
                }
            }

            TariffsBundleModel smses = new TariffsBundleModel();
            ArrayList<TariffModel> smsesList = new ArrayList<>();
            String smsesName = null;

            if (responce.getProducts() != null && responce.getProducts().getSmses() != null) {
                String defaultSMSName = null;
                for (SmsBundle b : responce.getProducts().getSmses()) {
                    if (defaultSMSName == null) {
                        defaultSMSName = b.getTitle();
                    }
                    // SMS bundles also take the last non-annual title.
                    if (!b.isAnnual()) {
                        smsesName = b.getTitle();
                    }
                    String price;
                    if (b.isAnnual()) {
                        price = context.getString(ResourceIds.annualPrice,
                                PriceFormatter.formatPriceWithCode(b.getFinalPrice(), b.getCurrency()));
                    } else {
                        price = context.getString(ResourceIds.regularPrice,
                                PriceFormatter.formatPriceWithCode(b.getFinalPrice(), b.getCurrency()));
                    }
                    // The label is the amount, a space, then the localized unit; an amount of 100
                    // gives "100 " followed by that unit.
                    smsesList.add(new TariffModel(price,
                            b.getAmount() + " " + context.getString(ResourceIds.smsUnit)
                    ));
                }

                if (smsesList.size() > 0) {
                    if (smsesName == null) {
                        smsesName = defaultSMSName;
                    }
                    smses = new TariffsBundleModel(smsesName, smsesList);
                }
            }

            // Groups are passed in this order: main bundles, call rates, eSIMs, virtual numbers,
            // SMS.
            return Observable.just(new TariffsListModel(
                            welvaliaBundles,
                            callRates,
                            eSIMBundles,
                            vNumbers,
                            smses
                    )
            );

        });
    }

    public Observable<RateBundlesResponse> getRateBundles(String from, String to, String currency, String coupon) {
        return api.getRateBundles(from, to, currency, coupon);
    }

    public Observable<RateCreditResponse> getCreditPackages(String countryCode, String currency) {
        return api.getCreditPackages(countryCode, currency);
    }

    public Observable<ArrayList<String>> getTariffCountryCodes() {
        // Keeps only each country's code, in the order the service returned them.
        return api.getTariffCountries()
                .flatMap(countries -> {
                    ArrayList<String> result = new ArrayList<>();
                    for (CountryFrom countryFrom : countries) {
                        result.add(countryFrom.getCode());
                    }
                    return Observable.just(result);
                });
    }

    public Observable<Response<Void>> patchFeedback(String name, int rating, String text) {
        return api.patchFeedback(name, rating, text);
    }

    @SuppressLint("MissingPermission")
    public Observable<Feedback> postFeedback(int rating, String text) {
        // Requires the application context to be an MMAplication; the stored user supplies the
        // phone sent with the feedback.
        final MMAplication app = (MMAplication) context.getApplicationContext();
        final UserPrefs prefs = app.getPreferences();
        // Without preferences or a user, returns an Observable that completes without emitting and
        // sends nothing.
        if (prefs != null && prefs.getUser() != null) {
            // App version can be null when the package lookup failed; the device is sent as
            // manufacturer and model joined by a space.
            return api.postFeedback(prefs.getUser().getPhone(), text, PhoneUtils.getNetworkType(context),
                    getAppVersion(),
                    Build.VERSION.RELEASE,
                    Build.MANUFACTURER + " " + Build.MODEL,
                    rating);
        }
        return Observable.empty();
    }

    public Observable<CallProductsResponse> getCallProducts(String language, String countryISO2, String currency, String deviceCountry) {
        // zip emits once both calls have emitted. A failed virtual SIM call is replaced by an
        // empty list, so rate bundles still arrive, but a failed rate bundle call fails the whole
        // result.
        return Observable.zip(
                api.getVirtualSimBundles(deviceCountry).flatMap(simCards -> Observable.just(simCards)).onErrorResumeNext((Throwable e) -> Observable.just(new ArrayList<VirtualSimBundle>())),
                api.getRateBundles(language, countryISO2, currency, deviceCountry).flatMap(callRatesResponse -> Observable.just(callRatesResponse.getRateBundles())),
                new BiFunction<List<VirtualSimBundle>, List<RateBundle>, CallProductsResponse>() {
                    @Override
                    public CallProductsResponse apply(List<VirtualSimBundle> virtualSimCards, List<RateBundle> rateBundles) throws Exception {
                        return new CallProductsResponse(rateBundles, virtualSimCards);
                    }
                }
        );
    }
}
