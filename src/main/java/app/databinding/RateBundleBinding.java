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
    public final AppButton btnSubscribe;
    @NonNull
    public final AppTextView tvTitle;
    @NonNull
    public final AppTextView tvSubtitle;
    @NonNull
    public final AppTextView tvPrice;
    @Bindable
    protected Country mCountry;
    @Bindable
    protected RateBundlePack mRateBundlePack;
    @Bindable
    protected RateBundle mRateBundle;
    @NonNull
    public final FrameLayout rateDetails;
    @NonNull
    public final FrameLayout rateAction;

    /**
     * The views arrive in a different order from the field declarations: rateDetails and
     * rateAction come before btnSubscribe. Callers must pass them in this parameter order.
     */
    protected RateBundleBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                FrameLayout rateDetails, FrameLayout rateAction, AppButton btnSubscribe,
                                AppTextView tvTitle, AppTextView tvSubtitle, AppTextView tvPrice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubscribe = btnSubscribe;
        this.rateDetails = rateDetails;
        this.rateAction = rateAction;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvPrice = tvPrice;

    }

    @NonNull
    public static RateBundleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Falls back to the default binding component. Use the four-argument overload only when a
        // different component is needed.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RateBundleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
                                            @Nullable Object _bindingComponent) {
        return (RateBundleBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.rate_bundle, parent, attachToParent,
                _bindingComponent);
    }

    public abstract void setCountry(@Nullable Country country);

    public abstract void setRateBundlePack(@Nullable RateBundlePack rateBundlePack);

    public abstract void setRateBundle(@Nullable RateBundle rateBundle);

    /**
     * Returns whatever is currently stored in mRateBundle. It is null until a bundle has been
     * stored.
     */
    @Nullable
    public RateBundle getRateBundle() {
        return mRateBundle;
    }
}
