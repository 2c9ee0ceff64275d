package com.welvalia.welvalia.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;

/**
 * Binds chatButton as a plain View and unreadBadge as a TextView. Both ids are required.
 */
public class ChatView_ViewBinding implements Unbinder {

    @UiThread
    public ChatView_ViewBinding(ChatView target, View view) {
        target.chatButton = Utils.findRequiredView(view, R.id.chat_icon, "field 'chatButton'");
        target.unreadBadge = Utils.findRequiredViewAsType(view, R.id.chat_count, "field 'unreadBadge'", TextView.class);
    }

    public void unbind() {
    }
}
