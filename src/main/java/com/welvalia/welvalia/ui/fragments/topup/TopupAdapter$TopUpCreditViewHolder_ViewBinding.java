/*
 * Fills the four view fields of a credit row holder by resource id: the header container, price
 * text, checkbox and select button, which are the only views the adapter touches for credit items.
 * Each lookup throws if its id is missing or the view has another type.
 */
package com.welvalia.welvalia.ui.fragments.topup;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.font.AppCheckBox;
import com.welvalia.welvalia.ui.font.AppTextView;

public class TopupAdapter$TopUpCreditViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public TopupAdapter$TopUpCreditViewHolder_ViewBinding(TopupAdapter.TopUpCreditViewHolder target,
      View source) {
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.header_container, "field 'headerContainer'", FrameLayout.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", AppTextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", AppCheckBox.class);
    target.selectButton = Utils.findRequiredViewAsType(source, R.id.select_button, "field 'selectButton'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
