/*
 * Fills the six view fields of an order row holder from its item view, looking each one up by ID
 * and casting it. A row layout that lacks any of the IDs, or holds a view of a different type,
 * makes construction fail with an exception that names the field.
 */
package com.welvalia.welvalia.ui.fragments.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;

public class OrderAdapter$OrderViewHolder_ViewBinding implements Unbinder {

    /**
     * Called with the holder's item view as source, so every lookup stays within a single row.
     */
    @UiThread
    public OrderAdapter$OrderViewHolder_ViewBinding(OrderAdapter.OrderViewHolder target, View source) {
        // View references
        target.orderTypeImage = Utils.findRequiredViewAsType(source, R.id.order_type_image, "field 'orderTypeImage'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
        target.deleteButton = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'deleteButton'", ImageView.class);
        target.changeButton = Utils.findRequiredViewAsType(source, R.id.change, "field 'changeButton'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
