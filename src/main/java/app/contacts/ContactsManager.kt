/*
 * Keeps the account's virtual numbers and the chosen source number in LiveData for the UI. It
 * fetches the numbers through WelvaliaRepository on the io scheduler and delivers the results on
 * the main thread. loadNumbers fills numbers and restoreSelection settles selectedNumber; both
 * drive loading, which ready mirrors. changeNumber stores a choice through UserPrefs and reads it
 * back, and syncContacts turns on incoming call routes when the first-launch flag is set. The
 * shared instance exists only after initialize has run.
 */
package app.contacts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.repository.CountryRepository
import app.repository.OrderApi
import app.repository.WelvaliaRepository
import app.util.PhoneUtils
import com.welvalia.welvalia.model.Country
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ContactsManager private constructor(
        private val accountRepository: WelvaliaRepository,
        val orderRepository: OrderApi,
        val userManager: UserPrefs,
        val countriesRepository: CountryRepository) {
    /**
     * loadNumbers and restoreSelection both set loading true in onSubscribe and back to false on a
     * result or an error.
     */
    val numbers = MutableLiveData<List<String>>()
    val selectedNumber = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    /** True once the numbers have loaded (the contact picker binding waits for it). */
    val ready: LiveData<Boolean> = loading.map { it != true }

    /**
     * Numbers count as equal when their PhoneUtils.stripFormatting results match, so different
     * spellings of one number compare equal.
     */
    private fun sameNumber(a: String, b: String): Boolean {
        return PhoneUtils.stripFormatting(a) == PhoneUtils.stripFormatting(b)
    }

    fun syncContacts() {
        // An unconfirmed user gets the first-launch mark at once with no routes set, so only
        // confirmed accounts ever have routes enabled here.
        if (userManager.isUserConfirmed) {
            //mark for first launch
            if (userManager.isFirstLaunchAfterIncomingCalls) {
                accountRepository.getVirtualNumbers(userManager)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<List<String>> {
                            override fun onSubscribe(d: Disposable) {

                            }

                            override fun onNext(strings: List<String>) {
                                for (number in strings) {
                                    // Each route request is fire-and-forget with empty handlers.
                                    // The mark below does not wait for these requests, and their
                                    // failures are dropped.
                                    orderRepository.setIncomingCallRoute(number, true)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe({ }, { })
                                }
                                // This is reached only from onNext, so a failed number fetch
                                // leaves the mark unset.
                                userManager.markFirstLaunchAfterIncomingCalls()
                            }

                            override fun onError(e: Throwable) {}
                            override fun onComplete() {}
                        })
            }
        } else {
            userManager.markFirstLaunchAfterIncomingCalls()
        }
    }

    /**
     * A null number yields null without any lookup; otherwise the country found for the number is
     * looked up by its ISO code.
     */
    fun findCountry(number: String?): Country? {
        return if (number != null) {
            countriesRepository.findByIso(PhoneUtils.findCountryForNumber(countriesRepository, number))
        } else {
            null
        }
    }

    /**
     * While nothing is selected, this returns false for any number.
     */
    fun isSelectedNumber(number: String): Boolean {
        val current = selectedNumber.value
        return if (current != null) {
            sameNumber(current, number)
        } else {
            false
        }
    }

    fun loadNumbers() {
        // This same list object is published below and then filled in onNext, so observers see it
        // empty first and filled later.
        val numbers = ArrayList<String>()
        accountRepository.getVirtualNumbers(userManager).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<String>> {
                override fun onNext(t: List<String>) {

                    numbers.addAll(t)
                    this@ContactsManager.numbers.value = numbers
                    loading.value = false
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                }

                override fun onComplete() {}
                override fun onSubscribe(d: Disposable) {
                    loading.value = true
                }
            })
        // This runs right after subscribing, before the main-thread callbacks arrive, so it
        // publishes the still-empty list.
        this@ContactsManager.numbers.value = numbers
    }

    fun changeNumber(number: String) {
        userManager.setSourceNumber(number)
        // The value is read back from what UserPrefs stored rather than taken from the argument.
        selectedNumber.value = userManager.sourceNumber
    }

    /**
     * Selection priority: an explicit number, then the current selection if the account still has
     * it, then the first number matching the destination's country, then the first number.
     */
    fun restoreSelection(destination: String?, selected: String?) {
        // Each call refetches the numbers, and selectedNumber is settled only in onNext on the
        // main thread.
        accountRepository.getVirtualNumbers(userManager).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<List<String>> {
                override fun onNext(strings: List<String>) {
                    val list = ArrayList<String>()
                    list.addAll(strings)
                    if (selected != null) {
                        var found = false
                        for (s in list) {
                            if (sameNumber(selected, s)) {
                                // The stored value is the account list's own spelling of the
                                // number, not the caller's.
                                selectedNumber.value = s
                                found = true
                                break
                            }
                        }
                        val current = selectedNumber.value
                        // When the explicit number is absent, an existing selection survives only
                        // if the account still has it. Otherwise it is cleared, and the
                        // first-number fallback below applies.
                        if (!found && current != null && list.none { sameNumber(current, it) }) {
                            selectedNumber.value = null
                        }
                    } else if (selectedNumber.value != null) {
                        var isPresent = false
                        for (number in strings) {
                            if (sameNumber(selectedNumber.value!!, number)) {
                                isPresent = true
                                break
                            }
                        }
                        if (!isPresent) {
                            selectedNumber.value = null
                        }
                    } else {
                        // Country matching runs only when there is neither an explicit nor an
                        // existing selection. ISO codes compare case-insensitively, and the first
                        // number that matches wins.
                        if (destination != null) {
                            val iso = PhoneUtils.findCountryForNumber(countriesRepository, destination)
                            for (s in list) {
                                if (iso.equals(PhoneUtils.findCountryForNumber(countriesRepository, s), ignoreCase = true)) {
                                    selectedNumber.value = s
                                    break
                                }
                            }
                        }
                    }
                    // This fallback applies after every branch. With numbers ["A", "B"] and
                    // nothing chosen above, "A" is selected; an empty list leaves the selection
                    // null.
                    if (selectedNumber.value == null && strings.size > 0) {
                        selectedNumber.value = strings[0]
                    }
                    loading.value = false
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    // A failed fetch clears the selection outright instead of keeping the previous
                    // one.
                    selectedNumber.value = null
                }

                override fun onComplete() {}
                override fun onSubscribe(d: Disposable) {
                    loading.value = true
                }
            })
    }

    companion object {
        /**
         * Because the property is lateinit, reading it before initialize throws.
         */
        lateinit var instance: ContactsManager

        @JvmStatic
        @Synchronized
        fun initialize(accountRepository: WelvaliaRepository, orderRepository: OrderApi, userManager: UserPrefs, countriesRepository: CountryRepository) {
            // A later call replaces the instance, and anyone holding the old one keeps observing
            // its LiveData.
            instance = ContactsManager(accountRepository, orderRepository, userManager, countriesRepository)
        }
    }
}
