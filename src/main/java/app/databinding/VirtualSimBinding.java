/*
 * Binds a virtual SIM onto a card: its title, and which of a renewal row, a days-left row and a
 * renew button is visible. setVirtualSim records bit 0x1 and invalidateAll records 0x8, and mask
 * 0x9 reruns the whole computation. executeBindings snapshots the bits and derives visibilities
 * from the SIM's renewal data and days left. It then writes all five view states together.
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

import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.VirtualSim;
import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppTextView;

import app.resources.IdRes;

public class VirtualSimBinding extends VirtualSimBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludedLayouts = null;
        sViewsWithIds = new SparseIntArray();
        // Two views with ids but no bound expression take slots 5 and 6 of the 7-slot bindings
        // array.
        sViewsWithIds.put(IdRes.simInfoLayout, 5);
        sViewsWithIds.put(IdRes.simDetailText, 6);
    }
    @NonNull
    private final CardView cardView;
    @NonNull
    private final LinearLayout renewalLayout;
    @NonNull
    private final LinearLayout daysLeftLayout;

    public VirtualSimBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludedLayouts, sViewsWithIds));
    }
    private VirtualSimBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 4, 6, 5 and 1 are passed to the base class in its parameter order, while 0, 2 and
        // 3 stay in this class.
        super(bindingComponent, root, 0
            , (AppButton) bindings[4]
            , (AppTextView) bindings[6]
            , (LinearLayout) bindings[5]
            , (AppTextView) bindings[1]
            );
        this.renewButton.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.renewalLayout = (LinearLayout) bindings[2];
        this.renewalLayout.setTag(null);
        this.daysLeftLayout = (LinearLayout) bindings[3];
        this.daysLeftLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Starts with the refresh bit so the first pass sets every view even with no SIM set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Ids 16, 6 and 5 route to the three setters; any other id returns false.
        if (16 == variableId) {
            setVirtualSim((VirtualSim) variable);
        }
        else if (6 == variableId) {
            setSubtitle((String) variable);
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
    public void setVirtualSim(@Nullable VirtualSim VirtualSim) {
        this.mVirtualSim = VirtualSim;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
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
            // Clearing under the lock means a setVirtualSim call during this pass schedules a new
            // pass instead of being lost.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        VirtualSim virtualSim = mVirtualSim;
        int renewButtonVisibility = 0;
        boolean renewalActive = false;
        String virtualSimTitle = null;
        boolean renewalActiveBoolTrueBoolFalse = false;
        int renewalLayoutVisibility = 0;
        int daysLeftLayoutVisibility = 0;
        VirtualSim.RenewalData renewal = null;
        boolean virtualSimTitleJavaLangObjectNull = false;
        int titleTextVisibility = 0;
        boolean virtualSimDaysLeftLess15 = false;

        if ((dirtyFlags & 0x9L) != 0) {
                // A null SIM or null renewal data leaves the title null and renewal inactive.
                if (virtualSim != null) {
                    renewal = virtualSim.getRenewal();
                    virtualSimTitle = virtualSim.getTitle();
                }
                if (renewal != null) {
                    renewalActive = renewal.isActive();
                }
            // 0x800 and 0x400 record which side the renewal test took, in this pass's local copy
            // only.
            if((dirtyFlags & 0x9L) != 0) {
                if(renewalActive) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                // A null title hides the title view with GONE as well as clearing its text.
                virtualSimTitleJavaLangObjectNull = (virtualSimTitle) != (null);
            if((dirtyFlags & 0x9L) != 0) {
                if(virtualSimTitleJavaLangObjectNull) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

                // Active renewal shows the renewal row and hides the days-left row; inactive
                // renewal does the reverse.
                renewalActiveBoolTrueBoolFalse = !renewalActive;
                renewalLayoutVisibility = ((renewalActive) ? (View.VISIBLE) : (View.GONE));
                titleTextVisibility = ((virtualSimTitleJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE));
            if((dirtyFlags & 0x9L) != 0) {
                if(renewalActiveBoolTrueBoolFalse) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
            }

                daysLeftLayoutVisibility = ((renewalActiveBoolTrueBoolFalse) ? (View.VISIBLE) : (View.GONE));
        }

        // Bit 0x200 is set above only when renewal is inactive, so days left are read only then; a
        // null SIM counts as 0 days.
        if ((dirtyFlags & 0x200L) != 0) {
                long virtualSimDaysLeft = virtualSim != null ? virtualSim.getDaysLeft() : 0;
                // The limit is inclusive: 15 days left gives true, 16 gives false.
                virtualSimDaysLeftLess15 = virtualSimDaysLeft <= 15;
        }
        if ((dirtyFlags & 0x9L) != 0) {
                // the renew button is only offered while renewal is off
                if (!renewalActiveBoolTrueBoolFalse) {
                    // Worked case: renewal off with 10 days left shows the renew button, 20 days
                    // hides it, and a null SIM gives 0 days and so shows it.
                    virtualSimDaysLeftLess15 = false;
                }
            if((dirtyFlags & 0x9L) != 0) {
                if(virtualSimDaysLeftLess15) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                renewButtonVisibility = ((virtualSimDaysLeftLess15) ? (View.VISIBLE) : (View.GONE));
        }
        // All five view states are written together for bit 0x1 or 0x8.
        if ((dirtyFlags & 0x9L) != 0) {
            this.renewButton.setVisibility(renewButtonVisibility);
            this.renewalLayout.setVisibility(renewalLayoutVisibility);
            this.daysLeftLayout.setVisibility(daysLeftLayoutVisibility);
            TextViewBindingAdapter.setText(this.titleText, virtualSimTitle);
            this.titleText.setVisibility(titleTextVisibility);
        }
    }
    /**
     * Stores the country only; no dirty bit is set and no rebind is requested.
     */
    public void setCountry(@Nullable Country Country) {
        this.mCountry = Country;
    }
    /**
     * Stores the subtitle only, in the same way as setCountry.
     */
    public void setSubtitle(@Nullable String Subtitle) {
        this.mSubtitle = Subtitle;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
