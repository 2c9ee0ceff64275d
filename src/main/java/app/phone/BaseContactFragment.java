/*
 * Base fragment that gives subclasses the app-wide services held by the hosting activity's
 * Application, plus one progress dialog and one offline retry dialog. Each show method does
 * nothing while its dialog is already up, so callers can invoke them repeatedly. onStop clears the
 * shared disposables and dismisses both dialogs, so none of them outlives the visible lifecycle.
 * When the activity is created, a CallRequest built from this fragment is passed to the tracker if
 * it is valid.
 */
package app.phone;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.contacts.UserPrefs;
import app.dialog.RetryDialog;
import app.resources.ResourceIds;
import app.util.CallRequest;
import app.util.PaymentTracker;

import com.welvalia.welvalia.MMAplication;
import com.welvalia.welvalia.network.WelvaLiaAPI;
import com.welvalia.welvalia.network.ValidateAPI;
import com.welvalia.welvalia.room.DatabaseService;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base fragment with progress and offline dialogs.
 */
public class BaseContactFragment extends Fragment implements RetryDialog.RetryListener {

    /**
     * Subclasses add their Rx subscriptions here; onStop clears them, which disposes each one but
     * leaves the container usable, so subscriptions made before a stop must be made again after a
     * restart.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    private ProgressDialog progressDialog;
    private RetryDialog offlineFragment;

    public BaseContactFragment() {
    }

    public BaseContactFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Clearing the reference lets showOfflineFragment create a new dialog next time;
     * dismissAllowingStateLoss avoids the exception a plain dismiss throws once instance state is
     * saved.
     */
    private void dismissOfflineFragment() {
        if (offlineFragment != null && offlineFragment.isAdded()) {
            offlineFragment.dismissAllowingStateLoss();
            offlineFragment = null;
        }
    }

    /**
     * These getters cast the activity's Application to MMAplication and need an attached activity;
     * unlike getTracker they do not check for a missing activity.
     */
    protected WelvaLiaAPI getApi() {
        return ((MMAplication) getActivity().getApplication()).getWelvaliaApi();
    }

    protected DatabaseService getDatabaseService() {
        return ((MMAplication) getActivity().getApplication()).getDatabase();
    }

    /**
     * Returns null while detached, so callers outside the attached lifecycle must check the
     * result.
     */
    protected PaymentTracker getTracker() {
        if (getActivity() == null) {
            return null;
        }
        return ((MMAplication) getActivity().getApplication()).getTracker();
    }

    protected UserPrefs getSettings() {
        return ((MMAplication) getActivity().getApplication()).getPreferences();
    }

    protected ValidateAPI getValidateApi() {
        return ((MMAplication) getActivity().getApplication()).getValidateApi();
    }

    protected void goBack() {
        getActivity().onBackPressed();
    }

    /**
     * A dialog that exists but is no longer showing keeps its reference; showLoadingDialog then
     * replaces it with a new one.
     */
    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Reached only through the cancel listener, so only for dialogs shown with cancelable true.
     */
    protected void onProgressCancelled() {
        // Default - noop
    }

    @Override
    public void onDismissed() {
        // Default - noop
    }

    @Override
    public void onRetry() {
        // Default - noop
    }

    protected void showOfflineFragment() {
        showOfflineFragment(this);
    }

    /**
     * At most one offline dialog is added, as a child fragment tagged "OFFLINE";
     * commitAllowingStateLoss lets it be shown even after state is saved.
     */
    protected void showOfflineFragment(RetryDialog.RetryListener listener) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        if (offlineFragment != null && offlineFragment.isAdded()) {
            return;
        }

        offlineFragment = RetryDialog.newInstance(null, true);
        offlineFragment.setListener(listener);

        getChildFragmentManager().beginTransaction()
                .add(offlineFragment, "OFFLINE")
                .commitAllowingStateLoss();
    }

    protected void showLoading() {
        showLoadingDialog(false);
    }

    /**
     * showLoading passes false, so back presses cannot dismiss that dialog; with true, a cancel is
     * routed to onProgressCancelled.
     */
    protected void showLoadingDialog(boolean cancelable) {
        if (getActivity() == null) {
            return;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }

        this.progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(cancelable);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                onProgressCancelled();
            }

        });
        progressDialog.setMessage(getString(ResourceIds.loading));
        progressDialog.show();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getTracker() is not null here because the activity is attached by onActivityCreated.
        CallRequest intent = CallRequest.from(this);
        if (intent != null && intent.isValid()) {
            getTracker().track(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        // Subscriptions are disposed before the dialogs are dismissed, so no pending result is
        // delivered after teardown starts.
        disposables.clear();
        dismissProgress();
        dismissOfflineFragment();
        super.onStop();
    }

}
