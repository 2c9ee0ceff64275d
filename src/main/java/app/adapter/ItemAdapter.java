/*
 * Shows a list of mixed model objects. getItemViewType turns each position into a factory index,
 * and onCreateViewHolder and onBindViewHolder use that index and the position to create and fill
 * the row.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over mixed models: each item is shown by the first factory whose model class it
 * is an instance of (an exact class match wins), and the factory's index is the view type.
 */
public class ItemAdapter extends RecyclerView.Adapter<BaseViewHolder<?, ?>> {

    private final BaseViewHolder.BaseViewHolderFactory<?>[] factories;
    private final List<Object> items = new ArrayList<>();

    /**
     * The array's order fixes the view types: a factory's index is its type.
     */
    public ItemAdapter(BaseViewHolder.BaseViewHolderFactory<?>[] factories) {
        this.factories = factories;
    }

    public ItemAdapter(BaseViewHolder.BaseViewHolderFactory<?> factory) {
        this(new BaseViewHolder.BaseViewHolderFactory<?>[]{factory});
    }

    public void setItems(List<?> newItems) {
        items.clear();
        // Null is taken as an empty list; the items are copied, so the caller's list can change
        // afterwards.
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // With one factory every item, even null, gets type 0 without a check.
        if (factories.length == 1) {
            return 0;
        }
        for (int i = 0; i < factories.length; i++) {
            if (item != null && factories[i].getModelClass() == item.getClass()) {
                return i;
            }
        }
        // Example: with factories for Object and CreditItem, a CreditItem matches index 1 in the
        // exact pass above, though index 0 accepts it too. A null item fails both passes and
        // throws.
        for (int i = 0; i < factories.length; i++) {
            if (factories[i].accepts(item)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No view holder for " + item);
    }

    @NonNull
    @Override
    public BaseViewHolder<?, ?> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return factories[viewType].create(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<?, ?> holder, int position) {
        ((BaseViewHolder<Object, ?>) holder).bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
