/*
 * Shows a count badge: an Integer becomes a formatted label that is visible only when it is
 * positive, and a String fills a second text view. Each setter ORs a bit for its input and asks
 * for a rebind; executeBindings later takes and clears the bits under the lock and rewrites only
 * the views whose input changed. Bit 1 means the integer, 2 the text and 4 a full refresh.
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

import app.resources.IdRes;
import app.resources.ResourceIds;

import com.welvalia.welvalia.ui.font.AppTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CountBadgeBinding extends TextIntegerBinding {

    /**
     * The avatar and caption are found by view id rather than by binding tag, and this maps them
     * to slots 3 and 4 of the array that mapBindings fills.
     */
    @Nullable
    private static final SparseIntArray viewIdsArray = new SparseIntArray();

    static {
        viewIdsArray.put(IdRes.avatarImage, 3);
        viewIdsArray.put(IdRes.captionText, 4);
    }

    @NonNull
    private final AppTextView countView;
    @NonNull
    private final CardView cardView;

    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to the
     * full-refresh bit 4.
     */
    private long dirtyFlags = -1;

    public CountBadgeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills five slots from root: 0 the card, 1 the second text view, 2 the count
        // view, 3 the avatar and 4 the caption.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 5, includedLayouts, viewIdsArray));
    }

    private CountBadgeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppTextView) bindings[4]
                , (CircleImageView) bindings[3]
                , (AppTextView) bindings[1]);

        this.cardView = (CardView) bindings[0];
        // Only slots 0 to 2 were located through binding tags, so only those views have their tags
        // cleared; the id-mapped views are left as they are.
        this.cardView.setTag(null);
        this.countView = (AppTextView) bindings[2];
        this.countView.setTag(null);
        this.mTextViewTwo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is registered and there is never a field
        // change to react to.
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
        // Copying and zeroing the flags inside the lock means a setter that runs during this pass
        // sets a fresh bit for the next pass instead of having it wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String mTextViewTwoValue = null;
        boolean nonEmpty = false;
        int visibility = 0;
        java.lang.String countText = null;
        java.lang.Integer text = this.mInteger;
        String mTextViewTwoValue2 = this.mText;


        // Mask 5 covers the integer bit and the full-refresh bit.
        if ((dirtyFlags & 5L) != 0) {

            countText = countView.getResources()
                    .getString(ResourceIds.countLabel, text);

            // safeUnbox turns a null Integer into 0, so a count of null, 0 or -2 gives GONE, while
            // 3 gives VISIBLE.
            nonEmpty = ViewDataBinding.safeUnbox(text) > 0;
            if ((dirtyFlags & 5) != 0) {
                dirtyFlags |= nonEmpty ? 16L : 8L;
            }

            visibility = nonEmpty ? View.VISIBLE : View.GONE;
        }
        // Mask 6 covers the text bit and the full-refresh bit.
        if ((dirtyFlags & 6L) != 0) {
            mTextViewTwoValue = mTextViewTwoValue2;
        }
        // batch finished
        if ((dirtyFlags & 5L) != 0) {
            TextViewBindingAdapter.setText(this.countView, countText);
            this.countView.setVisibility(visibility);
        }
        if ((dirtyFlags & 6L) != 0) {
            TextViewBindingAdapter.setText(this.mTextViewTwo, mTextViewTwoValue);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 4 alone already makes every mask test true.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // variable ids of the generated BR class
        switch (variableId) {
            case 7:
                setInteger((java.lang.Integer) variable);
                return true;
            case 24:
                setText((java.lang.String) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setInteger(@Nullable java.lang.Integer integer) {
        this.mInteger = integer;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setText(@Nullable java.lang.String text) {
        this.mText = text;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
}
