/*
 * Holds the flag image view and the bindable language value for one layout, and creates itself
 * through the data binding library's inflation. A subclass implements setLanguage, and getLanguage
 * reads the protected field back.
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

import com.welvalia.welvalia.model.Language;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for LayoutRes.language. flagImage is the only view it exposes, and language holds the
 * language the layout shows.
 */
public abstract class LanguageBinding extends ViewDataBinding {

    @NonNull
    public final CircleImageView flagImage;
    @Bindable
    protected Language language;

    protected LanguageBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleImageView flagImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flagImage = flagImage;
    }

    @NonNull
    public static LanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes the default component, which may be null if none was ever set.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
                                          @Nullable Object _bindingComponent) {
        // The cast assumes that LayoutRes.language yields a LanguageBinding or a subclass of it.
        return (LanguageBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.language, parent, attachToParent, _bindingComponent);
    }

    public abstract void setLanguage(@Nullable Language language);

    @Nullable
    public Language getLanguage() {
        // Reads the protected field directly, so it returns null unless some code has assigned it.
        return language;
    }
}
