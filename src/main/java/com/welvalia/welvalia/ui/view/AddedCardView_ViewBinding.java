/*
 * Assigns AddedCardView's six view fields from the given root view by id when
 * ButterKnife.bind(target, view) runs, checking each found view against the field's class. A
 * missing id or a view of another class makes findRequiredViewAsType throw with the field name in
 * the message. unbind does nothing, so the fields keep their views.
 */
package com.welvalia.welvalia.ui.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.font.AppCheckBox;
import com.welvalia.welvalia.ui.font.AppTextView;

public class AddedCardView_ViewBinding implements Unbinder {

    @UiThread
    public AddedCardView_ViewBinding(AddedCardView target, View view) {
        target.type = Utils.findRequiredViewAsType(view, R.id.card_type, "field 'type'", AppTextView.class);
        target.number = Utils.findRequiredViewAsType(view, R.id.card_number, "field 'number'", AppTextView.class);
        target.expiryDate = Utils.findRequiredViewAsType(view, R.id.card_date, "field 'expiryDate'", AppTextView.class);
        target.change = Utils.findRequiredViewAsType(view, R.id.change, "field 'change'", AppTextView.class);
        target.delete = Utils.findRequiredViewAsType(view, R.id.delete, "field 'delete'", AppTextView.class);
        target.subscriptionCheckbox = Utils.findRequiredViewAsType(view, R.id.added_card_subscription_checkbox, "field 'subscriptionCheckbox'", AppCheckBox.class);
    }

    public void unbind() {
    }
}
