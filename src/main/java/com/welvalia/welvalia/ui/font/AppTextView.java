/*
 * Text view that applies the custom font-style attribute and remembers it as initialFont. Unlike
 * the other font views, applyFont takes the style as an argument. Callers can therefore switch the
 * typeface temporarily and restore the declared one through getInitialFont, as AppInput.setError
 * does.
 */
package com.welvalia.welvalia.ui.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.fonts.FontManager;
import app.fonts.FontStyle;

import app.resources.AnimRes;

public class AppTextView extends AppCompatTextView {

    private FontStyle initialFont;

    public AppTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public AppTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {

        if (attrs != null) {
            TypedArray a = null;
            FontStyle fontStyle = null;
            try {
                final int[] attrsArray = {AnimRes.FONT_STYLE};
                a = getContext().obtainStyledAttributes(attrs, attrsArray);

                int iFont = a.getInt(0, -1);
                if (iFont != -1) {
                    fontStyle = FontStyle.fromValue(iFont);
                }
            } finally {
                if (a != null) a.recycle();
            }
            // initialFont is stored even when it is null, and it is assigned only here. A later
            // applyFont call with another style never changes what getInitialFont returns.
            initialFont = fontStyle;
            applyFont(fontStyle);
        }

    }

    /**
     * A null style leaves the current typeface untouched rather than resetting it. Restoring a
     * view that declared no style therefore keeps whatever typeface was last applied.
     */
    public void applyFont(FontStyle fontStyle) {
        if (isInEditMode()) {
            return;
        }

        if (fontStyle != null) {
            setTypeface(FontManager.getInstance().getTypeface(fontStyle.fontName));
        }
    }

    public FontStyle getInitialFont() {
        return initialFont;
    }
}
