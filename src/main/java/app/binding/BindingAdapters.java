package app.binding;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * Static view setters the bindings call for the attributes the stock adapters do not cover.
 */
public final class BindingAdapters {

    private BindingAdapters() {
    }

    /** Draws a line through the text, or removes it. */
    public static void setStrikeThrough(TextView view, boolean strikeThrough) {
        if (strikeThrough) {
            view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            view.setPaintFlags(view.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /** Shows plain or already styled (e.g. HTML-parsed) text; null clears the view. */
    public static void setText(TextView view, CharSequence text) {
        view.setText(text);
    }
}
