package com.welvalia.welvalia.ui.fragments.offers;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvalia.welvalia.R;

public class OffersAdapter$OffersViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public OffersAdapter$OffersViewHolder_ViewBinding(OffersAdapter.OffersViewHolder target,
      View source) {
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SimpleDraweeView.class);
    target.newOfferImage = Utils.findRequiredViewAsType(source, R.id.new_offer_image, "field 'newOfferImage'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
