/*
 * Shows a country search in one container, passing an optional string filter list and a distinct
 * flag from the intent extras to CountrySearchFragment.
 */
package com.welvalia.welvalia.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import app.phone.CountrySearchFragment;

import app.resources.IdRes;
import app.resources.LayoutRes;

import java.util.ArrayList;

public class CountriesActivity extends BaseActivity
{
    @Override
    int getLayoutId()
    {
        return LayoutRes.activityContainer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        ArrayList<String> filter = null;
        // These defaults apply when no extras are sent: no filter and distinct true. A missing
        // "distinct" key also gives true.
        boolean distinct = true;

        if (getIntent().getExtras() != null)
        {
            filter = getIntent().getExtras().getStringArrayList("filter");
            distinct = getIntent().getExtras().getBoolean("distinct", true);
        }

        CountrySearchFragment fragment = CountrySearchFragment.newInstance(filter, distinct);

        // The fragment is built on every create but committed only on a fresh start, because after
        // recreation the fragment manager restores the earlier one.
        if (savedInstanceState == null)
        {
            getSupportFragmentManager().beginTransaction().replace(IdRes.fragmentContainer, fragment, "Countries").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).commit();
        }
    }
}
