/*
 * Declares the binding for a card layout holding a title, an icon, an action button and a
 * RecyclerView, and exposes those views and the card itself as public final fields set once by the
 * constructor. It declares no bindable values. Its inflate methods inflate the recycler card
 * layout resource, with the three-argument form passing DataBindingUtil's default component to the
 * four-argument form.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutRes;

import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppTextView;

public abstract class RecyclerCardBinding extends ViewDataBinding {
  @NonNull
  public final AppButton actionButton;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppTextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Receives each view already mapped by a subclass; because the fields are final, the views
   * cannot be replaced after construction.
   */
  protected RecyclerCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppButton actionButton, CardView card, ImageView icon, AppTextView titleText,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.card = card;
    this.icon = icon;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static RecyclerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecyclerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it, cast to this
    // type.
    return ViewDataBinding.<RecyclerCardBinding>inflateInternal(inflater, LayoutRes.recycler_card, root, attachToRoot, component);
  }
}
