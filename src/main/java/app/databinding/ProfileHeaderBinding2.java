/*
 * Binds one string, label, to a header layout. A non-null label makes the details layout VISIBLE
 * and is shown in the title view. A null label hides the details layout with GONE and sets the
 * title text to null. Seven views are found by ID and passed to the RegistrationBinding
 * constructor, while the container, details layout and title view are tagged views kept here.
 * setLabel marks a dirty bit and requests a rebind; executeBindings then applies both view changes
 * together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.IdRes;

import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppTextView;
import com.welvalia.welvalia.ui.view.RegistrationNumberInputView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileHeaderBinding2 extends RegistrationBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // These IDs fill slots 3 to 9; slots 0 to 2 are the tagged container, details layout and title
    // view.
    sViewsWithIds.put(IdRes.header_layout, 3);
    sViewsWithIds.put(IdRes.header_start_view, 4);
    sViewsWithIds.put(IdRes.avatar_image, 5);
    sViewsWithIds.put(IdRes.title_text, 6);
    sViewsWithIds.put(IdRes.icon_image, 7);
    sViewsWithIds.put(IdRes.registration_number_input, 8);
    sViewsWithIds.put(IdRes.action_button, 9);
  }

  // views
  @NonNull
  private final LinearLayout container;

  @NonNull
  private final LinearLayout detailsLayout;

  @NonNull
  private final AppTextView titleView;

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The label is a plain String and is not observed, so only setLabel triggers an update.
    return false;
  }

  // variable setter
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 8 is accepted and routed to setLabel; any other id returns false. A non-String value
    // fails the cast.
    switch(variableId) {
    case 8 :
      setLabel((String) variable);
      break;

    default :
      variableSet = false;
    }

    return variableSet;
  }

  @Override
  public void setLabel(@Nullable String label) {
    this.label = label;
    synchronized(this) {
      // Bit 0x1 falls inside the 0x3 mask that executeBindings tests, so the next pass refreshes
      // both views.
      dirtyFlags |= 0x1L;
    }
    // Id 8 matches the id that setVariable routes here.
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  public ProfileHeaderBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // There are ten slots: three tagged views plus the seven IDs in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludedLayouts, sViewsWithIds));
  }
  private ProfileHeaderBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the RegistrationBinding parameter order, not the slot order. For
    // example, bindings[4] (header_start_view) comes first.
    super(bindingComponent, root, 0
        , (ImageView) bindings[4]
        , (AppTextView) bindings[6]
        , (ImageView) bindings[7]
        , (CircleImageView) bindings[5]
        , (AppButton) bindings[9]
        , (RegistrationNumberInputView) bindings[8]
        , (LinearLayout) bindings[3]
        );
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.detailsLayout = (LinearLayout) bindings[1];
    this.detailsLayout.setTag(null);
    this.titleView = (AppTextView) bindings[2];
    this.titleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 marks the first full pass; it sits inside the 0x3 mask, so every view gets set.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared inside the lock, so a setLabel during this pass sets a
      // new bit and schedules another pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String labelJavaLangObjectNull = null;
    java.lang.String label = this.label;

    int ifLabelNullable8Label42 = 0;

    // For example, setLabel("A") gives flags 0x1 and 0x1 & 0x3 is nonzero, so the details layout
    // becomes VISIBLE with title "A". setLabel(null) makes it GONE with a null title.
    if ((dirtyFlags & 0x3L) != 0) {
      // if label != null
      boolean ifLabelNull0 = false;
      // label != null
      ifLabelNull0 = label != null;
      if((dirtyFlags & 0x3L) != 0) {
        if(ifLabelNull0) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }
      labelJavaLangObjectNull = (label);
      // GONE hides the details layout and gives up its space in the parent layout.
      ifLabelNullable8Label42 = ((ifLabelNull0) ? (View.VISIBLE) : (View.GONE));
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // Visibility and text are applied in the same block, so they always change together.
      this.detailsLayout.setVisibility(ifLabelNullable8Label42);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, labelJavaLangObjectNull);
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;

  /* flag mapping
      flag 0 (0x1L): label
      flag 1 (0x2L): null
      flag 2 (0x4L): label != null ? View.VISIBLE : View.GONE
      flag 3 (0x8L): label != null ? View.VISIBLE : View.GONE
    flag mapping end*/
}
