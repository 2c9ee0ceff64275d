/*
 * Keeps the recent-calls list up to date by polling the repository every 30 seconds, optionally
 * filtered to missed calls. Users can collect recents into pendingCalls. While that list is
 * non-empty, polling results are dropped and the loading flag is not raised, so the shown list
 * stays still. flushPending then fetches the pending recents by id, shows them as the whole list
 * and clears the pending state, after which polling updates apply again. The single polling
 * subscription is kept in disposable. Each reload cancels the old one before starting a new one.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.repository.RecentsRepository
import com.welvalia.welvalia.model.Recent
import com.welvalia.welvalia.model.RecentType
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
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
    /**
     * Null and an empty list are both treated as "nothing pending" by hasPending.
     */
    val pendingCalls = MutableLiveData<List<Recent>>()
    val missedOnly = MutableLiveData<Boolean>()

    private var disposable: Disposable? = null

    /**
     * Construction starts polling at once with the full, unfiltered list.
     */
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
        // For example, null becomes an empty list, and any list, empty or not, becomes null.
        if (pendingCalls.value != null) {
            clearPending()
        } else {
            pendingCalls.value = emptyList()
        }
    }

    fun clearPending() {
        pendingCalls.value = null
    }

    fun addPending(recent: Recent) {
        val newList = mutableListOf<Recent>()
        newList.addAll(pendingCalls.value ?: emptyList())
        // The check uses Recent's equals, so adding the same recent twice keeps one entry.
        if (!newList.contains(recent)) {
            newList.add(recent)
        }
        // A new list is always assigned, even when nothing changed, so observers are notified.
        pendingCalls.value = newList
    }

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
        // repeatWhen subscribes again 30 seconds after each completion. An error ends the chain,
        // so polling stops until loadRecents is called again.
        repository.syncRecentsFromServer()
            .subscribeOn(Schedulers.io())
            .repeatWhen { it.delay(30, TimeUnit.SECONDS) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<Recent>> {
                override fun onSubscribe(disposable: Disposable) {
                    setDisposable(disposable)
                    if (!hasPending()) {
                        loading.value = true
                    }
                }

                // Runs once per poll. When missedOnly is true, only MISSED entries are kept; for
                // example, five recents with two missed show two.
                override fun onNext(payload: List<Recent>) {
                    if (!hasPending()) {
                        if (missedOnly.value == true) {
                            recentCalls.value = payload.filter { it.type == RecentType.MISSED }
                        } else {
                            recentCalls.value = payload
                        }
                    }
                    // Cleared even when the payload was dropped because of pending recents.
                    loading.value = false
                }

                override fun onError(error: Throwable) {
                    loading.value = false
                }

                override fun onComplete() {
                }
            })
    }

    //downloads recents associated to the pending calls
    fun flushPending() {
        // Does nothing when pendingCalls is null. An empty list still makes a request.
        pendingCalls.value?.let {
            repository.getRecentsByIds(it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<Recent>> {
                    override fun onSubscribe(disposable: Disposable) {
                    }

                    override fun onNext(payload: List<Recent>) {
                        // Replaces the whole list with the fetched recents, without the missedOnly
                        // filter.
                        recentCalls.value = payload
                        clearPending()
                    }

                    // On failure the pending list is kept, so flushPending can be called again.
                    override fun onError(error: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
        }
    }

    //set recent load disposable to cancel it if needed
    fun setDisposable(f: Disposable) {
        this.disposable = f
    }

    /**
     * Stops the polling chain; the flushPending request is not tracked and is not cancelled here.
     */
    override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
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
