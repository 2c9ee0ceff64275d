/*
 * Declares the binding for an SMS plan card with title, price and description texts and a circular
 * flag image, bound to an SmsPlan and a Country. Subclasses supply the two setters, and the
 * getters return whatever the protected fields hold. The static inflate methods create the layout
 * and cast its binding to this type.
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

import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.SmsPlan;
import com.welvalia.welvalia.ui.font.AppTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class SmsPlanCardBinding extends ViewDataBinding {

    @NonNull
    public final AppTextView titleView;
    @NonNull
    public final CircleImageView flagView;
    @NonNull
    public final AppTextView priceView;
    @NonNull
    public final AppTextView descriptionView;
    @Bindable
    protected SmsPlan plan;
    @Bindable
    protected Country country;

    protected SmsPlanCardBinding(Object _bindingComponent, View _root, int _localFieldCount, AppTextView titleView, CircleImageView flagView, AppTextView priceView, AppTextView descriptionView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.flagView = flagView;
        this.priceView = priceView;
        this.descriptionView = descriptionView;
    }

    @NonNull
    public static SmsPlanCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SmsPlanCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (SmsPlanCardBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.smsPlanCard, root, attachToRoot, bindingComponent);
    }

    /**
     * Has no body here. The concrete binding decides how the plan reaches the views, and the
     * annotation allows null.
     */
    public abstract void setPlan(@Nullable SmsPlan plan);

    public abstract void setCountry(@Nullable Country country);

    @Nullable
    public Country getCountry() {
        return country;
    }

    @Nullable
    public SmsPlan getPlan() {
        return plan;
    }
}
