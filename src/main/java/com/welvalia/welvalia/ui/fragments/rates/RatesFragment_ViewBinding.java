/*
 * Fills RatesFragment's view fields from its inflated layout by id. back and countryContainer are
 * taken as plain Views, while the flag, list and country label are checked against ImageView,
 * RecyclerView and AppTextView. Any missing id or wrong type throws at once with the field named
 * in the message.
 */
package com.welvalia.welvalia.ui.fragments.rates;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.font.AppTextView;

public class RatesFragment_ViewBinding implements Unbinder {

  @UiThread
  public RatesFragment_ViewBinding(RatesFragment target, View source) {
    target.back = Utils.findRequiredView(source, R.id.back, "field \'back\'");
    target.flag = Utils.findRequiredViewAsType(source, R.id.flag, "field \'flag\'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field \'recyclerView\'", RecyclerView.class);
    target.countryContainer = Utils.findRequiredView(source, R.id.country_container, "field \'countryContainer\'");
    target.countryText = Utils.findRequiredViewAsType(source, R.id.country, "field \'countryText\'", AppTextView.class);
  }

  /**
   * Nothing is released here, so the fragment keeps its view references.
   */
  @Override
  public void unbind() {
  }
}
