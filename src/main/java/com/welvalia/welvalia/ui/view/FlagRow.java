package com.welvalia.welvalia.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.welvalia.welvalia.model.Country;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import app.util.PriceFormatter;

/**
 * Horizontal row of round country flags, one per country.
 */
public class FlagRow extends LinearLayout {

    /**
     * Size in pixels. It stays 0 until setSize is called, so setSize must come before showFlags or
     * the flags get no size.
     */
    private int size;

    public FlagRow(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initOrientation() {
        setOrientation(HORIZONTAL);
    }

    public FlagRow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOrientation();
    }

    public void showFlags(List<Country> countries, int leftMargin, int rightMargin) {
        // One LayoutParams instance is shared by every flag, so all flags get the same size and
        // margins.
        LayoutParams imgParams = new LayoutParams(size, size);
        imgParams.setMargins(leftMargin, 0, rightMargin, 0);

        // Replaces the flags from any earlier call. An empty list leaves the row empty.
        removeAllViews();
        for (Country country : countries) {
            CircleImageView flag = new CircleImageView(getContext());
            flag.setImageResource(country.getResId());
            addView(flag, imgParams);
        }
    }

    public void setSize(int size) {
        // Takes dp and stores the converted pixel value.
        this.size = PriceFormatter.dpToPx(getContext(), size);
    }
}
