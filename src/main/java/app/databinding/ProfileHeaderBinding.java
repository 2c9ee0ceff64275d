/*
 * Declares the binding for the profile header layout and holds its name and description texts and
 * a circular avatar image. The static inflate methods create the layout through the data binding
 * library and return the binding typed as this class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;

import com.welvalia.welvalia.ui.font.AppTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ProfileHeaderBinding extends ViewDataBinding {

    @NonNull
    public final AppTextView nameView;
    @NonNull
    public final CircleImageView avatarView;
    @NonNull
    public final AppTextView descriptionView;

    protected ProfileHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, AppTextView nameView, CircleImageView avatarView, AppTextView descriptionView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameView = nameView;
        this.avatarView = avatarView;
        this.descriptionView = descriptionView;
    }

    @NonNull
    public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal builds the views for LayoutRes.profileHeader and returns their binding,
        // which the cast expects to be of this type.
        return (ProfileHeaderBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.profileHeader, root, attachToRoot, bindingComponent);
    }
}
