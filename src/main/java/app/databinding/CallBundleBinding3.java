/*
 * Declares the abstract data-binding type for LayoutRes.call_bundle. It keeps references to five
 * views, which a subclass constructor passes in, and to two bindable variables, country and
 * callBundle. Callers get an instance through inflate, which inflates the layout and casts the
 * binding the library builds. A concrete subclass supplies both setters and the view updates.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;

import com.welvalia.welvalia.model.CallBundle;
import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppTextView;

public abstract class CallBundleBinding3 extends ViewDataBinding {

    /**
     * Each view field is final and is assigned once in the constructor, so it points at the views
     * of this one inflation for the whole life of the binding.
     */
    @NonNull
    public final ImageView icon;
    @NonNull
    public final AppButton actionButton;
    @NonNull
    public final Switch toggle;
    @NonNull
    public final AppTextView label;
    @NonNull
    public final LinearLayout content;
    /**
     * These fields are protected so the subclass that implements setCountry and setCallBundle can
     * store into them; this class has no getters for either.
     */
    @Bindable
    protected Country country;
    @Bindable
    protected CallBundle callBundle;

    /**
     * The parameters follow the field order. toggle is a platform Switch, not an app font
     * view, so that slot must hold an android.widget.Switch.
     */
    protected CallBundleBinding3(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon,
                                 AppButton actionButton, Switch toggle, AppTextView label,
                                 LinearLayout content) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.actionButton = actionButton;
        this.toggle = toggle;
        this.label = label;
        this.content = content;
    }

    @NonNull
    public static CallBundleBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes the default component, which may be null if none was ever set.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CallBundleBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
                                             @Nullable Object _bindingComponent) {
        // The cast holds only if the layout resource yields a binding of this type. The root is
        // added to parent only when parent is non-null and attachToParent is true.
        return (CallBundleBinding3) ViewDataBinding.inflateInternal(inflater, LayoutRes.call_bundle, parent, attachToParent,
                _bindingComponent);
    }

    public abstract void setCountry(@Nullable Country country);

    public abstract void setCallBundle(@Nullable CallBundle callBundle);
}
