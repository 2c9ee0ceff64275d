/*
 * Declares the binding for the eSIM bundle detail layout. It exposes the action button, expandable
 * description, grid and title, and three bindable slots: the bundle shown, a selected bundle and
 * an EuiccChecker. The setters are abstract and belong to the concrete binding, while the getters
 * here only return the protected fields. Each getter therefore returns null until its matching
 * setter has run.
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
import androidx.gridlayout.widget.GridLayout;

import app.resources.LayoutRes;
import app.util.EuiccChecker;

import com.welvalia.welvalia.model.EsimBundleV2;
import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppTextView;
import com.welvalia.welvalia.ui.view.ReadMoreTextView;

public abstract class EsimBundleDetailBinding extends ViewDataBinding {
    @NonNull
    public final AppButton button;
    @NonNull
    public final ReadMoreTextView description;
    @Bindable
    protected EuiccChecker info;
    @NonNull
    public final GridLayout grid;
    /**
     * bundle and selectedBundle share a type but are separate slots, and setting one leaves the
     * other as it was.
     */
    @Bindable
    protected EsimBundleV2 bundle;
    @NonNull
    public final AppTextView titleText;
    @Bindable
    protected EsimBundleV2 selectedBundle;

    /**
     * Only the four views are constructor parameters, so the three bindable fields start as null.
     */
    protected EsimBundleDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, AppButton button, ReadMoreTextView description, GridLayout grid, AppTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.description = description;
        this.grid = grid;
        this.titleText = titleText;
    }

    /**
     * The parameter is named bundle, but this setter targets the selectedBundle slot.
     */
    public abstract void setSelectedBundle(@Nullable EsimBundleV2 bundle);

    public abstract void setInfo(@Nullable EuiccChecker info);

    @Nullable
    public EsimBundleV2 getSelectedBundle() {
        // Returns what setSelectedBundle last stored, or null before any call.
        return selectedBundle;
    }

    public abstract void setBundle(@Nullable EsimBundleV2 bundle);

    @NonNull
    public static EsimBundleDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EsimBundleDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates LayoutRes.esimBundleDetail, attaches it to root only when attachToRoot is true,
        // and casts the resulting binding.
        return ViewDataBinding.<EsimBundleDetailBinding>inflateInternal(inflater, LayoutRes.esimBundleDetail, root, attachToRoot, component);
    }

    @Nullable
    public EsimBundleV2 getBundle() {
        // Returns null until setBundle has stored a value.
        return bundle;
    }

    @Nullable
    public EuiccChecker getInfo() {
        // Returns null until setInfo has stored a value.
        return info;
    }
}
