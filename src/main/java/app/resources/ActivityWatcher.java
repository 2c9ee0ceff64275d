/*
 * Acts on lifecycle callbacks for MainActivity only. Each start subscribes to the shared EventBus,
 * and each stop disposes the most recently stored subscription, if there is one. An AuthEvent on
 * the bus stamps the current time and sets sessionActive; the next resume reads both to decide
 * whether to show the wait dialog. A BooleanHolder clears preferences, token storage and the
 * stored account, then passes the holder's flag to MainActivity.onLogout. The bus callback and the
 * lifecycle callbacks share backgroundSince, sessionActive and subscription.
 */
package app.resources;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import app.contacts.AccountStore;
import app.repository.TokenStorage;
import app.values.AuthEvent;
import app.values.BooleanHolder;
import app.values.EventBus;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.welvalia.welvalia.MMAplication;
import com.welvalia.welvalia.ui.MainActivity;

public class ActivityWatcher implements Application.ActivityLifecycleCallbacks {
    MMAplication app;
    public static final String TAG = "b";
    private static final int THREE_MINUTE = 180000;
    private static final int HALF_HOUR = 1800000;
    /**
     * -1 means there is no stamp. onActivityResumed only measures elapsed time while this value is
     * above zero.
     */
    private long backgroundSince = -1;
    private boolean sessionActive;
    private TokenStorage session;
    private Disposable subscription;

    public ActivityWatcher(MMAplication mApp) {
        app = mApp;
        session = new TokenStorage(app);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(final Activity activity) {
        if (activity instanceof MainActivity) {
            // Subscribes anew on every MainActivity start. The disposable passed to onSubscribe is kept so
            // onActivityStopped can dispose it.
            EventBus.getInstance().observe().subscribe(new Observer<Object>() {
                @Override
                public void onError(Throwable th) {
                    // Once onError runs, this subscriber gets no more events. Nothing arrives
                    // again until the next start subscribes anew.
                    th.printStackTrace();
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    subscription = disposable;
                }

                @Override
                public void onNext(Object event) {
                    if (event instanceof AuthEvent) {
                        // remember when the auth event arrived; checked again on resume
                        backgroundSince = System.currentTimeMillis();
                        sessionActive = true;
                    } else if (event instanceof BooleanHolder) {
                        // Clearing runs before onLogout, so onLogout already finds preferences,
                        // tokens and account emptied.
                        app.getPreferences().clear();
                        session.clear();
                        AccountStore.clearAccount(activity);
                        final boolean goRegister = ((BooleanHolder) event).getEnabled();
                        ((MainActivity) activity).onLogout(goRegister);
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResumed(final Activity activity) {
        if (activity instanceof MainActivity && !app.getPreferences().isDontAskRate() && sessionActive && backgroundSince > 0) {
            final long diff = System.currentTimeMillis() - backgroundSince;
            Log.d(TAG, "diff:" + diff);
            // Worked cases. A diff of 20000 keeps the stamp for a later resume. A diff of 200000
            // clears it and, since it lies between 180000 and 1800000, shows the dialog once. A
            // diff of 2000000 clears it with no dialog. Clearing leaves the local diff unchanged,
            // so the range test below still uses this resume's value.
            if (diff > 30000) {
                sessionActive = false;
                backgroundSince = -1;
            }
            if (diff > THREE_MINUTE && diff < HALF_HOUR) {
                ((MainActivity) activity).showWaitDialog();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity instanceof MainActivity && subscription != null) {
            subscription.dispose();
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
