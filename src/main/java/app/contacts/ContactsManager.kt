package app.contacts

import androidx.lifecycle.MutableLiveData
import app.repository.AccountRepository
import app.repository.CountryRepository
import app.repository.OrderApi
import app.util.PhoneUtils
import com.welvalia.welvalia.model.Country
import callback.n_2
import p8.c_2

class ContactsManager private constructor(
        private val accountRepository: AccountRepository,
        val orderRepository: OrderApi,
        val userManager: UserPrefs,
        val countriesRepository: CountryRepository) {
    val numbers = MutableLiveData<List<String>>()
    val selectedNumber = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()

    /**
     * Numbers are compared after stripping formatting, so differently formatted copies count as
     * the same number.
     */
    private fun sameNumber(a: String, b: String): Boolean {
        return PhoneUtils.stripFormatting(a) == PhoneUtils.stripFormatting(b)
    }

    fun syncContacts() {
        if (userManager.isUserConfirmed) {
            //mark for first launch
            if (userManager.isFirstLaunchAfterIncomingCalls) {
                accountRepository.getVirtualNumbers(userManager)
                        .P(g9.a_2.c())
                        .C(o8.a_2.a())
                        .a(object : n_2<List<String>> {
                            override fun d(d: c_2) {

                            }

                            override fun e(strings: List<String>) {
                                for (number in strings) {
                                    orderRepository.setIncomingCallRoute(number, true)
                                            .P(g9.a_2.c())
                                            .C(o8.a_2.a())
                                            .K()
                                }
                                // The flag is set once the route requests are started, without
                                // waiting for them; if fetching numbers fails it stays unset, so
                                // the next sync tries again.
                                userManager.markFirstLaunchAfterIncomingCalls()
                            }

                            override fun b(e: Throwable) {}
                            override fun c() {}
                        })
            }
        } else {
            // Unconfirmed users also get the flag set, so the route setup above never runs for
            // them later.
            userManager.markFirstLaunchAfterIncomingCalls()
        }
    }

    fun findCountry(number: String?): Country? {
        return if (number != null) {
            countriesRepository.findByIso(PhoneUtils.findCountryForNumber(countriesRepository, number))
        } else {
            null
        }
    }

    /**
     * With nothing selected, no number counts as selected.
     */
    fun isSelectedNumber(number: String): Boolean {
        val number1 = selectedNumber.value
        return if (number1 != null) {
            sameNumber(number1, number)
        } else {
            false
        }
    }

    fun loadNumbers() {
        val numbers = ArrayList<String>()
        accountRepository.getVirtualNumbers(userManager).P(g9.a_2.c())
            .C(o8.a_2.a())
            .a(object : n_2<List<String>> {
                override fun e(t: List<String>) {

                    numbers.addAll(t)
                    this@ContactsManager.numbers.value = numbers
                    loading.value = false
                }

                override fun b(e: Throwable) {
                    loading.value = false
                }

                override fun c() {}
                override fun d(d: c_2) {
                    loading.value = true
                }
            })
        // The same list object is published here while still empty and published again once e
        // fills it, so observers first see no numbers.
        this@ContactsManager.numbers.value = numbers
    }

    fun changeNumber(number: String) {
        userManager.setSourceNumber(number)
        // The value is read back from userManager, so the selection shows what was stored.
        selectedNumber.value = userManager.sourceNumber
    }

    /**
     * Selection priority: an explicit number, then the current selection if the account still has
     * it, then the first number matching the country, then the first number.
     */
    fun restoreSelection(countryIso: String?, selected: String?) {
        accountRepository.getVirtualNumbers(userManager).P(g9.a_2.c())
            .C(o8.a_2.a()).a(object : n_2<List<String>> {
                override fun e(strings: List<String>) {
                    val list = ArrayList<String>()
                    list.addAll(strings)
                    if (selected != null) {
                        for (s in list) {
                            if (sameNumber(selected, s)) {
                                selectedNumber.value = s
                                break
                            }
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
                        if (countryIso != null) {
                            val iso = PhoneUtils.findCountryForNumber(countriesRepository, countryIso)
                            for (s in list) {
                                if (iso.equals(PhoneUtils.findCountryForNumber(countriesRepository, s), ignoreCase = true)) {
                                    selectedNumber.value = s
                                    break
                                }
                            }
                        }
                    }
                    // Covers an unmatched explicit number, a dropped selection or an unmatched
                    // country; an empty account leaves the selection null.
                    if (selectedNumber.value == null && strings.size > 0) {
                        selectedNumber.value = strings[0]
                    }
                    loading.value = false
                }

                override fun b(e: Throwable) {
                    loading.value = false
                    // On failure the selection is cleared, not kept.
                    selectedNumber.value = null
                }

                override fun c() {}
                override fun d(d: c_2) {
                    loading.value = true
                }
            })
    }

    companion object {
        /**
         * Reading this before initialize throws; calling initialize again replaces the instance.
         */
        lateinit var instance: ContactsManager

        @JvmStatic
        @Synchronized
        fun initialize(accountRepository: AccountRepository, orderRepository: OrderApi, userManager: UserPrefs, countriesRepository: CountryRepository) {
            instance = ContactsManager(accountRepository, orderRepository, userManager, countriesRepository)
        }
    }
}
