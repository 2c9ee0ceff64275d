/*
 * Displays one saved payment card: its type, number and expiry, with edit and delete buttons and a
 * default checkbox. initViews runs from every constructor. It inflates the layout, keeps the
 * children and routes the three clicks to private handlers that forward to a CardActionListener.
 * Callers fill the texts through the setters and supply the listener with setClickListener.
 */
package app.contacts2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvalia.welvalia.ui.font.AppCheckBox;
import com.welvalia.welvalia.ui.font.AppTextView;

import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.ResourceIds;

public class PaymentCardView extends FrameLayout
{
    AppTextView typeText;
    AppTextView numberText;
    AppTextView expiryText;
    AppTextView editButton;
    AppTextView deleteButton;
    AppCheckBox defaultCheckBox;
    /**
     * Set only by setClickListener. The click handlers call it without a null check, so it must be
     * set before the card can be tapped.
     */
    CardActionListener clickListener;

    public interface CardActionListener {
        void onEdit();
        void onDelete();
        void onSetDefault();
    }

    public PaymentCardView(@NonNull Context context) {
        this(context, null);
    }

    public PaymentCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setCheckVisibility(int checkVisibility) {
        defaultCheckBox.setVisibility(checkVisibility);
    }

    public void initViews()
    {
        View view = View.inflate(getContext(), LayoutRes.paymentCardView, null);

        typeText = view.findViewById(IdRes.cardType);
        numberText = view.findViewById(IdRes.cardNumber);
        expiryText = view.findViewById(IdRes.cardExpiry);
        editButton = view.findViewById(IdRes.editButton);
        deleteButton = view.findViewById(IdRes.deleteButton);
        defaultCheckBox = view.findViewById(IdRes.defaultCheckBox);

        editButton.setOnClickListener(this::onEditClick);
        deleteButton.setOnClickListener(this::onDeleteClick);
        defaultCheckBox.setOnClickListener(this::onSetDefaultClick);

        // The layout is inflated without a parent and then added as a child of this view.
        addView(view);
    }
    public boolean isDefaultChecked() {
        return defaultCheckBox.isChecked();
    }

    /**
     * Sets the checked state and the label together, and the caller supplies the label text.
     */
    public void setDefaultChecked(boolean checked, String defaultText) {
        this.defaultCheckBox.setChecked(checked);
        this.defaultCheckBox.setText(defaultText);
    }

    public void setClickListener(CardActionListener listener) {
        clickListener = listener;
    }

    public void setExpiryDate(String expiryDate) {
        // Shows the localized expiry label, a space, and then the given date exactly as passed.
        expiryText.setText(getContext().getString(ResourceIds.expiryDate) + " " + expiryDate);
    }

    public void setNumber(String number) {
        numberText.setText(number);
    }

    public void setType(String type) {
        typeText.setText(type);
    }

    private void onEditClick(View view) {
        clickListener.onEdit();
    }

    private void onDeleteClick(View view) {
        clickListener.onDelete();
    }

    /**
     * A tap on the checkbox reports onSetDefault without the checked state, so callers read that
     * state through isDefaultChecked.
     */
    private void onSetDefaultClick(View view) {
        clickListener.onSetDefault();
    }
}
