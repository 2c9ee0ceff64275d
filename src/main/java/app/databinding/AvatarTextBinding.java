/*
 * Abstract base for an avatar-and-text layout, holding the CircleImageView from the inflated
 * layout and a bindable text value that subclasses apply through setText and getText returns. Both
 * inflate overloads end in inflateInternal with the avatarText layout, the short form supplying
 * the framework's default component.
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

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class AvatarTextBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView mAvatar;

    @Bindable
    protected String mText;

    protected AvatarTextBinding(Object bindingComponent, View root, int localFieldCount,
        CircleImageView mAvatar) {
        super(bindingComponent, root, localFieldCount);
        this.mAvatar = mAvatar;
    }

    public abstract void setText(@Nullable String text);

    @NonNull
    public static AvatarTextBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AvatarTextBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.avatarText,
            root, attachToRoot, component);
    }

    @Nullable
    public String getText() {
        return mText;
    }
}
