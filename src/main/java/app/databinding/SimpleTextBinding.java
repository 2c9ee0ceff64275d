/*
 * Declares a binding that exposes one text view from the simpleText layout and has no bindable
 * inputs or setters. Callers inflate it and set the text on textView directly.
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

/**
 * With no variables, nothing here calls for a rebind from data changes.
 */
public abstract class SimpleTextBinding extends ViewDataBinding {
  @NonNull
  public final AppTextView textView;

  protected SimpleTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  /**
   * Uses the default binding component.
   */
  @NonNull
  public static SimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated()
  @NonNull
  public static SimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root at once.
    return (SimpleTextBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.simpleText, root, attachToRoot, component);
  }
}
