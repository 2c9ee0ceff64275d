/*
 * Assigns the three bound view fields of an ErrorFragment from its inflated layout, finding each
 * by id as a required view of the stated type. ErrorFragment attaches listeners to these fields
 * right after binding, so the layout must contain every id.
 */
package com.welvalia.welvalia.ui.fragments.register;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.view.BackText;
import com.welvalia.welvalia.ui.view.StepView;

public class ErrorFragment_ViewBinding implements Unbinder {
  @UiThread
  public ErrorFragment_ViewBinding(ErrorFragment target, View source) {
    target.sendEmail = Utils.findRequiredViewAsType(source, R.id.send_email, "field 'sendEmail'", Button.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", StepView.class);
    target.backText = Utils.findRequiredViewAsType(source, R.id.back, "field 'backText'", BackText.class);
  }

  @Override
  public void unbind() {
  }
}
