package com.welvalia.welvalia.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util.PhoneTextStyler;

import app.resources.LayoutRes;

/**
 * 4×3 dial pad built from view_num_pad. A click reports the first character of the key's label to
 * the listener.
 */
public class NumPadView extends FrameLayout {

    public interface KeyPressListener {
        void onKeyPressed(Character key);
    }

    private boolean asteriskAndHashEnabled = false;
    private KeyPressListener listener;

    public NumPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildKeys();
    }

    /**
     * Maps a grid position to 1–12 as row*3+col+1, so row 2, col 1 gives 8. Positions 10, 11 and
     * 12 are the bottom row: *, 0 and #.
     */
    private String getKeyLabel(int row, int col) {
        int num = row * 3 + col + 1;
        switch (num) {
            case 1:
                // The three spaces give key 1 a second line like the keys with letters, so all
                // keys keep the same two-line shape.
                return num + "\n   ";
            case 2:
                return num + "\nABC";
            case 3:
                return num + "\nDEF";
            case 4:
                return num + "\nGHI";
            case 5:
                return num + "\nJKL";
            case 6:
                return num + "\nMNO";
            case 7:
                return num + "\nPQRS";
            case 8:
                return num + "\nTUV";
            case 9:
                return num + "\nWXYZ";
            case 10:
                // When disabled the label is empty. The click handler skips empty text, so the key
                // does nothing.
                return asteriskAndHashEnabled ? "*" : "";
            case 11:
                return "0\n+";
            case 12:
                return asteriskAndHashEnabled ? "#" : "";
            default:
                return "";
        }
    }

    private void buildKeys() {
        // Clears the previous inflation so a rebuild does not stack a second table. getChildAt(0)
        // below must be the fresh one.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        inflater.inflate(LayoutRes.view_num_pad, this, true);

        int numCols = 3;

        // The layout must hold the table as its first child, with 4 row ViewGroups of 3 TextViews
        // each. Otherwise these casts fail.
        ViewGroup table = (ViewGroup)this.getChildAt(0);

        for (int i = 0; i < 4; i++) {
            ViewGroup row = (ViewGroup)table.getChildAt(i);

            for (int j = 0; j < numCols; j++) {
                TextView key = (TextView)row.getChildAt(j);
                PhoneTextStyler.styleCountryCode(key, this.getKeyLabel(i, j));

                key.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            TextView key = (TextView)v;
                            // Only the first character is sent, so "0\n+" reports '0'.
                            if (key.getText().length() > 0) {
                                listener.onKeyPressed(key.getText().charAt(0));
                            }
                        }
                    }
                });

                // The bottom-middle key (0) sends '+' on long press. Returning true consumes the
                // press, so no '0' click follows.
                if (i == 3 && j == 1) {
                    key.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            Log.i("SAM", "onLongClick");
                            if (listener != null) {
                                listener.onKeyPressed('+');
                            }
                            return true;
                        }
                    });
                }

            }

        }
    }

    public void setEnabledAsteriskAndHash(boolean enabledAsteriskAndHash) {
        asteriskAndHashEnabled = enabledAsteriskAndHash;
        // The keys are rebuilt so the * and # labels follow the flag. The listener is a field and
        // survives the rebuild.
        buildKeys();
    }

    public void setNumPadListener(KeyPressListener listener) {
        this.listener = listener;
    }
}
