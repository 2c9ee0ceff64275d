/*
 * Fills AccountDetailsView's edit, name, phone and email views from the inflated layout when
 * `ButterKnife.bind` is called. `unbind` leaves the fields set.
 */
package com.welvalia.welvalia.ui.fragments.account;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.font.AppTextView;

public class AccountDetailsView_ViewBinding implements Unbinder {
  @UiThread
  public AccountDetailsView_ViewBinding(AccountDetailsView target, View source) {
    // Each id must resolve to an AppTextView, or the lookup throws during binding.
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", AppTextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", AppTextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", AppTextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", AppTextView.class);
  }

  @Override
  public void unbind() {
  }
}
