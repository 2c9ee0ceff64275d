/*
 * PIN entry field that hides the normal edit-text look and draws each digit position itself. The
 * constructor chain runs AppEditTextView setup first; readAttributes then reads spacing, sizes and
 * flags from the PIN styleable, fixes numeric input and a length filter of maxLength digits, and
 * blocks the selection menu. onDraw lays out pinLength boxes from the left padding, each with an
 * underline whose width and colour show idle, active or error. A digit appears in its box, or a
 * bullet when showText is false. onTextChanged reports every change to the PinEnteredListener and
 * sets the error state when the PIN is complete. onSizeChanged either stretches the boxes to fill
 * the width or sets a minimum width that fits them.
 */
package com.welvalia.welvalia.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.welvalia.welvalia.ui.font.AppEditTextView;

import app.resources.ColorRes;
import app.resources.PinStyleable;

import app.util.KeyboardUtils;

public class AppPinView extends AppEditTextView {

    // ivars
    private PinEnteredListener pinListener;
    private View.OnClickListener clickListener;

    private Paint textPaint;
    private Paint fillPaint;

    /**
     * These defaults are in dp; readAttributes multiplies them by the screen density when the
     * attribute is absent, so after construction all of them are pixels.
     */
    private float spacing = 16;
    private float boxWidth = 32;
    private float textHeight;
    private float lineExtension = 12;
    private float bulletWidth;
    private float baselineOffset = 20;

    private int pinLength;
    private boolean matchWidth = false;
    private boolean showText = true;
    private boolean midMarker = false;

    /**
     * set true when new text is entered.
     */
    private boolean highlightLast = true;
    /**
     * When false, onKeyPreIme calls KeyboardUtils.hideKeyboard on back and lets the event carry on
     * to other handlers.
     */
    private boolean consumeBackKey = true;
    private boolean error = false;

    private float strokeWidth = 1.5f;
    private float selectedStrokeWidth = 2f;
    private boolean showUnderline = true;
    /**
     * Index 0 is used for idle boxes, 1 for active ones and 2 for error; readAttributes replaces
     * all three with the ColorRes values.
     */
    private int[] colors = {Color.GRAY, Color.BLUE, Color.RED};

    public AppPinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * Only indexes 0 to 2 exist; any other index throws ArrayIndexOutOfBoundsException.
     */
    private int colorFor(int index) {
        return colors[index];
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        float density = context.getResources().getDisplayMetrics().density;

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, PinStyleable.STYLEABLE, 0, 0);
        try {
            // getDimension returns pixels, so each default is scaled by density to match. For
            // example, at density 2 with no spacing attribute, spacing becomes 16 × 2 = 32 px.
            spacing = a.getDimension(PinStyleable.SPACING, spacing * density);
            boxWidth = a.getDimension(PinStyleable.BOX_WIDTH, boxWidth * density);
            lineExtension = a.getDimension(PinStyleable.LINE_EXTENSION, lineExtension * density);
            midMarker = a.getBoolean(PinStyleable.MID_MARKER, midMarker);
            baselineOffset = a.getDimension(PinStyleable.BASELINE_OFFSET, baselineOffset * density);
            strokeWidth = a.getDimension(PinStyleable.STROKE_WIDTH, strokeWidth * density);
            selectedStrokeWidth = a.getDimension(PinStyleable.SELECTED_STROKE_WIDTH, selectedStrokeWidth * density);
            showText = a.getBoolean(PinStyleable.SHOW_TEXT, showText);
            showUnderline = a.getBoolean(PinStyleable.SHOW_UNDERLINE, showUnderline);
            matchWidth = a.getBoolean(PinStyleable.MATCH_WIDTH, matchWidth);
        } finally {
            a.recycle();
        }

        // hide the cursor of the edit text
        setCursorVisible(false);

        // fillPaint copies the text paint for underlines and markers, while textPaint is the
        // view's own paint. Changing textPaint's colour in onDraw therefore changes the paint the
        // framework uses too.
        fillPaint = new Paint(getPaint());
        textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());

        Rect bounds = new Rect();
        // The height of a "0" gives textHeight, used to centre the mid-marker vertically on the
        // digits. The bullet width is used to centre bullets in their boxes.
        textPaint.getTextBounds("0", 0, 1, bounds);
        textHeight = bounds.height();
        bulletWidth = textPaint.measureText("\u2022");

        fillPaint.setStrokeWidth(strokeWidth);

        colors[0] = ContextCompat.getColor(context, ColorRes.COLOR_PIN_IDLE);
        colors[1] = ContextCompat.getColor(context, ColorRes.COLOR_PIN_ACTIVE);
        colors[2] = ContextCompat.getColor(context, ColorRes.COLOR_PIN_ERROR);

        setInputType(InputType.TYPE_CLASS_NUMBER);
        // remove the default background
        setBackgroundResource(0);
        // maxLength is read straight from the attribute set in the Android namespace, defaulting
        // to 4. The length filter must be set again here because the AppEditTextView constructor
        // has already replaced all filters with an empty list. attrs must be non-null, or this
        // line throws.
        pinLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 4);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(pinLength)});

        // disable copy paste
        super.setCustomSelectionActionModeCallback(
                new ActionMode.Callback() {
                    @Override
                    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                        // Returning false from onCreateActionMode stops the selection menu from
                        // being created, so no copy, cut or paste options appear.
                        return false;
                    }

                    @Override
                    public void onDestroyActionMode(ActionMode mode) {
                    }

                    @Override
                    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                        return false;
                    }

                    @Override
                    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                        return false;
                    }
                }
        );
        // The real click listener is registered on super, because setOnClickListener below only
        // stores the caller's listener for handleClick to forward.
        super.setOnClickListener(this::handleClick);

    }

    private void handleClick(View childView) {
        // Each tap moves the cursor to the end, so new digits are always appended and never
        // inserted in the middle.
        setSelection(getText().length());
        if (this.clickListener != null) {
            clickListener.onClick(childView);
        }
    }

    private final Runnable clearHighlight = this::clearHighlightState;

    private void clearHighlightState() {
        highlightLast = false;
        invalidate();
    }

    /**
     * Active boxes get the selected stroke and colour 1. The error flag overrides the colour with
     * colour 2 for every box, active or not, but keeps the stroke width chosen.
     */
    private void updatePaint(boolean active) {
        float stroke = strokeWidth;
        int color = colorFor(0);

        if (active) {
            stroke = selectedStrokeWidth;
            color = colorFor(1);
        }
        if (error) {
            color = colorFor(2);
        }
        fillPaint.setStrokeWidth(stroke);
        fillPaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int paddingLeft = getPaddingLeft();
        int height = getHeight();
        int baseLine = height - getPaddingBottom();

        CharSequence text = getText();
        int textLength = text.length();

        // Character widths are used to centre each real digit inside its box, so narrow and wide
        // digits line up.
        final float[] widths = new float[textLength];
        getPaint().getTextWidths(getText(), 0, textLength, widths);    //get widths of the text

        for (int i = 0; i < pinLength; i++) {
            if (showUnderline) {
                // A box counts as active when a digit has been entered there, so with 2 of 4
                // digits typed, boxes 0 and 1 are active and boxes 2 and 3 are idle.
                updatePaint(i < textLength);   //check for active state
                canvas.drawLine(paddingLeft, baseLine, paddingLeft + boxWidth, baseLine, fillPaint); //draw the underscore char that represent the digit
            }

            //For each character entered
            if (textLength > i) {

                float middle = paddingLeft + boxWidth / 2f;
                // With showText false, only the newest digit shows as text while highlightLast is
                // set; older digits show as bullets in the active colour, centred vertically
                // rather than on the text baseline.
                if (showText || (highlightLast && i +1 == textLength)) {
                    textPaint.setColor(getCurrentTextColor());
                    canvas.drawText(text, i, i + 1, middle - widths[i] / 2, baseLine - baselineOffset, textPaint);
                } else {
                    textPaint.setColor(colorFor(1));
                    canvas.drawText("\u2022", middle - bulletWidth / 2f, height / 2, textPaint);
                }
            } else if (!showText) { //if not, then we should simply draw the pass char representation in the center of the underscore char
                // An empty position with hidden text shows a bullet in the idle colour, so the
                // number of remaining digits stays visible.
                textPaint.setColor(colorFor(0));
                canvas.drawText("\u2022", paddingLeft + boxWidth / 2f - bulletWidth / 2f, height / 2, textPaint);
            }

            // draw a mid-marker;
            if (i == pinLength / 2 - 1 && midMarker) {
                // The marker follows box pinLength/2 − 1, which is box 1 for a 4-digit PIN. Odd
                // lengths round down, so for 5 digits it also follows box 1. It is drawn one
                // spacing to the right of that box's left edge and shifts the following boxes
                // right by two extra spacings.
                int startX = (int) (paddingLeft + spacing);
                fillPaint.setStrokeWidth(selectedStrokeWidth);
                fillPaint.setColor(colors[0]);
                canvas.drawLine(startX + boxWidth, baseLine - baselineOffset - textHeight / 2f, startX + boxWidth + lineExtension, baseLine - baselineOffset - textHeight / 2f, fillPaint);
                paddingLeft = (int) (startX + spacing);
            }

            // Normal advance is box width plus spacing. For example, a box of 32 px with 16 px
            // spacing starts the next box 48 px further right. A negative spacing is replaced by a
            // gap of one box width.
            if (spacing < 0) {
                paddingLeft += boxWidth * 2; //With negative spacing advance by twice the box width
            } else {
                paddingLeft += boxWidth + spacing; //Else advance by the box width plus the spacing
            }
        }

        // clear highlight
        removeCallbacks(clearHighlight);
        // Each draw restarts a 500 ms timer. When it fires, highlightLast is cleared and the view
        // redraws, so the newest digit turns into a bullet about half a second after it was typed.
        postDelayed(clearHighlight, 500);
    }

    public void setConsumeBackKey(boolean consumeBackKey) {
        this.consumeBackKey = consumeBackKey;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (consumeBackKey) {
            // In the consuming mode, the back key follows the normal edit-text handling.
            return super.onKeyPreIme(keyCode, event);
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                KeyboardUtils.hideKeyboard(getContext(), this);
            }
            return false;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (matchWidth) {
            // With matchWidth, the boxes share the inner width. For example, 300 px, no padding,
            // spacing 16 and 4 digits give (300 − 3 × 16) / 4 = 63 px per box; the mid-marker
            // first takes one spacing plus the line extension.
            int availableWidth = getWidth() - getPaddingRight() - getPaddingLeft();
            if (midMarker) {
                availableWidth -= (int) spacing + (int) lineExtension;
            }
            boxWidth = (availableWidth - spacing * (pinLength - 1)) / pinLength;
        } else {
            // Without matchWidth, the view asks for room for every box and gap. For example, 4
            // boxes of 32 px with 16 px spacing and no padding need 4 × 32 + 3 × 16 = 176 px. Each
            // value is cast to int before the sum.
            int targetWidth = (int) boxWidth * pinLength + ((pinLength - 1) * (int) spacing + getPaddingRight() + getPaddingLeft());
            if (midMarker) {
                targetWidth += (int) spacing + (int) lineExtension;
            }
            this.setMinWidth(targetWidth);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Only growth of the text sets highlightLast, so deleting a digit does not reveal the
        // previous one.
        if (lengthAfter > lengthBefore) {
            highlightLast = true;
        }
        if (pinListener != null) {
            pinListener.onPinChanged(text.toString());
            // Validity is checked only when the PIN is complete. Shorter text keeps the previous
            // error state until setError changes it or the length reaches pinLength again.
            if (text.length() == pinLength) {
                error = !pinListener.isValid(text.toString());
                invalidate();
            }
        }
    }

    @Override
    public void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback) {
        // Throwing here keeps callers from replacing the callback that blocks the selection menu;
        // the constructor installs that callback through super.
        throw new RuntimeException("setCustomSelectionActionModeCallback() not supported.");
    }

    public void setError(boolean error) {
        if (this.error != error) {
            this.error = error;
            invalidate();
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The listener is only stored, and handleClick calls it after moving the cursor to the
        // end.
        this.clickListener = listener;
    }

    public void setOnPinEnteredListener(PinEnteredListener listener) {
        this.pinListener = listener;
    }

    public interface PinEnteredListener {
        void onPinChanged(String input);

        boolean isValid(String input);
    }
}
