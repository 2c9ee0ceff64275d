/*
 * Declares the binding for a layout with a single text view, which it exposes as a public final
 * field. Its inflate methods inflate the single text layout resource, using DataBindingUtil's
 * default component unless a component is passed in.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;

import com.welvalia.welvalia.ui.font.AppTextView;

public abstract class SingleTextBinding extends ViewDataBinding {
  @NonNull
  public final AppTextView textView;

  protected SingleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  @NonNull
  public static SingleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form called with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SingleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SingleTextBinding>inflateInternal(inflater, LayoutRes.single_text, root, attachToRoot, component);
  }
}
