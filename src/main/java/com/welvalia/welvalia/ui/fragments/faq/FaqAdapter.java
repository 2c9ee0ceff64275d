/*
 * Shows a list of FAQ entries as rows whose title toggles an HTML answer beneath it. The list is
 * replaced whole through setItems, and each entry carries its own expanded flag. Tapping a title
 * flips that flag and asks the list to rebind just that row, which then shows or hides the web
 * view and swaps the arrow icon. Until items are set the list has no rows.
 */
package com.welvalia.welvalia.ui.fragments.faq;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.model.FaqItem;
import com.welvalia.welvalia.ui.font.AppTextView;

import java.util.List;

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqViewHolder> {

    public class FaqViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title) AppTextView title;
        @BindView(R.id.web_view) WebView webView;

        public FaqViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // JavaScript and a chrome client are set once per holder, so every answer later loaded
            // into this recycled web view runs with them.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());
        }
    }

    /**
     * Stays null until setItems is called; getItemCount counts null as zero rows.
     */
    List<FaqItem> items;

    public void setItems(List<FaqItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public FaqViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_faq, parent, false);
        return new FaqViewHolder(item);
    }

    @Override
    public void onBindViewHolder(FaqViewHolder holder, int position) {
        holder.itemView.getContext();
        FaqItem item = items.get(position);
        holder.title.setText(item.getTitle());
        // The listener captures the item bound here, and each rebind replaces it with one for the
        // new item.
        holder.title.setOnClickListener((view)->toggleExpanded(item, position, view));
        if (item.isExpanded()) {
            holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_faq_expanded, 0);
            holder.webView.setVisibility(View.VISIBLE);
            // The description is inserted as raw HTML inside a page whose viewport tag makes the
            // text fit the device width rather than a desktop-width layout.
            String data = "" +
                    "<!DOCTYPE html>\n" +
                    "<html>\n" +
                    "\n" +
                    "<head>\n" +
                    "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                    "</head>\n" +
                    "<body>" +
                    item.getDescription() +
                    "</body></html>";
            holder.webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        } else {
            holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_faq_collapsed, 0);
            holder.webView.setVisibility(View.GONE);
        }
    }

    private void toggleExpanded(FaqItem item, int position, View view) {
        if (item.isExpanded()) {
            item.setExpanded(false);
        } else {
            item.setExpanded(true);
        }
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
