/*
 * Fills TopupFragment's package-private view fields from the inflated layout. The constructor
 * looks up each id in the source view and assigns the result, casting it to the field's type where
 * a class is given.
 */
package com.welvalia.welvalia.ui.fragments.topup;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.font.AppEditTextView;

public class TopupFragment_ViewBinding implements Unbinder {

    @UiThread
    public TopupFragment_ViewBinding(TopupFragment view, View source) {
        // Each quoted field name is the description ButterKnife's lookup uses to report a required
        // view that is missing. The back field needs no type argument because it is declared as a
        // plain View.
        view.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        view.couponInput = Utils.findRequiredViewAsType(source, R.id.coupon_input, "field 'couponInput'", AppEditTextView.class);
        view.applyCouponButton = Utils.findRequiredViewAsType(source, R.id.apply_coupon_button, "field 'applyCouponButton'", Button.class);
        view.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view.priceContainer = Utils.findRequiredViewAsType(source, R.id.price_container, "field 'priceContainer'", FrameLayout.class);
        view.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
        view.nextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'nextButton'", Button.class);
    }

    @Override
    public void unbind() {
    }

}
