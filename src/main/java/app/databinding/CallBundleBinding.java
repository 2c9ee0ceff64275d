/*
 * Binds a call bundle and a country onto a card: title, start date, detail text, subscription row,
 * country flag and country name. Each setter stores its value, marks a dirty bit under the
 * instance lock and requests a rebind. executeBindings later snapshots and clears the bits,
 * derives display values only for the parts whose inputs changed, and applies them. Bit 0x1 marks
 * the bundle, 0x2 the country and 0x4 a full refresh, so mask 0x5 means bundle or everything and
 * mask 0x6 means country or everything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.welvalia.welvalia.model.CallBundle;
import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.ui.font.AppTextView;

import app.resources.IdRes;
import app.resources.StringRes;
import app.util.DateFormatter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;

public class CallBundleBinding extends CallBundleBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludedLayouts = null;
        // Gives the info text view slot 7 of the eight-slot bindings array, so the constructor can
        // hand it to the base class from index 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes.bundleInfoText, 7);
    }
    @NonNull
    private final CardView cardView;
    @NonNull
    private final AppTextView titleText;
    @NonNull
    private final AppTextView dateText;
    @NonNull
    private final LinearLayout subscriptionLayout;

    public CallBundleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of 8 views, which the private constructor
        // then unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludedLayouts, sViewsWithIds));
    }
    private CallBundleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppTextView) bindings[2]
            , (CircleImageView) bindings[3]
            , (AppTextView) bindings[1]
            , (AppTextView) bindings[7]
            );
        this.detailText.setTag(null);
        this.countryIcon.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.titleText = (AppTextView) bindings[4];
        this.titleText.setTag(null);
        this.dateText = (AppTextView) bindings[5];
        this.dateText.setTag(null);
        this.subscriptionLayout = (LinearLayout) bindings[6];
        this.subscriptionLayout.setTag(null);
        this.bundleTitleText.setTag(null);
        setRootTag(root);
        // Sets the refresh bit so the first binding pass fills every view, even before any
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them, which also overwrites the
                // all-ones starting value before the constructor returns; 0x4 alone is enough
                // because every mask tested in executeBindings includes it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a setter or invalidateAll has run since the last pass cleared the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for an id this binding does not declare, so the caller knows the variable
        // was not taken.
        if (16 == variableId) {
            setCallBundle((CallBundle) variable);
        }
        else if (5 == variableId) {
            setCountry((Country) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCallBundle(@Nullable CallBundle CallBundle) {
        this.mCallBundle = CallBundle;
        synchronized(this) {
            // Marking the bit before notifyPropertyChanged and requestRebind ensures the scheduled
            // pass sees that the bundle changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setCountry(@Nullable Country Country) {
        this.mCountry = Country;
        synchronized(this) {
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
            // Reading and clearing under the lock means a setter running during this pass sets
            // bits that schedule another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        CallBundle callBundle = mCallBundle;
        Country country = mCountry;
        String callBundleTitle = null;
        String callBundleUnlimitedText = null;
        int callBundleSubscriptionViewVISIBLEViewGONE = 0;
        boolean callBundleSubscription = false;
        String callBundleMinutesLeftText = null;
        String countryName = null;
        Date callBundleStartDate = null;
        int countryResId = 0;
        String callBundleStartDateText = null;
        String callBundleDetailText = null;
        boolean callBundleUnlimited = false;

        if ((dirtyFlags & 0x5L) != 0) {
                // A null bundle leaves the title and start date null and both flags false, which
                // selects the minutes-left text, hides the subscription row and still passes a
                // null date to the formatter.
                if (callBundle != null) {
                    callBundleTitle = callBundle.getTitle();
                    callBundleUnlimited = callBundle.isUnlimited();
                    callBundleSubscription = callBundle.isSubscription();
                    callBundleStartDate = callBundle.getStartDate();
                }
            if((dirtyFlags & 0x5L) != 0) {
                // Branch bits 0x40 and 0x20 record which detail text source is needed, so only
                // that one is computed below; for example a limited bundle with dirty 0x1 becomes
                // 0x21 and reads the minutes left.
                if(callBundleUnlimited) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(callBundleSubscription) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                callBundleSubscriptionViewVISIBLEViewGONE = ((callBundleSubscription) ? (View.VISIBLE) : (View.GONE));
                callBundleStartDateText = DateFormatter.format(callBundleStartDate);
        }
        // A null country leaves the name null and the resource id 0, and both are still applied to
        // the views below.
        if ((dirtyFlags & 0x6L) != 0 && country != null) {
                countryName = country.getName();
                countryResId = country.getResId();
        }
        if ((dirtyFlags & 0x20L) != 0) {
                String callBundleMinutesLeft = callBundle != null ? callBundle.getMinutesLeft() : null;
                // The minutes-left string, possibly null, is substituted into a string resource
                // format for the detail view.
                callBundleMinutesLeftText = this.detailText.getResources().getString(StringRes.minutesLeft, callBundleMinutesLeft);
        }
        if ((dirtyFlags & 0x40L) != 0) {
                if (callBundle != null) {
                    callBundleUnlimitedText = callBundle.getUnlimitedText();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
                // Both text sources are settled by now, so this picks one: the unlimited text or
                // the formatted minutes.
                callBundleDetailText = callBundleUnlimited ? callBundleUnlimitedText : callBundleMinutesLeftText;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Detail text, date, subscription row and bundle title depend only on the bundle, so
            // they are rewritten only when bit 0x1 or 0x4 is set.
            TextViewBindingAdapter.setText(this.detailText, callBundleDetailText);
            TextViewBindingAdapter.setText(this.dateText, callBundleStartDateText);
            this.subscriptionLayout.setVisibility(callBundleSubscriptionViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.bundleTitleText, callBundleTitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.countryIcon.setImageResource(countryResId);
            TextViewBindingAdapter.setText(this.titleText, countryName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
