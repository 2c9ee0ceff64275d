/*
 * Holds the views of an account form plus two bindable values, an account and an editable flag,
 * for a subclass to apply. The constructor hands the binding component, root view and local field
 * count to ViewDataBinding. It then keeps each view it is given in a final field, so callers reach
 * them without lookups.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welvalia.welvalia.model.Account;
import com.welvalia.welvalia.ui.font.AppEditTextView;

public abstract class AccountFormBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final FrameLayout backFrame;
    @NonNull
    public final ImageView closeImage;
    @NonNull
    public final FrameLayout closeFrame;
    @NonNull
    public final AppEditTextView nameInput;
    @NonNull
    public final FrameLayout saveFrame;
    @NonNull
    public final FrameLayout deleteFrame;
    @NonNull
    public final FrameLayout cancelFrame;
    @NonNull
    public final LinearLayout footerLayout;

    @Bindable
    protected Account mAccount;

    /**
     * Boxed Boolean, so it may be null as well as true or false; any reader has to handle the null
     * case.
     */
    @Bindable
    protected Boolean mEditable;

    protected AccountFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView backImage, FrameLayout backFrame, ImageView closeImage,
        FrameLayout closeFrame, AppEditTextView nameInput, FrameLayout saveFrame,
        FrameLayout deleteFrame, FrameLayout cancelFrame, LinearLayout footerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.backFrame = backFrame;
        this.closeImage = closeImage;
        this.closeFrame = closeFrame;
        this.nameInput = nameInput;
        this.saveFrame = saveFrame;
        this.deleteFrame = deleteFrame;
        this.cancelFrame = cancelFrame;
        this.footerLayout = footerLayout;
    }
}
