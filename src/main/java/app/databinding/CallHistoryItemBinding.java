/*
 * Binds a call-option card to two sources: a CallViewModel item and the shared
 * ContactsManager.instance state. It shows SIP and standard call choices, the selected number with
 * its flag, loading indicators and a SIP status line, and routes taps back to the item. Changes
 * from nine observed LiveData slots and from setItem set bits in mDirtyFlags, and requestRebind
 * later runs executeBindings. That pass snapshots and clears the bits, recomputes only the values
 * whose masks overlap them, and writes just the affected views. Bits above 0x400 record which
 * branch a value took within the pass, so later steps can test them. Taps arrive through
 * ClickListener objects that carry a source id, and onClick dispatches on that id to the current
 * item.
 */
package app.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.listener.ClickListener;
import app.contacts.ContactsManager;
import app.resources.ResourceIds;
import app.util.PhoneUtils;
import app.viewmodel.CallViewModel;

import com.welvalia.welvalia.model.CallType;
import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Views shared with ButtonBarBinding, such as setupButton, dialButton, sipOption, standardOption,
 * getNumberButton, card and enterNumberButton, live in the superclass. The remaining bound views
 * are private fields here, each cast from the array that mapBindings builds.
 */
public class CallHistoryItemBinding extends ButtonBarBinding implements ClickListener.ClickHandler  {

    /**
     * Both tables are passed to mapBindings as null, so it maps no included layouts and no views
     * listed by id alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ImageView setupIcon;
    @NonNull
    private final AppTextView sipTitle;
    @NonNull
    private final AppTextView sipStatus;
    @NonNull
    private final View separator;
    @NonNull
    private final LinearLayout numberLayout;
    @NonNull
    private final CircleImageView countryFlag;
    @NonNull
    private final AppTextView numberText;
    @NonNull
    private final LinearLayout loadingLayout;
    @NonNull
    private final ImageView standardCheck;
    @NonNull
    private final ImageView standardIcon;
    @NonNull
    private final AppTextView standardTitle;
    @NonNull
    private final ImageView sipCheck;
    @NonNull
    private final ImageView sipIcon;
    @NonNull
    private final ProgressBar sipProgress;
/**
 * These click listeners are created once, in the constructor. executeBindings attaches them on a
 * full rebind, and one listener can serve two views, as mCallback1 does for setupButton and
 * numberLayout.
 */
@Nullable
private final View.OnClickListener mCallback1;
@Nullable
    private final View.OnClickListener mCallback6;
@Nullable
    private final View.OnClickListener mCallback4;
@Nullable
    private final View.OnClickListener mCallback2;
@Nullable
    private final View.OnClickListener mCallback3;
@Nullable
    private final View.OnClickListener mCallback5;

    /**
     * mapBindings walks the inflated root and fills a 21-slot array, one slot per bound view. The
     * private constructor then casts each slot to its view type, so the slot indices must match
     * the layout.
     */
    public CallHistoryItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private CallHistoryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 9 is the number of observed LiveData slots. It matches local field ids 0 to 8,
        // which onFieldChange handles and executeBindings registers.
        super(bindingComponent, root, 9
            , (AppButton) bindings[20]
            , (AppButton) bindings[19]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[2]
            , (AppButton) bindings[13]
            , (CardView) bindings[0]
            , (AppButton) bindings[14]
            );
        // Once a reference is held, setTag(null) clears the marker that each view carried for
        // mapBindings, so view tags stay free.
        this.setupButton.setTag(null);
        this.dialButton.setTag(null);
        this.sipOption.setTag(null);
        this.standardOption.setTag(null);
        this.getNumberButton.setTag(null);
        this.card.setTag(null);
        this.setupIcon = (ImageView) bindings[1];
        this.setupIcon.setTag(null);
        this.sipTitle = (AppTextView) bindings[10];
        this.sipTitle.setTag(null);
        this.sipStatus = (AppTextView) bindings[11];
        this.sipStatus.setTag(null);
        this.separator = (View) bindings[12];
        this.separator.setTag(null);
        this.numberLayout = (LinearLayout) bindings[15];
        this.numberLayout.setTag(null);
        this.countryFlag = (CircleImageView) bindings[16];
        this.countryFlag.setTag(null);
        this.numberText = (AppTextView) bindings[17];
        this.numberText.setTag(null);
        this.loadingLayout = (LinearLayout) bindings[18];
        this.loadingLayout.setTag(null);
        this.standardCheck = (ImageView) bindings[3];
        this.standardCheck.setTag(null);
        this.standardIcon = (ImageView) bindings[4];
        this.standardIcon.setTag(null);
        this.standardTitle = (AppTextView) bindings[5];
        this.standardTitle.setTag(null);
        this.sipCheck = (ImageView) bindings[7];
        this.sipCheck.setTag(null);
        this.sipIcon = (ImageView) bindings[8];
        this.sipIcon.setTag(null);
        this.sipProgress = (ProgressBar) bindings[9];
        this.sipProgress.setTag(null);
        this.enterNumberButton.setTag(null);
        // setRootTag stores this binding on the root view, so the binding can later be looked up
        // from the view.
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 6);
        // The second argument is the source id that onClick switches on. Which
        // view gets which listener is decided in executeBindings, so both places must change
        // together.
        mCallback6 = new ClickListener(this, 2);
        mCallback4 = new ClickListener(this, 1);
        mCallback2 = new ClickListener(this, 3);
        mCallback3 = new ClickListener(this, 4);
        mCallback5 = new ClickListener(this, 5);
        // invalidateAll sets the full-rebind bit and schedules executeBindings. The first pass
        // therefore writes every view and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x400, rather than OR-ing it in, discards pending bits. That is enough
                // because every mask that tests the low eleven bits includes 0x400, so a full
                // rebind recomputes each of those values anyway.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any bit is set. executeBindings clears all bits at its start,
     * so this returns false again once a pass has begun.
     */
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
     * Variable id 25 is the one this layout uses for its item, matching the id that setItem
     * notifies. Any other id returns false, which tells the caller this layout has no such
     * variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (25 == variableId) {
            setItem((CallViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable CallViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x200 marks that the item object itself changed. Because the masks 0x696, 0x610,
            // 0x620 and 0x640 include it, the next pass re-reads serverReachable, callType,
            // standardCallEnabled and loading from the new item and re-registers their observers.
            mDirtyFlags |= 0x200L;
        }
        // Tells listeners registered on this binding that property 25, the item, changed. The
        // rebind is then scheduled through the superclass.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * Runs when a registered LiveData emits; localFieldId is the slot that was given to
     * updateLiveDataRegistration. Each handler sets its slot's bit and returns true, which makes
     * the base class request a rebind. An unknown slot returns false and schedules nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onBoolean0Changed((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onBoolean1Changed((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onBoolean2Changed((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onString3Changed((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onCallTypeChanged((MutableLiveData<CallType>) object, fieldId);
            case 5 :
                return onBoolean5Changed((MutableLiveData<Boolean>) object, fieldId);
            case 6 :
                return onBoolean6Changed((MutableLiveData<Boolean>) object, fieldId);
            case 7 :
                return onBoolean7Changed((MutableLiveData<Boolean>) object, fieldId);
            case 8 :
                return onLiveBoolean8Changed((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler accepts only fieldId 0, the id used for a whole-value change, and maps slot n
     * to bit 1 << n. Slot 0 is the contacts loading flag, so it sets 0x1.
     */
    private boolean onBoolean0Changed(MutableLiveData<Boolean> contactsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onBoolean1Changed(MutableLiveData<Boolean> serverReachable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onBoolean2Changed(MutableLiveData<Boolean> connected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onString3Changed(MutableLiveData<String> selectedNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onCallTypeChanged(MutableLiveData<CallType> callType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onBoolean5Changed(MutableLiveData<Boolean> standardCallEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onBoolean6Changed(MutableLiveData<Boolean> loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onBoolean7Changed(MutableLiveData<Boolean> ready, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 is observed as read-only LiveData, while slots 0 to 7 are cast to MutableLiveData.
     * Either way, only the dirty bit changes, here 0x100.
     */
    private boolean onLiveBoolean8Changed(LiveData<Boolean> canCall, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are snapshotted and cleared under the lock. Changes that arrive during the
        // pass then set fresh bits and schedule another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // mItem is read once, so every value in this pass comes from the same item even if setItem
        // runs meanwhile.
        CallViewModel item = mItem;
        String noText = null;
        boolean contactsIdle;
        LiveData<String> selectedNumberData;
        String selectedNumber;
        int loadingLayoutVisibility;
        String formattedNumber;
        int flagResId;
        // The contacts block runs under 0x409, which covers contacts loading (0x1), the selected
        // number (0x8) and full rebind (0x400). ContactsManager.instance is a shared static field.
        // When it is null, every contacts LiveData is null and the derived values fall back to
        // false or null.
        if ((dirtyFlags & 0x409L) != 0L) {
            ContactsManager contactsManager = ContactsManager.instance;
            LiveData<Boolean> contactsLoadingData;
            if (contactsManager != null) {
                contactsLoadingData = contactsManager.getLoading();
            } else {
                contactsLoadingData = null;
            }
            // Registering slot 0 makes later loading changes reach onFieldChange. Passing null
            // drops any observer that an earlier pass registered on that slot.
            updateLiveDataRegistration(0, contactsLoadingData);
            // safeUnbox turns a null Boolean into false, so a loading value that has not been set
            // counts as not loading.
            boolean contactsLoading = ViewDataBinding.safeUnbox(contactsLoadingData != null ? contactsLoadingData.getValue() : null);
            if ((dirtyFlags & 0x401L) != 0L) {
                dirtyFlags |= contactsLoading ? 16384L : 8192L;
            }
            // Example: a full rebind with loading false gives 8 (GONE), and loading true gives 0
            // (VISIBLE). When only the number bit 0x8 is dirty, the value stays 0 but is not
            // written, because loadingLayout is set only under 0x401.
            if ((dirtyFlags & 0x401L) != 0L && !contactsLoading) {
                loadingLayoutVisibility = 8;
            } else {
                loadingLayoutVisibility = 0;
            }
            contactsIdle = !contactsLoading;
            // An idle state sets 0x40000000 and 0x4000000000, which are the bits that let the
            // selected-number block below compute hasNumber and noNumber. While contacts are
            // loading, the loading bits are set instead.
            if ((dirtyFlags & 0x409L) != 0L) {
                if (contactsIdle) {
                    dirtyFlags = dirtyFlags | 0x40000000L | 0x4000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x20000000L | 0x2000000000L;
                }
            }
            // Re-reads the selected number on slot 3 and derives the international-format text and
            // the country flag drawable. A number with no matching country, or a null manager,
            // gives resource id 0.
            if ((dirtyFlags & 0x408L) != 0L) {
                if (contactsManager != null) {
                    selectedNumberData = contactsManager.getSelectedNumber();
                } else {
                    selectedNumberData = null;
                }
                updateLiveDataRegistration(3, selectedNumberData);
                if (selectedNumberData != null) {
                    selectedNumber = selectedNumberData.getValue();
                } else {
                    selectedNumber = null;
                }
                formattedNumber = PhoneUtils.formatInternational(getRoot().getContext(), selectedNumber);
                Country country;
                if (contactsManager != null) {
                    country = contactsManager.findCountry(selectedNumber);
                } else {
                    country = null;
                }
                if (country != null) {
                    flagResId = country.getResId();
                } else {
                    flagResId = 0;
                }
            } else {
                formattedNumber = null;
                selectedNumberData = null;
                selectedNumber = null;
                flagResId = 0;
            }
        } else {
            formattedNumber = null;
            selectedNumberData = null;
            selectedNumber = null;
            flagResId = 0;
            contactsIdle = false;
            loadingLayoutVisibility = 0;
        }
        boolean standardDisabled;
        CallType callType;
        boolean canCall;
        int standardCheckVisibility;
        boolean isStandard;
        int standardVisibility;
        LiveData<CallType> callTypeData;
        boolean serverReachable;
        int progressVisibility;
        boolean isSip;
        // The item block runs under 0x7fe, which is bits 1 to 10: every item-sourced slot plus the
        // item and full-rebind bits. A null item gives null LiveData, and each unboxed Boolean
        // then falls back to false.
        if ((dirtyFlags & 0x7feL) != 0L) {
            // Reachability feeds both the SIP status text (mask 0x686) and the SIP check mark
            // (mask 0x612). A true value sets 0x4000000 and 0x100000000 respectively, and these
            // bits gate the ready and isSip re-reads further down.
            if ((dirtyFlags & 0x696L) != 0L) {
                LiveData<Boolean> serverReachableData;
                if (item != null) {
                    serverReachableData = item.getServerReachable();
                } else {
                    serverReachableData = null;
                }
                updateLiveDataRegistration(1, serverReachableData);
                serverReachable = ViewDataBinding.safeUnbox(serverReachableData != null ? serverReachableData.getValue() : null);
                if ((dirtyFlags & 0x686L) != 0L) {
                    if (serverReachable) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                if ((dirtyFlags & 0x612L) != 0L) {
                    if (serverReachable) {
                        dirtyFlags |= 0x100000000L;
                    } else {
                        dirtyFlags |= 0x80000000L;
                    }
                }
            } else {
                serverReachable = false;
            }
            long callTypeFlags = dirtyFlags & 0x610L;
            if (callTypeFlags != 0L) {
                if (item != null) {
                    callTypeData = item.getCallType();
                } else {
                    callTypeData = null;
                }
                updateLiveDataRegistration(4, callTypeData);
                if (callTypeData != null) {
                    callType = callTypeData.getValue();
                } else {
                    callType = null;
                }
                // The call type is compared against the two enum constants by identity. A null or
                // other call type makes both flags false, so neither option is selected and
                // standardCheck becomes INVISIBLE (4), which keeps its space in the layout.
                if (callType == CallType.SIP) {
                    isSip = true;
                } else {
                    isSip = false;
                }
                if (callType == CallType.STANDART) {
                    isStandard = true;
                } else {
                    isStandard = false;
                }
                if (callTypeFlags != 0L) {
                    dirtyFlags |= isStandard ? 4398046511104L : 2199023255552L;
                }
                if (!isStandard) {
                    standardCheckVisibility = 4;
                } else {
                    standardCheckVisibility = 0;
                }
            } else {
                callType = null;
                callTypeData = null;
                isSip = false;
                isStandard = false;
                standardCheckVisibility = 0;
            }
            // Example: standardCallEnabled false makes standardOption GONE (8) and, further down,
            // makes the separator VISIBLE (0); true gives the reverse.
            long standardFlags = dirtyFlags & 0x620L;
            if (standardFlags != 0L) {
                LiveData<Boolean> standardEnabledData;
                if (item != null) {
                    standardEnabledData = item.getStandardCallEnabled();
                } else {
                    standardEnabledData = null;
                }
                updateLiveDataRegistration(5, standardEnabledData);
                boolean standardEnabled = ViewDataBinding.safeUnbox(standardEnabledData != null ? standardEnabledData.getValue() : null);
                if (standardFlags != 0L) {
                    dirtyFlags |= standardEnabled ? 4194304L : 2097152L;
                }
                standardDisabled = !standardEnabled;
                if (standardEnabled) {
                    standardVisibility = 0;
                } else {
                    standardVisibility = 8;
                }
                if ((dirtyFlags & 0x620L) != 0L) {
                    dirtyFlags |= standardDisabled ? 1099511627776L : 549755813888L;
                }
            } else {
                standardVisibility = 0;
                standardDisabled = false;
            }
            long loadingFlags = dirtyFlags & 0x640L;
            if (loadingFlags != 0L) {
                LiveData<Boolean> loadingData;
                if (item != null) {
                    loadingData = item.getLoading();
                } else {
                    loadingData = null;
                }
                updateLiveDataRegistration(6, loadingData);
                boolean loading = ViewDataBinding.safeUnbox(loadingData != null ? loadingData.getValue() : null);
                if (loadingFlags != 0L) {
                    dirtyFlags |= loading ? 17179869184L : 8589934592L;
                }
                // sipProgress is VISIBLE only while the item's loading value is true. A false or
                // null value hides it with GONE.
                if (!loading) {
                    progressVisibility = 8;
                } else {
                    progressVisibility = 0;
                }
            } else {
                progressVisibility = 0;
            }
            // canCall is read under 0x708, which covers the selected number (0x8), canCall (0x100)
            // and full rebind. A true value sets 0x1000000, one of the bits that opens the
            // selected-number block below.
            long canCallFlags = dirtyFlags & 0x708L;
            if (canCallFlags != 0L) {
                LiveData<Boolean> canCallData;
                if (item != null) {
                    canCallData = item.getCanCall();
                } else {
                    canCallData = null;
                }
                updateLiveDataRegistration(8, canCallData);
                canCall = ViewDataBinding.safeUnbox(canCallData != null ? canCallData.getValue() : null);
                if (canCallFlags != 0L) {
                    dirtyFlags |= canCall ? 16777216L : 8388608L;
                }
            } else {
                canCall = false;
            }
        } else {
            callType = null;
            callTypeData = null;
            canCall = false;
            standardVisibility = 0;
            standardCheckVisibility = 0;
            progressVisibility = 0;
            isStandard = false;
            serverReachable = false;
            isSip = false;
            standardDisabled = false;
        }
        boolean hasNumber;
        boolean noNumber;
        // This block runs when contacts are idle or canCall is true. The selected number is read
        // again here because the contacts block may not have fetched it during this pass, for
        // example when only 0x1 was dirty.
        if ((dirtyFlags & 0x4041000000L) != 0L) {
            ContactsManager manager = ContactsManager.instance;
            if (manager != null) {
                selectedNumberData = manager.getSelectedNumber();
            }
            updateLiveDataRegistration(3, selectedNumberData);
            if (selectedNumberData != null) {
                selectedNumber = selectedNumberData.getValue();
            }
            // hasNumber needs a non-null number and either the contacts-idle bit or the canCall
            // bit. noNumber needs contacts to be idle and no number. Example: idle with a null
            // number gives hasNumber false and noNumber true.
            if ((dirtyFlags & 0x41000000L) != 0L && selectedNumber != null) {
                hasNumber = true;
            } else {
                hasNumber = false;
            }
            if ((dirtyFlags & 0x4000000000L) != 0L && selectedNumber == null) {
                noNumber = true;
            } else {
                noNumber = false;
            }
        } else {
            hasNumber = false;
            noNumber = false;
        }
        long separatorFlags = dirtyFlags & 0x620L;
        int separatorVisibility;
        if (separatorFlags != 0L) {
            if (standardDisabled) {
                standardDisabled = true;
            }
            if (separatorFlags != 0L) {
                dirtyFlags |= standardDisabled ? 65536L : 32768L;
            }
            // The separator is shown only when standard calling is disabled, so it appears exactly
            // when standardOption is hidden.
            separatorVisibility = standardDisabled ? 0 : 8;
        } else {
            separatorVisibility = 0;
        }
        boolean ready;
        // This block runs only if reachability read true during this pass, through 0x100000000 or
        // 0x4000000. An unreachable server therefore never triggers the isSip re-read or the
        // mobile-network read.
        if ((dirtyFlags & 0x104000000L) != 0L) {
            if ((dirtyFlags & 0x100000000L) != 0L) {
                // isSip is recomputed from the item's call type, falling back to the earlier
                // callType when the item is null. Slot 4 is registered again with the same
                // LiveData.
                LiveData<CallType> currentCallTypeData = item != null ? item.getCallType() : callTypeData;
                updateLiveDataRegistration(4, currentCallTypeData);
                if ((currentCallTypeData != null ? currentCallTypeData.getValue() : callType) == CallType.SIP) {
                    isSip = true;
                } else {
                    isSip = false;
                }
            }
            // ready comes from item.getMobileNetwork on slot 7. A true value sets 0x40000, the bit
            // that opens the connected/disconnected block below.
            long readyFlags = dirtyFlags & 0x4000000L;
            if (readyFlags != 0L) {
                LiveData<Boolean> readyData;
                if (item != null) {
                    readyData = item.getMobileNetwork();
                } else {
                    readyData = null;
                }
                updateLiveDataRegistration(7, readyData);
                ready = ViewDataBinding.safeUnbox(readyData != null ? readyData.getValue() : null);
                if (readyFlags != 0L) {
                    if (ready) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
            } else {
                ready = false;
            }
        } else {
            ready = false;
        }
        // dialButton is enabled only when canCall is true and hasNumber holds; otherwise it is
        // disabled. The value is applied only under 0x708.
        boolean dialEnabled = (dirtyFlags & 0x708L) != 0L && canCall ? hasNumber : false;
        long contactsFlags = dirtyFlags & 0x409L;
        int numberLayoutVisibility;
        int pickVisibility;
        if (contactsFlags != 0L) {
            // While contacts are loading, both flags are forced false. numberLayout,
            // getNumberButton and enterNumberButton are then GONE, and only loadingLayout shows.
            if (!contactsIdle) {
                hasNumber = false;
            }
            if (!contactsIdle) {
                noNumber = false;
            }
            if (contactsFlags != 0L) {
                dirtyFlags |= hasNumber ? 1048576L : 524288L;
            }
            if ((dirtyFlags & 0x409L) != 0L) {
                dirtyFlags |= noNumber ? 268435456L : 134217728L;
            }
            numberLayoutVisibility = hasNumber ? 0 : 8;
            // getNumberButton and enterNumberButton share this value, so they appear and disappear
            // together.
            pickVisibility = noNumber ? 0 : 8;
        } else {
            numberLayoutVisibility = 0;
            pickVisibility = 0;
        }
        long sipCheckFlags = dirtyFlags & 0x612L;
        int sipCheckVisibility;
        if (sipCheckFlags != 0L) {
            boolean showSipCheck;
            // Example: reachable with call type SIP gives sipCheck VISIBLE (0); reachable with
            // STANDART, or unreachable, gives INVISIBLE (4).
            if (serverReachable) {
                showSipCheck = isSip;
            } else {
                showSipCheck = false;
            }
            if (sipCheckFlags != 0L) {
                dirtyFlags |= showSipCheck ? 4096L : 2048L;
            }
            sipCheckVisibility = showSipCheck ? 0 : 4;
        } else {
            sipCheckVisibility = 0;
        }
        // Runs only when ready was true. It reads item.getHasNetwork on slot 2 and picks the
        // connected or disconnected string from the sipStatus view's resources.
        long connectedFlags = dirtyFlags & 0x40000L;
        String statusText;
        if (connectedFlags != 0L) {
            LiveData<Boolean> connectedData;
            if (item != null) {
                connectedData = item.getHasNetwork();
            } else {
                connectedData = null;
            }
            updateLiveDataRegistration(2, connectedData);
            boolean connected = ViewDataBinding.safeUnbox(connectedData != null ? connectedData.getValue() : null);
            if (connectedFlags != 0L) {
                dirtyFlags |= connected ? 68719476736L : 34359738368L;
            }
            Resources resources;
            int stringId;
            if (connected) {
                resources = sipStatus.getResources();
                stringId = ResourceIds.connected;
            } else {
                resources = sipStatus.getResources();
                stringId = ResourceIds.disconnected;
            }
            statusText = resources.getString(stringId);
        } else {
            statusText = null;
        }
        // When reachability read true, a not-ready state replaces the status with not_ready. When
        // it did not, statusText is cleared.
        if ((dirtyFlags & 0x4000000L) != 0L) {
            if (!ready) {
                statusText = sipStatus.getResources().getString(ResourceIds.not_ready);
            }
        } else {
            statusText = null;
        }
        long sipStatusFlags = dirtyFlags & 0x686L;
        // Status precedence, traced: unreachable gives server_unreachable; reachable but not ready
        // gives not_ready; reachable and ready gives connected or disconnected, depending on
        // hasNetwork. Outside mask 0x686, the text is neither computed nor written.
        String sipStatusText = sipStatusFlags != 0L ? !serverReachable ? sipStatus.getResources().getString(ResourceIds.server_unreachable) : statusText : noText;
        // These steps run only on a full rebind, so listeners are attached once. setupButton and
        // numberLayout share source 6 and setupIcon uses source 1, and all three call
        // requestCallSetup. dialButton uses source 4 (sendCallType), sipOption uses source 3
        // (useSipCall) and standardOption uses source 2 (useStandardCall).
        if ((dirtyFlags & 0x400L) != 0L) {
            this.setupButton.setOnClickListener(mCallback1);
            this.dialButton.setOnClickListener(mCallback3);
            this.sipOption.setOnClickListener(mCallback2);
            this.standardOption.setOnClickListener(mCallback6);
            this.setupIcon.setOnClickListener(mCallback4);
            this.numberLayout.setOnClickListener(mCallback1);
            // setActivated exists from API 11, hence the SDK check. The three standard-option
            // views are marked activated once and are not changed later.
            if (getBuildSdkInt() >= 11) {
                this.standardOption.setActivated(true);
                this.standardIcon.setActivated(true);
                this.standardTitle.setActivated(true);
            }
        }
        if ((dirtyFlags & 0x708L) != 0L) {
            this.dialButton.setEnabled(dialEnabled);
        }
        // Selection follows the call type: exactly one option is selected for SIP or STANDART, and
        // none for a null or other value.
        if ((dirtyFlags & 0x610L) != 0L) {
            this.sipOption.setSelected(isSip);
            this.standardOption.setSelected(isStandard);
            this.standardCheck.setVisibility(standardCheckVisibility);
        }
        // The SIP views are activated while the server is reachable. Mask 0x602 includes the item
        // (0x200) and reachability (0x2), but not connected or ready.
        if ((dirtyFlags & 0x602L) != 0L && getBuildSdkInt() >= 11) {
            this.sipOption.setActivated(serverReachable);
            this.sipTitle.setActivated(serverReachable);
            this.sipIcon.setActivated(serverReachable);
        }
        if ((dirtyFlags & 0x620L) != 0L) {
            this.standardOption.setVisibility(standardVisibility);
            this.separator.setVisibility(separatorVisibility);
        }
        if ((dirtyFlags & 0x409L) != 0L) {
            this.getNumberButton.setVisibility(pickVisibility);
            this.numberLayout.setVisibility(numberLayoutVisibility);
            this.enterNumberButton.setVisibility(pickVisibility);
        }
        if (sipStatusFlags != 0L) {
            TextViewBindingAdapter.setText(this.sipStatus, sipStatusText);
        }
        if ((dirtyFlags & 0x408L) != 0L) {
            this.countryFlag.setImageResource(flagResId);
            TextViewBindingAdapter.setText(this.numberText, formattedNumber);
        }
        if ((dirtyFlags & 0x401L) != 0L) {
            this.loadingLayout.setVisibility(loadingLayoutVisibility);
        }
        if ((dirtyFlags & 0x612L) != 0L) {
            this.sipCheck.setVisibility(sipCheckVisibility);
        }
        if ((dirtyFlags & 0x640L) != 0L) {
            this.sipProgress.setVisibility(progressVisibility);
        }
    }

    /**
     * Dispatches on the source id given to each ClickListener. mItem is read once into a local,
     * and a null item makes the tap do nothing. Sources 6 and 1 both call requestCallSetup.
     */
    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 6: {
                // localize variables for thread safety
                CallViewModel item = mItem;
                boolean itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    item.requestCallSetup();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                CallViewModel item = mItem;
                boolean itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    item.useStandardCall();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                CallViewModel item = mItem;
                boolean itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    item.useSipCall();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                CallViewModel item = mItem;
                boolean itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    item.requestCallSetup();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                CallViewModel item = mItem;
                boolean itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    item.sendCallType();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                CallViewModel item = mItem;
                boolean itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    item.triggerDial();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contacts loading
        flag 1 (0x2L): item.serverReachable
        flag 2 (0x4L): item.connected
        flag 3 (0x8L): contacts selected number
        flag 4 (0x10L): item.callType
        flag 5 (0x20L): item.standardCallEnabled
        flag 6 (0x40L): item.loading
        flag 7 (0x80L): item.ready
        flag 8 (0x100L): item.canCall
        flag 9 (0x200L): item
        flag 10 (0x400L): rebind all
        higher flags mark which branch of a bound expression was taken
    flag mapping end*/
}
