/*
 * Abstract data binding base for a rented phone number item. It keeps a button, four text views
 * and a round avatar, plus two bindable values, a RentPhoneNumber and a Country. A subclass
 * implements the two setters. The static inflate methods create that subclass from the layout
 * resource.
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
import com.welvalia.welvalia.model.RentPhoneNumber;
import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class RentPhoneNumberBinding extends ViewDataBinding {
    /**
     * Public final view references, each assigned exactly once by the constructor.
     */
    @NonNull
    public final AppButton actionButton;
    @NonNull
    public final AppTextView numberText;
    @NonNull
    public final AppTextView titleText;
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final AppTextView subtitleText;
    @NonNull
    public final AppTextView detailText;
    /**
     * Set through the subclass setters; the fields are protected, so only this class, its
     * subclasses and the package reach them directly.
     */
    @Bindable
    protected RentPhoneNumber mPhoneNumber;
    @Bindable
    protected Country mCountry;

    /**
     * The subclass passes the views from the mapped layout in this parameter order;
     * _localFieldCount goes to ViewDataBinding.
     */
    protected RentPhoneNumberBinding(Object _bindingComponent, View _root, int _localFieldCount, AppButton actionButton, AppTextView numberText, AppTextView titleText, CircleImageView avatar, AppTextView subtitleText, AppTextView detailText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.numberText = numberText;
        this.titleText = titleText;
        this.avatar = avatar;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

    public abstract void setPhoneNumber(@Nullable RentPhoneNumber phoneNumber);

    public abstract void setCountry(@Nullable Country country);

    @NonNull
    public static RentPhoneNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Overload that takes an explicit binding component. The layout is always
     * LayoutRes.item_rent_number.
     */
    @NonNull
    @Deprecated
    public static RentPhoneNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When root is null the view is inflated without a parent, and attachToRoot then has no
        // effect, as in LayoutInflater.
        return ViewDataBinding.<RentPhoneNumberBinding>inflateInternal(inflater, LayoutRes.item_rent_number, root, attachToRoot, component);
    }

}
