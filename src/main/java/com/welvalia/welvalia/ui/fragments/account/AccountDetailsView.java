/*
 * Compound view that inflates `view_account_details` into itself and shows a name, phone and
 * email, plus an edit link. Each setter hides its text view when the value is null or empty, and
 * shows it otherwise. Tapping edit forwards to the listener registered with
 * `setAccountDetailsListener`.
 */
package com.welvalia.welvalia.ui.fragments.account;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.font.AppTextView;

public class AccountDetailsView extends ConstraintLayout {

    /**
     * Callback for a tap on the edit link.
     */
    public interface AccountDetailsListener {
        void onEditRequested();
    }

    @BindView(R.id.edit)
    AppTextView edit;

    @BindView(R.id.name)
    AppTextView name;

    @BindView(R.id.phone)
    AppTextView phone;

    @BindView(R.id.email)
    AppTextView email;


    /**
     * Null until `setAccountDetailsListener` is called. `onEditClicked` calls it without a null
     * check, so it must be set before the edit link can be tapped.
     */
    private AccountDetailsListener listener;

    /**
     * This constructor is used when the view is inflated from XML, and passes 0 as the default
     * style attribute.
     */
    public AccountDetailsView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        // The layout is attached to this view, so `bind(this, this)` finds its children under this
        // layout.
        ViewGroup.inflate(getContext(), R.layout.view_account_details, this);
        ButterKnife.bind(this, this);
        edit.setOnClickListener(this::onEditClicked);
    }

    private void onEditClicked(View view) {
        listener.onEditRequested();
    }

    public void setAccountDetailsListener(AccountDetailsListener listener) {
        this.listener = listener;
    }

    /**
     * A null or "" value sets the view to `GONE`, and the text is still set. `setName` and
     * `setPhone` follow the same rule.
     */
    public void setEmail(String email) {
        if (email != null && email.isEmpty() == false) {
            this.email.setVisibility(VISIBLE);
        } else {
            this.email.setVisibility(GONE);
        }
        this.email.setText(email);
    }

    public void setName(String name) {
        if (name != null && name.isEmpty() == false) {
            this.name.setVisibility(VISIBLE);
        } else {
            this.name.setVisibility(GONE);
        }
        this.name.setText(name);
    }

    public void setPhone(String phone) {
        if (phone != null && phone.isEmpty() == false) {
            this.phone.setVisibility(VISIBLE);
        } else {
            this.phone.setVisibility(GONE);
        }
        this.phone.setText(phone);
    }
}
