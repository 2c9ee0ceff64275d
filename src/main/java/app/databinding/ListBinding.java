/*
 * Abstract base for a list layout with a ProgressBar and a RecyclerView plus a bindable
 * CallBundleViewModel that subclasses set. Its static helpers attach a binding to a view that
 * already exists instead of inflating a new one.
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
import app.viewmodel.CallBundleViewModel;

public abstract class ListBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar mProgressBar;
    @NonNull
    public final RecyclerView mRecyclerView;

    @Bindable
    protected CallBundleViewModel mViewModel;

    protected ListBinding(Object bindingComponent, View root, int localFieldCount,
        ProgressBar mProgressBar, RecyclerView mRecyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.mProgressBar = mProgressBar;
        this.mRecyclerView = mRecyclerView;
    }

    public abstract void setViewModel(@Nullable CallBundleViewModel viewModel);

    /**
     * Takes an already built view and binds it with the default component; root is expected to
     * come from the list layout.
     */
    public static ListBinding inflate(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListBinding bind(@NonNull View root, @Nullable Object component) {
        // ViewDataBinding.bind resolves the binding class for the list layout id, and the result
        // is cast to ListBinding.
        return (ListBinding) ViewDataBinding.bind(component, root, LayoutRes.list);
    }
}
