/*
 * Shared base for the app's activities. Each subclass supplies a layout id that onCreate inflates
 * when it is positive, and gets getters that cast the Application to MMAplication to reach the API
 * client, tracker, config manager and preferences. attachBaseContext swaps in the language-wrapped
 * context before the activity uses it. The open* helpers start the next screen with its extras and
 * then finish the current one, so back does not return to it. On API 23 and later onCreate also
 * switches the system bars to dark icons.
 */
package com.welvalia.welvalia.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.contacts.ConfigManager;
import app.contacts.UserPrefs;
import app.util.PaymentTracker;

import com.welvalia.welvalia.MMAplication;
import com.welvalia.welvalia.network.WelvaLiaAPI;

public abstract class BaseActivity extends AppCompatActivity
{
    /**
     * Layout resource that onCreate inflates; a value of zero or less means onCreate sets no
     * content view.
     */
    abstract int getLayoutId();

    /**
     * Each getter casts the Application to MMAplication, so it throws ClassCastException if the
     * app runs under another Application class.
     */
    protected WelvaLiaAPI getApi()
    {
        return ((MMAplication)getApplication()).getWelvaliaApi();
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        // The wrapped context must be passed to super.attachBaseContext, so the activity's
        // resources come from the language chosen in UserPrefs.
        Context wrapped = UserPrefs.applyLanguage(newBase);
        super.attachBaseContext(wrapped);
    }

    public PaymentTracker getTracker()
    {
        return ((MMAplication)getApplication()).getTracker();
    }

    public ConfigManager getConfigManager()
    {
        return ((MMAplication)getApplication()).getConfigManager();
    }

    public UserPrefs getSettings()
    {
        return ((MMAplication)getApplication()).getPreferences();
    }

    public void openLauncher() {
        Intent intent = new Intent(this, LauncherActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The flag goes under "fraud", which LauncherActivity.onCreate reads so its first routing
     * shows the fraud warning.
     */
    public void openLauncherWithFraud(boolean fraud) {
        Intent intent = new Intent(this, LauncherActivity.class);
        intent.putExtra("fraud", fraud);
        startActivity(intent);
        finish();
    }

    public void openMainWithDeepLink(Uri deepLink)
    {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("deep_link", deepLink);
        startActivity(intent);

        finish();
    }

    public void openMainWithCode(Uri deepLink, String code)
    {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("deep_link", deepLink);
        startActivity(intent);

        finish();
    }

    public void openRegistration(Uri deepLink)
    {
        Intent intent = new Intent(this, RegistrationActivity.class);
        // A null link is left out, so RegistrationActivity.getDeepLink finds no key and returns
        // null.
        if (deepLink != null)
        {
            intent.putExtra("deep_link", deepLink);
        }
        startActivity(intent);

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        if (getLayoutId() > 0)
        {
            setContentView(getLayoutId());
        }

        // The light navigation bar flag exists from API 26, so O and later get dark icons on both
        // bars and M to N_MR1 only on the status bar. OR-ing keeps the flags already set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            View decorView = getWindow().getDecorView();
            getWindow().getDecorView().setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
