package com.welvalia.welvalia.ui.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.a_2;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.font.AppButton;

public class RecentsFragment_ViewBinding implements Unbinder {
  @UiThread
  public RecentsFragment_ViewBinding(RecentsFragment target, View source) {
    target.rvRecents = a_2.c(source, R.id.rv_recents, "field 'rvRecents'", RecyclerView.class);
    target.all = a_2.c(source, R.id.all, "field 'all'", AppButton.class);
    target.missed = a_2.c(source, R.id.missed, "field 'missed'", AppButton.class);
    target.inviteButton = a_2.c(source, R.id.invite_button, "field 'inviteButton'", AppButton.class);
    target.inviteContainer = a_2.b(source, R.id.recents_invite_container, "field 'inviteContainer'");
    target.deleteToggle = a_2.c(source, R.id.recents_delete_toggle, "field 'deleteToggle'", TextView.class);
    target.tvEmpty = a_2.c(source, R.id.recents_tv_empty, "field 'tvEmpty'", TextView.class);
    target.progress = a_2.b(source, R.id.progress, "field 'progress'");
    target.missedEmptyContainer = a_2.b(source, R.id.missed_empty_container, "field 'missedEmptyContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
