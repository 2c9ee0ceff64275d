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

import com.welvalia.welvalia.model.DiscountCodeModel;
import com.welvalia.welvalia.model.ServiceCode;
import com.welvalia.welvalia.ui.font.AppEditTextView;
import com.welvalia.welvalia.ui.font.AppTextView;

/**
 * Base for the discount code row (item_discount_code): the code input with its apply and clear
 * actions, bound to a discount code and the service it is checked against.
 */
public abstract class DiscountCodeBinding extends ViewDataBinding {
    /** Shown while the code can still be edited. */
    @NonNull
    public final AppTextView applyButton;
    @NonNull
    public final AppEditTextView couponInput;
    /** Shown once the code has been checked, valid or not. */
    @NonNull
    public final AppTextView clearButton;

    @Bindable
    protected DiscountCodeModel mDiscountCode;
    @Bindable
    protected ServiceCode mServiceCode;

    protected DiscountCodeBinding(Object _bindingComponent, View _root, int _localFieldCount, AppTextView applyButton,
                                  AppEditTextView couponInput, AppTextView clearButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.applyButton = applyButton;
        this.couponInput = couponInput;
        this.clearButton = clearButton;
    }

    public abstract void setModel(@Nullable DiscountCodeModel model);

    @Nullable
    public DiscountCodeModel getModel() {
        return mDiscountCode;
    }

    public abstract void setServiceCode(@Nullable ServiceCode serviceCode);

    @Nullable
    public ServiceCode getServiceCode() {
        return mServiceCode;
    }

    @NonNull
    public static DiscountCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DiscountCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DiscountCodeBinding>inflateInternal(inflater, LayoutRes.item_discount_code, root, attachToRoot, component);
    }
}
