/*
 * newInstance packs the OrderItem into the fragment's arguments Bundle; onCreateView reads it
 * back, fills the title, note and formatted price, and wires the back button to goBack from the
 * base fragment. The arguments are the only state, and the system keeps them when it recreates the
 * fragment, so the screen can be rebuilt from them.
 */
package detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.phone.BaseContactFragment;
import app.purchase.OrderItem;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.util.PriceFormatter;

/**
 * The order's main item on its own, shown over the checkout when its subscription is switched off.
 * Back returns to the checkout.
 */
public class ItemDetailFragment extends BaseContactFragment {

    private static final String ARG_ITEM = "item";

    public static ItemDetailFragment newInstance(OrderItem item) {
        Bundle args = new Bundle();
        // putSerializable accepts the item only because OrderItem is Serializable; that is what
        // lets it travel in the Bundle.
        args.putSerializable(ARG_ITEM, item);
        ItemDetailFragment fragment = new ItemDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutRes.fragment_item_detail, container, false);
        // Precondition: the fragment was built by newInstance, since both the arguments and the
        // item inside them are used without a null check.
        OrderItem item = (OrderItem) getArguments().getSerializable(ARG_ITEM);

        ((TextView) v.findViewById(IdRes.item_title)).setText(item.getTitle());
        ((TextView) v.findViewById(IdRes.item_note)).setText(item.getNote());
        ((TextView) v.findViewById(IdRes.item_price)).setText(PriceFormatter.formatPrice(item.getPrice(), getContext()));
        ((Button) v.findViewById(IdRes.back_button)).setOnClickListener(view -> goBack());
        return v;
    }
}
