package com.welvalia.welvalia.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ColorRes;
import app.resources.DrawableRes;
import app.resources.IdRes;
import app.resources.LayoutRes;

/**
 * Payment option tile with an icon and a title. setActive and setInactive switch the text colour
 * and the image together.
 */
public class PaymentIcon extends FrameLayout {

    ImageView icon;
    TextView titleText;

    public PaymentIcon(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentIcon(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void initViews() {
        // With a null parent, the layout root's layout_ attributes are dropped. addView then gives
        // it FrameLayout's default params.
        View view = View.inflate(getContext(), LayoutRes.view_payment_icon, null);
        addView(view);
        icon = view.findViewById(IdRes.payment_image);
        titleText = view.findViewById(IdRes.payment_title);
    }

    /**
     * Colour and image change together, so a tile never mixes active and inactive styling.
     */
    public void setInactive() {
        titleText.setTextColor(getResources().getColor(ColorRes.payment_inactive_text));
        icon.setImageResource(DrawableRes.payment_inactive);
    }

    public void setActive() {
        titleText.setTextColor(getResources().getColor(ColorRes.payment_active_text));
        icon.setImageResource(DrawableRes.payment_active);
    }

    /**
     * resId must be a string resource id.
     */
    public void setTitle(int resId) {
        titleText.setText(resId);
    }
}
