/*
 * Shows a list of Offer objects in a RecyclerView. onCreateViewHolder inflates the item layout,
 * and OfferViewHolder looks up the title, description, image and unread-badge views once per row.
 * onBindViewHolder fills those views for one position: it asks UserPrefs whether the offer is
 * unread, strips tags from the texts and loads the image with Picasso. The list lives in the
 * package-visible field offers. Callers swap that list themselves and then notify the adapter.
 * setClickListener has to be called before a row can be tapped.
 */
package app.offers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvalia.welvalia.model.Offer;
import com.squareup.picasso.Picasso;

import app.contacts.UserPrefs;
import app.resources.IdRes;
import app.resources.LayoutRes;

import java.util.ArrayList;
import java.util.List;

public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.OfferViewHolder> {

    /**
     * Asked on every bind, so a row's badge shows the read state at the moment it was last bound,
     * not the current one.
     */
    private final UserPrefs repository;

    public OfferAdapter(UserPrefs repository) {
        this.repository = repository;
    }

    public interface OnOfferClickListener {
        void onOfferClick(Offer offer);
    }

    /**
     * Starts empty, so getItemCount is 0 until a caller assigns a new list, and then it must call
     * notifyDataSetChanged.
     */
    List<Offer> offers = new ArrayList<>();

    /**
     * Stays null until setClickListener runs. The row click handler calls it without checking.
     */
    private OnOfferClickListener clickListener;

    @Override
    public void onBindViewHolder(@NonNull OfferViewHolder holder, int position) {
        Offer offer = offers.get(position);
        // Both branches set visibility because holders are recycled, so a badge state left over
        // from another offer would otherwise stay on this row.
        if (this.repository.isOfferUnread(offer)) {
            holder.badgeContainer.setVisibility(View.VISIBLE);
        } else {
            holder.badgeContainer.setVisibility(View.GONE);
        }
        holder.titleView.setText(stripTags(offer.getTitle()));
        holder.descriptionView.setText(stripTags(offer.getShortDescription()));
        Picasso.get()
                .load(offer.getImage())
                .into(holder.imageView);
        // Lets the row be found by its offer id through its content description.
        holder.itemView.setContentDescription(offer.getId());
        // A fresh listener on each bind captures this position's offer, so a recycled row reports
        // the offer it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onOfferClick(offer);
            }
        });
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(LayoutRes.itemOffer, parent, false);

        return new OfferViewHolder(itemView);
    }

    public void setClickListener(OnOfferClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    /**
     * Removes everything from "<" to the nearest ">" (non-greedy), so "<b>Hi</b> there" becomes
     * "Hi there". Entities such as &amp; are left as written, and a null html throws
     * NullPointerException.
     */
    public String stripTags(String html) {
        return html.replaceAll("\\<.*?>", "");
    }

    public class OfferViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        TextView descriptionView;

        ImageView imageView;

        FrameLayout badgeContainer;

        /**
         * Each id must exist in the item layout with the matching widget type, or the cast throws
         * ClassCastException.
         */
        public OfferViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(IdRes.title);
            descriptionView = (TextView) itemView.findViewById(IdRes.description);
            imageView = (ImageView) itemView.findViewById(IdRes.image);
            badgeContainer = (FrameLayout) itemView.findViewById(IdRes.unreadBadge);
        }
    }

}
