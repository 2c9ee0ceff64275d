/*
 * Keeps a chat list screen in step with a ComposeViewModel. It observes two LiveData lists from
 * the view model, shows or hides views based on them, and routes three clicks back to view model
 * calls. The setter and the LiveData callbacks record each change as a bit in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock and touches
 * only the views whose inputs changed. Click listeners are attached on the first full pass and
 * read mViewModel at click time, so replacing the view model needs no rewiring.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ChatListBindingImpl extends ChatListBinding implements app.listener.ClickListener.ClickHandler {

    /**
     * Null because this layout includes no other binding layouts, so mapBindings has none to
     * expand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 8–12 of the 13-slot bindings array. Slots 0–7 are the bound views,
     * found through the tags that the constructor clears afterwards.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(app.resources.IdRes.footerContainer, 8);
        sViewsWithIds.put(app.resources.IdRes.listFrame, 9);
        sViewsWithIds.put(app.resources.IdRes.swipeRefreshLayout, 10);
        sViewsWithIds.put(app.resources.IdRes.recyclerView, 11);
        sViewsWithIds.put(app.resources.IdRes.headerLayout, 12);
    }
    /**
     * Bit meanings: 0x1 the chat list LiveData changed, 0x2 the selection LiveData changed, 0x4
     * the view model was replaced, 0x8 a full rebind. The constructor's invalidateAll call
     * replaces the initial all-ones value with 0x8.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView mboundView4;
    @NonNull
    private final com.welvalia.welvalia.ui.font.AppTextView mboundView5;
    @NonNull
    private final android.widget.ScrollView mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ChatListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ChatListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields. Slot 0 is the chat list and slot 1 is the
        // selection, matching the indices used in updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[12]
            , (com.welvalia.welvalia.ui.font.AppFloatingActionButton) bindings[7]
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            );
        // Clears the tag that mapBindings used to find this view, so the tag no longer holds
        // binding data.
        this.fab.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.welvalia.welvalia.ui.font.AppTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.welvalia.welvalia.ui.font.AppTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ScrollView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new app.listener.ClickListener(this, 2);
        mCallback5 = new app.listener.ClickListener(this, 3);
        mCallback3 = new app.listener.ClickListener(this, 1);
        // Schedules the first binding pass, which attaches the click listeners and computes every
        // visibility.
        invalidateAll();
    }

    /**
     * Setting exactly 0x8 makes every section of executeBindings run, because 0xd, 0xe and 0x8
     * each include that bit.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Reports only this binding's own dirty bits; it has no child bindings to consult.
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
     * Only variable id 25 is recognised. Any other id returns false and leaves state untouched. A
     * non-null value that is not a ComposeViewModel throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (25 == variableId) {
            setViewModel((app.viewmodel.ComposeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks 0x4, which reruns both LiveData sections. Those sections re-register observation on
     * the new view model's lists, and the next pass reads their current values. The view model
     * itself is not observed.
     */
    @Override
    public void setViewModel(@Nullable app.viewmodel.ComposeViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData fires. localFieldId picks the list, and an unknown slot
     * returns false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelChats((androidx.lifecycle.MutableLiveData<java.util.List<com.welvalia.welvalia.model.Chat>>) object, fieldId);
            case 1 :
                return onChangeViewModelPendingChats((androidx.lifecycle.MutableLiveData<java.util.List<com.welvalia.welvalia.model.Chat>>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks 0x1. Returning true tells the base class that a rebind is needed.
     */
    private boolean onChangeViewModelChats(androidx.lifecycle.MutableLiveData<java.util.List<com.welvalia.welvalia.model.Chat>> ViewModelChats, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same as the chat list handler, but it marks 0x2 so that only the selection-driven views are
     * recomputed.
     */
    private boolean onChangeViewModelPendingChats(androidx.lifecycle.MutableLiveData<java.util.List<com.welvalia.welvalia.model.Chat>> ViewModelPendingChats, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Recomputes the visibilities from the view model's current LiveData values and applies only
     * the sections whose dirty bits are set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and zeroes them under the lock, so a change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.util.List<com.welvalia.welvalia.model.Chat>> viewModelPendingChats = null;
        androidx.lifecycle.LiveData<java.util.List<com.welvalia.welvalia.model.Chat>> viewModelChats = null;
        app.viewmodel.ComposeViewModel viewModel = mViewModel;
        boolean viewModelChatsGetValueNull = false;
        int viewModelPendingChatsGetValueJavaUtilListSize = 0;
        boolean viewModelPendingChatsGetValueJavaUtilListSizeInt0 = false;
        boolean viewModelPendingChatsGetValueJavaUtilListSizeInt00 = false;
        java.util.List<com.welvalia.welvalia.model.Chat> viewModelChatsGetValue = null;
        java.util.List<com.welvalia.welvalia.model.Chat> viewModelPendingChatsGetValue = null;
        int viewModelChatsGetValueNullVISIBLEGONE = 0;
        int viewModelChatsGetValueNullGONEVISIBLE = 0;
        int viewModelPendingChatsGetValueJavaUtilListSizeInt0VISIBLEGONE = 0;
        int viewModelPendingChatsGetValueJavaUtilListSizeInt00VISIBLEGONE = 0;

        // 0xf covers every input bit. With none set, nothing is read, and the apply steps below
        // are skipped as well.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1 | 0x4 | 0x8: the chat list changed, the view model changed, or a full
            // rebind.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.chatList
                        viewModelChats = viewModel.getChatList();
                    }
                    // Runs even when viewModel is null, so slot 0 follows whatever list, or lack
                    // of one, the current view model provides.
                    updateLiveDataRegistration(0, viewModelChats);


                    if (viewModelChats != null) {
                        // read viewModel.chats.getValue()
                        viewModelChatsGetValue = viewModelChats.getValue();
                    }


                    // A null list value drives the visibilities below. For example, null makes fab
                    // VISIBLE and mboundView3 GONE, while any list, even an empty one, makes fab
                    // GONE and mboundView3 VISIBLE.
                    viewModelChatsGetValueNull = (viewModelChatsGetValue) == (null);
                    if((dirtyFlags & 0xdL) != 0) {
                        if(viewModelChatsGetValueNull) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                    if((dirtyFlags & 0xdL) != 0) {
                        if(!viewModelChatsGetValueNull) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                    // read viewModel.chats.getValue() == null ? View.VISIBLE : View.GONE
                    viewModelChatsGetValueNullVISIBLEGONE = (viewModelChatsGetValueNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                    // read viewModel.chats.getValue() != null ? View.VISIBLE : View.GONE
                    viewModelChatsGetValueNullGONEVISIBLE = (viewModelChatsGetValueNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            }
            // 0xe is 0x2 | 0x4 | 0x8. The observed list comes from getSelectedChats.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedChats
                        viewModelPendingChats = viewModel.getSelectedChats();
                    }
                    updateLiveDataRegistration(1, viewModelPendingChats);


                    if (viewModelPendingChats != null) {
                        // read viewModel.pendingChats.getValue()
                        viewModelPendingChatsGetValue = viewModelPendingChats.getValue();
                    }


                    // read viewModel.pendingChats.getValue() != null ? viewModel.pendingChats.getValue().size() : 0
                    viewModelPendingChatsGetValueJavaUtilListSize = ((viewModelPendingChatsGetValue)!=null)?(viewModelPendingChatsGetValue.size()):(0);


                    // A null list counts as size 0. Size 3 shows mboundView2 and hides
                    // mboundView6; size 0 or null does the reverse.
                    viewModelPendingChatsGetValueJavaUtilListSizeInt0 = (viewModelPendingChatsGetValueJavaUtilListSize) > (0);
                    viewModelPendingChatsGetValueJavaUtilListSizeInt00 = (viewModelPendingChatsGetValueJavaUtilListSize) == (0);
                    if((dirtyFlags & 0xeL) != 0) {
                        if(viewModelPendingChatsGetValueJavaUtilListSizeInt0) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                    if((dirtyFlags & 0xeL) != 0) {
                        if(viewModelPendingChatsGetValueJavaUtilListSizeInt00) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }


                    // read size > 0 ? View.VISIBLE : View.GONE
                    viewModelPendingChatsGetValueJavaUtilListSizeInt0VISIBLEGONE = (viewModelPendingChatsGetValueJavaUtilListSizeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                    // read size == 0 ? View.VISIBLE : View.GONE
                    viewModelPendingChatsGetValueJavaUtilListSizeInt00VISIBLEGONE = (viewModelPendingChatsGetValueJavaUtilListSizeInt00) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
        }

        // Applied only with 0xd, because the visibility values are computed only in that section
        // and would otherwise still hold their defaults of 0.
        if ((dirtyFlags & 0xdL) != 0) {

            this.fab.setVisibility(viewModelChatsGetValueNullVISIBLEGONE);
            this.mboundView3.setVisibility(viewModelChatsGetValueNullGONEVISIBLE);
        }
        // Listeners are attached only on a full rebind (0x8). They do not capture the view model,
        // so a later setViewModel does not need this step again.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView1.setOnClickListener(mCallback3);
            this.mboundView4.setOnClickListener(mCallback4);
            this.mboundView5.setOnClickListener(mCallback5);
        }
        // Mirrors the 0xe computation, so both values here were set in the same pass.
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView2.setVisibility(viewModelPendingChatsGetValueJavaUtilListSizeInt0VISIBLEGONE);
            this.mboundView6.setVisibility(viewModelPendingChatsGetValueJavaUtilListSizeInt00VISIBLEGONE);
        }
    }

    // dispatches clicks from the generated listeners by their source id
    @Override
    public final void onClick(int sourceId, View view) {
        // Each case reads mViewModel when the click happens. With no view model set, the click
        // does nothing.
        switch(sourceId) {
            case 1: {
                app.viewmodel.ComposeViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.initSelection();
                }
                break;
            }
            case 2: {
                app.viewmodel.ComposeViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.forwardChats();
                }
                break;
            }
            case 3: {
                app.viewmodel.ComposeViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.clearSelection();
                }
                break;
            }
        }
    }
}
