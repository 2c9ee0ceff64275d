/*
 * Starts outgoing calls. callNumber first asks the backend API to set up a call to a normalised
 * "00" number, and on success opens the dialer on the configured prefix's access number. If the
 * request fails with anything other than HTTP 401, it falls back to openNumber, which dials the
 * destination directly. Both dial paths publish an AuthEvent on the event bus before launching an
 * activity. An optional CallListener is told when the request starts and when a response or
 * non-401 error arrives. UserPrefs supplies the caller's own number for callWithUserNumber.
 */
package app.contacts;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.welvalia.welvalia.model.MMConfig;
import com.welvalia.welvalia.model.User;
import com.welvalia.welvalia.network.WelvaLiaAPI;

import app.resources.DialIntent;
import app.resources.AccessNumberDialIntent;
import app.resources.ResourceIds;
import app.util.CrashLogger;
import app.values.AuthEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class CallLauncher {
    public static final String TAG = "b";
    private final WelvaLiaAPI api;
    private final MMConfig.Prefix prefix;
    /**
     * Only read, to get the stored user's phone.
     */
    private UserPrefs prefs;
    /**
     * May be null; every use checks for null first.
     */
    private CallListener listener;

    public CallLauncher(WelvaLiaAPI api, MMConfig.Prefix prefix, UserPrefs prefs) {
        this.api = api;
        this.prefix = prefix;
        this.prefs = prefs;
    }

    private Observable<Response<Void>> requestCall(String phone, String destinationTier, String destinationPhone) {
        return api.call(phone, destinationTier, destinationPhone);
    }

    private void postCallEvent() {
        app.values.EventBus.getInstance().publish(new AuthEvent());
    }

    private void startDialer(Activity activity) {
        // The event is published even if the dial activity then fails to start.
        postCallEvent();
        try {
            activity.startActivity(new AccessNumberDialIntent(prefix));
        } catch (ActivityNotFoundException e) {
            showError(activity, e);
            e.printStackTrace();
        }
    }

    private void showError(Context context, Exception e) {
        e.printStackTrace();
        // Each error shows the sys_again_later string as a short toast and is also sent to
        // CrashLogger.
        Toast.makeText(context, context.getString(ResourceIds.sys_again_later), Toast.LENGTH_SHORT).show();
        CrashLogger.logException(e);
    }

    public void callWithUserNumber(Activity activity, String destinationTier, String destinationPhone) {
        User user = prefs.getUser();
        if (user != null) {
            callNumber(activity, user.getPhone(), destinationTier, destinationPhone);
        } else {
            showError(activity, new RuntimeException("User not found"));
        }
    }

    public void openNumber(Activity activity, String destinationPhone) {
        // With a null activity, nothing is published or launched.
        if (activity == null) {
            return;
        }
        try {
            postCallEvent();
            activity.startActivity(new DialIntent(prefix, destinationPhone));
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            showError(activity, e);
        }
    }

    public void setListener(CallListener listener) {
        this.listener = listener;
    }

    public void callNumber(final Activity activity, String phone, String destinationTier, final String destinationPhone) {
        // Strips every non-digit and forces a "00" international prefix: "+372 555-123" becomes
        // "372555123" and then "00372555123", while "0044 20" becomes "004420" and is left as is.
        String numberToCall = destinationPhone.replaceAll("[^\\d]", "");
        if (!numberToCall.startsWith("00")) {
            numberToCall = "00" + numberToCall;
        }

        if (listener != null) {
            listener.onStart();
        }

        // The request runs on the IO scheduler and results are observed on the main thread, so
        // listener calls and startActivity happen on the UI thread.
        requestCall(phone, destinationTier, numberToCall)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<Void>>() {
                    @Override
                    public void onNext(Response<Void> data) {
                        if (listener != null) {
                            listener.onFinish();
                        }
                        Log.d(TAG, "call success");

                        try {
                            startDialer(activity);
                        } catch (IllegalArgumentException ex) {
                            showError(activity, ex);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        // A 401 returns early: there is no onFinish and no fallback dial, so a
                        // listener that got onStart hears nothing more.
                        if (e instanceof HttpException && ((HttpException) e).code() == 401) {
                            // ignore 401 errors
                            return;
                        }

                        if (listener != null) {
                            listener.onFinish();
                        }

                        // The fallback dials the original destinationPhone, not the
                        // "00"-normalised number.
                        openNumber(activity, destinationPhone);
                    }
                });
    }

    public interface CallListener {
        void onStart();
        void onFinish();
        void onCall();
    }
}
