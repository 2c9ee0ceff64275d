/*
 * Fills the five view fields of CreditAdapter.CreditViewHolder from an inflated item_credit view.
 * ButterKnife.bind in the holder's constructor creates it. A missing id or a wrong view type
 * throws. unbind leaves the fields as they are.
 */
package com.welvalia.welvalia.ui.fragments.account;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.font.AppTextView;

public class CreditAdapter$CreditViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public CreditAdapter$CreditViewHolder_ViewBinding(CreditAdapter.CreditViewHolder target,
      View source) {
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.creditInfoContainer = Utils.findRequiredView(source, R.id.credit_info_container, "field 'creditInfoContainer'");
    target.creditTypeImage = Utils.findRequiredViewAsType(source, R.id.credit_type_image, "field 'creditTypeImage'", ImageView.class);
    target.creditTitle = Utils.findRequiredViewAsType(source, R.id.credit_title, "field 'creditTitle'", AppTextView.class);
    target.creditInfo = Utils.findRequiredViewAsType(source, R.id.credit_info, "field 'creditInfo'", AppTextView.class);
  }

  @Override
  public void unbind() {
  }
}
