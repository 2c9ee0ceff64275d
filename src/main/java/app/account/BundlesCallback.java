/*
 * Receives one bundles response for an account, turns it into adapter rows, then opens a waiting
 * rented number and stops the spinner. onSubscribe registers the request with the fragment so its
 * in-flight checks see it, and onComplete and onError release it. On a network error it offers a
 * retry that requests the same account's bundles again; other errors go to the activity's error
 * display.
 */
package app.account;

import com.welvalia.welvalia.model.Account;
import com.welvalia.welvalia.model.Bundles;
import com.welvalia.welvalia.model.CallBundle;
import com.welvalia.welvalia.model.CallPendingBundleModel;
import com.welvalia.welvalia.model.EsimActivationCode;
import com.welvalia.welvalia.model.RentPhoneNumber;
import com.welvalia.welvalia.model.SmsPlan;
import com.welvalia.welvalia.model.VirtualSim;
import com.welvalia.welvalia.ui.MainActivity;

import app.util.CrashLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

class BundlesCallback implements Observer<Bundles> {

	/**
	 * Kept so RetryCallback can reload bundles for the same account.
	 */
	final Account account;
	final AccountFragment accountFragment;

	BundlesCallback(AccountFragment accountFragmentArg, Account accountArg) {
		this.accountFragment = accountFragmentArg;
		this.account = accountArg;
	}

	@Override
	public void onNext(Bundles bundles) {
		// A missing list is replaced by an empty one, so its loop below simply adds nothing.
		List<CallBundle> bundleList = bundles.getCallBundles() != null ? bundles.getCallBundles() : new ArrayList<>();
		List<RentPhoneNumber> numbersList = bundles.getVirtualNumbers() != null ? bundles.getVirtualNumbers() : new ArrayList<>();
		List<EsimActivationCode> eSimList = bundles.getEsimBundles() != null ? bundles.getEsimBundles() : new ArrayList<>();
		List<SmsPlan> smsPlans = bundles.getSmsBundles() != null ? bundles.getSmsBundles() : new ArrayList<>();
		List<VirtualSim> virtualSims = bundles.getVirtualSims() != null ? bundles.getVirtualSims() : new ArrayList<>();

		for (CallBundle bundle : bundleList) {
			// Started bundles become active rows; the rest are wrapped as pending rows.
			if (bundle.isStarted()) {
				accountFragment.getAdapter().addCallBundle(bundle);
			} else {
				accountFragment.getAdapter().addPendingBundle(new CallPendingBundleModel(bundle));
			}
		}

		for (RentPhoneNumber phoneNumber : numbersList) {
			accountFragment.getAdapter().addPhoneNumber(phoneNumber);
		}

		for (EsimActivationCode item : eSimList) {
			accountFragment.getAdapter().addEsimCode(item);
		}

		for (SmsPlan item : smsPlans) {
			accountFragment.getAdapter().addSmsPlan(item);
		}

		// Virtual SIMs go to the adapter as one list rather than item by item.
		accountFragment.getAdapter().setVirtualSims(virtualSims);

		// The numbers just added may include the one waiting in pendingNumber.
		if (accountFragment.getPendingNumber() != null) {
			accountFragment.openPendingNumber();
		}

		accountFragment.getBinding().setRefreshing(false);
	}

	@Override
	public void onError(Throwable e) {
		e.printStackTrace();
		CrashLogger.logException(e);
		// Released before the retry dialog, so loadBundles, called on retry, is not stopped by the
		// in-flight check.
		accountFragment.cancelBundlesRequest();
		accountFragment.getBinding().setRefreshing(false);
		if (e instanceof IOException) {

			accountFragment.showRetryDialog(new RetryCallback(this));
		} else {
			((MainActivity) accountFragment.getActivity()).showLoadError(e);
		}
	}

	@Override
	public void onComplete() {
		accountFragment.cancelBundlesRequest();
	}

	@Override
	public void onSubscribe(Disposable d) {
		// Stored first so loadBundles and loadAccount see the request as running from here on.
		accountFragment.setBundlesCall(d);
		accountFragment.addDisposable(d);
		accountFragment.getBinding().setRefreshing(true);
	}
}
