/*
 * Binds a call bundle item layout, holding a call bundle and a country as bindable state and
 * exposing the title, avatar, name and price views filled from them. A concrete subclass
 * implements the two setters and writes the values into the views. inflate creates the layout and
 * returns its binding.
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
import com.welvalia.welvalia.model.CallBundle;
import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.ui.font.AppTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class CallBundleBinding2 extends ViewDataBinding {
  @Bindable
  protected CallBundle callBundle;

  @Bindable
  protected Country country;

  @NonNull
  public final AppTextView titleText;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final AppTextView nameText;

  @NonNull
  public final AppTextView priceText;

  /**
   * Stores the views found in the inflated layout; the base class keeps the root view and the
   * number of observable fields it watches.
   */
  protected CallBundleBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AppTextView titleText, CircleImageView avatar, AppTextView nameText,
      AppTextView priceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.avatar = avatar;
    this.nameText = nameText;
    this.priceText = priceText;
  }

  public abstract void setCallBundle(@Nullable CallBundle callBundle);

  public abstract void setCountry(@Nullable Country country);

  @NonNull
  public static CallBundleBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates LayoutRes.callBundle through the library and casts the result to this type; root,
   * when given, supplies layout parameters and, with attachToRoot true, receives the view.
   */
  @NonNull
  @Deprecated
  public static CallBundleBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CallBundleBinding2>inflateInternal(inflater, LayoutRes.callBundle, root, attachToRoot, component);
  }
}
