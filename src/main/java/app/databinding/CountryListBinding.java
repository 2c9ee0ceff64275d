/*
 * Declares the abstract binding for LayoutRes.fragment_esim. It exposes the layout's image,
 * progress bar, recycler view and root layout as final fields, and it holds a Country and an
 * EsimBundleViewModel as bindable variables that a subclass sets through the abstract setters.
 * Both inflate overloads end in ViewDataBinding.inflateInternal, and the shorter one supplies
 * DataBindingUtil.getDefaultComponent().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutRes;
import app.viewmodel.EsimBundleViewModel;

import com.welvalia.welvalia.model.Country;

public abstract class CountryListBinding extends ViewDataBinding {

    @Bindable
    protected Country country;
    @NonNull
    public final ImageView imageView;
    @Bindable
    protected EsimBundleViewModel viewModel;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Only stores views that are already located. _localFieldCount goes to ViewDataBinding, which
     * sizes its observer slots from it.
     */
    protected CountryListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView,
                                 ProgressBar progressBar, RecyclerView recyclerView, LinearLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
    }

    public abstract void setCountry(@Nullable Country country);

    public abstract void setViewModel(@Nullable EsimBundleViewModel viewModel);

    @NonNull
    public static CountryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CountryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The inflated view is added to root only when attachToRoot is true and root is given.
        return ViewDataBinding.<CountryListBinding>inflateInternal(inflater, LayoutRes.fragment_esim, root, attachToRoot, component);
    }
}
