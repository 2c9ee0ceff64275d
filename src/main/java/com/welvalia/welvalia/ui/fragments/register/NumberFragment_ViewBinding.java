/*
 * Assigns all ten bound view fields of a NumberFragment from its inflated layout. Each is looked
 * up by id as a required view and, except nextButton, checked against the field's type.
 * NumberFragment attaches listeners and text to these fields right after binding, so every id must
 * exist in fragment_number.
 */
package com.welvalia.welvalia.ui.fragments.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.font.AppCheckBox;
import com.welvalia.welvalia.ui.view.BackText;
import com.welvalia.welvalia.ui.view.RegistrationNumberInputView;
import com.welvalia.welvalia.ui.view.StepView;

public class NumberFragment_ViewBinding implements Unbinder {
  @UiThread
  public NumberFragment_ViewBinding(NumberFragment target, View source) {
    target.flagImage = Utils.findRequiredViewAsType(source, R.id.flag, "field 'flagImage'", ImageView.class);
    target.dropdown = Utils.findRequiredViewAsType(source, R.id.dropdown, "field 'dropdown'", ImageView.class);
    target.agreeCheckBox = Utils.findRequiredViewAsType(source, R.id.agree, "field 'agreeCheckBox'", AppCheckBox.class);
    target.agreeText = Utils.findRequiredViewAsType(source, R.id.agree_text, "field 'agreeText'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.registrationNumberInputView = Utils.findRequiredViewAsType(source, R.id.registration_number_input, "field 'registrationNumberInputView'", RegistrationNumberInputView.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'infoText'", TextView.class);
    // nextButton is found without a type check because the fragment only sets a click listener on
    // it.
    target.nextButton = Utils.findRequiredView(source, R.id.next, "field 'nextButton'");
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", StepView.class);
    target.backText = Utils.findRequiredViewAsType(source, R.id.back, "field 'backText'", BackText.class);
  }

  @Override
  public void unbind() {
  }
}
