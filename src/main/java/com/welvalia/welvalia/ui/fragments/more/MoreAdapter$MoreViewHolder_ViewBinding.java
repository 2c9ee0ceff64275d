package com.welvalia.welvalia.ui.fragments.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.font.AppTextView;

public class MoreAdapter$MoreViewHolder_ViewBinding implements Unbinder {
  /**
   * Assigns each field from its view id. findRequiredView throws IllegalStateException if the
   * inflated layout lacks the id, so item_more must contain all five.
   */
  @UiThread
  public MoreAdapter$MoreViewHolder_ViewBinding(MoreAdapter.MoreViewHolder target, View source) {
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AppTextView.class);
    target.iconNew = Utils.findRequiredViewAsType(source, R.id.ic_new, "field 'iconNew'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.newContentIndicator = Utils.findRequiredView(source, R.id.new_content_indicator, "field 'newContentIndicator'");
  }

  /**
   * Does nothing, so the bound view references stay set after unbind.
   */
  @Override
  public void unbind() {
  }
}
