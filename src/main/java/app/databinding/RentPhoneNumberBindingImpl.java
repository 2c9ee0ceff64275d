/*
 * Binds a rented phone number card. A RentPhoneNumber drives the number, the title, the days-left
 * badge, the completion and subscription sections and the action button, while a Country drives
 * the avatar and the country name. setPhoneNumber sets bit 0x1, setCountry sets 0x2 and
 * invalidateAll sets 0x4 in mDirtyFlags. executeBindings takes and clears these bits under the
 * lock, recomputes the phone values when 0x5 matches and the country values when 0x6 matches, then
 * writes each view group under the same mask. mboundView3 is shared between the two: its color
 * follows the phone number and its text follows the country.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.ColorRes;
import app.resources.DrawableRes;
import app.resources.IdRes;
import app.resources.ResourceIds;

public class RentPhoneNumberBindingImpl extends RentPhoneNumberBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 11 and 12 hold views found by id alone; the lower slots come from binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes.infoText, 11);
        sViewsWithIds.put(IdRes.detailsText, 12);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView mboundView3;
    @NonNull
    private final android.widget.FrameLayout mboundView4;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView mboundView5;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @NonNull
    private final android.widget.LinearLayout mboundView9;

    public RentPhoneNumberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: eleven tagged views plus the two id-only views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private RentPhoneNumberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 matches onFieldChange, which ignores every field. Six slots
        // go to the base class in the order its constructor declares them.
        super(bindingComponent, root, 0
            , (com.welvalia.welvalia.ui.font.AppButton) bindings[10]
            , (com.welvalia.welvalia.ui.font.AppTextView) bindings[7]
            , (com.welvalia.welvalia.ui.font.AppTextView) bindings[12]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (com.welvalia.welvalia.ui.font.AppTextView) bindings[1]
            , (com.welvalia.welvalia.ui.font.AppTextView) bindings[11]
            );
        // Once a bound view is held in a field, its lookup tag is cleared. The id-only views in
        // slots 11 and 12 keep their tags.
        this.actionButton.setTag(null);
        this.numberText.setTag(null);
        this.avatar.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.welvalia.welvalia.ui.font.AppTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.welvalia.welvalia.ui.font.AppTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.welvalia.welvalia.ui.font.AppTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.subtitleText.setTag(null);
        // Records this binding on the root view, then forces a first full bind so the views show
        // their null-input state.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 is enough, because both masks that compute and write views, 0x5
                // and 0x6, contain it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 16 maps to the phone number and id 5 to the country. Any other id returns false, and
        // a value of the wrong type fails the cast.
        if (16 == variableId) {
            setPhoneNumber((com.welvalia.welvalia.model.RentPhoneNumber) variable);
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
    public void setPhoneNumber(@Nullable com.welvalia.welvalia.model.RentPhoneNumber PhoneNumber) {
        this.mPhoneNumber = PhoneNumber;
        synchronized(this) {
            // Bit 0x1 reruns only the phone-number block. The avatar and country name keep their
            // current values.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setCountry(@Nullable com.welvalia.welvalia.model.Country Country) {
        this.mCountry = Country;
        synchronized(this) {
            // Bit 0x2 reruns only the avatar and the country name; mboundView3 keeps the color set
            // by the last phone-number pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable field is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock, so a setter called during this
            // pass sets a fresh bit for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welvalia.welvalia.model.RentPhoneNumber phoneNumber = mPhoneNumber;
        com.welvalia.welvalia.model.Country country = mCountry;

        boolean phoneNumberIsSubscribed = false;
        boolean phoneNumberIsNotSubscribed = false;
        boolean phoneNumberIsCompleted = false;
        long phoneNumberDaysLeft = 0L;
        boolean phoneNumberDaysLeftLessThan3 = false;
        boolean phoneNumberDaysLeftAtMost15 = false;
        java.lang.String phoneNumberPhoneNumber = null;
        java.lang.String phoneNumberTitle = null;
        java.lang.String phoneNumberDaysLeftText = null;
        int phoneNumberIsSubscribedVisibility = 0;
        int phoneNumberIsNotSubscribedVisibility = 0;
        int phoneNumberIsCompletedVisibility = 0;
        int phoneNumberIsNotCompletedVisibility = 0;
        int phoneNumberCompletedColor = 0;
        int phoneNumberDaysLeftColor = 0;
        android.graphics.drawable.Drawable phoneNumberDaysLeftBackground = null;
        int actionButtonVisibility = 0;
        int countryResId = 0;
        java.lang.String countryName = null;

        if ((dirtyFlags & 0x5L) != 0) {

                // With a null number, every flag is false and days left is 0. Traced below, this
                // shows the warning badge, hides the number, shows mboundView6 and mboundView9,
                // and shows the action button, because 0 is at most 15.
                if (phoneNumber != null) {
                    // read phoneNumber.phoneNumber
                    phoneNumberPhoneNumber = phoneNumber.getPhoneNumber();
                    // read phoneNumber.isSubscribed
                    phoneNumberIsSubscribed = phoneNumber.isSubscribed();
                    // read phoneNumber.title
                    phoneNumberTitle = phoneNumber.getTitle();
                    // read phoneNumber.isCompleted
                    phoneNumberIsCompleted = phoneNumber.isCompleted();
                    // read phoneNumber.daysLeft
                    phoneNumberDaysLeft = phoneNumber.getDaysLeft();
                }

            // These bits record branch choices in the local copy. Of all the bits set in this
            // method, only 0x100 (not subscribed) is tested later.
            if((dirtyFlags & 0x5L) != 0) {
                if(phoneNumberIsSubscribed) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(phoneNumberIsCompleted) {
                        dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                }
            }

                // read phoneNumber.isSubscribed ? View.VISIBLE : View.GONE
                phoneNumberIsSubscribedVisibility = ((phoneNumberIsSubscribed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read !phoneNumber.isSubscribed
                phoneNumberIsNotSubscribed = !phoneNumberIsSubscribed;
                // A completed number gives mboundView3 the regular color; an incomplete one gives
                // it the warning color.
                phoneNumberCompletedColor = getColorFromResource(mboundView3, ((phoneNumberIsCompleted) ? ColorRes.regular : ColorRes.warning));
                // read phoneNumber.isCompleted ? View.GONE : View.VISIBLE
                phoneNumberIsNotCompletedVisibility = ((phoneNumberIsCompleted) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read phoneNumber.isCompleted ? View.VISIBLE : View.GONE
                phoneNumberIsCompletedVisibility = ((phoneNumberIsCompleted) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read phoneNumber.daysLeft < 3
                phoneNumberDaysLeftLessThan3 = (phoneNumberDaysLeft) < (3L);
                // Days left are passed as a Long to ResourceIds.daysLeftFormat, including the 0
                // that a null number produces.
                phoneNumberDaysLeftText = mboundView5.getResources().getString(ResourceIds.daysLeftFormat, java.lang.Long.valueOf(phoneNumberDaysLeft));
            if((dirtyFlags & 0x5L) != 0) {
                // 0x100 marks the number as not subscribed, and the 15-day test below runs only
                // when this bit is set.
                if(phoneNumberIsNotSubscribed) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                // Fewer than 3 days selects the warning pair. For example, 2 gives the warning
                // color and background, while 3 gives the regular ones.
                if(phoneNumberDaysLeftLessThan3) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80000L;
                }
            }

                // read !phoneNumber.isSubscribed ? View.VISIBLE : View.GONE
                phoneNumberIsNotSubscribedVisibility = ((phoneNumberIsNotSubscribed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                phoneNumberDaysLeftColor = getColorFromResource(mboundView5, ((phoneNumberDaysLeftLessThan3) ? ColorRes.warning : ColorRes.regular));
                phoneNumberDaysLeftBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView4.getContext(), ((phoneNumberDaysLeftLessThan3) ? DrawableRes.warningBackground : DrawableRes.regularBackground));
        }

        if ((dirtyFlags & 0x6L) != 0) {

                if (country != null) {
                    // read country.name
                    countryName = country.getName();
                    // read country.resId
                    countryResId = country.getResId();
                }
        }
        // Runs only for unsubscribed numbers. 0x100 can only be set inside the 0x5 block above, so
        // days left has already been read in this same pass.
        if ((dirtyFlags & 0x100L) != 0) {

                // read phoneNumber.daysLeft <= 15
                phoneNumberDaysLeftAtMost15 = (phoneNumberDaysLeft) <= (15L);
        }

        // The button is shown only when the number is not subscribed and has at most 15 days left.
        // For example, unsubscribed with 10 days gives VISIBLE and unsubscribed with 16 gives
        // GONE. A subscribed number gives GONE for any days, because the ternary yields false
        // without using the 15-day result.
        if ((dirtyFlags & 0x5L) != 0) {

                // read !phoneNumber.isSubscribed ? phoneNumber.daysLeft <= 15 : false
                phoneNumberDaysLeftAtMost15 = ((phoneNumberIsNotSubscribed) ? (phoneNumberDaysLeftAtMost15) : (false));
            // These two bits are not read again.
            if((dirtyFlags & 0x5L) != 0) {
                if(phoneNumberDaysLeftAtMost15) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }

                actionButtonVisibility = ((phoneNumberDaysLeftAtMost15) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Every phone-number view is written together, so all of them reflect the same
        // RentPhoneNumber.
        if ((dirtyFlags & 0x5L) != 0) {

            this.actionButton.setVisibility(actionButtonVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberText, phoneNumberPhoneNumber);
            // The number shows only once it is completed; otherwise mboundView6 is shown in its
            // place. mboundView8 and mboundView9 swap in the same way on subscription.
            this.numberText.setVisibility(phoneNumberIsCompletedVisibility);
            this.mboundView3.setTextColor(phoneNumberCompletedColor);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView4, phoneNumberDaysLeftBackground);
            this.mboundView5.setTextColor(phoneNumberDaysLeftColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, phoneNumberDaysLeftText);
            this.mboundView6.setVisibility(phoneNumberIsNotCompletedVisibility);
            this.mboundView8.setVisibility(phoneNumberIsSubscribedVisibility);
            this.mboundView9.setVisibility(phoneNumberIsNotSubscribedVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, phoneNumberTitle);
        }
        // 0x6 means the country changed or everything was invalidated.
        if ((dirtyFlags & 0x6L) != 0) {

            // A null country passes resource id 0 here and sets the name text to null.
            this.avatar.setImageResource(countryResId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, countryName);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

}
