/*
 * Fills the eleven view fields of a bundle row holder by resource id, casting each to its declared
 * type, so that onBindViewHolder can write the title, prices, flag, texts and selection state into
 * them. A lookup throws when the id is missing from the row layout or the found view is not of the
 * requested class.
 */
package com.welvalia.welvalia.ui.fragments.topup;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.font.AppCheckBox;
import com.welvalia.welvalia.ui.font.AppTextView;

public class TopupAdapter$TopUpBundleViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public TopupAdapter$TopUpBundleViewHolder_ViewBinding(TopupAdapter.TopUpBundleViewHolder target,
      View source) {
    // A FrameLayout is used because the adapter removes and adds a header view inside it on each
    // bind.
    target.headerContainer = Utils.findRequiredViewAsType(source, R.id.header_container, "field 'headerContainer'", FrameLayout.class);
    target.flagImage = Utils.findRequiredViewAsType(source, R.id.flag, "field 'flagImage'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", AppTextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", AppTextView.class);
    target.beforeDiscount = Utils.findRequiredViewAsType(source, R.id.before_discount, "field 'beforeDiscount'", AppTextView.class);
    target.minutes = Utils.findRequiredViewAsType(source, R.id.minutes, "field 'minutes'", AppTextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", AppTextView.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'infoText'", AppTextView.class);
    target.productProperties = Utils.findRequiredViewAsType(source, R.id.product_properties, "field 'productProperties'", AppTextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", AppCheckBox.class);
    // The select button is a LinearLayout, not a Button; it serves as the row's tap target.
    target.selectButton = Utils.findRequiredViewAsType(source, R.id.select_button, "field 'selectButton'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
