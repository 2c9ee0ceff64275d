/*
 * RecyclerView adapter for a list of OrderItem rows, each inflated from the same order-item
 * layout. The item id chooses the status icon and, for ids 3 to 6, the title and subtitle colours.
 * Id 2 also swaps the item's own texts for fixed resources. A tap on the underlined strike text or
 * on the delete icon goes to the ItemActionListener set with setItemListener, carrying the bound
 * item. setItems replaces the whole list and redraws every row.
 */
package com.welvalia.welvalia.ui.fragments.pay;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.purchase.OrderItem;

import app.resources.ColorRes;
import app.resources.DrawableRes;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.ResourceIds;

import app.util.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

public class PayAdapter extends RecyclerView.Adapter<PayAdapter.ViewHolder> {

    public interface ItemActionListener {
        void onPrimaryAction(OrderItem item);
        void onDeleteAction(OrderItem item);
    }
    private ItemActionListener itemListener;

    List<OrderItem> items = new ArrayList<>();

    public void setItemListener(ItemActionListener listener) {
        this.itemListener = listener;
    }

    public void setItems(List<OrderItem> items) {
        // The caller's list reference is kept as it is, so later changes to that list appear only
        // after another notify call.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item id, so a holder is only rebound to items with the same id.
        // Colours set for ids 3 to 6 therefore never reach rows of other ids, although the 1 and 2
        // branches below never reset them.
        return items.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted here, so every id gets the same layout; the id only affects
        // how onBindViewHolder fills it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.ITEM_ORDER, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Context c = holder.itemView.getContext();
        OrderItem item = items.get(position);

        // Ids 1 and 2 share the low-status icon and keep the layout's text colours. Ids outside 1
        // to 6 keep whatever icon the layout provides.
        switch (item.getId()) {
            case 1:
            case 2:
                holder.icon.setImageResource(DrawableRes.ICON_STATUS_LOW);
                break;
            case 3:
                holder.icon.setImageResource(DrawableRes.ICON_STATUS_3);
                holder.titleView.setTextColor(ContextCompat.getColor(c, ColorRes.COLOR_STATUS_3));
                holder.subtitleView.setTextColor(ContextCompat.getColor(c, ColorRes.COLOR_STATUS_3));
                break;
            case 4:
                holder.icon.setImageResource(DrawableRes.ICON_STATUS_4);
                holder.titleView.setTextColor(ContextCompat.getColor(c, ColorRes.COLOR_STATUS_4));
                holder.subtitleView.setTextColor(ContextCompat.getColor(c, ColorRes.COLOR_STATUS_4));
                break;
            case 5:
                holder.icon.setImageResource(DrawableRes.ICON_STATUS_5);
                holder.titleView.setTextColor(ContextCompat.getColor(c, ColorRes.COLOR_STATUS_5));
                holder.subtitleView.setTextColor(ContextCompat.getColor(c, ColorRes.COLOR_STATUS_5));
                break;
            case 6:
                holder.icon.setImageResource(DrawableRes.ICON_STATUS_6);
                holder.titleView.setTextColor(ContextCompat.getColor(c, ColorRes.COLOR_STATUS_6));
                holder.subtitleView.setTextColor(ContextCompat.getColor(c, ColorRes.COLOR_STATUS_6));
                break;
        }

        // type 2 items use fixed texts instead of the item's own
        if (item.getId() == 2) {
            holder.titleView.setText(ResourceIds.resTypeTwoTitle);
            // Even for id 2, the price still comes from the item and is formatted with the row's
            // context.
            holder.subtitleView.setText(PriceFormatter.formatPrice(item.getPrice(),c));
            holder.detailView.setText(ResourceIds.resTypeTwoDetail);
        } else {
            holder.titleView.setText(item.getTitle());
            holder.subtitleView.setText(PriceFormatter.formatPrice(item.getPrice(), c));
            holder.detailView.setText(item.getNote());
        }

        // The listeners are replaced on every bind and capture the item for this position, so a
        // recycled holder reports the item it currently shows, not the one it first showed.
        holder.strikeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onPrimaryAction(item);
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onDeleteAction(item);
            }
        });

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView titleView;
        TextView subtitleView;
        TextView detailView;
        ImageView deleteButton;
        TextView strikeView;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(IdRes.ICON);
            titleView = (TextView) itemView.findViewById(IdRes.TITLE);
            subtitleView = (TextView) itemView.findViewById(IdRes.SUBTITLE);
            detailView = (TextView) itemView.findViewById(IdRes.DETAIL);
            deleteButton = (ImageView) itemView.findViewById(IdRes.DELETE);
            strikeView = (TextView) itemView.findViewById(IdRes.STRIKE);
            // The flag is OR-ed in once per holder, when it is created; binding never clears it.
            strikeView.setPaintFlags(strikeView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }
}
