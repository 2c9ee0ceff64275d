/*
 * Declares the abstract binding for the chat input layout. It keeps final references to the image,
 * chat view, message and reply inputs, submit button and button bar, plus @Bindable slots for hint
 * text, send-enabled state and message text, which a concrete subclass fills through the abstract
 * setters. Callers get an instance from inflate, which inflates LayoutRes.chat_input through
 * ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;

import com.google.android.material.textfield.TextInputEditText;
import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.view.ChatView;

public abstract class ChatInputBinding extends ViewDataBinding {

    @Bindable
    protected String hintText;
    @NonNull
    public final ImageView imageView;
    @Bindable
    protected ObservableBoolean sendEnabled;
    @NonNull
    public final ChatView chatView;
    @Bindable
    protected String messageText;
    @NonNull
    public final TextInputEditText messageInput;
    @NonNull
    public final TextInputEditText replyInput;
    @NonNull
    public final AppButton submitButton;
    @NonNull
    public final LinearLayout buttonBar;

    protected ChatInputBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView,
                               ChatView chatView, TextInputEditText messageInput, TextInputEditText replyInput,
                               AppButton submitButton, LinearLayout buttonBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.chatView = chatView;
        this.messageInput = messageInput;
        this.replyInput = replyInput;
        this.submitButton = submitButton;
        this.buttonBar = buttonBar;
    }

    public abstract void setHintText(@Nullable String hint);
    public abstract void setSendEnabledState(@Nullable ObservableBoolean sendEnabled);
    public abstract void setMessageText(@Nullable String message);

    @NonNull
    public static ChatInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, passing DataBindingUtil.getDefaultComponent()
        // as the binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ChatInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot has the LayoutInflater meaning: when true and root is not null, the
        // inflated view is added to root.
        return ViewDataBinding.<ChatInputBinding>inflateInternal(inflater, LayoutRes.chat_input, root, attachToRoot, component);
    }
}
