/*
 * Binds a country header above a list. setCountry fills the avatar image and title, while the
 * loading LiveData of the view model from setListViewModel switches between a progress bar and the
 * RecyclerView. Setters mark bits in mDirtyFlags and request a rebind; executeBindings takes and
 * clears those bits under the lock and touches only the views whose inputs changed. The loading
 * LiveData is observed as local field 0, so its updates set bit 0x1 and redraw just the progress
 * and list visibility.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvalia.welvalia.ui.font.AppTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Inherits the progressBar, recyclerView, country and listViewModel fields from its base binding.
 */
public class CountryDetailBinding extends app.databinding.CountryListBinding4 {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;


    // 0x1: loading state changed, 0x2: country, 0x4: list view model, 0x8: full rebind
    private long mDirtyFlags = -1L;
    /**
     * Views that have ids but no bound expressions: mapBindings places the header layout at index
     * 5 and the header image at 6, so both can be handed to the base constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(app.resources.IdRes.headerLayout, 5);
        sViewsWithIds.put(app.resources.IdRes.headerImage, 6);
    }

    @NonNull

    private final LinearLayout container;

    @NonNull

    private final CircleImageView avatar;

    @NonNull

    private final AppTextView title;


    public CountryDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 to 4 are bound views, and 5 and 6 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CountryDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // The base receives the header image, progress bar, list and header layout by index; the 1
        // is the number of observable local fields.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ProgressBar) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.widget.LinearLayout) bindings[5]
                );
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.avatar = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.avatar.setTag(null);
        this.title = (com.welvalia.welvalia.ui.font.AppTextView) bindings[2];
        this.title.setTag(null);
        this.progressBar.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than OR-ing; 0x8 lies in both the 0xa and 0xd masks, so
                // everything is rebound.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The country arrives under id 5 and the view model under 25; other ids return false.
        if (5 == variableId) {
            setCountry((com.welvalia.welvalia.model.Country) variable);
        }
        else if (25 == variableId) {
            setListViewModel((app.viewmodel.CallBundleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCountry(@Nullable com.welvalia.welvalia.model.Country Country) {
        // The field is set before the dirty bit, so the next executeBindings reads the new
        // country.
        this.country = Country;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setListViewModel(@Nullable app.viewmodel.CallBundleViewModel ListViewModel) {
        this.listViewModel = ListViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0, the loading LiveData registered in executeBindings, is handled.
        switch (localFieldId) {
            case 0 :
                return onLiveDataChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onLiveDataChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveData, int fieldId) {
        // fieldId 0 sets 0x1 and returns true to have a rebind scheduled; other ids change
        // nothing.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and zeroed under the lock, so changes arriving mid-bind set new bits for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> listViewModelIsLoading = null;
        java.lang.Boolean androidxDatabindingViewDataBindingSafeUnboxListViewModelIsLoading = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxListViewModelIsLoading1 = false;
        com.welvalia.welvalia.model.Country country = this.country;
        java.lang.String countryName = null;
        int countryResId = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxListViewModelIsLoading2 = false;
        app.viewmodel.CallBundleViewModel listViewModel = this.listViewModel;

        // Country values are read only for 0xa (country or full rebind); with a null country the
        // name stays null and resId stays 0.
        if ((dirtyFlags & 0xaL) != 0) {



                if (country != null) {
                    // read country.name
                    countryName = country.getName();
                    // read country.resId
                    countryResId = country.getResId();
                }
        }
        // 0xd covers a loading change, a new view model and a full rebind.
        if ((dirtyFlags & 0xdL) != 0) {



                if (listViewModel != null) {
                    // read listViewModel.isLoading
                    listViewModelIsLoading = listViewModel.getLoading();
                }

                // Re-registers field 0 each time; a null view model or LiveData drops the old
                // observer, so only the current view model's loading state is followed.
                updateLiveDataRegistration(0, listViewModelIsLoading);


                // safeUnbox below turns a null value into false, so an unset loading state behaves
                // like not loading.
                if (listViewModelIsLoading != null) {
                    // read listViewModel.isLoading.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxListViewModelIsLoading = listViewModelIsLoading.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(listViewModel.isLoading.getValue())
                androidxDatabindingViewDataBindingSafeUnboxListViewModelIsLoading1 = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxListViewModelIsLoading);
            if((dirtyFlags & 0xdL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxListViewModelIsLoading1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // read !androidx.databinding.ViewDataBinding.safeUnbox(listViewModel.isLoading.getValue())
                androidxDatabindingViewDataBindingSafeUnboxListViewModelIsLoading2 = !androidxDatabindingViewDataBindingSafeUnboxListViewModelIsLoading1;
            if((dirtyFlags & 0xdL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxListViewModelIsLoading2) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Avatar and title come from the same country snapshot; a null country passes resource
            // id 0 and null text.
            this.avatar.setImageResource(countryResId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, countryName);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // progress is shown while loading, the list otherwise
            this.progressBar.setVisibility((androidxDatabindingViewDataBindingSafeUnboxListViewModelIsLoading1) ? android.view.View.VISIBLE : android.view.View.GONE);
            // The list gets the negation of the same unboxed value, so exactly one of the two
            // views is visible: loading true shows only progress, while false or null shows only
            // the list.
            this.recyclerView.setVisibility((androidxDatabindingViewDataBindingSafeUnboxListViewModelIsLoading2) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
}
