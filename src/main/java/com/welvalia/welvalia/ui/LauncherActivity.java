/*
 * Startup screen that decides where the user goes next. If the intent carries an offer, message or
 * renewal value, it moves on at once. Otherwise it waits for a dynamic link lookup or a 6-second
 * timer, then, after an optional notification prompt, routes on the config update status, which
 * can also arrive later through the local CONFIG_UPDATE broadcast. Up-to-date and soft-update
 * statuses lead, after a short delay, to MainActivity or to registration, depending on whether a
 * confirmed user is stored. Hard-update and network errors show an error fragment or an offline
 * dialog. The running flag stops further routing once back is pressed or the activity is
 * destroyed.
 */
package com.welvalia.welvalia.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.contacts.ConfigManager;
import app.dialog.RetryDialog;
import app.onboarding.login.OnboardingFragment;
import app.phone.MessageFragment;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.util.NetworkUtils;

import com.welvalia.welvalia.model.Message;
import com.welvalia.welvalia.model.Offer;
import com.welvalia.welvalia.model.OnboardingType;
import com.onesignal.OneSignal;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import java.util.Timer;
import java.util.TimerTask;

public class LauncherActivity extends BaseActivity {

    /**
     * Receives CONFIG_UPDATE broadcasts; it is registered in onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver statusReceiver;

    /**
     * Read from the "fraud" extra and used up by the first routeByStatus, which shows the warning
     * once and then clears the flag.
     */
    private boolean fraud;

    /**
     * Created on the main thread, so posted work runs there; it carries the timer's init call and
     * the delayed main launch.
     */
    private Handler handler = new Handler();

    /**
     * Non-null only while the first init is pending; init cancels it and sets it to null.
     */
    private Timer timer;
    /**
     * Cleared by a back press and by onDestroy, so later broadcasts, dialog dismissals and the
     * delayed launch do nothing.
     */
    private boolean running = true;
    /**
     * Set from a dynamic link result and forwarded to MainActivity or to registration.
     */
    private Uri deepLink = null;
    private RetryDialog offlineDialog;
    /**
     * Offer, message, renewVn and phoneNumber are forwarded as extras to MainActivity; any of the
     * first three being present skips the waiting stage.
     */
    private Offer offer = null;
    private Message message = null;
    private String renewVn = null;
    private String phoneNumber = null;

    /**
     * init is reached, on the main thread, from the 6-second timer or from a dynamic link
     * callback; whichever comes second finds the timer gone and does nothing, so routing starts
     * once.
     */
    private void init()
    {
        if (timer == null)
        {
            return;
        }
        timer.cancel();
        timer = null;

        // When notifications are disabled, routing waits for the permission prompt's answer; the
        // answer is ignored, so routing starts either way.
        if (!OneSignal.getDeviceState().areNotificationsEnabled())
        {
            OneSignal.promptForPushNotifications(true, new OneSignal.PromptForPushNotificationPermissionResponseHandler() {
                @Override
                public void response(boolean success) {
                    startRouting();
                }
            });
        }
        else
        {
            startRouting();
        }
    }

    private void startRouting()
    {
        // Routing runs again whenever the back stack empties, so popping a warning or error
        // fragment repeats the status check.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                LauncherActivity.this.onBackStackChanged();
            }
        });

        routeByStatus(getConfigManager().getUpdateStatus());
    }

    private void routeByStatus(int status)
    {
        if (!running)
        {
            return;
        }

        // Fraud comes first: the warning goes on the back stack and the flag is cleared, so
        // popping it reaches routeByStatus again through onBackStackChanged and routing continues
        // on the status.
        if (fraud)
        {
            showWarning(getString(ResourceIds.fraudWarning), true);

            fraud = false;

            return;
        }

        // Routes on the config update status
        switch (status)
        {
            case ConfigManager.STATUS_UP_TO_DATE:
            {
                scheduleMainLaunch();
                break;
            }
            case ConfigManager.STATUS_ERROR_SOFT_UPDATE:
            case ConfigManager.STATUS_ERROR_SOFT_UPDATE_NETWORK:
            {
                scheduleMainLaunch();
                break;
            }
            // A hard update needs the network: offline shows the retry dialog, online shows the
            // error fragment with code 0 and no forced type.
            case ConfigManager.STATUS_ERROR_HARD_UPDATE:
            {
                if (!NetworkUtils.isConnected(this))
                {
                    showOfflineDialog();
                }
                else
                {
                    appError(0, null);
                }

                break;
            }
            case ConfigManager.STATUS_ERROR_UPDATE_NETWORK:
            {
                showOfflineDialog();
                break;
            }
        }
    }

    private void onBackStackChanged()
    {
        // Only an empty back stack starts routing again, so routing waits until the last pushed
        // fragment is gone.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0)
        {
            routeByStatus(getConfigManager().getUpdateStatus());
        }
    }

    @Override
    public void onBackPressed()
    {
        // running is cleared before the pop, so any routing the pop starts returns at once; the
        // activity then finishes even if a fragment was popped.
        running = false;
        super.onBackPressed();
        finish();
    }

    @Override
    int getLayoutId() {
        return LayoutRes.activityLauncher;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // These values only feed the log line; dp is pixels divided by density, so for example
        // 1080 px at density 3 gives 360.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float dh = metrics.heightPixels;
        float density = metrics.density;
        float dw = metrics.widthPixels / density;
        float dp = dh / density;

        statusReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // A broadcast without STATUS gives -1.
                int status = intent.getIntExtra("STATUS", -1);
                routeByStatus(status);
            }
        };

        LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver, new IntentFilter("CONFIG_UPDATE"));

        // The number read from the launching intent is forwarded to MainActivity as
        // "phone_number".
        phoneNumber = PhoneNumberUtils.getNumberFromIntent(getIntent(), this);

        Log.i("Display size", "w: " + (int) dw + ", h: " + (int) dp);


        boolean fromDeepLink = false;

        if (getIntent().getExtras() != null)
        {
            offer = (Offer) getIntent().getExtras().getSerializable("offer");
            message = (Message) getIntent().getExtras().getSerializable("message");
            renewVn = getIntent().getExtras().getString("renew_vn");

            // Any of the three extras skips the timer and the dynamic link lookup, so init never
            // runs and the notification prompt and status routing are skipped.
            if (offer != null || message != null || renewVn != null)
            {
                fromDeepLink = true;
                // deepLink is still null here, so only the intent extras travel on.
                continueToMain(true);
            }
        }

        if (!fromDeepLink)
        {
            if (getIntent().getExtras() != null)
            {
                // The fraud flag is read only on this path, since the other path never reaches
                // routeByStatus.
                fraud = getIntent().getExtras().getBoolean("fraud");
            }

            // The timer runs on its own thread and posts init to the handler, so init always runs
            // on the main thread, as the dynamic link callbacks do.
            timer = new Timer();
            timer.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    handler.post(LauncherActivity.this::init);
                }
            }, 6000);

            // Listeners bound to the activity are removed when it stops, so a late result cannot
            // call init after that.
            FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent()).addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                @Override
                public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                    // Get deep link from result (may be null if no link is found)
                    if (pendingDynamicLinkData != null) {
                        deepLink = pendingDynamicLinkData.getLink();
                    }

                    init();
                }
            }).addOnFailureListener(this, new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    e.printStackTrace();

                    init();
                }
            });
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Together with the timer cancel and the handler clear below, this stops a pending init or
        // the delayed main launch from running after destruction.
        running = false;

        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);

        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only the stored fields change; getIntent still returns the first intent, and routing is
        // not restarted. Extras missing from the new intent overwrite the stored values with null.
        if (intent.getExtras() != null)
        {
            Offer offer = (Offer) intent.getExtras().getSerializable("offer");
            Message message = (Message) intent.getExtras().getSerializable("message");
            String renewVn = intent.getExtras().getString("renew_vn");

            this.offer = offer;
            this.message = message;
            this.renewVn = renewVn;
            this.phoneNumber = PhoneNumberUtils.getNumberFromIntent(intent, this);
        }
    }

    @Override
    protected void onPause()
    {
        // The listener is detached before dismissing, so the dismissal does not call routeByStatus
        // while the activity pauses.
        if (offlineDialog != null && offlineDialog.isAdded())
        {
            offlineDialog.setListener(null);
            offlineDialog.dismissAllowingStateLoss();
        }

        super.onPause();
    }

    private void launchMainActivity(boolean isDeepLink)
    {
        Intent intent = new Intent(this, MainActivity.class);

        // Deep-link launches bring an existing MainActivity to the front; normal launches clear
        // the task so MainActivity becomes its root.
        if (isDeepLink)
        {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        else
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        // Action and data come from the launching intent, and all five extras are added even when
        // null.
        intent.setAction(getIntent().getAction());
        intent.setData(getIntent().getData());
        intent.putExtra("deep_link", deepLink);
        intent.putExtra("offer", offer);
        intent.putExtra("message", message);
        intent.putExtra("renew_vn", renewVn);
        intent.putExtra("phone_number", phoneNumber);

        startActivity(intent);

        finish();
    }

    private void proceedToMain()
    {
        continueToMain(false);
    }

    private void continueToMain(boolean isDeepLink)
    {
        // With no stored user, or an unconfirmed one, the OneSignal external user id is removed
        // and registration opens with the deep link.
        if (getSettings().getUser() == null || !getSettings().isUserConfirmed())
        {
            OneSignal.removeExternalUserId();
            openRegistration(deepLink);
        }
        else
        {
            launchMainActivity(isDeepLink);
        }
    }

    private void scheduleMainLaunch()
    {
        // When this activity is not the task root and was started as a plain launcher entry, main
        // opens at once; otherwise it opens after 3 seconds, unless running has been cleared by
        // then.
        if (!isTaskRoot()
                && getIntent() != null
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN))
        {
            proceedToMain();
        }
        else
        {
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (running)
                    {
                        proceedToMain();
                    }
                }
            }, 3000);
        }
    }

    private void showOfflineDialog()
    {
        offlineDialog = new RetryDialog();
        // Dismissing the dialog runs routing again with the config manager's current status.
        offlineDialog.setListener(new RetryDialog.RetryListener() {
            @Override
            public void onRetry() {

            }

            @Override
            public void onDismissed() {
                routeByStatus(getConfigManager().getUpdateStatus());
            }
        });
        offlineDialog.show(getSupportFragmentManager(), "offline");
    }

    public void showWarning(String warning, boolean cancellable)
    {
        // Pushed onto the back stack, so popping it empties the stack and onBackStackChanged
        // resumes routing.
        getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(IdRes.fragmentContainer, MessageFragment.newInstance(warning, cancellable, 1), "WARNING").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).commit();
    }
    
    public void appError(int code, OnboardingType forceType)
    {
        // Also pushed onto the back stack, so leaving the error fragment repeats the status check.
        getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(IdRes.fragmentContainer, OnboardingFragment.newInstance(code, forceType, null), "ERROR").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).commit();
    }
}
