/*
 * Abstract data binding base for the fragment_vsim layout. It holds four bound views and two
 * bindable variables, a Country and a SimBundleViewModel. A subclass implements the setters and
 * decides how the variables reach the views. The static inflate methods create the concrete
 * binding through a binding component.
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
import app.viewmodel.SimBundleViewModel;
import com.welvalia.welvalia.model.Country;

public abstract class CountryListBinding2 extends ViewDataBinding {
    /**
     * Public final view references, set once by the constructor, so callers can read them but not
     * replace them.
     */
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout container;
    /**
     * Bindable state written by the subclass setters and returned as it is by the getters, null
     * included.
     */
    @Bindable
    protected Country country;
    @Bindable
    protected SimBundleViewModel viewModel;

    /**
     * Receives the views the subclass took from the mapped layout; _localFieldCount is the number
     * of observable slots the subclass registers.
     */
    protected CountryListBinding2(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView, ProgressBar progressBar, RecyclerView recyclerView, LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.container = container;
    }

    public abstract void setCountry(@Nullable Country country);

    public abstract void setViewModel(@Nullable SimBundleViewModel viewModel);

    @NonNull
    public static CountryListBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Overload that takes an explicit binding component. The layout is always
     * LayoutRes.fragment_vsim.
     */
    @NonNull
    @Deprecated
    public static CountryListBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding built for it; attachToRoot
        // has LayoutInflater's meaning, and root may be null.
        return ViewDataBinding.<CountryListBinding2>inflateInternal(inflater, LayoutRes.fragment_vsim, root, attachToRoot, component);
    }

    @Nullable
    public Country getCountry() {
        return country;
    }

    @Nullable
    public SimBundleViewModel getViewModel() {
        return viewModel;
    }
}
