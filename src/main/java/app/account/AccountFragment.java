/*
 * Shows the signed-in account as one list. An account request fills the credit row; a bundles
 * request then fills the plan, number, eSIM, SMS and virtual SIM rows, and an offers request fills
 * the coupon offers. Requests run on the io scheduler and deliver on the main thread, so every
 * callback may touch the adapter and binding directly. loadAccount and BundlesCallback share the
 * accountCall and bundlesCall handles: they keep one account or bundles request in flight, and
 * they stop an account reload from clearing rows while bundles arrive. Repositories are built in
 * onCreate, the adapter in onCreateView, and the first load starts in onActivityCreated.
 */
package app.account;

import android.content.ClipData;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.coupon.CouponFragment;
import app.databinding.AccountBinding;
import app.dialog.RetryDialog;
import app.contacts.AccountStore;
import app.esim.EsimDetailFragment;
import app.phone.MessageFragment;
import app.purchase.TopUpFragment;
import app.repository.CountryRepository;
import app.repository.WelvaliaRepository;
import app.repository.OfferRepository;
import app.repository.OrderApi;
import app.repository.TokenStorage;
import app.resources.ColorRes;
import app.resources.IdRes;
import app.resources.ResourceIds;
import app.ui.main.PushingFragment;
import app.util.CrashLogger;
import app.util.PhoneUtils;
import app.values.EventBus;
import app.values.IntHolder;

import com.welvalia.welvalia.model.Account;
import com.welvalia.welvalia.model.CallBundle;
import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.CreditItem;
import com.welvalia.welvalia.model.EmptyResponse;
import com.welvalia.welvalia.model.EsimActivationCode;
import com.welvalia.welvalia.model.Offer;
import com.welvalia.welvalia.model.RentPhoneNumber;
import com.welvalia.welvalia.model.SmsPlan;
import com.welvalia.welvalia.model.VirtualSim;
import com.welvalia.welvalia.ui.MainActivity;

import io.reactivex.Observer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class AccountFragment extends PushingFragment implements CountryRepository.CountriesCallback, CreditItemViewHolder.CreditItemClickListener, CallBundleHolder.ClickListener, RentNumberHolder.VirtualNumberListener, EsimActivationCodeViewHolder.EsimActivationCodeClickListener, SmsPlanViewHolder.SmsPlanClickListener, VirtualSimViewHolder.VirtualSimListener {

	/**
	 * Built in onCreate. It serves the account, bundles and terms-agreement requests and is handed
	 * to the eSIM holder factory.
	 */
	private WelvaliaRepository dataSource;
	private OrderApi bundleService;

	/**
	 * Built in onCreate and passed to most row holder factories; countries are requested from it
	 * once in onCreate.
	 */
	private CountryRepository eventBus;
	private AccountBinding binding;
	/**
	 * Event bus subscription opened in onAttach and disposed in onDetach, so it spans attach to
	 * detach rather than the view's life.
	 */
	private Disposable subscription;
	/**
	 * Handle of the running account request. It counts as running while non-null and not disposed,
	 * which is what makes a second loadAccount return early.
	 */
	private Disposable accountCall;

	/**
	 * Set from BundlesCallback.onSubscribe and cleared through cancelBundlesRequest. While live it
	 * blocks both loadBundles and loadAccount.
	 */
	private Disposable bundlesCall;

	// Offers feed this view's adapter and nothing requests them again on start, so they are
	// released with the view rather than at stop.
	private final CompositeDisposable offerCalls = new CompositeDisposable();

	/**
	 * Phone number of a rented number to open once it is loaded; null means nothing is waiting.
	 */
	private String pendingNumber = null;
	private AccountAdapter adapter;

	private OfferRepository offerService;

	RecyclerView recyclerView;
	SwipeRefreshLayout refreshLayout;

	/**
	 * The dispose and the reset to null both happen only when accountCall is set and isDisposed() returns
	 * false; otherwise the field is left as it is. loadAccount checks the same condition.
	 */
	private void cancelAccountRequest() {
		if (accountCall != null && !accountCall.isDisposed()) {
			accountCall.dispose();
			accountCall = null;
		}
	}

	/**
	 * Same dispose-and-reset rule as cancelAccountRequest. BundlesCallback calls it on completion
	 * and on error, so the next loadBundles or loadAccount is not blocked.
	 */
	void cancelBundlesRequest() {
		if (bundlesCall != null && !bundlesCall.isDisposed()) {
			bundlesCall.dispose();
			bundlesCall = null;
		}
	}

	private void onRefreshEvent(Object item) throws Exception {
		// event number 3 triggers an account reload
		if (item instanceof IntHolder && ((IntHolder) item).getNumber() == 3) {
			loadAccount();
		}
	}

	/**
	 * Error handler of the event bus subscription made in onAttach: it prints the trace and
	 * reports it to the crash logger.
	 */
	private static void logError(Throwable throwable) throws Exception {
		throwable.printStackTrace();
		CrashLogger.logException(throwable);
	}

	/**
	 * Offers are requested on every call, before the in-flight check, so a call skipped because a
	 * bundles request is running still refreshes offers. The account goes into BundlesCallback so
	 * a retry can request the same account's bundles again.
	 */
	void loadBundles(final Account account) {
		loadOffers();

		if (bundlesCall != null && !bundlesCall.isDisposed()) {
			return;
		}

		// With no settings there is no language to send, so the bundles request is skipped.
		if (getSettings() == null) {
			return;
		}

		String language = getSettings().getLanguage();

		// BundlesCallback stores the request handle through setBundlesCall when onSubscribe() is invoked.
		// That stored handle is what the guard above checks.
		dataSource.getBundles(account.getUserAlias(), language)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new BundlesCallback(this, account));
	}

	/**
	 * Each call starts a new offers request. Handles collect in offerCalls, and the result
	 * replaces the adapter's offers list.
	 */
	private void loadOffers() {
		String language = getSettings().getLanguage();

		offerService.fetchOffers(language).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Offer>>() {
			@Override
			public void onNext(List<Offer> offers) {
				// Only offers that carry a coupon code are shown; the rest are dropped.
				List<Offer> adapterOffers = new ArrayList<>();

				for (Offer offer : offers) {
					if (offer.hasCouponCode()) {
						adapterOffers.add(offer);
					}
				}

				// Prioritised offers go first. Collections.sort is stable, so within each group
				// the server order stays. Example: A, B(priority), C, D(priority) becomes B, D, A,
				// C.
				Collections.sort(adapterOffers, new Comparator<Offer>() {
					@Override
					public int compare(final Offer lhs, final Offer rhs) {
						if (lhs.hasPriority() && rhs.hasPriority()) {
							return 0;
						} else if (lhs.hasPriority()) {
							return -1;
						}

						return rhs.hasPriority() ? 1 : 0;
					}
				});

				adapter.setOffers(adapterOffers);
			}

			@Override
			public void onError(Throwable e) {
				e.printStackTrace();
			}

			@Override
			public void onComplete() {

			}

			@Override
			public void onSubscribe(Disposable d) {
				// Kept in offerCalls so onDestroyView can cancel it.
				offerCalls.add(d);
			}
		});
	}

	/**
	 * Opens the rented number whose phone number was given to setPendingNumber, once the adapter holds it.
	 * pendingNumber is cleared only on a match, so it stays pending until a bundles load brings
	 * that number in.
	 */
	void openPendingNumber() {
		// Before onCreateView the adapter is null, so the number also stays pending then and is
		// tried again by a later bundles load.
		if (adapter != null) {
			RentPhoneNumber number = adapter.findPhoneNumber(pendingNumber);

			if (number != null) {
				pendingNumber = null;

				getFragmentManager().beginTransaction().addToBackStack(null).add(IdRes.container, RentNumberFragment.Factory.newInstance(number, true)).commit();
			}
		}
	}

	/**
	 * A credit row is added only when both credit and currency are present, and the row carries
	 * just the credit amount.
	 */
	private void addCreditItem(Account account) {
		if (account.getCredit() != null && account.getCurrency() != null) {
			CreditItem item = new CreditItem(CreditItem.Type.CREDIT);
			item.setAmount(account.getCredit());
			adapter.setCreditItem(item);
		}
	}

	/**
	 * The limited check uses the stored account, not the one last loaded. A null limited flag
	 * counts as not limited, so the top-up screen opens.
	 */
	private void openTopUpPage() {
		Account account = AccountStore.loadAccount(getContext());

		if (account != null && account.getLimited() != null && account.getLimited()) {
			MessageFragment messageFragment = MessageFragment.newInstance(getString(ResourceIds.limitedAccountMessage), false, 0);

			getFragmentManager().beginTransaction().addToBackStack(null).replace(IdRes.container, messageFragment).commit();
		} else {
			getFragmentManager().beginTransaction().addToBackStack(null).replace(IdRes.container, new TopUpFragment()).commit();
		}
	}

	private void openCreditDetail(CreditItem item) {
		SubscriptionFragment detailFragment = SubscriptionFragment.Companion.newInstance(item.getCallBundle());
		getFragmentManager().beginTransaction().addToBackStack(null).replace(IdRes.container, detailFragment).commit();
	}

	/**
	 * Same limited-account gate as openTopUpPage. A null coupon code still opens the coupon
	 * screen, as the store row does when there is no featured offer.
	 */
	private void openCouponPage(String couponCode) {
		Account account = AccountStore.loadAccount(getContext());

		if (account != null && account.getLimited() != null && account.getLimited()) {
			MessageFragment messageFragment = MessageFragment.newInstance(getString(ResourceIds.limitedAccountMessage), false, 0);

			getFragmentManager().beginTransaction().addToBackStack(null).replace(IdRes.container, messageFragment).commit();
		} else {
			getFragmentManager().beginTransaction().addToBackStack(null).replace(IdRes.fragment_container, CouponFragment.Factory.newInstance(couponCode, "TAG_DATA", null)).commit();
		}
	}

	@Override
	public void onSubscriptionClick(CreditItem item) {
		openCreditDetail(item);
	}

	@Override
	public void onActivateClick(EsimActivationCode activationCode) {
		getFragmentManager().beginTransaction().addToBackStack(null).add(IdRes.container, EsimActivationFragment.Companion.newInstance(activationCode)).commit();
	}

	@Override
	public void onItemClicked(RentPhoneNumber number) {
		getFragmentManager().beginTransaction().addToBackStack(null).add(IdRes.container, RentNumberFragment.Factory.newInstance(number, false)).commit();
	}

	@Override
	public void onCreditClick(CreditItem item) {
		openTopUpPage();
	}

	@Override
	public void onCallBundleClicked(CallBundle bundle) {
		getFragmentManager().beginTransaction().addToBackStack(null).add(IdRes.container, SubscriptionFragment.Companion.newInstance(bundle)).commit();
	}

	/**
	 * Only one account load runs at a time, and none runs while bundles are still loading. A new
	 * load clears the adapter in onSubscribe(), which would drop rows the bundles response is adding.
	 */
	public void loadAccount() {
		if (accountCall != null && !accountCall.isDisposed()) {
			return;
		}

		if (bundlesCall != null && !bundlesCall.isDisposed()) {
			return;
		}

		dataSource.fetchCurrentAccount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Account>() {
			@Override
			public void onNext(Account account) {
				// Rows are added after onSubscribe cleared the adapter. The spinner turned on
				// there is turned off by BundlesCallback, not here.
				addCreditItem(account);
				loadBundles(account);
				binding.setAccount(account);
			}

			@Override
			public void onError(Throwable e) {
				e.printStackTrace();
				CrashLogger.logException(e);

				// Without an activity there is nothing to show the error on, so the fallback below
				// is skipped too.
				if (getActivity() == null) {
					return;
				}

				// Network failures (IOException) also show the offline notice; the load still goes
				// on with the stored account below.
				if (e instanceof IOException) {
					((MainActivity) getActivity()).showOfflineNotice();
				}

				// Releases the handle so a later loadAccount is not blocked by this failed
				// request.
				cancelAccountRequest();

				// Falls back to the last stored account, so credit and bundles can still be shown.
				// Only when none is stored does the spinner stop and an error appear.
				Account account = AccountStore.loadAccount(getContext());
				if (account != null) {
					addCreditItem(account);
					loadBundles(account);
				} else {
					binding.setRefreshing(false);
					((MainActivity) getActivity()).showLoadError(e);
				}
			}

			@Override
			public void onComplete() {
				// Releases the handle so the next swipe or refresh event can load again.
				cancelAccountRequest();
			}

			@Override
			public void onSubscribe(Disposable d) {
				// The adapter is cleared when the request starts, not when data arrives, so the
				// list is empty while the account loads. The handle also goes into the inherited
				// disposables.
				adapter.clear();
				accountCall = d;
				disposables.add(d);
				binding.setRefreshing(true);
			}
		});
	}

	public void openDetailPage(String code, String transferHash) {
		getFragmentManager().beginTransaction().addToBackStack(null).add(IdRes.container, CouponFragment.Factory.newInstance(code, transferHash, null)).commit();
	}

	@Override
	public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Runs after onCreateView, because loadAccount uses the adapter and binding made there.
		loadAccount();
	}

	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);

		// Account reloads can come from other screens through the event bus; onRefreshEvent picks
		// which events count.
		subscription = EventBus.getInstance().observe().subscribe(item -> {
			onRefreshEvent(item);
		}, throwable -> logError(throwable));

		((MainActivity) getActivity()).handleDeepLink();
	}

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Repositories are built here, before onCreateView, because the row holder factories and
		// loadAccount need them.
		TokenStorage cache = new TokenStorage(getActivity());
		dataSource = new WelvaliaRepository(getApi(), getDatabaseService(), getContext(), cache);
		bundleService = new OrderApi(getApi());
		offerService = new OfferRepository(getApi());

		eventBus = new CountryRepository(getContext());

		eventBus.requestCountries(this);

		// Terms are accepted on the server once. The flag is set only on success, so after a
		// failure the request runs again on the next onCreate.
		if (!getSettings().isAgree()) {
			Account account = AccountStore.loadAccount(getActivity());

			dataSource.agreeTerms(account).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<EmptyResponse>() {
				@Override
				public void onNext(EmptyResponse emptyResponse) {
					getSettings().setAgree(true);
				}

				@Override
				public void onError(Throwable e) {
					e.printStackTrace();
				}

				@Override
				public void onComplete() {

				}

				@Override
				public void onSubscribe(Disposable d) {
					disposables.add(d);
				}
			});
		}
	}

	@Nullable
	@Override
	public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
		// recyclerView and refreshLayout are taken from the binding for the setup below.
		binding = AccountBinding.inflate(inflater, container, false);
		recyclerView = binding.recyclerView;
		refreshLayout = binding.swipeRefreshLayout;

		binding.titleText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Tapping the title opens account settings, or the limited-account message when
				// the stored account is limited.
				Account account = AccountStore.loadAccount(getActivity());

				if (account != null && account.getLimited() != null && account.getLimited()) {
					String message = getString(ResourceIds.limitedAccountMessage);
					pushFragment(MessageFragment.newInstance(message, false, 0));
				} else {
					getFragmentManager().beginTransaction().addToBackStack(null).replace(IdRes.container, new AccountSettingsFragment()).commit();
				}
			}
		});

		// Each factory gets this fragment, or a listener built here, as its click handler, so row
		// taps come back to the callbacks in this class.
		adapter = new AccountAdapter(new CreditItemViewHolder.CreditItemViewHolderFactory(this),
			new CallBundleHolder.Factory(eventBus, this),
			new RentNumberHolder.Factory(eventBus, this),
			new VirtualSimViewHolder.VirtualSimViewHolderFactory(eventBus, this),
			new ActivePlansHeaderHolder.Factory(),
			new PendingPlansHeaderHolder.Factory(),
			new NoActivePlansViewHolder.NoActivePlansViewHolderFactory(),
			new CallPendingHolder.Factory(eventBus),
			new GoToStoreViewHolder.GoToStoreViewHolderFactory(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// The store row opens the featured offer's coupon when there is one, or the
					// coupon screen with no code otherwise.
					if (adapter.getFeaturedOffer() != null) {
						openCouponPage(adapter.getFeaturedOffer().getCouponCode());
					} else {
						openCouponPage(null);
					}
				}
			}),
			new OfferViewHolder.OfferViewHolderFactory(new OfferViewHolder.OfferClickListener() {
				@Override
				public void onOfferSelected(final Offer offer) {
					// A null offer is ignored.
					if (offer != null) {
						openCouponPage(offer.getCouponCode());
					}
				}
			}),
			new EsimActivationCodeViewHolder.EsimActivationCodeViewHolderFactory(dataSource, eventBus, this),
			new SmsPlanViewHolder.SmsPlanViewHolderFactory(eventBus, this)
		);

		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setAdapter(adapter);

		// A swipe does nothing while an account or bundles request is running, because loadAccount
		// returns early then.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadAccount();
			}
		});

		refreshLayout.setColorSchemeColors(getResources().getColor(ColorRes.refreshColor));

		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// clear disposes the offer requests but keeps offerCalls usable, since this final field is
		// reused if the view is created again.
		offerCalls.clear();
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Undoes the event bus subscription made in onAttach.
		if (subscription != null && !subscription.isDisposed()) {
			subscription.dispose();
		}
	}

	/**
	 * Tries at once. If the number is not loaded yet, BundlesCallback tries again after the next
	 * bundles response.
	 */
	public void setPendingNumber(String remoteId) {
		this.pendingNumber = remoteId;

		openPendingNumber();
	}

	/**
	 * Package-private accessors used by BundlesCallback.
	 */
	AccountAdapter getAdapter() {
		return adapter;
	}

	AccountBinding getBinding() {
		return binding;
	}

	String getPendingNumber() {
		return pendingNumber;
	}

	/**
	 * Called from BundlesCallback.onSubscribe so that loadBundles and loadAccount can see the running
	 * bundles request.
	 */
	void setBundlesCall(Disposable call) {
		this.bundlesCall = call;
	}

	/**
	 * Lets BundlesCallback put its request in the fragment's disposables alongside the other
	 * requests.
	 */
	void addDisposable(Disposable call) {
		disposables.add(call);
	}

	/**
	 * Used by BundlesCallback on network errors; the listener decides what retry does.
	 */
	void showRetryDialog(RetryDialog.RetryListener listener) {
		showOfflineFragment(listener);
	}

	@Override
	public void onItemRemoved(RentPhoneNumber item) {
		// Opens the number's detail screen with true, as openPendingNumber does.
		getFragmentManager().beginTransaction().addToBackStack(null).add(IdRes.container, RentNumberFragment.Factory.newInstance(item, true)).commit();
	}

	@Override
	public void onCountriesReady(final List<Country> items) {

	}

	@Override
	public void onShareClick(EsimActivationCode item) {
		getFragmentManager().beginTransaction().addToBackStack(null).replace(IdRes.container, EsimDetailFragment.Companion.newInstance(item)).commit();
	}

	@Override
	public void onPlanSelected(SmsPlan item) {
		getFragmentManager().beginTransaction().addToBackStack(null).add(IdRes.container, SmsPlanDetailFragment.Companion.newInstance(item)).commit();
	}

	@Override
	public void onNumberClicked(@Nullable String item) {
		// Copies the given text as it is, with the copied-text label and message.
		ClipboardManager manager = (ClipboardManager) (getContext().getSystemService(Context.CLIPBOARD_SERVICE));

		manager.setPrimaryClip(ClipData.newPlainText(getContext().getString(ResourceIds.copiedText), item));

		((MainActivity) getActivity()).showInfoRes(ResourceIds.copiedText);
	}

	@Override
	public void onSimClicked(@Nullable VirtualSim item) {
		getFragmentManager().beginTransaction().addToBackStack(null).add(IdRes.container, VirtualSimDetailFragment.Companion.newInstance(item)).commit();
	}

	@Override
	public void onNumberCopied(String number) {
		// Unlike onNumberClicked, the number is passed through PhoneUtils.stripFormatting before
		// it is copied.
		ClipboardManager manager = (ClipboardManager) (getContext().getSystemService(Context.CLIPBOARD_SERVICE));

		manager.setPrimaryClip(ClipData.newPlainText(getContext().getString(ResourceIds.copiedNumber), PhoneUtils.stripFormatting(number)));

		((MainActivity) getActivity()).showInfoRes(ResourceIds.copiedNumber);
	}
}
