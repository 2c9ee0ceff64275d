/*
 * Binding base for the new message layout. It exposes twelve views as non-null fields and holds
 * one bindable ComposeViewModel. The subclass implements setViewModel, while getViewModel returns
 * the stored field, which is null until a model has been stored. Both inflate methods end in
 * ViewDataBinding.inflateInternal with fragment_new_massage; the three-argument one supplies the
 * default component held by DataBindingUtil.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutRes;
import app.viewmodel.ComposeViewModel;

import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppEditTextView;
import com.welvalia.welvalia.ui.font.AppTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Base for the new message layout (fragment_new_massage): the contact picker with its phone and
 * message inputs, driven by a ComposeViewModel that the subclass binds.
 */
public abstract class ContactBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final FrameLayout countryLoadingView;
    @NonNull
    public final AppButton confirmButton;
    @NonNull
    public final AppTextView clearContactButton;
    @NonNull
    public final CircleImageView flagImage;
    /** The message text input. */
    @NonNull
    public final AppEditTextView searchInput;
    @NonNull
    public final AppEditTextView phoneInput;
    @NonNull
    public final LinearLayout inputLayout;
    @NonNull
    public final RecyclerView contactList;
    @NonNull
    public final LinearLayout inviteButton;
    @NonNull
    public final LinearLayout headerLayout;
    /** Shown when the phone number does not validate. */
    @NonNull
    public final TableLayout errorText;

    @Bindable
    protected ComposeViewModel viewModel;

    /**
     * Several views share a type, so the subclass must pass them in exactly this order.
     */
    protected ContactBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView backButton,
                                 FrameLayout countryLoadingView, AppButton confirmButton, AppTextView clearContactButton,
                                 CircleImageView flagImage, AppEditTextView searchInput, AppEditTextView phoneInput,
                                 LinearLayout inputLayout, RecyclerView contactList, LinearLayout inviteButton,
                                 LinearLayout headerLayout, TableLayout errorText) {
        // _localFieldCount is passed through to ViewDataBinding, which uses it to size its table
        // of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.countryLoadingView = countryLoadingView;
        this.confirmButton = confirmButton;
        this.clearContactButton = clearContactButton;
        this.flagImage = flagImage;
        this.searchInput = searchInput;
        this.phoneInput = phoneInput;
        this.inputLayout = inputLayout;
        this.contactList = contactList;
        this.inviteButton = inviteButton;
        this.headerLayout = headerLayout;
        this.errorText = errorText;
    }

    /**
     * Abstract, so the concrete binding decides how the model reaches the views. getViewModel
     * reflects the call only if the implementation assigns viewModel.
     */
    public abstract void setViewModel(@Nullable ComposeViewModel viewModel);

    @Nullable
    public ComposeViewModel getViewModel() {
        // Null until a ComposeViewModel has been stored, for example before setViewModel has run.
        return viewModel;
    }

    @NonNull
    public static ContactBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil, which stays null unless one
        // was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ContactBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true and a non-null root, the inflated view is added to root. The cast
        // fails if fragment_new_massage maps to another binding class.
        return ViewDataBinding.<ContactBindingBase>inflateInternal(inflater, LayoutRes.fragment_new_massage, root, attachToRoot, component);
    }
}
