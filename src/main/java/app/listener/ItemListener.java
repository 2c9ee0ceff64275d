package app.listener;

import android.widget.CompoundButton;

/**
 * A checked-change listener a binding sets on one of its check boxes: it hands the change back to
 * the binding with the id the binding gave that box.
 */
public final class ItemListener implements CompoundButton.OnCheckedChangeListener {
    final ItemHandler mListener;
    final int mSourceId;

    public ItemListener(ItemHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton callbackArg_0, boolean callbackArg_1) {
        mListener.onItemCheckedChange(mSourceId, callbackArg_0, callbackArg_1);
    }

    public interface ItemHandler {
        void onItemCheckedChange(int sourceId, CompoundButton callbackArg_0, boolean callbackArg_1);
    }
}
