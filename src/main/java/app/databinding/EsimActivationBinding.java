/*
 * Abstract data binding base for an eSIM activation layout. It keeps six views (two buttons, three
 * text views and a round avatar) and three bindable values: a text, a Country and an
 * EsimActivationCode. A concrete subclass implements the setters and the binding logic. The static
 * inflate methods build that subclass from the esimActivation layout resource.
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
import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.EsimActivationCode;
import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class EsimActivationBinding extends ViewDataBinding {
    /**
     * Public final view references, assigned once by the constructor.
     */
    @NonNull
    public final AppButton primaryButton;
    @NonNull
    public final AppButton secondaryButton;
    @NonNull
    public final AppTextView titleText;
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final AppTextView subtitleText;
    @NonNull
    public final AppTextView detailText;
    /**
     * The m-prefixed fields are written by the subclass setters and returned unchanged by the
     * getters below; any of them may be null.
     */
    @Bindable
    protected String mText;
    @Bindable
    protected Country mCountry;
    @Bindable
    protected EsimActivationCode mActivationCode;

    /**
     * The subclass passes the views it took from the mapped layout; _localFieldCount is handed on
     * to ViewDataBinding as its observable slot count.
     */
    protected EsimActivationBinding(Object _bindingComponent, View _root, int _localFieldCount, AppButton primaryButton, AppButton secondaryButton, AppTextView titleText, CircleImageView avatar, AppTextView subtitleText, AppTextView detailText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.avatar = avatar;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

    public abstract void setText(@Nullable String text);

    public abstract void setCountry(@Nullable Country country);

    public abstract void setActivationCode(@Nullable EsimActivationCode activationCode);

    @NonNull
    public static EsimActivationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EsimActivationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot follows LayoutInflater's meaning, and the component is passed on to the
        // created binding.
        return ViewDataBinding.<EsimActivationBinding>inflateInternal(inflater, LayoutRes.esimActivation, root, attachToRoot, component);
    }

    @Nullable
    public EsimActivationCode getActivationCode() {
        return mActivationCode;
    }

    @Nullable
    public Country getCountry() {
        return mCountry;
    }

    @Nullable
    public String getText() {
        return mText;
    }
}
