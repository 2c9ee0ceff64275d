/*
 * Binds a tariff bundle onto a layout with a title and a grid. setBundle stores the model, marks a
 * dirty bit and requests a rebind. executeBindings then gives the bundle's tariff list to
 * TariffBindings.setTariffs for the grid and sets the title text. No LiveData is observed, so the
 * views change only through setBundle or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.gridlayout.widget.GridLayout;

import com.welvalia.welvalia.model.TariffModel;
import com.welvalia.welvalia.model.TariffsBundleModel;
import com.welvalia.welvalia.ui.font.AppTextView;

import java.util.List;

import app.tariffs.TariffBindings;

public class TariffsBundleBinding extends TariffsBundleBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * With no id map, all three views are found by their binding tags and take slots 0 to 2.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final GridLayout tariffGrid;

  /**
   * Bit 0x1 marks a new bundle and 0x2 a full refresh, and mask 0x3 covers both.
   */
  private long mDirtyFlags = -1L;

  public TariffsBundleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private TariffsBundleBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppTextView) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tariffGrid = (GridLayout) bindings[2];
    this.tariffGrid.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
    // Id 16 routes to setBundle and any other id returns false; a value of another type makes the
    // cast throw.
    if (16 == variableId) {
      setBundle((TariffsBundleModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBundle(@Nullable TariffsBundleModel bundle) {
    this.bundle = bundle;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(16);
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
    String bundleGetTitle = null;
    List<TariffModel> bundleGetTariffs = null;
    TariffsBundleModel bundle = this.bundle;

    if ((dirtyFlags & 0x3L) != 0) {
        // A null bundle sends a null tariff list and a null title, so clearing the bundle still
        // runs the grid and text setters.
        if (bundle != null) {
          // read bundle.tariffs
          bundleGetTariffs = bundle.getTariffs();
          // read bundle.title
          bundleGetTitle = bundle.getTitle();
        }
    }
    // Both views are set on every matching pass, even when only one of the bundle's values
    // differs.
    if ((dirtyFlags & 0x3L) != 0) {
        TariffBindings.setTariffs(this.tariffGrid, bundleGetTariffs);
        TextViewBindingAdapter.setText(this.titleView, bundleGetTitle);
    }
  }
}
