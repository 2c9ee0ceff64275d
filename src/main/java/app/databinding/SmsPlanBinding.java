/*
 * Binds an SMS plan card: a plan drives its text fields and an urgency style, and a country drives
 * a flag image and a name. setPlan and setCountry store into superclass fields, set dirty bits and
 * request a rebind. executeBindings then snapshots the bits and refreshes only the views whose
 * values changed. A plan with fewer than three days left gets the urgent color on its days-left
 * text and the urgent background on a frame. Nothing is observed, so updates come only from the
 * setters or invalidateAll.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.resources.ColorRes;
import app.resources.DrawableRes;
import app.resources.IdRes;
import app.resources.ResourceIds;
import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.SmsPlan;
import com.welvalia.welvalia.ui.font.AppTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class SmsPlanBinding extends SmsPlanCardBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only the description needs an id; the other bound views carry binding tags and take slots 0
    // to 6 of the eight-slot array.
    sViewsWithIds.put(IdRes.smsPlanDescription, 7);
  }

  // views
  @NonNull
  private final CardView mboundView0;

  @NonNull
  private final AppTextView mboundView3;

  @NonNull
  private final FrameLayout mboundView4;

  @NonNull
  private final AppTextView mboundView5;

  /**
   * Bit 0x1 marks a new plan, 0x2 a new country and 0x4 a full refresh; the constructor's
   * invalidateAll sets 0x4.
   */
  private long mDirtyFlags = -1L;

  public SmsPlanBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private SmsPlanBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppTextView) bindings[6]
        , (CircleImageView) bindings[2]
        , (AppTextView) bindings[1]
        , (AppTextView) bindings[7]
        );
    this.titleView.setTag(null);
    this.flagView.setTag(null);
    this.mboundView0 = (CardView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView3 = (AppTextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (FrameLayout) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (AppTextView) bindings[5];
    this.mboundView5.setTag(null);
    this.priceView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 16 routes to setPlan and id 5 to setCountry, and other ids return false.
    if (16 == variableId) {
      setPlan((SmsPlan) variable);
    }
    else if (5 == variableId) {
      setCountry((Country) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPlan(@Nullable SmsPlan plan) {
    this.plan = plan;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }
  @Override
  public void setCountry(@Nullable Country country) {
    this.country = country;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String planSmsLeft = null;
    String planTitle = null;
    boolean planDaysLeft3 = false;
    long planDaysLeft = 0;
    String mboundView5Value = null;
    int mboundView5AndroidColorColorUrgentColorNormal = 0;
    Drawable mboundView4Background = null;
    String countryName = null;
    int countryResId = 0;
    SmsPlan plan = this.plan;
    Country country = this.country;

    // Mask 0x5 means a new plan or a full refresh.
    if ((dirtyFlags & 0x5L) != 0) {
        // With a null plan the texts stay null and daysLeft stays 0. That counts as fewer than
        // three days, so the urgent style is chosen.
        if (plan != null) {
          // read plan.title
          planTitle = plan.getTitle();
          // read plan.smsLeft
          planSmsLeft = plan.getSmsLeft();
          // read plan.daysLeft
          planDaysLeft = plan.getDaysLeft();
        }

        // read plan.daysLeft < 3
        planDaysLeft3 = planDaysLeft < 3;
        // Formats the days-left string with daysLeft boxed as a Long argument; for example, 5 days
        // passes 5 to the resource's format.
        mboundView5Value = mboundView5.getResources().getString(ResourceIds.smsPlanDaysLeft, Long.valueOf(planDaysLeft));
    if((dirtyFlags & 0x5L) != 0) {
      if(planDaysLeft3) {
              // These bits are recorded only in the local copy; nothing later reads them.
              dirtyFlags |= 0x10L | 0x40L;
      }
      else {
              dirtyFlags |= 0x8L | 0x20L;
      }
    }

        // fewer than 3 days left switches the plan to the urgent color and background
        mboundView5AndroidColorColorUrgentColorNormal = getColorFromResource(mboundView5, planDaysLeft3 ? ColorRes.colorUrgent : ColorRes.colorNormal);
        // For example, daysLeft 2 picks colorUrgent and backgroundUrgent, while daysLeft 3 picks
        // the normal pair because the test is strictly less than three.
        mboundView4Background = AppCompatResources.getDrawable(mboundView4.getContext(), planDaysLeft3 ? DrawableRes.backgroundUrgent : DrawableRes.backgroundNormal);
    }
    // Mask 0x6 means a new country or a full refresh; a null country leaves resource id 0 and a
    // null name.
    if ((dirtyFlags & 0x6L) != 0) {
        if (country != null) {
          // read country.name
          countryName = country.getName();
          // read country.resId
          countryResId = country.getResId();
        }
    }
    if ((dirtyFlags & 0x5L) != 0) {
        // titleView gets the plan's sms-left text and priceView gets its title, as read above.
        TextViewBindingAdapter.setText(this.titleView, planSmsLeft);
        ViewBindingAdapter.setBackground(this.mboundView4, mboundView4Background);
        this.mboundView5.setTextColor(mboundView5AndroidColorColorUrgentColorNormal);
        TextViewBindingAdapter.setText(this.mboundView5, mboundView5Value);
        TextViewBindingAdapter.setText(this.priceView, planTitle);
    }
    // For example, setCountry alone leaves 0x2, so only the flag and the country name update and
    // the plan views keep their values.
    if ((dirtyFlags & 0x6L) != 0) {
        this.flagView.setImageResource(countryResId);
        TextViewBindingAdapter.setText(this.mboundView3, countryName);
    }
  }
}
