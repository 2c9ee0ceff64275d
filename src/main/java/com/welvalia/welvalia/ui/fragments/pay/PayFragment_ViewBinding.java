/*
 * Connects PayFragment's ten view fields to the views under the inflated source, keyed by view ID,
 * and keeps the target so unbind can clear those fields later. After unbind every field is null,
 * so the fragment must not touch these views once unbinding has run.
 */
package com.welvalia.welvalia.ui.fragments.pay;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.a_2;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.view.ChatView;
import com.welvalia.welvalia.ui.view.PaymentIcon;

public class PayFragment_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the same fragment; the constructor must run before unbind.
     */
    private PayFragment target;

    @UiThread
    public PayFragment_ViewBinding(PayFragment target, View source) {
        this.target = target;
        target.back = a_2.b(source, R.id.back, "field 'back'");

        // View references
        target.total = a_2.c(source, R.id.total, "field 'total'", TextView.class);
        target.confirmButton = a_2.c(source, R.id.confirm, "field 'confirmButton'", AppButton.class);
        target.goBackButton = a_2.c(source, R.id.go_back, "field 'goBackButton'", AppButton.class);
        target.recyclerView = a_2.c(source, R.id.order_list, "field 'recyclerView'", RecyclerView.class);
        target.cardIcon = a_2.c(source, R.id.card_icon, "field 'cardIcon'", PaymentIcon.class);
        target.paypalIcon = a_2.c(source, R.id.paypal_icon, "field 'paypalIcon'", PaymentIcon.class);
        target.bankIcon = a_2.c(source, R.id.bank_icon, "field 'bankIcon'", PaymentIcon.class);
        target.paymentContainer = a_2.c(source, R.id.payment_container, "field 'paymentContainer'", FrameLayout.class);
        target.chat = a_2.c(source, R.id.chat, "field 'chat'", ChatView.class);
    }

    @Override
    public void unbind() {
        // Clears each field that the constructor set, one for one, so the fragment stops holding
        // its old views; any field added to the constructor needs a matching line here.
        PayFragment target = this.target;
        target.back = null;
        target.total = null;
        target.confirmButton = null;
        target.goBackButton = null;
        target.recyclerView = null;
        target.cardIcon = null;
        target.paypalIcon = null;
        target.bankIcon = null;
        target.paymentContainer = null;
        target.chat = null;
    }
}
