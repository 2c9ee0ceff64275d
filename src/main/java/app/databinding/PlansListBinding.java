/*
 * Concrete binding that maps the plans card layout onto RecyclerCardBinding. The constructor finds
 * five views and passes the button, card, image, title and list to the parent. It declares no
 * bindable variables, and executeBindings only clears the dirty flag that invalidateAll set, so no
 * view content is written here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.IdRes;

import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppTextView;

public class PlansListBinding extends RecyclerCardBinding  {

    @Nullable
    private static final IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(IdRes.plansTitle, 1);
        VIEW_IDS.put(IdRes.plansImage, 2);
        VIEW_IDS.put(IdRes.plansList, 3);
        VIEW_IDS.put(IdRes.plansButton, 4);
    }

    // dirty flag
    private  long dirtyFlags = -1L;

    public PlansListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root card at 0 plus the four ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    private PlansListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to the parent's parameter order: button 4, card 0, image 2, title 1,
        // list 3.
        super(bindingComponent, root, 0
            , (AppButton) bindings[4]
            , (CardView) bindings[0]
            , (ImageView) bindings[2]
            , (AppTextView) bindings[1]
            , (RecyclerView) bindings[3]
            );
        // card is the root view here. Its tag is cleared before setRootTag marks the root with
        // this binding.
        this.card.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit this binding uses.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means the pass from invalidateAll has not run yet.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so no field change triggers a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so clearing the flag is the whole pass.
            this.dirtyFlags = 0;
        }
    }
}
