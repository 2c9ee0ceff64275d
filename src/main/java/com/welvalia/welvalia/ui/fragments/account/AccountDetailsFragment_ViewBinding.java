/*
 * Fills every view field of AccountDetailsFragment from the inflated layout when
 * `ButterKnife.bind` is called. `findRequiredViewAsType` looks up an id and casts it to the
 * field's type, throwing if the id is missing or the view has another type. `unbind` leaves all
 * fields set.
 */
package com.welvalia.welvalia.ui.fragments.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.view.AppInput;
import com.welvalia.welvalia.ui.view.BackText;

public class AccountDetailsFragment_ViewBinding implements Unbinder {
  @UiThread
  public AccountDetailsFragment_ViewBinding(AccountDetailsFragment target, View source) {
    // The `back` id must be a BackText, and the inputs must be AppInput, because the fragment
    // calls their own methods.
    target.backText = Utils.findRequiredViewAsType(source, R.id.back, "field 'backText'", BackText.class);
    target.navigationText = Utils.findRequiredViewAsType(source, R.id.navigation_text, "field 'navigationText'", TextView.class);
    target.phoneInput = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'phoneInput'", AppInput.class);
    target.nameInput = Utils.findRequiredViewAsType(source, R.id.name_input, "field 'nameInput'", AppInput.class);
    target.surnameInput = Utils.findRequiredViewAsType(source, R.id.surname_input, "field 'surnameInput'", AppInput.class);
    target.emailInput = Utils.findRequiredViewAsType(source, R.id.email_input, "field 'emailInput'", AppInput.class);
    target.currentPasswordInput = Utils.findRequiredViewAsType(source, R.id.current_password_input, "field 'currentPasswordInput'", AppInput.class);
    target.newPasswordInput = Utils.findRequiredViewAsType(source, R.id.new_password_input, "field 'newPasswordInput'", AppInput.class);
    target.repeatNewPasswordInput = Utils.findRequiredViewAsType(source, R.id.repeat_new_password_input, "field 'repeatNewPasswordInput'", AppInput.class);
    target.addressInput = Utils.findRequiredViewAsType(source, R.id.address_input, "field 'addressInput'", AppInput.class);
    // The language options and buttons are plain Views; they only receive click listeners, so no
    // cast is needed.
    target.english = Utils.findRequiredView(source, R.id.english, "field 'english'");
    target.polish = Utils.findRequiredView(source, R.id.polish, "field 'polish'");
    target.lithuanian = Utils.findRequiredView(source, R.id.lithuanian, "field 'lithuanian'");
    target.ukrainian = Utils.findRequiredView(source, R.id.ukrainian, "field 'ukrainian'");
    target.romanian = Utils.findRequiredView(source, R.id.romanian, "field 'romanian'");
    target.saveButton = Utils.findRequiredView(source, R.id.save_button, "field 'saveButton'");
    target.changeNumberDetails = Utils.findRequiredViewAsType(source, R.id.change_number_details, "field 'changeNumberDetails'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    target.cancelButton = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton'");
    target.logoutButton = Utils.findRequiredView(source, R.id.logout_button, "field 'logoutButton'");
  }

  /**
   * Nothing is cleared here; the bound fields keep their views.
   */
  @Override
  public void unbind() {
  }
}
