/*
 * Binds the chat registration row: the checked state controls whether chatView is shown, and the
 * title controls whether mboundView1 is shown and what text mboundView2 displays. setTitle and
 * setChecked record changes as bits in mDirtyFlags and request a rebind. The ObservableBoolean is
 * also observed, so toggling it marks the same bit. executeBindings takes and clears the bits
 * under the lock and updates only the views tied to the changed input.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ChatRegistrationBindingImpl extends ChatRegistrationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4–15 of the 16-slot bindings array are found by id. Slots 0–3 are the tagged bound
        // views cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.resources.IdRes.footerContainer, 4);
        sViewsWithIds.put(app.resources.IdRes.avatarImage, 5);
        sViewsWithIds.put(app.resources.IdRes.profileImage, 6);
        sViewsWithIds.put(app.resources.IdRes.timeText, 7);
        sViewsWithIds.put(app.resources.IdRes.iconImage, 8);
        sViewsWithIds.put(app.resources.IdRes.numberInput, 9);
        sViewsWithIds.put(app.resources.IdRes.checkBox, 10);
        sViewsWithIds.put(app.resources.IdRes.nameText, 11);
        sViewsWithIds.put(app.resources.IdRes.actionButton, 12);
        sViewsWithIds.put(app.resources.IdRes.rightContainer, 13);
        sViewsWithIds.put(app.resources.IdRes.middleContainer, 14);
        sViewsWithIds.put(app.resources.IdRes.leftContainer, 15);
    }
    /**
     * Bit meanings: 0x1 the checked state changed, 0x2 the title changed, 0x4 a full rebind. Masks
     * 0x5 and 0x6 select the checked and title sections.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView mboundView2;

    public ChatRegistrationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ChatRegistrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed slot, used by the checked ObservableBoolean.
        super(bindingComponent, root, 1
            , (com.welvalia.welvalia.ui.font.AppCheckBox) bindings[10]
            , (com.welvalia.welvalia.ui.font.AppTextView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (com.welvalia.welvalia.ui.view.ChatView) bindings[3]
            , (com.welvalia.welvalia.ui.font.AppTextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[6]
            , (com.welvalia.welvalia.ui.font.AppButton) bindings[12]
            , (com.welvalia.welvalia.ui.view.RegistrationNumberInputView) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.chatView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.welvalia.welvalia.ui.font.AppTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Schedules the first pass. 0x4 is part of both masks, so both visibilities and the text
        // are applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Id 3 sets the checked state and id 8 sets the title. Any other id returns false. A value of
     * the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setChecked((androidx.databinding.ObservableBoolean) variable);
        }
        else if (8 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers slot 0 against the new object before storing it, so later get/set calls on it
     * reach onFieldChange. Passing null leaves nothing to observe.
     */
    @Override
    public void setChecked(@Nullable androidx.databinding.ObservableBoolean checked) {
        updateRegistration(0, checked);
        this.checkedState = checked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * A plain String is not observed. Only calling this setter again updates the views.
     */
    @Override
    public void setTitle(@Nullable java.lang.String title) {
        this.title = title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCheckedState((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the checked bit and requests a rebind. Any other id returns false.
     */
    private boolean onChangeCheckedState(androidx.databinding.ObservableBoolean CheckedState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots and clears the flags under the lock, then recomputes only the sections whose bits
     * are set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean checkedState = this.checkedState;
        java.lang.String title = this.title;
        int checkedStateGetCheckedVISIBLEGONE = 0;
        int titleNullVISIBLEGONE = 0;
        boolean titleNull = false;
        boolean checkedStateGetChecked = false;

        if ((dirtyFlags & 0x5L) != 0) {


                // A null checkedState reads as false, so chatView ends up GONE.
                if (checkedState != null) {
                    // read checkedState.get()
                    checkedStateGetChecked = checkedState.get();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(checkedStateGetChecked) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


            // read checkedState.get() ? View.VISIBLE : View.GONE
            checkedStateGetCheckedVISIBLEGONE = (checkedStateGetChecked) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // For example, title "Chats" gives mboundView1 VISIBLE with that text. A null title gives
        // GONE, and null is still passed to setText.
        if ((dirtyFlags & 0x6L) != 0) {



                // read title != null
                titleNull = (title) != (null);
            if((dirtyFlags & 0x6L) != 0) {
                if(titleNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


            // read (title) != (null) ? View.VISIBLE : View.GONE
            titleNullVISIBLEGONE = (titleNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Visibility follows the value read in this pass, not the value stored at set time.
            this.chatView.setVisibility(checkedStateGetCheckedVISIBLEGONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView1.setVisibility(titleNullVISIBLEGONE);
            // Text and container visibility change together under 0x6, so the text never disagrees
            // with the visibility.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, title);
        }
    }
}
