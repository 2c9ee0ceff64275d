/*
 * Finds the confirm and cancel buttons of the renewal stop screen by resource id and assigns them
 * to the fragment's fields as AppButton instances; the lookup throws if either id is missing or
 * the view has another type.
 */
package com.welvalia.welvalia.ui.fragments.renewal;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.font.AppButton;

public class RenewalStopConfirmationFragment_ViewBinding implements Unbinder {
  @UiThread
  public RenewalStopConfirmationFragment_ViewBinding(RenewalStopConfirmationFragment target,
      View source) {
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", AppButton.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", AppButton.class);
  }

  @Override
  public void unbind() {
  }
}
