/*
 * Button that takes its typeface from a custom font-style attribute. The constructor reads that
 * attribute into fontStyle, and applyFont turns the stored style into a typeface through
 * FontManager. applyFont is public, so it can be called again later; it does nothing in the layout
 * editor or when no style was declared.
 */
package com.welvalia.welvalia.ui.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import app.fonts.FontManager;
import app.fonts.FontStyle;

import app.resources.AnimRes;

public class AppButton extends AppCompatButton {

    private FontStyle fontStyle;

    public AppButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {

        if (attrs != null) {
            TypedArray a = null;
            try {
                final int[] attrsArray = {AnimRes.FONT_STYLE};
                a = getContext().obtainStyledAttributes(attrs, attrsArray);

                // The array asks for one attribute, so it sits at index 0; the default -1 means
                // the attribute was absent, and fontStyle then stays null.
                int iFont = a.getInt(0, -1);
                if (iFont != -1) {
                    fontStyle = FontStyle.fromValue(iFont);
                }
            } finally {
                if (a != null) a.recycle();
            }
            applyFont();
        }

    }

    public void applyFont() {
        if (isInEditMode()) {
            return;
        }

        if (fontStyle != null) {
            setTypeface(FontManager.getInstance().getTypeface(fontStyle.fontName));
        }

    }

}
