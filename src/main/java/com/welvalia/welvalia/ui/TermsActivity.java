/*
 * Shows the privacy policy fragment in one container; onCreate adds it only on a fresh start,
 * because after recreation the fragment manager restores it.
 */
package com.welvalia.welvalia.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import app.onboarding.login.PrivacyPolicyFragment;

import app.resources.IdRes;
import app.resources.LayoutRes;

public class TermsActivity extends BaseActivity
{
    @Override
    int getLayoutId() {
        return LayoutRes.activityContainer;
    }

    public void showTerms() {
        // No back-stack entry, so back leaves the activity.
        getSupportFragmentManager().beginTransaction().replace(IdRes.fragmentContainer, PrivacyPolicyFragment.newInstance(), "TERMS").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null)
        {
            showTerms();
        }
    }
}
