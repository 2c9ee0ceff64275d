/*
 * Fills the nine view fields of CreditAdapter.BundleViewHolder from an inflated item_bundle view.
 * ButterKnife.bind in the holder's constructor creates it by looking up the class name. Each
 * lookup throws if its id is missing or the view has the wrong type, so the bundle layout must
 * contain all nine ids. unbind does nothing, and the fields stay set for the holder's lifetime.
 */
package com.welvalia.welvalia.ui.fragments.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.font.AppTextView;

public class CreditAdapter$BundleViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public CreditAdapter$BundleViewHolder_ViewBinding(CreditAdapter.BundleViewHolder target,
      View source) {
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.bundleContainer = Utils.findRequiredView(source, R.id.bundle_container, "field 'bundleContainer'");
    target.flag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'flag'", ImageView.class);
    target.bundleTitle = Utils.findRequiredViewAsType(source, R.id.bundle_title, "field 'bundleTitle'", TextView.class);
    target.creditInfoContainer = Utils.findRequiredView(source, R.id.credit_info_container, "field 'creditInfoContainer'");
    target.creditTypeImage = Utils.findRequiredViewAsType(source, R.id.credit_type_image, "field 'creditTypeImage'", ImageView.class);
    target.creditTitle = Utils.findRequiredViewAsType(source, R.id.credit_title, "field 'creditTitle'", AppTextView.class);
    target.bundleInfo = Utils.findRequiredViewAsType(source, R.id.bundle_info, "field 'bundleInfo'", AppTextView.class);
    target.renewButton = Utils.findRequiredViewAsType(source, R.id.renew_button, "field 'renewButton'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
