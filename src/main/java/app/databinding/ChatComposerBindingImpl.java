/*
 * Binds an AuthViewModel's email LiveData two ways to a text input. It also shows a chat view
 * according to an ObservableBoolean, and shows a subtitle row only when the subtitle string is
 * non-null. Setters and change callbacks raise bits in mDirtyFlags and request a rebind.
 * executeBindings snapshots and clears those bits, recomputes each group whose mask matches and
 * writes only those views. The email LiveData and chatVisible are observed as local fields 0 and
 * 1, so their own changes arrive through onFieldChange, while text typed into the input flows back
 * through inputChangeListener.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ChatComposerBindingImpl extends ChatComposerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 5 to 13 are views with ids but no expressions. Slots 0 to 4 carry bound
        // expressions and are found by their tags.
        sViewsWithIds.put(app.resources.IdRes.actionLayout, 5);
        sViewsWithIds.put(app.resources.IdRes.imageView, 6);
        sViewsWithIds.put(app.resources.IdRes.inputLayout, 7);
        sViewsWithIds.put(app.resources.IdRes.checkBox, 8);
        sViewsWithIds.put(app.resources.IdRes.titleText, 9);
        sViewsWithIds.put(app.resources.IdRes.sendButton, 10);
        sViewsWithIds.put(app.resources.IdRes.bodyLayout, 11);
        sViewsWithIds.put(app.resources.IdRes.headerLayout, 12);
        sViewsWithIds.put(app.resources.IdRes.footerLayout, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout subtitleLayout;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView subtitleText;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener inputChangeListener = new androidx.databinding.InverseBindingListener() {
        // Runs when the input text changes once the text watcher in executeBindings is installed.
        // It copies the current text into the view model's email LiveData.
        @Override
        public void onChange() {
            // Inverse of viewModel.email
            //         is viewModel.email.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputField);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.email
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
            // viewModel
            app.viewmodel.AuthViewModel viewModel = ChatComposerBindingImpl.this.viewModel;
            // viewModel.email != null
            boolean viewModelEmailJavaLangObjectNull = false;



            // If the view model or its email LiveData is null, the typed text is dropped and
            // nothing is stored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEmail = viewModel.getEmail();

                viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
                if (viewModelEmailJavaLangObjectNull) {




                    viewModelEmail.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    public ChatComposerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ChatComposerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves observer slot 0 for viewModel.email and slot 1 for
        // chatVisible.
        super(bindingComponent, root, 2
            , (com.welvalia.welvalia.ui.font.AppCheckBox) bindings[8]
            , (com.welvalia.welvalia.ui.font.AppTextView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (com.welvalia.welvalia.ui.view.ChatView) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.welvalia.welvalia.ui.font.AppButton) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.chatView.setTag(null);
        this.inputField.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleLayout = (android.widget.LinearLayout) bindings[2];
        this.subtitleLayout.setTag(null);
        this.subtitleText = (com.welvalia.welvalia.ui.font.AppTextView) bindings[3];
        this.subtitleText.setTag(null);
        setRootTag(root);
        // The first pass runs with 0x10 set, so it binds every view and installs the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of all three masks 0x12, 0x15 and 0x18, and it alone installs the
                // watcher. For example, 0x10 & 0x12 = 0x10, so the chat view is refreshed too.
                mDirtyFlags = 0x10L;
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
        // Ids 3, 25 and 8 match the property ids the setters notify. An unknown id returns false
        // and changes nothing.
        if (3 == variableId) {
            setChatVisible((androidx.databinding.ObservableBoolean) variable);
        }
        else if (25 == variableId) {
            setViewModel((app.viewmodel.AuthViewModel) variable);
        }
        else if (8 == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChatVisible(@Nullable androidx.databinding.ObservableBoolean ChatVisible) {
        // Moves observer slot 1 from the previous ObservableBoolean to the new one, or drops it
        // for null. Later value changes on that object then reach onChatVisibleChanged.
        updateRegistration(1, ChatVisible);
        this.chatVisible = ChatVisible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable java.lang.String Subtitle) {
        // The subtitle is a plain string, so only another setSubtitle call refreshes its views.
        this.subtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable app.viewmodel.AuthViewModel ViewModel) {
        // Only the reference is stored here. Flag 0x4 then makes executeBindings fetch the email
        // LiveData again and move observer slot 0 onto it.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by observer slot. Returning true tells the base class that a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onDataChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChatVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmail, int fieldId) {
        // Only field id 0, a change of the whole value, marks the email group dirty; other ids are
        // ignored.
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
    private boolean onChatVisibleChanged(androidx.databinding.ObservableBoolean ChatVisible, int fieldId) {
        // Field id 0 means the boolean's value changed, which marks the chat view group dirty;
        // other ids leave the flags alone.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and resets the flags under the lock, so bits raised by a callback during
            // this pass survive to the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean chatVisible = this.chatVisible;
        app.viewmodel.AuthViewModel viewModel = this.viewModel;
        int subtitleJavaLangObjectNullViewVISIBLEViewGONE = 0;
        java.lang.String subtitle = this.subtitle;
        java.lang.String viewModelEmailJavaLangObject = null;
        int chatVisibleViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;

        boolean chatVisibleGet = false;
        boolean subtitleJavaLangObjectNull = false;

        // chatVisible group: a null ObservableBoolean reads as false, so the chat view is GONE.
        // The 0x80 and 0x100 bits only record which side was chosen.
        if ((dirtyFlags & 0x12L) != 0) {



                if (chatVisible != null) {
                    // read chatVisible.get()
                    chatVisibleGet = chatVisible.get();
                }
            if((dirtyFlags & 0x12L) != 0) {
                if(chatVisibleGet) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

            // read chatVisible.get() ? View.VISIBLE : View.GONE
            chatVisibleViewVISIBLEViewGONE = ((chatVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Runs when the email value, the view model or a full refresh is flagged. Observer slot 0
        // is re-registered on every such pass, so a view model that returns a different LiveData
        // is followed. A null view model registers null, which drops the old observer and leaves
        // the input with null text.
        if ((dirtyFlags & 0x15L) != 0) {


                if ((viewModel) != null) {
                    // read viewModel.email
                    viewModelEmail = viewModel.getEmail();
                }

            updateLiveDataRegistration(0, viewModelEmail);

                if (viewModelEmail != null) {
                    // read viewModel.email.getValue()
                    viewModelEmailJavaLangObject = viewModelEmail.getValue();
                }
        }
        // For example, setSubtitle("Hi") raises 0x8, and 0x8 & 0x18 is non-zero; the subtitle is
        // non-null, so the row becomes VISIBLE. setSubtitle(null) gives GONE.
        if ((dirtyFlags & 0x18L) != 0) {


            // read subtitle != null
            subtitleJavaLangObjectNull = (subtitle) != (null);
            if((dirtyFlags & 0x18L) != 0) {
                if(subtitleJavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read subtitle != null ? View.VISIBLE : View.GONE
                subtitleJavaLangObjectNullViewVISIBLEViewGONE = ((subtitleJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x12L) != 0) {

            this.chatView.setVisibility(chatVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputField, viewModelEmailJavaLangObject);
        }
        // Only the full-refresh bit installs the watcher, so it is attached on the first pass and
        // after each invalidateAll, not on every email change. The three null callbacks leave
        // inputChangeListener as the only listener that is notified.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputField, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputChangeListener);
        }
        // An empty subtitle still counts as non-null, so the row is shown with empty text.
        if ((dirtyFlags & 0x18L) != 0) {

            this.subtitleLayout.setVisibility(subtitleJavaLangObjectNullViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.email
        flag 1 (0x2L): chatVisible
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): subtitle
        flag 4 (0x10L): null
        flag 5 (0x20L): subtitle != null ? View.VISIBLE : View.GONE
        flag 6 (0x40L): subtitle != null ? View.VISIBLE : View.GONE
        flag 7 (0x80L): chatVisible.get() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): chatVisible.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
