/*
 * Declares the binding for a layout whose only referenced view is a single title text view,
 * created through the two static inflate methods.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;

import com.welvalia.welvalia.ui.font.AppTextView;

public abstract class TitleBinding extends ViewDataBinding {

    @NonNull
    public final AppTextView titleView;

    protected TitleBinding(Object _bindingComponent, View _root, int _localFieldCount, AppTextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
    }

    @NonNull
    public static TitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on LayoutRes.title producing a binding of this class.
        return (TitleBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.title, root, attachToRoot, bindingComponent);
    }
}
