package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.repository.RecentsRepository
import com.welvalia.welvalia.model.Recent
import com.welvalia.welvalia.model.RecentType
import callback.n_2
import p8.c_2
import java.util.concurrent.TimeUnit

/**
 * ViewModel to store and retrieve recents
 *
 * @property [recentCalls] list of recents
 * @property [pendingCalls] list of pending recents
 * @property [missedOnly] set to true to show only missed calls
 */
class RecentCallsViewModel(private val repository: RecentsRepository) : ViewModel() {

    val recentCalls = MutableLiveData<List<Recent>>()
    val loading = MutableLiveData<Boolean>()
    val pendingCalls = MutableLiveData<List<Recent>>()
    val missedOnly = MutableLiveData<Boolean>()

    /**
     * Request from the latest loadRecents, kept so the next load can cancel it.
     */
    private var disposable: c_2? = null

    init {
        showAll()
    }

    /**
     * Helper function to show all recents.
     * Resets missedOnly and pendingCalls
     * Reloads the list
     */
    fun showAll() {
        clearPending()
        missedOnly.value = false
        loadRecents()
    }

    /**
     * Helper function to show missed recent calls only.
     * Resets pendingCalls
     * Reloads the list
     */
    fun showMissedOnly() {
        clearPending()
        missedOnly.value = true
        loadRecents()
    }

    /**
     * Helper function to switch pendingCalls between null and an empty list.
     */
    fun resetPending() {
        // pendingCalls switches between null and an empty list. hasPending is false for both, so
        // this alone never blocks list updates.
        if (pendingCalls.value != null) {
            clearPending()
        } else {
            pendingCalls.value = emptyList()
        }
    }

    fun clearPending() {
        pendingCalls.value = null
    }

    /**
     * Builds a new list and reassigns it so observers see a new value. A missing list counts as
     * empty, and a recent already present (by equals) is not added twice.
     */
    fun addPending(recent: Recent) {
        val newList = mutableListOf<Recent>()
        newList.addAll(pendingCalls.value ?: emptyList())
        if (!newList.contains(recent)) {
            newList.add(recent)
        }
        pendingCalls.value = newList
    }

    /**
     * Starting from null this leaves an empty list, not null, and only the first equal entry is
     * removed.
     */
    fun removePending(recent: Recent) {
        val newList = mutableListOf<Recent>()
        newList.addAll(pendingCalls.value ?: emptyList())
        if (newList.contains(recent)) {
            newList.remove(recent)
        }
        pendingCalls.value = newList
    }

    fun hasPending(): Boolean {
        return (pendingCalls.value?.size ?: 0) > 0
    }

    //downloads recents list
    fun loadRecents() {
        //cancel pending request
        disposable?.dispose()
        // The previous request is disposed first, so a slower earlier response cannot overwrite a
        // newer one.
        repository.syncRecentsFromServer()
            .P(g9.a_2.c())
            .H { it.h(30, TimeUnit.SECONDS) }
            .C(o8.a_2.a())
            .a(object : n_2<List<Recent>> {
                override fun d(disposable: c_2) {
                    setDisposable(disposable)
                    // The loading flag is not raised while items are pending.
                    if (!hasPending()) {
                        loading.value = true
                    }
                }

                override fun e(payload: List<Recent>) {
                    // While items are pending the downloaded list is discarded so the shown list
                    // stays as it is. Loading is still cleared.
                    if (!hasPending()) {
                        if (missedOnly.value == true) {
                            // The missed-only filter is applied to the downloaded list, not in the
                            // request.
                            recentCalls.value = payload.filter { it.type == RecentType.MISSED }
                        } else {
                            recentCalls.value = payload
                        }
                    }
                    loading.value = false
                }

                // A failed load keeps the current list and only clears the loading flag.
                override fun b(error: Throwable) {
                    loading.value = false
                }

                override fun c() {
                }
            })
    }

    //downloads recents associated to the pending calls
    fun flushPending() {
        // No request when pendingCalls is null. On success the list is replaced without the
        // missed-only filter. On failure the pending items stay.
        pendingCalls.value?.let {
            repository.getRecentsByIds(it)
                .P(g9.a_2.c())
                .C(o8.a_2.a())
                .a(object : n_2<List<Recent>> {
                    override fun d(disposable: c_2) {
                    }

                    override fun e(payload: List<Recent>) {
                        recentCalls.value = payload
                        clearPending()
                    }

                    override fun b(error: Throwable) {
                    }

                    override fun c() {
                    }
                })
        }
    }

    //set recent load disposable to cancel it if needed
    fun setDisposable(f: c_2) {
        this.disposable = f
    }

    class RecentCallsViewModelFactory(private val repository: RecentsRepository) :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(RecentCallsViewModel::class.java)) {
                return RecentCallsViewModel(repository) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
