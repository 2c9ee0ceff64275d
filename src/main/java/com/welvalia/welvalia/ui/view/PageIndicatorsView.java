package com.welvalia.welvalia.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.util.PriceFormatter;

import app.resources.DrawableRes;
import app.resources.StyleableRes;

/**
 * Row of page dots, one per page. The selected dot uses selectedBackground and the rest use
 * unselectedBackground.
 */
public class PageIndicatorsView extends LinearLayout {

    private LayoutParams indicatorParams;
    View[] indicators;
    private int selectedBackground = DrawableRes.indicator_selected;
    private int unselectedBackground = DrawableRes.indicator_unselected;

    public PageIndicatorsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        applyAttributes(attrs);
    }

    private View createIndicator() {
        View view = new View(getContext());
        // All dots share one LayoutParams instance.
        view.setLayoutParams(indicatorParams);
        // New dots start unselected. setSelectedIndex highlights one.
        view.setBackgroundResource(unselectedBackground);
        return view;
    }

    private void applyAttributes(AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // -1 means the attribute was not given. The field defaults then stay.
        int selected = -1;
        int unselected = -1;
        if (attrs != null) {
            TypedArray array = getContext().getTheme().obtainStyledAttributes(attrs, StyleableRes.PageIndicatorsView, 0, 0);
            try {
                selected = array.getResourceId(StyleableRes.PageIndicatorsView_selectedBackground, -1);
                unselected = array.getResourceId(StyleableRes.PageIndicatorsView_unselectedBackground, -1);
                // getDimension returns pixels. The defaults are 8 dp for the dot size and 4 dp of
                // margin on every side.
                int size = (int)array.getDimension(StyleableRes.PageIndicatorsView_size, PriceFormatter.dpToPx(getContext(), 8));
                int margin = (int)array.getDimension(StyleableRes.PageIndicatorsView_indicatorMargin, PriceFormatter.dpToPx(getContext(), 4));
                // indicatorParams is only built when attrs is non-null, and createIndicator relies
                // on it.
                indicatorParams = new LayoutParams(size, size);
                indicatorParams.setMargins(margin, margin, margin, margin);
                indicatorParams.gravity = Gravity.CENTER;
            }
            finally {
                array.recycle();
            }
        }

        if (selected != -1) {
            this.selectedBackground = selected;
        }

        if (unselected != -1) {
            this.unselectedBackground = unselected;
        }
    }

    public PageIndicatorsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    public void setIndicatorCount(int count) {
        removeAllViews();
        // Replaces the old dots. A count of 0 leaves an empty row and an empty array.
        indicators = new View[count];
        for (int i=0; i<count; i++) {
            indicators[i] = createIndicator();
            addView(indicators[i]);
        }
    }

    /**
     * Throws if setIndicatorCount was never called. An index outside 0..count-1 leaves every dot
     * unselected.
     */
    public void setSelectedIndex(int index) {
        if (indicators==null) {
            throw new IllegalStateException("indicators wasn't generated before updating them");
        }
        for (int i=0; i< indicators.length; i++) {
            indicators[i].setBackgroundResource(i==index ? selectedBackground : unselectedBackground);
        }
    }
}
