/*
 * Lists a contact's phone numbers in a RecyclerView, one row per string. A tap on either the
 * number text or the call icon is reported, with that row's number, to a single
 * NumberSelectListener. The list and the listener both come from outside and must be set before
 * rows are bound or tapped.
 */
package com.welvalia.welvalia.ui.dialog.call;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvalia.welvalia.R;

import java.util.List;

public class CallAdapter extends RecyclerView.Adapter<CallAdapter.ViewHolder> {

    List<String> items;
    private NumberSelectListener listener;

    private void onNumberClicked(String number, View view) {
        listener.onNumberSelected(number);
    }

    private void onCallClicked(String number, View view) {
        listener.onNumberSelected(number);
    }

    /**
     * Listeners are reattached on each bind because a recycled holder would otherwise still carry
     * the number of the row it showed before.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String number = items.get(position);

        holder.number.setText(number);
        holder.number.setOnClickListener(view -> onNumberClicked(number, view));
        holder.call.setOnClickListener(view -> onCallClicked(number, view));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_number, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so an adapter attached before setItems shows no rows.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public void setListener(NumberSelectListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public interface NumberSelectListener {
        void onNumberSelected(String number);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.number)
        TextView number;
        @BindView(R.id.call)
        ImageView call;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
