/*
 * Check box that takes its typeface from the custom font-style layout attribute. The value is read
 * once in the constructor and kept in fontStyle, and applyFont maps it to a FontManager typeface.
 * When no style is declared, or the view is shown in the layout editor, the inherited typeface
 * stays.
 */
package com.welvalia.welvalia.ui.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.fonts.FontManager;
import app.fonts.FontStyle;

import app.resources.AnimRes;

public class AppCheckBox extends AppCompatCheckBox {

    private FontStyle fontStyle;

    public AppCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {

        if (attrs != null) {
            TypedArray a = null;
            try {
                final int[] attrsArray = {AnimRes.FONT_STYLE};
                a = getContext().obtainStyledAttributes(attrs, attrsArray);

                int iFont = a.getInt(0, -1);
                if (iFont != -1) {
                    fontStyle = FontStyle.fromValue(iFont);
                }
            } finally {
                // Recycling in finally returns the TypedArray to the pool even when
                // FontStyle.fromValue throws.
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
