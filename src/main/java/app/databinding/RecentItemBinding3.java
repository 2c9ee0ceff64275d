/*
 * Declares the recent-item row binding: eight views found in the item_contact_recent layout and
 * one bindable Recent input set through the abstract setRecent. The two inflate methods differ
 * only in whether the caller supplies the binding component; the short one uses the default.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutRes;

import com.welvalia.welvalia.model.Recent;
import com.welvalia.welvalia.ui.font.AppTextView;

public abstract class RecentItemBinding3 extends ViewDataBinding {
  @NonNull
  public final LinearLayout topRow;

  @NonNull
  public final LinearLayout middleRow;

  @NonNull
  public final LinearLayout bottomRow;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final AppTextView nameText;

  @NonNull
  public final AppTextView timeText;

  @NonNull
  public final AppTextView messageText;

  @NonNull
  public final AppTextView countText;

  /**
   * Subclasses read this when binding. setRecent is meant to update it and schedule a rebind.
   */
  @Bindable
  protected Recent recent;

  /**
   * Receives view references already resolved by a subclass and stores them as public final fields
   * for direct access.
   */
  protected RecentItemBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout topRow, LinearLayout middleRow, LinearLayout bottomRow, ImageView avatarImage,
      AppTextView nameText, AppTextView timeText, AppTextView messageText,
      AppTextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topRow = topRow;
    this.middleRow = middleRow;
    this.bottomRow = bottomRow;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.timeText = timeText;
    this.messageText = messageText;
    this.countText = countText;
  }

  /**
   * Accepts null; how a null Recent is rendered is left to the implementation.
   */
  public abstract void setRecent(@Nullable Recent recent);

  @NonNull
  public static RecentItemBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated()
  @NonNull
  public static RecentItemBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only while LayoutRes.item_contact_recent maps to a subclass of this type.
    return (RecentItemBinding3)ViewDataBinding.inflateInternal(inflater, LayoutRes.item_contact_recent, root, attachToRoot, component);
  }
}
