package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.SmsBundle;
import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppTextView;

/**
 * Binding for an SMS bundle row: exposes three views, plus two bindable variables, bundle and
 * country, that an implementing subclass reads when it binds.
 */
public abstract class SmsBundleBinding extends ViewDataBinding {
  @NonNull
  public final AppButton actionButton;

  @NonNull
  public final AppTextView nameText;

  @NonNull
  public final AppTextView detailText;

  @Bindable
  protected SmsBundle bundle;

  @Bindable
  protected Country country;

  /**
   * Stores the views the caller has already located; none of them may be null.
   */
  protected SmsBundleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppButton actionButton, AppTextView nameText, AppTextView detailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.nameText = nameText;
    this.detailText = detailText;
  }
}
