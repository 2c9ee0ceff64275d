/*
 * Drives an eSIM bundle screen: it loads bundles from WelvaliaRepository, reshapes them into one
 * entry per country or a list for one destination, and places new and top-up orders through
 * OrderApi. Every RxJava call subscribes on the io scheduler and delivers on the main thread, so
 * the callbacks can set LiveData values directly. All subscriptions go into one
 * CompositeDisposable, which onCleared clears. filteredCountries is rebuilt whenever the selected
 * codes or bundleCountries change. Both order paths fetch the account first, stop when personal
 * data is missing, and then report through orderResult or limitReached, with submitting covering
 * the whole chain.
 */
package app.viewmodel

import androidx.lifecycle.MediatorLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.repository.WelvaliaRepository
import app.repository.OrderApi
import auth.token.ErrorParser
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.welvalia.welvalia.model.Account
import com.welvalia.welvalia.model.CallBundleCountry
import com.welvalia.welvalia.model.ErrorModel
import com.welvalia.welvalia.model.EsimBundleV2
import com.welvalia.welvalia.model.EsimOrderResponse
import com.welvalia.welvalia.model.OrderRequest
import com.welvalia.welvalia.model.OrderResponse
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class EsimBundleViewModel(
    private val repository: WelvaliaRepository,
    private val orderRepository: OrderApi
) : ViewModel() {

    /**
     * Filled only by loadBundlesForCountry, with the bundles whose countriesTo include the
     * requested code.
     */
    val bundles = MutableLiveData<List<EsimBundleV2>>()
    /**
     * While this holds null, filterCountries applies no filter and passes bundleCountries through
     * unchanged.
     */
    private val selectedCountryCodes = MutableLiveData<List<String>>()
    private val disposables = CompositeDisposable()
    /**
     * Derived list for the UI. It is recomputed by the two sources added in init and is never set
     * from outside.
     */
    val filteredCountries = MediatorLiveData<List<CallBundleCountry>>()
    val bundleCountries = MutableLiveData<List<CallBundleCountry>>()
    /**
     * listLoading belongs to the two load methods and submitting to the two order flows, so a list
     * refresh and an order can be shown as busy separately.
     */
    val listLoading = MutableLiveData<Boolean>().apply { value = false }
    val submitting = MutableLiveData<Boolean>().apply { value = false }
    val error = MutableLiveData<ErrorModel>()
    /**
     * One-shot events, meant for actions that should be handled once rather than replayed as
     * state.
     */
    val selectedCountry = SingleLiveEvent<String>()
    val orderResult = SingleLiveEvent<EsimOrderResponse>()
    val limitReached = SingleLiveEvent<Boolean>()

    val closeEvent = SingleLiveEvent<Void>()

    /**
     * Both sources run the same computation on the current values of both LiveData, so a change to
     * either one gives a consistent result. A source that has never been given a value does not
     * trigger it.
     */
    init {
        filteredCountries.addSource(
            selectedCountryCodes
        ) { filteredCountries.setValue(filterCountries(selectedCountryCodes, bundleCountries)) }
        filteredCountries.addSource(
            bundleCountries
        ) { filteredCountries.setValue(filterCountries(selectedCountryCodes, bundleCountries)) }
    }

    private fun hideLoading() {
        listLoading.value = false
    }

    private fun setError(errorModel: ErrorModel?) {
        error.value = errorModel
    }

    private fun showLoading() {
        listLoading.value = true
    }

    /**
     * An eSIM is registered with the provider under the account's personal data: without it the
     * personal-data form is asked for (closeEvent) and no order is started.
     */
    private fun askedForPersonalData(account: Account): Boolean {
        if (account.hasPersonalData()) return false
        submitting.setValue(false)
        closeEvent.clearValue()
        return true
    }

    fun purchaseBundle(esimBundle: EsimBundleV2, coupon: String?) {
        // Clears any earlier error so the screen does not show a stale one while the new attempt
        // runs.
        error.value = null
        // The account is fetched first for its personal data. If that fetch fails, no order is
        // sent and the outer error path resets submitting.
        repository.fetchCurrentAccount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            object : Observer<Account> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    // Set before the account request starts. It returns to false on missing
                    // personal data, on an error from either request, or when the order answer
                    // arrives.
                    submitting.setValue(true)
                }

                override fun onNext(account: Account) {
                    if (askedForPersonalData(account)) return
                    val orderRequest = OrderRequest()
                    orderRequest.bundleId = esimBundle.getId()
                    orderRequest.coupon = coupon
                    // The inner subscription joins the same disposables, so clearing the model
                    // also stops an order that is still in flight.
                    orderRepository.newBundleOrder(orderRequest, esimBundle.isBundle)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<OrderResponse> {
                            override fun onSubscribe(d: Disposable) {
                                disposables.add(d)
                            }

                            override fun onNext(orderResponse: OrderResponse) {
                                submitting.setValue(false)
                                // The count decides which event fires. For example, a paymentCount
                                // of 2 sends the order and bundle to orderResult, while 3 or more
                                // goes to the limitReached branch.
                                if (orderResponse.paymentCount < 3) {
                                    orderResult.setValue(
                                        EsimOrderResponse(orderResponse, esimBundle)
                                    )
                                } else {
                                    limitReached.clearValue()
                                }
                            }

                            // Handles failures of the order request only. Failures of the account
                            // fetch reach the outer onError instead.
                            override fun onError(e: Throwable) {
                                if (e is HttpException) {
                                    setError(ErrorParser.parseError(e))
                                } else {
                                    setError(ErrorModel())
                                }
                                submitting.setValue(false)
                            }

                            override fun onComplete() {}
                        })
                }

                override fun onError(e: Throwable) {
                    if (e is HttpException) {
                        setError(ErrorParser.parseError(e))
                    } else {
                        setError(ErrorModel())
                    }
                    submitting.setValue(false)
                }

                override fun onComplete() {}
            }
        )
    }

    /**
     * Builds the country overview, one entry per country code, each carrying the highest discount
     * among that country's bundles.
     */
    fun loadBundleCountries(code: String?) {
        error.value = null
        // Emptied before the request, so filteredCountries is recomputed at once and entries from
        // an earlier load are not shown while loading.
        bundleCountries.value = emptyList()
        repository.getEsimBundles(code).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<EsimBundleV2>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    showLoading()
                }

                // Example: bundles (de, 10%), (DE, 25%) and (fr, 0%) give two entries, de with 25
                // and fr with 0. The first bundle seen for a code supplies the entry's code and
                // title.
                override fun onNext(esimBundles: List<EsimBundleV2>) {
                    val bundleCountries = ArrayList<CallBundleCountry>()
                    var tempCountry: String
                    var tempImage: String
                    var tempDiscountPercent: Int
                    for (esimBundle in esimBundles) {
                        tempCountry = esimBundle.country.code
                        tempImage = esimBundle.title
                        tempDiscountPercent = esimBundle.discountPercents
                        // highest discount among all bundles of the same country
                        for (tempBundle in esimBundles) {
                            if ((tempBundle.country.code
                                    .equals(esimBundle.country.code, true)
                                        && tempDiscountPercent < tempBundle.discountPercents)
                            ) {
                                tempDiscountPercent = tempBundle.discountPercents
                            }
                        }
                        // one entry per country code
                        if (bundleCountries.none { country -> country.countryCode.equals(esimBundle.country.code, true) }) {
                            bundleCountries.add(
                                CallBundleCountry(
                                    tempCountry,
                                    tempImage,
                                    tempDiscountPercent
                                )
                            )
                        }
                    }
                    // Qualified because the local list above shadows the property of the same
                    // name.
                    this@EsimBundleViewModel.bundleCountries.value = bundleCountries
                    hideLoading()
                }

                override fun onError(e: Throwable) {
                    if (e is HttpException) {
                        setError(ErrorParser.parseError(e))
                    } else {
                        setError(ErrorModel())
                    }
                    hideLoading()
                }

                override fun onComplete() {}
            })
    }

    /**
     * Fetches the same bundle list as loadBundleCountries, then keeps only the bundles that can be
     * used in the given country.
     */
    fun loadBundlesForCountry(country: String?, code: String?) {
        error.value = null
        repository.getEsimBundles(code).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<EsimBundleV2>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    showLoading()
                }

                override fun onNext(esimBundles: List<EsimBundleV2>) {
                    val filteredEsimBundles = ArrayList<EsimBundleV2>()
                    for (esimBundle in esimBundles) {
                        for (countryTo in esimBundle.countriesTo) {
                            // Matches ignore case. A bundle is added once for each of its
                            // countriesTo entries that matches. A null country never matches, so
                            // the result is then empty.
                            if (countryTo.code.equals(country, true)) filteredEsimBundles.add(
                                esimBundle
                            )
                        }
                    }
                    bundles.value = filteredEsimBundles
                    hideLoading()
                }

                override fun onError(e: Throwable) {
                    if (e is HttpException) {
                        setError(ErrorParser.parseError(e))
                    } else {
                        setError(ErrorModel())
                    }
                    hideLoading()
                }

                override fun onComplete() {}
            })
    }

    /**
     * Passing null removes the filter. Passing an empty list filters everything out.
     */
    fun setSelectedCountryCodes(input: List<String>?) {
        selectedCountryCodes.value = input
    }

    /**
     * Returns null when a filter is set but no countries have loaded yet. Otherwise it returns the
     * matching entries, or every entry when no filter is set.
     */
    fun filterCountries(
        input: LiveData<List<String>>, data: LiveData<List<CallBundleCountry>>
    ): List<CallBundleCountry>? {
        if (input.value != null) {
            if (data.value == null) {
                return null
            }
            val output = ArrayList<CallBundleCountry>()
            for (countryItem in data.value!!) {
                // contains uses exact, case-sensitive equality, unlike the case-insensitive
                // matching in the load methods. A selected "DE" therefore does not keep an entry
                // coded "de".
                if (input.value!!.contains(countryItem.countryCode)) {
                    output.add(countryItem)
                }
            }
            return output
        }
        return data.value
    }

    fun selectCountry(country: String) {
        selectedCountry.setValue(country)
    }

    fun hasSelectedCountryCodes(): Boolean {
        // True only for a non-null, non-empty list. An empty selection counts as none here, even
        // though filterCountries would return nothing for it.
        return selectedCountryCodes.value != null && selectedCountryCodes.value!!.size > 0
    }

    /**
     * Same account check and event handling as purchaseBundle, but it sends amount and extra
     * instead of a coupon and calls topUpEsimOrder.
     */
    fun renewBundle(esimBundle: EsimBundleV2) {
        error.value = null
        repository.fetchCurrentAccount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            object : Observer<Account> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    submitting.setValue(true)
                }

                override fun onNext(account: Account) {
                    // When personal data is missing this returns early, so no top-up request is
                    // sent and submitting has already been reset.
                    if (askedForPersonalData(account)) return
                    val orderRequest = OrderRequest()
                    orderRequest.bundleId = esimBundle.getId()
                    orderRequest.amount = esimBundle.amount
                    orderRequest.extra = esimBundle.extra
                    orderRepository.topUpEsimOrder(orderRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<OrderResponse> {
                            override fun onSubscribe(d: Disposable) {
                                disposables.add(d)
                            }

                            override fun onNext(orderResponse: OrderResponse) {
                                submitting.setValue(false)
                                // Same threshold as for a new order: a paymentCount below 3 emits
                                // orderResult, and anything else goes to the limitReached branch.
                                if (orderResponse.paymentCount < 3) {
                                    orderResult.setValue(
                                        EsimOrderResponse(orderResponse, esimBundle)
                                    )
                                } else {
                                    limitReached.clearValue()
                                }
                            }

                            override fun onError(e: Throwable) {
                                if (e is HttpException) {
                                    setError(ErrorParser.parseError(e))
                                } else {
                                    setError(ErrorModel())
                                }
                                submitting.setValue(false)
                            }

                            override fun onComplete() {}
                        })
                }

                // Reached only when the account fetch fails. No order has been sent at that point,
                // and this resets submitting.
                override fun onError(e: Throwable) {
                    if (e is HttpException) {
                        setError(ErrorParser.parseError(e))
                    } else {
                        setError(ErrorModel())
                    }
                    submitting.setValue(false)
                }

                override fun onComplete() {}
            }
        )
    }

    override fun onCleared() {
        // Disposes every outer and inner subscription, so no callback writes to LiveData after the
        // model is cleared. The container itself can still accept new subscriptions.
        disposables.clear()
        super.onCleared()
    }

    /**
     * Lets ViewModelProvider build the model with its two repositories, since the model has no
     * no-argument constructor.
     */
    class EsimBundleViewModelFactory(
        private val repository: WelvaliaRepository,
        private val orderRepository: OrderApi
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(EsimBundleViewModel::class.java)) {
                return EsimBundleViewModel(repository, orderRepository) as T
            }
            // Any other requested class is rejected here, so this factory can build only
            // EsimBundleViewModel or a supertype of it.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
