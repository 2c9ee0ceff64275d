/*
 * Fills WarningFragment's back view, message text and report button from the inflated layout.
 * ButterKnife's `findRequiredView` helpers throw if an id is missing or has the wrong type.
 */
package com.welvalia.welvalia.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.font.AppButton;

public class WarningFragment_ViewBinding implements Unbinder {
  @UiThread
  public WarningFragment_ViewBinding(WarningFragment target, View source) {
    // `back` is looked up as a plain View with no cast, so any widget type works for that id.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.reportButton = Utils.findRequiredViewAsType(source, R.id.report_button, "field 'reportButton'", AppButton.class);
  }

  /**
   * Nothing is cleared here; the bound fields keep their views.
   */
  @Override
  public void unbind() {
  }
}
