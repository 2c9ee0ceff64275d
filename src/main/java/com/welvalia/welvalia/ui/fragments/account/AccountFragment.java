/*
 * Shows the user's account screen, which lists the account credit and call bundles as cards and
 * offers refresh, top up, detail editing and bundle renewal. onCreate builds the AccountApi and
 * pushes the stored account once if settings say it is not synced yet. onCreateView binds the
 * views and fills the name, phone and email through MainActivity. onActivityCreated, swipe refresh
 * and bus events of type 3 call loadAccount, which fetches the account and then chains into
 * loadCredits, whose BundleCallback appends the bundle cards. The accountDisposable and
 * creditsDisposable fields are shared with BundleCallback and keep a second load from starting
 * while one is running.
 */
package com.welvalia.welvalia.ui.fragments.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.events.AccountUpdatedEvent;
import com.welvalia.welvalia.events.AppEventBus;
import com.welvalia.welvalia.storage.AccountProvider;
import com.welvalia.welvalia.api.AccountApi;
import com.welvalia.welvalia.api.ApiConfig;
import com.welvalia.welvalia.util.ErrorLogger;
import com.welvalia.welvalia.util.PriceFormatter;
import com.welvalia.welvalia.model.Account;
import com.welvalia.welvalia.model.EmptyResponse;
import com.welvalia.welvalia.ui.MainActivity;
import com.welvalia.welvalia.ui.fragments.WarningFragment;
import com.welvalia.welvalia.ui.fragments.renewal.RenewalFragment;
import com.welvalia.welvalia.ui.fragments.topup.TopupFragment;
import com.welvalia.welvalia.ui.fragments.base.BaseFragment;

import d.a.d_2;
import d.a.g.b_2;

import java.math.RoundingMode;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AccountFragment extends BaseFragment implements CreditAdapter.CreditClickListener {

    /**
     * Created in onCreate, so loadAccount and loadCredits can only run after onCreate has
     * finished.
     */
    private AccountApi accountRepository;

    @BindView(R.id.account_details_view)
    AccountDetailsView accountDetailsView;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.top_up)
    View topUpButton;

    /**
     * Package-visible so BundleCallback can append bundle items to the same adapter the account
     * credit goes into.
     */
    CreditAdapter creditAdapter;
    /**
     * Set by BundleCallback.b() for the running bundle request. While it is non-null and i()
     * returns false, both loadAccount and loadCredits return without starting anything.
     */
    b_2 creditsDisposable;

    /**
     * Holds the b_2 of the running account request, set in its b(). It blocks loadAccount the same
     * way creditsDisposable does.
     */
    private b_2 accountDisposable;
    /**
     * Subscription made in onAttach and disposed in onDetach.
     */
    private b_2 busDisposable;

    /**
     * Disposes and clears the field only when i() returns false; otherwise the field is left as it
     * is. The account observer calls it from both a() and d().
     */
    private void cancelAccountRequest() {
        if (accountDisposable != null && !accountDisposable.i()) {
            accountDisposable.dispose();
            accountDisposable = null;
        }
    }

    /**
     * Package-visible and final so BundleCallback can call it from a() and d(), which lets a later
     * load or a retry get past the guard.
     */
    final void cancelCreditsRequest() {
        if (creditsDisposable != null && !creditsDisposable.i()) {
            creditsDisposable.dispose();
            creditsDisposable = null;
        }
    }

    /**
     * Other event classes, and AccountUpdatedEvent with any other type, are ignored.
     */
    private void onBusEvent(Object event) throws Exception {
        // Event type 3 triggers a reload of the account
        if (event instanceof AccountUpdatedEvent && ((AccountUpdatedEvent)event).getType() == 3) {
            loadAccount();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Subscribes when the fragment attaches, so updates are received for as long as it is
        // attached. The second lambda only prints and logs errors.
        busDisposable = AppEventBus.getInstance()
                .toObservable()
                .I(event -> onBusEvent(event), throwable -> {
                    throwable.printStackTrace();
                    ErrorLogger.log(throwable);
                });

        ((MainActivity)getActivity()).onAccountAttached();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The field is not nulled here; the next onAttach replaces it with a new subscription.
        if (busDisposable != null && !busDisposable.i()) {
            busDisposable.dispose();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        // Must run before any bound field is used; the listener and adapter setup below depend on
        // it.
        ButterKnife.bind(this, view);

        accountDetailsView.setAccountDetailsListener(new AccountDetailsView.AccountDetailsListener() {
            @Override
            public void onEditRequested() {
                Account account = AccountProvider.getAccount(getActivity());
                // getLimited() is a Boolean, so it is null-checked before unboxing. A missing
                // account or a null flag counts as not limited.
                if (account != null && account.getLimited() != null && account.getLimited()) {
                    String msg = getString(R.string.LIMITED_USER_WARNING);
                    showFragment(WarningFragment.newInstance(msg, false, 0));
                } else {
                    // Replaces the frame_account container and adds the change to the back stack,
                    // so pressing back returns to this screen.
                    getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.frame_account, new AccountDetailsFragment()).commit();
                }
            }
        });

        // A new adapter is made on every view creation, so the list starts empty until loadAccount
        // fills it.
        creditAdapter = new CreditAdapter(getContext());
        creditAdapter.setListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(creditAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAccount();
            }
        });

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_blue));

        // Read once and captured so the callback can show it; the phone shown comes from settings,
        // not from the response.
        final String phone = getSettings().getUser().getPhone();

        ((MainActivity)getActivity()).loadAccountDetails(new Callback<Account>() {
            @Override
            public void success(Account account, Response response) {
                // The name is set only when at least one name part exists; otherwise the view
                // keeps whatever it showed before.
                if (account.getFirstName() != null || account.getLastName() != null) {
                    accountDetailsView.setName(account.getFullName());
                }

                accountDetailsView.setPhone(phone);
                accountDetailsView.setEmail(account.getEmail());
            }

            @Override
            public void failure(RetrofitError error) {
                // A failure only prints the trace, so the detail view keeps its current contents.
                error.printStackTrace();
            }
        });

        topUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTopUp();
            }
        });

        return view;
    }

    private void openTopUp() {
        // Uses the same limited-user check as the edit path. Here the warning replaces the account
        // frame on the back stack instead of going through showFragment.
        Account account = AccountProvider.getAccount(getContext());
        if (account != null && account.getLimited() != null && account.getLimited()) {
            WarningFragment fragment = WarningFragment.newInstance(getString(R.string.LIMITED_USER_WARNING), false, 0);
            getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.frame_account, fragment).commit();
        } else {
            getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.frame_account, new TopupFragment()).commit();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ApiConfig config = new ApiConfig(getActivity());
        // Built here, before onActivityCreated runs loadAccount.
        accountRepository = new AccountApi(getRestAdapter(), getContext(), config);

        // The synced flag is set only in e(), so a failed or interrupted sync is tried again on
        // the next onCreate. The sync's b_2 goes only into disposables, not into a field, so it
        // does not block loadAccount.
        if (!getSettings().isAccountSynced()) {
            Account account = AccountProvider.getAccount(getActivity());
            accountRepository.syncAccount(account)
                    .L(d.a.m.a_2.b())
                    .C(d.a.f.c.a_2.a())
                    .c(new d_2<EmptyResponse>() {

                        @Override
                        public void a() {

                        }

                        @Override
                        public void b(b_2 disposable) {
                            disposables.c(disposable);
                        }

                        @Override
                        public void e(EmptyResponse emptyResponse) {
                            getSettings().setAccountSynced(true);
                        }

                        @Override
                        public void d(Throwable e) {
                            e.printStackTrace();
                        }
                    });
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // First load of the list. It runs after onCreateView, so the adapter and the refresh view
        // already exist.
        loadAccount();
    }

    private void loadAccount() {
        // A refresh that arrives while the account or bundle request is still running is dropped.
        // The spinner keeps going until the running load ends.
        if (accountDisposable != null && !accountDisposable.i()) {
            return;
        }

        if (creditsDisposable != null && !creditsDisposable.i()) {
            return;
        }


        final String phone = getSettings().getUser().getPhone();
        final String pin = getSettings().getUser().getPin();
        accountRepository.getAccount(phone, pin)
                .L(d.a.m.a_2.b())
                .C(d.a.f.c.a_2.a())
                .c(new d_2<Account>() {

                    @Override
                    public void a() {
                        cancelAccountRequest();
                    }

                    @Override
                    public void b(b_2 disposable) {
                        // Starts each load from an empty list, so reloading does not duplicate the
                        // credit and bundle cards from the last load.
                        creditAdapter.setItems(new ArrayList<CreditItem>());

                        // Stored so that the guard at the top of this method sees the running
                        // request.
                        accountDisposable = disposable;
                        disposables.c(disposable);

                        // Turned off later by BundleCallback when bundles arrive or fail, or in
                        // the no-fallback branch below.
                        swipeRefreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void e(Account account) {
                        // The credit card goes in first; the spinner stays on while the bundles
                        // load with the same phone and pin.
                        addAccountCredit(account);
                        loadCredits(phone, pin, account);
                    }

                    @Override
                    public void d(Throwable e) {
                        e.printStackTrace();
                        ErrorLogger.log(e);
                        // After detach there is no activity to warn or to route errors to, so
                        // nothing more is done.
                        if (getActivity() == null) return;

                        if (e instanceof RetrofitError && ((RetrofitError)e).getKind() == RetrofitError.Kind.NETWORK) {
                            ((MainActivity)getActivity()).showOfflineWarning();
                        }

                        // Clears the account guard so a later refresh can start, even though the
                        // fallback below still loads bundles.
                        cancelAccountRequest();

                        // Fall back to the stored account when the request fails
                        Account account = AccountProvider.getAccount(getContext());
                        // With a stored account the screen still shows its credit and fresh
                        // bundles. Without one, the spinner stops and MainActivity handles the
                        // error.
                        if (account != null) {
                            addAccountCredit(account);
                            loadCredits(phone, pin, account);
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                            ((MainActivity)getActivity()).handleError(e);
                        }
                    }
                });
    }

    /**
     * Package-visible so RetryListener can run it again with the same arguments. The account is
     * used only for its user alias, which is sent along with the session id.
     */
    final void loadCredits(final String phone, final String pin, final Account account) {
        if (creditsDisposable != null && !creditsDisposable.i()) {
            return;
        }

        // Returns without a request, and without turning off the spinner, when no settings are
        // available.
        if (getSettings() == null) return;

        final String session = getSettings().getSessionId();

        accountRepository.getBundles(phone, pin, account.getUserAlias(), session)
            .L(d.a.m.a_2.b())
            .C(d.a.f.c.a_2.a())
            .c(new BundleCallback(this, phone, pin, account));
    }

    @Override
    public void onTopUp(CreditItem item) {
        openTopUp();
    }

    @Override
    public void onRenew(CreditItem item) {
        openRenewal(item);
    }

    private void openRenewal(CreditItem item) {
        RenewalFragment fragment = RenewalFragment.newInstance(item);
        getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.frame_account, fragment).commit();
    }

    /**
     * Skipped when either credit or currency is null, so the list can hold bundles only. The
     * credit is rounded half-up to two decimals: with a symbol "€" and credit 12.345 the text is
     * "€ 12.35", and 7 becomes "€ 7.00".
     */
    private void addAccountCredit(Account account) {
        if (account.getCredit() != null && account.getCurrency() != null) {

            String currency = PriceFormatter.getCurrencySymbol(account);
            String credit = currency + " " + account.getCredit().setScale(2, RoundingMode.HALF_UP).toString();

            CreditItem item = new CreditItem(CreditItem.Type.CREDIT);
            item.setCreditText(credit);

            // addItem sorts the list again, so the card's position follows the item ordering, not
            // the order in which items were added.
            creditAdapter.addItem(item);
        }
    }

}
