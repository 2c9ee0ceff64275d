/*
 * Declares the shape of the chat registration row binding. It holds the row's views, found by id,
 * and two bindable inputs, a title and an ObservableBoolean checked state, which subclasses render
 * through the abstract setters. The static inflate methods create the binding from the
 * chatRegistration layout resource and cast the result to this type.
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

import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppCheckBox;
import com.welvalia.welvalia.ui.font.AppTextView;
import com.welvalia.welvalia.ui.view.ChatView;
import com.welvalia.welvalia.ui.view.RegistrationNumberInputView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ChatRegistrationBinding extends ViewDataBinding {
  @NonNull
  public final AppCheckBox checkBox;

  @NonNull
  public final AppTextView nameText;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final LinearLayout middleContainer;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final ChatView chatView;

  @NonNull
  public final AppTextView timeText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final AppButton actionButton;

  @NonNull
  public final RegistrationNumberInputView numberInput;

  @NonNull
  public final LinearLayout footerContainer;

  /**
   * Read by subclasses when binding; setTitle is the intended way to change it, so that a rebind
   * is scheduled.
   */
  @Bindable
  protected String title;

  /**
   * Held as an ObservableBoolean so that flipping its value, not just replacing it, can update the
   * views.
   */
  @Bindable
  protected ObservableBoolean checkedState;

  /**
   * Stores the view references the subclass resolved from the inflated layout. _localFieldCount
   * tells the base class how many observable slots the subclass will use.
   */
  protected ChatRegistrationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCheckBox checkBox, AppTextView nameText, ImageView avatarImage, LinearLayout leftContainer,
      LinearLayout middleContainer, LinearLayout rightContainer, ChatView chatView,
      AppTextView timeText, ImageView iconImage, CircleImageView profileImage,
      AppButton actionButton, RegistrationNumberInputView numberInput,
      LinearLayout footerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.nameText = nameText;
    this.avatarImage = avatarImage;
    this.leftContainer = leftContainer;
    this.middleContainer = middleContainer;
    this.rightContainer = rightContainer;
    this.chatView = chatView;
    this.timeText = timeText;
    this.iconImage = iconImage;
    this.profileImage = profileImage;
    this.actionButton = actionButton;
    this.numberInput = numberInput;
    this.footerContainer = footerContainer;
  }

  public abstract void setTitle(@Nullable String title);

  /**
   * The parameter is named checked, but the implementation stores it in checkedState and observes
   * it.
   */
  public abstract void setChecked(@Nullable ObservableBoolean checked);

  /**
   * Passes the default binding component to the four-argument overload.
   */
  @NonNull
  public static ChatRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated()
  @NonNull
  public static ChatRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through. When false, root only supplies layout parameters and the
    // caller must add the view itself.
    return (ChatRegistrationBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.chatRegistration, root, attachToRoot, component);
  }
}
