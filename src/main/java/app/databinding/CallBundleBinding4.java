/*
 * Binds a CallBundle and a Country onto a scrolling view tree made of text views, a circular flag
 * image, a card, a layout and a switch. The constructor resolves all 13 views from the inflated
 * root. Each setter stores its variable, raises a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object lock and rewrites only the
 * views whose inputs changed. Bit 0x1 tracks the bundle, 0x2 tracks the country, and 0x4 forces
 * both groups to refresh.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CallBundleBinding4 extends CallBundleBinding3  {

    /**
     * There are no included layouts, so mapBindings resolves views only by their tags and by the
     * id table below.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array. Slots 10 to 12 hold views that have an id
        // but no binding expression. The remaining slots are filled by mapBindings from the tags
        // on the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.resources.IdRes.actionLayout, 10);
        sViewsWithIds.put(app.resources.IdRes.imageView, 11);
        sViewsWithIds.put(app.resources.IdRes.actionButton, 12);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView mboundView2;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView mboundView3;
    @NonNull
    private final de.hdodenhof.circleimageview.CircleImageView mboundView4;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView mboundView5;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView mboundView6;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView9;

    public CallBundleBinding4(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 13-element array, which the private constructor
        // then unpacks into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private CallBundleBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 local fields means no observable object is watched, which is why onFieldChange
        // returns false. The views cast here become superclass fields; two of them, toggle and
        // label, are bound in executeBindings.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[11]
            , (com.welvalia.welvalia.ui.font.AppButton) bindings[12]
            , (android.widget.Switch) bindings[8]
            , (com.welvalia.welvalia.ui.font.AppTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // The binding tag is only needed while mapBindings resolves views, so each bound view has
        // it cleared afterwards.
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.welvalia.welvalia.ui.font.AppTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.welvalia.welvalia.ui.font.AppTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (de.hdodenhof.circleimageview.CircleImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.welvalia.welvalia.ui.font.AppTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.welvalia.welvalia.ui.font.AppTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.cardview.widget.CardView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.toggle.setTag(null);
        this.label.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings fills every view, even before any
        // variable has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x4 rather than OR-ing it in. This bit lies in both the
                // 0x5 and 0x6 masks: 0x4 & 0x5 and 0x4 & 0x6 are both non-zero, so every view is
                // rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means a setter or invalidateAll ran since the last
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 16 and 5 are the property ids notified by setCallBundle and setCountry. Any other id
        // leaves the binding untouched and returns false, so the caller can tell the variable is
        // not part of this layout. A value of the wrong type fails the cast with
        // ClassCastException.
        if (16 == variableId) {
            setCallBundle((com.welvalia.welvalia.model.CallBundle) variable);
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
    public void setCallBundle(@Nullable com.welvalia.welvalia.model.CallBundle CallBundle) {
        this.callBundle = CallBundle;
        synchronized(this) {
            // Bit 0x1 selects the call bundle group in executeBindings. The lock keeps this bit
            // from being lost while executeBindings clears the flags.
            mDirtyFlags |= 0x1L;
        }
        // Property listeners learn of the new value at once, while the views are updated by the
        // rebind that follows.
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setCountry(@Nullable com.welvalia.welvalia.model.Country Country) {
        this.country = Country;
        synchronized(this) {
            // Bit 0x2 selects only the country group, so changing the country leaves the call
            // bundle views alone.
            mDirtyFlags |= 0x2L;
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and resets the shared flags under the lock. A setter that runs during this
            // pass therefore raises a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String callBundleTitle = null;
        boolean callBundleUnlimited = false;
        long callBundleDaysLeft = 0;
        java.lang.String daysLeftText = null;
        java.lang.String callBundleMinutesLeft = null;
        // The variables are copied to locals once, so every view in this pass sees the same
        // objects.
        com.welvalia.welvalia.model.CallBundle callBundle = this.callBundle;
        int callBundleSubscriptionViewVISIBLEViewGONE = 0;
        java.lang.String callBundleUnlimitedText = null;
        boolean callBundleSubscription = false;
        com.welvalia.welvalia.model.Country country = this.country;
        int notCallBundleSubscriptionViewVISIBLEViewGONE = 0;
        java.lang.String countryName = null;
        int countryResId = 0;
        java.lang.String callBundleUnlimitedCallBundleUnlimitedTextCallBundleMinutesLeft = null;
        boolean notCallBundleSubscription = false;

        // Runs when the bundle changed or a full refresh was requested. With a null bundle the
        // defaults remain: unlimited and subscription are false, title is null and days left is 0.
        // Days left is still passed through the daysLeftFormat string resource, so the view shows
        // the format applied to 0.
        if ((dirtyFlags & 0x5L) != 0) {

                if (callBundle != null) {
                    // read callBundle.unlimited
                    callBundleUnlimited = callBundle.isUnlimited();
                    // read callBundle.title
                    callBundleTitle = callBundle.getTitle();
                    // read callBundle.subscription
                    callBundleSubscription = callBundle.isSubscription();
                    // read callBundle.daysLeft
                    callBundleDaysLeft = callBundle.getDaysLeft();
                }
            // Records in the local flag copy which side of the unlimited choice is needed, so only
            // one getter is called below. Bit 0x100 selects unlimitedText and bit 0x80 selects
            // minutesLeft.
            if((dirtyFlags & 0x5L) != 0) {
                if(callBundleUnlimited) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(callBundleSubscription) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read callBundle.subscription ? View.VISIBLE : View.GONE
                callBundleSubscriptionViewVISIBLEViewGONE = ((callBundleSubscription) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read !callBundle.subscription
                notCallBundleSubscription = (!callBundleSubscription);
                // read mboundView5.getResources().getString(daysLeftFormat, Long.valueOf(callBundle.daysLeft))
                daysLeftText = mboundView5.getResources().getString(app.resources.ResourceIds.daysLeftFormat, Long.valueOf(callBundleDaysLeft));
            if((dirtyFlags & 0x5L) != 0) {
                if(notCallBundleSubscription) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read !callBundle.subscription ? View.VISIBLE : View.GONE
                notCallBundleSubscriptionViewVISIBLEViewGONE = ((notCallBundleSubscription) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Country group: a null country gives a null name and an image resource id of 0, which is
        // passed to the flag image unchanged.
        if ((dirtyFlags & 0x6L) != 0) {

                if (country != null) {
                    // read country.name
                    countryName = country.getName();
                    // read country.resId
                    countryResId = country.getResId();
                }
        }
        // For example, a bundle with unlimited false set 0x80 above, so minutesLeft is read here.
        // The 0x100 branch is then skipped and unlimitedText stays null.
        if ((dirtyFlags & 0x80L) != 0) {

                if (callBundle != null) {
                    // read callBundle.minutesLeft
                    callBundleMinutesLeft = callBundle.getMinutesLeft();
                }
        }
        if ((dirtyFlags & 0x100L) != 0) {

                if (callBundle != null) {
                    // read callBundle.unlimitedText
                    callBundleUnlimitedText = callBundle.getUnlimitedText();
                }
        }
        // Picks the text for mboundView2: unlimitedText when unlimited is true, otherwise
        // minutesLeft. For a null bundle both are null, so the view gets null text.
        if ((dirtyFlags & 0x5L) != 0) {

                // read callBundle.unlimited ? callBundle.unlimitedText : callBundle.minutesLeft
                callBundleUnlimitedCallBundleUnlimitedTextCallBundleMinutesLeft = ((callBundleUnlimited) ? (callBundleUnlimitedText) : (callBundleMinutesLeft));
        }

        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, callBundleUnlimitedCallBundleUnlimitedTextCallBundleMinutesLeft);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, daysLeftText);
            // A subscription bundle shows mboundView6 and mboundView7 and hides mboundView9. Any
            // other bundle, null included, does the reverse, so only one side is visible at a
            // time.
            this.mboundView6.setVisibility(callBundleSubscriptionViewVISIBLEViewGONE);
            this.mboundView7.setVisibility(callBundleSubscriptionViewVISIBLEViewGONE);
            this.mboundView9.setVisibility(notCallBundleSubscriptionViewVISIBLEViewGONE);
            // The switch mirrors the subscription flag and is unchecked for a null bundle.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggle, callBundleSubscription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, callBundleTitle);
        }
        // Rewrites the country views only when the country bit or the full-refresh bit is set.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, countryName);
            this.mboundView4.setImageResource(countryResId);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callBundle
        flag 1 (0x2L): country
        flag 2 (0x4L): null
        flag 3 (0x8L): !callBundle.subscription ? View.VISIBLE : View.GONE
        flag 4 (0x10L): !callBundle.subscription ? View.VISIBLE : View.GONE
        flag 5 (0x20L): callBundle.subscription ? View.VISIBLE : View.GONE
        flag 6 (0x40L): callBundle.subscription ? View.VISIBLE : View.GONE
        flag 7 (0x80L): callBundle.unlimited ? callBundle.unlimitedText : callBundle.minutesLeft
        flag 8 (0x100L): callBundle.unlimited ? callBundle.unlimitedText : callBundle.minutesLeft
    flag mapping end*/
}
