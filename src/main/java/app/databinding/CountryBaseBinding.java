/*
 * Holds the views of the country layout (pay button, flag image, progress bar and two containers)
 * together with a bound Country and TopUpViewModel, for a subclass to fill. bind attaches this
 * binding to a view that already exists instead of inflating a new one.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;
import app.viewmodel.TopUpViewModel;

import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.ui.font.AppButton;

public abstract class CountryBaseBinding extends ViewDataBinding {
    @NonNull
    public final AppButton btnPay;
    @NonNull
    public final ImageView flagImage;
    @NonNull
    public final LinearLayout leftContainer;
    @NonNull
    public final ProgressBar pbLoading;
    @NonNull
    public final LinearLayout rightContainer;
    @Bindable
    protected Country mCountry;
    @Bindable
    protected TopUpViewModel mViewModel;

    /**
     * Views are taken by position in an order that differs from the field declarations, so a
     * subclass must keep this exact sequence.
     */
    protected CountryBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView flagImage, AppButton btnPay, ProgressBar pbLoading, LinearLayout leftContainer, LinearLayout rightContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flagImage = flagImage;
        this.btnPay = btnPay;
        this.pbLoading = pbLoading;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
    }

    public static CountryBaseBinding bind(@NonNull View view) {
        // Uses the default component from DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CountryBaseBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds view as the country layout and casts the result, which relies on the binding made
        // for that layout being of this type.
        return (CountryBaseBinding) ViewDataBinding.bind(component, view, LayoutRes.countryBase);
    }

    public abstract void setViewModel(@Nullable TopUpViewModel viewModel);

    @Nullable
    public TopUpViewModel getViewModel() {
        // Holds null until a subclass stores a model.
        return mViewModel;
    }
}
