/*
 * Runs the checkout screen. It shows the order items and total, lets the user pick card, PayPal,
 * bank or Coingate payment, and drives each choice through the Braintree SDK or the order API. The
 * pay button validates the input, then startPayment calls prepareAndPay, which branches on the
 * selected method. Card and PayPal flows end in submitPayment, which finishes the order on the
 * server, while the bank and Coingate flows open a web payment fragment. The steps share the
 * current order, the item list, the saved card and the method view on screen, and async callbacks
 * re-enable the pay button when a flow ends.
 */
package com.welvalia.welvalia.ui.fragments.pay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braintreepayments.api.BraintreeClient;
import com.braintreepayments.api.CardClient;
import com.braintreepayments.api.CardNonce;
import com.braintreepayments.api.DataCollector;
import com.braintreepayments.api.DataCollectorCallback;
import com.braintreepayments.api.PayPalAccountNonce;
import com.braintreepayments.api.PayPalCheckoutRequest;
import com.braintreepayments.api.PayPalClient;
import com.braintreepayments.api.PayPalListener;
import com.braintreepayments.api.PaymentMethodNonce;
import com.braintreepayments.api.ThreeDSecureClient;
import com.braintreepayments.api.ThreeDSecureInfo;
import com.braintreepayments.api.ThreeDSecureListener;
import com.braintreepayments.api.ThreeDSecureRequest;
import com.braintreepayments.api.ThreeDSecureResult;
import com.braintreepayments.api.ThreeDSecureResultCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.welvalia.welvalia.model.Account;
import com.welvalia.welvalia.model.Card;
import com.welvalia.welvalia.model.CardDeleteResult;
import com.welvalia.welvalia.model.CoingateResponse;
import com.welvalia.welvalia.model.FinishOrderRequest;
import com.welvalia.welvalia.model.OrderRequest;
import com.welvalia.welvalia.model.OrderResponse;
import com.welvalia.welvalia.model.PaymentResponse;
import com.welvalia.welvalia.model.PayseraRequest;
import com.welvalia.welvalia.model.PayseraResponse;
import com.welvalia.welvalia.ui.MainActivity;
import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.view.ChatView;
import com.welvalia.welvalia.ui.view.PaymentIcon;

import app.contacts.AccountStore;
import app.ui.main.PushingFragment;
import detail.ItemDetailFragment;
import app.dialog.RetryDialog;
import app.values.BooleanHolder;
import app.values.EventBus;
import app.contacts2.CardFormView;
import app.contacts2.PaymentCardView;
import com.welvalia.welvalia.ui.view.PaypalView;
import app.purchase.OrderItem;
import app.repository.CardRepository;
import app.repository.OrderApi;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.StringRes;
import app.phone.BackStackFragment;
import app.util.AuthAction;
import app.util.KeyboardUtils;
import app.util.PriceFormatter;
import app.payment.webview.CoingateFragment;
import app.payment.webview.PayseraFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Serves as the item adapter's action listener and as the Braintree PayPal and 3D Secure listener,
 * so results of those SDK flows come back through the on...Success and on...Failure methods below.
 */
public class PayFragment extends PushingFragment implements PayAdapter.ItemActionListener, PayPalListener, ThreeDSecureListener {
    public static final String TAG = "PayFragment";

    /**
     * The selected method, CARD by default. Only selectPaymentMethod changes it, and validation,
     * prepareAndPay and showSelectedMethod all read it.
     */
    private PaymentMethod paymentMethod = PaymentMethod.CARD;

    /**
     * Card entry form, built lazily by showSelectedMethod and then reused. selectPaymentMethod may
     * set it back to null so the next render builds a new one.
     */
    @Nullable
    private CardFormView cardForm;

    @Nullable
    private PaypalView paypalView;

    @Nullable
    private PaymentCardView cardView;

    /**
     * Order API wrapper built in onCreate. It is used to re-create the order, finish payments and
     * start the bank and Coingate payments.
     */
    @Nullable
    private OrderApi paymentService;

    private PayAdapter itemsAdapter;
    /**
     * Starts as the order from the arguments and is replaced by OrderCallback after an item is
     * removed, so later totals and order ids come from the new order.
     */
    private OrderResponse order;

    /**
     * Stores the arguments under the keys that onCreate reads back. items must be an ArrayList so
     * it can be stored as Serializable, and order must be non-null because onCreate reads its
     * client token.
     */
    public static PayFragment newInstance(ArrayList<OrderItem> items, OrderResponse order, String coupon, boolean subscriptionDisabled) {
        Bundle args = new Bundle();
        args.putSerializable("list", items);
        args.putSerializable("order_response", order);
        args.putString("coupon", coupon);
        args.putBoolean("subscriptionDisabled", subscriptionDisabled);
        PayFragment fragment = new PayFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be created through
        // newInstance.
        order = (OrderResponse) getArguments().getSerializable("order_response");
        subscriptionDisabled = getArguments().getBoolean("subscriptionDisabled");
        paymentService = new OrderApi(getApi());
        cardService = new CardRepository(getApi());
        items = (ArrayList<OrderItem>) getArguments().getSerializable("list");
        coupon = getArguments().getString("coupon");

        // The Braintree client is bound to this order's client token, and every SDK client below
        // is built on it, so it must be created first.
        braintreeClient = new BraintreeClient(getContext(), order.getClientToken());
        // Gives the SDK any browser-switch result the activity holds, so a flow that came back
        // from the browser can complete.
        braintreeClient.deliverBrowserSwitchResult(getActivity());
        cardTokenizer = new CardClient(braintreeClient);

        // The 3D Secure and PayPal clients report to this fragment's listener methods, so their
        // results arrive in onThreeDSecureSuccess/Failure and onPayPalSuccess/Failure.
        threeDSecureClient = new ThreeDSecureClient(this, braintreeClient);
        threeDSecureClient.setListener(this);

        deviceDataCollector = new DataCollector(braintreeClient);

        paypalClient = new PayPalClient(this, braintreeClient);
        paypalClient.setListener(this);

        // Runs on each onCreate, so a re-created fragment logs checkout again.
        logBeginCheckout();
    }

    /**
     * Logs the same parameter bundle under both add_to_cart and begin_checkout. The value is the
     * order total rounded to two places: 19.995 becomes 20.00 and is sent as the double 20.0.
     */
    private void logBeginCheckout() {
        BigDecimal total = order.getTotalOrderSum().setScale(2, RoundingMode.HALF_UP);
        Bundle params = new Bundle();
        params.putString("currency", order.getCurrency());
        params.putDouble("value", total.doubleValue());
        params.putString("coupon", coupon);

        params.putParcelableArray("items", getTracker().buildItems(items, order.getCurrency()));
        getTracker().logEvent("add_to_cart", params);
        getTracker().logEvent("begin_checkout", params);

    }

    /**
     * Builds the purchase parameters field by field and skips any null order value. Unlike
     * logBeginCheckout, the value is sent as a string such as "20.00", and the currency comes from
     * the stored account instead of the order.
     */
    private void logPurchase() {
        // Loading the account needs a context, so nothing is logged once the fragment is detached.
        if(getContext() == null) {
            return;
        }
        Account account = AccountStore.loadAccount(getContext());
        Bundle params = new Bundle();
        if(order.getOrderId() != null) {
            params.putString("transaction_id", order.getOrderId());
        }
        if(order.getCouponId() != null) {
            params.putString("coupon", order.getCouponId());
        }

        if(order.getTotalOrderSum() != null) {
            BigDecimal total = order.getTotalOrderSum().setScale(2, RoundingMode.HALF_UP);
            params.putString("value", total.toString());
        }
        if(account != null) {
            params.putString("currency", account.getCurrency());
        }
        if(getTracker() != null) {
            params.putParcelableArray("items", getTracker().buildItems(items, order.getCurrency()));
            getTracker().logEvent("purchase", params);
        }
    }

    private void logAddPaymentInfo() {
        if(getTracker() != null) {
            getTracker().logEvent(AuthAction.ADD_PAYMENT_INFO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.LayoutPay, container, false);

        closeArea = view.findViewById(IdRes.IdIv);
        totalText = view.findViewById(IdRes.IdTotalView);
        payButton = view.findViewById(IdRes.IdPayBtn);
        backButton = view.findViewById(IdRes.IdCancelBtn);
        itemsList = view.findViewById(IdRes.IdOcContinue);
        cardIcon = view.findViewById(IdRes.IdIvCross);
        paypalIcon = view.findViewById(IdRes.IdIv2);
        bankIcon = view.findViewById(IdRes.IdCaring);
        coingateIcon = view.findViewById(IdRes.IdCoingateBtn);
        methodContainer = view.findViewById(IdRes.IdPenn);
        chatView = view.findViewById(IdRes.IdFcv);

        closeArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        cardIcon.setTitle(StringRes.cardTitle);
        paypalIcon.setTitle(StringRes.paypalTitle);
        bankIcon.setTitle(StringRes.bankTitle);
        coingateIcon.setTitle(StringRes.coingateTitle);

        backButton.setOnClickListener((v) -> onBackClicked(v));
        cardIcon.setOnClickListener((v) -> onCardClicked(v));
        paypalIcon.setOnClickListener((v) -> onPaypalClicked(v));
        bankIcon.setOnClickListener((v) -> onBankClicked(v));
        coingateIcon.setOnClickListener((v) -> onCoingateClicked(v));

        // The adapter gets the fragment's own items list, which OrderCallback edits before calling
        // setItems again.
        itemsAdapter = new PayAdapter();
        itemsAdapter.setItemListener(this);
        itemsAdapter.setItems(items);

        itemsList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemsList.setNestedScrollingEnabled(false);
        itemsList.setAdapter(itemsAdapter);

        payButton.setOnClickListener((v) -> onPayClicked(v));
        // Fills the total text from the items before the view is shown.
        updateTotal();

        if(((MainActivity)getActivity()).isInDetail()) {
            showChatView();
            ((MainActivity) getActivity()).setFullscreen(false);
        }
        return view;
    }

    /**
     * Flips the activity's active flag, which the card and PayPal checkboxes mirror. Turning it
     * off opens the detail screen for the main item with add, not replace, so this fragment stays
     * beneath it and backStackListener redraws it when the back stack changes.
     */
    private void onSubscriptionToggled() {
        boolean newState = ! ((MainActivity)getActivity()).isActive();
        ((MainActivity)getActivity()).setActive(newState);
        if(newState == false) {
            OrderItem main = findMainItem();
            if(main != null) {
                ItemDetailFragment subFragment = ItemDetailFragment.newInstance(main);
                getFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .add(IdRes.IdContainer, subFragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * Returns the first item whose id is not 2, or null when the list is empty or every id is 2.
     * For example, ids [2, 3, 1] give the id 3 item.
     */
    private OrderItem findMainItem() {
        for(OrderItem i : items) {
            if(i.getId() != 2) {
                return i;
            }
        }
        return null;
    }

    /**
     * The label comes from the first item, in list order, whose id is 3, 5, 1 or 6. Ids 3, 5 and 1
     * pick a selected or unselected string by isSelected, and id 6 has a single string. For
     * example, ids [2, 1, 3] stop at the id 1 item. If no item matches, an empty string is
     * returned.
     */
    private String getItemLabel() {
        String itemLabel = "";
        for(OrderItem i : items) {
            if(i.getId() == 3) {
                return i.isSelected() ? getString(StringRes.labelType3Selected) : getString(StringRes.labelType3);
            } else if(i.getId() == 5) {
                return i.isSelected() ? getString(StringRes.labelType5Selected) : getString(StringRes.labelType5);
            } else if(i.getId() == 1) {
                return i.isSelected() ? getString(StringRes.labelType1Selected) : getString(StringRes.labelType1);
            } else if(i.getId() == 6) {
                return getString(StringRes.labelType6);
            }
        }
        return itemLabel;
    }

    /**
     * Loads the saved card only on a fresh start. After re-creation from saved state this call is
     * skipped.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(savedInstanceState == null) {
            loadSavedCard();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Draws the current method once the view exists, because showSelectedMethod needs the
        // icons and the container.
        showSelectedMethod();

        // Added here and removed in onDestroyView, so the listener is not left running after the
        // view it redraws is gone.
        getFragmentManager().addOnBackStackChangedListener(backStackListener);
    }

    /**
     * A new fragment has both method views still null, so this only refreshes views that already
     * exist from an earlier attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(cardView != null) {
            cardView.setDefaultChecked(((MainActivity) getActivity()).isActive(), getItemLabel());
        }
        if(paypalView != null) {
            paypalView.setSubscription(((MainActivity) getActivity()).isActive(), getItemLabel());
        }
    }

    @Override
    protected void onProgressCancelled() {
        super.onProgressCancelled();

        // Paired with showLoadingDialog below: the flag is false from the moment a loading dialog
        // opens and true once the progress is cancelled.
        subscriptionFlag = true;
    }

    @Override
    protected void showLoadingDialog(boolean transparent) {
        this.subscriptionFlag = false;
        super.showLoadingDialog(transparent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        getFragmentManager().removeOnBackStackChangedListener(backStackListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Re-enables the button and dismisses progress so a flow cut short by detaching leaves no
        // spinner. enablePayButton checks payButton for null because the view may be gone.
        enablePayButton();
    }

    /**
     * Redraws the method view whenever the back stack changes, such as when a detail or web
     * payment fragment is popped.
     */
    FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            showSelectedMethod();
        }
    };

    private void onBackClicked(View v) {
        goBack();
    }

    /**
     * The four method icons only change paymentMethod and the view shown. Payment itself starts
     * from the pay button.
     */
    private void onCardClicked(View v) {
        selectPaymentMethod(PaymentMethod.CARD);
    }

    private void onPaypalClicked(View v) {
        selectPaymentMethod(PaymentMethod.PAYPAL);
    }

    private void onBankClicked(View v) {
        selectPaymentMethod(PaymentMethod.BANK);
    }

    private void onCoingateClicked(View v) {
        selectPaymentMethod(PaymentMethod.COINGATE);
    }

    /**
     * Payment starts only when validateCard returns true. Otherwise the marked fields stay marked
     * and a general form error is shown.
     */
    private void onPayClicked(View v) {
        boolean epmty = validateCard(); /* validate or start payment */
        if(epmty) {
            /* no errors */
            KeyboardUtils.hideKeyboard(getActivity());
            startPayment();
        } else {
            /* have validation errors */
            (((MainActivity)getActivity())).showErrorRes(StringRes.formError);
        }
    }

    /**
     * Returns true when the selected method can go ahead. Only CARD without a saved card checks
     * fields, and every field is checked so all errors show at once. PAYPAL, BANK and COINGATE
     * pass. For example, an expiry of "8/27" has length 4 and is marked.
     */
    private boolean validateCard() {
        boolean valid = true;
        switch (paymentMethod) {
            case CARD: {
                // A saved card needs no entry, so no field is checked.
                if(savedCard == null) {
                    // Marks are cleared first so a field fixed since the last attempt loses its
                    // error.
                    cardForm.setNameError(false);
                    cardForm.setNumberError(false);
                    cardForm.setCvvError(false);
                    cardForm.setExpiryError(false);
                    String name = cardForm.getNameValue();
                    String number = cardForm.getNumberValue();
                    String cvv = cardForm.getCvvValue();
                    String expiry = cardForm.getExpiryDateValue();
                    if(TextUtils.isEmpty(name)) {
                        cardForm.setNameError(true);
                        valid = false;
                    } else {
                        valid = true;
                    }
                    if(TextUtils.isEmpty(number)) {
                        cardForm.setNumberError(true);
                        valid = false;
                    }
                    if(TextUtils.isEmpty(cvv)) {
                        cardForm.setCvvError(true);
                        valid = false;
                    }
                    /* expiry needs at least "MM/YY" */
                    if(TextUtils.isEmpty(expiry) || expiry.length() < 5) {
                        cardForm.setExpiryError(true);
                        valid = false;
                    }
                }
                break;
            }
            case PAYPAL: {
                break;
            }
            case BANK: {
                return true;
            }
            case COINGATE: {
                return true;
            }
            default: {
                throw new IllegalArgumentException();
            }
        }
        return valid;
    }

    /**
     * Disables the button for the whole flow. The outer stream completes without emitting, so the
     * button is re-enabled by enablePayButton in onError below or in the callbacks of the flow
     * that prepareAndPay starts.
     */
    private void startPayment() {
        payButton.setEnabled(false);

        // subscribeOn moves the just and flatMap steps, and so prepareAndPay, onto an io thread.
        // Only the observer below runs on the main thread.
        Observable.just(order)
                .flatMap((v) -> prepareAndPay(v))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Reached when prepareAndPay throws.
                        throwable.printStackTrace();

                        enablePayButton();
                        showChatView();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading dialog is transparent only for PayPal.
                        showLoadingDialog(paymentMethod == PaymentMethod.PAYPAL);
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Object v) {
                    }
                });
    }

    /**
     * Also dismisses progress. It is called when flows end and from onDetach, when payButton may
     * already be null.
     */
    private void enablePayButton() {
        if(payButton != null) {
            payButton.setEnabled(true);
        }

        dismissProgress();
    }

    /**
     * Replaces this screen with the web payment fragment for the response and keeps it on the back
     * stack, so going back returns here and backStackListener redraws.
     */
    private void openCoingate(CoingateResponse response) {
        CoingateFragment fragment = CoingateFragment.newInstance(response);
        getFragmentManager().beginTransaction()
                .addToBackStack(null)
                .replace(IdRes.IdContainer, fragment)
                .commit();
    }

    /**
     * Same pattern as openCoingate, for the bank payment response.
     */
    private void openPaysera(PayseraResponse response) {
        PayseraFragment fragment = PayseraFragment.newInstance(response);
        getFragmentManager().beginTransaction()
                .addToBackStack(null)
                .replace(IdRes.IdContainer, fragment)
                .commit();
    }

    /**
     * Asks the server to start a Coingate payment for the current order id. A network failure
     * offers a retry that calls this method again. HTTP 403 publishes a refresh event instead of
     * an error. Any other failure shows the load error and the chat view.
     */
    private void requestCoingate() {
        paymentService.payWithCoingate(order.getOrderId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CoingateResponse>() {
                    @Override
                    public void onNext(CoingateResponse response) {
                        enablePayButton();
                        openCoingate(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();

                        enablePayButton();
                        if(throwable instanceof IOException) {
                            showRetryDialog(new RetryDialog.RetryListener() {
                                @Override
                                public void onDismissed() {

                                }

                                @Override
                                public void onRetry() {
                                    requestCoingate();
                                }
                            });
                        } else if(throwable instanceof HttpException && ((HttpException) throwable).code() == 403)  {
                            postRefreshEvent();
                        } else {
                            /* other error */
                            (((MainActivity)getActivity())).showLoadError(throwable);
                            showChatView();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        showLoading();
                    }
                });
    }


    /**
     * Same flow as requestCoingate for the BANK method. The request carries only the order id, and
     * the returned page opens on success.
     */
    private void requestPaysera() {
        PayseraRequest request = new PayseraRequest();
        request.setOrderId(order.getOrderId());

        paymentService.payWithPaysera(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PayseraResponse>() {
                    @Override
                    public void onNext(PayseraResponse response) {
                        enablePayButton();
                        openPaysera(response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();

                        enablePayButton();
                        if(throwable instanceof IOException) {
                            showRetryDialog(new RetryDialog.RetryListener() {
                                @Override
                                public void onDismissed() {

                                }

                                @Override
                                public void onRetry() {
                                    requestPaysera();
                                }
                            });
                        } else if(throwable instanceof HttpException && ((HttpException) throwable).code() == 403)  {
                            postRefreshEvent();
                        } else {
                            /* other error */
                            (((MainActivity)getActivity())).showLoadError(throwable);
                            showChatView();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        showLoading();
                    }
                });
    }

    /**
     * Starts the flow for the selected method and returns an empty source at once. Device data
     * collection starts first so its result can be ready when submitPayment builds its request.
     */
    private ObservableSource<Object> prepareAndPay(OrderResponse order) throws Exception {
        collectDeviceData();
        switch (paymentMethod) {
            case CARD: {
                // A saved card with a token goes straight to submitPayment with a null nonce, with
                // no tokenizing or 3D Secure step here.
                if (savedCard != null && savedCard.getCardToken() != null) {
                    submitPayment(null, "Braintree");
                } else {

                    /* expiry date is entered as MM/YY */
                    String month = null, year = null;
                    String expiration = cardForm.getExpiryDateValue();
                    // For example, "08/27" splits into month "08" and year "27", which is sent as
                    // "2027". Without exactly one slash, month and year stay null.
                    String[] expirationParts = expiration.split("/");
                    if (expirationParts.length == 2) {
                        month = expirationParts[0];
                        year = expirationParts[1];
                    }

                    com.braintreepayments.api.Card card = new com.braintreepayments.api.Card();
                    card.setNumber(cardForm.getNumberValue());
                    card.setExpirationMonth(month);
                    card.setExpirationYear("20" + year);
                    card.setCvv(cardForm.getCvvValue());
                    card.setCardholderName(cardForm.getNameValue());

                    // Tokenizing is async. onCardTokenized receives the result and passes a nonce
                    // on to handleNonce, which may run 3D Secure.
                    cardTokenizer.tokenize(card, (cardNonce, error) -> onCardTokenized(cardNonce, error));
                }
                // The same Observable.empty() is returned for every method. Outcomes are handled by the
                // callbacks that each branch registers.
                return Observable.empty();
            }
            case PAYPAL: {
                startPaypal();
                return Observable.empty();
            }
            case BANK: {
                requestPaysera();
                return Observable.empty();
            }
            case COINGATE: {
                requestCoingate();
                return Observable.empty();
            }
            default: {
                return Observable.empty();
            }
        }
    }

    /**
     * The SDK gives either a nonce or an error. With no nonce, the error is shown and the button
     * is reset.
     */
    private void onCardTokenized(CardNonce cardNonce, Exception e) {
        if(cardNonce != null) {
            handleNonce(cardNonce);
        } else {
            showErrorAndReset(e);
        }
    }

    /**
     * Finishes the order on the server with the given nonce and type, either "Braintree" or
     * "Paypal". The save and subscription flags come from the non-null method views, checked in
     * order: card form, saved-card view, PayPal view. A later non-null view overrides an earlier
     * one. Card views force save to true and set subscription from their checkbox, while the
     * PayPal view sets both flags from its checkbox.
     */
    private void submitPayment(String nonce, String type) {
        FinishOrderRequest payRequest = new FinishOrderRequest();
        payRequest.setOrderId(order.getOrderId());
        if(cardForm != null) {
            logAddPaymentInfo();
            payRequest.setSave(true);
            payRequest.setSubscription(cardForm.isCheckBoxChecked());
        }
        if(cardView != null) {
            payRequest.setSave(true);
            payRequest.setSubscription(cardView.isDefaultChecked());
        }
        if(paypalView != null) {
            payRequest.setSave(paypalView.isSubscriptionChecked());
            payRequest.setSubscription(paypalView.isSubscriptionChecked());
        }

        payRequest.setType(type);
        payRequest.setNonce(nonce);
        // deviceData holds whatever collectDeviceData last stored, or null if its callback has not
        // run yet.
        payRequest.setDeviceData(deviceData);

        paymentService.finishCardPayment(payRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PaymentResponse>() {
                    @Override
                    public void onNext(PaymentResponse response) {
                        // A reply with success false is still a normal response. It is recorded to
                        // Crashlytics with the server message and shown to the user.
                        if(response.isSuccess()) {
                            showSuccessScreen();
                        } else {
                            // Any exception thrown while reporting is swallowed, so a reporting
                            // failure does not stop the message below from showing.
                            try {
                                Log.i("FirebaseCrashlytics", "Payment failed: " + type + " "
                                        + response.getMessage());
                                FirebaseCrashlytics.getInstance().recordException(new PayException("Payment failed: " + type + " "
                                        + response.getMessage()));
                            } catch(Exception e) {
                            }
                            showPaymentMessage(response.getMessage());
                            showChatView();
                        }
                        // Runs for both outcomes, after the success screen or the message.
                        enablePayButton();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();

                        enablePayButton();

                        // A network failure shows the offline fragment without a retry listener.
                        if(throwable instanceof IOException) {
                            showOfflineFragment();
                        } else {
                            if(throwable instanceof HttpException) {
                                int status = ((HttpException) throwable).code();
                                try {
                                    Log.i("FirebaseCrashlytics", "Payment failed: " + type + " "
                                            + "HTTP status " + ((HttpException) throwable).code());
                                    FirebaseCrashlytics.getInstance().recordException(new PayException("Payment failed: "
                                            + type + " HTTP status " + ((HttpException) throwable).code()));
                                } catch(Exception e) {
                                }
                                // A 403 publishes a refresh event and returns before the general
                                // error, so no load error is shown.
                                if(status == 403) {
                                    postRefreshEvent();
                                    return;
                                }
                            }
                            (((MainActivity)getActivity())).showLoadError(throwable);
                            showChatView();
                        }
                    }

                    @Override
                    public void onComplete() {
                        enablePayButton();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                        disposables.add(d);
                    }
                });
    }

    /**
     * Publishes true on the app event bus. The Coingate, bank and finish-payment calls use this on
     * HTTP 403 instead of showing an error.
     */
    private void postRefreshEvent() {
        EventBus.getInstance()
                .publish(new BooleanHolder(true));
    }

    /**
     * The purchase is logged before the fragment manager check, so it is recorded even when the
     * screen can no longer change. The success fragment is committed allowing state loss because
     * the reply may arrive after state was saved.
     */
    private void showSuccessScreen() {
        logPurchase();
        if(getFragmentManager() == null)  {
            return;
        }
        getFragmentManager().beginTransaction()
                .addToBackStack(null)
                .replace(IdRes.IdContainer, BackStackFragment.newInstance())
                .commitAllowingStateLoss();
    }

    /**
     * Returns early once detached. Otherwise the text is the failed-payment string followed by the
     * message in parentheses, so a message of timeout ends in " (timeout)".
     */
    private void showPaymentMessage(String message) {
        if(getActivity() == null) {
            /* already destroyed */
            return;
        }
        (((MainActivity)getActivity())).showErrorOrDefault(getActivity().getString(
                StringRes.paymentFailed) + " (" + message + ")");
    }

    /**
     * Inner exception used to record failed payments to Crashlytics and to report a 3D Secure
     * check that gave no result.
     */
    public class PayException extends Exception {
        public PayException(String message) {
            super(message);
        }
    }

    /**
     * Public so OrderCallback can show the chat view through the fragment.
     */
    public void showChatView() {
        chatView.setVisibility(View.VISIBLE);
    }

    /**
     * Collection is async. The callback stores whatever string it receives, which may be null, in
     * deviceData for submitPayment.
     */
    protected void collectDeviceData() {
        deviceDataCollector.collectDeviceData(getContext(), new DataCollectorCallback() {
            @Override
            public void onResult(@Nullable String s, @Nullable Exception e) {
                deviceData = s;
            }
        });
    }

    /**
     * Deletes the saved card on the server. On success savedCard is cleared, so the CARD method
     * redraws as the entry form. On failure the view is redrawn, and a network error offers a
     * retry of the delete.
     */
    private void deleteCard() {
        cardService.deleteCard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CardDeleteResult>() {
                    @Override
                    public void onNext(CardDeleteResult cardDeleteResult) {
                        enablePayButton();
                        savedCard = null;
                        showSelectedMethod();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();

                        enablePayButton();
                        showSelectedMethod();
                        if(throwable instanceof IOException) {
                            showRetryDialog(new RetryDialog.RetryListener() {
                                @Override
                                public void onDismissed() {

                                }

                                @Override
                                public void onRetry() {
                                    deleteCard();
                                }
                            });
                        } else {
                            (((MainActivity)getActivity())).showLoadError(throwable);
                            showChatView();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        showLoading();
                    }
                });
    }

    /**
     * Fetches the saved card and keeps it only when it has a masked number. Either outcome redraws
     * the method view, which is how selectPaymentMethod finishes switching to CARD after returning
     * early.
     */
    private void loadSavedCard() {
        cardService.getCard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Card>() {
                    @Override
                    public void onNext(Card card) {
                        if(card.getMaskedNumber() != null) {
                            savedCard = card;
                        }
                        showSelectedMethod();
                        enablePayButton();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        showSelectedMethod();
                        enablePayButton();

                        if(throwable instanceof IOException) {
                            showRetryDialog(new RetryDialog.RetryListener() {
                                @Override
                                public void onDismissed() {

                                }

                                @Override
                                public void onRetry() {
                                    loadSavedCard();
                                }
                            });
                        } else {
                            (((MainActivity)getActivity())).showLoadError(throwable);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        showLoading();
                    }
                });
    }

    /**
     * Coupon from the arguments. It is sent with every re-created order and logged with checkout.
     */
    private String coupon;

    /**
     * Shared SDK client, built from the order's client token in onCreate.
     */
    private BraintreeClient braintreeClient;

    /**
     * SDK helpers built in onCreate on the shared client. cardService fetches and deletes the
     * saved card.
     */
    private CardClient cardTokenizer;
    private DataCollector  deviceDataCollector;
    private CardRepository cardService;
    private ThreeDSecureClient threeDSecureClient;

    private PayPalClient paypalClient;

    /**
     * View references set in onCreateView. They are null before it runs.
     */
    View closeArea;
    TextView totalText;
    AppButton payButton;
    AppButton backButton;
    RecyclerView itemsList;
    PaymentIcon cardIcon;
    PaymentIcon paypalIcon;
    PaymentIcon bankIcon;
    PaymentIcon coingateIcon;
    FrameLayout methodContainer;
    ChatView chatView;

    /**
     * The card stored on the server, or null when there is none, when it has no masked number,
     * when the user chose to edit, or after it was deleted. When it is non-null, validation skips
     * the form.
     */
    @Nullable
    private Card savedCard;
    /**
     * Sums the item prices, writes the formatted sum to the total text and returns it. For
     * example, 9.99 and 5.00 give 14.99, and an empty list gives 0. It needs totalText, so it only
     * works after onCreateView.
     */
    private BigDecimal updateTotal() {
        BigDecimal total = BigDecimal.ZERO;

        for(OrderItem item : items) {
            total = total.add(item.getPrice());
        }

        totalText.setText(PriceFormatter.formatPrice(total, getContext()));

        return total;
    }

    /**
     * Marks the selected icon, clears the method container and adds the view for the method. The
     * saved-card view and the form are created once and reused, but the PayPal view is rebuilt
     * each time. Bank and Coingate show no view, and the back button is shown only for CARD.
     */
    private void showSelectedMethod() {

        switch (paymentMethod) {
            case CARD: {
                cardIcon.setActive();
                paypalIcon.setInactive();
                bankIcon.setInactive();
                coingateIcon.setInactive();

                methodContainer.removeAllViews();

                // The saved-card view is used only when the card has a type. Otherwise the entry
                // form is shown even if savedCard is set.
                if(savedCard != null && savedCard.getCardType() != null) {
                    if(cardView == null) {
                        cardView = new PaymentCardView(getContext());
                        cardView.setType(savedCard.getCardType());
                        cardView.setNumber(savedCard.getMaskedNumber());
                        cardView.setExpiryDate(savedCard.getExpirationDate());
                        cardView.setClickListener(new PaymentCardView.CardActionListener() {
                            @Override
                            public void onEdit() {
                                /* switch from the saved card to the card form */
                                savedCard = null;
                                showSelectedMethod();
                            }

                            @Override
                            public void onDelete() {
                                deleteCard();
                            }

                            @Override
                            public void onSetDefault() {
                                onSubscriptionToggled();
                            }
                        });
                        // The subscription checkbox is hidden when the arguments disabled
                        // subscriptions. This is set only when the view is first made.
                        if(! subscriptionDisabled) {
                            cardView.setCheckVisibility(View.VISIBLE);
                        } else {
                            cardView.setCheckVisibility(View.GONE);
                        }
                    }

                    // A view can have only one parent, so it is detached from any earlier
                    // container before being added again.
                    if(cardView.getParent() != null) {
                        ((ViewGroup)(cardView.getParent())).removeView(cardView);
                    }
                    methodContainer.addView(cardView);

                    // Posted, so the checked state is set on a later main-thread pass after the
                    // view is added.
                    cardView.post(() -> refreshCardView());
                } else {
                    if (cardForm == null) {
                        cardForm = new CardFormView(getContext());
                        cardForm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onSubscriptionToggled();
                            }
                        });
                        // 20 dp of side padding, converted to pixels for the screen density.
                        int padding = PriceFormatter.dpToPx(getContext(), 20);
                        cardForm.setPadding(padding, 0, padding, 0);
                    }

                    refreshCardForm();

                    if(cardForm.getParent() != null) {
                        ((ViewGroup) (cardForm.getParent())).removeView(cardForm);
                    }
                    methodContainer.addView(cardForm);
                }

                payButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                break;
            }
            case PAYPAL: {
                cardIcon.setInactive();
                paypalIcon.setActive();
                bankIcon.setInactive();
                coingateIcon.setInactive();

                methodContainer.removeAllViews();

                // A new PayPal view each time, so its checkbox state always starts from
                // refreshPaypalView.
                paypalView = new PaypalView(getContext());
                paypalView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSubscriptionToggled();
                    }
                });
                methodContainer.addView(paypalView);

                refreshPaypalView();

                payButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);
                break;
            }
            case BANK: {
                cardIcon.setInactive();
                paypalIcon.setInactive();
                bankIcon.setActive();
                coingateIcon.setInactive();

                methodContainer.removeAllViews();

                payButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);
                break;
            }
            case COINGATE: {
                cardIcon.setInactive();
                paypalIcon.setInactive();
                bankIcon.setInactive();
                coingateIcon.setActive();

                methodContainer.removeAllViews();

                payButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * Syncs the form's subscription checkbox with the activity's active flag and the item label,
     * or hides it when subscriptions are disabled. Does nothing before the form exists.
     */
    private void refreshCardForm() {
        if(cardForm == null) {
            return;
        }
        if(! subscriptionDisabled) {
            cardForm.setCheckVisibility(View.VISIBLE);
            cardForm.setCheckBoxState(((MainActivity)getActivity()).isActive(), getItemLabel());
        } else {
            cardForm.setCheckVisibility(View.GONE);
        }
    }

    /**
     * Needs cardView to be non-null. It runs only from the post in showSelectedMethod, after
     * cardView was set.
     */
    private void refreshCardView() {
        cardView.setDefaultChecked(((MainActivity)getActivity()).isActive(), getItemLabel());
    }

    /**
     * Same rules as refreshCardForm, for the PayPal view's checkbox.
     */
    private void refreshPaypalView() {
        if(paypalView == null) {
            return;
        }
        if(! subscriptionDisabled) {
            paypalView.setCheckboxVisibility(View.VISIBLE);
            paypalView.setSubscription(((MainActivity)getActivity()).isActive(), getItemLabel());
        } else {
            paypalView.setCheckboxVisibility(View.GONE);
        }
    }

    public enum PaymentMethod {
        CARD,
        PAYPAL,
        BANK,
        COINGATE
    }

    /**
     * Items from the arguments. The adapter shows this list and OrderCallback edits it in place,
     * while removeItem works on a copy.
     */
    private ArrayList<OrderItem> items;

    /**
     * PayPal and 3D Secure failures from the SDK listeners both end in showErrorAndReset.
     */
    @Override
    public void onPayPalFailure(@NonNull Exception error) {
        showErrorAndReset(error);
    }

    @Override
    public void onThreeDSecureFailure(@NonNull Exception error) {
        showErrorAndReset(error);
    }


    /**
     * Ends a failed flow: re-enables the button, dismisses progress, and shows the exception's
     * text after the failed-payment string together with the chat view.
     */
    public void showErrorAndReset(Exception error) {
        Log.i(TAG, "" + error);

        enablePayButton();

        error.printStackTrace();

        showPaymentMessage("" + error);
        showChatView();
    }

    /**
     * PayPal success goes through handleNonce, which submits with type Paypal.
     */
    @Override
    public void onPayPalSuccess(@NonNull PayPalAccountNonce paypalAccountNonce) {
        handleNonce(paypalAccountNonce);
    }

    /**
     * Listener path for 3D Secure results, used when handleNonce hands verification back to the
     * SDK with continuePerformVerification.
     */
    @Override
    public void onThreeDSecureSuccess(@NonNull ThreeDSecureResult cardNonce) {
        // The nonce from getTokenizedCard() is submitted with type "Braintree" without any further check.
        submitPayment(cardNonce.getTokenizedCard().getString(), "Braintree");
    }

    /**
     * Routes a tokenized nonce to submitPayment. A card nonce already verified by 3D Secure is
     * submitted as it is. Any other card nonce first goes through a 3D Secure 2 verification for
     * the order total. A PayPal nonce is submitted with type Paypal, and other nonce types are
     * ignored.
     */
    public void handleNonce(PaymentMethodNonce paymentNonce) {
        Log.d(TAG, "onPaymentMethodNonceCreated");

        if (paymentNonce instanceof CardNonce) {
            final CardNonce cardNonce = (CardNonce) paymentNonce;

            String nonce = cardNonce.getString();
            Log.i(TAG, "cardNonse");

            Log.d(TAG, "wasVerified: " + cardNonce.getThreeDSecureInfo().wasVerified());
            Log.d(TAG, "getAuthenticationTransactionStatus: " + cardNonce.getThreeDSecureInfo().getStatus());
            Log.d(TAG, "isLiabilityShifted: " + cardNonce.getThreeDSecureInfo().isLiabilityShifted());
            Log.d(TAG, "isLiabilityShiftPossible: " + cardNonce.getThreeDSecureInfo().isLiabilityShiftPossible());

            ThreeDSecureInfo liabilityInfo = cardNonce.getThreeDSecureInfo();
            // Only when getThreeDSecureInfo() is non-null and wasVerified() is true does the nonce go straight to
            // submitPayment. Every other card nonce takes the verification branch below.
            if (liabilityInfo != null && liabilityInfo.wasVerified()) {
                Log.i(TAG, "finishCardPayment");
                submitPayment(nonce, "Braintree");
            } else {
                /* run 3D Secure verification for the card nonce */
                String price = order.getTotalOrderSum().setScale(2, RoundingMode.HALF_UP).toString();
                final ThreeDSecureRequest threeDSecureRequest = new ThreeDSecureRequest();
                threeDSecureRequest.setNonce(nonce);
                threeDSecureRequest.setAmount(price);
                threeDSecureRequest.setVersionRequested("2");

                threeDSecureClient.performVerification(getActivity(), threeDSecureRequest, new ThreeDSecureResultCallback() {
                    @Override
                    public void onResult(@Nullable ThreeDSecureResult threeDSecurePaymentMethodNonce, @Nullable Exception exception) {
                        if (exception == null) {
                            if (threeDSecurePaymentMethodNonce != null) {
                                // When the lookup requires user authentication, continuePerformVerification is called and nothing is submitted here.
                                // Only the else branch submits, using the nonce from getTokenizedCard().
                                if (threeDSecurePaymentMethodNonce.getLookup().requiresUserAuthentication()) {
                                    threeDSecureClient.continuePerformVerification(getActivity(), threeDSecureRequest,
                                                    threeDSecurePaymentMethodNonce);
                                } else {
                                    Log.i(TAG, "finishCardPayment");
                                    submitPayment(threeDSecurePaymentMethodNonce.getTokenizedCard().getString(), "Braintree");
                                }
                            } else {
                                // A verification that returns neither a result nor an exception is
                                // treated as a failure.
                                showErrorAndReset(new PayException("Payment failed: 3D secure failed"));
                            }
                        } else {
                            showErrorAndReset(exception);
                        }
                    }
                });

            }
        }

        /* PayPal */
        if(paymentNonce instanceof PayPalAccountNonce) {
            submitPayment(paymentNonce.getString(), "Paypal");
        }
    }

    /**
     * Switching to CARD with no saved card loads the card first and returns, leaving the current
     * views in place until loadSavedCard redraws. Every other case, including CARD with a saved
     * card, drops all three method views so showSelectedMethod rebuilds them.
     */
    private void selectPaymentMethod(PaymentMethod method) {
        paymentMethod = method;

        // CARD is the only case, so reaching its end without a break simply leaves the switch.
        switch (method) {
            case CARD: {
                if(savedCard == null) {
                    loadSavedCard();
                    return;
                }
            }
        }
        cardForm = null;
        cardView = null;
        paypalView = null;

        showSelectedMethod();
    }

    /**
     * Tapping an item's main action calls goBack.
     */
    @Override
    public void onPrimaryAction(OrderItem item) {
        goBack();
    }

    @Override
    public void onDeleteAction(OrderItem item) {
        /* update order with new item set */
        removeSelectedItem(item);
    }

    private void removeSelectedItem(OrderItem deletedItem) {
        removeItem(deletedItem);
    }

    /**
     * Re-creates the order without any item that shares the removed item's code. The filtering
     * runs on a copy, so the shown list changes only when OrderCallback gets the new order. Ids 1
     * and 3 set the bundle id and id 2 sets the credit id, while other ids are not sent. A later
     * id 1 or 3 item overwrites an earlier bundle id, and remaining ids [1, 2] send both a bundle
     * code and a credit code.
     */
    private void removeItem(OrderItem deletedItem) {
        List<OrderItem> newItems = new ArrayList<>(items);
        ListIterator<OrderItem> it = newItems.listIterator();

        while(it.hasNext()) {
            OrderItem i = it.next();
            if(i.getCode().equals(deletedItem.getCode())) {
                it.remove();
            }
        }

        OrderRequest request = new OrderRequest();
        request.setCoupon(coupon);
        for(OrderItem i : newItems) {
            switch (i.getId()) {
                case 1: {
                    request.setBundleId(i.getCode());
                    break;
                }
                case 2: {
                    request.setCreditId(i.getCode());
                    break;
                }
                case 3: {
                    request.setBundleId(i.getCode());
                    break;
                }
            }
        }

        // OrderCallback keeps the removed item so a retry can repeat this same removal.
        paymentService.startOrder(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OrderCallback(this, deletedItem));
    }

    /**
     * Device data from collectDeviceData, sent with each finished payment.
     */
    private String deviceData;

    private Boolean subscriptionFlag = true;
    /**
     * From the arguments. When true it hides the subscription checkbox on the card form, the
     * saved-card view and the PayPal view.
     */
    private boolean subscriptionDisabled;

    /**
     * Starts a PayPal checkout for the rounded order total and currency with the authorize intent,
     * asking for a billing agreement when the PayPal subscription box is checked. It needs
     * paypalView, which showSelectedMethod creates for PAYPAL. The result comes back through
     * onPayPalSuccess or onPayPalFailure.
     */
    private void startPaypal() {
        String price = order.getTotalOrderSum().setScale(2, RoundingMode.HALF_UP).toString();
        PayPalCheckoutRequest paypal = new PayPalCheckoutRequest(price);
        paypal.setCurrencyCode(order.getCurrency());

        paypal.setShouldRequestBillingAgreement(paypalView.isSubscriptionChecked());
        paypal.setIntent("authorize");

        paypalClient.tokenizePayPalAccount(getActivity(), paypal);
    }

    /**
     * The static accessors below let OrderCallback and RetryAction, in the same package, reach
     * this fragment's private state and methods.
     */
    static void removeItemFrom(PayFragment fragment, OrderItem item) {
        fragment.removeItem(item);
    }

    static void setOrder(PayFragment fragment, OrderResponse orderResponse) {
        fragment.order = orderResponse;
    }

    static ArrayList<OrderItem> getItems(PayFragment fragment) {
        return fragment.items;
    }

    static PayAdapter getItemsAdapter(PayFragment fragment) {
        return fragment.itemsAdapter;
    }

    /**
     * Recomputes the total from the current items and rewrites the total text as a side effect.
     */
    static BigDecimal getTotal(PayFragment fragment) {
        return fragment.updateTotal();
    }

    static void onCardFormReady(PayFragment fragment) {
        fragment.refreshCardForm();
    }

    static void onPaypalReady(PayFragment fragment) {
        fragment.refreshPaypalView();
    }

    static void resetPayButton(PayFragment fragment) {
        fragment.enablePayButton();
    }

    static void goBack(PayFragment fragment) {
        fragment.goBack();
    }

    static void showLoading(PayFragment fragment) {
        fragment.showLoading();
    }

    static void addDisposable(PayFragment fragment, Disposable d) {
        fragment.disposables.add(d);
    }

    /**
     * Package-visible so OrderCallback can offer a retry. It passes the listener to
     * showOfflineFragment.
     */
    void showRetryDialog(RetryDialog.RetryListener listener) {
        showOfflineFragment(listener);
    }
}
