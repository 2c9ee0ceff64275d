/*
 * Binds a chat screen layout to a Chat and a ComposeViewModel, keeping texts, visibilities,
 * enabled states and click handlers in step with the view model's LiveData. Setters and LiveData
 * change callbacks only set bits in the shared dirtyFlags mask under a lock and request a rebind.
 * executeBindings later takes and clears that mask, reads only the values whose bits are set, and
 * writes only the views that depend on them. Edits in messageInput flow back to the view model's
 * message text through textWatcher, and clicks come back through onClick by source id.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ClickListener;
import app.resources.IdRes;
import app.util.PhoneUtils;
import app.util.PriceFormatter;
import app.viewmodel.ComposeViewModel;

import com.welvalia.welvalia.model.Chat;
import com.welvalia.welvalia.model.Message;
import com.welvalia.welvalia.ui.font.AppEditTextView;
import com.welvalia.welvalia.ui.font.AppTextView;

import java.math.BigDecimal;
import java.util.List;

/**
 * Receives the three ClickListener instances' clicks through onClick, where the source id passed
 * at construction picks the view model action.
 */
public class ChatHeaderBinding extends FragmentChatBinding implements ClickListener.ClickHandler {
  /**
   * No included layouts, so mapBindings has no nested bindings to resolve.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps ids of views that are found by id to their slot in the bindings array. For example,
   * messageRecycler goes to slot 21, which the constructor passes to the superclass as its
   * RecyclerView.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(IdRes.footerPanel, 18);
    sViewsWithIds.put(IdRes.avatarPanel, 19);
    sViewsWithIds.put(IdRes.headerPanel, 20);
    sViewsWithIds.put(IdRes.messageRecycler, 21);
    sViewsWithIds.put(IdRes.loadingSpinner, 22);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  private final FrameLayout avatarFrame;

  @NonNull
  private final LinearLayout replyContainer;

  @NonNull
  private final AppTextView countText;

  @NonNull
  private final AppTextView totalText;

  @NonNull
  private final ProgressBar progressBar2;

  @NonNull
  private final FrameLayout detailFrame;

  @NonNull
  private final AppTextView initialsText;

  @NonNull
  private final ImageView avatarImage;

  @NonNull
  private final AppTextView displayNameText;

  @NonNull
  private final LinearLayout counterLayout;

  @NonNull
  private final LinearLayout emptyLayout;

  @NonNull
  private final AppTextView deleteText;

  @NonNull
  private final AppTextView sendText;

  @NonNull
  private final LinearLayout footerLayout;

  @Nullable
  private final View.OnClickListener primaryClickListener;

  @Nullable
  private final View.OnClickListener tertiaryClickListener;

  @Nullable
  private final View.OnClickListener secondaryClickListener;

  // writes the edited message text back into the view model
  private InverseBindingListener textWatcher = new InverseBindingListener() {
    @Override
    public void onChange() {
      String textValue = TextViewBindingAdapter.getTextString(messageInput);
      ComposeViewModel vm = viewModel;
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.getMessageText()
      MutableLiveData<String> viewModelT = null;

      // With no view model, or no message-text LiveData, the typed text is dropped rather than
      // stored.
      viewModelJavaLangObjectNull = (vm) != (null);
      if (viewModelJavaLangObjectNull) {
        viewModelT = vm.getMessageText();

        boolean viewModelTJavaLangObjectNull = false;

        viewModelTJavaLangObjectNull = (viewModelT) != (null);
        if (viewModelTJavaLangObjectNull) {
          viewModelT.setValue(((String) (textValue)));
        }
      }
    }
  };

  /**
   * Bits: 0x1 loading, 0x2 message text, 0x4 total, 0x8 count, 0x10 sending, 0x20 messages, 0x40
   * selected messages, 0x80 chat, 0x100 view model, 0x200 full rebind. Bits above 0x200 are only
   * set on the local copy during a pass. It starts as all ones until the constructor's
   * invalidateAll sets it.
   */
  private long dirtyFlags = -1;
  public ChatHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The layout holds 23 views, so the bindings array has slots 0 to 22.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }
  private ChatHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 7 is the number of LiveData local fields, ids 0 to 6, that onFieldChange and
    // executeBindings use.
    super(bindingComponent, root, 7
        , (FrameLayout) bindings[19]
        , (FrameLayout) bindings[14]
        , (FrameLayout) bindings[20]
        , (AppTextView) bindings[16]
        , (AppEditTextView) bindings[13]
        , (ProgressBar) bindings[22]
        , (RecyclerView) bindings[21]
        , (LinearLayout) bindings[18]
        );
    // Clears each mapped view's tag after it has been located.
    this.emptyContainer.setTag(null);
    this.titleView.setTag(null);
    this.messageInput.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.avatarFrame = (FrameLayout) bindings[1];
    this.avatarFrame.setTag(null);
    this.replyContainer = (LinearLayout) bindings[10];
    this.replyContainer.setTag(null);
    this.countText = (AppTextView) bindings[11];
    this.countText.setTag(null);
    this.totalText = (AppTextView) bindings[12];
    this.totalText.setTag(null);
    this.progressBar2 = (ProgressBar) bindings[15];
    this.progressBar2.setTag(null);
    this.detailFrame = (FrameLayout) bindings[17];
    this.detailFrame.setTag(null);
    this.initialsText = (AppTextView) bindings[2];
    this.initialsText.setTag(null);
    this.avatarImage = (ImageView) bindings[3];
    this.avatarImage.setTag(null);
    this.displayNameText = (AppTextView) bindings[4];
    this.displayNameText.setTag(null);
    this.counterLayout = (LinearLayout) bindings[5];
    this.counterLayout.setTag(null);
    this.emptyLayout = (LinearLayout) bindings[6];
    this.emptyLayout.setTag(null);
    this.deleteText = (AppTextView) bindings[7];
    this.deleteText.setTag(null);
    this.sendText = (AppTextView) bindings[8];
    this.sendText.setTag(null);
    this.footerLayout = (LinearLayout) bindings[9];
    this.footerLayout.setTag(null);
    setRootTag(root);
    // listeners
    primaryClickListener = new ClickListener(this, 1);
    tertiaryClickListener = new ClickListener(this, 3);
    secondaryClickListener = new ClickListener(this, 2);
    invalidateAll();
  }

  /**
   * Sets only 0x200, yet every group mask in executeBindings contains 0x200. For example, 0x200 &
   * 0x301 is nonzero, so a full rebind re-reads and rewrites everything.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 512L;
    }
    requestRebind();
  }

  /**
   * True while any bit is set, including bits set since the last executeBindings cleared the mask.
   */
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
    this.chat = Chat;
    synchronized(this) {
      dirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable app.viewmodel.ComposeViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeLoadingData((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
      case 1 :
        return onChangeTextData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeTotalData((androidx.lifecycle.MutableLiveData<java.math.BigDecimal>) object, fieldId);
      case 3 :
        return onSelectedChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
      case 4 :
        return onChangeSendingData((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
      case 5 :
        return onChangeMessagesData((androidx.lifecycle.MutableLiveData<java.util.List<com.welvalia.welvalia.model.Message>>) object, fieldId);
      case 6 :
        return onChangeSelectedData((androidx.lifecycle.MutableLiveData<java.util.List<com.welvalia.welvalia.model.Message>>) object, fieldId);
    }
    return false;
  }
  /**
   * Local field 3 holds the count from getSmsCount and marks 0x8. A fieldId of 0 signals that the
   * LiveData value itself changed.
   */
  private boolean onSelectedChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelSelected, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTotalData(androidx.lifecycle.MutableLiveData<java.math.BigDecimal> ViewModelTotal, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTextData(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeMessagesData(androidx.lifecycle.MutableLiveData<java.util.List<com.welvalia.welvalia.model.Message>> ViewModelMessages, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSelectedData(androidx.lifecycle.MutableLiveData<java.util.List<com.welvalia.welvalia.model.Message>> ViewModelSelected, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLoadingData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSendingData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSending, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void onClick(int sourceId, View view) {
    switch (sourceId) {
      case 1: {
        ComposeViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.initSelection();
        }
        break;
      }
      case 2: {
        ComposeViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.forwardMessages();
        }
        break;
      }
      case 3: {
        ComposeViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.clearSelection();
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Chat chat = this.chat;
    ComposeViewModel viewModel = this.viewModel;
    String chatName = null;
    String chatInitials = null;
    int avatarImageVisibility = 0;
    int counterLayoutVisibility = 0;
    int progressBarVisibility = 0;
    boolean inputEnabled = false;
    int titleViewVisibility = 0;
    boolean hasSelectedMessages = false;
    int detailFrameVisibility = 0;
    String formattedTotal = null;
    String messageText = null;
    int selectedCount = 0;
    int replyContainerVisibility = 0;
    boolean hasSelectedCount = false;
    int emptyLayoutVisibility = 0;

    // 0x280 means the chat changed or a full rebind is pending.
    if ((dirtyFlags & 0x280L) != 0) {
      if (chat != null) {
        // read chat.getName(context)
        chatName = chat.getName(getRoot().getContext());
        // read chat.getInitials(context)
        chatInitials = chat.getInitials(getRoot().getContext());
      }
      boolean chatInitialsEmpty = false;
      // Null initials, for example when chat is null, count as not empty, so the avatar image is
      // GONE in that case.
      if (chatInitials != null) {
        chatInitialsEmpty = chatInitials.isEmpty();
      }
      if (chatInitialsEmpty) {
        dirtyFlags |= 0x8000000L;
      }
      else {
        dirtyFlags |= 0x4000000L;
      }
      // the avatar image only shows when there are no initials
      avatarImageVisibility = chatInitialsEmpty ? View.VISIBLE : View.GONE;
    }

    // 0x3ff covers every input bit; the inner masks each pair one LiveData bit with 0x300 so that
    // a view model swap or full rebind refreshes them all.
    if ((dirtyFlags & 0x3ffL) != 0) {
      if ((dirtyFlags & 0x301L) != 0) {
        LiveData<Boolean> viewModelLoading = null;
        if (viewModel != null) {
          // read viewModel.getLoadingMessages()
          viewModelLoading = viewModel.getLoadingMessages();
        }
        // Registers this LiveData as local field 0, so a later value change reaches
        // onChangeLoadingData; a null view model registers null.
        updateLiveDataRegistration(0, viewModelLoading);
        // safeUnbox turns a missing or null value into false, so detailFrame defaults to GONE.
        boolean loading = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
        if (loading) {
          dirtyFlags |= 0x20000000L;
        }
        else {
          dirtyFlags |= 0x10000000L;
        }
        detailFrameVisibility = loading ? View.VISIBLE : View.GONE;
      }
      if ((dirtyFlags & 0x302L) != 0) {
        LiveData<String> viewModelText = null;
        if (viewModel != null) {
          // read viewModel.getMessageText()
          viewModelText = viewModel.getMessageText();
        }
        updateLiveDataRegistration(1, viewModelText);
        if (viewModelText != null) {
          messageText = viewModelText.getValue();
        }
        // Both null and "" count as no text, so replyContainer is GONE, for example, while the
        // input is empty.
        boolean hasText = !TextUtils.isEmpty(messageText);
        if (hasText) {
          dirtyFlags |= 0x80000L;
        }
        else {
          dirtyFlags |= 0x40000L;
        }
        replyContainerVisibility = hasText ? View.VISIBLE : View.GONE;
      }
      if ((dirtyFlags & 0x304L) != 0) {
        LiveData<BigDecimal> viewModelTotal = null;
        if (viewModel != null) {
          // read viewModel.getPriceTotal()
          viewModelTotal = viewModel.getPriceTotal();
        }
        updateLiveDataRegistration(2, viewModelTotal);
        // The formatter receives null when there is no view model or no value yet.
        formattedTotal = PriceFormatter.formatPrice(viewModelTotal != null ? viewModelTotal.getValue() : null, getRoot().getContext());
      }
      if ((dirtyFlags & 0x308L) != 0) {
        LiveData<Integer> viewModelSelectedCount = null;
        if (viewModel != null) {
          // read viewModel.getSmsCount()
          viewModelSelectedCount = viewModel.getSmsCount();
        }
        updateLiveDataRegistration(3, viewModelSelectedCount);
        // A null count unboxes to 0, so hasSelectedCount is false and the count text later becomes
        // "".
        selectedCount = ViewDataBinding.safeUnbox(viewModelSelectedCount != null ? viewModelSelectedCount.getValue() : null);
        hasSelectedCount = selectedCount > 0;
        if (hasSelectedCount) {
          dirtyFlags |= 0x20000L;
        }
        else {
          dirtyFlags |= 0x10000L;
        }
      }
      if ((dirtyFlags & 0x310L) != 0) {
        LiveData<Boolean> viewModelSending = null;
        if (viewModel != null) {
          // read viewModel.getSendingFlag()
          viewModelSending = viewModel.getSendingFlag();
        }
        updateLiveDataRegistration(4, viewModelSending);
        // While sending is true, the progress bar shows and both emptyContainer and messageInput
        // are disabled; false reverses both.
        boolean sending = ViewDataBinding.safeUnbox(viewModelSending != null ? viewModelSending.getValue() : null);
        if (sending) {
          dirtyFlags |= 0x8000L;
        }
        else {
          dirtyFlags |= 0x4000L;
        }
        progressBarVisibility = sending ? View.VISIBLE : View.GONE;
        inputEnabled = !sending;
      }
      if ((dirtyFlags & 0x320L) != 0) {
        LiveData<List<Message>> viewModelMessages = null;
        if (viewModel != null) {
          // read viewModel.getMessages()
          viewModelMessages = viewModel.getMessages();
        }
        updateLiveDataRegistration(5, viewModelMessages);
        List<Message> messages = null;
        if (viewModelMessages != null) {
          messages = viewModelMessages.getValue();
        }
        // A null list counts as 0 messages. For example, 0 shows titleView and hides
        // counterLayout, and 4 does the opposite.
        int messageCount = 0;
        if (messages != null) {
          messageCount = messages.size();
        }
        boolean noMessages = messageCount == 0;
        boolean hasMessages = messageCount > 0;
        if (noMessages) {
          dirtyFlags |= 0x800L;
        }
        else {
          dirtyFlags |= 0x400L;
        }
        if (hasMessages) {
          dirtyFlags |= 0x2000L;
        }
        else {
          dirtyFlags |= 0x1000L;
        }
        titleViewVisibility = noMessages ? View.VISIBLE : View.GONE;
        counterLayoutVisibility = hasMessages ? View.VISIBLE : View.GONE;
      }
      // 0x3c0 includes the chat bit because the footer below also depends on the chat's sender
      // number.
      if ((dirtyFlags & 0x3c0L) != 0) {
        LiveData<List<Message>> viewModelSelectedMessages = null;
        if (viewModel != null) {
          // read viewModel.getSelectedMessages()
          viewModelSelectedMessages = viewModel.getSelectedMessages();
        }
        updateLiveDataRegistration(6, viewModelSelectedMessages);
        // Only null-ness of the list is tested, so an empty but non-null list still counts as
        // selected and shows emptyLayout.
        hasSelectedMessages = (viewModelSelectedMessages != null ? viewModelSelectedMessages.getValue() : null) != null;
        if ((dirtyFlags & 0x340L) != 0) {
          if (hasSelectedMessages) {
            dirtyFlags |= 0x200000L;
          }
          else {
            dirtyFlags |= 0x100000L;
          }
        }
        if (hasSelectedMessages) {
          dirtyFlags |= 0x2000000L;
        }
        else {
          dirtyFlags |= 0x1000000L;
        }
        // 0x340 excludes the chat bit, so a chat change alone leaves emptyLayout's visibility
        // untouched.
        if ((dirtyFlags & 0x340L) != 0) {
          emptyLayoutVisibility = hasSelectedMessages ? View.VISIBLE : View.GONE;
        }
      }
    }
    // batch finished

    String countString = (dirtyFlags & 0x20000L) != 0 ? String.valueOf(selectedCount) : null;
    boolean invalidSenderNumber = false;
    // 0x1000000 is set only when the selected list was null in this pass, so the sender number is
    // checked only then; otherwise the footer is already hidden.
    if ((dirtyFlags & 0x1000000L) != 0) {
      Message chatMessage = null;
      if (chat != null) {
        // read chat.getMessage()
        chatMessage = chat.getMessage();
      }
      // A missing chat, message or number, or one that fails to normalize, makes the sender
      // invalid and hides the footer.
      invalidSenderNumber = PhoneUtils.normalizeNumber(chatMessage != null ? chatMessage.getPhoneNumberFrom() : null) == null;
    }
    // When the count was refreshed but is 0, the text becomes "" rather than null; when it was not
    // refreshed, the value is unused because countText is not written.
    if ((dirtyFlags & 0x308L) != 0) {
      if (!hasSelectedCount) {
        countString = "";
      }
    }
    else {
      countString = null;
    }
    int footerLayoutVisibility = 0;
    if ((dirtyFlags & 0x3c0L) != 0) {
      // Example: no selection and a sender number that normalizes gives VISIBLE; either a non-null
      // selection or a bad number gives GONE.
      boolean hideFooter = hasSelectedMessages || invalidSenderNumber;
      if (hideFooter) {
        dirtyFlags |= 0x800000L;
      }
      else {
        dirtyFlags |= 0x400000L;
      }
      footerLayoutVisibility = hideFooter ? View.GONE : View.VISIBLE;
    }

    // The writes below run only for groups whose bits were set, so views of unchanged groups keep
    // their current state.
    if ((dirtyFlags & 0x310L) != 0) {
        this.emptyContainer.setEnabled(inputEnabled);
        this.messageInput.setEnabled(inputEnabled);
        this.progressBar2.setVisibility(progressBarVisibility);
    }
    if ((dirtyFlags & 0x320L) != 0) {
        this.titleView.setVisibility(titleViewVisibility);
        this.counterLayout.setVisibility(counterLayoutVisibility);
    }
    if ((dirtyFlags & 0x302L) != 0) {
        TextViewBindingAdapter.setText(this.messageInput, messageText);
        this.replyContainer.setVisibility(replyContainerVisibility);
    }
    // Listeners and the text watcher are attached only on a full rebind, which the constructor's
    // invalidateAll guarantees once.
    if ((dirtyFlags & 0x200L) != 0) {
        TextViewBindingAdapter.setTextWatcher(this.messageInput, null, null, null, textWatcher);
        this.avatarFrame.setOnClickListener(primaryClickListener);
        this.deleteText.setOnClickListener(secondaryClickListener);
        this.sendText.setOnClickListener(tertiaryClickListener);
    }
    if ((dirtyFlags & 0x308L) != 0) {
        TextViewBindingAdapter.setText(this.countText, countString);
    }
    if ((dirtyFlags & 0x304L) != 0) {
        TextViewBindingAdapter.setText(this.totalText, formattedTotal);
    }
    if ((dirtyFlags & 0x301L) != 0) {
        this.detailFrame.setVisibility(detailFrameVisibility);
    }
    if ((dirtyFlags & 0x280L) != 0) {
        TextViewBindingAdapter.setText(this.initialsText, chatInitials);
        this.avatarImage.setVisibility(avatarImageVisibility);
        TextViewBindingAdapter.setText(this.displayNameText, chatName);
    }
    if ((dirtyFlags & 0x340L) != 0) {
        this.emptyLayout.setVisibility(emptyLayoutVisibility);
    }
    if ((dirtyFlags & 0x3c0L) != 0) {
        this.footerLayout.setVisibility(footerLayoutVisibility);
    }
  }
}
