/*
 * Wraps the check box, root layout and message text of an incoming message item. It also declares
 * bindable ComposeViewModel and IncommingMessage values, filled in by a subclass's setters. The
 * static inflate methods create the incomingMessage layout and return this binding, attached to
 * the given parent only when attachToRoot is true.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.ComposeViewModel;

import com.welvalia.welvalia.model.IncommingMessage;
import com.welvalia.welvalia.ui.font.AppTextView;

public abstract class IncomingMessageBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AppTextView messageText;

  @Bindable
  protected ComposeViewModel viewModel;

  @Bindable
  protected IncommingMessage message;

  /**
   * Stores views that the subclass has already resolved. _localFieldCount is the number of
   * observable objects it watches.
   */
  protected IncomingMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, LinearLayout rootLayout, AppTextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.rootLayout = rootLayout;
    this.messageText = messageText;
  }

  public abstract void setViewModel(@Nullable ComposeViewModel viewModel);

  public abstract void setMessage(@Nullable IncommingMessage message);

  @NonNull
  public static IncomingMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncomingMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates incomingMessage and casts the result. The cast holds only because that layout's
    // binding is a subclass of this type.
    return (IncomingMessageBinding)inflateInternal(inflater, app.resources.LayoutRes.incomingMessage, root, attachToRoot, bindingComponent);
  }
}
