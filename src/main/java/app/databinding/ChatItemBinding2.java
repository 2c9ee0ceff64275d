/*
 * Binds one chat row. A Chat and a ComposeViewModel come in through setChat and setViewModel, or
 * through setVariable with ids 2 and 25. Each setter marks a bit in mDirtyFlags and schedules a
 * rebind. executeBindings later copies the chat's initials, name, last message, time and unread
 * count into the row's views. The view model's selectedChats LiveData is observed as local field
 * 0, so a selection change only sets bit 0x1 and refreshes the checkbox. Dirty bits are read and
 * cleared under the object's lock.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.DateFormatter;

import com.welvalia.welvalia.ui.font.AppTextView;

/**
 * Extends the layout's base binding, which holds the checkBox, rootLayout, chat and viewModel
 * fields written here.
 */
public class ChatItemBinding2 extends app.databinding.ChatItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;


    // 0x1: selected chats changed, 0x2: chat, 0x4: view model, 0x8: full rebind
    private long mDirtyFlags = -1L;


    /**
     * Receives the chat initials on every chat rebind; its own visibility is never changed here,
     * only statusIcon's is.
     */
    @NonNull

    private final AppTextView initialsView;

    @NonNull

    private final AppTextView nameView;

    /**
     * Shows the last message text, the same string as lastMessageView, but like unreadBadge it is
     * visible only when the chat has unread messages.
     */
    @NonNull

    private final AppTextView previewView;

    @NonNull

    private final AppTextView unreadBadge;

    @NonNull

    private final AppTextView timeView;

    /**
     * Visible in the opposite case: unreadCount zero or below, which includes having no chat set.
     */
    @NonNull

    private final AppTextView lastMessageView;

    @NonNull

    private final ImageView statusIcon;


    /**
     * mapBindings walks root and fills a nine-slot array of views by binding index, with no
     * included layouts and no id-only views.
     */
    public ChatItemBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, null));
    }
    private ChatItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // The 1 passed up is the number of observable local fields; only slot 0, the selectedChats
        // LiveData, is used.
        super(bindingComponent, root, 1
                , (android.widget.CheckBox) bindings[1]
                , (android.widget.LinearLayout) bindings[0]
                );
        // Each view's tag is cleared once its reference is held, so the markers mapBindings used
        // to find the views do not stay on them.
        this.checkBox.setTag(null);
        this.rootLayout.setTag(null);
        this.initialsView = (com.welvalia.welvalia.ui.font.AppTextView) bindings[2];
        this.initialsView.setTag(null);
        this.statusIcon = (android.widget.ImageView) bindings[3];
        this.statusIcon.setTag(null);
        this.nameView = (com.welvalia.welvalia.ui.font.AppTextView) bindings[4];
        this.nameView.setTag(null);
        this.timeView = (com.welvalia.welvalia.ui.font.AppTextView) bindings[5];
        this.timeView.setTag(null);
        this.previewView = (com.welvalia.welvalia.ui.font.AppTextView) bindings[6];
        this.previewView.setTag(null);
        this.lastMessageView = (com.welvalia.welvalia.ui.font.AppTextView) bindings[7];
        this.lastMessageView.setTag(null);
        this.unreadBadge = (com.welvalia.welvalia.ui.font.AppTextView) bindings[8];
        this.unreadBadge.setTag(null);
        // setRootTag ties this binding to root; invalidateAll then replaces the -1 start value
        // with the full-rebind bit and schedules the first executeBindings.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: any pending per-variable bits are covered by 0x8, which
                // every mask in executeBindings (0xa, 0xd, 0xf) includes.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or LiveData change until executeBindings snapshots and
            // zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than 2 and 25 are left alone and reported with false, so the caller learns
        // this layout has no such variable.
        if (2 == variableId) {
            setChat((com.welvalia.welvalia.model.Chat) variable);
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
    public void setChat(@Nullable com.welvalia.welvalia.model.Chat Chat) {
        // The field is written before the bit is set, so a rebind that sees 0x2 also reads the new
        // chat; notifyPropertyChanged(2) then informs observers of the binding itself.
        this.chat = Chat;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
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
        // Only local field 0 is ever registered, by updateLiveDataRegistration in executeBindings,
        // so any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChatsChanged((androidx.lifecycle.MutableLiveData<java.util.List<com.welvalia.welvalia.model.Chat>>) object, fieldId);
        }
        return false;
    }
    private boolean onChatsChanged(androidx.lifecycle.MutableLiveData<java.util.List<com.welvalia.welvalia.model.Chat>> ViewModelSelectedChats, int fieldId) {
        // Only fieldId 0 sets 0x1 and returns true, which asks for a rebind; other ids are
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

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so a setter running during the bind sets fresh bits
        // and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.util.List<com.welvalia.welvalia.model.Chat>> viewModelSelectedChats = null;
        java.util.List<com.welvalia.welvalia.model.Chat> viewModelSelectedChatsValue = null;
        com.welvalia.welvalia.model.Chat chat = this.chat;
        app.viewmodel.ComposeViewModel viewModel = this.viewModel;
        com.welvalia.welvalia.model.Message message = null;
        java.util.Date messageCreatedAt = null;
        java.lang.String initialsViewAndroidTextChatInitials = null;
        java.lang.String chatName = null;
        java.lang.String lastMessageViewAndroidTextMessageText = null;
        java.lang.String chatUnreadCountString = null;
        java.lang.String timeViewAndroidText = null;
        int chatUnreadCount = 0;
        boolean chatInitialsEmpty = false;
        boolean booleanChatUnreadCountCount0 = false;
        int statusIconAndroidVisibility = 0;
        int unreadViewsVisibility = 0;
        int lastMessageViewAndroidVisibility = 0;
        int checkBoxAndroidVisibility = 0;
        // Every local starts at a default, so views get null text, 0 and false when chat or
        // viewModel is null.
        boolean chatsValue = false;

        // Mask 0xa (chat or full rebind) guards the chat views, 0xd (selection, view model or full
        // rebind) the checkbox visibility, and 0xf any change at all.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xaL) != 0) {
                // With no chat, message stays null and the count stays 0, so the row falls into
                // the no-unread layout.
                if (chat != null) {
                    // read chat.initials
                    initialsViewAndroidTextChatInitials = chat.getInitials(getRoot().getContext());
                    // read chat.getName()
                    chatName = chat.getName(getRoot().getContext());
                    // read chat.message
                    message = chat.getMessage();
                    // read chat.unreadCount
                    chatUnreadCount = chat.getUnreadCount();
                }

                // Null initials count as not empty here, so statusIcon stays gone; only an empty
                // string shows it.
                if (initialsViewAndroidTextChatInitials != null) {
                    // read chat.initials.isEmpty()
                    chatInitialsEmpty = initialsViewAndroidTextChatInitials.isEmpty();
                }
                if ((dirtyFlags & 0xaL) != 0) {
                    if (chatInitialsEmpty) {
                        dirtyFlags |= 0x80L;
                    }
                    else {
                        dirtyFlags |= 0x40L;
                    }
                }
                if (message != null) {
                    // read chat.message.text
                    lastMessageViewAndroidTextMessageText = message.getText();
                    // read chat.message.createdAt
                    messageCreatedAt = message.getCreatedAt();
                }
                // read chat.unreadCount > 0
                booleanChatUnreadCountCount0 = chatUnreadCount > 0;
                // read String.valueOf(chat.unreadCount)
                chatUnreadCountString = java.lang.String.valueOf(chatUnreadCount);
                if ((dirtyFlags & 0xaL) != 0) {
                    if (booleanChatUnreadCountCount0) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                    }
                }
                // the icon stands in for missing initials
                statusIconAndroidVisibility = chatInitialsEmpty ? View.VISIBLE : View.GONE;
                // read DateFormatter.format(getRoot().getContext(), chat.message.createdAt, " ", " ")
                timeViewAndroidText = DateFormatter.format(getRoot().getContext(), messageCreatedAt, " ", " ");
                // Example: unreadCount 3 gives the badge text "3" and shows it and previewView
                // while hiding lastMessageView; unreadCount 0 sets the badge to "0" but hides it
                // and shows lastMessageView.
                lastMessageViewAndroidVisibility = booleanChatUnreadCountCount0 ? View.GONE : View.VISIBLE;
                unreadViewsVisibility = booleanChatUnreadCountCount0 ? View.VISIBLE : View.GONE;
            }

            // Runs for any dirty bit, not only 0xd, because contains(chat) below also depends on
            // the chat.
            if (viewModel != null) {
                // read viewModel.selectedChats
                viewModelSelectedChats = viewModel.getSelectedChats();
            }

            // Re-registers field 0 on every pass; when the view model or its LiveData is null the
            // previous observer is dropped, so a replaced view model stops driving this row.
            updateLiveDataRegistration(0, viewModelSelectedChats);

            if (viewModelSelectedChats != null) {
                // read viewModel.selectedChats.getValue()
                viewModelSelectedChatsValue = viewModelSelectedChats.getValue();
            }

            // contains checks the list against the current chat by the list's equality test; a
            // null list leaves the box unchecked.
            if (viewModelSelectedChatsValue != null) {
                // read viewModel.selectedChats.getValue().contains(chat)
                chatsValue = viewModelSelectedChatsValue.contains(chat);
            }
            // A non-null list, even an empty one, makes the checkbox visible; a null value hides
            // it.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModelSelectedChatsValue != null) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
                // read viewModel.selectedChats.getValue() != null ? View.VISIBLE : View.GONE
                checkBoxAndroidVisibility = viewModelSelectedChatsValue != null ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // The checked state is reapplied on every pass, so a change to either the chat or the
            // selection updates it.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, chatsValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.checkBox.setVisibility(checkBoxAndroidVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // All chat-driven views are written together from one snapshot; previewView and
            // lastMessageView get the same text and differ only in visibility.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.initialsView, initialsViewAndroidTextChatInitials);
            this.statusIcon.setVisibility(statusIconAndroidVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, chatName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, timeViewAndroidText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.previewView, lastMessageViewAndroidTextMessageText);
            this.previewView.setVisibility(unreadViewsVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastMessageView, lastMessageViewAndroidTextMessageText);
            this.lastMessageView.setVisibility(lastMessageViewAndroidVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unreadBadge, chatUnreadCountString);
            this.unreadBadge.setVisibility(unreadViewsVisibility);
        }
    }
}
