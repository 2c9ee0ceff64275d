/*
 * Shows one saved payment card inside this FrameLayout: type, number and expiry date text, change
 * and delete actions, and a subscription checkbox. Every constructor runs init, which inflates the
 * item layout, binds its children through ButterKnife and routes the three clicks to private
 * handlers. Those handlers forward to one CardActionListener. Callers fill the text through the
 * setters and read the checkbox back with isSubscriptionChecked.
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
import com.welvalia.welvalia.ui.font.AppTextView;

public class AddedCardView extends FrameLayout {
    public AddedCardView(@NonNull Context context) {
        this(context, null);
    }

    public AddedCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddedCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @BindView(R.id.card_type) AppTextView type;
    @BindView(R.id.card_number)
    AppTextView number;

    @BindView(R.id.card_date)
    AppTextView expiryDate;

    @BindView(R.id.delete)
    AppTextView delete;

    @BindView(R.id.change)
    AppTextView change;

    @BindView(R.id.added_card_subscription_checkbox)
    AppCheckBox subscriptionCheckbox;

    /**
     * Each handler calls clickListener with no null check, so setClickListener must be called
     * before the user can tap change, delete or the checkbox.
     */
    private void onChangeClicked(View v) {
        clickListener.onChange();
    }

    private void onDeleteClicked(View v) {
        clickListener.onDelete();
    }

    private void onCheckboxClicked(View v) {
        clickListener.onCheckboxClick();
    }

    public void setCheckboxVisibility(int visibility) {
        subscriptionCheckbox.setVisibility(visibility);
    }

    /**
     * Binding has to come before the setOnClickListener calls, since change, delete and
     * subscriptionCheckbox stay null until ButterKnife fills them from the inflated view. The
     * layout is inflated with no parent and then added, so the item gets this FrameLayout's
     * default layout params.
     */
    public void init() {
        View view = inflate(getContext(), R.layout.item_added_card, null);
        ButterKnife.bind(this, view);

        change.setOnClickListener(v -> onChangeClicked(v));
        delete.setOnClickListener(v -> onDeleteClicked(v));
        subscriptionCheckbox.setOnClickListener(v -> onCheckboxClicked(v));
        addView(view);
    }

    public boolean isSubscriptionChecked() {
        return subscriptionCheckbox.isChecked();
    }

    CardActionListener clickListener;

    public void setClickListener(CardActionListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * The shown text is the EXPIRY_DATE string, one space, then date exactly as passed; no
     * formatting is applied here.
     */
    public void setExpiryDate(String date) {
        expiryDate.setText(getContext().getString(R.string.EXPIRY_DATE) + " " + date);
    }

    public void setNumber(String number) {
        this.number.setText(number);
    }

    public void setSubscriptionCheckbox(boolean isChecked) {
        subscriptionCheckbox.setChecked(isChecked);
    }

    public void setType(String type) {
        this.type.setText(type);
    }

    public interface CardActionListener {
        void onChange();

        void onDelete();

        void onCheckboxClick();
    }
}
