package com.welvalia.welvalia.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import com.welvalia.welvalia.ui.font.AppEditTextView;

import app.util.PriceFormatter;

/**
 * Numeric field that draws its String tag as a fixed prefix before the typed text. The tag is
 * never part of the text.
 */
public class RegistrationNumberInputView extends AppEditTextView {

    /**
     * -1 means the original left padding has not been captured yet. Capturing it once stops
     * repeated measures from adding the tag width onto padding that is already widened.
     */
    float textStartOffset = -1;

    public RegistrationNumberInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyInputConfig();
    }

    private void updatePaddingForTag() {
        if (getTag() == null) return;
        if (textStartOffset==-1) {
            textStartOffset = getCompoundPaddingLeft();
        }
        // The tag must be a String, or this cast throws.
        String tag = (String)getTag();
        float[] sizes = new float[tag.length()];
        getPaint().getTextWidths(tag, sizes);
        float textLength = 0;
        for (float length : sizes) {
            textLength += length;
        }
        // Left padding is tag width + original offset + a 10 dp gap. A 30 px tag with a 16 px
        // offset gives 46 px plus the gap.
        setPadding((int)(textLength + textStartOffset + PriceFormatter.dpToPx(getContext(), 10)), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This runs after measuring, once the paint's text size is settled.
        updatePaddingForTag();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String tag = (String)getTag();
        if (tag == null) return;
        // The tag is drawn at the original left offset, on the baseline of the first line.
        canvas.drawText(tag, textStartOffset, getLineBounds(0, null), getPaint());
    }

    public void applyInputConfig() {
        // Limits input to 25 characters and asks for a digits-only keyboard.
        setFilters(new InputFilter[] { new InputFilter.LengthFilter(25) });
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
