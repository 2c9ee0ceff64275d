/*
 * Binds a country row layout to a Country and an EsimBundleViewModel: it shows the flag and name,
 * and switches between a progress bar and a list according to the view model's loading LiveData.
 * Setters and the LiveData listener each OR a bit into dirtyFlags under the object lock and
 * request a rebind. executeBindings takes and clears the bits and updates only the affected views.
 * The loading LiveData sits in observable slot 0 and is registered again whenever the loading
 * group is bound, so a new view model changes which LiveData is watched.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.IdRes;
import app.viewmodel.EsimBundleViewModel;
import com.welvalia.welvalia.model.Country;
import com.welvalia.welvalia.ui.font.AppTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CountryItemBindingImpl extends CountryListBinding {

    /**
     * There are no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Two views are found by id into slots 5 and 6; slots 0 to 4 come from binding tags.
     */
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includes = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(IdRes.container, 5);
        viewIdMap.put(IdRes.imageView, 6);
    }

    /**
     * The root, flag image and name text come from slots 0 to 2; the progress bar, list and
     * id-mapped views go to inherited fields.
     */
    @NonNull
    private final LinearLayout rootLayout2;
    @NonNull
    private final CircleImageView flagImage;
    @NonNull
    private final AppTextView nameText;
    // 0x1 loading LiveData, 0x2 country, 0x4 view model, 0x8 full rebind
    private long dirtyFlags = -1L;

    public CountryItemBindingImpl(@Nullable DataBindingComponent root, @NonNull View view) {
        // Seven slots cover indexes 0 to 6.
        this(root, view, ViewDataBinding.mapBindings(root, view, 7, includes, viewIdMap));
    }

    private CountryItemBindingImpl(DataBindingComponent root, View view, Object[] objs) {
        // One observable slot, used for the loading LiveData.
        super(root, view, 1, (ImageView) objs[6], (ProgressBar) objs[4], (RecyclerView) objs[3], (LinearLayout) objs[5]);
        this.rootLayout2 = (LinearLayout) objs[0];
        this.rootLayout2.setTag(null);
        this.flagImage = (CircleImageView) objs[1];
        this.flagImage.setTag(null);
        this.nameText = (AppTextView) objs[2];
        this.nameText.setTag(null);
        // progressBar and recyclerView are the inherited views from tagged slots 4 and 3, so their
        // tags are cleared here as well.
        this.progressBar.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(view);
        // Replaces the all-ones start value with bit 8 and schedules the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone satisfies both masks, 10 and 13, so a single assignment is enough.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A non-zero value, including the initial -1, means a bind is still pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 5 and 25 select the two setters; any other id changes nothing and returns false.
        boolean variableSet = true;
        if (5 == variableId) {
            setCountry((Country) variable);
        } else if (25 == variableId) {
            setViewModel((EsimBundleViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so other slots return false and no rebind is scheduled.
        switch (localFieldId) {
            case 0:
                return onLiveDataChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onLiveDataChanged(MutableLiveData<Boolean> viewModelListLoading, int fieldId) {
        // LiveData updates arrive with field id 0. Returning true makes the base class schedule a
        // rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void setCountry(@Nullable Country Country) {
        this.country = Country;
        synchronized (this) {
            // Bit 2 belongs only to mask 10, so a new country refreshes only the flag image and
            // the name.
            dirtyFlags |= 2;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable EsimBundleViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 4 belongs to mask 13, so after a new view model is set, the next bind fetches
            // and observes its loading LiveData.
            dirtyFlags |= 4;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing under the lock keeps bits set during the bind for the next pass
            // instead of erasing them.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Country _country = this.country;
        EsimBundleViewModel viewModel = this.viewModel;
        Boolean viewModelListLoading = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelListLoading = false;
        String countryName = null;
        int countryResId = 0;
        boolean viewModelListLoadingN = false;
        LiveData<Boolean> viewModelListLoading2 = null;
        int viewModelListLoadingViewProgressBarAndroidVisibility = 0;
        int viewModelListLoadingViewRecyclerViewAndroidVisibility = 0;
        if ((dirtyFlags & 10) != 0) {
            // A null Country leaves the name null and the resource id 0, and both are still
            // written to the views.
            if (_country != null) {
                countryName = _country.getName();
                countryResId = _country.getResId();
            }
        }
        if ((dirtyFlags & 13) != 0) {
            if (viewModel != null) {
                // With no view model the LiveData stays null, and registering null on slot 0 drops
                // the previous observer.
                viewModelListLoading2 = viewModel.getListLoading();
            }
            // Registration comes before getValue, so later changes to this LiveData reach
            // onLiveDataChanged. The binding observes LiveData only once a lifecycle owner has
            // been set on it.
            updateLiveDataRegistration(0, viewModelListLoading2);
            if (viewModelListLoading2 != null) {
                viewModelListLoading = viewModelListLoading2.getValue();
            }
            // safeUnbox turns a null Boolean into false, so a missing view model or an unset value
            // counts as not loading.
            androidxDatabindingViewDataBindingSafeUnboxViewModelListLoading = ViewDataBinding.safeUnbox(viewModelListLoading);
            if ((dirtyFlags & 13) != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxViewModelListLoading) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }

            viewModelListLoadingN = !androidxDatabindingViewDataBindingSafeUnboxViewModelListLoading;
            // With loading true, the progress bar is VISIBLE and the list GONE; with false or
            // null, the progress bar is GONE and the list VISIBLE. The two are always opposite.
            viewModelListLoadingViewProgressBarAndroidVisibility = androidxDatabindingViewDataBindingSafeUnboxViewModelListLoading ? View.VISIBLE : View.GONE;
            if ((dirtyFlags & 13) != 0) {
                if (viewModelListLoadingN) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }

            // the list is shown only while nothing is loading
            viewModelListLoadingViewRecyclerViewAndroidVisibility = viewModelListLoadingN ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 10) != 0) {
            this.flagImage.setImageResource(countryResId);
            TextViewBindingAdapter.setText(this.nameText, countryName);
        }
        // Both visibilities are written together under mask 13, so a country change alone (flags
        // 2) leaves them untouched.
        if ((dirtyFlags & 13) != 0) {
            this.progressBar.setVisibility(viewModelListLoadingViewProgressBarAndroidVisibility);
            this.recyclerView.setVisibility(viewModelListLoadingViewRecyclerViewAndroidVisibility);
        }
    }
}
