/*
 * Declares the binding for the button bar layout. It holds final references to the layout's four
 * buttons, two option rows and card, plus a bindable CallViewModel slot that the concrete binding
 * fills through setItem. Callers get an instance through inflate, which inflates
 * LayoutRes.buttonBar and returns the concrete binding for it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;
import app.viewmodel.CallViewModel;

import com.welvalia.welvalia.ui.font.AppButton;

public abstract class ButtonBarBinding extends ViewDataBinding {
    @Bindable
    protected CallViewModel mItem;
    @NonNull
    public final AppButton dialButton;
    @NonNull
    public final AppButton setupButton;
    @NonNull
    public final LinearLayout sipOption;
    @NonNull
    public final LinearLayout standardOption;
    @NonNull
    public final AppButton getNumberButton;
    @NonNull
    public final CardView card;
    @NonNull
    public final AppButton enterNumberButton;

    /**
     * Receives views already found in the inflated hierarchy and stores each one once, so the
     * public fields keep the same views for the binding's life. The first three arguments pass
     * unchanged to ViewDataBinding.
     */
    protected ButtonBarBinding(Object _bindingComponent, View _root, int _localFieldCount, AppButton dialButton, AppButton setupButton, LinearLayout sipOption, LinearLayout standardOption, AppButton getNumberButton, CardView card, AppButton enterNumberButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dialButton = dialButton;
        this.setupButton = setupButton;
        this.sipOption = sipOption;
        this.standardOption = standardOption;
        this.getNumberButton = getNumberButton;
        this.card = card;
        this.enterNumberButton = enterNumberButton;
    }

    /**
     * Implemented by the concrete binding, which stores the model in mItem; null is accepted.
     */
    public abstract void setItem(@Nullable CallViewModel item);

    @NonNull
    public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Convenience overload that supplies the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout, attaches it to root only when attachToRoot is true,
        // and returns the binding cast to this type.
        return ViewDataBinding.<ButtonBarBinding>inflateInternal(inflater, LayoutRes.buttonBar, root, attachToRoot, component);
    }

}
