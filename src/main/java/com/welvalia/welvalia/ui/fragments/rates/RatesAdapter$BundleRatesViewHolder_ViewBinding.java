/*
 * Fills a bundle row's holder with its title, price and description views, each looked up by id in
 * the row and checked to be an AppTextView.
 */
package com.welvalia.welvalia.ui.fragments.rates;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.font.AppTextView;

public class RatesAdapter$BundleRatesViewHolder_ViewBinding implements Unbinder {

  @UiThread
  public RatesAdapter$BundleRatesViewHolder_ViewBinding(RatesAdapter.BundleRatesViewHolder holder, View source) {
    // A missing id or a view of another type throws at once, with the field named in the message.
    holder.title = Utils.findRequiredViewAsType(source, R.id.title, "field \'title\'", AppTextView.class);
    holder.price = Utils.findRequiredViewAsType(source, R.id.price, "field \'price\'", AppTextView.class);
    holder.description = Utils.findRequiredViewAsType(source, R.id.description, "field \'description\'", AppTextView.class);
  }

  @Override
  public void unbind() {
  }
}
