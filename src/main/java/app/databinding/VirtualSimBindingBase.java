/*
 * Abstract data binding for the virtual SIM item layout. It exposes the renew button, the title
 * and detail texts and the row container, and it holds the three bindable values. Their setters
 * are left to a concrete subclass that rebinds the views. Both inflate methods go through
 * ViewDataBinding.inflateInternal with item_virtual_sim, and the shorter one supplies the default
 * binding component. Only the virtual SIM has a getter here, so subtitle and country can be set
 * through this type but not read back.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;

import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.VirtualSim;
import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppTextView;

/**
 * Base for the virtual SIM card (item_virtual_sim). The container takes one row per product of the
 * bound virtual SIM.
 */
public abstract class VirtualSimBindingBase extends ViewDataBinding {
    @NonNull
    public final AppButton renewButton;
    @NonNull
    public final AppTextView detailText;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final AppTextView titleText;

    /**
     * Written only by the subclass setters, and null until one of them binds a value.
     */
    @Bindable
    protected VirtualSim mVirtualSim;
    @Bindable
    protected String mSubtitle;
    @Bindable
    protected Country mCountry;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields the subclass watches; the
     * four views are kept as public finals for callers to reach directly.
     */
    protected VirtualSimBindingBase(Object _bindingComponent, View _root, int _localFieldCount, AppButton renewButton,
                                    AppTextView detailText, LinearLayout container, AppTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.renewButton = renewButton;
        this.detailText = detailText;
        this.container = container;
        this.titleText = titleText;
    }

    public abstract void setVirtualSim(@Nullable VirtualSim virtualSim);

    @Nullable
    public VirtualSim getVirtualSim() {
        return mVirtualSim;
    }

    public abstract void setSubtitle(@Nullable String subtitle);

    public abstract void setCountry(@Nullable Country country);

    @NonNull
    public static VirtualSimBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent registered with DataBindingUtil, which may be
        // null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static VirtualSimBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id must be item_virtual_sim so that inflateInternal produces this binding
        // type; with attachToRoot true the view is added to root at once.
        return ViewDataBinding.<VirtualSimBindingBase>inflateInternal(inflater, LayoutRes.item_virtual_sim, root, attachToRoot, component);
    }
}
