/*
 * Assigns CardInputView's four AppInput fields and its subscription checkbox from the inflated
 * root by id when ButterKnife.bind runs in init. Any absent id or wrong view class throws during
 * binding with the field name in the message, and unbind clears nothing.
 */
package com.welvalia.welvalia.ui.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.font.AppCheckBox;

public class CardInputView_ViewBinding implements Unbinder {

    @UiThread
    public CardInputView_ViewBinding(CardInputView target, View view) {
        target.cardInput = Utils.findRequiredViewAsType(view, R.id.card_input, "field 'cardInput'", AppInput.class);
        target.nameInput = Utils.findRequiredViewAsType(view, R.id.name_input, "field 'nameInput'", AppInput.class);
        target.dateInput = Utils.findRequiredViewAsType(view, R.id.date_input, "field 'dateInput'", AppInput.class);
        target.cvvInput = Utils.findRequiredViewAsType(view, R.id.cvv_input, "field 'cvvInput'", AppInput.class);
        target.subscriptionCheckbox = Utils.findRequiredViewAsType(view, R.id.subscription_checkbox, "field 'subscriptionCheckbox'", AppCheckBox.class);
    }

    public void unbind() {
    }
}
