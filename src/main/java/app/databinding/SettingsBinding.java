/*
 * Binds three nullable Boolean flags onto a call screen layout and shows or hides rows and frames
 * from them. The flags land in bits 0x1 (setConnected), 0x2 (setIncoming) and 0x4
 * (setKeypadVisible), and invalidateAll adds 0x8. Mask 0xb covers the views driven by connected
 * and incoming, and 0xc the keypad ones. executeBindings snapshots the bits, adds branch bits for
 * the conditions it takes, and only touches view groups whose inputs changed. The number pad's
 * asterisk and hash keys are enabled only on a full refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvalia.welvalia.ui.font.AppTextView;
import com.welvalia.welvalia.ui.view.NotificationStrip;
import com.welvalia.welvalia.ui.view.NumPadView;

import app.resources.BoolRes;
import app.resources.IdRes;

import de.hdodenhof.circleimageview.CircleImageView;

public class SettingsBinding extends CallBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludedLayouts = null;
        sViewsWithIds = new SparseIntArray();
        // Views with ids but no bound expression get slots 7 to 21 of the 22-slot bindings array;
        // slots 0 to 6 hold the rest.
        sViewsWithIds.put(IdRes.contactImage, 7);
        sViewsWithIds.put(IdRes.nameText, 8);
        sViewsWithIds.put(IdRes.numberText, 9);
        sViewsWithIds.put(IdRes.flagImage, 10);
        sViewsWithIds.put(IdRes.rateText, 11);
        sViewsWithIds.put(IdRes.balanceText, 12);
        sViewsWithIds.put(IdRes.iconImage, 13);
        sViewsWithIds.put(IdRes.startFrame, 14);
        sViewsWithIds.put(IdRes.endFrame, 15);
        sViewsWithIds.put(IdRes.leftFrame, 16);
        sViewsWithIds.put(IdRes.rightFrame, 17);
        sViewsWithIds.put(IdRes.messageText, 18);
        sViewsWithIds.put(IdRes.upperFrame, 19);
        sViewsWithIds.put(IdRes.lowerFrame, 20);
        sViewsWithIds.put(IdRes.notificationStrip, 21);
    }
    @NonNull
    private final FrameLayout topFrame;
    @NonNull
    private final LinearLayout bonusRow;
    @NonNull
    private final FrameLayout secondaryFrame;
    @NonNull
    private final LinearLayout primaryRow;

    public SettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludedLayouts, sViewsWithIds));
    }
    private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives 18 views picked out of the bindings array by index, and their
        // order must match its constructor's parameter list.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[17]
            , (FrameLayout) bindings[19]
            , (FrameLayout) bindings[20]
            , (FrameLayout) bindings[16]
            , (ImageView) bindings[13]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[3]
            , (CircleImageView) bindings[7]
            , (FrameLayout) bindings[15]
            , (FrameLayout) bindings[14]
            , (NotificationStrip) bindings[21]
            , (AppTextView) bindings[12]
            , (NumPadView) bindings[4]
            , (ImageView) bindings[10]
            , (TextView) bindings[18]
            , (AppTextView) bindings[11]
            , (AppTextView) bindings[9]
            , (AppTextView) bindings[8]
            );
        this.tertiaryOffRow.setTag(null);
        this.tertiaryOnRow.setTag(null);
        this.topFrame = (FrameLayout) bindings[0];
        this.topFrame.setTag(null);
        this.bonusRow = (LinearLayout) bindings[1];
        this.bonusRow.setTag(null);
        this.secondaryFrame = (FrameLayout) bindings[2];
        this.secondaryFrame.setTag(null);
        this.primaryRow = (LinearLayout) bindings[6];
        this.primaryRow.setTag(null);
        this.numPad.setTag(null);
        setRootTag(root);
        // Starts with the refresh bit so the first pass sets every visibility and enables the pad
        // keys.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x8 alone; masks 0xb and 0xc both include it, so every
                // block reruns.
                mDirtyFlags = 0x8L;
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
        // Each id routes to the matching setter, which casts to Boolean; a non-Boolean value fails
        // the cast.
        if (11 == variableId) {
            setConnected((Boolean) variable);
        }
        else if (12 == variableId) {
            setIncoming((Boolean) variable);
        }
        else if (13 == variableId) {
            setKeypadVisible((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKeypadVisible(@Nullable Boolean TertiaryFlag) {
        // Null is accepted here and later unboxed as false.
        this.mTertiaryFlag = TertiaryFlag;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setIncoming(@Nullable Boolean SecondaryFlag) {
        this.mSecondaryFlag = SecondaryFlag;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setConnected(@Nullable Boolean PrimaryFlag) {
        this.mPrimaryFlag = PrimaryFlag;
        // Touches only bit 0x1, which is in mask 0xb but not 0xc, so the keypad views are left as
        // they are.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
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
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the lock means bits set by a setter during this pass
            // schedule another pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        Boolean primaryFlag = mPrimaryFlag;
        Boolean secondaryFlag = mSecondaryFlag;
        int tertiaryOnRowVisibility = 0;
        Boolean tertiaryFlag = mTertiaryFlag;
        boolean tertiaryFlagJavaLangBooleanTrue = false;
        int tertiaryOffRowVisibility = 0;
        int bonusRowVisibility = 0;
        int secondaryFrameVisibility = 0;
        boolean bonusRowResourcesGetBooleanBooleanSecondary = false;
        boolean secondaryFlagJavaLangBooleanTrue = false;
        boolean booleanSecondary = false;
        int primaryRowVisibility = 0;

        if ((dirtyFlags & 0xbL) != 0) {
                // safeUnbox turns a null incoming flag into false.
                secondaryFlagJavaLangBooleanTrue = ViewDataBinding.safeUnbox(secondaryFlag);
            if((dirtyFlags & 0xbL) != 0) {
                if(secondaryFlagJavaLangBooleanTrue) {
                        // 0x2000 and 0x1000 record which side the incoming test took; only 0x2000
                        // is read later.
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
                // Keypad visible (true) shows the on row and makes the off row INVISIBLE, keeping
                // its space; false swaps them.
                tertiaryFlagJavaLangBooleanTrue = ViewDataBinding.safeUnbox(tertiaryFlag);
            if((dirtyFlags & 0xcL) != 0) {
                if(tertiaryFlagJavaLangBooleanTrue) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x4000L;
                }
            }

                tertiaryOnRowVisibility = ((tertiaryFlagJavaLangBooleanTrue) ? (View.VISIBLE) : (View.INVISIBLE));
                tertiaryOffRowVisibility = ((tertiaryFlagJavaLangBooleanTrue) ? (View.INVISIBLE) : (View.VISIBLE));
                // The resource is consulted only when the keypad flag is true; otherwise the bonus
                // row is always VISIBLE.
                if (tertiaryFlagJavaLangBooleanTrue) {
                    bonusRowResourcesGetBooleanBooleanSecondary = this.bonusRow.getResources().getBoolean(BoolRes.bonusRowHidden);
                }
            if((dirtyFlags & 0xcL) != 0) {
                if(bonusRowResourcesGetBooleanBooleanSecondary) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }

                // Example: keypad true with the resource true hides the bonus row with GONE, while
                // keypad false leaves it VISIBLE.
                bonusRowVisibility = ((bonusRowResourcesGetBooleanBooleanSecondary) ? (View.GONE) : (View.VISIBLE));
        }
        // Bit 0x2000 is only set above when incoming is true, so the connected flag is read only
        // then.
        if ((dirtyFlags & 0x2000L) != 0) {
                booleanSecondary = !ViewDataBinding.safeUnbox(primaryFlag);
        }
        if ((dirtyFlags & 0xbL) != 0) {
                // Together with the line above this yields incoming and not connected; for example
                // incoming true with connected false gives true, while incoming true with
                // connected true gives false.
                if (!secondaryFlagJavaLangBooleanTrue) {
                    booleanSecondary = false;
                }
            if((dirtyFlags & 0xbL) != 0) {
                if(booleanSecondary) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                }
            }

                // When that combined flag is true the secondary frame is removed and the primary
                // row shown; otherwise the reverse.
                secondaryFrameVisibility = ((booleanSecondary) ? (View.GONE) : (View.VISIBLE));
                primaryRowVisibility = ((booleanSecondary) ? (View.VISIBLE) : (View.GONE));
        }
        // Keypad-driven views are written only for bit 0x4 or 0x8, so an incoming or connected
        // change leaves them untouched.
        if ((dirtyFlags & 0xcL) != 0) {
            this.tertiaryOffRow.setVisibility(tertiaryOffRowVisibility);
            this.tertiaryOnRow.setVisibility(tertiaryOnRowVisibility);
            this.bonusRow.setVisibility(bonusRowVisibility);
        }
        // The frame and row depend on both incoming and connected, hence mask 0xb.
        if ((dirtyFlags & 0xbL) != 0) {
            this.secondaryFrame.setVisibility(secondaryFrameVisibility);
            this.primaryRow.setVisibility(primaryRowVisibility);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs only on a full refresh, since no variable setter sets bit 0x8.
            this.numPad.setEnabledAsteriskAndHash(true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
