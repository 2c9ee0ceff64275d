/*
 * Receives the bundle list requested by AccountFragment.loadCredits and turns each bundle into a
 * card. It keeps the phone, pin and account so a retry can send the same request again. b()
 * publishes the request into the fragment's guard and disposables. e() appends the cards and stops
 * the spinner. d() either offers an offline retry or passes the error to MainActivity.
 */
package com.welvalia.welvalia.ui.fragments.account;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.util.ErrorLogger;
import com.welvalia.welvalia.model.Account;
import com.welvalia.welvalia.model.CallBundle;
import com.welvalia.welvalia.ui.MainActivity;

import d.a.d_2;
import d.a.g.b_2;

import java.util.List;

import retrofit.RetrofitError;

class BundleCallback implements d_2<List<CallBundle>> {

    /**
     * Package-visible so RetryListener can read them for the retry.
     */
    final AccountFragment fragment;
    final String phone;
    final String pin;
    final Account account;

    BundleCallback(AccountFragment fragment, String phone, String pin, Account account) {
        this.fragment = fragment;
        this.phone = phone;
        this.pin = pin;
        this.account = account;
    }

    @Override
    public void a() {
        fragment.cancelCreditsRequest();
    }

    @Override
    public void b(b_2 disposable) {
        // Makes loadAccount and loadCredits return early until a() or d() clears it.
        fragment.creditsDisposable = disposable;
        fragment.disposables.c(disposable);
        fragment.swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void e(List<CallBundle> bundles) {
        for (CallBundle bundle : bundles) {
            CreditItem creditItem = new CreditItem(CreditItem.Type.BUNDLE);
            // Shows the seconds left as whole minutes. For an integral seconds value the division
            // truncates, so 150 seconds becomes "2" followed by the minutes-left text.
            String title = bundle.getLeftSeconds() / 60l + " " + fragment.getActivity().getString(R.string.MINUTES_LEFT);
            creditItem.setCreditText(title);
            creditItem.setBundleTitle(bundle.getTitle());
            creditItem.setBundle(bundle);

            // Country code for the flag: fixed for "free2000", else the package name's first two letters
            if (bundle.getPackageName().equalsIgnoreCase("free2000")) {
                creditItem.setCountryCode("Lt");
            } else {
                // Assumes every other package name has at least two characters; substring throws
                // otherwise.
                creditItem.setCountryCode(bundle.getPackageName().substring(0, 2));
            }

            fragment.creditAdapter.addItem(creditItem);
        }

        // Also runs for an empty list, so the spinner always stops after a successful response.
        fragment.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void d(Throwable e) {
        e.printStackTrace();
        ErrorLogger.log(e);

        // Clears the guard before the dialog so that onRetry's loadCredits is not blocked.
        fragment.cancelCreditsRequest();
        fragment.swipeRefreshLayout.setRefreshing(false);

        if (e instanceof RetrofitError && ((RetrofitError)e).getKind() == RetrofitError.Kind.NETWORK) {
            // A network error shows only the retry dialog and returns before handleError.
            fragment.showOfflineDialog(new RetryListener(this));
            return;
        }
        ((MainActivity)fragment.getActivity()).handleError(e);
    }
}
