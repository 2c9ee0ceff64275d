/*
 * Keeps a feedback card in step with its view model through a set of dirty bits. Bits 0x1, 0x2 and
 * 0x4 follow the loading, text and rating LiveData slots, 0x8 a new view model and 0x10 a full
 * refresh. Observers and setState raise bits, and executeBindings takes and clears them,
 * reregisters the LiveData of a changed view model and updates only the views whose mask was hit.
 * Text typed into the input flows back into the view model through an inverse listener, and clicks
 * go through numbered ClickListener instances to onClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.listener.ClickListener;
import app.resources.IdRes;
import app.viewmodel.CallFeedbackViewModel;

import com.welvalia.welvalia.ui.font.AppButton;
import com.welvalia.welvalia.ui.font.AppTextView;
import com.welvalia.welvalia.ui.view.NotificationStrip;

/**
 * Binds a CallFeedbackViewModel to the feedback card. Loading, feedback text and selected rating
 * are observed LiveData, and clicks reach onClick by source id.
 */
public class VerificationFormBinding extends InputPanelBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The notification strip has no binding tag, so it is found by id and placed in slot 12 of
        // the 13-slot array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes.notificationStrip, 12);
    }

    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final ProgressBar progressBar;
    @Nullable
    private final View.OnClickListener skipClickListener;
    @Nullable
    private final View.OnClickListener rating3ClickListener;
    @Nullable
    private final View.OnClickListener rating4ClickListener;
    @Nullable
    private final View.OnClickListener rating5ClickListener;
    @Nullable
    private final View.OnClickListener rating1ClickListener;
    @Nullable
    private final View.OnClickListener closeClickListener;
    @Nullable
    private final View.OnClickListener submitClickListener;
    @Nullable
    private final View.OnClickListener rating2ClickListener;
    /**
     * Starts fully set until the constructor's invalidateAll replaces it with 0x10.
     */
    private long dirtyFlags = -1L;

    // writes the edited text back into the view model
    private InverseBindingListener inverseEditTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the input's current text as a String. The text is dropped if there is no view
            // model or no feedback LiveData.
            String feedbackTextValue = TextViewBindingAdapter.getTextString(VerificationFormBinding.this.input);
            CallFeedbackViewModel state = VerificationFormBinding.this.state;
            if (state != null) {
                MutableLiveData<String> feedbackText = state.getFeedbackText();
                if (feedbackText != null) {
                    // Setting the value fires the slot 1 observer, which marks bit 0x2 and later
                    // calls setText with the same text. TextViewBindingAdapter.setText leaves
                    // unchanged text alone, so the round trip stops there.
                    feedbackText.setValue(feedbackTextValue);
                }
            }
        }
    };

    public VerificationFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings fills 13 slots from the layout's binding tags plus the id lookup for slot
        // 12.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 13, includes, sViewsWithIds));
    }

    private VerificationFormBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 3 passed up is the number of observed field slots, matching the three LiveData cases
        // in onFieldChange.
        super(bindingComponent, view, 3
                , (AppTextView) bindings[11]
                , (CardView) bindings[0]
                , (EditText) bindings[7]
                , (AppTextView) bindings[10]
                , (NotificationStrip) bindings[12]
                , (ImageView) bindings[6]
                , (ImageView) bindings[5]
                , (ImageView) bindings[2]
                , (AppButton) bindings[9]
                , (ImageView) bindings[4]
                , (ImageView) bindings[3]);
        this.closeView.setTag(null);
        this.card.setTag(null);
        this.input.setTag(null);
        this.skipView.setTag(null);
        this.rating5.setTag(null);
        this.rating4.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[8];
        this.progressBar.setTag(null);
        this.rating1.setTag(null);
        this.submitButton.setTag(null);
        this.rating3.setTag(null);
        this.rating2.setTag(null);
        setRootTag(view);
        // Source ids 1 to 5 select that rating, 6 submits, 7 skips and 8 closes. They must match
        // the cases in onClick.
        skipClickListener = new ClickListener(this, 7);
        rating3ClickListener = new ClickListener(this, 3);
        rating4ClickListener = new ClickListener(this, 4);
        rating5ClickListener = new ClickListener(this, 5);
        rating1ClickListener = new ClickListener(this, 1);
        closeClickListener = new ClickListener(this, 8);
        submitClickListener = new ClickListener(this, 6);
        rating2ClickListener = new ClickListener(this, 2);
        // Requests the first full pass, in which the listeners created above are attached to their
        // views.
        invalidateAll();
    }

    @Override
    public void setState(@Nullable CallFeedbackViewModel value) {
        this.state = value;
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 25 is accepted. Other ids return false, and a value of another type fails the
        // cast.
        if (25 == variableId) {
            setState((CallFeedbackViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers are the ones given to updateLiveDataRegistration in executeBindings: 0 is
        // loading, 1 the feedback text and 2 the selected rating. Returning true tells the library
        // a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeEnabled((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeText((MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeCount((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEnabled(MutableLiveData<Boolean> EnabledBoolean, int fieldId) {
        // Field id 0 means the LiveData value as a whole changed, and that is the only case
        // observed here. Other ids return false and set no bit.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeText(MutableLiveData<String> Text, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCount(MutableLiveData<Integer> Count, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Reads the view model once, so the null check and the call use the same reference. With
        // no view model, every click is ignored.
        CallFeedbackViewModel state = this.state;
        switch (sourceId) {
            // Rating clicks pass their own source id as the rating, so ids 1 to 5 map straight to
            // ratings 1 to 5.
            case 1:
                if (state != null) {
                    state.submitRating(1);
                }
                break;
            case 2:
                if (state != null) {
                    state.submitRating(2);
                }
                break;
            case 3:
                if (state != null) {
                    state.submitRating(3);
                }
                break;
            case 4:
                if (state != null) {
                    state.submitRating(4);
                }
                break;
            case 5:
                if (state != null) {
                    state.submitRating(5);
                }
                break;
            case 6:
                if (state != null) {
                    state.submitReport();
                }
                break;
            case 7:
                if (state != null) {
                    state.logout();
                }
                break;
            case 8:
                if (state != null) {
                    state.beginSubmitting();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock lets changes that arrive during this pass
        // set new bits and schedule another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CallFeedbackViewModel state = this.state;
        int contentVisibility = 0;
        int progressVisibility = 0;
        String feedbackTextValue = null;
        boolean rating1Selected = false;
        boolean rating2Selected = false;
        boolean rating3Selected = false;
        boolean rating4Selected = false;
        boolean rating5Selected = false;
        int ratingControlsVisibility = 0;

        // Mask 0x1f covers every input bit. Each inner mask combines one LiveData bit with 0x8 and
        // 0x10, so 0x19 selects loading, 0x1a the text and 0x1c the rating.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<Boolean> loading = null;
                if (state != null) {
                    loading = state.getLoading();
                }
                // Registering the current view model's LiveData replaces the observer held in slot
                // 0, and a null LiveData leaves the slot without one, so a swapped view model
                // stops driving the old data.
                updateLiveDataRegistration(0, loading);
                // safeUnbox turns a missing value into false, so until loading has a value the
                // content is shown and the progress bar is hidden.
                boolean isLoading = ViewDataBinding.safeUnbox(loading != null ? loading.getValue() : null);
                if ((dirtyFlags & 0x19L) != 0) {
                    if (isLoading) {
                        dirtyFlags |= 0x100L | 0x400L;
                    } else {
                        dirtyFlags |= 0x80L | 0x200L;
                    }
                }
                contentVisibility = isLoading ? View.GONE : View.VISIBLE;
                progressVisibility = isLoading ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<String> feedbackText = null;
                if (state != null) {
                    feedbackText = state.getFeedbackText();
                }
                updateLiveDataRegistration(1, feedbackText);
                if (feedbackText != null) {
                    feedbackTextValue = feedbackText.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<Integer> selectedRating = null;
                if (state != null) {
                    selectedRating = state.getSelectedRating();
                }
                updateLiveDataRegistration(2, selectedRating);
                Integer selectedRatingValue = null;
                if (selectedRating != null) {
                    selectedRatingValue = selectedRating.getValue();
                }
                // A missing rating unboxes to 0, which leaves every rating view unselected and
                // hides the input and the submit button. A rating of 3 selects views 1 to 3,
                // leaves 4 and 5 unselected and shows both.
                int rating = ViewDataBinding.safeUnbox(selectedRatingValue);
                boolean hasRating = selectedRatingValue != null;
                if ((dirtyFlags & 0x1cL) != 0) {
                    dirtyFlags |= hasRating ? 0x40L : 0x20L;
                }
                // every rating view up to the selected rating is shown as selected
                rating1Selected = rating >= 1;
                rating4Selected = rating >= 4;
                rating3Selected = rating >= 3;
                rating5Selected = rating >= 5;
                ratingControlsVisibility = hasRating ? View.VISIBLE : View.GONE;
                rating2Selected = rating >= 2;
            }
        }
        // flag 0x10 is only set by invalidateAll
        if ((dirtyFlags & 0x10L) != 0) {
            this.closeView.setOnClickListener(closeClickListener);
            // The inverse listener is attached only on the full refresh, and later passes leave
            // the watcher in place.
            TextViewBindingAdapter.setTextWatcher(this.input, null, null, null, inverseEditTextListener);
            this.skipView.setOnClickListener(skipClickListener);
            this.rating5.setOnClickListener(rating5ClickListener);
            this.rating4.setOnClickListener(rating4ClickListener);
            this.rating1.setOnClickListener(rating1ClickListener);
            this.submitButton.setOnClickListener(submitClickListener);
            this.rating3.setOnClickListener(rating3ClickListener);
            this.rating2.setOnClickListener(rating2ClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.input, feedbackTextValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The input and the submit button share one visibility, so both appear only once a
            // rating has been chosen.
            this.input.setVisibility(ratingControlsVisibility);
            this.rating5.setSelected(rating5Selected);
            this.rating4.setSelected(rating4Selected);
            this.rating1.setSelected(rating1Selected);
            this.submitButton.setVisibility(ratingControlsVisibility);
            this.rating3.setSelected(rating3Selected);
            this.rating2.setSelected(rating2Selected);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Content and progress bar get opposite visibilities here, so exactly one of them
            // shows.
            this.contentLayout.setVisibility(contentVisibility);
            this.progressBar.setVisibility(progressVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags are checked, and any set bit means a pass is still due.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all flags with 0x10, which lies in every inner mask and is the only bit
            // that attaches the listeners.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }
}
