/*
 * Renders one phone-number row. The bound text is formatted for display, looked up in the shared
 * ContactsManager to find its country, and checked for being the selected number. The country's
 * image resource goes into the avatar, and a separate flag view is shown only for the selected
 * number. Bit 1 marks a text change and bit 2 a full refresh; mask 3 tests both.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.contacts.ContactsManager;
import app.util.PhoneUtils;

import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.ui.font.AppTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CountryItemBinding2 extends AvatarTextBinding {

    /**
     * No view is located by id; all four come from binding tags.
     */
    @Nullable
    private static final SparseIntArray viewIdsArray = null;

    @NonNull
    private final LinearLayout container;
    @NonNull
    private final AppTextView nameView;
    @NonNull
    private final ImageView flagView;

    private long dirtyFlags = -1;

    public CountryItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 4, includedLayouts, viewIdsArray));
    }

    private CountryItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CircleImageView) bindings[1]);

        this.mAvatar.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.nameView = (AppTextView) bindings[2];
        this.nameView.setTag(null);
        this.flagView = (ImageView) bindings[3];
        this.flagView.setTag(null);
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
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Country country = null;
        int countryResId = 0;
        String countryName = null;
        int flagVisibility = 0;
        java.lang.String text = this.mText;
        boolean isSelectedNumber = false;


        if ((dirtyFlags & 3L) != 0) {
            // The manager is read from a static field and may be null; then no country is found
            // and the number is treated as not selected.
            ContactsManager contactsManager = ContactsManager.instance;
            // The name view shows the international formatting of the bound text, not the
            // country's name.
            countryName = PhoneUtils.formatInternational(getRoot().getContext(), text);

            if (contactsManager != null) {
                country = contactsManager.findCountry(text);
                isSelectedNumber = contactsManager.isSelectedNumber(text);
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= isSelectedNumber ? 8L : 4L;
            }
            // With no country the resource id stays 0, and 0 is what the avatar receives.
            if (country != null) {

                countryResId = country.getResId();
            }

            // A selected number gives VISIBLE; anything else, including a null manager, gives
            // GONE.
            flagVisibility = isSelectedNumber ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 3L) != 0) {
            this.mAvatar.setImageResource(countryResId);

            TextViewBindingAdapter.setText(this.nameView, countryName);
            this.flagView.setVisibility(flagVisibility);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone satisfies the mask-3 test, so the next pass rewrites all three views.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 16 is handled; any other id returns false, telling the caller that this binding
        // has no such variable.
        boolean variableSet = true;
        // variable id of the generated BR class
        switch (variableId) {
            case 16:
                setText((java.lang.String) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setText(@Nullable java.lang.String text) {
        this.mText = text;
        synchronized (this) {
            // Bit 1 makes the next pass re-run the lookup for the new text.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
}
