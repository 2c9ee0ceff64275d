/*
 * Fills an SMS plan card from two inputs: an SmsPlan gives the title, the remaining-SMS text and
 * the validity text, and a Country gives a name and a flag image. Bit 1 marks a plan change, 2 a
 * country change and 4 a full refresh. Mask 5 rewrites the three plan texts and mask 6 the country
 * views, so changing one input leaves the other input's views untouched.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.resources.IdRes;

import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.SmsPlan;
import com.welvalia.welvalia.ui.font.AppTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class SmsPlanItemBinding extends SmsPlanBinding2 {

    /**
     * The plan details layout and the plan image are located by id, in slots 6 and 7.
     */
    @Nullable
    private static final SparseIntArray viewIdsArray = new SparseIntArray();

    static {
        viewIdsArray.put(IdRes.planDetailsLayout, 6);
        viewIdsArray.put(IdRes.planImage, 7);
    }

    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final AppTextView nameView;
    @NonNull
    private final CircleImageView flagView;
    @NonNull
    private final AppTextView smsLeftView;
    @NonNull
    private final AppTextView validForView;

    private long dirtyFlags = -1;

    public SmsPlanItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 the scroll view, 1 the title, 2 the remaining SMS, 3 the country name, 4
        // the flag, 5 the validity text, and 6 and 7 for the id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 8, includedLayouts, viewIdsArray));
    }

    private SmsPlanItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is tracked, so onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
                , (ImageView) bindings[7]
                , (AppTextView) bindings[1]
                , (LinearLayout) bindings[6]);

        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.smsLeftView = (AppTextView) bindings[2];
        this.smsLeftView.setTag(null);
        this.nameView = (AppTextView) bindings[3];
        this.nameView.setTag(null);
        this.flagView = (CircleImageView) bindings[4];
        this.flagView.setTag(null);
        this.validForView = (AppTextView) bindings[5];
        this.validForView.setTag(null);
        this.mTitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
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
    protected void executeBindings() {
        // The flags are read and zeroed under the lock so a setter running during the pass keeps
        // its bit for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String flagName = null;
        String validForValue = null;
        String title = null;
        String smsLeft = null;
        int resId = 0;
        SmsPlan smsPlan = this.mSmsPlan;
        Country country = this.mCountry;


        if ((dirtyFlags & 5L) != 0) {
            // A null plan leaves all three texts null, and the views then show no text.
            if (smsPlan != null) {
                validForValue = smsPlan.getValidFor();
                title = smsPlan.getTitle();
                smsLeft = smsPlan.getSmsLeft();
            }
        }
        if ((dirtyFlags & 6L) != 0) {
            // A null country gives no name and a flag resource id of 0.
            if (country != null) {
                flagName = country.getName();
                resId = country.getResId();
            }
        }
        // batch finished
        if ((dirtyFlags & 5L) != 0) {
            TextViewBindingAdapter.setText(this.smsLeftView, smsLeft);
            TextViewBindingAdapter.setText(this.validForView, validForValue);
            TextViewBindingAdapter.setText(this.mTitleView, title);
        }
        if ((dirtyFlags & 6L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, flagName);
            this.flagView.setImageResource(resId);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone satisfies both masks, so the next pass fills every view.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // variable ids of the generated BR class
        switch (variableId) {
            // Id 16 is the plan and id 5 the country; any other id returns false.
            case 16:
                setSmsPlan((SmsPlan) variable);
                return true;
            case 5:
                setCountry((Country) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setSmsPlan(@Nullable SmsPlan smsPlan) {
        this.mSmsPlan = smsPlan;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setCountry(@Nullable Country country) {
        this.mCountry = country;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
}
