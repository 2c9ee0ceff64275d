package com.welvalia.welvalia.ui.fragments.offers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvalia.welvalia.R;
import com.welvalia.welvalia.h.CallStore;
import com.welvalia.welvalia.model.Offer;

import java.util.ArrayList;
import java.util.List;

/**
 * offers is package-visible. OffersFragment replaces the whole list and then calls
 * notifyDataSetChanged.
 */
public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.OffersViewHolder> {
    private final CallStore offerTracker;
    private OnOfferClickListener listener;
    List<Offer> offers = new ArrayList<>();

    public OffersAdapter(CallStore offerTracker) {
        this.offerTracker = offerTracker;
    }

    /**
     * A non-greedy match removes each "<...>" tag on its own. For example, "<b>Hi</b> all" gives
     * "Hi all". description must not be null, or replaceAll throws NullPointerException.
     */
    public String stripTags(String description) {
          String newDescription = description.replaceAll("\\<.*?>","");
        return newDescription;
    }

    @Override
    public OffersAdapter.OffersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offer, parent, false);
        return new OffersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OffersViewHolder holder, int position) {
        final Offer offer = offers.get(position);

        // Visibility is set in both branches because holders are recycled.
        if (offerTracker.isNewOffer(offer)) {
            holder.newOfferImage.setVisibility(View.VISIBLE);
        } else {
            holder.newOfferImage.setVisibility(View.GONE);
        }
        holder.title.setText(this.stripTags(offer.getTitle()));
        holder.description.setText(this.stripTags(offer.getShortDescription()));
        holder.image.setImageURI(offer.getImage());
        // The content description carries the offer id, not readable text.
        holder.itemView.setContentDescription(offer.getId());

        // listener must be set before a click, or this throws NullPointerException. OffersFragment
        // sets it before attaching the adapter.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOfferClick(offer);
            }
        });
    }

    public void setListener(OnOfferClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    public class OffersViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title) TextView title;
        @BindView(R.id.description) TextView description;
        @BindView(R.id.image) SimpleDraweeView image;
        @BindView(R.id.new_offer_image) FrameLayout newOfferImage;

        public OffersViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnOfferClickListener {
        void onOfferClick(Offer offer);
    }
}
