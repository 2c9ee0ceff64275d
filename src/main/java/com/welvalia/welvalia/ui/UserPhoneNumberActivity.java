/*
 * Runs a two-step phone flow, number entry and then PIN verification for the entered phone, with
 * both steps pushed onto the back stack. A back-stack listener finishes the activity once the
 * stack is empty, so backing out of the first step closes it.
 */
package com.welvalia.welvalia.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.resources.IdRes;
import app.resources.LayoutRes;
import app.verification.PinVerificationFragment;
import app.verification.PhoneEntryFragment;

import com.welvalia.welvalia.model.Country;

public class UserPhoneNumberActivity extends BaseActivity
{
    @Override
    int getLayoutId()
    {
        return LayoutRes.activityContainer;
    }

    public void showNumberEntry()
    {
        getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(null)
                .replace(IdRes.fragmentContainer, PhoneEntryFragment.newInstance(), "NUMBER")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                .commitAllowingStateLoss();
    }

    public void showVerification(String phone, Country country)
    {
        getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(null)
                .replace(IdRes.fragmentContainer, PinVerificationFragment.newInstance(phone), "VERIFICATION")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // On a fresh start the number entry becomes the only back-stack entry; after recreation
        // the restored stack is kept.
        if (savedInstanceState == null)
        {
            showNumberEntry();
        }

        // The listener is registered on every create, recreation included, since listeners are not
        // restored with the fragment state.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Popping the first step leaves zero entries, so the activity closes instead of
                // showing an empty container.
                if(getSupportFragmentManager().getBackStackEntryCount() <= 0)
                {
                    finish();
                }
            }
        });
    }
}
