/*
 * Finds the renewal screen's removal link as a TextView and its back control as a plain View by
 * resource id and assigns both to the fragment's fields; a missing id makes the lookup throw.
 */
package com.welvalia.welvalia.ui.fragments.renewal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;

public class RenewalFragment_ViewBinding implements Unbinder {
  @UiThread
  public RenewalFragment_ViewBinding(RenewalFragment target, View source) {
    target.subscriptionRemoval = Utils.findRequiredViewAsType(source, R.id.subscription_removal, "field 'subscriptionRemoval'", TextView.class);
    target.backText = Utils.findRequiredView(source, R.id.back, "field 'backText'");
  }

  @Override
  public void unbind() {
  }
}
