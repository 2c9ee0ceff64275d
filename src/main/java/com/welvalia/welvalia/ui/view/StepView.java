package com.welvalia.welvalia.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.welvalia.welvalia.ui.font.AppTextView;

import app.resources.ResourceIds;

public class StepView extends AppTextView {

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStepProgress(int step, int total) {
        this.setAllCaps(true);
        // The label comes first, then step/total: step 2 of 5 shows "2/5" after it. setAllCaps
        // only changes how the text is displayed.
        this.setText(String.format("%s %d/%d", getContext().getString(ResourceIds.step_label), step, total));
    }
}
