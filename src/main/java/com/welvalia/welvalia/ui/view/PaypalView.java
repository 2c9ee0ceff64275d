/*
 * Wraps an inflated view_paypal layout whose only bound child is a subscription checkbox; every
 * constructor inflates and binds it through init. The checkbox's visibility, label, checked state
 * and click listener are all set through this view, and isSubscriptionChecked reads its state
 * back.
 */
package com.welvalia.welvalia.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.font.AppCheckBox;

public class PaypalView extends FrameLayout {
    public PaypalView(@NonNull Context context) {
        this(context, null);
    }

    public PaypalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaypalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @BindView(R.id.subscription_checkbox_paypal)
    AppCheckBox subscriptionCheckbox;

    public void setCheckboxVisibility(int visibility) {
        subscriptionCheckbox.setVisibility(visibility);
    }

    public void init() {
        View view = inflate(getContext(), R.layout.view_paypal, null);
        ButterKnife.bind(this, view);
        addView(view);
    }

    public boolean isSubscriptionChecked() {
        return subscriptionCheckbox.isChecked();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        subscriptionCheckbox.setOnClickListener(l);
    }

    /**
     * Sets the checkbox label, then its state as setSubscriptionCheckbox does.
     */
    public void setSubscription(boolean checked, String label) {
        subscriptionCheckbox.setText(label);
        setSubscriptionCheckbox(checked);
    }

    public void setSubscriptionCheckbox(final boolean checked) {
        // post defers setChecked to a later turn of the UI thread's message queue.
        // isSubscriptionChecked read right after this call still returns the old state, while the
        // label set in setSubscription applies at once.
        post(new Runnable() {
            @Override
            public void run() {
                subscriptionCheckbox.setChecked(checked);
            }
        });
    }
}
