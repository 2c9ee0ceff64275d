package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes over an activity, from the height of the window's
 * visible frame.
 */
public class SoftKeyboardObserver {

    public interface Listener {
        /**
         * @param keyboardShown true while the keyboard covers part of the window
         */
        void onKeyboardChanged(boolean keyboardShown);
    }

    /**
     * The listener is called on each change only; it stays attached for the activity's lifetime.
     */
    public static void observe(Activity activity, Listener listener) {
        final View root = activity.findViewById(android.R.id.content);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private Boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                root.getWindowVisibleDisplayFrame(frame);
                int height = root.getRootView().getHeight();
                // More than a seventh of the window hidden is taken as the keyboard.
                boolean nowShown = height > 0 && height - frame.bottom > height / 7;
                if (shown == null || shown != nowShown) {
                    shown = nowShown;
                    listener.onKeyboardChanged(nowShown);
                }
            }
        });
    }
}
