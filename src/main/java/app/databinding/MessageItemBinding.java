/*
 * Binds one message row in a list that can enter a selection mode. The message supplies the
 * formatted sender number, creation date and text. The ComposeViewModel supplies a LiveData list
 * of selected messages, observed as local field 0. When that list exists, the checkbox is shown
 * and the divider hidden, and the list's contents decide whether this row is checked. Setters and
 * LiveData callbacks only set dirty bits and request a rebind. executeBindings consumes the bits
 * and rewrites only the views they affect.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.binding.BindingAdapters;
import app.resources.IdRes;
import app.util.DateFormatter;
import app.util.PhoneUtils;
import app.viewmodel.ComposeViewModel;

import com.welvalia.welvalia.model.Message;
import com.welvalia.welvalia.model.OutgoingMessage;
import com.welvalia.welvalia.ui.font.AppTextView;

public class MessageItemBinding extends app.databinding.OutgoingMessageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only messageLayout is found by id, in slot 6. The other slots come from binding tags.
        sViewsWithIds.put(IdRes.messageLayout, 6);
    }

    // Pending change bits: 1 selected messages, 2 message, 4 view model, 8 full rebind
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout root;
    @NonNull
    private final AppTextView phoneNumberView;
    @NonNull
    private final AppTextView bodyView;
    @NonNull
    private final View dividerView;

    public MessageItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MessageItemBinding(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // The 1 reserves one observable slot, which is used for the selected-messages LiveData.
        super(
                bindingComponent,
                root,
                1,
                (CheckBox) bindings[3],
                (LinearLayout) bindings[6],
                (AppTextView) bindings[5]
        );
        selectBox.setTag(null);
        // This field is the bindings[0] layout. setRootTag below receives the constructor's View
        // parameter, which shadows this field inside the constructor.
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        phoneNumberView = (AppTextView) bindings[1];
        phoneNumberView.setTag(null);
        bodyView = (AppTextView) bindings[2];
        bodyView.setTag(null);
        dividerView = (View) bindings[4];
        dividerView.setTag(null);
        textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 falls inside masks 0xF, 0xA and 0xD, so a full rebind refreshes every view.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 15 expects an OutgoingMessage, and any other type fails the cast.
        if (15 == variableId) {
            setMessage((OutgoingMessage) variable);
        } else if (25 == variableId) {
            setViewModel((ComposeViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        // Slot 0 is the only registered observable, so other ids are ignored.
        return onMessagesChanged((androidx.lifecycle.MutableLiveData<java.util.List<com.welvalia.welvalia.model.Message>>) object, fieldId);
    }

    private boolean onMessagesChanged(androidx.lifecycle.MutableLiveData<java.util.List<com.welvalia.welvalia.model.Message>> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setMessage(@Nullable OutgoingMessage message) {
        this.message = message;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ComposeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        Message message = this.message;
        java.lang.String phoneNumberFromFormatted = null;
        boolean messageSelected = false;
        int dividerViewVisibility = 0;
        java.lang.String messageGetText = null;
        ComposeViewModel viewModel = this.viewModel;
        LiveData<java.util.List<com.welvalia.welvalia.model.Message>> selectedMessages = null;
        java.lang.String createdAtFormatted = null;
        int selectBoxVisibility = 0;
        java.util.List<com.welvalia.welvalia.model.Message> selectedMessagesGetValue = null;

        // 0xF matches any change. The selected list is fetched and re-registered even when only
        // the message changed, because the checked state depends on both.
        if ((dirtyFlags & 0xFL) != 0) {


            if ((dirtyFlags & 0xAL) != 0) {

                // This runs for a message change (2) or a full rebind (8). A null message passes
                // nulls to both formatters and leaves the message text null.
                phoneNumberFromFormatted = PhoneUtils.formatInternational(getRoot().getContext(), message != null ? message.getPhoneNumberFrom() : null);
                createdAtFormatted = DateFormatter.format(getRoot().getContext(), message != null ? message.getCreatedAt() : null, " ", " ");
                messageGetText = message != null ? message.getText() : null;
            }
            if (viewModel != null) {

                selectedMessages = viewModel.getSelectedMessages();
            }
            updateLiveDataRegistration(0, selectedMessages);
            if (selectedMessages != null) {

                selectedMessagesGetValue = selectedMessages.getValue();
            }
            // 0xD = selected list (1) | view model (4) | full rebind (8). A non-null list, even an
            // empty one, means selection mode: checkbox VISIBLE and divider GONE. A null list
            // reverses both.
            if ((dirtyFlags & 0xDL) != 0) {

                boolean selectedMessagesGetValueJavaLangObjectNull = (selectedMessagesGetValue) != (null);
                if ((dirtyFlags & 0xDL) != 0) {
                    if (selectedMessagesGetValueJavaLangObjectNull) {
                        dirtyFlags |= 0x20L | 0x80L;
                    } else {
                        dirtyFlags |= 0x10L | 0x40L;
                    }
                }

                dividerViewVisibility = selectedMessagesGetValueJavaLangObjectNull ? View.GONE : View.VISIBLE;
                selectBoxVisibility = selectedMessagesGetValueJavaLangObjectNull ? View.VISIBLE : View.GONE;
            }

            // contains uses the list's equality check. For example, the list [m1] with this row's
            // message m1 gives checked true, while a null list leaves it false.
            if (selectedMessagesGetValue != null) {
                messageSelected = selectedMessagesGetValue.contains(message);
            }
        }
        if ((dirtyFlags & 0xFL) != 0) {

            // The checked state is written on any change, but visibility only under 0xD. A new
            // message alone therefore updates the tick without touching visibility.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selectBox, messageSelected);
        }
        if ((dirtyFlags & 0xDL) != 0) {

            this.selectBox.setVisibility(selectBoxVisibility);
            this.dividerView.setVisibility(dividerViewVisibility);
        }
        if ((dirtyFlags & 0xAL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneNumberView, phoneNumberFromFormatted);
            // bodyView receives the formatted creation date, not the message text. The text goes
            // to textView through the app's own BindingAdapters.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bodyView, createdAtFormatted);
            BindingAdapters.setText(this.textView, messageGetText);
        }
    }

}
