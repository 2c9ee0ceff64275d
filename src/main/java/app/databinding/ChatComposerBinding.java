/*
 * Declares the typed view fields and the bindable variables of the chat composer layout, and
 * leaves the variable setters to a concrete subclass. The constructor only stores views that the
 * subclass has already resolved from the inflated layout. The static inflate methods create the
 * view tree and its binding in one call. Callers then reach views through the public final fields
 * and push data in through the three setters.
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

import app.viewmodel.AuthViewModel;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppCheckBox;
import com.welvalia.welvalia.ui.font.AppTextView;
import com.welvalia.welvalia.ui.view.ChatView;

public abstract class ChatComposerBinding extends ViewDataBinding {
  @NonNull
  public final AppCheckBox checkBox;

  @NonNull
  public final AppTextView titleText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ChatView chatView;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final AppButton sendButton;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final LinearLayout actionLayout;

  /**
   * Bindable state assigned by the subclass setters and read back each time the bindings run.
   */
  @Bindable
  protected String subtitle;

  @Bindable
  protected AuthViewModel viewModel;

  /**
   * Held as an observable flag: the subclass registers for its changes, so flipping its value
   * refreshes the views without calling the setter again.
   */
  @Bindable
  protected ObservableBoolean chatVisible;

  /**
   * _localFieldCount tells the base class how many observable objects the subclass watches.
   */
  protected ChatComposerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCheckBox checkBox, AppTextView titleText, ImageView imageView, LinearLayout headerLayout,
      LinearLayout bodyLayout, LinearLayout footerLayout, ChatView chatView,
      TextInputEditText inputField, AppButton sendButton, TextInputLayout inputLayout,
      LinearLayout actionLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.titleText = titleText;
    this.imageView = imageView;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.footerLayout = footerLayout;
    this.chatView = chatView;
    this.inputField = inputField;
    this.sendButton = sendButton;
    this.inputLayout = inputLayout;
    this.actionLayout = actionLayout;
  }

  public abstract void setSubtitle(@Nullable String subtitle);

  public abstract void setViewModel(@Nullable AuthViewModel viewModel);

  public abstract void setChatVisible(@Nullable ObservableBoolean chatVisible);

  @NonNull
  public static ChatComposerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the application-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatComposerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates the chatComposer layout and casts the result. The cast holds only because that
    // layout's binding is a subclass of this type.
    return (ChatComposerBinding)inflateInternal(inflater, app.resources.LayoutRes.chatComposer, root, attachToRoot, bindingComponent);
  }
}
