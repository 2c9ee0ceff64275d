package com.welvalia.welvalia.ui.fragments.offers;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;

public class OffersFragment_ViewBinding implements Unbinder {
  @UiThread
  public OffersFragment_ViewBinding(OffersFragment target, View source) {
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.offersEmpty = Utils.findRequiredView(source, R.id.offers_empty, "field 'offersEmpty'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
