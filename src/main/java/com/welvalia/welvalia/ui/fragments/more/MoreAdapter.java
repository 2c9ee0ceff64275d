package com.welvalia.welvalia.ui.fragments.more;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.onesignal.shortcutbadger.ShortcutBadger;
import com.welvalia.welvalia.R;
import com.welvalia.welvalia.model.Offer;
import com.welvalia.welvalia.ui.font.AppTextView;

import app.util.PriceFormatter;
import app.values.EventBus;
import app.values.OffersHolder;

import java.util.List;

/**
 * Tile grid for the "more" screen: one card per MoreItem constant, plus a new-content marker that
 * only the Offers tile can show.
 */
public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.MoreViewHolder> {
    Drawable cardBackground;
    OnMoreItemClickListener listener;
    boolean hasNewOffers;
    private final Context context;

    /**
     * Builds a CardView that is never shown, only to take its background drawable with a 12dp
     * corner radius. The same Drawable instance is then set on every card.
     */
    public MoreAdapter(Context context) {
        this.context = context;

        CardView cardView = new CardView(context);
        cardView.setRadius(PriceFormatter.dpToPx(context, 12));
        this.cardBackground = cardView.getBackground();
    }

    @Override
    public MoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more, parent, false);
        return new MoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MoreViewHolder holder, int position) {
        // Position indexes MoreItem.values(), so tiles follow enum declaration order. getItemCount
        // returns the same length, so the index stays in range.
        final MoreItem item = MoreItem.values()[position];
        Context context = holder.cardView.getContext();
        // listener must be set before the first click, or the call below throws
        // NullPointerException. MoreFragment sets it before attaching the adapter.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });

        if (item == MoreItem.Free_Calls || item == MoreItem.Offers) {
            holder.iconNew.setVisibility(View.GONE);
        } else {
            holder.iconNew.setVisibility(View.GONE);
        }

        holder.cardView.setCardElevation(6);
        holder.cardView.setBackground(cardBackground);
        holder.title.setTextColor(context.getResources().getColor(R.color.app_blue));

        // Holders are recycled, so gravity is reset on every bind. Otherwise an Offers layout
        // could carry over to another tile.
        if (item == MoreItem.Offers) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)holder.iconNew.getLayoutParams();
            lp.gravity = Gravity.RIGHT;
            holder.iconNew.setLayoutParams(lp);
        } else {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)holder.iconNew.getLayoutParams();
            lp.gravity = Gravity.LEFT;
            holder.iconNew.setLayoutParams(lp);
        }

        // Only the Offers tile reflects hasNewOffers. Every other tile always hides the indicator.
        if (item == MoreItem.Offers && hasNewOffers) {
            holder.newContentIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.newContentIndicator.setVisibility(View.GONE);
        }

        holder.title.setText(item.getTitle());
        holder.icon.setImageResource(item.getIconRes());
    }

    /**
     * count of 0 or less clears the indicator. The event is posted before the grid is rebound.
     * notifyDataSetChanged rebinds every tile, since the tile that changes is not tracked.
     */
    public void updateOffers(int count, List<Offer> offers) {
        EventBus.getInstance().publish(new OffersHolder(count > 0, offers));

        hasNewOffers = count > 0;
        notifyDataSetChanged();
        ShortcutBadger.applyCount(context, count);
    }

    public void setListener(OnMoreItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return MoreItem.values().length;
    }

    public class MoreViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_view) CardView cardView;
        @BindView(R.id.new_content_indicator) View newContentIndicator;
        @BindView(R.id.ic_new) TextView iconNew;
        @BindView(R.id.title) AppTextView title;
        @BindView(R.id.icon) ImageView icon;

        public MoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnMoreItemClickListener {
        void onItemClick(MoreItem item);
    }

}
