/*
 * Declares the abstract data-binding type for LayoutRes.rate_bundle. It keeps six views, which a
 * subclass constructor passes in, and three bindable variables: country, rateBundlePack and
 * rateBundle. inflate creates the layout and casts the binding the library builds to this type.
 * The concrete subclass implements the three setters, and the getters read the protected fields
 * back.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;

import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.RateBundle;
import com.welvalia.welvalia.model.RateBundlePack;
import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppTextView;

public abstract class RateBundleBinding extends ViewDataBinding {

    @NonNull
    public final AppButton submitButton;
    @NonNull
    public final AppTextView titleText;
    @NonNull
    public final AppTextView subtitleText;
    @NonNull
    public final AppTextView priceText;
    /**
     * The three bindable fields are protected so the implementing subclass can store into them;
     * the getters below return them unchanged.
     */
    @Bindable
    protected Country country;
    @Bindable
    protected RateBundlePack rateBundlePack;
    @Bindable
    protected RateBundle rateBundle;
    /**
     * Final like the other view fields, so the constructor must assign both containers.
     */
    @NonNull
    public final FrameLayout detailsContainer;
    @NonNull
    public final FrameLayout actionContainer;

    /**
     * The views arrive in a different order from the field declarations: detailsContainer and
     * actionContainer come before submitButton. Callers must pass them in this parameter order.
     */
    protected RateBundleBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                FrameLayout detailsContainer, FrameLayout actionContainer, AppButton submitButton,
                                AppTextView titleText, AppTextView subtitleText, AppTextView priceText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.detailsContainer = detailsContainer;
        this.actionContainer = actionContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;

    }

    @NonNull
    public static RateBundleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes the default component, which may be null.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RateBundleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
                                            @Nullable Object _bindingComponent) {
        // The cast assumes that LayoutRes.rate_bundle yields a binding of this type. The root is
        // added to parent only when parent is non-null and attachToParent is true.
        return (RateBundleBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.rate_bundle, parent, attachToParent,
                _bindingComponent);
    }

    public abstract void setCountry(@Nullable Country country);

    public abstract void setRateBundlePack(@Nullable RateBundlePack rateBundlePack);

    public abstract void setRateBundle(@Nullable RateBundle rateBundle);

    /**
     * Returns whatever is currently stored in rateBundle. It is null until a bundle has been
     * stored.
     */
    @Nullable
    public RateBundle getRateBundle() {
        return rateBundle;
    }

    @Nullable
    public Country getCountry() {
        // Returns the stored country, which is null while none has been stored.
        return country;
    }

    @Nullable
    public RateBundlePack getRateBundlePack() {
        // Returns the field as stored, which may be null.
        return rateBundlePack;
    }
}
