package com.welvalia.welvalia.ui.view;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;
import com.welvalia.welvalia.ui.font.AppTextView;

/**
 * Binds strip as a plain View and messageText and infoIcon as AppTextView. A missing id fails
 * binding with an exception.
 */
public class NotificationStrip_ViewBinding implements Unbinder {

    @UiThread
    public NotificationStrip_ViewBinding(NotificationStrip target, View view) {
        target.strip = Utils.findRequiredView(view, R.id.notification_content, "field 'strip'");
        target.messageText = Utils.findRequiredViewAsType(view, R.id.notification_message, "field 'messageText'", AppTextView.class);
        target.infoIcon = Utils.findRequiredViewAsType(view, R.id.notification_info, "field 'infoIcon'", AppTextView.class);
    }

    public void unbind() {
    }
}
