/*
 * Abstract base for a tariff bundle binding. It exposes the title view and holds the @Bindable
 * bundle, which each subclass sets through its own setBundle and then pushes to its views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welvalia.welvalia.model.TariffsBundleModel;
import com.welvalia.welvalia.ui.font.AppTextView;

public abstract class TariffsBundleBaseBinding extends ViewDataBinding {
  @NonNull
  public final AppTextView titleView;

  @Bindable
  protected TariffsBundleModel bundle;

  protected TariffsBundleBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }

  public abstract void setBundle(@Nullable TariffsBundleModel bundle);
}
