/*
 * Binds a rate-bundle card from three inputs: a pack holding a regular bundle and an optional
 * annual bundle, the bundle currently selected, and a country. Each input has its own setter,
 * which ORs in a dirty bit and requests a rebind. executeBindings snapshots the bits, recomputes
 * only the values whose inputs changed, and writes them to views found once in the constructor.
 * The pack drives the prices, the discount captions and the visibility of the annual grid, footer,
 * info block and subtitle. Selection highlights compare the selected bundle with the pack's two
 * bundles, and the country drives the name and flag.
 */
package app.databinding;

import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.gridlayout.widget.GridLayout;

import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.RateBundle;
import com.welvalia.welvalia.model.RateBundlePack;
import com.welvalia.welvalia.ui.font.AppTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import app.binding.BindingAdapters;
import app.resources.ColorRes;
import app.resources.ResourceIds;

public class RateBundleBinding2 extends RateBundleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * Low bits record pending inputs: 0x1 pack, 0x2 selected bundle, 0x4 country, 0x8 full
     * refresh. executeBindings tests them through combined masks, e.g. 0x9 is pack-or-full, 0xa is
     * selection-or-full, 0xb is pack, selection or full, and 0xc is country-or-full. Starting at
     * -1 keeps hasPendingBindings true until the constructor's invalidateAll replaces the value
     * with 0x8.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.cardview.widget.CardView cardView;
    @NonNull
    private final View divider;
    @NonNull
    private final GridLayout priceGrid;
    @NonNull
    private final AppTextView bundleTitle;
    @NonNull
    private final AppTextView priceView;
    @NonNull
    private final AppTextView strikePriceView;
    @NonNull
    private final AppTextView monthlyPriceView;
    @NonNull
    private final ImageView checkIcon;
    @NonNull
    private final View separator;
    @NonNull
    private final AppTextView discountView;
    @NonNull
    private final AppTextView unitView;
    @NonNull
    private final AppTextView annualPriceView;
    @NonNull
    private final AppTextView annualFinalView;
    @NonNull
    private final AppTextView monthlyView;
    @NonNull
    private final ImageView annualCheckIcon;
    @NonNull
    private final LinearLayout infoLayout;
    @NonNull
    private final AppTextView extraPriceView;
    @NonNull
    private final AppTextView finalPriceView;
    @NonNull
    private final AppTextView infoTextView;
    @NonNull
    private final AppTextView nameView;
    @NonNull
    private final CircleImageView flagImage2;
    @NonNull
    private final View footerDivider;
    @NonNull
    private final LinearLayout footerLayout;
    @NonNull
    private final AppTextView validForView;

    public RateBundleBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 30 views by layout index. Six of them (indices 12, 19, 29, 9, 25 and
        // 1) are passed to the superclass's fields and the rest are stored here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private RateBundleBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[19]
            , (com.welvalia.welvalia.ui.font.AppButton) bindings[29]
            , (com.welvalia.welvalia.ui.font.AppTextView) bindings[9]
            , (com.welvalia.welvalia.ui.font.AppTextView) bindings[25]
            , (com.welvalia.welvalia.ui.font.AppTextView) bindings[1]
            );
        this.detailsContainer.setTag(null);
        this.actionContainer.setTag(null);
        this.submitButton.setTag(null);
        this.titleText.setTag(null);
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.divider = (View) bindings[10];
        this.divider.setTag(null);
        this.priceGrid = (GridLayout) bindings[11];
        this.priceGrid.setTag(null);
        this.bundleTitle = (com.welvalia.welvalia.ui.font.AppTextView) bindings[13];
        this.bundleTitle.setTag(null);
        this.priceView = (com.welvalia.welvalia.ui.font.AppTextView) bindings[14];
        this.priceView.setTag(null);
        this.strikePriceView = (com.welvalia.welvalia.ui.font.AppTextView) bindings[15];
        this.strikePriceView.setTag(null);
        this.monthlyPriceView = (com.welvalia.welvalia.ui.font.AppTextView) bindings[16];
        this.monthlyPriceView.setTag(null);
        this.checkIcon = (android.widget.ImageView) bindings[17];
        this.checkIcon.setTag(null);
        this.separator = (View) bindings[18];
        this.separator.setTag(null);
        this.discountView = (com.welvalia.welvalia.ui.font.AppTextView) bindings[2];
        this.discountView.setTag(null);
        this.unitView = (com.welvalia.welvalia.ui.font.AppTextView) bindings[20];
        this.unitView.setTag(null);
        this.annualPriceView = (com.welvalia.welvalia.ui.font.AppTextView) bindings[21];
        this.annualPriceView.setTag(null);
        this.annualFinalView = (com.welvalia.welvalia.ui.font.AppTextView) bindings[22];
        this.annualFinalView.setTag(null);
        this.monthlyView = (com.welvalia.welvalia.ui.font.AppTextView) bindings[23];
        this.monthlyView.setTag(null);
        this.annualCheckIcon = (android.widget.ImageView) bindings[24];
        this.annualCheckIcon.setTag(null);
        this.infoLayout = (LinearLayout) bindings[26];
        this.infoLayout.setTag(null);
        this.extraPriceView = (com.welvalia.welvalia.ui.font.AppTextView) bindings[27];
        this.extraPriceView.setTag(null);
        this.finalPriceView = (com.welvalia.welvalia.ui.font.AppTextView) bindings[28];
        this.finalPriceView.setTag(null);
        this.infoTextView = (com.welvalia.welvalia.ui.font.AppTextView) bindings[3];
        this.infoTextView.setTag(null);
        this.nameView = (com.welvalia.welvalia.ui.font.AppTextView) bindings[4];
        this.nameView.setTag(null);
        this.flagImage2 = (de.hdodenhof.circleimageview.CircleImageView) bindings[5];
        this.flagImage2.setTag(null);
        this.footerDivider = (View) bindings[6];
        this.footerDivider.setTag(null);
        this.footerLayout = (LinearLayout) bindings[7];
        this.footerLayout.setTag(null);
        this.validForView = (com.welvalia.welvalia.ui.font.AppTextView) bindings[8];
        this.validForView.setTag(null);
        this.subtitleText.setTag(null);
        this.priceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone satisfies every mask in executeBindings and is also the only bit that
                // applies the constant view settings.
                mDirtyFlags = 0x8L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field-change callbacks never mark anything
        // dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 16, 22 and 5 select pack, selected bundle and country; an unknown id returns false
        // and changes nothing.
        if (16 == variableId) {
            setRateBundlePack((RateBundlePack) variable);
        }
        else if (22 == variableId) {
            setRateBundle((RateBundle) variable);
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
    public void setRateBundlePack(@Nullable RateBundlePack RateBundlePack) {
        this.rateBundlePack = RateBundlePack;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Each setter notifies its own property id and then requests a rebind; all view work is
        // deferred to executeBindings.
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setRateBundle(@Nullable RateBundle RateBundle) {
        this.rateBundle = RateBundle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setCountry(@Nullable Country Country) {
        this.country = Country;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under the lock, so a setter that runs meanwhile re-marks
            // the binding for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each input is read once, so every value derived in this pass comes from the same
        // objects.
        RateBundlePack rateBundlePack = this.rateBundlePack;
        RateBundle rateBundle = this.rateBundle;
        Country country = this.country;
        RateBundle rateBundleBundle = null;
        RateBundle rateBundleAnnualBundle = null;
        java.lang.String rateBundlePackTitle = null;
        boolean rateBundlePackUnlimited = false;
        boolean rateBundlePackNoAnnual = false;
        java.lang.String discountCaption = null;
        int discountVisibility = 0;
        int priceGridVisibility = 0;
        int footerVisibility = 0;
        java.lang.String rateBundleValidFor = null;
        boolean rateBundleHasDiscount = false;
        java.lang.String bundlePrice = null;
        java.lang.String finalPrice = null;
        boolean hasBundle = false;
        boolean hasAnnualBundle = false;
        java.lang.String annualFinalPrice = null;
        java.lang.String annualPrice = null;
        java.lang.String annualFinalPricePerMonthCaption = null;
        int strikePriceVisibility = 0;
        int priceColor = 0;
        java.lang.String finalPriceCaption = null;
        java.lang.String subtitleCaption = null;
        int detailsContainerVisibility = 0;
        int actionContainerVisibility = 0;
        int annualStrikePriceVisibility = 0;
        int annualPriceColor = 0;
        boolean rateBundleSelected = false;
        boolean annualRateBundleSelected = false;
        int checkIconVisibility = 0;
        int annualCheckIconVisibility = 0;
        Spanned rateBundleExtraInfo = null;
        boolean rateBundleNotNull = false;
        int extraInfoVisibility = 0;
        java.lang.String countryName = null;
        int countryResId = 0;
        int infoLayoutVisibility = 0;
        int separatorVisibility = 0;
        boolean subtitleVisible = false;
        java.lang.String priceCaption = null;
        java.lang.String unlimitedText = null;
        java.lang.String infoText = null;
        java.lang.String originalPriceCaption = null;
        java.lang.String monthlyPriceCaption = null;
        int subtitleVisibility = 0;

        // Everything derived from the pack or the selection lives in this block; a change to the
        // country alone skips it.
        if ((dirtyFlags & 0xbL) != 0) {
            // Prices, captions and pack-level visibility depend only on the pack, so a
            // selection-only change skips them.
            if ((dirtyFlags & 0x9L) != 0) {
                boolean rateBundlePackHasDiscount = false;
                int rateBundlePackDiscountPercents = 0;
                boolean rateBundlePackHasAnnual = false;
                // With a null pack every value keeps its default: no discount, no annual bundle,
                // not unlimited, null title. As a result the price grid hides and the footer
                // shows.
                if (rateBundlePack != null) {
                    // read rateBundlePack.hasDiscount()
                    rateBundlePackHasDiscount = rateBundlePack.hasDiscount();
                    // read rateBundlePack.discountPercents
                    rateBundlePackDiscountPercents = rateBundlePack.getDiscountPercents();
                    // read rateBundlePack.hasAnnual()
                    rateBundlePackHasAnnual = rateBundlePack.hasAnnual();
                    // read rateBundlePack.unlimited
                    rateBundlePackUnlimited = rateBundlePack.isUnlimited();
                    // read rateBundlePack.title
                    rateBundlePackTitle = rateBundlePack.getTitle();
                }
                // The higher bits ORed into the local copy only record which side of a condition
                // was taken, and some are tested further down to decide which optional strings to
                // compute. They never reach mDirtyFlags, which was already cleared.
                if ((dirtyFlags & 0x9L) != 0) {
                    if (rateBundlePackHasDiscount) {
                        dirtyFlags |= 0x800000000L;
                    } else {
                        dirtyFlags |= 0x400000000L;
                    }
                }
                if ((dirtyFlags & 0x9L) != 0) {
                    if (rateBundlePackHasAnnual) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
                // An unlimited pack sets 0x20000000000, which later reads unlimitedText; otherwise
                // 0x10000000000 later reads infoText.
                if ((dirtyFlags & 0x9L) != 0) {
                    if (rateBundlePackUnlimited) {
                        dirtyFlags |= 0x20000000000L;
                    } else {
                        dirtyFlags |= 0x10000000000L;
                    }
                }
                // read rateBundlePack.hasDiscount() ? View.VISIBLE : View.GONE
                discountVisibility = rateBundlePackHasDiscount ? View.VISIBLE : View.GONE;
                // Formatted whether or not there is a discount, e.g. with 0 percent for a null
                // pack; discountVisibility hides the view when hasDiscount is false.
                discountCaption = discountView.getResources().getString(ResourceIds.discount_percent, rateBundlePackDiscountPercents);
                // read !rateBundlePack.hasAnnual()
                rateBundlePackNoAnnual = !rateBundlePackHasAnnual;
                // read rateBundlePack.hasAnnual() ? View.VISIBLE : View.GONE
                priceGridVisibility = rateBundlePackHasAnnual ? View.VISIBLE : View.GONE;
                if ((dirtyFlags & 0x9L) != 0) {
                    if (rateBundlePackNoAnnual) {
                        // 0x800000 is set only when the pack has no annual bundle, and it lets a
                        // later block derive subtitle visibility from the regular bundle's
                        // discount.
                        dirtyFlags |= 0x80L | 0x800L | 0x800000L;
                    } else {
                        dirtyFlags |= 0x40L | 0x400L | 0x400000L;
                    }
                }
                // read !rateBundlePack.hasAnnual() ? View.VISIBLE : View.GONE
                footerVisibility = rateBundlePackNoAnnual ? View.VISIBLE : View.GONE;
            }
            // Read whenever the pack or the selection changes, not only under 0x9, because the
            // selection comparison below needs both bundles even when only setRateBundle ran.
            if (rateBundlePack != null) {
                // read rateBundlePack.bundle
                rateBundleBundle = rateBundlePack.getBundle();
                // read rateBundlePack.annualBundle
                rateBundleAnnualBundle = rateBundlePack.getAnnualBundle();
            }
            if ((dirtyFlags & 0x9L) != 0) {
                // Without a regular bundle there is no validity text, no discount and no price,
                // and the details container hides.
                if (rateBundleBundle != null) {
                    // read rateBundlePack.bundle.validFor
                    rateBundleValidFor = rateBundleBundle.getValidFor();
                    // read rateBundlePack.bundle.hasDiscount()
                    rateBundleHasDiscount = rateBundleBundle.hasDiscount();
                    // read rateBundlePack.bundle.price
                    bundlePrice = rateBundleBundle.getPrice(getRoot().getContext());
                    // read rateBundlePack.bundle.finalPrice
                    finalPrice = rateBundleBundle.getFinalPrice(getRoot().getContext());
                }
                if ((dirtyFlags & 0x9L) != 0) {
                    if (rateBundleHasDiscount) {
                        // A discount on the regular bundle selects which captions get formatted
                        // later. With a discount, 0x8000000 formats the final_price caption and
                        // 0x200000000000 the original_price caption; without one, 0x100000000000
                        // formats the price_per_period caption.
                        dirtyFlags |= 0x80000L | 0x8000000L | 0x200000000L | 0x200000000000L;
                    } else {
                        dirtyFlags |= 0x40000L | 0x4000000L | 0x100000000L | 0x100000000000L;
                    }
                }
                // read rateBundlePack.bundle != null
                hasBundle = rateBundleBundle != null;
                // read rateBundlePack.annualBundle != null
                hasAnnualBundle = rateBundleAnnualBundle != null;
                if ((dirtyFlags & 0x9L) != 0) {
                    if (hasBundle) {
                        dirtyFlags |= 0x200000L | 0x20000000L;
                    } else {
                        dirtyFlags |= 0x100000L | 0x10000000L;
                    }
                }
                if ((dirtyFlags & 0x9L) != 0) {
                    if (hasAnnualBundle) {
                        dirtyFlags |= 0x80000000000L;
                    } else {
                        dirtyFlags |= 0x40000000000L;
                    }
                }
                boolean rateBundleAnnualHasDiscount = false;
                java.lang.String annualFinalPricePerMonth = null;
                // Without an annual bundle its prices and per-month value stay null and its
                // strike-through view hides.
                if (rateBundleAnnualBundle != null) {
                    // read rateBundlePack.annualBundle.finalPrice
                    annualFinalPrice = rateBundleAnnualBundle.getFinalPrice(getRoot().getContext());
                    // read rateBundlePack.annualBundle.price
                    annualPrice = rateBundleAnnualBundle.getPrice(getRoot().getContext());
                    // read rateBundlePack.annualBundle.hasDiscount()
                    rateBundleAnnualHasDiscount = rateBundleAnnualBundle.hasDiscount();
                    // read rateBundlePack.annualBundle.finalPricePerMonth
                    annualFinalPricePerMonth = rateBundleAnnualBundle.getFinalPricePerMonth(getRoot().getContext());
                }
                if ((dirtyFlags & 0x9L) != 0) {
                    if (rateBundleAnnualHasDiscount) {
                        dirtyFlags |= 0x200L | 0x2000000000L;
                    } else {
                        dirtyFlags |= 0x100L | 0x1000000000L;
                    }
                }
                strikePriceVisibility = rateBundleHasDiscount ? View.VISIBLE : View.GONE;
                // getColorFromResource resolves the color through the view's context. A discounted
                // bundle gets the discount color; otherwise, including when there is no bundle,
                // the regular color is used.
                priceColor = getColorFromResource(priceView, rateBundleHasDiscount ? ColorRes.discount_price : ColorRes.regular_price);
                finalPriceCaption = finalPriceView.getResources().getString(ResourceIds.final_price, finalPrice);
                // This caption and finalPriceCaption both format the same finalPrice, which is
                // null when the pack has no regular bundle.
                subtitleCaption = subtitleText.getResources().getString(ResourceIds.price_per_period, finalPrice);
                detailsContainerVisibility = hasBundle ? View.VISIBLE : View.GONE;
                actionContainerVisibility = hasAnnualBundle ? View.VISIBLE : View.GONE;
                annualStrikePriceVisibility = rateBundleAnnualHasDiscount ? View.VISIBLE : View.GONE;
                annualPriceColor = getColorFromResource(annualPriceView, rateBundleAnnualHasDiscount ? ColorRes.discount_price : ColorRes.regular_price);
                annualFinalPricePerMonthCaption = monthlyView.getResources().getString(ResourceIds.price_per_period, annualFinalPricePerMonth);
            }
            // read rateBundlePack.bundle == rateBundle
            rateBundleSelected = rateBundle == rateBundleBundle;
            // read rateBundlePack.annualBundle == rateBundle
            annualRateBundleSelected = rateBundle == rateBundleAnnualBundle;
            if ((dirtyFlags & 0xbL) != 0) {
                if (rateBundleSelected) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (annualRateBundleSelected) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            // INVISIBLE rather than GONE keeps the icon's space in the layout while it is hidden.
            checkIconVisibility = rateBundleSelected ? View.VISIBLE : View.INVISIBLE;
            annualCheckIconVisibility = annualRateBundleSelected ? View.VISIBLE : View.INVISIBLE;
            // Extra info, the divider and the submit button depend only on the selected bundle, so
            // a change to the pack alone skips this part.
            if ((dirtyFlags & 0xaL) != 0) {
                boolean rateBundleHasExtraInfo = false;
                if (rateBundle != null) {
                    // read rateBundle.hasExtraInfo()
                    rateBundleHasExtraInfo = rateBundle.hasExtraInfo();
                    // read rateBundle.extraInfo
                    rateBundleExtraInfo = rateBundle.getExtraInfo();
                }
                if ((dirtyFlags & 0xaL) != 0) {
                    if (rateBundleHasExtraInfo) {
                        dirtyFlags |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x40000000L;
                    }
                }
                // read rateBundle != null
                rateBundleNotNull = rateBundle != null;
                extraInfoVisibility = rateBundleHasExtraInfo ? View.VISIBLE : View.GONE;
            }
        }
        // A null country leaves the name null and the flag resource id at 0.
        if ((dirtyFlags & 0xcL) != 0 && country != null) {
            // read country.name
            countryName = country.getName();
            // read country.resId
            countryResId = country.getResId();
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // the info layout only shows for a discounted bundle without an annual option
            boolean showInfoLayout = rateBundlePackNoAnnual && rateBundleHasDiscount;
            // Clearing hasAnnualBundle when there is no regular bundle shows the separator only
            // when both bundles exist. actionContainerVisibility was computed earlier from the
            // uncleared value, so the annual container can still show on its own.
            if (!hasBundle) {
                hasAnnualBundle = false;
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (showInfoLayout) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (hasAnnualBundle) {
                    dirtyFlags |= 0x8000000000L;
                } else {
                    dirtyFlags |= 0x4000000000L;
                }
            }
            infoLayoutVisibility = showInfoLayout ? View.VISIBLE : View.GONE;
            separatorVisibility = hasAnnualBundle ? View.VISIBLE : View.GONE;
        }
        // Example: a pack without an annual bundle and an undiscounted bundle set 0x800000, giving
        // subtitleVisible true; a discounted bundle gives false. When 0x800000 is clear the value
        // stays false.
        if ((dirtyFlags & 0x800000L) != 0) {
            subtitleVisible = !rateBundleHasDiscount;
        }
        // unlimitedText is read only for an unlimited pack and infoText only otherwise; the merge
        // below puts unlimitedText into infoText for unlimited packs.
        if ((dirtyFlags & 0x20000000000L) != 0 && rateBundlePack != null) {
            // read rateBundlePack.unlimitedText
            unlimitedText = rateBundlePack.getUnlimitedText();
        }
        if ((dirtyFlags & 0x10000000000L) != 0 && rateBundlePack != null) {
            // read rateBundlePack.infoText
            infoText = rateBundlePack.getInfoText();
        }
        // Only a discounted bundle gets the formatted final_price caption; otherwise the merge
        // below uses the raw finalPrice string.
        if ((dirtyFlags & 0x8000000L) != 0) {
            priceCaption = priceView.getResources().getString(ResourceIds.final_price, finalPrice);
        }
        // originalPriceCaption is formatted only for a discounted bundle and monthlyPriceCaption
        // only for an undiscounted one; the merge below picks whichever was computed.
        if ((dirtyFlags & 0x200000000000L) != 0) {
            originalPriceCaption = monthlyPriceView.getResources().getString(ResourceIds.original_price, bundlePrice);
        }
        if ((dirtyFlags & 0x100000000000L) != 0) {
            monthlyPriceCaption = monthlyPriceView.getResources().getString(ResourceIds.price_per_period, finalPrice);
        }
        // Resolves each pair of branch values into one. Example: a pack with an annual bundle and
        // an undiscounted regular bundle gives subtitleVisible false, priceCaption equal to
        // finalPrice, and monthlyPriceCaption as the price_per_period caption.
        if ((dirtyFlags & 0x9L) != 0) {
            if (!rateBundlePackNoAnnual) {
                subtitleVisible = false;
            }
            if (!rateBundleHasDiscount) {
                priceCaption = finalPrice;
            }
            if (rateBundlePackUnlimited) {
                infoText = unlimitedText;
            }
            if (rateBundleHasDiscount) {
                monthlyPriceCaption = originalPriceCaption;
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (subtitleVisible) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            subtitleVisibility = subtitleVisible ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {
            detailsContainer.setSelected(rateBundleSelected);
            actionContainer.setSelected(annualRateBundleSelected);
            checkIcon.setVisibility(checkIconVisibility);
            annualCheckIcon.setVisibility(annualCheckIconVisibility);
        }
        // Only a full refresh applies these constant settings: activated state on four views and
        // strike-through on the three views that show getPrice values. No setter sets 0x8, so they
        // are not repeated.
        if ((dirtyFlags & 0x8L) != 0) {
            // setActivated exists from API level 11 on, hence the build SDK check.
            if (getBuildSdkInt() >= 11) {
                detailsContainer.setActivated(true);
                actionContainer.setActivated(true);
                bundleTitle.setActivated(true);
                unitView.setActivated(true);
            }
            BindingAdapters.setStrikeThrough(strikePriceView, true);
            BindingAdapters.setStrikeThrough(annualFinalView, true);
            BindingAdapters.setStrikeThrough(extraPriceView, true);
        }
        // All pack-derived values are written together; when only the selection or the country
        // changed, these views keep what they showed before.
        if ((dirtyFlags & 0x9L) != 0) {
            detailsContainer.setVisibility(detailsContainerVisibility);
            actionContainer.setVisibility(actionContainerVisibility);
            priceGrid.setVisibility(priceGridVisibility);
            priceView.setTextColor(priceColor);
            TextViewBindingAdapter.setText(priceView, priceCaption);
            // The struck-through text is the bundle's getPrice value, shown only when the bundle
            // has a discount; extraPriceView shows the same value inside the info layout.
            TextViewBindingAdapter.setText(strikePriceView, bundlePrice);
            strikePriceView.setVisibility(strikePriceVisibility);
            TextViewBindingAdapter.setText(monthlyPriceView, monthlyPriceCaption);
            separator.setVisibility(separatorVisibility);
            TextViewBindingAdapter.setText(discountView, discountCaption);
            discountView.setVisibility(discountVisibility);
            annualPriceView.setTextColor(annualPriceColor);
            TextViewBindingAdapter.setText(annualPriceView, annualFinalPrice);
            TextViewBindingAdapter.setText(annualFinalView, annualPrice);
            annualFinalView.setVisibility(annualStrikePriceVisibility);
            TextViewBindingAdapter.setText(monthlyView, annualFinalPricePerMonthCaption);
            infoLayout.setVisibility(infoLayoutVisibility);
            TextViewBindingAdapter.setText(extraPriceView, bundlePrice);
            TextViewBindingAdapter.setText(finalPriceView, finalPriceCaption);
            TextViewBindingAdapter.setText(infoTextView, infoText);
            footerDivider.setVisibility(footerVisibility);
            footerLayout.setVisibility(footerVisibility);
            TextViewBindingAdapter.setText(validForView, rateBundleValidFor);
            TextViewBindingAdapter.setText(subtitleText, subtitleCaption);
            subtitleText.setVisibility(subtitleVisibility);
            TextViewBindingAdapter.setText(priceText, rateBundlePackTitle);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // titleText receives the Spanned extra info. titleText and divider share
            // extraInfoVisibility, so both hide when the selected bundle has no extra info or no
            // bundle is selected.
            submitButton.setEnabled(rateBundleNotNull);
            BindingAdapters.setText(titleText, rateBundleExtraInfo);
            titleText.setVisibility(extraInfoVisibility);
            divider.setVisibility(extraInfoVisibility);
        }
        // Runs on country or full refresh only, writing the country's name and flag resource into
        // the header views.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(nameView, countryName);
            flagImage2.setImageResource(countryResId);
        }
    }
}
