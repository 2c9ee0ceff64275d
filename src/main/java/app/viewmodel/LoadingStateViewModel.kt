package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * ViewModel with a loading liveData
 */
class LoadingStateViewModel : ViewModel() {
    /**
     * Declared nullable and set to null with no LiveData created, so readers must handle null.
     */
    val loading: MutableLiveData<Boolean>? = null
}
