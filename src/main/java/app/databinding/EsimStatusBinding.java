/*
 * Declares the binding for the eSIM install status layout. It holds the icon, the title and
 * description texts, the status container and the buttons row, plus bindable EuiccChecker and
 * EsimInstallStatus fields. It declares no setters or getters, so EsimStatusBindingImpl assigns
 * the protected fields itself. Instances come from inflate, which uses LayoutRes.esimStatus.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;
import app.util.EuiccChecker;

import com.welvalia.welvalia.model.EsimInstallStatus;
import com.welvalia.welvalia.ui.font.AppTextView;

public abstract class EsimStatusBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final AppTextView titleText;
    /**
     * Protected so that the implementing subclass can assign it directly.
     */
    @Bindable
    protected EuiccChecker info;
    @NonNull
    public final FrameLayout statusContainer;
    @NonNull
    public final AppTextView descriptionText;
    @Bindable
    protected EsimInstallStatus installStatus;
    @NonNull
    public final LinearLayout buttonsLayout;

    /**
     * Stores the five located views. The count of local fields passes through to ViewDataBinding
     * unchanged.
     */
    protected EsimStatusBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, AppTextView titleText, FrameLayout statusContainer, AppTextView descriptionText, LinearLayout buttonsLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.titleText = titleText;
        this.statusContainer = statusContainer;
        this.descriptionText = descriptionText;
        this.buttonsLayout = buttonsLayout;
    }

    @NonNull
    public static EsimStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EsimStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates LayoutRes.esimStatus, attaches it only when attachToRoot is true, and casts the
        // result.
        return ViewDataBinding.<EsimStatusBinding>inflateInternal(inflater, LayoutRes.esimStatus, root, attachToRoot, component);
    }

}
