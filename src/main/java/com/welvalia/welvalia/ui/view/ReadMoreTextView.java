package com.welvalia.welvalia.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.welvalia.welvalia.ui.font.AppTextView;

/**
 * Long text shown collapsed to a few lines and ending in an ellipsis; a tap expands it in full
 * and the next tap collapses it again.
 */
public class ReadMoreTextView extends AppTextView {

    private static final int COLLAPSED_LINES = 3;

    private boolean expanded;

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        collapse();
    }

    public ReadMoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        collapse();
    }

    private void collapse() {
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(v -> toggle());
    }

    private void toggle() {
        expanded = !expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}
