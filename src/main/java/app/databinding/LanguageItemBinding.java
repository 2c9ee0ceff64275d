/*
 * Binds one language page. A Language supplies the avatar image and the title text, and an
 * ObservableBoolean decides whether the chat view shows. The observable is watched through local
 * slot 0, so changing its value marks the binding dirty without another setter call. Bit 1 stands
 * for the chat flag (set or changed), 2 for the language and 4 for a full refresh. Mask 5 updates
 * the chat visibility and mask 6 updates the avatar and title.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.viewpager.widget.ViewPager;

import app.resources.IdRes;

import com.welvalia.welvalia.model.Language;
import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppTextView;
import com.welvalia.welvalia.ui.view.ChatView;
import com.welvalia.welvalia.ui.view.PageIndicatorsView;

import de.hdodenhof.circleimageview.CircleImageView;

public class LanguageItemBinding extends LanguageChatBinding {

    /**
     * Six views, slots 4 to 9, are located by id: the pager, the indicators, the content layout,
     * the two buttons and the button row.
     */
    @Nullable
    private static final SparseIntArray viewIdsArray = new SparseIntArray();

    static {
        viewIdsArray.put(IdRes.viewPager, 4);
        viewIdsArray.put(IdRes.pageIndicators, 5);
        viewIdsArray.put(IdRes.contentLayout, 6);
        viewIdsArray.put(IdRes.primaryButton, 7);
        viewIdsArray.put(IdRes.secondaryButton, 8);
        viewIdsArray.put(IdRes.buttonsLayout, 9);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final AppTextView titleView;

    private long dirtyFlags = -1;

    public LanguageItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots in all; 0 is the root, 1 the chat view, 2 the avatar and 3 the title, and
        // these tagged views are the ones cleared below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 10, includedLayouts, viewIdsArray));
    }

    private LanguageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observable slot that setChatEnabled uses.
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[6]
                , (AppButton) bindings[7]
                , (LinearLayout) bindings[9]
                , (AppButton) bindings[8]
                , (ChatView) bindings[1]
                , (CircleImageView) bindings[2]
                , (PageIndicatorsView) bindings[5]
                , (ViewPager) bindings[4]);

        this.mChatView.setTag(null);
        this.mAvatar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (AppTextView) bindings[3];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setChatEnabled(@Nullable ObservableBoolean visibility) {
        // Moves slot 0 off any observable bound before and onto this one, or onto nothing when it
        // is null, so only the current flag's changes reach onFieldChange.
        updateRegistration(0, visibility);
        this.mChatEnabled = visibility;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private boolean onVisibilityChanged(ObservableBoolean visibility, int fieldId) {
        // field id 0 stands for a change of the whole observable
        if (fieldId == 0) {
            // Marks the chat bit so the next pass reads the flag again; returning true makes the
            // base class request a rebind.
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        // Changes reported with any other field id are ignored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only observable registered.
                return onVisibilityChanged((ObservableBoolean) object, fieldId);
        }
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
        int titleId = 0;
        boolean visible;
        int visibility = 0;
        String title = null;
        ObservableBoolean chatEnabled = this.mChatEnabled;
        Language language = this.mLanguage;


        if ((dirtyFlags & 5L) != 0) {
            // A null observable counts as false, which hides the chat view.
            visible = chatEnabled != null ? chatEnabled.get() : false;
            if ((dirtyFlags & 5) != 0) {
                dirtyFlags |= visible ? 16L : 8L;
            }

            visibility = visible ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 6L) != 0) {
            if (language != null) {
                // The avatar shows the language's flag resource; a null language leaves the id at
                // 0 and the title null.
                titleId = language.getFlag();
                title = language.getTitle();
            }
        }
        // batch finished
        if ((dirtyFlags & 5L) != 0) {
            this.mChatView.setVisibility(visibility);
        }
        if ((dirtyFlags & 6L) != 0) {
            this.mAvatar.setImageResource(titleId);
            TextViewBindingAdapter.setText(this.titleView, title);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 satisfies both mask 5 and mask 6, so the next pass rewrites the chat
            // visibility, the avatar and the title.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // variable ids of the generated BR class
        switch (variableId) {
            case 3:
                setChatEnabled((ObservableBoolean) variable);
                return true;
            case 14:
                setLanguage((Language) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setLanguage(@Nullable Language language) {
        this.mLanguage = language;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
}
