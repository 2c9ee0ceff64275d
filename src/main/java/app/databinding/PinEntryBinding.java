/*
 * Abstract binding for a PIN entry screen with nine views: avatar image, confirm and resend
 * buttons, a chat view, the PIN input, a keypad layout, title and subtitle texts, and a footer. It
 * also holds three bindable values: the pin code, an ObservableBoolean loading flag and a phone
 * number. A subclass implements the three setters and applies the values. Inflation loads
 * LayoutRes.pin_entry through inflateInternal with the default component and casts the result to
 * this type.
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

import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppTextView;
import com.welvalia.welvalia.ui.view.AppPinView;
import com.welvalia.welvalia.ui.view.ChatView;

public abstract class PinEntryBinding extends ViewDataBinding {

    @NonNull
    public final ImageView avatarView;

    @NonNull
    public final AppButton confirmButton;

    @NonNull
    public final AppButton resendButton;

    @NonNull
    public final ChatView chatView;

    @NonNull
    public final AppPinView pinView;

    @NonNull
    public final LinearLayout keypad;

    @NonNull
    public final AppTextView titleView;

    @NonNull
    public final AppTextView subtitleView;

    @NonNull
    public final LinearLayout footer;

    @Bindable
    protected String pinCode;

    /**
     * This is an ObservableBoolean, so a subclass can react when the flag's value changes as well
     * as when the object is replaced. Its setter is named setLoading, not setIsLoading.
     */
    @Bindable
    protected ObservableBoolean isLoading;

    @Bindable
    protected String phoneNumber;

    protected PinEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView avatarView, AppButton confirmButton, AppButton resendButton, ChatView chatView,
        AppPinView pinView, LinearLayout keypad, AppTextView titleView, AppTextView subtitleView,
        LinearLayout footer) {
        // The nine views are stored in final fields in the order received, so callers must pass
        // them in exactly the order of the parameter list.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.confirmButton = confirmButton;
        this.resendButton = resendButton;
        this.chatView = chatView;
        this.pinView = pinView;
        this.keypad = keypad;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footer = footer;
    }

    public abstract void setPinCode(@Nullable String pinCode);
    /**
     * Takes the observable holder itself, not a plain boolean.
     */
    public abstract void setLoading(@Nullable ObservableBoolean loading);
    public abstract void setPhoneNumber(@Nullable String phoneNumber);

    @NonNull
    public static PinEntryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the registered default component, or null if none was registered.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PinEntryBinding inflateWithComponent(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // The cast assumes the pin_entry layout maps to this binding class.
        return (PinEntryBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.pin_entry, root, attachToRoot, component);
    }
}
