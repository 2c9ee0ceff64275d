package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * ViewModel with a loading liveData
 */
class LoadingStateViewModel : ViewModel() {
    /**
     * Declared nullable, and initialised with a LiveData instance that screens observe and set.
     */
    val loading: MutableLiveData<Boolean>? = MutableLiveData()
}
