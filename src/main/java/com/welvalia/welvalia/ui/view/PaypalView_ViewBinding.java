/*
 * Assigns PaypalView's checkbox from the view with id subscription_checkbox_paypal when
 * ButterKnife.bind runs in init. A missing id, or a view that is not an AppCheckBox, throws at
 * bind time.
 */
package com.welvalia.welvalia.ui.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.font.AppCheckBox;

public class PaypalView_ViewBinding implements Unbinder {

    @UiThread
    public PaypalView_ViewBinding(PaypalView target, View view) {
        target.subscriptionCheckbox = Utils.findRequiredViewAsType(view, R.id.subscription_checkbox_paypal, "field 'subscriptionCheckbox'", AppCheckBox.class);
    }

    public void unbind() {
    }
}
