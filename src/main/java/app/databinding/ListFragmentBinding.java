/*
 * Declares the binding for the list_fragment layout, exposing its progress bar, its recycler view
 * and a bindable EsimBundleViewModel set through the abstract setViewModel. bindView attaches a
 * binding to a view tree that is already inflated, rather than inflating a new one.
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
import app.viewmodel.EsimBundleViewModel;

public abstract class ListFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @Bindable
    protected EsimBundleViewModel viewModel;

    protected ListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable EsimBundleViewModel viewModel);

    /**
     * Uses the default binding component. root must come from an inflated list_fragment layout,
     * because the result is cast to this binding type.
     */
    public static ListFragmentBinding bindView(@NonNull View root) {
        return bindView(root, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Does the same with an explicitly given binding component, which may be null.
     */
    @Deprecated
    public static ListFragmentBinding bindView(@NonNull View root, @Nullable Object component) {
        return (ListFragmentBinding) ViewDataBinding.bind(component, root, LayoutRes.list_fragment);
    }

    @Nullable
    public EsimBundleViewModel getViewModel() {
        return viewModel;
    }
}
