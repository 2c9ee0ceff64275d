/*
 * Declares an abstract binding for the chat input layout that holds its eight views and three
 * bindable values: a loading flag, a hint and an AuthViewModel. Callers create it through inflate,
 * and a concrete subclass implements the setters that store values and trigger rebinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;
import app.viewmodel.AuthViewModel;

import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppTextView;
import com.welvalia.welvalia.ui.view.AppPinView;
import com.welvalia.welvalia.ui.view.ChatView;

public abstract class ChatInputBinding3 extends ViewDataBinding {
  @NonNull
  public final ImageView sendIcon;

  @NonNull
  public final AppButton cancelButton;

  @NonNull
  public final AppButton sendButton;

  @NonNull
  public final ChatView chatView;

  @NonNull
  public final AppPinView pinView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final AppTextView titleView;

  @NonNull
  public final LinearLayout actionBar;

  @Bindable
  protected ObservableBoolean loading;

  @Bindable
  protected String hint;

  @Bindable
  protected AuthViewModel viewModel;

  /**
   * Receives the already located views from the subclass and keeps them as public final fields for
   * direct access by callers.
   */
  protected ChatInputBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView sendIcon, AppButton cancelButton, AppButton sendButton, ChatView chatView,
      AppPinView pinView, LinearLayout bottomBar, AppTextView titleView, LinearLayout actionBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sendIcon = sendIcon;
    this.cancelButton = cancelButton;
    this.sendButton = sendButton;
    this.chatView = chatView;
    this.pinView = pinView;
    this.bottomBar = bottomBar;
    this.titleView = titleView;
    this.actionBar = actionBar;
  }

  /**
   * Uses the default DataBindingComponent and the chatInput layout. With attachToParent false, the
   * returned root is not added to parent.
   */
  @NonNull
  public static ChatInputBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatInputBinding3 inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
   // inflateInternal inflates the layout and returns its binding cast to this type.
   return ViewDataBinding
            .<ChatInputBinding3>inflateInternal(inflater, LayoutRes.chatInput, parent, attachToParent, component);
  }

  /**
   * Implemented by the subclass; only hint has a getter here.
   */
  public abstract void setLoading(@Nullable ObservableBoolean loading);

  public abstract void setHint(@Nullable String hint);

  public abstract void setViewModel(@Nullable AuthViewModel viewModel);

  @Nullable
  public String getHint() {
    return hint;
  }
}
