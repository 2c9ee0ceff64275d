/*
 * Edit text that applies the custom font-style attribute like the other font views and adds hooks
 * for clipboard actions. Each construction forces the Done IME action and an empty filter list
 * before the font is read. Context-menu cut, copy and paste run the framework action first and
 * then call onCut, onCopy or onPaste. Only paste reaches outside code, through the PasteListener
 * registered with setEditTextPasteListener.
 */
package com.welvalia.welvalia.ui.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

import app.fonts.FontManager;
import app.fonts.FontStyle;

import app.resources.AnimRes;

public class AppEditTextView extends AppCompatEditText {

    private PasteListener pasteListener;
    private FontStyle fontStyle;

    public AppEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // These two settings run even when attrs is null. Replacing the filters with an empty
        // array drops any length limit that the superclass installed from a maxLength attribute,
        // so subclasses must install their own limit after this call.
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setFilters(new InputFilter[]{});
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

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Super runs first, so when onPaste fires the clipboard text is already in the field. The
        // framework's consumed flag is returned unchanged whatever the hooks do.
        boolean consumed = super.onTextContextMenuItem(id);
        switch (id) {
            case android.R.id.cut:
                onCut();
                break;
            case android.R.id.copy:
                onCopy();
                break;
            case android.R.id.paste:
                onPaste();
                break;
        }
        return consumed;
    }

    public void onCut() {
    }

    public void onCopy() {
    }

    public void onPaste() {
        // With no listener registered, a paste goes on silently.
        if (pasteListener != null) {
            pasteListener.onUpdate();
        }
    }

    public void setEditTextPasteListener(PasteListener pasteListener) {
        this.pasteListener = pasteListener;
    }

    public interface PasteListener {
        void onUpdate();
    }
}
