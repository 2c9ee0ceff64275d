/*
 * Describes the chat screen's layout binding as an abstract data-binding base: it holds nine views
 * as public final fields and declares three bindable variables (a view model, an observable send
 * flag and the message text), whose setters a subclass must supply. Callers get an instance
 * through inflate, which asks the data-binding library to inflate LayoutRes.chatFragment and casts
 * the result. Values then go in through the setters, and the getters only return whatever the
 * protected fields hold.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;

public abstract class ChatFragmentBinding extends ViewDataBinding {

  // fields

  @NonNull
  public final android.widget.ImageView attachImage;

  @NonNull
  public final com.welvalia.welvalia.ui.view.ChatView chatView;

  @NonNull
  public final com.welvalia.welvalia.ui.font.AppTextView titleText;

  @NonNull
  public final android.widget.LinearLayout inputLayout;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText messageInput;

  @NonNull
  public final de.hdodenhof.circleimageview.CircleImageView avatarImage;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText nameInput;

  @NonNull
  public final com.welvalia.welvalia.ui.font.AppButton sendButton;

  @NonNull
  public final android.widget.LinearLayout actionLayout;

  // variable values
  @Bindable
  protected app.viewmodel.AuthViewModel chat;
  /**
   * Null until setSendEnabled runs. The getter hands back this same instance, so a caller can flip
   * it with set() instead of passing a new object to the setter.
   */
  @Bindable
  protected androidx.databinding.ObservableBoolean sendEnabled;
  @Bindable
  protected java.lang.String messageText;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its observable-field tracking
   * from it. Each view argument is a view already located in the inflated layout, and it is stored
   * once, because the fields are final.
   */
  protected ChatFragmentBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
    , @NonNull android.widget.ImageView attachImage
    , @NonNull com.welvalia.welvalia.ui.view.ChatView chatView
    , @NonNull com.welvalia.welvalia.ui.font.AppTextView titleText
    , @NonNull android.widget.LinearLayout inputLayout
    , @NonNull com.google.android.material.textfield.TextInputEditText messageInput
    , @NonNull de.hdodenhof.circleimageview.CircleImageView avatarImage
    , @NonNull com.google.android.material.textfield.TextInputEditText nameInput
    , @NonNull com.welvalia.welvalia.ui.font.AppButton sendButton
    , @NonNull android.widget.LinearLayout actionLayout
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachImage = attachImage;
    this.chatView = chatView;
    this.titleText = titleText;
    this.inputLayout = inputLayout;
    this.messageInput = messageInput;
    this.avatarImage = avatarImage;
    this.nameInput = nameInput;
    this.sendButton = sendButton;
    this.actionLayout = actionLayout;
  }

  @NonNull
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default binding component, which is null unless the app registered one
    // through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, the inflated view is added to root only when attachToRoot is true
    // and root is not null; with a null root it is only inflated.
    return (ChatFragmentBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.chatFragment, root, attachToRoot, component);
  }

  //setters
  public abstract void setChat(@Nullable app.viewmodel.AuthViewModel Chat);
  /**
   * Subclasses implement these; null is accepted for every variable.
   */
  public abstract void setSendEnabled(@Nullable androidx.databinding.ObservableBoolean SendEnabled);
  public abstract void setMessageText(@Nullable java.lang.String MessageText);

  @Nullable
  public app.viewmodel.AuthViewModel getChat() {
    return chat;
  }

  @Nullable
  public java.lang.String getMessageText() {
    return messageText;
  }

  @Nullable
  public androidx.databinding.ObservableBoolean getSendEnabled() {
    return sendEnabled;
  }
}
