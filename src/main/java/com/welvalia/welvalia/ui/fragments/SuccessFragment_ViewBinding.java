/*
 * Fills SuccessFragment's `continueButton` from the inflated view when `ButterKnife.bind` is
 * called. `unbind` is empty, so the field keeps its reference.
 */
package com.welvalia.welvalia.ui.fragments;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;

public class SuccessFragment_ViewBinding implements Unbinder {
  @UiThread
  public SuccessFragment_ViewBinding(SuccessFragment target, View source) {
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.continue_button, "field 'continueButton'", Button.class);
  }

  @Override
  public void unbind() {
  }
}
