/*
 * Binds a rate model and a country to a card showing a country image and name plus subtitle,
 * price, validity and description text. Each setter records its own dirty bit and requests a
 * rebind. executeBindings snapshots and clears the bits under the instance lock and only updates
 * the views whose source changed. Country data goes to the image and the name view held by the
 * base class. Rate data goes to the four text views, and the validity and description views are
 * hidden when their text is missing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.RateModel;
import com.welvalia.welvalia.ui.font.AppTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * RateItemBinding2 - Data Binding Generator Class
 */
public class RateItemBinding2 extends RateItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final CardView cardView;
    @NonNull
    private final CircleImageView imageView;
    /**
     * Bit 1 marks the rate changed, bit 2 the country, bit 4 a full refresh; starting at -1 sets
     * all bits so the first pass refreshes everything.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final AppTextView subtitleView;
    @NonNull
    private final AppTextView priceView;
    @NonNull
    private final AppTextView validForView;
    @NonNull
    private final AppTextView descriptionView;

    public RateItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 mapped views arrive ordered card, image, country name, subtitle, price, validity,
        // description, matching the indices read in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * Marks bit 2 and notifies id 5, so only the country image and name are refreshed unless other
     * bits are pending.
     */
    public void setCountry(@Nullable Country Country) {
        this.country = Country;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Stored in the base class field rate; marks bit 1 and notifies id 16, which is also the id
     * setVariable maps here.
     */
    public void setRateModel(@Nullable RateModel RateModel) {
        this.rate = RateModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        RateModel RateModel;
        String price;
        String subtitle;
        Country Country;
        String description;
        String validFor;
        int imageRes;
        int validForVisibility =  0;
        long dirtyFlags;
        // Flags are read and reset atomically, so a setter running mid-pass leaves its bit for the
        // next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        RateModel = this.rate;
        Country = this.country;
        int descriptionVisibility12 = 0;
         description = null;
         validFor = null;
         price = null;
         subtitle = null;
         imageRes = 0;
         String mCountryName = null;
        // Mask 5 matches the rate bit or the full-refresh bit; with a null rate all four strings
        // stay null, so every rate view gets null text.
        if ((dirtyFlags & 5) != 0) {
            if (RateModel != null) {
                validFor = RateModel.getValidFor();
                price = RateModel.getPrice();
                subtitle = RateModel.getSubtitle();
                description = RateModel.getDescription();
            }
            boolean hasValidFor = validFor != null;
            boolean hasDescription = description != null;
            if ((dirtyFlags & 5) != 0) {
                dirtyFlags |= hasValidFor ? 64 : 32;
            }
            if ((dirtyFlags & 5) != 0) {
                dirtyFlags |= hasDescription ? 16 : 8;
            }
            // 0 is View.VISIBLE and 8 is View.GONE; for example a rate whose getValidFor returns
            // null yields 8, removing that row from the layout, while a non-null description keeps
            // its view visible.
            validForVisibility = hasValidFor ? 0 : 8;
            descriptionVisibility12 = hasDescription ? 0 : 8;
        }
        // Mask 6 matches the country bit or the full-refresh bit; a null country leaves the name
        // null and the image resource 0.
        if ((dirtyFlags & 6) != 0) {
            if (Country != null) {
                mCountryName = Country.getName();
                imageRes = Country.getResId();
            }
        }
        if ((dirtyFlags & 6) != 0) {
            this.imageView.setImageResource(imageRes);
            // text is the name view passed to the superclass constructor from objects[2].
            TextViewBindingAdapter.setText(this.text, mCountryName);
        }
        if ((dirtyFlags & 5) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
            TextViewBindingAdapter.setText(this.priceView, price);
            TextViewBindingAdapter.setText(this.validForView, validFor);
            this.validForView.setVisibility(validForVisibility);
            TextViewBindingAdapter.setText(this.descriptionView, description);
            this.descriptionView.setVisibility(descriptionVisibility12);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0 ? true : false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 4 sets only the full-refresh bit, which satisfies both masks 5 and 6, so
            // all views update.
            this.mDirtyFlags = 4;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        boolean variableSet = true;
        // Id 16 routes to the rate setter and id 5 to the country setter; any other id returns
        // false without changing state.
        if (16 == variableId) {
            setRateModel((RateModel) object);
        } else if (5 != variableId) {
            variableSet = false;
        } else {
            setCountry((Country) object);
        }
        return variableSet;
    }

    private RateItemBinding2(DataBindingComponent component, View root, Object[] objects) {
        // objects[2] becomes the base class's text view, so it is not stored locally but its tag
        // is cleared below with the others.
        super(component, root, 0, (AppTextView) objects[2]);
        this.cardView = (CardView) objects[0];
        this.cardView.setTag(null);
        this.imageView = (CircleImageView) objects[1];
        this.imageView.setTag(null);
        this.subtitleView = (AppTextView) objects[3];
        this.subtitleView.setTag(null);
        this.priceView = (AppTextView) objects[4];
        this.priceView.setTag(null);
        this.validForView = (AppTextView) objects[5];
        this.validForView.setTag(null);
        this.descriptionView = (AppTextView) objects[6];
        this.descriptionView.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
