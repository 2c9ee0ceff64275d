/*
 * Sets ContactsFragment's inviteContainer from R.id.invite_container when ButterKnife.bind runs;
 * findRequiredView throws if the layout lacks that view.
 */
package com.welvalia.welvalia.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;

public class ContactsFragment_ViewBinding implements Unbinder {
  @UiThread
  public ContactsFragment_ViewBinding(ContactsFragment target, View source) {
    target.inviteContainer = Utils.findRequiredView(source, R.id.invite_container, "field 'inviteContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
