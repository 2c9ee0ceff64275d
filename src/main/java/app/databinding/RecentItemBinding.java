/*
 * Holds the views of one recent-calls row, inflated from LayoutRes.item_recent, for Android Data
 * Binding: a selection checkbox, three rows, two icons and five text fields. It also carries a
 * bindable Recent and a RecentCallsViewModel presenter. A caller inflates the row and passes its
 * Recent and the presenter through setRecent and setPresenter. A concrete subclass must implement
 * those two setters to update the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;
import app.viewmodel.RecentCallsViewModel;

import com.welvalia.welvalia.model.Recent;
import com.welvalia.welvalia.ui.font.AppTextView;

/**
 * Every view is final and set once in the constructor, so a holder can keep this binding and reach
 * the views without searching the view tree on each bind.
 */
public abstract class RecentItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final CheckBox selectBox;

  @NonNull
  public final LinearLayout itemRow;

  @NonNull
  public final LinearLayout detailsRow;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final ImageView iconEnd;

  @NonNull
  public final AppTextView titleText;

  @NonNull
  public final AppTextView subtitleText;

  @NonNull
  public final AppTextView priceText;

  @NonNull
  public final AppTextView dateText;

  @NonNull
  public final AppTextView statusText;

  @Bindable
  protected Recent mRecent;

  @Bindable
  protected RecentCallsViewModel mPresenter;

  /**
   * Takes each view already resolved from the inflated row. The argument order matters, because
   * the types alone would still let the three LinearLayouts or the five AppTextViews be swapped
   * without any compile error.
   */
  protected RecentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout root, CheckBox selectBox, LinearLayout itemRow, LinearLayout detailsRow,
      LinearLayout actionRow, ImageView iconStart, ImageView iconEnd, AppTextView titleText,
      AppTextView subtitleText, AppTextView priceText, AppTextView dateText,
      AppTextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.selectBox = selectBox;
    this.itemRow = itemRow;
    this.detailsRow = detailsRow;
    this.actionRow = actionRow;
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.dateText = dateText;
    this.statusText = statusText;
  }

  public abstract void setRecent(@Nullable Recent recent);

  public abstract void setPresenter(@Nullable RecentCallsViewModel presenter);

  @NonNull
  public static RecentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates LayoutRes.item_recent; with attachToRoot true the row is added to root, with false
    // root only supplies layout parameters.
    return ViewDataBinding.<RecentItemBinding>inflateInternal(inflater, LayoutRes.item_recent, root, attachToRoot, component);
  }
}
