/*
 * Asks the user to rate the app through three buttons. Rate and later both record in the
 * activity's settings that the user should not be asked again; close only dismisses. Rate then
 * requests the Play in-app review flow and launches it on success. Otherwise it opens the store
 * listing with a market intent, falling back to a web address. The host must be a BaseActivity,
 * because markRated casts to it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.resources.LayoutRes;
import app.resources.IdRes;

import com.welvalia.welvalia.ui.BaseActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class RateAppDialog extends BaseDialogFragment {
    View rateButton;
    View laterButton;
    View closeButton;

    private void onRateClick(View v) {
        markRated();
        openStore();
    }

    private void onLaterClick(View v) {
        markRated();
        dismiss();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void openStore() {
        final ReviewManager flowRequest = ReviewManagerFactory.create(getContext());
        flowRequest.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> info) {
                // Stays true when the review request fails or the activity is gone, and then the
                // store link is used instead.
                boolean useLink = true;
                if (info.isSuccessful()) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        // The launch is not awaited; dismiss below runs right after it starts.
                        flowRequest.launchReviewFlow(activity, info.getResult());
                        useLink = false;
                    }
                }
                // The isAdded check keeps startActivity from running on a detached fragment, where
                // it would throw IllegalStateException.
                if (useLink && getActivity() != null && isAdded()) {
                    Uri uri = Uri.parse("market://details?id=" + "com.example.callapp");
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the store out of the back stack. NEW_DOCUMENT with
                    // MULTIPLE_TASK opens it in a separate task.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + "com.example.callapp")));
                    }
                }
                // Runs on every path, and only after the review task completes, so the dialog
                // stays up until then.
                dismiss();
            }
        });
    }

    private void markRated() {
        BaseActivity activity = (BaseActivity) getActivity();
        // A host that is not a BaseActivity makes this cast throw ClassCastException.
        activity.getSettings().setDontAskRate(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutRes.dialog_rate, container, false);
        rateButton = v.findViewById(IdRes.btn_rate);
        laterButton = v.findViewById(IdRes.btn_later);
        closeButton = v.findViewById(IdRes.btn_close);
        rateButton.setOnClickListener(this::onRateClick);
        laterButton.setOnClickListener(this::onLaterClick);
        closeButton.setOnClickListener(this::onCloseClick);
        return v;
    }

    @Override
    protected void configureWindow(Dialog dialog) {

    }
}
