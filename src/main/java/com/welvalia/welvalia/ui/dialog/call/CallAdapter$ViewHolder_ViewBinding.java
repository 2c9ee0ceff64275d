/*
 * Binds a phone-number row by storing its number TextView and call ImageView on a
 * CallAdapter.ViewHolder, so the adapter can set text and click listeners without further lookups.
 */
package com.welvalia.welvalia.ui.dialog.call;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;

public class CallAdapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public CallAdapter$ViewHolder_ViewBinding(CallAdapter.ViewHolder target, View source) {
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.call = Utils.findRequiredViewAsType(source, R.id.call, "field 'call'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
