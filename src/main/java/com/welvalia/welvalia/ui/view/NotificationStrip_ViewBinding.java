package com.welvalia.welvalia.ui.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.font.AppTextView;

/**
 * Binds content as a plain View and message and info as AppTextView. A missing id fails binding
 * with an exception.
 */
public class NotificationStrip_ViewBinding implements Unbinder {

    @UiThread
    public NotificationStrip_ViewBinding(NotificationStrip target, View view) {
        target.content = Utils.findRequiredView(view, R.id.notification_content, "field 'content'");
        target.message = Utils.findRequiredViewAsType(view, R.id.notification_message, "field 'message'", AppTextView.class);
        target.info = Utils.findRequiredViewAsType(view, R.id.notification_info, "field 'info'", AppTextView.class);
    }

    public void unbind() {
    }
}
