/*
 * Declares the binding for the item detail layout and keeps references to its title, subtitle and
 * detail texts, its icon and its action button. Callers create it through the static inflate
 * methods, which hand the layout resource to the data binding library and cast the binding it
 * creates back to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;

import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppTextView;

public abstract class ItemDetailBinding extends ViewDataBinding {

    @NonNull
    public final AppTextView titleView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final AppButton actionButton;
    @NonNull
    public final AppTextView subtitleView;
    @NonNull
    public final AppTextView detailView;

    protected ItemDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, AppTextView titleView, ImageView iconView, AppButton actionButton, AppTextView subtitleView, AppTextView detailView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.iconView = iconView;
        this.actionButton = actionButton;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
    }

    @NonNull
    public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only while LayoutRes.itemDetail is the layout that produces this binding
        // class.
        return (ItemDetailBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.itemDetail, root, attachToRoot, bindingComponent);
    }
}
