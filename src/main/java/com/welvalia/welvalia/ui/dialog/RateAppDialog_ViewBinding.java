/*
 * Connects three views of a rate-app dialog layout to the fields of a RateAppDialog, so that
 * dialog can use them once its view exists.
 */
package com.welvalia.welvalia.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;

public class RateAppDialog_ViewBinding implements Unbinder {
  @UiThread
  public RateAppDialog_ViewBinding(RateAppDialog target, View source) {
    target.rate = Utils.findRequiredView(source, R.id.rate, "field 'rate'");
    target.dontAsk = Utils.findRequiredView(source, R.id.dontask, "field 'dontAsk'");
    // The field named notNow is found under the id cancel, not under a matching name.
    target.notNow = Utils.findRequiredView(source, R.id.cancel, "field 'notNow'");
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
