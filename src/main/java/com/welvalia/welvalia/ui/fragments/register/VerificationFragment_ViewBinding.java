/*
 * Looks up seven views in the verification screen's inflated layout by resource id and assigns
 * them to the fragment's fields, casting each to the field's declared type, so the fragment can
 * use them once this constructor returns.
 */
package com.welvalia.welvalia.ui.fragments.register;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.view.AppPinView;
import com.welvalia.welvalia.ui.view.BackText;
import com.welvalia.welvalia.ui.view.StepView;

public class VerificationFragment_ViewBinding implements Unbinder {
  @UiThread
  public VerificationFragment_ViewBinding(VerificationFragment target, View source) {
    // A required lookup throws when the id is absent from the layout; the edit button is kept as a
    // plain View, so no type cast is checked for it.
    target.editButton = Utils.findRequiredView(source, R.id.edit, "field 'editButton'");
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error, "field 'errorView'", TextView.class);
    target.resendButton = Utils.findRequiredViewAsType(source, R.id.resend, "field 'resendButton'", Button.class);
    target.verificationText = Utils.findRequiredViewAsType(source, R.id.verification_text, "field 'verificationText'", TextView.class);
    target.pinView = Utils.findRequiredViewAsType(source, R.id.code_confirm_input, "field 'pinView'", AppPinView.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", StepView.class);
    target.backText = Utils.findRequiredViewAsType(source, R.id.back, "field 'backText'", BackText.class);
  }

  @Override
  public void unbind() {
  }
}
