/*
 * Extended floating action button that applies the custom font-style attribute. The constructor
 * resolves the attribute into fontStyle, then applyFont asks FontManager for the typeface with
 * that style's font name. No typeface is set in the layout editor, and none is set when the
 * attribute is missing.
 */
package com.welvalia.welvalia.ui.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import app.fonts.FontManager;
import app.fonts.FontStyle;

import app.resources.AnimRes;

public class AppFloatingActionButton extends ExtendedFloatingActionButton {

    private FontStyle fontStyle;

    public AppFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {

        if (attrs != null) {
            TypedArray a = null;
            try {
                final int[] attrsArray = {AnimRes.FONT_STYLE};
                a = getContext().obtainStyledAttributes(attrs, attrsArray);

                // Index 0 is the only requested attribute; -1 stands for "not set", which leaves
                // fontStyle null and the default typeface in place.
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
