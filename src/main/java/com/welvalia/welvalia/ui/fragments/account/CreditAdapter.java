/*
 * Adapts the account's CreditItem list to a RecyclerView. Position 0 is drawn with the credit
 * layout and every other position with the bundle layout. Every addItem or setItems sorts the list
 * and redraws all rows. Card clicks go to the CreditClickListener: renewal for subscription
 * bundles, top up for everything else. Bundle flags come from CountryLoader.findCountry when each
 * row is bound.
 */
package com.welvalia.welvalia.ui.fragments.account;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.api.CountryLoader;
import com.welvalia.welvalia.util.DateFormatter;
import com.welvalia.welvalia.util.PriceFormatter;
import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.ui.font.AppTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CreditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CountryLoader.CountriesCallback {

    /**
     * Looked up with findCountry on each bundle bind to choose the flag drawable.
     */
    private final CountryLoader countryRepository;

    public interface CreditClickListener {
        void onTopUp(CreditItem item);
        void onRenew(CreditItem item);
    }

    private CreditClickListener listener;
    /**
     * After setItems this is the caller's own list, so sorting here reorders that list too.
     */
    private List<CreditItem> items;

    public CreditAdapter(Context context) {
        items = new ArrayList<>();

        countryRepository = new CountryLoader(context);
        countryRepository.setCallback(this);
    }

    public class CreditViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_view)
        CardView cardView;

        @BindView(R.id.credit_info_container)
        View creditInfoContainer;

        @BindView(R.id.credit_type_image)
        ImageView creditTypeImage;

        @BindView(R.id.credit_title)
        AppTextView creditTitle;

        @BindView(R.id.credit_info)
        AppTextView creditInfo;

        public CreditViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public class BundleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_view)
        CardView cardView;

        @BindView(R.id.bundle_container)
        View bundleContainer;

        @BindView(R.id.bundle_title)
        TextView bundleTitle;

        @BindView(R.id.credit_info_container)
        View creditInfoContainer;

        @BindView(R.id.credit_type_image)
        ImageView creditTypeImage;

        @BindView(R.id.credit_title)
        AppTextView creditTitle;

        @BindView(R.id.flag)
        ImageView flag;

        @BindView(R.id.bundle_info)
        AppTextView bundleInfo;

        @BindView(R.id.renew_button)
        ImageView renewButton;

        public BundleViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The layout was chosen by position in getItemViewType, and the holder type checked below
        // follows that choice, not the item's Type.
        final CreditItem item = items.get(position);
        final Context ctx = holder.itemView.getContext();

        if (holder instanceof CreditViewHolder) {

            final CreditViewHolder viewHolder = (CreditViewHolder)holder;

            // The listener is set again on every bind and captures this row's item, so a recycled
            // view always reports the item it now shows.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // An item with no bundle, or with a bundle that is not a subscription,
                        // goes to onTopUp.
                        if (item.getBundle() != null && item.getBundle().isSubscription()) {
                            listener.onRenew(item);
                        } else {
                            listener.onTopUp(item);
                        }
                    }
                }
            });

            viewHolder.creditTitle.setText(item.getCreditText());
            viewHolder.creditTitle.setTextColor(ctx.getResources().getColor(R.color.app_blue));

            viewHolder.creditInfo.setVisibility(View.VISIBLE);
            // Top padding 22dp, bottom 10dp, converted for the screen density by dpToPx.
            viewHolder.creditInfoContainer.setPadding(0, PriceFormatter.dpToPx(ctx, 22), 0, PriceFormatter.dpToPx(ctx, 10));

            viewHolder.creditTypeImage.setImageResource(R.drawable.ic_phone_coins);

            ((CardView)viewHolder.itemView).setCardBackgroundColor(ctx.getResources().getColor(R.color.white));

        } else {
            final BundleViewHolder viewHolder = (BundleViewHolder)holder;

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        if (item.getBundle() != null && item.getBundle().isSubscription()) {
                            listener.onRenew(item);
                        } else {
                            listener.onTopUp(item);
                        }
                    }
                }
            });

            // The bundle is not null-checked, so every item bound to the bundle layout must carry
            // a bundle.
            if (item.getBundle().isUnlimited()) {
                viewHolder.creditTitle.setText(item.getBundle().getUnlimitedText());
            } else {
                viewHolder.creditTitle.setText(item.getCreditText());
            }

            viewHolder.bundleContainer.setVisibility(View.VISIBLE);

            viewHolder.bundleInfo.setVisibility(View.VISIBLE);

            viewHolder.creditInfoContainer.setPadding(0, 0, 0, PriceFormatter.dpToPx(ctx, 10));

            viewHolder.bundleTitle.setText(item.getBundleTitle());

            // The flag is shown only when the country code matches a known country; otherwise it
            // is hidden.
            if (item.getCountryCode() != null) {
                Country country = countryRepository.findCountry(item.getCountryCode());
                if (country != null) {
                    viewHolder.flag.setImageResource(country.getResId());
                    viewHolder.flag.setVisibility(View.VISIBLE);

                } else {
                    viewHolder.flag.setVisibility(View.GONE);
                }
            } else {
                viewHolder.flag.setVisibility(View.GONE);
            }

            // Both branches set the same view properties (renew button, icon, colours, info text,
            // card background, elevation, flag, padding). This keeps a recycled holder from
            // carrying styling over from a started bundle to one that has not started.
            if (item.getBundle().isStarted()) {

                if (item.getBundle().isSubscription()) {
                    viewHolder.renewButton.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.renewButton.setVisibility(View.GONE);
                }

                viewHolder.creditTypeImage.setImageResource(R.drawable.ic_phone_minutes);

                ((CardView)viewHolder.itemView).setCardBackgroundColor(ctx.getResources().getColor(R.color.app_yellow));

                viewHolder.bundleTitle.setTextColor(ctx.getResources().getColor(R.color.app_blue));

                viewHolder.creditTitle.setTextColor(ctx.getResources().getColor(R.color.app_blue));
                viewHolder.bundleInfo.setTextColor(ctx.getResources().getColor(R.color.app_blue));

                if (item.getBundle().isSubscription()) {
                    // Subscriptions show their renewal date; other started bundles show their due
                    // date.
                    viewHolder.bundleInfo.setText(String.format("%s %s", ctx.getString(R.string.BUNDLE_RENEWAL_INFO), DateFormatter.format(item.getBundle().getSubscriptionRenewDate())));
                } else {
                    viewHolder.bundleInfo.setText(String.format("%s %s", ctx.getString(R.string.VALID_UNTIL), DateFormatter.format(item.getBundle().getDueDate())));
                }

                // A new drawable is built on every bind of a started bundle.
                viewHolder.cardView.setBackground(createCardBackground(ctx));
                viewHolder.cardView.setCardElevation(PriceFormatter.dpToPx(ctx, 4));

                // For started bundles the flag view is shown only when the country lookup above
                // matched a country.
                if (item.getCountryCode() != null && countryRepository.findCountry(item.getCountryCode()) != null) {
                    viewHolder.flag.setVisibility(View.VISIBLE);
                }

                // Started bundles get no top padding on the title, against 15dp for bundles that
                // have not started.
                viewHolder.bundleTitle.setPadding(0, PriceFormatter.dpToPx(ctx, 0), 0, 0);

            } else {

                viewHolder.renewButton.setVisibility(View.GONE);

                viewHolder.creditTypeImage.setImageResource(R.drawable.ic_phone_minutes_inactive);

                ((CardView)viewHolder.itemView).setCardBackgroundColor(ctx.getResources().getColor(R.color.white));
                viewHolder.bundleTitle.setTextColor(ctx.getResources().getColor(R.color.text_inactive));
                viewHolder.creditTitle.setTextColor(ctx.getResources().getColor(R.color.text_inactive));
                viewHolder.bundleInfo.setTextColor(ctx.getResources().getColor(R.color.text_inactive));

                viewHolder.bundleInfo.setText(String.format("%s %s", ctx.getString(R.string.BUNDLE_START), DateFormatter.format(item.getBundle().getStartDate())));

                viewHolder.flag.setVisibility(View.GONE);

                viewHolder.cardView.setCardElevation(0);
                viewHolder.cardView.setBackgroundResource(R.drawable.outline_more_disabled);

                viewHolder.bundleTitle.setPadding(0, PriceFormatter.dpToPx(ctx, 15), 0, 0);
            }
        }
    }

    /**
     * Makes a throwaway CardView only to take its background drawable, with a 10dp radius, 4dp
     * elevation and the yellow colour.
     */
    private Drawable createCardBackground(Context context) {
        CardView cardView = new CardView(context);

        cardView.setRadius(PriceFormatter.dpToPx(context, 10));
        cardView.setCardElevation(PriceFormatter.dpToPx(context, 4));
        cardView.setCardBackgroundColor(context.getResources().getColor(R.color.app_yellow));

        return cardView.getBackground();
    }

    /**
     * Sorts the whole list and redraws every row on each call, so adding n items one by one sorts
     * n times.
     */
    public void addItem(CreditItem item) {
        items.add(item);
        Collections.sort(items);

        notifyDataSetChanged();
    }

    /**
     * Sorts the list passed in, in place, and redraws every row.
     */
    public void setItems(List<CreditItem> items) {
        this.items = items;
        Collections.sort(items);

        notifyDataSetChanged();
    }

    public void setListener(CreditClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // View type 1 is the type getItemViewType gives position 0.
        if (viewType == 1) {
            View v = inflater.inflate(R.layout.item_credit, parent, false);
            return new CreditViewHolder(v);
        } else {
            View v = inflater.inflate(R.layout.item_bundle, parent, false);
            return new BundleViewHolder(v);
        }
    }

    // Position 0 uses the credit layout, all other positions the bundle layout
    @Override
    public int getItemViewType(int position) {
        if (position == 0) return 1;
        else return 2;
    }

    @Override
    public int getItemCount() {
        // Reports an empty list instead of failing when items is null.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onCountriesLoaded(List<Country> countries) {
    }
}
