/*
 * Exposes each view of the call screen as a non-null public final field and keeps three nullable
 * Boolean flags that are read back through getters. A concrete subclass passes the views into the
 * constructor and implements the three abstract setters; each getter returns whatever was last
 * stored in its field, or null before anything was stored.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welvalia.welvalia.ui.font.AppTextView;
import com.welvalia.welvalia.ui.view.NotificationStrip;
import com.welvalia.welvalia.ui.view.NumPadView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the views of the call screen (activity_call). The connected, incoming and keypad-visible
 * flags are bindable fields that the subclass turns into row and frame visibilities.
 */
public abstract class CallBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout muteButton;
    @NonNull
    public final FrameLayout speakerButton;
    @NonNull
    public final FrameLayout bluetoothButton;
    @NonNull
    public final FrameLayout keypadButton;
    @NonNull
    public final ImageView qualityIndicator;
    /** The row of call controls, shown while the keypad is hidden. */
    @NonNull
    public final LinearLayout tertiaryOffRow;
    /** The keypad row, shown while the keypad is visible. */
    @NonNull
    public final LinearLayout tertiaryOnRow;
    @NonNull
    public final CircleImageView contactImage;
    @NonNull
    public final FrameLayout hangupButton;
    @NonNull
    public final FrameLayout answerButton;
    @NonNull
    public final NotificationStrip errorLayout;
    @NonNull
    public final AppTextView statusText;
    @NonNull
    public final NumPadView numPad;
    @NonNull
    public final ImageView countryFlag;
    @NonNull
    public final TextView keypadDismiss;
    @NonNull
    public final AppTextView countryName;
    @NonNull
    public final AppTextView dialedNumber;
    @NonNull
    public final AppTextView calleeName;
    /** The call is answered (binding variable isAnswered). */
    @Bindable
    protected Boolean mPrimaryFlag;
    /** The call is incoming (binding variable isIncoming). */
    @Bindable
    protected Boolean mSecondaryFlag;
    /** The keypad is shown (binding variable keypadVisible). */
    @Bindable
    protected Boolean mTertiaryFlag;

    /**
     * Each view argument is stored unchanged in the field of the same name. Several arguments
     * share a type (FrameLayout, ImageView, LinearLayout, AppTextView), so passing two of them in
     * swapped order would still compile but wire the wrong view.
     */
    protected CallBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout muteButton,
                          FrameLayout speakerButton, FrameLayout bluetoothButton, FrameLayout keypadButton,
                          ImageView qualityIndicator, LinearLayout tertiaryOffRow, LinearLayout tertiaryOnRow,
                          CircleImageView contactImage, FrameLayout hangupButton, FrameLayout answerButton,
                          NotificationStrip errorLayout, AppTextView statusText, NumPadView numPad,
                          ImageView countryFlag, TextView keypadDismiss, AppTextView countryName,
                          AppTextView dialedNumber, AppTextView calleeName) {
        // _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from
        // it.
        super(_bindingComponent, _root, _localFieldCount);
        this.muteButton = muteButton;
        this.speakerButton = speakerButton;
        this.bluetoothButton = bluetoothButton;
        this.keypadButton = keypadButton;
        this.qualityIndicator = qualityIndicator;
        this.tertiaryOffRow = tertiaryOffRow;
        this.tertiaryOnRow = tertiaryOnRow;
        this.contactImage = contactImage;
        this.hangupButton = hangupButton;
        this.answerButton = answerButton;
        this.errorLayout = errorLayout;
        this.statusText = statusText;
        this.numPad = numPad;
        this.countryFlag = countryFlag;
        this.keypadDismiss = keypadDismiss;
        this.countryName = countryName;
        this.dialedNumber = dialedNumber;
        this.calleeName = calleeName;
    }

    /**
     * Abstract, so the concrete binding decides how the flag reaches the views. getConnected reads
     * mPrimaryFlag, so it reflects this setter only if the implementation stores the value there.
     */
    public abstract void setConnected(@Nullable Boolean connected);

    @Nullable
    public Boolean getConnected() {
        // Returns null, not false, until a value has been stored. Unboxing that null into a
        // primitive boolean throws NullPointerException.
        return mPrimaryFlag;
    }

    /**
     * Paired with getIncoming, which reads mSecondaryFlag.
     */
    public abstract void setIncoming(@Nullable Boolean incoming);

    @Nullable
    public Boolean getIncoming() {
        return mSecondaryFlag;
    }

    public abstract void setKeypadVisible(@Nullable Boolean keypadVisible);

    @Nullable
    public Boolean getKeypadVisible() {
        // Null until a setKeypadVisible implementation stores a value in mTertiaryFlag.
        return mTertiaryFlag;
    }
}
