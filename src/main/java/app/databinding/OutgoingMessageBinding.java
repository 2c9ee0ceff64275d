/*
 * Abstract binding for an outgoing message row: a selection check box, a container layout and a
 * text view. It also holds two bindable variables, an OutgoingMessage and a ComposeViewModel. A
 * subclass implements the two setters and applies them to the views. Inflation resolves the
 * default binding component and loads LayoutRes.outgoing_message through inflateInternal, casting
 * the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;
import app.viewmodel.ComposeViewModel;

import com.welvalia.welvalia.model.OutgoingMessage;
import com.welvalia.welvalia.ui.font.AppTextView;

public abstract class OutgoingMessageBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox selectBox;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final AppTextView textView;

    @Bindable
    protected OutgoingMessage message;

    @Bindable
    protected ComposeViewModel viewModel;

    protected OutgoingMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CheckBox selectBox, LinearLayout container, AppTextView textView) {
        // The three views are stored once in final fields. Their order here must match the order
        // the subclass passes them in.
        super(_bindingComponent, _root, _localFieldCount);
        this.selectBox = selectBox;
        this.container = container;
        this.textView = textView;
    }

    public abstract void setMessage(@Nullable OutgoingMessage message);
    public abstract void setViewModel(@Nullable ComposeViewModel viewModel);

    @NonNull
    public static OutgoingMessageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component, which is null unless one was registered.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static OutgoingMessageBinding inflateWithComponent(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // The cast fails with ClassCastException if the outgoing_message layout maps to a
        // different binding class.
        return (OutgoingMessageBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.outgoing_message, root, attachToRoot, component);
    }
}
