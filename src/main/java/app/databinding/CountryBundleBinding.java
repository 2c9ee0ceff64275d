/*
 * Fills a call-bundle card from two bindable values, a CallBundle and a Country. The bundle drives
 * the minutes-left or unlimited text, the days-left text with its colour and icon background,
 * which of the subscribed and unsubscribed layouts shows, and the bundle title. The country drives
 * the avatar image and the title view. setCallBundle and setCountry store the value, set dirty bit
 * 1 or 2 under the lock and request a rebind; executeBindings clears the flags and rewrites only
 * the views whose bits are set. The constructor ends with invalidateAll, whose bit 4 makes the
 * first pass write every view.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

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
import com.welvalia.welvalia.model.CallBundle;
import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.ui.font.AppTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CountryBundleBinding extends CallBundleBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with all bits set until the constructor's invalidateAll sets it to 4.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final CardView mCardView;
    @NonNull
    private final AppTextView mTitleView;
    @NonNull
    private final FrameLayout mIconFrame;
    @NonNull
    private final AppTextView mDaysLeftView;
    @NonNull
    private final LinearLayout mSubscribedLayout;
    @NonNull
    private final LinearLayout mUnsubscribedLayout;

    static {
        // Only the label in slot 9 is looked up by id; slots 0 to 8 come from views the layout
        // marks for binding.
        sViewsWithIds.put(IdRes.callBundleLabel, 9);
    }

    public CountryBundleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 slots are read as 0 card, 1 name text, 2 avatar, 3 title view, 4 icon frame, 5
        // days-left view, 6 title text, 7 subscribed layout, 8 unsubscribed layout and 9 label.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private CountryBundleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppTextView) bindings[6], (CircleImageView) bindings[2], (AppTextView) bindings[1], (AppTextView) bindings[9]);
        this.titleText.setTag(null);
        this.avatar.setTag(null);
        this.mCardView = (CardView) bindings[0];
        this.mCardView.setTag(null);
        this.mTitleView = (AppTextView) bindings[3];
        this.mTitleView.setTag(null);
        this.mIconFrame = (FrameLayout) bindings[4];
        this.mIconFrame.setTag(null);
        this.mDaysLeftView = (AppTextView) bindings[5];
        this.mDaysLeftView.setTag(null);
        this.mSubscribedLayout = (LinearLayout) bindings[7];
        this.mSubscribedLayout.setTag(null);
        this.mUnsubscribedLayout = (LinearLayout) bindings[8];
        this.mUnsubscribedLayout.setTag(null);
        this.nameText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Dirty bits: 1 = call bundle, 2 = country, 4 = full rebind
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String textDaysLeft = null;
        Drawable iconDrawable = null;
        CallBundle item = this.callBundle;
        boolean isUnlimited = false;
        String title1 = null;
        boolean isSubscription = false;
        boolean isLowLeft = false;
        int textColor = 0;
        int msTitleViewVisibility = 0;
        int mSubscribedLayoutVisibility = 0;
        long daysLeft = 0L;
        Country item2 = this.country;
        // Mask 5 is the bundle bit 1 or the full-rebind bit 4. With a null bundle the defaults
        // stand: limited, not a subscription and 0 days left, so the low style and the
        // unsubscribed layout apply.
        long dirtyFlags2 = dirtyFlags & 5L;
        if (dirtyFlags2 != 0L) {
            if (item != null) {
                isUnlimited = item.isUnlimited();
                title1 = item.getTitle();
                isSubscription = item.isSubscription();
                daysLeft = item.getDaysLeft();
            }

            if (dirtyFlags2 != 0L) {
                // Bit 256 marks the unlimited branch and 128 the limited one. The lookups further
                // down run only for the branch whose bit is set, so just one of getUnlimitedText
                // and the minutes-left format is computed.
                if (isUnlimited) {
                    dirtyFlags |= 256L;
                } else {
                    dirtyFlags |= 128L;
                }
            }

            if ((dirtyFlags & 5L) != 0L) {
                if (isSubscription) {
                    dirtyFlags |= 1024L;
                } else {
                    dirtyFlags |= 512L;
                }
            }

            // 0 is VISIBLE and 8 is GONE, so exactly one of the two layouts shows; the value named
            // msTitleViewVisibility is the one applied to the unsubscribed layout.
            mSubscribedLayoutVisibility = isSubscription ? 0 : 8;
            msTitleViewVisibility = !isSubscription ? 0 : 8;
            // Below 3 days counts as low. For example, 2 days picks the lowDaysLeft colour and
            // background, while 3 days picks the normal ones.
            isLowLeft = daysLeft < 3L;
            textDaysLeft = this.mDaysLeftView.getResources().getString(ResourceIds.daysLeftFormat, daysLeft);

            if ((dirtyFlags & 5L) != 0L) {
                if (!isSubscription) {
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }
            }

            if ((dirtyFlags & 5L) != 0L) {
                if (isLowLeft) {
                    dirtyFlags |= 16L;
                    dirtyFlags |= 4096L;
                } else {
                    dirtyFlags |= 8L;
                    dirtyFlags |= 2048L;
                }
            }

            textColor = isLowLeft ? ViewDataBinding.getColorFromResource(this.mDaysLeftView, ColorRes.lowDaysLeft) : ViewDataBinding.getColorFromResource(this.mDaysLeftView, ColorRes.normalDaysLeft);
            iconDrawable = isLowLeft ? AppCompatResources.getDrawable(this.mIconFrame.getContext(), DrawableRes.lowDaysLeftBackground) : AppCompatResources.getDrawable(this.mIconFrame.getContext(), DrawableRes.normalDaysLeftBackground);
        }

        String name = null;
        int resId = 0;
        // Mask 6 is the country bit 2 or the full-rebind bit 4; a null country leaves the name
        // null and the image resource 0.
        long dirtyFlags3 = dirtyFlags & 6L;
        if (dirtyFlags3 != 0L && item2 != null) {
            name = item2.getName();
            resId = item2.getResId();
        }

        String textId2 = null;
        // Bit 128 is only ever set in the bundle block above, so this runs in the same passes, and
        // only for limited bundles; a null bundle passes null as the format argument.
        if ((dirtyFlags & 128L) != 0L) {
            String valueMinutesLeft = item != null ? item.getMinutesLeft() : null;
            textId2 = this.titleText.getResources().getString(ResourceIds.minutesLeftFormat, valueMinutesLeft);
        }

        String textUnlimited = null;
        if ((dirtyFlags & 256L) != 0L && item != null) {
            textUnlimited = item.getUnlimitedText();
        }

        String textLeft = null;
        if ((dirtyFlags & 5L) != 0L) {
            // An unlimited bundle shows its getUnlimitedText; any other bundle shows the
            // minutes-left string built above.
            textLeft = isUnlimited ? textUnlimited : textId2;
        }

        // Every view fed by the bundle is written together, so a bundle change refreshes all of
        // them even if only one derived value differs.
        if ((dirtyFlags & 5L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, textLeft);
            ViewBindingAdapter.setBackground(this.mIconFrame, iconDrawable);
            this.mDaysLeftView.setTextColor(textColor);
            TextViewBindingAdapter.setText(this.mDaysLeftView, textDaysLeft);
            this.mSubscribedLayout.setVisibility(mSubscribedLayoutVisibility);
            this.mUnsubscribedLayout.setVisibility(msTitleViewVisibility);
            TextViewBindingAdapter.setText(this.nameText, title1);
        }

        if (dirtyFlags3 != 0L) {
            this.avatar.setImageResource(resId);
            TextViewBindingAdapter.setText(this.mTitleView, name);
        }
    }

    @Override
    public void setCountry(@Nullable Country country) {
        this.country = country;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        // Id 5 matches the id setVariable maps to the country.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public void setCallBundle(@Nullable CallBundle callBundle) {
        this.callBundle = callBundle;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Id 16 matches the id setVariable maps to the call bundle.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (16 == variableId) {
            setCallBundle((CallBundle) variable);
        } else {
            if (5 != variableId) {
                return false;
            }
            setCountry((Country) variable);
        }
        return true;
    }
}
