package com.welvalia.welvalia.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatCallbackStatus;
import com.freshchat.consumer.sdk.UnreadCountCallback;
import com.welvalia.welvalia.ui.BaseActivity;

import app.contacts.UserPrefs;

import app.resources.IdRes;
import app.resources.LayoutRes;

/**
 * Chat button with an unread badge. The badge follows the Freshchat unread count only while this
 * view is attached to a window.
 */
public class ChatView extends FrameLayout {

    public static final String TAG = ChatView.class.getSimpleName();

    TextView unreadBadge;
    View chatButton;

    public ChatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The broadcast's own contents are never read. Any count-change broadcast just triggers a
     * fresh async query of the unread count.
     */
    private BroadcastReceiver unreadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onMessageCountChanged(ChatView.this);
        }
    };


    public void initViews() {
        inflate(getContext(), LayoutRes.view_chat, this);
        chatButton = findViewById(IdRes.chat_button);
        unreadBadge = findViewById(IdRes.unread_count);

        chatButton.setOnClickListener(v -> onChatButtonClick(v));
    }

    public ChatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void onChatButtonClick(View v) {

        // The hosting Context must be a BaseActivity, or this cast throws ClassCastException. The
        // same holds in refreshUnreadCount.
        final UserPrefs prefs = ((BaseActivity)getContext()).getSettings();
        // Help is marked as opened before the refresh. That way the refresh below already shows
        // the real count and not the forced single marker.
        prefs.setHelp(true);
        refreshUnreadCount();
        Freshchat.showConversations(getContext().getApplicationContext());
    }

    private void refreshUnreadCount() {
        final UserPrefs prefs = ((BaseActivity)getContext()).getSettings();
        Freshchat.getInstance(getContext().getApplicationContext()).getUnreadCountAsync(new UnreadCountCallback() {
            @Override
            public void onResult(FreshchatCallbackStatus status, int count) {
                // The preference is read when the result arrives, not when the query starts. A
                // help flag set in the meantime is therefore respected.
                boolean silent = !prefs.isHelp();
                if (status == FreshchatCallbackStatus.STATUS_SUCCESS) {
                    // Until the help chat has been opened, always show a single unread marker
                    if (silent) {
                        count = 1;
                    }
                    if (count>0) {
                        unreadBadge.setVisibility(View.VISIBLE);
                        unreadBadge.setText(String.valueOf(count));
                    }
                    else {
                        unreadBadge.setVisibility(View.GONE);
                    }
                } else {
                    // On failure the badge keeps whatever state it had before.
                    Log.w(TAG, "unread failed");
                }
            }
        });
    }

    static void onMessageCountChanged(ChatView view) {
        view.refreshUnreadCount();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The receiver is registered here and unregistered in onDetachedFromWindow, as a pair. The
        // action string must match the broadcast the Freshchat SDK sends, or the badge only
        // updates on attach.
        IntentFilter ifilt = new IntentFilter("com.freshchat.consumer.sdk.MessageCountChanged");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(unreadReceiver, ifilt);
        // Broadcasts sent while the view was detached were missed, so the count is queried again
        // on every attach.
        refreshUnreadCount();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(unreadReceiver);
    }
}
