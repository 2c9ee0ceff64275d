/*
 * Back label: an AppTextView that sets its own back text and a back icon on the left with 5 dp
 * padding, using the default text view style when no style is given.
 */
package com.welvalia.welvalia.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.welvalia.welvalia.ui.font.AppTextView;

import app.resources.DrawableRes;
import app.resources.ResourceIds;

import app.util.PriceFormatter;

public class BackText extends AppTextView {

    public BackText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BackText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLabel();
    }

    private void setupLabel() {
        // setupLabel runs after the AppTextView constructor, so any text declared in XML is
        // replaced by the back string.
        setText(getContext().getText(ResourceIds.resBack));
        setCompoundDrawablePadding(PriceFormatter.dpToPx(getContext(), 5));
        setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ICON_BACK,0,0,0);
    }

}
