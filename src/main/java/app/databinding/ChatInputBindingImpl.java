/*
 * Keeps a chat input layout in step with three bound values: a send-enabled ObservableBoolean and
 * two strings. Each setter stores its value, ORs a bit into dirtyFlags under the object lock, and
 * asks for a rebind. executeBindings later takes and clears those bits and refreshes only the
 * views whose bits are set. The ObservableBoolean is watched through observable slot 0, so its own
 * changes set the same bit through onFieldChange, and bit 8 from invalidateAll is part of every
 * mask, so a full rebind refreshes every view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.resources.IdRes;
import app.util.PhoneUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppTextView;
import com.welvalia.welvalia.ui.view.ChatView;

public class ChatInputBindingImpl extends ChatInputBinding {

    /**
     * There are no included layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps layout view ids to slots 5 to 9 of the array that mapBindings fills; slots 0 to 4 hold
     * the root and the views found through their binding tags.
     */
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includes = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(IdRes.container, 5);
        viewIdMap.put(IdRes.imageView, 6);
        viewIdMap.put(IdRes.secondInput, 7);
        viewIdMap.put(IdRes.firstInput, 8);
        viewIdMap.put(IdRes.actionButton, 9);
    }

    /**
     * The root and three bound views are taken from slots 0 to 3; the inherited fields hold the
     * other views.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextInputEditText inputField;
    @NonNull
    private final LinearLayout footerLayout;
    @NonNull
    private final AppTextView footerText;
    // 0x1 send-enabled state, 0x2 hint text, 0x4 message text, 0x8 full rebind
    private long dirtyFlags = -1L;

    public ChatInputBindingImpl(@Nullable DataBindingComponent root, @NonNull View view) {
        // Ten slots cover indexes 0 to 9, the highest index used by viewIdMap and the constructor.
        this(root, view, ViewDataBinding.mapBindings(root, view, 10, includes, viewIdMap));
    }

    private ChatInputBindingImpl(DataBindingComponent root, View view, Object[] objs) {
        // The 1 is the number of observable slots this binding registers; only slot 0, the
        // send-enabled state, is used.
        super(root, view, 1, (ImageView) objs[6], (ChatView) objs[4], (TextInputEditText) objs[8], (TextInputEditText) objs[7], (AppButton) objs[9], (LinearLayout) objs[5]);
        // Each setTag(null) clears the tag that mapBindings used to find that view.
        this.chatView.setTag(null);
        this.rootLayout = (LinearLayout) objs[0];
        this.rootLayout.setTag(null);
        this.inputField = (TextInputEditText) objs[1];
        this.inputField.setTag(null);
        this.footerLayout = (LinearLayout) objs[2];
        this.footerLayout.setTag(null);
        this.footerText = (AppTextView) objs[3];
        this.footerText.setTag(null);
        setRootTag(view);
        // invalidateAll replaces the all-ones start value with bit 8 and schedules the first bind,
        // so every view is set once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assignment overwrites the flags rather than ORing into them, since bit 8 alone
            // makes every mask in executeBindings match: 8 & 9, 8 & 10 and 8 & 12 are all
            // non-zero.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, means executeBindings still has work to do.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 3, 17 and 8 select the three setters; for any other id nothing changes and false is
        // returned, reporting that the variable is not handled here.
        boolean variableSet = true;
        if (3 == variableId) {
            setSendEnabledState((ObservableBoolean) variable);
        } else if (17 == variableId) {
            setMessageText((String) variable);
        } else if (8 == variableId) {
            setHintText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so a change from any other slot returns false
        // and schedules nothing.
        switch (localFieldId) {
            case 0:
                return onObservableChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onObservableChanged(ObservableBoolean sendEnabledState, int fieldId) {
        // ObservableBoolean reports a change of its value with field id 0, and other ids are
        // ignored. Returning true makes the base class schedule a rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void setSendEnabledState(@Nullable ObservableBoolean SendEnabledState) {
        // Moves the change listener from the previous observable to this one, or drops it when the
        // argument is null, so only the current object can mark bit 1.
        updateRegistration(0, SendEnabledState);
        this.sendEnabled = SendEnabledState;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        // Bit 1 is set even when the same object is passed again, so the chat view is refreshed
        // anyway.
        super.requestRebind();
    }

    @Override
    public void setHintText(@Nullable String HintText) {
        // The value is stored in messageText and marks bit 4, which executeBindings uses for the
        // footer.
        this.messageText = HintText;
        synchronized (this) {
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setMessageText(@Nullable String MessageText) {
        // The value is stored in hintText and marks bit 2, which executeBindings formats into
        // inputField.
        this.hintText = MessageText;
        synchronized (this) {
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing the flags in one locked step means a setter running during the
            // bind sets fresh bits for the next pass instead of having them erased.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each field is read once into a local, so every view in this pass sees the same values.
        ObservableBoolean sendEnabled = this.sendEnabled;
        String hintText = this.hintText;
        String messageText = this.messageText;
        boolean sendEnabledGet = false;
        boolean messageTextNull = false;
        int messageTextNullViewFooterTextAndroidVisibility = 0;
        int sendEnabledViewChatViewAndroidVisibilityChatViewAndroidVisibility = 0;
        String chatViewMessageText = null;
        if ((dirtyFlags & 9) != 0) {
            // A null observable leaves the flag false. For example, setSendEnabledState(null) sets
            // bit 1, mask 9 matches, and chatView becomes GONE.
            if (sendEnabled != null) {
                sendEnabledGet = sendEnabled.get();
            }
            if ((dirtyFlags & 9) != 0) {
                if (sendEnabledGet) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }

            sendEnabledViewChatViewAndroidVisibilityChatViewAndroidVisibility = sendEnabledGet ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 10) != 0) {
            // This runs only when bit 2 or bit 8 is set, so the formatting call is skipped when
            // only the send state or the footer changes.
            chatViewMessageText = PhoneUtils.formatInternational(getRoot().getContext(), hintText);
        }
        if ((dirtyFlags & 12) != 0) {
            // The footer is shown for any non-null messageText, an empty string included, and
            // hidden for null.
            messageTextNull = (messageText) != (null);
            if ((dirtyFlags & 12) != 0) {
                if (messageTextNull) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }

            messageTextNullViewFooterTextAndroidVisibility = messageTextNull ? View.VISIBLE : View.GONE;
        }

        // Each write block uses the same mask as its compute step, so a view is touched only when
        // its inputs changed. If only setHintText was called, the flags are 4 and only the mask 12
        // block runs.
        if ((dirtyFlags & 9) != 0) {
            this.chatView.setVisibility(sendEnabledViewChatViewAndroidVisibilityChatViewAndroidVisibility);
        }
        if ((dirtyFlags & 10) != 0) {
            TextViewBindingAdapter.setText(this.inputField, chatViewMessageText);
        }
        if ((dirtyFlags & 12) != 0) {
            this.footerLayout.setVisibility(messageTextNullViewFooterTextAndroidVisibility);
            // The footer gets messageText as it is, without the formatting applied to inputField.
            TextViewBindingAdapter.setText(this.footerText, messageText);
        }
    }
}
