/*
 * Abstract binding base for a layout whose one exposed view is a LinearLayout container, with a
 * bindable text held in the protected field mText. It declares no setter or getter for that text.
 * Instances come from inflate, which inflates LayoutRes.textContainer through the data-binding
 * library; the three-argument form supplies the default component.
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

public abstract class TextContainerBinding extends ViewDataBinding {

  // fields

  @NonNull
  public final android.widget.LinearLayout container;

  // variable values
  @Bindable
  protected java.lang.String mText;

  protected TextContainerBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
    , @NonNull android.widget.LinearLayout container
  ) {
    // _localFieldCount goes to ViewDataBinding, which sizes its observable-field tracking from it;
    // the container is stored once in a final field.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  @NonNull
  public static TextContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TextContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is not null, the inflated view is added to root; with a
    // null root it is only inflated.
    return (TextContainerBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.textContainer, root, attachToRoot, component);
  }
}
