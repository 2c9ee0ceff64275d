/*
 * Binds a virtual SIM bundle card from two inputs, a bundle and a country. It writes the bundle's
 * title, validity, description, prices and discount, and the country's name and image resource,
 * into views found among fourteen slots. Each setter stores its value, sets its dirty bit under
 * the lock and requests a rebind. executeBindings later takes and clears the bits and refreshes
 * only the views whose inputs changed. hasDiscount decides whether the plain price or the discount
 * block shows, and hasDescription decides whether the description and its divider show.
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
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.BindingAdapters;
import app.resources.IdRes;
import app.resources.StringRes;

import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.model.VirtualNumberBundle;
import com.welvalia.welvalia.model.VirtualSimBundle;
import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class SimBundleItemBinding extends VirtualSimBinding2  {

    @Nullable
    private static final IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(IdRes.bundleContentLayout, 12);
        VIEW_IDS.put(IdRes.bundleActionButton, 13);
    }

    // views
    @NonNull
    private final CardView card;
    @NonNull
    private final AppTextView originalPriceText;
    @NonNull
    private final AppTextView finalPriceText;
    @NonNull
    private final AppTextView discountText;
    @NonNull
    private final AppTextView nameText;
    @NonNull
    private final CircleImageView avatarImage;
    @NonNull
    private final AppTextView validForText;
    @NonNull
    private final View descriptionDivider;
    @NonNull
    private final AppTextView plainPriceText;
    @NonNull
    private final LinearLayout discountLayout;

    // dirty flag: bit 0 virtualSim, bit 1 country, bit 2 full rebind
    private  long dirtyFlags = -1L;

    public SimBundleItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots, 0 to 13, with the root card in slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, INCLUDES, VIEW_IDS));
    }

    private SimBundleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four views go to VirtualSimBinding2: the action button from slot 13, the text views from
        // slots 6 and 1, and the content layout from slot 12. The constructor keeps the remaining
        // views itself.
        super(bindingComponent, root, 0
            , (AppButton) bindings[13]
            , (AppTextView) bindings[6]
            , (LinearLayout) bindings[12]
            , (AppTextView) bindings[1]
            );
        // Each setTag(null) clears the tag that mapBindings used to find the view, after the view
        // has been placed in its slot.
        this.statusText.setTag(null);
        this.card =  (CardView) bindings[0];
        this.card.setTag(null);
        this.originalPriceText = (AppTextView) bindings[10];
        this.originalPriceText.setTag(null);
        this.finalPriceText = (AppTextView) bindings[11];
        this.finalPriceText.setTag(null);
        this.discountText = (AppTextView) bindings[2];
        this.discountText.setTag(null);
        this.nameText = (AppTextView) bindings[3];
        this.nameText.setTag(null);
        this.avatarImage = (CircleImageView) bindings[4];
        this.avatarImage.setTag(null);
        this.validForText = (AppTextView) bindings[5];
        this.validForText.setTag(null);
        this.descriptionDivider = (View) bindings[7];
        this.descriptionDivider.setTag(null);
        this.plainPriceText = (AppTextView) bindings[8];
        this.plainPriceText.setTag(null);
        this.discountLayout = (LinearLayout) bindings[9];
        this.discountLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Raises the full-rebind bit, so the first pass also applies the strike-through, which no
        // other bit triggers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 outright, replacing the initial -1 with only bit 2.
                dirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id not listed returns false and leaves state unchanged.
        if (16 == variableId) {
            setVirtualSim((VirtualSimBundle) variable);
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setVirtualSim(@Nullable VirtualSimBundle ValueSim) {
        this.virtualSim = ValueSim;
        // The lock keeps this OR from interleaving with executeBindings, which reads and clears
        // the flags.
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Uses id 16, the same id that setVariable maps to this property.
        notifyPropertyChanged(16);
        // requestRebind schedules executeBindings instead of running it now, so several setter
        // calls in a row lead to one pass.
        super.requestRebind();
    }

    @Override
    public void setCountry(@Nullable Country value) {
        this.country = value;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // Uses id 5, the same id that setVariable maps to the country.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies the flags and clears the field under one lock. A setter that runs after this
        // point sets bits for the next pass, not this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults cover a null bundle or country: texts stay null and the numbers stay 0.
        String virtualSimPrice = null;
        Spanned virtualSimDescription = null;
        String virtualSimValidFor = null;
        String virtualSimTitle = null;
        String discountPercentsLabel = null;
        String plainPriceLabel = null;
        String finalPriceLabel = null;
        int descriptionVisibility = 0;
        int discountVisibility = 0;
        int plainPriceVisibility = 0;
        String countryName = null;
        int countryResId = 0;
        VirtualNumberBundle virtualSim = this.virtualSim;
        Country country = this.country;

        // 0x5 covers bit 0 or bit 2, so this block runs when the bundle changed or on a full
        // rebind. For example, after only setCountry the flags are 0x2, and 0x2 & 0x5 is 0, so the
        // block is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
                boolean virtualSimHasDescription = false;
                boolean virtualSimHasDiscount = false;
                int virtualSimDiscountPercents = 0;
                String virtualSimFinalPrice = null;

                // A null bundle leaves both booleans false, which hides the description, shows the
                // plain price and hides the discount block.
                if (virtualSim != null) {
                    // read virtualSim.hasDescription
                    virtualSimHasDescription = virtualSim.hasDescription();
                    // read virtualSim.hasDiscount
                    virtualSimHasDiscount = virtualSim.hasDiscount();
                    // read virtualSim.discountPercents
                    virtualSimDiscountPercents = virtualSim.getDiscountPercents();
                    // read virtualSim.validFor
                    virtualSimValidFor = virtualSim.getValidFor();
                    // read virtualSim.getPrice(getRoot().getContext())
                    virtualSimPrice = virtualSim.getPrice(getRoot().getContext());
                    // read virtualSim.title
                    virtualSimTitle = virtualSim.getTitle();
                    // read virtualSim.getDescription(getRoot().getContext())
                    virtualSimDescription = virtualSim.getDescription(getRoot().getContext());
                    // read virtualSim.getFinalPrice(getRoot().getContext())
                    virtualSimFinalPrice = virtualSim.getFinalPrice(getRoot().getContext());
                }


                if((dirtyFlags & 0x5L) != 0) {
                    if(virtualSimHasDescription) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(virtualSimHasDiscount) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }

            // The same visibility later serves both the description text and its divider.
            if(virtualSimHasDescription) {
                descriptionVisibility = View.VISIBLE;
            }
            else {
                descriptionVisibility = View.GONE;
            }
            // hasDiscount drives two opposite visibilities: true hides the plain price and shows
            // the discount text and layout, and false does the reverse.
            if(virtualSimHasDiscount) {
                plainPriceVisibility = View.GONE;
            }
            else {
                plainPriceVisibility = View.VISIBLE;
            }
            if(virtualSimHasDiscount) {
                discountVisibility = View.VISIBLE;
            }
            else {
                discountVisibility = View.GONE;
            }
            // The percentage is boxed for the format arguments. With a null bundle it formats 0.
            discountPercentsLabel = this.discountText.getResources().getString(StringRes.discountPercentFormat, Integer.valueOf(virtualSimDiscountPercents));
            // Both labels format the final price. originalPriceText shows getPrice instead.
            plainPriceLabel = this.plainPriceText.getResources().getString(StringRes.plainPriceFormat, virtualSimFinalPrice);
            finalPriceLabel = this.finalPriceText.getResources().getString(StringRes.finalPriceFormat, virtualSimFinalPrice);
        }
        // 0x6 covers bit 1 or bit 2, so the country is read when it changed or on a full rebind.
        // For example, after only setVirtualSim the flags are 0x1, and 0x1 & 0x6 is 0.
        if ((dirtyFlags & 0x6L) != 0) {
                // A null country leaves countryName null and countryResId 0.
                if (country != null) {
                    // read country.name
                    countryName = country.getName();
                    // read country.resId
                    countryResId = country.getResId();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Views that depend on the bundle are written only under the same 0x5 mask that
            // computed their values, so defaults from a skipped block never reach the views.
            BindingAdapters.setText(this.statusText, virtualSimDescription);
            this.statusText.setVisibility(descriptionVisibility);
            TextViewBindingAdapter.setText(this.originalPriceText, virtualSimPrice);
            TextViewBindingAdapter.setText(this.finalPriceText, finalPriceLabel);
            TextViewBindingAdapter.setText(this.discountText, discountPercentsLabel);
            this.discountText.setVisibility(discountVisibility);
            TextViewBindingAdapter.setText(this.validForText, virtualSimValidFor);
            // The divider shares the description's visibility, so the two always show or hide
            // together.
            this.descriptionDivider.setVisibility(descriptionVisibility);
            TextViewBindingAdapter.setText(this.plainPriceText, plainPriceLabel);
            this.plainPriceText.setVisibility(plainPriceVisibility);
            // discountLayout and discountText share one visibility value.
            this.discountLayout.setVisibility(discountVisibility);
            TextViewBindingAdapter.setText(this.titleText, virtualSimTitle);
        }
        // The strike-through depends on no variable, so only the full-rebind bit applies it. It
        // runs after each invalidateAll, including the one in the constructor.
        if ((dirtyFlags & 0x4L) != 0) {
            BindingAdapters.setStrikeThrough(this.originalPriceText, true);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, countryName);
            // Passes 0 when the country is null.
            this.avatarImage.setImageResource(countryResId);
        }
    }
}
