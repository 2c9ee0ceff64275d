/*
 * Binds each @BindView field of RecentsFragment to its view in the inflated layout when
 * ButterKnife.bind runs in onCreateView. Typed lookups also check the view's class, and every
 * lookup throws if its id is missing from the layout, so the fields are non-null once binding has
 * finished.
 */
package com.welvalia.welvalia.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.font.AppButton;

public class RecentsFragment_ViewBinding implements Unbinder {
  @UiThread
  public RecentsFragment_ViewBinding(RecentsFragment target, View source) {
    target.rvRecents = Utils.findRequiredViewAsType(source, R.id.rv_recents, "field 'rvRecents'", RecyclerView.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", AppButton.class);
    target.missed = Utils.findRequiredViewAsType(source, R.id.missed, "field 'missed'", AppButton.class);
    target.inviteButton = Utils.findRequiredViewAsType(source, R.id.invite_button, "field 'inviteButton'", AppButton.class);
    // inviteContainer, progress and missedEmptyContainer are plain View fields, so they use the
    // untyped lookup with no class check.
    target.inviteContainer = Utils.findRequiredView(source, R.id.recents_invite_container, "field 'inviteContainer'");
    target.deleteToggle = Utils.findRequiredViewAsType(source, R.id.recents_delete_toggle, "field 'deleteToggle'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.recents_tv_empty, "field 'tvEmpty'", TextView.class);
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.missedEmptyContainer = Utils.findRequiredView(source, R.id.missed_empty_container, "field 'missedEmptyContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
