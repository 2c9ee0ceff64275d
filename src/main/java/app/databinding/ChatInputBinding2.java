/*
 * Binds a chat layout to three variables: an ObservableBoolean that shows chatView when true and
 * hides it (GONE) when false or null, a view model whose email and name LiveData fill messageInput
 * and nameInput, and a message string that fills titleText4 and shows bodyContainer only when
 * non-null. Setters and observer callbacks only set bits in dirtyFlags and call requestRebind.
 * executeBindings later takes and clears those bits and updates just the views whose bits are set.
 * Typing in nameInput flows back into the model's name LiveData through textWatcher, which is
 * attached during a full rebind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.IdRes;
import app.viewmodel.AuthViewModel;

/**
 * The view fields and the sendEnabled, chat and messageText variables are inherited from
 * ChatFragmentBinding; this class assigns them and decides which views each one drives.
 */
public class ChatInputBinding2 extends ChatFragmentBinding  {

    @SuppressWarnings("unused")
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Views found by ID rather than by binding tag go into slots 6 to 11 of the array mapBindings
     * fills; slots 0 to 5 are the tagged views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        viewIdMap.put(IdRes.container, 6);
        viewIdMap.put(IdRes.icon, 7);
        viewIdMap.put(IdRes.inputLayout, 8);
        viewIdMap.put(IdRes.avatar, 9);
        viewIdMap.put(IdRes.titleText, 10);
        viewIdMap.put(IdRes.sendButton, 11);
    }
    @NonNull
    private final android.widget.LinearLayout headerContainer;
    @NonNull
    private final android.widget.LinearLayout bodyContainer;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView titleText4;
    /**
     * Bit layout: 0x1 email LiveData changed, 0x2 sendEnabled changed or set, 0x4 name LiveData
     * changed, 0x8 chat set, 0x10 messageText set, 0x20 full rebind. Starting at -1 marks
     * everything pending until invalidateAll replaces it with 0x20.
     */
    private long dirtyFlags = -1L;

    public ChatInputBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array, one slot for each index 0 to 11 used below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includedLayouts, viewIdMap));
    }
    private ChatInputBinding2(DataBindingComponent bindingComponent, View root, java.lang.Object[] bindings) {
        // 3 is the number of observed slots: 0 for the email LiveData, 1 for sendEnabled and 2 for
        // the name LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[7]
            , (com.welvalia.welvalia.ui.view.ChatView) bindings[5]
            , (com.welvalia.welvalia.ui.font.AppTextView) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.welvalia.welvalia.ui.font.AppButton) bindings[11]
            , (android.widget.LinearLayout) bindings[6]
            );
        // Clears the tag mapBindings used to find each view, now that the view is held in a field.
        this.chatView.setTag(null);
        this.messageInput.setTag(null);
        this.headerContainer = (android.widget.LinearLayout) bindings[0];
        this.headerContainer.setTag(null);
        this.bodyContainer = (android.widget.LinearLayout) bindings[3];
        this.bodyContainer.setTag(null);
        this.titleText4 = (com.welvalia.welvalia.ui.font.AppTextView) bindings[4];
        this.titleText4.setTag(null);
        this.nameInput.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, so the first scheduled pass can touch every
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x20 is part of every mask in executeBindings, so this
                // bit alone makes the next pass refresh all views and reattach textWatcher.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Numeric variable IDs route to the matching setter; any other ID returns false so the
        // caller knows this layout has no such variable.
        if (3 == variableId) {
            setSendEnabled((androidx.databinding.ObservableBoolean) variable);
        }
        else if (25 == variableId) {
            setChat((AuthViewModel) variable);
        }
        else if (8 == variableId) {
            setMessageText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSendEnabled(@Nullable androidx.databinding.ObservableBoolean sendEnabled) {
        // Moves observer slot 1 onto the new ObservableBoolean, so its later changes reach
        // onFieldChange with localFieldId 1; a null argument leaves the slot with nothing to
        // observe.
        updateRegistration(1, sendEnabled);
        this.sendEnabled = sendEnabled;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setChat(@Nullable AuthViewModel chat) {
        // No registration here: the model's email and name LiveData are registered in
        // executeBindings, which re-reads both because 0x8 is in both of their masks.
        this.chat = chat;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setMessageText(@Nullable java.lang.String messageText) {
        this.messageText = messageText;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the observer slot: 0 email LiveData, 1 sendEnabled, 2 name LiveData. An
        // unknown slot returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onEnabledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onHintChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ChatTextNull, int fieldId) {
        // Only fieldId 0, a change of the whole observed object, sets the bit and returns true;
        // other field IDs leave the flags untouched and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onEnabledChanged(androidx.databinding.ObservableBoolean sendEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onHintChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ChatHintNull, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives while views are
        // being updated sets new bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean sendEnabled = this.sendEnabled;
        boolean sendEnabledGet = false;
        int sendEnabledViewGONEViewVISIBLE = 0;
        int messageTextContainerVisibilityInt0View8 = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> chatName2 = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> chatText = null;
        AuthViewModel chat = this.chat;
        java.lang.String chatNameJavaLangStringVar = null;
        java.lang.String messageText = this.messageText;
        java.lang.String chatTextJavaLangStringVar = null;

        // 0x22 is sendEnabled (0x2) or full rebind (0x20). For example, after setMessageText only
        // 0x10 is set, so this block and the chatView update are skipped.
        if ((dirtyFlags & 0x22L) != 0) {
            // A null sendEnabled keeps sendEnabledGet false, which yields GONE below.
            if (sendEnabled != null) {
                // read sendEnabled.get()
                sendEnabledGet = sendEnabled.get();
            }
            if (sendEnabledGet) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
            sendEnabledViewGONEViewVISIBLE = (sendEnabledGet)
                ? android.view.View.VISIBLE
                : android.view.View.GONE;
        }
        // 0x2d joins the email mask 0x29 and the name mask 0x2c, so this block runs if either
        // LiveData or the model changed.
        if ((dirtyFlags & 0x2dL) != 0) {
                if ((dirtyFlags & 0x29L) != 0) {
                        chatText = null;
                        if (chat != null) {
                            // read chat.getEmail()
                            chatText = chat.getEmail();
                        }
                        // Registering on every pass keeps slot 0 on the LiveData of the current
                        // model. With a null model or null LiveData the slot observes nothing and
                        // the string stays null.
                        updateLiveDataRegistration(0, chatText);


                        if (chatText != null) {
                            // read chat.getEmail().getValue()
                            chatTextJavaLangStringVar = chatText.getValue();
                        }
                }
                if ((dirtyFlags & 0x2cL) != 0) {
                        chatName2 = null;
                        if (chat != null) {
                            // read chat.getName()
                            chatName2 = chat.getName();
                        }
                        // The same applies to slot 2 and the name LiveData. For example, setChat
                        // sets 0x8, which passes both 0x29 and 0x2c, so both LiveData are re-read
                        // and re-registered.
                        updateLiveDataRegistration(2, chatName2);


                        if (chatName2 != null) {
                            // read chat.getName().getValue()
                            chatNameJavaLangStringVar = chatName2.getValue();
                        }
                }
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // read messageText != null

            boolean messageTextNullViewVISIBLEViewGONE = (messageText != null);


            if((dirtyFlags & 0x30L) != 0) {
                if(messageTextNullViewVISIBLEViewGONE) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read messageText != null ? View.VISIBLE : View.GONE
                messageTextContainerVisibilityInt0View8 = (messageTextNullViewVISIBLEViewGONE) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.chatView.setVisibility(sendEnabledViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // The message input mirrors the value of chat.getEmail(); a missing chat or LiveData
            // shows null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageInput, chatTextJavaLangStringVar);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.bodyContainer.setVisibility(messageTextContainerVisibilityInt0View8);
            // titleText4 gets messageText, and bodyContainer is shown only when messageText is
            // non-null, so a null message hides the container instead of showing empty text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText4, messageText);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameInput, chatNameJavaLangStringVar);
        }
        // Only the full-rebind bit attaches the listener, so it is installed on the first pass and
        // after later invalidateAll calls, not on every name change.
        if ((dirtyFlags & 0x20L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener) textWatcher);
        }
    }
    // writes the edited name input back into chat.getName()
    private androidx.databinding.InverseBindingListener textWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameInput);
            // chat != null
            boolean chatJavaLangObjectNull = false;
            // chat.getName()
            androidx.lifecycle.MutableLiveData<java.lang.String> chatName2 = null;
            // chat.getName() != null
            boolean chatName2JavaLangObjectNull = false;
            // chat
            AuthViewModel chat = ChatInputBinding2.this.chat;



            chatJavaLangObjectNull = (chat) != (null);
            // If the model or its name LiveData is null, the edit is dropped and nothing is
            // written.
            if (chatJavaLangObjectNull) {


                chatName2 = chat.getName();

                chatName2JavaLangObjectNull = (chatName2) != (null);
                if (chatName2JavaLangObjectNull) {




                    // setValue notifies observer slot 2, which sets 0x4 and rebinds nameInput with
                    // the text it already shows. The androidx setText adapter returns without
                    // touching the view when the text is unchanged, so typing does not loop.
                    chatName2.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
}
