package com.welvalia.welvalia.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvalia.welvalia.R;

/**
 * Binds chatIcon as a plain View and chatCount as a TextView. Both ids are required.
 */
public class ChatView_ViewBinding implements Unbinder {

    @UiThread
    public ChatView_ViewBinding(ChatView target, View view) {
        target.chatIcon = Utils.findRequiredView(view, R.id.chat_icon, "field 'chatIcon'");
        target.chatCount = Utils.findRequiredViewAsType(view, R.id.chat_count, "field 'chatCount'", TextView.class);
    }

    public void unbind() {
    }
}
