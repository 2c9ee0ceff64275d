/*
 * Shows the pending order lines in a RecyclerView and reports change and delete taps on each row
 * to one registered listener. setOrders swaps in a new list and refreshes every row.
 * getItemViewType returns each item's type, so holders are recycled only among items of the same
 * type, even though every type inflates the same row layout. onBindViewHolder fills the row
 * according to its type and rebinds both tap handlers to the current item.
 */
package com.welvalia.welvalia.ui.fragments.pay;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.util.PriceFormatter;
import com.welvalia.welvalia.ui.fragments.topup.OrderItem;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {

    /**
     * Starts empty, so the list shows no rows before setOrders is called; the reference passed to
     * setOrders is kept rather than copied and must be non-null.
     */
    List<OrderItem> orders = new ArrayList<>();
    private OrderActionListener listener;

    @Override
    public void onBindViewHolder(final OrderViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        final OrderItem item = orders.get(position);

        // Type 1 rows show the item's name and type 2 rows show a fixed top-up title. Any other
        // type sets nothing, and because view types match item types, such a row only ever shows
        // the layout's own defaults.
        switch (item.getType()) {
            case 1: {
                holder.orderTypeImage.setImageResource(R.drawable.ic_phone_minutes);
                holder.title.setText(item.getName());
                holder.price.setText(PriceFormatter.format(item.getPrice(), context));
                holder.description.setText(R.string.BUNDLE_VALID_UNTIL);
                break;
            }
            case 2: {
                holder.orderTypeImage.setImageResource(R.drawable.ic_phone_coins);
                holder.title.setText(R.string.TOP_UP);
                holder.price.setText(PriceFormatter.format(item.getPrice(), context));
                holder.description.setText(R.string.CREDIT_VALID_UNTIL);
                break;
            }
            default: {
                break;
            }
        }

        // The handlers are replaced on each bind and capture this item, so a recycled holder
        // reports the order it now shows; the listener must be set before the first tap.
        holder.changeButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                listener.onChangeClicked(item);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                listener.onDeleteClicked(item);
            }
        });
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
        return new OrderViewHolder(v);
    }

    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    public void setOrders(List<OrderItem> orders) {
        this.orders = orders;
        // A full refresh is used because the new list may differ from the old one in size and in
        // types.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with the type switch in onBindViewHolder; onCreateViewHolder ignores the
        // value and inflates the same layout for every type.
        return orders.get(position).getType();
    }

    public interface OrderActionListener {
        void onChangeClicked(OrderItem order);

        void onDeleteClicked(OrderItem order);
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.description) TextView description;
        @BindView(R.id.title) TextView title;
        @BindView(R.id.price) TextView price;
        @BindView(R.id.order_type_image) ImageView orderTypeImage;
        @BindView(R.id.delete_button) ImageView deleteButton;
        @BindView(R.id.change) TextView changeButton;

        public OrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // OR-ing keeps the paint's existing flags and adds underline; it runs once per holder,
            // since the view is reused across binds.
            changeButton.setPaintFlags(changeButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }
}
