/*
 * Abstract binding for a credit row with an amount text view, a date text view and one bindable
 * CreditItem. A subclass implements setCreditItem to push the item into the views. The static
 * inflate methods create an instance from LayoutRes.credit_item through
 * ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;

import com.welvalia.welvalia.model.CreditItem;
import com.welvalia.welvalia.ui.font.AppTextView;

public abstract class CreditItemBinding extends ViewDataBinding {

    @NonNull
    public final AppTextView amountView;

    @NonNull
    public final AppTextView dateView;

    @Bindable
    protected CreditItem creditItem;

    protected CreditItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppTextView amountView, AppTextView dateView) {
        // _localFieldCount is the number of observed slots the subclass tracks; it is passed
        // straight to ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.amountView = amountView;
        this.dateView = dateView;
    }

    public abstract void setCreditItem(@Nullable CreditItem creditItem);

    @NonNull
    public static CreditItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever component was registered with DataBindingUtil.setDefaultComponent, or null
        // if none was registered.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static CreditItemBinding inflateWithComponent(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // The cast assumes the credit_item layout maps to this binding class; any other binding
        // type fails with ClassCastException.
        return (CreditItemBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.credit_item, root, attachToRoot, component);
    }

    @Nullable
    public CreditItem getCreditItem() {
        // Returns the last value stored in creditItem, which is null until it is set.
        return creditItem;
    }
}
