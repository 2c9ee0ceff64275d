/*
 * Assigns AppInput's titleView and inputView from the root view, using the ids title and edit,
 * when ButterKnife.bind runs for that class. A missing id or a wrong view class throws at bind
 * time, and unbind releases nothing.
 */
package com.welvalia.welvalia.ui.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.font.AppEditTextView;
import com.welvalia.welvalia.ui.font.AppTextView;

public class AppInput_ViewBinding implements Unbinder {

    @UiThread
    public AppInput_ViewBinding(AppInput target, View view) {
        target.titleView = Utils.findRequiredViewAsType(view, R.id.title, "field 'titleView'", AppTextView.class);
        target.inputView = Utils.findRequiredViewAsType(view, R.id.edit, "field 'inputView'", AppEditTextView.class);
    }

    public void unbind() {
    }
}
