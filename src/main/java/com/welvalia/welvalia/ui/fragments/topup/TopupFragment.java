/*
 * Shows the bundle and credit offers for the user's country, applies a coupon, and sends the
 * chosen items either to checkout or, for a single free coupon bundle, straight to purchase.
 * loadRates fetches the rates and maps them into OrderItems, recording coupon problems in
 * couponError. RateLoadObserver then fills the adapter, keeps matching selections and calls
 * updateTotal and showCouponResult. User choices arrive through onItemSelected, which refuses
 * bundles that match an active subscription fetched by loadSubscriptions. selectedItems is the
 * state shared by the adapter, the total, the order request and the analytics events.
 */
package com.welvalia.welvalia.ui.fragments.topup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvalia.welvalia.MMAplication;
import com.welvalia.welvalia.R;
import com.welvalia.welvalia.data.AccountProvider;
import com.welvalia.welvalia.api.AccountApi;
import com.welvalia.welvalia.api.ApiConfig;
import com.welvalia.welvalia.api.BundlePurchaseRepository;
import com.welvalia.welvalia.api.OrderRepository;
import com.welvalia.welvalia.api.RateRepository;
import com.welvalia.welvalia.util.AnalyticsEvent;
import com.welvalia.welvalia.util.CountryUtil;
import com.welvalia.welvalia.util.DateFormatter;
import com.welvalia.welvalia.util.KeyboardUtil;
import com.welvalia.welvalia.util.PriceFormatter;
import com.welvalia.welvalia.model.Account;
import com.welvalia.welvalia.model.CallBundle;
import com.welvalia.welvalia.model.CouponError;
import com.welvalia.welvalia.model.MMConfig;
import com.welvalia.welvalia.model.OrderRequest;
import com.welvalia.welvalia.model.OrderResponse;
import com.welvalia.welvalia.model.RateBundle;
import com.welvalia.welvalia.model.RateBundlesResponse;
import com.welvalia.welvalia.model.RateCredit;
import com.welvalia.welvalia.model.RateCreditResponse;
import com.welvalia.welvalia.ui.MainActivity;
import com.welvalia.welvalia.ui.dialog.OfflineDialog;
import com.welvalia.welvalia.ui.dialog.PaymentLimitDialog;
import com.welvalia.welvalia.ui.dialog.call.RenewalAlreadyDialog;
import com.welvalia.welvalia.ui.font.AppEditTextView;
import com.welvalia.welvalia.ui.fragments.SuccessFragment;
import com.welvalia.welvalia.ui.fragments.pay.PayFragment;
import com.welvalia.welvalia.ui.fragments.base.BaseFragment;

import d.a.c_2;
import d.a.d_2;
import d.a.g.b_2;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import retrofit.RetrofitError;

/**
 * Implements both adapter callbacks: the adapter reports selection changes here and also reads the
 * selected items from here.
 */
public class TopupFragment extends BaseFragment implements TopupAdapter.SelectionListener, TopupAdapter.SelectedItemsSource {

    /**
     * These package-private view fields are filled by TopupFragment_ViewBinding, which looks up
     * the ids named here.
     */
    @BindView(R.id.next_button)
    Button nextButton;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.apply_coupon_button)
    Button applyCouponButton;
    @BindView(R.id.coupon_input)
    AppEditTextView couponInput;
    @BindView(R.id.total_price)
    TextView totalPrice;
    @BindView(R.id.back)
    View back;
    @BindView(R.id.price_container)
    FrameLayout priceContainer;

    /**
     * Package-private so that RateLoadObserver can replace the adapter's items after each load.
     */
    TopupAdapter adapter;

    /**
     * Subscriptions for the apply and next button click streams; both are disposed in
     * onDestroyView.
     */
    private b_2 applyClickSubscription, nextClickSubscription;
    /**
     * The coupon in use, set from the arguments or from the input when apply is pressed. It is
     * sent with rate loads, orders and purchases, and a non-empty value makes showCouponResult
     * report success.
     */
    private String couponCode;
    /**
     * Sum of the selected prices, recomputed by updateTotal; only the checkout event reads it.
     */
    private BigDecimal totalAmount;
    /**
     * The current selection, holding at most one item per type after onItemSelected. It is
     * package-private so that RateLoadObserver can rebuild it after a reload.
     */
    ArrayList<OrderItem> selectedItems = new ArrayList<>();
    private RateRepository rateRepository;
    private OrderRepository orderRepository;
    private BundlePurchaseRepository purchaseRepository;
    private AccountApi callBundleRepository;

    /**
     * Coupon problem found while mapping the rate responses. mapBundleRates and addCreditRates set
     * it, and showCouponResult shows and clears it.
     */
    private AtomicReference<CouponError> couponError = new AtomicReference<>();

    /**
     * Active subscription bundles from loadSubscriptions. The list stays empty until that call
     * succeeds, and while it is empty no bundle is blocked.
     */
    private List<CallBundle> subscriptionBundles = new ArrayList<>();


    public TopupFragment() {
    }

    /**
     * Stores the coupon under the "code" argument; onActivityCreated reads it once, applies it and
     * then clears it.
     */
    public static TopupFragment newInstance(String couponCode) {
        Bundle args = new Bundle();

        args.putString("code", couponCode);

        TopupFragment fragment = new TopupFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All four repositories share one ApiConfig and the fragment's rest adapter.
        ApiConfig config = new ApiConfig(getContext());
        callBundleRepository = new AccountApi(getRestAdapter(), getContext(), config);
        orderRepository = new OrderRepository(getRestAdapter(), getContext(), config);
        rateRepository = new RateRepository(getRestAdapter(), getContext(), config);
        purchaseRepository = new BundlePurchaseRepository(getRestAdapter(), getContext(), config);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topup_new, container, false);
        ButterKnife.a(this, view);
        // The fragment is passed as the source of selected items, so the adapter reads the same
        // list that this class changes.
        adapter = new TopupAdapter(getContext(), this);
        adapter.setSelectionListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // Pressing apply hides the keyboard, takes the typed text as the current coupon and
        // reloads all rates with it; the observer of that reload then reports the coupon result.
        applyClickSubscription = c.d.a.c.a_2.a(applyCouponButton)
                .O(800, TimeUnit.MILLISECONDS)
                .C(d.a.f.c.a_2.a())
                .H(new d.a.i.c_2<Object>() {
                    @Override
                    public void accept(Object event) throws Exception {
                        KeyboardUtil.hideKeyboard(getActivity());
                        couponCode = couponInput.getText().toString();
                        loadRates(couponCode);
                    }
                });

        // The next button picks the path. A single free bundle with a coupon is bought at once
        // through submitPurchase; anything else logs a checkout event and creates an order for the
        // pay screen.
        nextClickSubscription = c.d.a.c.a_2.a(nextButton)
                .O(800, TimeUnit.MILLISECONDS)
                .C(d.a.f.c.a_2.a())
                .H(new d.a.i.c_2<Object>() {
                    @Override
                    public void accept(Object event) throws Exception {
                        if (isFreeCouponOrder()) {
                            submitPurchase();
                        } else {
                            logBeginCheckout();
                            submitOrder();
                        }
                    }
                });

        logViewItemList();
        // Runs once the views exist, so the price area matches the selection the fragment already
        // holds; with nothing selected the area is hidden.
        updateTotal();

        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Subscriptions are fetched on every pass here, so later selection checks use the latest
        // list.
        loadSubscriptions();

        // Rates load here only when there is no saved state.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                couponCode = getArguments().getString("code");
                couponInput.setText(couponCode);
                // Clearing the argument means the passed code is applied only once; a later pass
                // through this branch reads null and loads rates without a coupon.
                getArguments().putString("code", null);
                loadRates(couponCode);
            } else {
                // Without arguments, the current couponCode is used, which is null on a new
                // instance.
                loadRates(couponCode);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (applyClickSubscription != null) {
            applyClickSubscription.dispose();
        }

        if (nextClickSubscription != null) {
            nextClickSubscription.dispose();
        }
    }

    @Override
    public void onItemSelected(OrderItem orderItem, final boolean selected) {

        if (selected) {
            // Selecting a bundle whose package matches an active subscription is refused. A dialog
            // shows the renewal date, the list is redrawn, and the method returns before the
            // selection or the total changes.
            CallBundle callBundle = findSubscriptionBundle(orderItem);
            if (callBundle != null) {
                String title = getString(R.string.SUBSCRIPTION_ALREADY_ACTIVE, callBundle.getTitle());

                // The info text, the renewal date and the contact line are joined with single
                // spaces.
                String validDate = DateFormatter.format(callBundle.getSubscriptionRenewDate());
                String message = getString(R.string.BUNDLE_RENEWAL_INFO) + " " + validDate + " "+getString(R.string.CONTACT_US_BY_EMAIL, getString(R.string.help_email));
                RenewalAlreadyDialog renewalAlreadyDialog = RenewalAlreadyDialog.newInstance(title, message);
                renewalAlreadyDialog.show(getFragmentManager(), RenewalAlreadyDialog.class.getSimpleName());

                // Posting delays notifyDataSetChanged until after this call has returned, instead
                // of running it inside the selection callback.
                getView().post(() -> {
                    refreshAfterRenewal();
                });
                return;
            } else {
                // Removing any item of the same type first keeps at most one bundle and one credit
                // selected, so picking a second bundle replaces the first.
                removeItemsOfType(orderItem.getType());
                selectedItems.add(orderItem);
                getView().post(() -> {
                    refreshAfterAdd();
                });
                logAddToCart(orderItem);
            }

        } else {
            // Deselecting removes every selected item that has the same id.
            removeSelectedItem(orderItem);
            getView().post(() -> {
                refreshAfterRemove();
            });
        }
        updateTotal();
    }

    /**
     * Matches by id rather than by equals. The iterator's own remove lets the list shrink while it
     * is being walked.
     */
    private void removeSelectedItem(OrderItem orderItem) {
        for (ListIterator<OrderItem> iterator = selectedItems.listIterator(); iterator.hasNext(); ) {
            OrderItem item = iterator.next();
            if (item.getId().equals(orderItem.getId())) {
                iterator.remove();
            }
        }
    }

    private void removeItemsOfType(int type) {
        for (ListIterator<OrderItem> iterator = selectedItems.listIterator(); iterator.hasNext(); ) {
            OrderItem item = iterator.next();
            if (item.getType() == type) {
                iterator.remove();
            }
        }
    }

    /**
     * Replaces the account frame with the success screen and keeps this fragment on the back
     * stack.
     */
    private void showSuccess() {
        getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.frame_account, SuccessFragment.newInstance()).commit();
    }

    /**
     * Builds an order from the coupon and the selected ids: type 1 fills the bundle id and type 2
     * the credit id. Other types are skipped, and if two items share a type the later one wins.
     */
    private void submitOrder() {
        OrderRequest request = new OrderRequest();
        request.setCoupon(couponCode);

        for (final OrderItem item : selectedItems) {
            switch (item.getType()) {
                case 1: // bundle
                    request.setBundleId(item.getId());
                    break;
                case 2: // credit
                    request.setCreditId(item.getId());
                    break;
            }
        }

        orderRepository.createOrder(request).L(d.a.m.a_2.b()).C(d.a.f.c.a_2.a()).c(new d_2<OrderResponse>() {

            @Override
            public void b(b_2 disposable) {
                showProgress();
                disposables.c(disposable);
            }

            @Override
            public void e(OrderResponse response) {
                hideProgress();
                // Fewer than three payments opens the pay screen with the selection, the response
                // and the coupon. For example, a count of 2 continues, while a count of 3 or more
                // shows the payment limit dialog instead.
                if (response.getPaymentCount() < 3) {
                    getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.frame_account, PayFragment.newInstance(selectedItems, response, couponCode), PayFragment.class.getSimpleName()).commit();
                } else {
                    PaymentLimitDialog.newInstance().show(getFragmentManager(), PaymentLimitDialog.class.getSimpleName());
                }
            }

            @Override
            public void d(Throwable error) {
                hideProgress();
                error.printStackTrace();
                // Only network failures offer a retry, which rebuilds the request from the
                // selection as it is at that time; other errors go to the activity.
                if (error instanceof RetrofitError && ((RetrofitError) error).getKind() == RetrofitError.Kind.NETWORK) {
                    showOfflineDialog(new OfflineDialog.OfflineListener() {
                        @Override
                        public void onRetry() {
                            submitOrder();
                        }

                        @Override
                        public void onDismissed() {
                        }
                    });
                } else {
                    ((MainActivity) getActivity()).showError(error);
                }
            }

            @Override
            public void a() {
            }
        });
    }

    /**
     * Logs an add-to-cart event. The category comes from the type, and the title, price and
     * currency are added only when present. The price is rounded half up to two places, so 4.995
     * is sent as "5.00".
     */
    private void logAddToCart(OrderItem item) {
        Account account = AccountProvider.getAccount(getContext());
        Bundle bundle = new Bundle();
        switch (item.getType()) {
            case 1: // bundle
                bundle.putString("item_category", "bundle");
                break;
            case 2: // credit
                bundle.putString("item_category", "credit");
                break;
        }
        if (item.getTitle() != null) {
            bundle.putString("item_name", item.getTitle());
        }
        if (item.getPrice() != null) {
            bundle.putString("value", item.getPrice().setScale(2, RoundingMode.HALF_UP).toString());
        }
        if (account != null) {
            bundle.putString("currency", account.getCurrency());
        }
        getAnalytics().logEvent(AnalyticsEvent.ADD_TO_CART, bundle);
    }

    /**
     * Uses the total from the last updateTotal call, rounded the same way, plus the coupon and
     * currency when present.
     */
    private void logBeginCheckout() {
        Account account = AccountProvider.getAccount(getContext());
        Bundle bundle = new Bundle();

        if (couponCode != null) {
            bundle.putString("coupon", couponCode);
        }
        if (totalAmount != null) {
            bundle.putString("value", totalAmount.setScale(2, RoundingMode.HALF_UP).toString());
        }
        if (account != null) {
            bundle.putString("currency", account.getCurrency());
        }
        getAnalytics().logEvent(AnalyticsEvent.BEGIN_CHECKOUT, bundle);
    }

    private void logViewItemList() {
        Bundle bundle = new Bundle();
        bundle.putString("item_category", "products");
        getAnalytics().logEvent(AnalyticsEvent.VIEW_ITEM_LIST, bundle);
    }

    /**
     * Buys the first selected item by id with the coupon. The next button calls this only when
     * isFreeCouponOrder holds, so the selection is then a single bundle. Success opens the success
     * screen; a network failure offers a retry that repeats the purchase.
     */
    private void submitPurchase() {
        String bundleId = selectedItems.get(0).getId();
        purchaseRepository.purchase(bundleId, couponCode).L(d.a.m.a_2.b()).C(d.a.f.c.a_2.a()).c(new d_2<OrderResponse>() {

            @Override
            public void b(b_2 disposable) {
                disposables.c(disposable);
                showProgress();
            }

            @Override
            public void e(OrderResponse response) {
                hideProgress();
                showSuccess();
            }

            @Override
            public void d(Throwable error) {
                error.printStackTrace();
                hideProgress();
                if (error instanceof RetrofitError && ((RetrofitError) error).getKind() == RetrofitError.Kind.NETWORK) {
                    showOfflineDialog(new OfflineDialog.OfflineListener() {
                        @Override
                        public void onRetry() {
                            submitPurchase();
                        }

                        @Override
                        public void onDismissed() {

                        }
                    });
                } else {
                    ((MainActivity) getActivity()).showError(error);
                }
            }

            @Override
            public void a() {

            }

        });
    }

    /**
     * Sums the selected prices, so every selected item needs a non-null price because
     * BigDecimal.add rejects null. With items selected, the total is shown and the button reads
     * CONFIRM for a zero sum and CHECKOUT otherwise; for example, 0.00 plus 5.00 gives 5.00 and
     * CHECKOUT. An empty selection hides the price area and leaves the label unchanged.
     */
    final void updateTotal() {
        totalAmount = BigDecimal.ZERO;
        for (OrderItem item : selectedItems) {
            totalAmount = totalAmount.add(item.getPrice());
        }
        if (selectedItems.size() > 0) {
            priceContainer.setVisibility(View.VISIBLE);
            totalPrice.setText(PriceFormatter.format(totalAmount, getContext()));
            // compareTo treats 0.00 and 0 as equal, whereas BigDecimal.equals would also compare
            // their scale.
            if (totalAmount.compareTo(BigDecimal.ZERO) == 0) {
                nextButton.setText(R.string.CONFIRM);
            } else {
                nextButton.setText(R.string.CHECKOUT);
            }
        } else {
            priceContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the user's call bundles with phone, pin, alias and token and keeps only the
     * subscriptions, replacing the old list on success. An error is only printed and the previous
     * list stays. The account must exist here, since its alias is read without a check.
     */
    private void loadSubscriptions() {
        Account account = AccountProvider.getAccount(getContext());
        String phone = getSession().getUser().getPhone();
        String pin = getSession().getUser().getPin();
        String token = getSession().getToken();
        callBundleRepository.getCallBundles(phone, pin, account.getUserAlias(), token).L(d.a.m.a_2.b())
                .C(d.a.f.c.a_2.a())
                .c(new d_2<List<CallBundle>>() {
                    @Override
                    public void b(b_2 disposable) {
                        disposables.c(disposable);
                    }

                    @Override
                    public void e(List<CallBundle> response) {
                        subscriptionBundles.clear();
                        for (CallBundle cb : response) {
                            if (cb.isSubscription()) {
                                subscriptionBundles.add(cb);
                            }
                        }
                    }

                    @Override
                    public void d(Throwable error) {
                        error.printStackTrace();
                    }

                    @Override
                    public void a() {
                    }
                });
    }

    /**
     * Returns the first active subscription whose package name equals the item's, or null when
     * none matches or no subscriptions are known.
     */
    @Nullable
    private CallBundle findSubscriptionBundle(OrderItem orderItem) {
        // only bundles (type 1) can clash with an active subscription
        if (orderItem.getType() == 1 && !subscriptionBundles.isEmpty()) {
            for (CallBundle cb : subscriptionBundles) {
                if (cb.getPackageName().equals(orderItem.getPackageName())) {
                    return cb;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Fallback country for loading rates: the country the application's provider resolves from the
     * current config, in lower case to match the mapped codes.
     */
    private String getDefaultCountry() {
        MMAplication application = (MMAplication) getContext().getApplicationContext();
        MMConfig mmConfig = application.getSettings().getConfig();
        return application.getCountryProvider().resolve(mmConfig).getCountry().toLowerCase();
    }


    /**
     * Runs after each successful rate load. A recorded coupon error is shown once and then
     * cleared. GENERAL and ONLY_FOR_BUNDLE share the general message, and a value outside the
     * listed cases leaves the id at 0. With no error, any non-empty coupon code shows the success
     * message on every reload.
     */
    final void showCouponResult() {
        if (couponError.get() != null) {
            int messageId = 0;
            switch (couponError.get()) {
                case GENERAL:
                case ONLY_FOR_BUNDLE:
                    messageId = R.string.COUPON_GENERAL_ERROR;
                    break;
                case TOO_MANY_USED:
                    messageId = R.string.COUPON_TO_MANY_USED_ERROR;
                    break;
                case NOT_NEW_USER:
                    messageId = R.string.COUPON_NOT_NEW_USER_ERROR;
                    break;
            }
            ((MainActivity) getActivity()).showErrorMessage(messageId);
            couponError.set(null);
        } else if (!TextUtils.isEmpty(couponCode)) {
            ((MainActivity) getActivity()).showSuccessMessage(R.string.COUPON_SUCCESS);
        }
    }

    // a single bundle (type 1) made free by a coupon
    private boolean isFreeCouponOrder() {
        // Unlike the button label in updateTotal, this also needs a coupon and exactly one
        // selected bundle, so a zero total over other items still goes through submitOrder.
        return couponCode != null && selectedItems.size() == 1 && selectedItems.get(0).getType() == 1 && selectedItems.get(0).getPrice().compareTo(BigDecimal.ZERO) == 0;
    }

    /**
     * Turns the bundle response into type 1 items, with only the first marked by setFirst(true),
     * and records the response's coupon error if there is one. It then requests bundle rates for
     * the same country and coupon and hands that result and the built items to a RatesMapper.
     */
    private c_2 mapBundleRates(String country, String coupon, RateBundlesResponse response) throws Exception {
        List<OrderItem> items = new ArrayList<>();
        boolean first = true;
        for (RateBundle rateBundle : response.getRateBundles()) {
            OrderItem item = new OrderItem(1);
            item.setId(rateBundle.getId());
            item.setTitle(rateBundle.getTitle());
            item.setDescription(rateBundle.getDescription());
            item.setDiscount(rateBundle.getDiscount());
            item.setFinalPrice(rateBundle.getFinalPrice());
            item.setPrice(rateBundle.getPrice());
            item.setInfoText(rateBundle.getInfoText());
            item.setBundleName(rateBundle.getBundleName());
            item.setUnlimited(rateBundle.isUnlimited());
            item.setUnlimitedText(rateBundle.getUnlimitedText());
            item.setOfferTitle(rateBundle.getOfferTitle());
            item.setDestinationCountry(rateBundle.getDestinationCountry());
            item.setProductProperties(rateBundle.getProductProperties());
            item.setFirst(first);
            items.add(item);
            first = false;
        }

        if (response.getError() != null) {
            couponError.set(response.getError());
        }

        return rateRepository.getBundleRates(country, coupon).B(new RatesMapper(this, items));
    }

    /**
     * Appends type 2 items to the list it is given, so the caller's list grows in place, with only
     * the first credit marked as first. A coupon error here replaces any error set earlier by
     * mapBundleRates, so only the last reported error is shown.
     */
    private List addCreditRates(List items, RateCreditResponse response) throws Exception {
        boolean first = true;
        for (RateCredit rateCredit : response.getRateCredit()) {
            OrderItem item = new OrderItem(2);
            item.setId(rateCredit.getId());
            item.setDiscount(rateCredit.getDiscount());
            item.setFinalPrice(rateCredit.getFinalPrice());
            item.setPrice(rateCredit.getPrice());
            item.setFirst(first);
            items.add(item);
            first = false;
        }

        if (response.getError() != null) {
            couponError.set(response.getError());
        }

        return items;
    }

    /**
     * All three refreshes redraw the whole list, so the selection marks on every row follow
     * selectedItems.
     */
    private void refreshAfterRenewal() {
        adapter.notifyDataSetChanged();
    }

    private void refreshAfterAdd() {
        adapter.notifyDataSetChanged();
    }

    private void refreshAfterRemove() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the fragment's own list rather than a copy, so the adapter sees each change.
     */
    @Override
    public List<OrderItem> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Rates are fetched for the account's country, mapped through CountryUtil and lowercased. The
     * default country is used when the account has no country or the mapping gives null. Resetting
     * the list, reconciling the selection and showing the coupon result are left to
     * RateLoadObserver, which also keeps the coupon for a retry.
     */
    final void loadRates(String coupon) {
        Account account = AccountProvider.getAccount(getContext());
        String token = getSession().getToken();
        String countryCode = null;
        if (account.getCountry() != null) {
            String mappedCode = CountryUtil.getCountryCode(account.getCountry());
            if (mappedCode != null) {
                countryCode = mappedCode.toLowerCase();
            }
        }
        if (countryCode == null) {
            countryCode = getDefaultCountry();
        }
        // A final copy is needed because the lambda below captures it, and countryCode is
        // reassigned above.
        String country = countryCode;
        rateRepository.getRates(country, null, token, coupon)
                .M(response -> mapBundleRates(country, coupon, response))
                .L(d.a.m.a_2.b())
                .C(d.a.f.c.a_2.a())
                .c(new RateLoadObserver(this, coupon));
    }

    /**
     * Public wrapper that calls addCreditRates without declaring its checked exception; any
     * throwable passes up unchanged through sneakyThrow.
     */
    public List appendCreditRates(List items, RateCreditResponse response) {
        try {
            addCreditRates(items, response);
            return items;
        } catch (Throwable throwable) {
            // sneakyThrow throws on its own; the outer throw only ends this path without a return
            // value.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the cast is not checked at run
        // time and the original exception object is thrown as it is.
        throw (T) thrown;
    }
}
