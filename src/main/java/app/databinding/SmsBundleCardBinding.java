/*
 * Binds an SmsBundle and a Country to a card of text views, a flag image and a discount row. Each
 * setter records a dirty bit and asks for a rebind. executeBindings later takes and clears all the
 * bits at once, reads the bundle and the country, and writes only the views whose inputs changed.
 * Bit 0x1 marks the bundle, 0x2 the country and 0x4 a full refresh, so mask 0x5 selects the bundle
 * views and 0x6 the country views.
 */
package app.databinding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.BindingAdapters;
import app.resources.IdRes;
import app.resources.ResourceIds;

import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.SmsBundle;
import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class SmsBundleCardBinding extends SmsBundleBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Lists the views found by id instead of by binding tag. The bundle button lands in slot
        // 12 of the 13-slot bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes.bundleButton, 12);
    }

    @NonNull
    private final CardView cardView;
    @NonNull
    private final AppTextView priceView;
    @NonNull
    private final AppTextView periodView;
    @NonNull
    private final AppTextView discountView;
    @NonNull
    private final AppTextView amountView;
    @NonNull
    private final AppTextView countryNameView;
    @NonNull
    private final CircleImageView flagView;
    @NonNull
    private final AppTextView validForView;
    @NonNull
    private final AppTextView finalPriceView;
    @NonNull
    private final LinearLayout discountLayout;
    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to the
     * full-refresh bit, so the first pass writes every view.
     */
    private long dirtyFlags = -1L;

    public SmsBundleCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings walks the view tree and fills a 13-slot array, one slot per view, which the
        // private constructor then casts into fields.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 13, includes, sViewsWithIds));
    }

    private SmsBundleCardBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots 12, 7 and 1 are handed to the superclass, which stores the views that the
        // inherited detailText and nameText fields later refer to.
        super(bindingComponent, view, 0
                , (AppButton) bindings[12]
                , (AppTextView) bindings[7]
                , (AppTextView) bindings[1]);
        // Clearing each mapped view's tag removes the binding marker the layout left on it.
        this.detailText.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.priceView = (AppTextView) bindings[10];
        this.priceView.setTag(null);
        this.periodView = (AppTextView) bindings[11];
        this.periodView.setTag(null);
        this.discountView = (AppTextView) bindings[2];
        this.discountView.setTag(null);
        this.amountView = (AppTextView) bindings[3];
        this.amountView.setTag(null);
        this.countryNameView = (AppTextView) bindings[4];
        this.countryNameView.setTag(null);
        this.flagView = (CircleImageView) bindings[5];
        this.flagView.setTag(null);
        this.validForView = (AppTextView) bindings[6];
        this.validForView.setTag(null);
        this.finalPriceView = (AppTextView) bindings[8];
        this.finalPriceView.setTag(null);
        this.discountLayout = (LinearLayout) bindings[9];
        this.discountLayout.setTag(null);
        this.nameText.setTag(null);
        // Stores this binding on the root view so the library can find it from that view later.
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Notifies observers of property id 5 and schedules a pass that refreshes only the country
     * name and flag, because bit 0x2 lies outside mask 0x5.
     */
    public void setCountry(@Nullable Country value) {
        this.country = value;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Bit 0x1 lies in mask 0x5 but not in 0x6, so the next pass rebuilds every text, price and
     * visibility taken from the bundle and leaves the country views alone.
     */
    public void setSmsBundle(@Nullable SmsBundle value) {
        this.bundle = value;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids other than 16 and 5 return false, telling the caller this layout has no such
        // variable. A value of the wrong type fails the cast.
        if (16 == variableId) {
            setSmsBundle((SmsBundle) variable);
        } else if (5 == variableId) {
            setCountry((Country) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags instead of adding to them. Bit 0x4 alone is enough because it
            // falls in both the 0x5 and the 0x6 mask.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because this binding observes no fields, so a field change never calls for
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying the flags and zeroing them in one locked step means a setter called during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SmsBundle smsBundle = this.bundle;
        Country country = this.country;
        String validFor = null;
        String price = null;
        Spanned description = null;
        int discountVisibility = 0;
        int finalPriceVisibility = 0;
        String discountText = null;
        String finalPriceText = null;
        String periodText = null;
        String title = null;
        String amount = null;
        String countryName = null;
        int flagResId = 0;

        // With a null bundle the defaults stand: no discount, 0 percent and null strings. The
        // discount row is hidden, the final price view is shown, and the null texts are still
        // written to the views.
        if ((dirtyFlags & 0x5L) != 0) {
            boolean hasDiscount = false;
            int discountPercents = 0;
            String finalPrice = null;

            if (smsBundle != null) {
                hasDiscount = smsBundle.hasDiscount();
                discountPercents = smsBundle.getDiscountPercents();
                validFor = smsBundle.getValidFor();
                price = smsBundle.getPrice(getRoot().getContext());
                title = smsBundle.getTitle();
                amount = smsBundle.getAmount();
                description = smsBundle.getDescription(getRoot().getContext());
                finalPrice = smsBundle.getFinalPrice(getRoot().getContext());
            }

            if ((dirtyFlags & 0x5L) != 0) {
                if (hasDiscount) {
                    dirtyFlags |= 0x10L | 0x40L;
                } else {
                    dirtyFlags |= 0x8L | 0x20L;
                }
            }

            // the discount views are shown only with a discount, the final price view only without one
            finalPriceVisibility = hasDiscount ? View.GONE : View.VISIBLE;
            discountVisibility = hasDiscount ? View.VISIBLE : View.GONE;
            // The percentage is formatted even when the discount is hidden. For a bundle with 15
            // percent off, the format receives 15, the discount view and row become visible and
            // the final price view is gone.
            discountText = this.discountView.getResources().getString(ResourceIds.discountPercentsFormat, Integer.valueOf(discountPercents));
            finalPriceText = this.finalPriceView.getResources().getString(ResourceIds.finalPriceFormat, finalPrice);
            periodText = this.periodView.getResources().getString(ResourceIds.pricePerPeriodFormat, finalPrice);
        }
        // Country views change only when the country is set or a full refresh runs. A null country
        // keeps the name null and the flag id 0, and those values are still written below.
        if ((dirtyFlags & 0x6L) != 0 && country != null) {
            countryName = country.getName();
            flagResId = country.getResId();
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.detailText, description);
            TextViewBindingAdapter.setText(this.priceView, price);
            TextViewBindingAdapter.setText(this.periodView, periodText);
            TextViewBindingAdapter.setText(this.discountView, discountText);
            this.discountView.setVisibility(discountVisibility);
            TextViewBindingAdapter.setText(this.amountView, amount);
            TextViewBindingAdapter.setText(this.validForView, validFor);
            TextViewBindingAdapter.setText(this.finalPriceView, finalPriceText);
            this.finalPriceView.setVisibility(finalPriceVisibility);
            this.discountLayout.setVisibility(discountVisibility);
            TextViewBindingAdapter.setText(this.nameText, title);
        }
        // flag 0x4 is only set by invalidateAll
        if ((dirtyFlags & 0x4L) != 0) {
            // Strike-through on the price view is applied on the full refresh and is not touched
            // again by later setter calls.
            BindingAdapters.setStrikeThrough(this.priceView, true);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.countryNameView, countryName);
            this.flagView.setImageResource(flagResId);
        }
    }
}
