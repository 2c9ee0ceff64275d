/*
 * Implements the phone number detail binding. mapBindings fills a fourteen-slot array: slot 0 is
 * the ScrollView root, slots 11 to 13 come from sViewsWithIds, and the constructor casts the
 * remaining slots by index. Each setter stores its value, ORs one bit into dirtyFlags, notifies
 * listeners of the property and requests a rebind. executeBindings then takes and clears the flags
 * under the lock and updates only the views whose inputs changed. The phone number drives texts,
 * visibilities and both switches, the label joins it in choosing the voip text, and the country
 * sets the name and the flag image.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.resources.IdRes;
import app.resources.ResourceIds;

import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.RentPhoneNumber;
import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PhoneNumberDetailBindingImpl extends PhoneNumberDetailBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The constructor reads slot 11 as contentLayout, 12 as icon and 13 as actionButton, so these
    // numbers must stay in step with its casts.
    sViewsWithIds.put(IdRes.content_layout, 11);
    sViewsWithIds.put(IdRes.icon, 12);
    sViewsWithIds.put(IdRes.action_button, 13);
  }

  @NonNull
  private final ScrollView scrollView;

  @NonNull
  private final AppTextView voipText;

  @NonNull
  private final AppTextView incompleteText;

  @NonNull
  private final AppTextView phoneNumberText;

  @NonNull
  private final AppTextView countryNameText;

  @NonNull
  private final CircleImageView countryFlag;

  @NonNull
  private final AppTextView daysLeftText;

  @NonNull
  private final LinearLayout notSubscribedLayout;

  // Bits 0x1, 0x2, 0x4: phone number, country, label changed; 0x8: invalidate all.
  private long dirtyFlags = -1L;

  public PhoneNumberDetailBindingImpl(@Nullable DataBindingComponent component,
      @NonNull View view) {
    this(component, view, mapBindings(component, view, 14, sIncludes, sViewsWithIds));
  }

  private PhoneNumberDetailBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
    // Slot 7 is the subscribe switch, slot 9 the voip switch and slot 1 the title; their tags are
    // cleared further down, along with those of the privately held views.
    super(component, view, 0, (ImageView) bindings[12], (AppButton) bindings[13], (Switch) bindings[7], (AppTextView) bindings[1], (LinearLayout) bindings[11], (Switch) bindings[9]);
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.voipText = (AppTextView) bindings[10];
    this.voipText.setTag(null);
    this.incompleteText = (AppTextView) bindings[2];
    this.incompleteText.setTag(null);
    this.phoneNumberText = (AppTextView) bindings[3];
    this.phoneNumberText.setTag(null);
    this.countryNameText = (AppTextView) bindings[4];
    this.countryNameText.setTag(null);
    this.countryFlag = (CircleImageView) bindings[5];
    this.countryFlag.setTag(null);
    this.daysLeftText = (AppTextView) bindings[6];
    this.daysLeftText.setTag(null);
    this.notSubscribedLayout = (LinearLayout) bindings[8];
    this.notSubscribedLayout.setTag(null);
    this.subscribeSwitch.setTag(null);
    this.titleText.setTag(null);
    this.voipSwitch.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public void setPhoneNumber(@Nullable RentPhoneNumber phoneNumber) {
    // Stores the value before setting bit 1 under the lock. A rebind that has already taken the
    // flags either reads the new value or leaves the bit set for the next pass.
    this.mPhoneNumber = phoneNumber;
    synchronized (this) {
      this.dirtyFlags |= 1L;
    }
    // 16 is the id setVariable dispatches to this setter, so observers hear of the change under
    // that same id.
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  public void setCountry(@Nullable Country country) {
    this.mCountry = country;
    synchronized (this) {
      this.dirtyFlags |= 2L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public void setLabel(@Nullable String label) {
    // Sets bit 4, which lies inside the 0xd mask in executeBindings, so a label change alone
    // recomputes and rewrites only the voip text.
    this.mLabel = label;
    synchronized (this) {
      this.dirtyFlags |= 4L;
    }
    notifyPropertyChanged(19);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Copies and zeroes the flags in one locked step, so a setter that runs during the rebind sets
    // a fresh bit and triggers another pass rather than being lost.
    long dirtyFlagsLocal;
    synchronized (this) {
      dirtyFlagsLocal = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Each field is read once into a local, so every view in this pass uses the same value of it.
    RentPhoneNumber phoneNumber = this.mPhoneNumber;
    Country country = this.mCountry;
    String label = this.mLabel;
    // These defaults stand when a block is skipped or the phone number is null: false, null, and
    // 0, which is View.VISIBLE.
    boolean hasVoipCall = false;
    String number = null;
    boolean subscribed = false;
    String title = null;
    String daysLeftString = null;
    int incompleteVisibility = 0;
    int numberVisibility = 0;
    int notSubscribedVisibility = 0;
    // 0xd covers bits 1, 4 and 8, meaning a phone number change, a label change or invalidateAll.
    // With a null phone number, hasVoipCall stays false.
    if ((dirtyFlagsLocal & 0xdL) != 0) {
      if (phoneNumber != null) {
        hasVoipCall = phoneNumber.hasVoipCall();
      }
      if ((dirtyFlagsLocal & 0xdL) != 0) {
        // Bit 0x10 records the no-voip-call case, and that bit later selects the disabled voip
        // text.
        if (hasVoipCall) {
          dirtyFlagsLocal |= 0x20L;
        } else {
          dirtyFlagsLocal |= 0x10L;
        }
      }
      // 0x9 means a phone number change or invalidateAll. A label change alone skips this block,
      // and the views fed by it are written below under the same mask, so they keep their current
      // values.
      if ((dirtyFlagsLocal & 0x9L) != 0) {
        boolean completed = false;
        long daysLeft = 0L;
        if (phoneNumber != null) {
          number = phoneNumber.getPhoneNumber();
          subscribed = phoneNumber.isSubscribed();
          title = phoneNumber.getTitle();
          completed = phoneNumber.isCompleted();
          daysLeft = phoneNumber.getDaysLeft();
        }
        if ((dirtyFlagsLocal & 0x9L) != 0) {
          if (completed) {
            dirtyFlagsLocal |= 128L | 2048L;
          } else {
            dirtyFlagsLocal |= 64L | 1024L;
          }
        }
        boolean notSubscribed = !subscribed;
        // 8 is View.GONE and 0 is View.VISIBLE. A completed number gives 8 and 0, hiding the
        // incomplete text and showing the number; an incomplete one gives the reverse.
        incompleteVisibility = completed ? 8 : 0;
        numberVisibility = completed ? 0 : 8;
        // Formatted even when the phone number is null, in which case daysLeft is 0 and 0 is
        // passed to the format string.
        daysLeftString = daysLeftText.getResources().getString(ResourceIds.days_left, Long.valueOf(daysLeft));
        if ((dirtyFlagsLocal & 0x9L) != 0) {
          if (notSubscribed) {
            dirtyFlagsLocal |= 512L;
          } else {
            dirtyFlagsLocal |= 256L;
          }
        }
        // The not-subscribed layout is visible when isSubscribed is false or the phone number is
        // null.
        notSubscribedVisibility = notSubscribed ? 0 : 8;
      }
    }
    int resId = 0;
    String name = null;
    // 0xa means a country change or invalidateAll; a null country leaves the name null and the
    // image resource 0.
    if ((dirtyFlagsLocal & 0xaL) != 0) {
      if (country != null) {
        name = country.getName();
        resId = country.getResId();
      }
    }
    // Worked case: after setLabel alone, for a number without a voip call, the flags are 4 and
    // 0x10 is added. voipString becomes the disabled text formatted with the label, and the 0xd
    // branch leaves it alone because hasVoipCall is false. With a voip call, 0x10 is never set and
    // the enabled text, which takes no label, is used instead.
    String voipString = null;
    if ((dirtyFlagsLocal & 0x10L) != 0) {
      voipString = voipText.getResources().getString(ResourceIds.voip_call_disabled, label);
    }
    if ((dirtyFlagsLocal & 0xdL) != 0) {
      if (hasVoipCall) {
        voipString = voipText.getResources().getString(ResourceIds.voip_call_enabled);
      }
    } else {
      // When none of bits 1, 4 or 8 is set, the 0xd check below also skips the write, so the voip
      // view keeps its text.
      voipString = null;
    }
    if ((dirtyFlagsLocal & 0xdL) != 0) {
      TextViewBindingAdapter.setText(voipText, voipString);
    }
    // Both switches follow the phone number: subscribeSwitch follows isSubscribed and voipSwitch
    // follows hasVoipCall.
    if ((dirtyFlagsLocal & 0x9L) != 0) {
      incompleteText.setVisibility(incompleteVisibility);
      TextViewBindingAdapter.setText(phoneNumberText, number);
      phoneNumberText.setVisibility(numberVisibility);
      TextViewBindingAdapter.setText(daysLeftText, daysLeftString);
      notSubscribedLayout.setVisibility(notSubscribedVisibility);
      CompoundButtonBindingAdapter.setChecked(subscribeSwitch, subscribed);
      TextViewBindingAdapter.setText(titleText, title);
      CompoundButtonBindingAdapter.setChecked(voipSwitch, hasVoipCall);
    }
    if ((dirtyFlagsLocal & 0xaL) != 0) {
      TextViewBindingAdapter.setText(countryNameText, name);
      // Passes the country's resource id straight to the image view, so getResId must name a
      // drawable; 0 comes from a null country.
      countryFlag.setImageResource(resId);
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
      // Each of the 0xd, 0x9 and 0xa masks includes 8, so the next pass refreshes every bound
      // view.
      this.dirtyFlags = 8;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Each id calls its matching setter, so values set this way also mark dirty bits and request a
    // rebind. A value of the wrong type throws at the cast.
    if (16 == variableId) {
      setPhoneNumber((RentPhoneNumber) variable);
    } else if (5 == variableId) {
      setCountry((Country) variable);
    } else if (19 == variableId) {
      setLabel((String) variable);
    } else {
      return false;
    }
    return true;
  }
}
