/*
 * Loads virtual-number products and credit packages from three repositories, turns them into
 * LiveData for the UI, and places bundle orders. loadCountryBundles reduces the product list to
 * one entry per country, and filteredCountryBundles narrows that list by selectedCountryCodes.
 * loadNumbersProducts keeps one country's bundle pack and SIM bundles, and loadCredits fills the
 * credits list from which toggleCredit picks one item. orderBundle fetches the account first and
 * then starts the order, and OrderCallback routes the response to orderResult or
 * paymentLimitEvent. Every observer adds its subscription to the shared disposables and is
 * observed on the main thread, so LiveData is written directly through value.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.purchase.OrderItem
import app.repository.WelvaliaRepository
import app.repository.OrderApi
import app.repository.ProductRepository
import auth.token.ErrorParser
import io.reactivex.Observer
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.welvalia.welvalia.model.Account
import com.welvalia.welvalia.model.CallBundleCountry
import com.welvalia.welvalia.model.ErrorModel
import com.welvalia.welvalia.model.NumbersProducts
import com.welvalia.welvalia.model.NumbersProductsResponse
import com.welvalia.welvalia.model.OrderRequest
import com.welvalia.welvalia.model.OrderResponse
import com.welvalia.welvalia.model.RateCreditResponse
import com.welvalia.welvalia.model.VirtualNumberBundle
import com.welvalia.welvalia.model.VirtualNumberBundlePack
import com.welvalia.welvalia.model.VirtualSimBundle
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Built with the same three repositories that Factory below passes in; each repository backs a
 * different load or order flow.
 */
class NumbersViewModel(
    private val numbersRepository: WelvaliaRepository,
    private val orderRepository: OrderApi,
    private val ratesRepository: ProductRepository
) :
    ViewModel() {
    /**
     * Holds one CallBundleCountry per country code; loadCountryBundles empties it before each
     * request, so observers first see an empty list.
     */
    private val countryBundles: MutableLiveData<List<CallBundleCountry>> = MutableLiveData()
    /**
     * Driven only by the two product loads; the order flow reports progress through isSubmitting
     * instead.
     */
    val isLoading = MutableLiveData(false)
    /**
     * Set true when the account fetch subscribes and again when the order call subscribes, and set
     * false on every error, personal-data and response path.
     */
    val isSubmitting = MutableLiveData(false)
    val error = MutableLiveData<ErrorModel?>()
    val countryEvent = SingleLiveEvent<String>()
    val orderResult = SingleLiveEvent<OrderResponse>()
    val paymentLimitEvent = SingleLiveEvent<Boolean>()
    val credits: MutableLiveData<List<OrderItem>?> = MutableLiveData()
    /**
     * The credit whose code goes into the order request; loadCredits resets it so a stale
     * selection never outlives a reload.
     */
    private val selectedCredit: MutableLiveData<OrderItem?> = MutableLiveData()
    val personalDataEvent = SingleLiveEvent<Void?>()
    /**
     * A null list means no filter is applied.
     */
    private val selectedCountryCodes:MutableLiveData<List<String>?> = MutableLiveData()
    /**
     * Shared by every subscription in this class, including the nested order call, and cleared in
     * onCleared.
     */
    private val disposables = CompositeDisposable()

    fun getCountryBundles(): MutableLiveData<List<CallBundleCountry>> {
        return countryBundles
    }

    private val numbersProducts = MutableLiveData<NumbersProducts?>()
    private val filteredCountryBundles = MediatorLiveData<List<CallBundleCountry>?>()

    /**
     * Either source changing recomputes the whole result from both current values, so it does not
     * matter whether codes or bundles arrive first.
     */
    init {
        filteredCountryBundles.run {
            addSource(selectedCountryCodes) { value = filterCountries(selectedCountryCodes, countryBundles) }
            addSource(countryBundles){ value = filterCountries(selectedCountryCodes, countryBundles) }
        }
    }
    /**
     * Example: codes ["DE"] with bundles DE and US gives [DE]; null codes return the bundles
     * unchanged and an empty code list gives an empty result. Matching uses contains and is
     * case-sensitive.
     */
    fun filterCountries(input: LiveData<List<String>?>, data: LiveData<List<CallBundleCountry>>): List<CallBundleCountry>? {
        return if (input.value != null) data.value?.filter { data -> input.value!!.contains(data.countryCode)} else data.value
    }

    private fun postError(errorModel: ErrorModel?) {
        error.value = errorModel
    }

    private fun showLoading() {
        isLoading.value = true
    }

    private fun hideLoadingState() {
        isLoading.value = false
    }

    fun numbersProducts(): MutableLiveData<NumbersProducts?> {
        return numbersProducts
    }

    fun selectCountry(country: String) {
        countryEvent.value = country
    }

    fun getSelectedCredit(): MutableLiveData<OrderItem?> {
        return selectedCredit
    }


    /**
     * Ends with no selection in every case: toggling null sets null whether or not an item was
     * selected.
     */
    fun clearSelectedCredit() {
        toggleCredit(null)
    }

    /**
     * Selecting a different item replaces the current one, while selecting an equal item deselects
     * it. Example: with A selected, toggle(A) gives null and toggle(B) gives B.
     */
    fun toggleCredit(item: OrderItem?) {
        val currentItem = selectedCredit.value
        if (currentItem == null) {
            selectedCredit.value = item
        } else if (currentItem != item) {
            selectedCredit.value = item
        } else {
            selectedCredit.value = null
        }
    }

    // Maps the rate credit packages to order items; only the first one is flagged
    private object RateCreditMapper : (RateCreditResponse) -> ArrayList<OrderItem> {
        /**
         * Each package's id, discount, finalPrice and price fill the item's code, total, price and
         * discountValue in that order; an empty package list gives an empty result.
         */
        override fun invoke(rateCredit: RateCreditResponse): ArrayList<OrderItem> {
            val creditItems: ArrayList<OrderItem> = arrayListOf()
            var firstFlag = true
            rateCredit.rateCredit.forEach {
                val item = OrderItem(2).apply {
                    code = it.id
                    total = it.discount
                    price = it.finalPrice
                    discountValue = it.price
                    flag = firstFlag
                }
                firstFlag = false
                creditItems.add(item)
            }
            return creditItems
        }
    }

    fun filteredCountries(): MediatorLiveData<List<CallBundleCountry>?> {
        return filteredCountryBundles
    }

    /**
     * True only for a non-null, non-empty list, so an empty selection counts as none here even
     * though filterCountries would then show no countries.
     */
    fun hasSelectedCountries(): Boolean {
        return selectedCountryCodes.value != null && selectedCountryCodes.value!!.size > 0
    }

    fun setSelectedCountries(countries: List<String>?) {
        selectedCountryCodes.value = countries
    }

    /**
     * Clears the error and the list before the request, then builds one entry per country from the
     * full bundle list.
     */
    fun loadCountryBundles(currencyCode: String?) {
        error.value = null
        countryBundles.value = emptyList()
        numbersRepository.getNumbersProducts(currencyCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<NumbersProductsResponse> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    showLoading()
                }

                override fun onNext(response: NumbersProductsResponse) {
                    // The inner loop makes this quadratic in the number of bundles: each bundle
                    // rescans the whole list for others of its country, matched
                    // case-insensitively.
                    val countryBundles = mutableListOf<CallBundleCountry>()
                    response.vnBundles.forEach { bundle ->
                        val countryCode = bundle.country.code
                        var hasExclusiveRate: String? = null
                        var hasStandardRate: String? = null
                        // Seeding from the bundle itself means its own title wins within its kind
                        // (annual or not), and the null checks below fill only the missing kind.
                        if (bundle.isAnnual) hasExclusiveRate = bundle.title else hasStandardRate = bundle.title
                        var discountPercents = bundle.discountPercents
                        response.vnBundles.forEach { other ->
                            if (other.country.code.equals(bundle.country.code, true)) {
                                // Keeps the largest discount among the country's bundles. Example:
                                // DE standard "Basic" at 10 and DE annual "Year" at 25 give the
                                // entry DE, "Basic", 25.
                                if (discountPercents.toDouble() < other.discountPercents) {
                                    discountPercents = other.discountPercents
                                }
                                if (other.isAnnual) {
                                    if (hasExclusiveRate == null) hasExclusiveRate = other.title
                                } else if (hasStandardRate == null) {
                                    hasStandardRate = other.title
                                }
                            }
                        }
                        // Prefer the non-annual title, fall back to the annual one
                        var title = hasStandardRate
                        if (title == null) {
                            title = if (hasExclusiveRate == null) "" else hasExclusiveRate
                        }
                        // Only the first bundle of a country adds an entry; later bundles of the
                        // same country are computed and then dropped.
                        val isAdded = countryBundles.any {
                            it.countryCode.equals(
                                bundle.country.code,
                                true
                            )
                        }
                        if (!isAdded) {
                            countryBundles.add(CallBundleCountry(countryCode, title, discountPercents))
                        }
                    }
                    // The qualifier is needed because the local list declared above shadows the
                    // property.
                    this@NumbersViewModel.countryBundles.value = countryBundles
                    hideLoadingState()
                }

                // HTTP failures are parsed into an ErrorModel by ErrorParser, while any other
                // failure posts a default ErrorModel; loading is hidden in both cases.
                override fun onError(e: Throwable) {
                    if (e is HttpException) {
                        postError(ErrorParser.parseError(e))
                    } else {
                        postError(ErrorModel())
                    }
                    hideLoadingState()
                }

                override fun onComplete() {

                }

            })
    }

    /**
     * Sends the same request as loadCountryBundles but keeps only the bundles whose country code
     * matches country, ignoring case. Annual bundles go to setAnnualBundle and the others to
     * setBundle, called in list order.
     */
    fun loadNumbersProducts(country: String?, currencyCode: String?) {
        numbersProducts.value = null
        error.value = null
        numbersRepository.getNumbersProducts(currencyCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<NumbersProductsResponse> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    showLoading()
                }

                override fun onNext(response: NumbersProductsResponse) {
                    val numbersBundlePack = VirtualNumberBundlePack()
                    response.vnBundles.forEach {
                        if (it.country.code.equals(country, true)) {
                            if (it.isAnnual) {
                                numbersBundlePack.setAnnualBundle(it)
                            } else {
                                numbersBundlePack.setBundle(it)
                            }
                        }
                    }
                    val simBundles = mutableListOf<VirtualSimBundle>()
                    // A null SIM list leaves simBundles empty instead of failing.
                    if (response.virtualSimBundles != null) {
                        response.virtualSimBundles.forEach {
                            if (country.equals(it.country.code, true)) {
                                simBundles.add(it)
                            }
                        }
                    }
                    numbersProducts.value = NumbersProducts(numbersBundlePack, simBundles)
                    hideLoadingState()
                }

                override fun onError(e: Throwable) {
                    if (e is HttpException) {
                        postError(ErrorParser.parseError(e))
                    } else {
                        postError(ErrorModel())
                    }
                    hideLoadingState()
                }

                override fun onComplete() {

                }

            })


    }

    /**
     * Runs in two steps: the account fetch decides whether the order may start, and only then is a
     * second subscription made for the order itself.
     */
    fun orderBundle(bundle: VirtualNumberBundle, coupon: String?) {
        error.value = null
        numbersRepository.fetchCurrentAccount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Account> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                    isSubmitting.value = true
                }

                override fun onNext(account: Account) {
                    // A bundle that requires personal data on an account without it stops here,
                    // takes the personalDataEvent branch and sends no order.
                    if (bundle.isPersonalDataRequired && !account.hasPersonalData()) {
                        isSubmitting.value = false
                        personalDataEvent.clearValue()
                    } else {
                        val request = OrderRequest()
                        request.bundleId = bundle.id
                        request.coupon = coupon
                        // The credit code is added only while a credit is selected; otherwise
                        // creditId is left unset.
                        selectedCredit.value?.let {
                            request.creditId = selectedCredit.value!!.code
                        }
                        orderRepository.startOrder(request)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(OrderCallback(this@NumbersViewModel))

                    }

                }

                override fun onError(e: Throwable) {
                    if (e is HttpException) {
                        postError(ErrorParser.parseError(e))
                    } else {
                        postError(ErrorModel())
                    }
                    isSubmitting.value = false
                }

                override fun onComplete() {

                }

            })


    }

    /**
     * Being nested, it can reach the view model's private disposables and postError. It sets
     * isSubmitting true again on subscribe, so the flag stays on across both steps of orderBundle.
     */
    private class OrderCallback(private val viewModel: NumbersViewModel) :
        Observer<OrderResponse> {
        override fun onSubscribe(d: Disposable) {
            viewModel.disposables.add(d)
            viewModel.isSubmitting.value = true
        }

        override fun onNext(orderResponse: OrderResponse) {
            viewModel.isSubmitting.value = false
            // Example: a paymentCount of 2 is delivered as orderResult, while 3 or more goes to
            // paymentLimitEvent.
            if (orderResponse.paymentCount < 3) {
                viewModel.orderResult.value = orderResponse
            } else {
                viewModel.paymentLimitEvent.clearValue()
            }
        }

        override fun onError(e: Throwable) {
            if (e is HttpException) {
                viewModel.postError(ErrorParser.parseError(e))
            } else {
                viewModel.postError(ErrorModel())
            }
            viewModel.isSubmitting.value = false
        }

        override fun onComplete() {

        }

    }

    /**
     * Resets both the list and the selection before the request. No loading flag is set, and
     * because errors are dropped, a failed load leaves the list empty.
     */
    fun loadCredits(currencyCode: String) {
        error.value = null
        credits.value = emptyList()
        selectedCredit.value = null
        ratesRepository.getCreditPackages(currencyCode, null)
            .map(RateCreditMapper)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<OrderItem>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)

                }

                override fun onNext(items: List<OrderItem>) {
                    credits.value = items
                }

                // Errors while loading credits are ignored
                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }

            })
    }

    /**
     * Clearing disposes every tracked subscription, so no callback writes LiveData after the view
     * model is gone.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    class Factory(
        private val repository: WelvaliaRepository,
        private val orderRepository: OrderApi,
        private val ratesRepository: ProductRepository
    ) :
        ViewModelProvider.Factory {

        /**
         * Any class that NumbersViewModel can be assigned to gets a new instance through an
         * unchecked cast; every other class throws IllegalArgumentException.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(NumbersViewModel::class.java)) {
                return NumbersViewModel(
                    repository,
                    orderRepository, ratesRepository
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
