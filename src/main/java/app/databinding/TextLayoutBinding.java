/*
 * Abstract base for a text layout, holding its root LinearLayout and a bindable text field for
 * subclasses. Both inflate overloads end in inflateInternal with the textLayout layout; the
 * 3-argument form supplies the default component.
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

public abstract class TextLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout mRoot;

    /**
     * Protected with no accessor in this class, so only subclasses read or write it.
     */
    @Bindable
    protected String mText;

    protected TextLayoutBinding(Object bindingComponent, View root, int localFieldCount,
        LinearLayout mRoot) {
        super(bindingComponent, root, localFieldCount);
        this.mRoot = mRoot;
    }

    @NonNull
    public static TextLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TextLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.textLayout,
            root, attachToRoot, component);
    }
}
