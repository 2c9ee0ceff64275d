/*
 * Holds the check box and root layout of a chat item, together with a bindable ComposeViewModel
 * and Chat whose setters a concrete subclass implements. The static inflate methods build the
 * chatItem layout and return its binding, attached to the given parent only when attachToRoot is
 * true.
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

import com.welvalia.welvalia.model.Chat;

public abstract class ChatItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout rootLayout;

  @Bindable
  protected ComposeViewModel viewModel;

  @Bindable
  protected Chat chat;

  /**
   * Stores views that the subclass has already resolved. _localFieldCount is the number of
   * observable objects that subclass watches.
   */
  protected ChatItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.rootLayout = rootLayout;
  }

  public abstract void setViewModel(@Nullable ComposeViewModel viewModel);

  public abstract void setChat(@Nullable Chat chat);

  @NonNull
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds only because the chatItem layout's binding is a subclass of this type.
    return (ChatItemBinding)inflateInternal(inflater, app.resources.LayoutRes.chatItem, root, attachToRoot, bindingComponent);
  }
}
