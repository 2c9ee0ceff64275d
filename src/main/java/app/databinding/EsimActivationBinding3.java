/*
 * Binds an eSIM activation screen to three variables: an activation code, a status string and a
 * country. Setters record bits in dirtyFlags and request a rebind; executeBindings then takes and
 * clears the bits and updates only the view groups whose bits are set. The activation flag
 * switches between a details panel and a status panel with the action button. The status string
 * switches between a progress bar and a subtitle, and the country fills a name and an image. No
 * observable fields are watched, so views change only through the setters or invalidateAll.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.BindingAdapters;
import app.resources.IdRes;
import app.resources.ResourceIds;

/**
 * actionButton, titleText and the activationCode, status and country variables are inherited from
 * EsimActivationBinding2.
 */
public class EsimActivationBinding3 extends EsimActivationBinding2  {

    @SuppressWarnings("unused")
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Views found by ID go into slots 15 and 16 of the 17-slot bindings array; slots 0 to 14 are
     * tagged views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        viewIdMap.put(IdRes.container, 15);
        viewIdMap.put(IdRes.icon, 16);
    }
    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView iccidText;
    @NonNull
    private final android.widget.LinearLayout detailsContainer;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView expiryText;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView renewText;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView subtitleText;
    @NonNull
    private final android.widget.ProgressBar progressBar;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView countryText;
    @NonNull
    private final de.hdodenhof.circleimageview.CircleImageView avatar;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView purchaseText;
    @NonNull
    private final android.widget.LinearLayout statusContainer;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView daysText;
    @NonNull
    private final android.view.View statusDivider;
    /**
     * Bits: 0x1 activationCode set, 0x2 status set, 0x4 country set, 0x8 full rebind. Each mask in
     * executeBindings combines one variable bit with 0x8, for example 0x9 for the activation code.
     */
    private long dirtyFlags = -1L;

    public EsimActivationBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, includedLayouts, viewIdMap));
    }
    private EsimActivationBinding3(DataBindingComponent bindingComponent, View root, java.lang.Object[] bindings) {
        // 0 observed slots: none of the variables is watched for internal changes, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[16]
            , (com.welvalia.welvalia.ui.font.AppButton) bindings[11]
            , (com.welvalia.welvalia.ui.font.AppTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[15]
            );
        this.actionButton.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.iccidText = (com.welvalia.welvalia.ui.font.AppTextView) bindings[10];
        this.iccidText.setTag(null);
        this.detailsContainer = (android.widget.LinearLayout) bindings[12];
        this.detailsContainer.setTag(null);
        this.expiryText = (com.welvalia.welvalia.ui.font.AppTextView) bindings[13];
        this.expiryText.setTag(null);
        this.renewText = (com.welvalia.welvalia.ui.font.AppTextView) bindings[14];
        this.renewText.setTag(null);
        this.subtitleText = (com.welvalia.welvalia.ui.font.AppTextView) bindings[2];
        this.subtitleText.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[3];
        this.progressBar.setTag(null);
        this.countryText = (com.welvalia.welvalia.ui.font.AppTextView) bindings[4];
        this.countryText.setTag(null);
        this.avatar = (de.hdodenhof.circleimageview.CircleImageView) bindings[5];
        this.avatar.setTag(null);
        this.purchaseText = (com.welvalia.welvalia.ui.font.AppTextView) bindings[6];
        this.purchaseText.setTag(null);
        this.statusContainer = (android.widget.LinearLayout) bindings[7];
        this.statusContainer.setTag(null);
        this.daysText = (com.welvalia.welvalia.ui.font.AppTextView) bindings[8];
        this.daysText.setTag(null);
        this.statusDivider = (android.view.View) bindings[9];
        this.statusDivider.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Called after every view field is assigned, so the first pass refreshes them all.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 appears in every mask, including the one for the fixed labels, so a full
                // rebind touches every view.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // IDs 16, 6 and 5 route to the matching setters; any other ID returns false.
        if (16 == variableId) {
            setActivationCode((com.welvalia.welvalia.model.EsimActivationCode) variable);
        }
        else if (6 == variableId) {
            setStatus((java.lang.String) variable);
        }
        else if (5 == variableId) {
            setCountry((com.welvalia.welvalia.model.Country) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivationCode(@Nullable com.welvalia.welvalia.model.EsimActivationCode activationCode) {
        this.activationCode = activationCode;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setStatus(@Nullable java.lang.String status) {
        this.status = status;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setCountry(@Nullable com.welvalia.welvalia.model.Country country) {
        this.country = country;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock; changes arriving during the pass set new
        // bits for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String activationCodeIccid = null;
        com.welvalia.welvalia.model.EsimActivationCode activationCode = this.activationCode;
        boolean statusJavaLangObjectNull = false;
        int activationCodeActivatedStatusContainerVisibilityInt0View8 = 0;
        java.lang.String activationCodePurchasedAtPurchaseTextContextJavaLangStringVar = null;
        java.lang.String activationCodeDaysLeftString = null;
        java.lang.String status = this.status;
        boolean activationCodeActivated = false;
        long activationCodeDaysLeft = 0L;
        int statusSubtitleTextAndroidViewViewINVISIBLE = 0;
        int activationCodeActivatedActionButtonSetVisibilityActivationCodeIsActivatedInt8View0 = 0;
        java.lang.String activationCodeTitleTitleTextJavaLangStringVar = null;
        int statusProgressBarAndroidViewViewGONEAndroidViewViewINVISIBLE = 0;
        int activationCodeActivatedDetailsContainerVisibilityInt8View0 = 0;
        java.lang.String countryName = null;
        com.welvalia.welvalia.model.Country country = this.country;
        int countryResId = 0;

        // Runs when activationCode was set or on a full rebind. A null code leaves every string
        // null, activated false and days left 0, so the not-activated layout is shown.
        if ((dirtyFlags & 0x9L) != 0) {
            if (activationCode != null) {
                activationCodeIccid = activationCode.getIccid();
                activationCodeTitleTitleTextJavaLangStringVar = activationCode.getTitle();
                // The purchase text is produced by the model from the root view's context, so it
                // can draw on resources.
                activationCodePurchasedAtPurchaseTextContextJavaLangStringVar = activationCode.getPurchasedAt(getRoot().getContext());
                activationCodeActivated = activationCode.isActivated();
                activationCodeDaysLeft = activationCode.getDaysLeft();
            }
            if (activationCodeActivated) {
                    dirtyFlags |= 0x800L | 0x2000L;
            }
            else {
                    dirtyFlags |= 0x400L | 0x1000L;
            }
            // Activated hides statusContainer, and also statusDivider, which uses the same value,
            // and shows detailsContainer; not activated does the reverse.
            activationCodeActivatedStatusContainerVisibilityInt0View8 = (activationCodeActivated) ? android.view.View.GONE : android.view.View.VISIBLE;
            activationCodeActivatedDetailsContainerVisibilityInt8View0 = (activationCodeActivated) ? android.view.View.VISIBLE : android.view.View.GONE;
            // Formats days left into the string resource as a Long argument. For example, 12 days
            // left passes Long 12, and a null code passes 0.
            activationCodeDaysLeftString = this.daysText.getResources().getString(ResourceIds.daysLeftFormat, java.lang.Long.valueOf(activationCodeDaysLeft));
            if (!activationCodeActivated) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
            // The action button is shown only while the code is not activated, together with the
            // status panel.
            activationCodeActivatedActionButtonSetVisibilityActivationCodeIsActivatedInt8View0 = (!activationCodeActivated) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // 0xa is status set or full rebind.
        if ((dirtyFlags & 0xaL) != 0) {
            // read status != null
            statusJavaLangObjectNull = (status) != (null);
            if (statusJavaLangObjectNull) {
                    dirtyFlags |= 0x80L | 0x200L;
            }
            else {
                    dirtyFlags |= 0x40L | 0x100L;
            }
            // A non-null status hides the progress bar and shows the subtitle with the status
            // text. A null status shows the progress bar and makes the subtitle INVISIBLE, which
            // keeps its layout space.
            statusProgressBarAndroidViewViewGONEAndroidViewViewINVISIBLE = (statusJavaLangObjectNull) ? android.view.View.GONE : android.view.View.VISIBLE;
            statusSubtitleTextAndroidViewViewINVISIBLE = (statusJavaLangObjectNull) ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
        }
        // 0xc is country set or full rebind. A null country leaves the name null and the image
        // resource ID 0.
        if ((dirtyFlags & 0xcL) != 0) {
            if (country != null) {
                countryName = country.getName();
                countryResId = country.getResId();
            }
        }
        // All views derived from activationCode are written in one block, so they always reflect
        // the same code.
        if ((dirtyFlags & 0x9L) != 0) {
            this.actionButton.setVisibility(activationCodeActivatedActionButtonSetVisibilityActivationCodeIsActivatedInt8View0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.iccidText, activationCodeIccid);
            this.detailsContainer.setVisibility(activationCodeActivatedDetailsContainerVisibilityInt8View0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchaseText, activationCodePurchasedAtPurchaseTextContextJavaLangStringVar);
            this.statusContainer.setVisibility(activationCodeActivatedStatusContainerVisibilityInt0View8);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.daysText, activationCodeDaysLeftString);
            this.statusDivider.setVisibility(activationCodeActivatedStatusContainerVisibilityInt0View8);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, activationCodeTitleTitleTextJavaLangStringVar);
        }
        // Only a full rebind sets these two labels, since their text comes from fixed string
        // resources and depends on no variable.
        if ((dirtyFlags & 0x8L) != 0) {
                com.welvalia.welvalia.ui.font.AppTextView expiryView = this.expiryText;
                BindingAdapters.setText(expiryView, expiryView.getResources().getString(ResourceIds.expiryLabel));
                com.welvalia.welvalia.ui.font.AppTextView renewView = this.renewText;
                BindingAdapters.setText(renewView, renewView.getResources().getString(ResourceIds.renewLabel));
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, status);
            this.subtitleText.setVisibility(statusSubtitleTextAndroidViewViewINVISIBLE);
            this.progressBar.setVisibility(statusProgressBarAndroidViewViewGONEAndroidViewViewINVISIBLE);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countryText, countryName);
            this.avatar.setImageResource(countryResId);
        }
    }
}
