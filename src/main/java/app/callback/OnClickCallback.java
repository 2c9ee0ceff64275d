package app.callback;

import android.view.View;

/**
 * A click listener a binding sets on one of its views: it hands the click back to the binding with
 * the id the binding gave that view.
 */
public final class OnClickCallback implements View.OnClickListener {
    final ClickHandler mListener;
    final int mSourceId;

    public OnClickCallback(ClickHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.handleClick(mSourceId, callbackArg_0);
    }

    public interface ClickHandler {
        void handleClick(int sourceId, View callbackArg_0);
    }
}
