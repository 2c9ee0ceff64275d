/*
 * Declares the views of a feedback input panel, plus a bindable view model that subclasses receive
 * through setState. The views are close and skip texts, a card, an input field, a notice strip,
 * five rating images and a submit button. inflate creates the panel from LayoutRes.inputPanel with
 * the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppTextView;
import com.welvalia.welvalia.ui.view.NotificationStrip;

import app.resources.LayoutRes;
import app.viewmodel.CallFeedbackViewModel;

public abstract class InputPanelBinding extends ViewDataBinding {
  @NonNull
  public final AppTextView closeView;

  @NonNull
  public final CardView card;

  @NonNull
  public final EditText input;

  @NonNull
  public final AppTextView skipView;

  @NonNull
  public final NotificationStrip notice;

  @NonNull
  public final ImageView rating5;

  @NonNull
  public final ImageView rating4;

  @NonNull
  public final ImageView rating1;

  @NonNull
  public final AppButton submitButton;

  @NonNull
  public final ImageView rating3;

  @NonNull
  public final ImageView rating2;

  /**
   * Holds the view model that implementations of setState assign.
   */
  @Bindable
  protected CallFeedbackViewModel state;

  protected InputPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppTextView closeView, CardView card, EditText input, AppTextView skipView,
      NotificationStrip notice, ImageView rating5, ImageView rating4,
      ImageView rating1, AppButton submitButton, ImageView rating3, ImageView rating2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeView = closeView;
    this.card = card;
    this.input = input;
    this.skipView = skipView;
    this.notice = notice;
    this.rating5 = rating5;
    this.rating4 = rating4;
    this.rating1 = rating1;
    this.submitButton = submitButton;
    this.rating3 = rating3;
    this.rating2 = rating2;
  }

  /**
   * Abstract, so the concrete binding created for the layout decides how the model reaches the
   * views.
   */
  public abstract void setState(@Nullable CallFeedbackViewModel state);

  @NonNull
  public static InputPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InputPanelBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast relies on LayoutRes.inputPanel being a data-binding layout whose binding extends
    // this class. When attachToRoot is true, the inflated view is also added to root.
    return (InputPanelBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.inputPanel, root, attachToRoot, bindingComponent);
  }
}
