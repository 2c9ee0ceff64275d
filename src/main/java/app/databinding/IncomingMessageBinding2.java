/*
 * Binds one incoming message row. setMessage supplies the message whose received-to number,
 * creation time and text fill three text views. setViewModel supplies a ComposeViewModel whose
 * selectedMessages LiveData drives a selection checkbox. Each setter marks a dirty bit and
 * requests a rebind, and executeBindings takes and clears the bits under the lock and refreshes
 * only the affected views. The LiveData is watched as local field 0, so a selection change sets
 * bit 0x1 and updates just the checkbox.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.BindingAdapters;
import app.util.DateFormatter;
import app.util.PhoneUtils;

import com.welvalia.welvalia.ui.font.AppTextView;

/**
 * Inherits the checkBox, messageText, message and viewModel fields from its base binding.
 */
public class IncomingMessageBinding2 extends app.databinding.IncomingMessageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;


    // 0x1: selected messages changed, 0x2: message, 0x4: view model, 0x8: full rebind
    private long mDirtyFlags = -1L;
    /**
     * messageLayout has an id but no binding expression; mapping it to index 5 lets the base
     * constructor receive it.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(app.resources.IdRes.messageLayout, 5);
    }

    @NonNull

    private final LinearLayout container;

    @NonNull

    private final AppTextView nameView;

    @NonNull

    private final AppTextView timeView;


    public IncomingMessageBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 to 4 hold bound views and 5 is the id-only message layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private IncomingMessageBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Index 3 is the checkbox, 5 the message layout and 4 the messageText view; 1 is the count
        // of observable local fields.
        super(bindingComponent, root, 1
                , (android.widget.CheckBox) bindings[3]
                , (android.widget.LinearLayout) bindings[5]
                , (com.welvalia.welvalia.ui.font.AppTextView) bindings[4]
                );
        this.checkBox.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.nameView = (com.welvalia.welvalia.ui.font.AppTextView) bindings[1];
        this.nameView.setTag(null);
        this.timeView = (com.welvalia.welvalia.ui.font.AppTextView) bindings[2];
        this.timeView.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending per-variable bits with 0x8, which every
                // executeBindings mask includes.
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
        // Id 15 carries the message and 25 the view model; anything else is declined with false.
        if (15 == variableId) {
            setMessage((com.welvalia.welvalia.model.IncommingMessage) variable);
        }
        else if (25 == variableId) {
            setViewModel((app.viewmodel.ComposeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(@Nullable com.welvalia.welvalia.model.IncommingMessage Message) {
        // The field is written before the bit, so the next executeBindings reads the new message.
        this.message = Message;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable app.viewmodel.ComposeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the selectedMessages LiveData; no other field is registered.
        switch (localFieldId) {
            case 0 :
                return onMessagesChanged((androidx.lifecycle.MutableLiveData<java.util.List<com.welvalia.welvalia.model.Message>>) object, fieldId);
        }
        return false;
    }
    private boolean onMessagesChanged(androidx.lifecycle.MutableLiveData<java.util.List<com.welvalia.welvalia.model.Message>> ViewModelSelectedMessages, int fieldId) {
        // Only fieldId 0 sets 0x1 and returns true, which schedules a rebind.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so setters called during the bind leave bits for a
        // later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.util.List<com.welvalia.welvalia.model.Message>> viewModelSelectedMessages = null;
        java.util.List<com.welvalia.welvalia.model.Message> viewModelSelectedMessagesValue = null;
        java.lang.String messageReceivedToText = null;
        java.lang.String messageTimeText = null;
        java.lang.String messageReceivedTo = null;
        boolean safeUnboxMessagesValue = false;
        java.lang.String messageText1 = null;
        com.welvalia.welvalia.model.IncommingMessage message = this.message;
        boolean chatsValue = false;
        int checkBoxAndroidVisibilitySafeUnboxMessagesValueViewVISIBLEViewGONE = 0;
        app.viewmodel.ComposeViewModel viewModel = this.viewModel;
        java.util.Date messageCreatedAt = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // With no message, receivedTo, createdAt and text stay null but are still passed to
            // PhoneUtils.formatInternational, DateFormatter.format and BindingAdapters.setText.
            if ((dirtyFlags & 0xaL) != 0) {

                if (message != null) {
                    // read message.receivedTo
                    messageReceivedTo = message.getReceivedTo();
                    // read message.createdAt
                    messageCreatedAt = message.getCreatedAt();
                    // read message.text
                    messageText1 = message.getText();
                }

                // read PhoneUtils.formatInternational(getRoot().getContext(), message.receivedTo)
                messageReceivedToText = PhoneUtils.formatInternational(getRoot().getContext(), messageReceivedTo);
                // read DateFormatter.format(getRoot().getContext(), message.createdAt, " ", " ")
                messageTimeText = DateFormatter.format(getRoot().getContext(), messageCreatedAt, " ", " ");
            }

                // Read under 0xf rather than 0xd because the contains(message) check must be
                // refreshed when only the message changes.
                if (viewModel != null) {
                    // read viewModel.selectedMessages
                    viewModelSelectedMessages = viewModel.getSelectedMessages();
                }

                // Re-registers field 0 on each pass; null drops the old observer, so a replaced
                // view model's list stops triggering rebinds.
                updateLiveDataRegistration(0, viewModelSelectedMessages);


                if (viewModelSelectedMessages != null) {
                    // read viewModel.selectedMessages.getValue()
                    viewModelSelectedMessagesValue = viewModelSelectedMessages.getValue();
                }

            // Visibility depends only on whether the list value exists: a non-null list, empty or
            // not, shows the box, and null hides it.
            if ((dirtyFlags & 0xdL) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.selectedMessages.getValue() != null)
                safeUnboxMessagesValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelectedMessagesValue != null);
                if(safeUnboxMessagesValue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
                // read viewModel.selectedMessages.getValue() != null ? View.VISIBLE : View.GONE
                checkBoxAndroidVisibilitySafeUnboxMessagesValueViewVISIBLEViewGONE = safeUnboxMessagesValue ? View.VISIBLE : View.GONE;
            }

                // read viewModel.selectedMessages.getValue().contains(message)
                chatsValue = (viewModelSelectedMessagesValue != null) ? viewModelSelectedMessagesValue.contains(message) : false;
        }
        // Checked is true only when the list is non-null and contains this message by its equality
        // test; it is reapplied on any dirty bit.
        if ((dirtyFlags & 0xfL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, chatsValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.checkBox.setVisibility(checkBoxAndroidVisibilitySafeUnboxMessagesValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, messageReceivedToText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, messageTimeText);
            // The message text goes through the app's BindingAdapters.setText, while the other two
            // views use the stock TextView adapter.
            BindingAdapters.setText(this.messageText, messageText1);
        }
    }
}
