/*
 * Fills a rate row's holder with its header and details views, looked up by id in the row and cast
 * to AppTextView, throwing with the field's name if either is absent or of another type.
 */
package com.welvalia.welvalia.ui.fragments.rates;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.font.AppTextView;

public class RatesAdapter$RatesViewHolder_ViewBinding implements Unbinder {

  @UiThread
  public RatesAdapter$RatesViewHolder_ViewBinding(RatesAdapter.RatesViewHolder holder, View source) {
    holder.header = Utils.findRequiredViewAsType(source, R.id.header, "field \'header\'", AppTextView.class);
    holder.details = Utils.findRequiredViewAsType(source, R.id.details, "field \'details\'", AppTextView.class);
  }

  @Override
  public void unbind() {
  }
}
