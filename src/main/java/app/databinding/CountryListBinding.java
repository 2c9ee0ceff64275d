package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.viewmodel.EsimBundleViewModel;

import com.welvalia.welvalia.model.Country;

/**
 * Holds the views of the country list layout. The country and the view model are bindable fields
 * that subclasses fill in.
 */
public abstract class CountryListBinding extends ViewDataBinding {

    @Bindable
    protected Country mCountry;
    @NonNull
    public final ImageView imageView;
    @Bindable
    protected EsimBundleViewModel mViewModel;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout rootLayout;

    protected CountryListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageView,
                                 ProgressBar progressBar, RecyclerView recyclerView, LinearLayout rootLayout) {
        // The view arguments must follow the order that subclass constructors pass them in.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.rootLayout = rootLayout;
    }

}
