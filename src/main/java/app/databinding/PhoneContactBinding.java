/*
 * Binds a layout's views to a ComposeViewModel and to the shared ContactsManager instance through
 * Android data binding. Each observed LiveData has a local field id from 0 to 9, and its change
 * callback sets dirty bit 1<<id in mDirtyFlags. setViewModel adds 0x400, invalidateAll sets 0x800,
 * and each then requests a rebind. executeBindings then takes and clears the bits, reads only the
 * sources whose bits are set, and pushes text, visibility and enabled state into the views. Two
 * inverse listeners copy typed text from searchInput and phoneInput back into the view model, and
 * two ClickListener instances route taps to onClick by source id.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.contacts.ContactsManager;
import app.listener.ClickListener;
import app.resources.IdRes;
import app.util.PhoneUtils;
import app.util.PriceFormatter;
import app.viewmodel.ComposeViewModel;

import com.welvalia.welvalia.model.Contact;
import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.PhoneContact;
import com.welvalia.welvalia.ui.font.AppEditTextView;
import com.welvalia.welvalia.ui.font.AppTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;

/**
 * Views handed to the superclass constructor, such as confirmButton, searchInput, phoneInput and
 * contactList, are reached through inherited fields. The views held only here are the final fields
 * below, and onClick is the callback that ClickListener invokes with its source id.
 */
public class PhoneContactBinding extends ContactBindingBase implements ClickListener.ClickHandler {

    /**
     * Null means the layout has no included sub-layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 17 to 22 of the 23-slot bindings array so mapBindings can place those
     * views by id rather than by binding tag.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes.headerLayout, 17);
        sViewsWithIds.put(IdRes.headerImage, 18);
        sViewsWithIds.put(IdRes.infoTable, 19);
        sViewsWithIds.put(IdRes.contactImage, 20);
        sViewsWithIds.put(IdRes.inputLayout, 21);
        sViewsWithIds.put(IdRes.footerLayout, 22);
    }
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout emptyStateLayout;
    @NonNull
    private final AppTextView countTextView;
    @NonNull
    private final AppTextView amountTextView;
    @NonNull
    private final LinearLayout contactLayout;
    @NonNull
    private final ProgressBar progressBar;
    @NonNull
    private final LinearLayout actionLayout;
    @NonNull
    private final CircleImageView avatarImage;
    @NonNull
    private final AppTextView countryNameTextView;
    @NonNull
    private final LinearLayout pickerLayout;
    @NonNull
    private final AppEditTextView contactEditText;
    @Nullable
    private final View.OnClickListener pickerClickListener;
    @Nullable
    private final View.OnClickListener actionClickListener;
    /**
     * Registered on searchInput as the after-text-change listener on a full rebind; it copies the
     * current text into viewModel.getMessageText(). Writing that LiveData fires field 7, so the
     * next executeBindings sees bit 0x80. With no view model or a null LiveData the typed text is
     * dropped.
     */
    private InverseBindingListener primaryTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // current text of searchInput
            String text;
            text = TextViewBindingAdapter.getTextString(PhoneContactBinding.this.searchInput);
            // localize variables for thread safety
            ComposeViewModel viewModel = PhoneContactBinding.this.viewModel;
            // viewModel != null
            boolean viewModelNotNull = false;
            // viewModel.messageText
            MutableLiveData<String> messageText = null;
            viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {
                // viewModel.messageText != null
                boolean messageTextNotNull = false;
                messageText = viewModel.getMessageText();
                messageTextNotNull = (messageText) != (null);
                if (messageTextNotNull) {
                    messageText.setValue(((String) (text)));
                }
            }
        }
    };
    /**
     * Same pattern for phoneInput: its text goes into viewModel.getPhoneInput(), which is watched
     * as field 2 (bit 0x4).
     */
    private InverseBindingListener secondaryTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // current text of phoneInput
            String text;
            text = TextViewBindingAdapter.getTextString(PhoneContactBinding.this.phoneInput);
            // localize variables for thread safety
            ComposeViewModel viewModel = PhoneContactBinding.this.viewModel;
            // viewModel != null
            boolean viewModelNotNull = false;
            // viewModel.phoneInput
            MutableLiveData<String> phoneInput = null;
            viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {
                // viewModel.phoneInput != null
                boolean phoneInputNotNull = false;
                phoneInput = viewModel.getPhoneInput();
                phoneInputNotNull = (phoneInput) != (null);
                if (phoneInputNotNull) {
                    phoneInput.setValue(((String) (text)));
                }
            }
        }
    };
    // bits of the bindings that still have to be evaluated
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PhoneContactBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 23 slots, 0 to 22, one per bound or id-tagged view; the private
        // constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private PhoneContactBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of observed local fields, ids 0 to 9, which matches the cases in
        // onFieldChange.
        super(bindingComponent, root, 10
            , (android.widget.ImageView) bindings[18]
            , (android.widget.FrameLayout) bindings[15]
            , (com.welvalia.welvalia.ui.font.AppButton) bindings[1]
            , (com.welvalia.welvalia.ui.font.AppTextView) bindings[8]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[20]
            , (com.welvalia.welvalia.ui.font.AppEditTextView) bindings[14]
            , (com.welvalia.welvalia.ui.font.AppEditTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TableLayout) bindings[19]
            );
        // Clearing the tags removes the binding markers that mapBindings used to locate these
        // views, so the views keep no leftover tag values.
        this.confirmButton.setTag(null);
        this.countryLoadingView.setTag(null);
        this.clearContactButton.setTag(null);
        this.searchInput.setTag(null);
        this.phoneInput.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyStateLayout = (android.widget.LinearLayout) bindings[10];
        this.emptyStateLayout.setTag(null);
        this.countTextView = (com.welvalia.welvalia.ui.font.AppTextView) bindings[11];
        this.countTextView.setTag(null);
        this.amountTextView = (com.welvalia.welvalia.ui.font.AppTextView) bindings[12];
        this.amountTextView.setTag(null);
        this.contactLayout = (android.widget.LinearLayout) bindings[13];
        this.contactLayout.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[16];
        this.progressBar.setTag(null);
        this.actionLayout = (android.widget.LinearLayout) bindings[2];
        this.actionLayout.setTag(null);
        this.avatarImage = (de.hdodenhof.circleimageview.CircleImageView) bindings[3];
        this.avatarImage.setTag(null);
        this.countryNameTextView = (com.welvalia.welvalia.ui.font.AppTextView) bindings[4];
        this.countryNameTextView.setTag(null);
        this.pickerLayout = (android.widget.LinearLayout) bindings[5];
        this.pickerLayout.setTag(null);
        this.contactEditText = (com.welvalia.welvalia.ui.font.AppEditTextView) bindings[7];
        this.contactEditText.setTag(null);
        this.contactList.setTag(null);
        // Links the root view to this binding so it can be found again from the view.
        setRootTag(root);
        // listeners
        pickerClickListener = new ClickListener(this, 2);
        actionClickListener = new ClickListener(this, 1);
        // Schedules the first full binding pass, so no view shows layout defaults past the first
        // frame.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same monitor that every writer of mDirtyFlags holds, so a bit set by a
        // change callback is never missed.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is part of every guard mask in executeBindings, so the next pass
                // recomputes and applies every view. The block guarded by 0x800 alone also
                // installs the click listeners and text watchers, which happens only on such a
                // full pass.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the variable id for viewModel, the same id announced in setViewModel; any other id
        // is reported as not set.
        if (25 == variableId) {
            setViewModel((ComposeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ComposeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x400 is in each guard mask that reads from the view model (0xc01, 0xc04, 0xc08,
            // 0xe10, 0xc41, 0xca0, 0xc80, 0xd00). It is not in 0xa02, 0xa00 or 0x802, which depend
            // only on ContactsManager.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids and their sources as registered in executeBindings are: 0 selected
        // contact, 1 ContactsManager ready, 2 phone input, 3 SMS count, 4 sending flag, 5 resolved
        // phone, 6 ready flag, 7 message text, 8 price total and 9 selected number. Returning
        // false for unknown ids tells the framework nothing was invalidated.
        switch (localFieldId) {
            case 0 :
                return onChangeContact((androidx.lifecycle.LiveData<com.welvalia.welvalia.model.PhoneContact>) object, fieldId);
            case 1 :
                return onChangeEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangePhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeEditable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeHint((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeSearchText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeAmount((androidx.lifecycle.MutableLiveData<java.math.BigDecimal>) object, fieldId);
            case 9 :
                return onChangeCountryCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContact(androidx.lifecycle.LiveData<com.welvalia.welvalia.model.PhoneContact> Contact, int fieldId) {
        // Only fieldId 0 counts as a change here; any other id is ignored and reported unhandled.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
                // Bit 0x1 drives the contact views (mask 0xc01) and the contact list visibility
                // (mask 0xc41).
                mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Enabled, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
                // Bit 0x2 comes from ContactsManager.getReady() and drives the picker visibility
                // (0x802) and the country loading state (0xa02).
                mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangePhone(androidx.lifecycle.MutableLiveData<java.lang.String> Phone, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
                // Bit 0x4 re-reads the phone input text (mask 0xc04).
                mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onChangeCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> Count, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
                // Bit 0x8 re-reads the SMS count shown in countTextView (mask 0xc08).
                mDirtyFlags |= 0x8L;
        }
        return true;
    }
    private boolean onChangeEditable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Editable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
                // Bit 0x10 re-reads the sending flag for the confirm button (0xe10), searchInput
                // enabled state and the progress bar (0xc10).
                mDirtyFlags |= 0x10L;
        }
        return true;
    }
    private boolean onChangeHint(androidx.lifecycle.LiveData<java.lang.String> Hint, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
                // Bit 0x20 re-reads the resolved phone, which only affects contactLayout
                // visibility (mask 0xca0).
                mDirtyFlags |= 0x20L;
        }
        return true;
    }
    private boolean onChangeLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Loading, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
                // Bit 0x40 re-reads the ready flag that controls contact list visibility (mask
                // 0xc41).
                mDirtyFlags |= 0x40L;
        }
        return true;
    }
    private boolean onChangeSearchText(androidx.lifecycle.MutableLiveData<java.lang.String> SearchText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
                // Bit 0x80 re-reads the message text for searchInput and emptyStateLayout (0xc80)
                // and for contactLayout (0xca0).
                mDirtyFlags |= 0x80L;
        }
        return true;
    }
    private boolean onChangeAmount(androidx.lifecycle.MutableLiveData<java.math.BigDecimal> Amount, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
                // Bit 0x100 re-formats the price total (mask 0xd00).
                mDirtyFlags |= 0x100L;
        }
        return true;
    }
    private boolean onChangeCountryCode(androidx.lifecycle.MutableLiveData<java.lang.String> CountryCode, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
                // Bit 0x200 comes from ContactsManager.getSelectedNumber() and drives the flag and
                // country text (0xa00), the country loading state (0xa02) and the confirm button
                // (0xe10).
                mDirtyFlags |= 0x200L;
        }
        return true;
    }
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source 1 is the listener attached to actionLayout.
            case 1: {
                // localize variables for thread safety
                ComposeViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelNotNull = false;
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.requestScrollToBottom();
                }
                break;
            }
            // Source 2 is the listener attached to clearContactButton.
            case 2: {
                // localize variables for thread safety
                ComposeViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelNotNull = false;
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.clearContact();
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        // Taking and zeroing the bits under the lock means any change that arrives while this pass
        // runs sets fresh bits for another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ComposeViewModel viewModel = this.viewModel;
        boolean notReady = false;
        String countryName = null;
        int pickerLayoutVisibility = 0;
        int countryFlagResId = 0;
        LiveData<String> countryCodeData = null;
        String countryCode = null;
        // 0xa02 is a full refresh (0x800), a selected number change (0x200) or a ready change
        // (0x2); this block reads only ContactsManager.instance.
        if ((dirtyFlags & 0xa02L) != 0) {
            ContactsManager contactsManager = ContactsManager.instance;
            LiveData<Boolean> readyData;
            if (contactsManager != null) {
                readyData = contactsManager.getReady();
            } else {
                readyData = null;
            }
            // Registering under id 1 routes later changes of the ready LiveData to onFieldChange
            // as bit 0x2; passing null drops any earlier registration.
            updateLiveDataRegistration(1, readyData);
            // safeUnbox turns a missing manager, LiveData or value into false.
            boolean ready = ViewDataBinding.safeUnbox(readyData != null ? readyData.getValue() : null);
            if ((dirtyFlags & 0x802L) != 0) {
                dirtyFlags |= ready ? 0x2000L : 0x1000L;
            }
            // The picker layout is GONE (8) while ContactsManager is not ready and VISIBLE (0)
            // once it is.
            if ((dirtyFlags & 0x802L) != 0 && !ready) {
                pickerLayoutVisibility = 8;
            } else {
                pickerLayoutVisibility = 0;
            }
            notReady = !ready;
            if ((dirtyFlags & 0xa02L) != 0) {
                if (notReady) {
                    // Bit 0x8000000000 marks the not-ready case for this pass; the block guarded
                    // by 0x8000008000 uses it to read the country code and decide whether the
                    // country loading view shows.
                    dirtyFlags |= 0x8000000000L;
                } else {
                    dirtyFlags |= 0x4000000000L;
                }
            }
            if ((dirtyFlags & 0xa00L) != 0) {
                if (contactsManager != null) {
                    // The selected number is watched as field 9, so a new selection sets bit
                    // 0x200.
                    countryCodeData = contactsManager.getSelectedNumber();
                } else {
                    countryCodeData = null;
                }
                updateLiveDataRegistration(9, countryCodeData);
                if (countryCodeData != null) {
                    countryCode = countryCodeData.getValue();
                } else {
                    countryCode = null;
                }
                Country country;
                if (contactsManager != null) {
                    // A null code or manager leaves country null, and the flag resource id falls
                    // back to 0.
                    country = contactsManager.findCountry(countryCode);
                } else {
                    country = null;
                }
                // The text shown in countryNameTextView is PhoneUtils.formatInternational's output
                // for the selected code, not a value taken from the Country object.
                countryName = PhoneUtils.formatInternational(getRoot().getContext(), countryCode);
                if (country != null) {
                    countryFlagResId = country.getResId();
                } else {
                    countryFlagResId = 0;
                }
            }
        }
        int smsCount = 0;
        boolean hasSmsCount = false;
        boolean loading = false;
        // stays set unless the country code turns out to be known
        boolean showCountryLoading = true;
        boolean messageEnabled = false;
        int contactVisibility = 0;
        int phoneInputVisibility = 0;
        LiveData<PhoneContact> contactData = null;
        String contactText = null;
        boolean notSending = false;
        boolean noContact = false;
        PhoneContact phoneContact = null;
        int progressVisibility = 0;
        boolean hasMessage = false;
        String message = null;
        String phoneInput = null;
        int emptyStateVisibility = 0;
        String priceText = null;
        // 0xffd is every low bit except 0x2, so a change to ContactsManager readiness alone skips
        // all view-model reads in this block.
        if ((dirtyFlags & 0xffdL) != 0) {
            // 0xc01 is a full refresh, a view model swap or a selected contact change.
            long contactFlags = dirtyFlags & 0xc01L;
            if (contactFlags != 0) {
                if (viewModel != null) {
                    contactData = viewModel.getSelectedContact();
                } else {
                    contactData = null;
                }
                updateLiveDataRegistration(0, contactData);
                if (contactData != null) {
                    phoneContact = contactData.getValue();
                } else {
                    phoneContact = null;
                }
                Contact contact;
                String phone;
                if (phoneContact != null) {
                    phone = phoneContact.getPhone();
                    contact = phoneContact.getContact();
                } else {
                    phone = null;
                    contact = null;
                }
                // Bits 0x40000/0x80000 and 0x100000/0x200000 record which branch the contact state
                // took in this pass.
                noContact = phoneContact == null;
                boolean hasContact = phoneContact != null;
                if (contactFlags != 0) {
                    dirtyFlags |= noContact ? 0x80000L : 0x40000L;
                }
                if ((dirtyFlags & 0xc01L) != 0) {
                    dirtyFlags |= hasContact ? 0x200000L : 0x100000L;
                }
                String displayName = contact != null ? contact.getDisplayName() : null;
                // Example: with a selected contact, phoneInput is GONE (8) and clearContactButton
                // plus contactEditText are VISIBLE (0). With none, the reverse applies.
                phoneInputVisibility = noContact ? 0 : 8;
                contactVisibility = hasContact ? 0 : 8;
                // With no contact both parts are null and Java concatenation renders them as the
                // text null, but contactEditText is GONE in that case.
                contactText = displayName + " (" + phone + ")";
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                LiveData<String> phoneInputData;
                if (viewModel != null) {
                    phoneInputData = viewModel.getPhoneInput();
                } else {
                    phoneInputData = null;
                }
                updateLiveDataRegistration(2, phoneInputData);
                if (phoneInputData != null) {
                    phoneInput = phoneInputData.getValue();
                } else {
                    phoneInput = null;
                }
            }
            long countFlags = dirtyFlags & 0xc08L;
            if (countFlags != 0) {
                LiveData<Integer> smsCountData;
                if (viewModel != null) {
                    smsCountData = viewModel.getSmsCount();
                } else {
                    smsCountData = null;
                }
                updateLiveDataRegistration(3, smsCountData);
                // A missing count unboxes to 0. Bit 0x800000000 records a positive count and is
                // what lets the count reach the text view later.
                smsCount = ViewDataBinding.safeUnbox(smsCountData != null ? smsCountData.getValue() : null);
                hasSmsCount = smsCount > 0;
                if (countFlags != 0) {
                    if (hasSmsCount) {
                        dirtyFlags |= 0x800000000L;
                    } else {
                        dirtyFlags |= 0x400000000L;
                    }
                }
            }
            // 0xe10 adds the country-code bit 0x200 to the sending sources because the confirm
            // button depends on both.
            if ((dirtyFlags & 0xe10L) != 0) {
                LiveData<Boolean> sendingData;
                if (viewModel != null) {
                    sendingData = viewModel.getSendingFlag();
                } else {
                    sendingData = null;
                }
                updateLiveDataRegistration(4, sendingData);
                boolean sending = ViewDataBinding.safeUnbox(sendingData != null ? sendingData.getValue() : null);
                if ((dirtyFlags & 0xc10L) != 0) {
                    dirtyFlags |= sending ? 0x80000000L : 0x40000000L;
                }
                // Bit 0x8000 marks not sending; the block guarded by 0x8000008000 needs it to
                // compute sendEnabled.
                notSending = !sending;
                if ((dirtyFlags & 0xe10L) != 0) {
                    if (notSending) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                long sendingFlags = dirtyFlags & 0xc10L;
                if (sendingFlags != 0) {
                    // searchInput is enabled only while not sending. The progress bar is GONE when
                    // not sending and VISIBLE while sending.
                    messageEnabled = ViewDataBinding.safeUnbox(Boolean.valueOf(notSending));
                } else {
                    messageEnabled = false;
                }
                if (sendingFlags != 0 && !sending) {
                    progressVisibility = 8;
                } else {
                    progressVisibility = 0;
                }
            }
            // The value comes from getReadyFlag(). When true, bit 0x8000000 makes the block
            // guarded by that bit re-check whether a contact is selected.
            long loadingFlags = dirtyFlags & 0xc41L;
            if (loadingFlags != 0) {
                LiveData<Boolean> loadingData;
                if (viewModel != null) {
                    loadingData = viewModel.getReadyFlag();
                } else {
                    loadingData = null;
                }
                updateLiveDataRegistration(6, loadingData);
                loading = ViewDataBinding.safeUnbox(loadingData != null ? loadingData.getValue() : null);
                if (loadingFlags != 0) {
                    if (loading) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
            }
            long messageFlags = dirtyFlags & 0xca0L;
            if (messageFlags != 0) {
                LiveData<String> messageData;
                if (viewModel != null) {
                    messageData = viewModel.getMessageText();
                } else {
                    messageData = null;
                }
                updateLiveDataRegistration(7, messageData);
                if (messageData != null) {
                    message = messageData.getValue();
                } else {
                    message = null;
                }
                // A null message counts as length 0. Bit 0x2000000000 marks a non-empty message
                // and gates the resolved phone read guarded by that bit.
                hasMessage = (message != null ? message.length() : 0) > 0;
                if (messageFlags != 0) {
                    if (hasMessage) {
                        dirtyFlags |= 0x2000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000L;
                    }
                }
                long messageTextFlags = dirtyFlags & 0xc80L;
                if (messageTextFlags != 0) {
                    boolean notEmpty = !TextUtils.isEmpty(message);
                    if (messageTextFlags != 0) {
                        dirtyFlags |= notEmpty ? 0x800000L : 0x400000L;
                    }
                    // emptyStateLayout is VISIBLE when the message text is non-empty and GONE when
                    // it is null or empty.
                    if (!notEmpty) {
                        emptyStateVisibility = 8;
                    } else {
                        emptyStateVisibility = 0;
                    }
                }
            }
            if ((dirtyFlags & 0xd00L) != 0) {
                LiveData<BigDecimal> priceData;
                if (viewModel != null) {
                    priceData = viewModel.getPriceTotal();
                } else {
                    priceData = null;
                }
                updateLiveDataRegistration(8, priceData);
                // PriceFormatter receives the raw value, which is null when there is no view model
                // or no total.
                priceText = PriceFormatter.format(priceData != null ? priceData.getValue() : null, getRoot().getContext());
            }
        }
        // When only the ready flag changed (bit 0x40), the contact block was skipped and noContact
        // kept its default false; this reads the selected contact again so the list visibility
        // uses the real state.
        if ((dirtyFlags & 0x8000000L) != 0) {
            LiveData<PhoneContact> loadingContactData = viewModel != null ? viewModel.getSelectedContact() : contactData;
            updateLiveDataRegistration(0, loadingContactData);
            noContact = (loadingContactData != null ? loadingContactData.getValue() : phoneContact) == null;
            if ((dirtyFlags & 0xc01L) != 0) {
                dirtyFlags |= noContact ? 0x80000L : 0x40000L;
            }
        }
        boolean sendEnabled;
        // Entered when ContactsManager is not ready (0x8000000000) or nothing is sending (0x8000).
        // Either way it needs the current selected number, which the 0xa00 block may not have read
        // in this pass.
        if ((dirtyFlags & 0x8000008000L) != 0) {
            ContactsManager contactsManager = ContactsManager.instance;
            if (contactsManager != null) {
                countryCodeData = contactsManager.getSelectedNumber();
            }
            updateLiveDataRegistration(9, countryCodeData);
            if (countryCodeData != null) {
                countryCode = countryCodeData.getValue();
            }
            // The confirm button can be enabled only when not sending and a country code is
            // selected.
            sendEnabled = (dirtyFlags & 0x8000L) != 0 && countryCode != null;
            // Example: not ready and no code keeps showCountryLoading true. A known code, or a
            // pass where the not-ready bit is unset, clears it.
            if ((dirtyFlags & 0x8000000000L) == 0 || countryCode != null) {
                showCountryLoading = false;
            }
        } else {
            sendEnabled = false;
            showCountryLoading = false;
        }
        boolean resolvedPhoneEmpty;
        // The resolved phone is read and watched as field 5 only while the message text is
        // non-empty; otherwise the empty-check result stays false.
        if ((dirtyFlags & 0x2000000000L) != 0) {
            LiveData<String> resolvedPhoneData;
            if (viewModel != null) {
                resolvedPhoneData = viewModel.getResolvedPhone();
            } else {
                resolvedPhoneData = null;
            }
            updateLiveDataRegistration(5, resolvedPhoneData);
            resolvedPhoneEmpty = TextUtils.isEmpty(resolvedPhoneData != null ? resolvedPhoneData.getValue() : null);
        } else {
            resolvedPhoneEmpty = false;
        }
        String smsCountText = (dirtyFlags & 0x800000000L) != 0 ? String.valueOf(smsCount) : null;
        // When the send state was not recomputed, or a send is in progress, the button value is
        // forced to false.
        if ((dirtyFlags & 0xe10L) == 0 || !notSending) {
            sendEnabled = false;
        }
        long listFlags = dirtyFlags & 0xc41L;
        int contactsListVisibility;
        // The contact list is VISIBLE (0) only while the phone input has focus (readyFlag) with no
        // contact selected. Otherwise it is INVISIBLE (4), so it keeps its space in the layout.
        if (listFlags != 0) {
            // Example: ready flag true with no contact gives 0 (VISIBLE). Ready flag false forces
            // noContact false, giving 4 (INVISIBLE).
            if (!loading) {
                noContact = false;
            }
            if (listFlags != 0) {
                dirtyFlags |= noContact ? 0x20000000L : 0x10000000L;
            }
            contactsListVisibility = noContact ? 0 : 4;
        } else {
            contactsListVisibility = 0;
        }
        // A count of 0 or less shows an empty string, for example 0 gives "" and 3 gives "3".
        if ((dirtyFlags & 0xc08L) != 0) {
            if (!hasSmsCount) {
                smsCountText = "";
            }
        } else {
            smsCountText = null;
        }
        long contactLayoutFlags = dirtyFlags & 0xca0L;
        int contactLayoutVisibility;
        // contactLayout is VISIBLE only when the message is non-empty and the resolved phone is
        // null or empty; otherwise it is GONE.
        if (contactLayoutFlags != 0) {
            if (!hasMessage) {
                resolvedPhoneEmpty = false;
            }
            if (contactLayoutFlags != 0) {
                dirtyFlags |= resolvedPhoneEmpty ? 0x2000000L : 0x1000000L;
            }
            if (!resolvedPhoneEmpty) {
                contactLayoutVisibility = 8;
            } else {
                contactLayoutVisibility = 0;
            }
        } else {
            contactLayoutVisibility = 0;
        }
        long countryFlags = dirtyFlags & 0xa02L;
        int actionLayoutVisibility;
        int countryLoadingVisibility;
        // Once ContactsManager is ready the loading view never shows, whatever the code. While
        // showCountryLoading holds, actionLayout is GONE and countryLoadingView is VISIBLE,
        // otherwise the reverse.
        if (countryFlags != 0) {
            if (!notReady) {
                showCountryLoading = false;
            }
            if (countryFlags != 0) {
                if (showCountryLoading) {
                    dirtyFlags = dirtyFlags | 0x20000L | 0x200000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x10000L | 0x100000000L;
                }
            }
            actionLayoutVisibility = showCountryLoading ? 8 : 0;
            countryLoadingVisibility = showCountryLoading ? 0 : 8;
        } else {
            actionLayoutVisibility = 0;
            countryLoadingVisibility = 0;
        }
        // From here on each view is written only when its guard bits are dirty, so an unchanged
        // view is never touched.
        if ((dirtyFlags & 0xe10L) != 0) {
            this.confirmButton.setEnabled(sendEnabled);
        }
        if ((dirtyFlags & 0xa02L) != 0) {
            this.countryLoadingView.setVisibility(countryLoadingVisibility);
            this.actionLayout.setVisibility(actionLayoutVisibility);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            this.clearContactButton.setVisibility(contactVisibility);
            this.phoneInput.setVisibility(phoneInputVisibility);
            TextViewBindingAdapter.setText(this.contactEditText, contactText);
            this.contactEditText.setVisibility(contactVisibility);
        }
        // The listeners are installed once per full refresh rather than on every pass; the text
        // watchers pass null for the before and on change hooks and use only the inverse listener.
        if ((dirtyFlags & 0x800L) != 0) {
            this.clearContactButton.setOnClickListener(this.pickerClickListener);
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, primaryTextListener);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, null, null, secondaryTextListener);
            this.actionLayout.setOnClickListener(this.actionClickListener);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            this.searchInput.setEnabled(messageEnabled);
            this.progressBar.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            // Writing the text back into searchInput follows changes from the view model side,
            // such as a cleared message.
            TextViewBindingAdapter.setText(this.searchInput, message);
            this.emptyStateLayout.setVisibility(emptyStateVisibility);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            TextViewBindingAdapter.setText(this.phoneInput, phoneInput);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            TextViewBindingAdapter.setText(this.countTextView, smsCountText);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            TextViewBindingAdapter.setText(this.amountTextView, priceText);
        }
        if ((dirtyFlags & 0xca0L) != 0) {
            this.contactLayout.setVisibility(contactLayoutVisibility);
        }
        if ((dirtyFlags & 0xa00L) != 0) {
            // When no Country matches the selected code, the image resource passed here is 0.
            this.avatarImage.setImageResource(countryFlagResId);
            TextViewBindingAdapter.setText(this.countryNameTextView, countryName);
        }
        if ((dirtyFlags & 0x802L) != 0) {
            this.pickerLayout.setVisibility(pickerLayoutVisibility);
        }
        // Uses the list visibility computed from the ready flag and the selected contact state
        // re-read in the block guarded by 0x8000000.
        if ((dirtyFlags & 0xc41L) != 0) {
            this.contactList.setVisibility(contactsListVisibility);
        }
    }
}
