/*
 * Runs when ButterKnife.bind is called for a PaymentIcon, and each found view is checked against
 * its field's class.
 */
package com.welvalia.welvalia.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;

/**
 * Binds PaymentIcon's icon ImageView and titleText TextView. Both ids are required.
 */
public class PaymentIcon_ViewBinding implements Unbinder {

    @UiThread
    public PaymentIcon_ViewBinding(PaymentIcon target, View view) {
        // The icon field takes the view with id background rather than an id matching the field
        // name, so a PaymentIcon layout must give its ImageView that id.
        target.icon = Utils.findRequiredViewAsType(view, R.id.background, "field 'icon'", ImageView.class);
        target.titleText = Utils.findRequiredViewAsType(view, R.id.title, "field 'titleText'", TextView.class);
    }

    public void unbind() {
    }
}
