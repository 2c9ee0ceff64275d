/*
 * Binds an eSIM activation card. It maps the inflated views into slots, and on each rebind it
 * turns an activation code, a text string and a country into texts, colors, a background and
 * visibilities. Each of the three setters stores a value and sets one bit in mDirtyFlags (0x1 for
 * the code, 0x2 for the text, 0x4 for the country), while invalidateAll sets 0x8, meaning
 * everything. executeBindings takes and clears those bits under the object's lock, and it
 * recomputes and writes only the view groups whose mask contains a set bit. setVariable is the
 * id-based route into the same setters.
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

public class EsimActivationBindingImpl extends EsimActivationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no binding are found by id and placed in slots 9, 10 and 11.
        // The lower slots hold the views the library finds through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes.infoText, 9);
        sViewsWithIds.put(IdRes.primaryButton, 10);
        sViewsWithIds.put(IdRes.secondaryButton, 11);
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
    private final android.widget.ProgressBar mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView8;

    public EsimActivationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the slot count: nine tagged views plus the three id-only views listed above. The
        // resulting array feeds the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private EsimActivationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable field is tracked (see onFieldChange). It
        // then hands six slots to the base class in the order that class's constructor declares
        // them; a slot holding a view of another type fails its cast with ClassCastException.
        super(bindingComponent, root, 0
            , (com.welvalia.welvalia.ui.font.AppButton) bindings[10]
            , (com.welvalia.welvalia.ui.font.AppButton) bindings[11]
            , (com.welvalia.welvalia.ui.font.AppTextView) bindings[6]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (com.welvalia.welvalia.ui.font.AppTextView) bindings[1]
            , (com.welvalia.welvalia.ui.font.AppTextView) bindings[9]
            );
        // Once a bound view is held in a field, its lookup tag is cleared. Views reached only by
        // id keep their tags.
        this.titleText.setTag(null);
        this.avatar.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.welvalia.welvalia.ui.font.AppTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.welvalia.welvalia.ui.font.AppTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.ProgressBar) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.subtitleText.setTag(null);
        // Records this binding on the root view so the library can return it for that view later.
        setRootTag(root);
        // Sets the all-variables bit and schedules the first bind, so the views show their
        // null-input state (for example, the 0-days warning) before any setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough, because 0x8 already falls inside every
                // mask that executeBindings tests: 0x9, 0xa and 0xc.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left by a setter or by invalidateAll means executeBindings has not yet
            // consumed it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids are the library's variable ids for this layout. Any id not listed returns false,
        // so the caller knows the value was not taken; a value of the wrong type throws
        // ClassCastException at the cast.
        if (16 == variableId) {
            setActivationCode((com.welvalia.welvalia.model.EsimActivationCode) variable);
        }
        else if (6 == variableId) {
            setText((java.lang.String) variable);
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
    public void setActivationCode(@Nullable com.welvalia.welvalia.model.EsimActivationCode ActivationCode) {
        this.mActivationCode = ActivationCode;
        synchronized(this) {
            // Bit 0x1 selects the activation-code block of executeBindings.
            // notifyPropertyChanged(16) informs property listeners on this binding, and
            // requestRebind schedules the pass that consumes the bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable java.lang.String Text) {
        this.mText = Text;
        synchronized(this) {
            // Bit 0x2 reruns only the title text and the two progress-related visibilities.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setCountry(@Nullable com.welvalia.welvalia.model.Country Country) {
        this.mCountry = Country;
        synchronized(this) {
            // Bit 0x4 reruns only the avatar image and the country name.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable field is registered (the local field count is 0), so there
        // is never a field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock. A setter called during this pass
        // therefore sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so every view in this pass reflects the same set
        // of values.
        com.welvalia.welvalia.model.EsimActivationCode activationCode = mActivationCode;
        java.lang.String text = mText;
        com.welvalia.welvalia.model.Country country = mCountry;

        boolean activationCodeIsActivated = false;
        java.lang.String activationCodeTitle = null;
        long activationCodeDaysLeft = 0L;
        boolean activationCodeIsNotActivated = false;
        boolean activationCodeDaysLeftLessThan3 = false;
        java.lang.String activationCodeDaysLeftText = null;
        int activationCodeDaysLeftColor = 0;
        android.graphics.drawable.Drawable activationCodeDaysLeftBackground = null;
        int activationCodeIsNotActivatedVisibility = 0;
        boolean textNotNull = false;
        int textVisibility = 0;
        int progressVisibility = 0;
        java.lang.String countryName = null;
        int countryResId = 0;

        // 0x9 means the code changed or everything was invalidated.
        if ((dirtyFlags & 0x9L) != 0) {

                // With a null code the defaults stand: a null title, not activated and 0 days
                // left. The steps below turn these into a visible not-activated section and the
                // warning style.
                if (activationCode != null) {
                    // read activationCode.title
                    activationCodeTitle = activationCode.getTitle();
                    // read activationCode.isActivated
                    activationCodeIsActivated = activationCode.isActivated();
                    // read activationCode.daysLeft
                    activationCodeDaysLeft = activationCode.getDaysLeft();
                }

                // read !activationCode.isActivated
                activationCodeIsNotActivated = !activationCodeIsActivated;
                // read activationCode.daysLeft < 3
                activationCodeDaysLeftLessThan3 = (activationCodeDaysLeft) < (3L);
                // Days left are passed as a Long to ResourceIds.daysLeftFormat. This happens even
                // for a null code, in which case the value is 0.
                activationCodeDaysLeftText = mboundView5.getResources().getString(ResourceIds.daysLeftFormat, java.lang.Long.valueOf(activationCodeDaysLeft));
            // These extra bits record which branch each condition took. They exist only in the
            // local copy, and no later test in this method reads them.
            if((dirtyFlags & 0x9L) != 0) {
                if(activationCodeIsNotActivated) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(activationCodeDaysLeftLessThan3) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x1000L;
                }
            }

                // read !activationCode.isActivated ? View.VISIBLE : View.GONE
                activationCodeIsNotActivatedVisibility = ((activationCodeIsNotActivated) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // Fewer than 3 days, including 0 and negative values, selects the warning color
                // and background; 3 or more selects the regular pair. For example, 2 gives
                // ColorRes.warning with DrawableRes.warningBackground, while 3 gives
                // ColorRes.regular with DrawableRes.regularBackground.
                activationCodeDaysLeftColor = getColorFromResource(mboundView5, ((activationCodeDaysLeftLessThan3) ? ColorRes.warning : ColorRes.regular));
                // The background is resolved through AppCompatResources against mboundView4's
                // context, because that is the view it is applied to.
                activationCodeDaysLeftBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView4.getContext(), ((activationCodeDaysLeftLessThan3) ? DrawableRes.warningBackground : DrawableRes.regularBackground));
        }

        // 0xa means the text changed or everything was invalidated.
        if ((dirtyFlags & 0xaL) != 0) {

                // read (text) != (null)
                textNotNull = (text) != (null);
            // A null text shows the progress bar and makes the title INVISIBLE, so the title keeps
            // its space. A non-null text shows the title and removes the progress bar with GONE.
            if((dirtyFlags & 0xaL) != 0) {
                if(textNotNull) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
            }

                // read (text) != (null) ? View.VISIBLE : View.INVISIBLE
                textVisibility = ((textNotNull) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read (text) != (null) ? View.GONE : View.VISIBLE
                progressVisibility = ((textNotNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // 0xc means the country changed or everything was invalidated. A null country leaves the
        // name null and the resource id 0.
        if ((dirtyFlags & 0xcL) != 0) {
                if (country != null) {
                    // read country.name
                    countryName = country.getName();
                    // read country.resId
                    countryResId = country.getResId();
                }
        }

        // Views are written only after every value has been computed, grouped under the same masks
        // that were used to compute them.
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, text);
            this.titleText.setVisibility(textVisibility);
            this.mboundView7.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // For a null country, this call receives resource id 0.
            this.avatar.setImageResource(countryResId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, countryName);
        }
        // All five activation-code views are written together, so their background, color, text
        // and visibility always come from the same code.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView4, activationCodeDaysLeftBackground);
            this.mboundView5.setTextColor(activationCodeDaysLeftColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, activationCodeDaysLeftText);
            this.mboundView8.setVisibility(activationCodeIsNotActivatedVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, activationCodeTitle);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

}
