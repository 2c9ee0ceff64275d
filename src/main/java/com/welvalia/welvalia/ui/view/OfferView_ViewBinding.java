/*
 * Assigns OfferView's image, title, description and close views by id with a class check, and
 * offerItem as a plain View without one, when ButterKnife.bind runs in populate. Any absent id
 * throws during binding and names the field. unbind releases nothing.
 */
package com.welvalia.welvalia.ui.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.font.AppTextView;

public class OfferView_ViewBinding implements Unbinder {

    @UiThread
    public OfferView_ViewBinding(OfferView target, View view) {
        target.image = Utils.findRequiredViewAsType(view, R.id.image, "field 'image'", SimpleDraweeView.class);
        target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", AppTextView.class);
        target.description = Utils.findRequiredViewAsType(view, R.id.description, "field 'description'", AppTextView.class);
        target.close = Utils.findRequiredViewAsType(view, R.id.close, "field 'close'", ImageView.class);
        target.offerItem = Utils.findRequiredView(view, R.id.offer_item, "field 'offerItem'");
    }

    public void unbind() {
    }
}
