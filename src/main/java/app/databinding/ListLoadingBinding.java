/*
 * Declares the binding for a list layout with a progress bar. It pairs a RecyclerView and a
 * ProgressBar with a bindable NumbersViewModel. Unlike the inflate-based bindings, it attaches to
 * a view that is already inflated, through bind, which builds the binding for that view under
 * LayoutRes.listLoading.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutRes;
import app.viewmodel.NumbersViewModel;

public abstract class ListLoadingBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView list;
    @Bindable
    protected NumbersViewModel loadState;
    @NonNull
    public final ProgressBar progress;

    /**
     * progress comes before list in the parameters, the reverse of the field order, so the
     * concrete binding must pass them in this order.
     */
    protected ListLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progress, RecyclerView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progress = progress;
        this.list = list;
    }

    /**
     * Implemented by the concrete binding; the value is read back through getLoadState.
     */
    public abstract void setLoadState(@Nullable NumbersViewModel loadState);

    public static ListLoadingBinding bind(@NonNull View view) {
        // Supplies the default binding component from DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListLoadingBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the binding created for LayoutRes.listLoading being a
        // ListLoadingBinding; any other type throws ClassCastException.
        return (ListLoadingBinding)bind(component, view, LayoutRes.listLoading);
    }

    @Nullable
    public NumbersViewModel getLoadState() {
        // Returns null until setLoadState has stored a value.
        return loadState;
    }
}
