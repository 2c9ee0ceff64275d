/*
 * Wires the onboarding fragment's four view fields from the inflated layout. Each ID is looked up
 * under source and cast to the field's type, and a missing view or a wrong type fails with an
 * exception that names the field.
 */
package com.welvalia.welvalia.ui.fragments.onboarding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.view.PageIndicatorsView;

public class LateOnboardingFragment_ViewBinding implements Unbinder {

    /**
     * Must run on the main thread, after source has been inflated from a layout that holds all
     * four IDs.
     */
    @UiThread
    public LateOnboardingFragment_ViewBinding(LateOnboardingFragment target, View source) {
        // View references
        target.nextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'nextButton'", Button.class);
        target.skipButton = Utils.findRequiredViewAsType(source, R.id.skip_button, "field 'skipButton'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.pageIndicatorsView = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'pageIndicatorsView'", PageIndicatorsView.class);
    }

    @Override
    public void unbind() {
    }
}
