package com.welvalia.welvalia.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.welvalia.welvalia.ui.font.AppTextView;

import app.resources.ColorRes;
import app.resources.IdRes;
import app.resources.LayoutRes;

/**
 * Strip showing one error or info message with a matching colour and icon. It hides when close is
 * tapped or after an optional delay.
 */
public class NotificationStrip extends LinearLayout {

    View strip;
    View closeButton;
    AppTextView messageText;
    View errorIcon;
    View infoIcon;

    public NotificationStrip(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * A Handler built with no arguments binds to the Looper of the constructing thread. Delayed
     * hides run on that thread.
     */
    private Handler handler = new Handler();

    public NotificationStrip(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View inner = inflater.inflate(LayoutRes.view_notification_strip, this, true);
        strip = inner.findViewById(IdRes.notification_strip);
        messageText = inner.findViewById(IdRes.notification_text);
        errorIcon = inner.findViewById(IdRes.error_icon);
        infoIcon = inner.findViewById(IdRes.info_icon);
        closeButton = inner.findViewById(IdRes.close_button);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
    }

    public void showError(String text, int reasonableDelay) {
        strip.setBackgroundColor(getResources().getColor(ColorRes.notification_error));
        errorIcon.setVisibility(VISIBLE);
        infoIcon.setVisibility(GONE);

        messageText.setText(text);
        setVisibility(VISIBLE);
        handler.removeCallbacksAndMessages(null);
        // The delay is in milliseconds. Zero or a negative value leaves the strip up until close
        // is tapped.
        if (reasonableDelay > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setVisibility(GONE);
                }
            }, reasonableDelay);
        }
    }

    public void showInfo(String text, int reasonableDelay) {
        strip.setBackgroundColor(getResources().getColor(ColorRes.notification_info));
        errorIcon.setVisibility(GONE);
        infoIcon.setVisibility(VISIBLE);

        messageText.setText(text);
        // The strip is made visible only after colour, icon and text are set, so it never shows
        // the previous message's style.
        setVisibility(VISIBLE);
        handler.removeCallbacksAndMessages(null);
        if (reasonableDelay > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setVisibility(GONE);
                }
            }, reasonableDelay);
        }
    }

    public void setError(String text) {
        // 5000 ms, so the message hides after 5 seconds.
        showError(text, 5000);
    }

    public void setInfo(String text) {
        showInfo(text, 5000);
    }

}
