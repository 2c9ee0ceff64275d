/*
 * Binding base for the pending call bundle card. It exposes four views as fields and leaves the
 * setters for the call bundle and its country to a subclass. Both static inflate methods end in
 * ViewDataBinding.inflateInternal with item_pending_bundle, so the returned object is whichever
 * binding class is mapped to that layout.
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

import com.welvalia.welvalia.model.CallBundle;
import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.ui.font.AppTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Base for the pending call bundle card (item_pending_bundle). The call bundle and its country are
 * bindable variables that the subclass turns into texts and a flag.
 */
public abstract class CallBundleBindingBase extends ViewDataBinding {
    @NonNull
    public final AppTextView detailText;
    @NonNull
    public final CircleImageView countryIcon;
    @NonNull
    public final AppTextView bundleTitleText;
    @NonNull
    public final AppTextView bundleInfoText;

    @Bindable
    protected CallBundle mCallBundle;
    @Bindable
    protected Country mCountry;

    /**
     * Stores the four views in the order given. The three AppTextView arguments share a type, so a
     * swap would compile but bind text to the wrong view.
     */
    protected CallBundleBindingBase(Object _bindingComponent, View _root, int _localFieldCount, AppTextView detailText,
                                    CircleImageView countryIcon, AppTextView bundleTitleText, AppTextView bundleInfoText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.detailText = detailText;
        this.countryIcon = countryIcon;
        this.bundleTitleText = bundleTitleText;
        this.bundleInfoText = bundleInfoText;
    }

    public abstract void setCallBundle(@Nullable CallBundle callBundle);

    public abstract void setCountry(@Nullable Country country);

    @NonNull
    public static CallBundleBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component held by DataBindingUtil, which stays null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CallBundleBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast to CallBundleBindingBase fails if item_pending_bundle is bound to an unrelated
        // class. With attachToRoot true and a non-null root, the inflated view is added to root.
        return ViewDataBinding.<CallBundleBindingBase>inflateInternal(inflater, LayoutRes.item_pending_bundle, root, attachToRoot, component);
    }
}
