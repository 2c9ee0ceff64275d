/*
 * Declares the binding for the eSIM install layout: one install button plus a status checker and
 * an install status that subclasses apply through the abstract setters. The getters return
 * whatever value was last stored, possibly null. The static inflate methods create the binding
 * from the layout resource.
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

import com.welvalia.welvalia.model.EsimInstallStatus;
import com.welvalia.welvalia.ui.font.AppButton;

import app.resources.LayoutRes;
import app.util.EuiccChecker;

public abstract class EsimInstallBinding extends ViewDataBinding {
    @NonNull
    public final AppButton installButton;

    @Bindable
    protected EuiccChecker mStatusModel;

    @Bindable
    protected EsimInstallStatus mInstallStatus;

    protected EsimInstallBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppButton installButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.installButton = installButton;
    }

    public abstract void setStatusModel(@Nullable EuiccChecker statusModel);

    @Nullable
    public EuiccChecker getStatusModel() {
        return mStatusModel;
    }

    public abstract void setInstallStatus(@Nullable EsimInstallStatus installStatus);

    @Nullable
    public EsimInstallStatus getInstallStatus() {
        return mInstallStatus;
    }

    @NonNull
    public static EsimInstallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application-wide default binding component, which may be null.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EsimInstallBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {

        // inflateInternal inflates the layout, attaching it to root when asked, and returns the
        // binding tied to it; attachToRoot has LayoutInflater's meaning.
        return ViewDataBinding.<EsimInstallBinding>inflateInternal(inflater, LayoutRes.esimInstall, root, attachToRoot, bindingComponent);
    }
}
