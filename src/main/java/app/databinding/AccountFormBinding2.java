/*
 * Holds the views of the account form layout and the values it binds: an Account, a discount flag
 * and a DiscountCodeViewModel. A concrete subclass supplies the binding logic and stores the view
 * model. Callers get an instance through inflate, which builds the layout from
 * LayoutRes.accountForm and returns the binding whose public final fields point at its views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;
import app.viewmodel.DiscountCodeViewModel;

import com.welvalia.welvalia.model.Account;
import com.welvalia.welvalia.ui.font.AppEditTextView;

public abstract class AccountFormBinding2 extends ViewDataBinding {
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final AppEditTextView emailInput;
    @NonNull
    public final FrameLayout emailPanel;
    @NonNull
    public final ImageView eyeIcon;
    @NonNull
    public final LinearLayout formLayout;
    @NonNull
    public final FrameLayout namePanel;
    @NonNull
    public final FrameLayout passwordPanel;
    @NonNull
    public final FrameLayout phonePanel;
    @NonNull
    public final FrameLayout buttonPanel;
    @Bindable
    protected Account mAccount;
    @Bindable
    protected Boolean mDiscountApplied;
    @Bindable
    protected DiscountCodeViewModel mViewModel;

    /**
     * Views arrive by position, in an order that differs from the field declarations, so a
     * subclass must pass them exactly in this sequence or a field would hold the wrong panel; the
     * component, root and local field count go straight to ViewDataBinding.
     */
    protected AccountFormBinding2(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeIcon, FrameLayout phonePanel, ImageView eyeIcon, FrameLayout passwordPanel, AppEditTextView emailInput, FrameLayout emailPanel, FrameLayout namePanel, LinearLayout formLayout, FrameLayout buttonPanel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeIcon = closeIcon;
        this.phonePanel = phonePanel;
        this.eyeIcon = eyeIcon;
        this.passwordPanel = passwordPanel;
        this.emailInput = emailInput;
        this.emailPanel = emailPanel;
        this.namePanel = namePanel;
        this.formLayout = formLayout;
        this.buttonPanel = buttonPanel;
    }

    @NonNull
    public static AccountFormBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the app-wide default component from DataBindingUtil, so the result matches the
        // four-argument form called with that component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AccountFormBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the account form layout under root, attaching it only when attachToRoot is
        // true, and returns the binding created for that layout.
        return ViewDataBinding.inflateInternal(inflater, LayoutRes.accountForm, root, attachToRoot, component);
    }

    /**
     * Only the view model has an abstract setter here; mAccount and mDiscountApplied have none.
     */
    public abstract void setViewModel(@Nullable DiscountCodeViewModel viewModel);

    @Nullable
    public DiscountCodeViewModel getViewModel() {
        // Holds null until a subclass's setViewModel stores a model.
        return mViewModel;
    }
}
