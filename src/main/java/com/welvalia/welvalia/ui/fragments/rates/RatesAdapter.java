/*
 * Feeds a RecyclerView one combined list of rate rows, bundle rows and an empty-state row. The two
 * setters each keep their own list and rebuild the shown list as bundles followed by rates, so
 * bundles come first whichever setter runs last. Each item's view type picks the layout in
 * onCreateViewHolder, and onBindViewHolder fills the matching holder and routes taps to the
 * listener.
 */
package com.welvalia.welvalia.ui.fragments.rates;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.font.AppTextView;
import com.welvalia.welvalia.ui.font.CustomTypefaceSpan;

import java.util.ArrayList;
import java.util.List;

public class RatesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list the RecyclerView reads; it is rebuilt from bundleItems and rateItems on every set.
     */
    List<RateItem> items;
    List<RateItem> bundleItems = new ArrayList<>();
    List<RateItem> rateItems = new ArrayList<>();
    OnRateClickListener listener;

    public RatesAdapter() {
        items = new ArrayList<>();
    }

    /**
     * Keeps the new bundles, then rebuilds items from both lists and redraws every row; an empty
     * list leaves only the rates.
     */
    public void setBundleItems(List<RateItem> bundleItems) {
        this.bundleItems = bundleItems;
        items.clear();
        items.addAll(bundleItems);
        items.addAll(rateItems);
        notifyDataSetChanged();
    }

    public void setListener(OnRateClickListener listener) {
        this.listener = listener;
    }

    public void setRateItems(List<RateItem> rateItems) {
        this.rateItems = rateItems;
        items.clear();
        items.addAll(bundleItems);
        items.addAll(rateItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type read here is the viewType later passed to onCreateViewHolder, so each
        // position's item and layout stay matched.
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        RateItem item = items.get(position);
        if(holder instanceof RatesViewHolder) {
            RatesViewHolder ratesViewHolder = (RatesViewHolder)holder;
            ratesViewHolder.header.setText(item.getHeader());
            // Example: price 0.05, description per min and title To mobile give 0.05 per min To
            // mobile, 22 characters; the span offsets below count from this order and the single
            // spaces between parts.
            String spanText = item.getPrice() + " " + item.getDescription() + " " + item.getTitle();
            Spannable spanString = new SpannableString(spanText);

            // price and description in blue, title in the text colour; everything after the price is shrunk
            int blueColor = context.getResources().getColor(R.color.app_blue);
            int grayColor = context.getResources().getColor(R.color.text_color);
            // For that example, blue covers 0 to 12 (price, space, description) and the text
            // colour covers 12 to 22, the space and the title.
            spanString.setSpan(new ForegroundColorSpan(blueColor),0,item.getPrice().length()+ item.getDescription().length()+ 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(grayColor),item.getPrice().length()+ item.getDescription().length()+ 1,spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Shrinking starts at the price length plus one, 5 in the example, so the space after
            // the price keeps full size.
            spanString.setSpan(new RelativeSizeSpan(0.615f),item.getPrice().length() + 1,spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The typeface is loaded from assets each time a rate row is bound, and is applied to
            // the price characters only, 0 to 4 in the example.
            Typeface extra = Typeface.createFromAsset(context.getAssets(),  "Nunito-ExtraBold.ttf");
            spanString.setSpan(new CustomTypefaceSpan("", extra),0,item.getPrice().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            ratesViewHolder.details.setText(spanString);
            // The listener has to be set before rows are tapped, since the click calls it directly
            // with the bound item.
            ratesViewHolder.itemView.setOnClickListener(v -> listener.onRateClick(item));
        } else if(holder instanceof BundleRatesViewHolder){
            BundleRatesViewHolder bundleViewHolder = (BundleRatesViewHolder)holder;
            // Unlimited bundles show their unlimited text in the price view instead of the price.
            if(item.isUnlimited()) {
                bundleViewHolder.price.setText(item.getUnlimitedText());
            } else {
                bundleViewHolder.price.setText(item.getPrice());
            }
            bundleViewHolder.title.setText(item.getTitle());
            bundleViewHolder.description.setText(item.getDescription());
            bundleViewHolder.itemView.setOnClickListener(v -> listener.onBundleClick(item));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // 2 = rate, 1 = bundle, anything else = empty state
        if(viewType == 2) {
            View view = inflater.inflate(R.layout.item_rate, parent, false);
            return new RatesViewHolder(view);
        } else if(viewType == 1) {
            View view = inflater.inflate(R.layout.item_rate_bundle, parent, false);
            return new BundleRatesViewHolder(view);
        }else {
            View view = inflater.inflate(R.layout.item_rate_empty, parent, false);
            return new EmptyViewHolder(view);
        }

    }

    /**
     * Taps on rate rows and bundle rows come through separate methods, each given the tapped item.
     */
    public interface OnRateClickListener {
        void onRateClick(RateItem item);
        void onBundleClick(RateItem item);
    }

    public class RatesViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.header)
        AppTextView header;

        @BindView(R.id.details)
        AppTextView details;

        public RatesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class BundleRatesViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        AppTextView title;

        @BindView(R.id.price)
        AppTextView price;

        @BindView(R.id.description)
        AppTextView description;

        public BundleRatesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the empty-state row, which binds nothing, because onBindViewHolder matches neither of
     * the other holder types for it.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

}
