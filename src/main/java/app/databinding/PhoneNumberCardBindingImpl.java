/*
 * Builds the concrete phone number card binding. mapBindings fills a five-slot array: slot 0 holds
 * the CardView root and slots 1 to 4 hold the views listed in sViewsWithIds. The typed setters and
 * setVariable store a phone number or a country, but executeBindings only clears the dirty flags
 * and writes nothing to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.IdRes;

import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.RentPhoneNumber;
import com.welvalia.welvalia.ui.font.AppTextView;

public class PhoneNumberCardBindingImpl extends PhoneNumberCardBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot numbers must match the indexes cast in the private constructor: 4 becomes nameText, 1
    // avatar, 2 actionLayout and 3 detailText.
    sViewsWithIds.put(IdRes.avatar, 1);
    sViewsWithIds.put(IdRes.action_layout, 2);
    sViewsWithIds.put(IdRes.detail_text, 3);
    sViewsWithIds.put(IdRes.name_text, 4);
  }

  private long dirtyFlags = -1L;

  public PhoneNumberCardBindingImpl(@Nullable DataBindingComponent component,
      @NonNull View view) {
    this(component, view, mapBindings(component, view, 5, sIncludes, sViewsWithIds));
  }

  private PhoneNumberCardBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
    // The root occupies slot 0 and is passed up as card, so clearing card's tag below clears the
    // root's mapping tag.
    super(component, view, 0, (AppTextView) bindings[4], (ImageView) bindings[1], (CardView) bindings[0], (LinearLayout) bindings[2], (AppTextView) bindings[3]);
    this.card.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  /**
   * Stores the reference only, with no dirty bit and no rebind request.
   */
  public void setPhoneNumber(@Nullable RentPhoneNumber phoneNumber) {
    this.mPhoneNumber = phoneNumber;
  }

  public void setCountry(@Nullable Country country) {
    this.mCountry = country;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Ids 16 and 5 are the ids PhoneNumberDetailBindingImpl dispatches to its own setPhoneNumber
    // and setCountry. An unknown id returns false and changes nothing, and a value of the wrong
    // type throws at the cast.
    if (16 == variableId) {
      setPhoneNumber((RentPhoneNumber) variable);
    } else if (5 == variableId) {
      setCountry((Country) variable);
    } else {
      return false;
    }
    return true;
  }
}
