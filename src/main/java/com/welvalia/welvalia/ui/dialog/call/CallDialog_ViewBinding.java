/*
 * Finds the name text, the number list and the cancel button in a call dialog view and assigns
 * them to CallDialog's fields, checking each view's type.
 */
package com.welvalia.welvalia.ui.dialog.call;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;

public class CallDialog_ViewBinding implements Unbinder {
  @UiThread
  public CallDialog_ViewBinding(CallDialog target, View source) {
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancelButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
