package com.welvalia.welvalia.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.welvalia.welvalia.ui.font.AppTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.StyleableRes;

/**
 * Round flag image beside a text label. The icon, text and rotated XML attributes set them.
 */
public class CountryFlagView extends LinearLayout {

    public CountryFlagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void applyAttributes(AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // -1 means the attribute was not given.
        int icon = -1;
        int text = -1;
        boolean rotated = false;
        if (attrs != null) {
            TypedArray array = getContext().getTheme().obtainStyledAttributes(attrs, StyleableRes.CountryFlagView, 0, 0);
            try {
                icon = array.getResourceId(StyleableRes.CountryFlagView_icon, -1);
                text = array.getResourceId(StyleableRes.CountryFlagView_text, -1);
                rotated = array.getBoolean(StyleableRes.CountryFlagView_rotated, false);
            }
            finally {
                // The TypedArray must be recycled. The finally block does it even if reading an
                // attribute throws.
                array.recycle();
            }
        }

        // The layout is inflated and attached to this view. The returned root is this view, so the
        // lookups search its new children.
        View rootView = View.inflate(getContext(), LayoutRes.view_country_flag, this);
        CircleImageView flagImageView = rootView.findViewById(IdRes.flag_image);
        flagImageView.setImageResource(icon);
        if (rotated) {
            // Turns the flag upside down.
            flagImageView.setRotation(180);
        }
        AppTextView textView = rootView.findViewById(IdRes.flag_text);
        if (text != -1) {
            textView.setText(text);
        }

    }

    public CountryFlagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }
}
