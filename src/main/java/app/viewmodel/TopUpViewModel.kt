/*
 * Drives a top-up screen: it loads credit packages for a country, lets the user toggle one package
 * as the selection, and submits an order for it. The UI observes LiveData fields for loading and
 * submitting state, the package list, the selection and errors, while one-off results go out
 * through SingleLiveEvent fields. Every Rx subscription joins one CompositeDisposable that
 * onCleared disposes, and each request runs on the io scheduler with callbacks on the main thread.
 * Submitting fetches the current account first and starts the order only from inside that
 * callback, so the two requests run in that order.
 */
package app.viewmodel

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
import com.welvalia.welvalia.model.ErrorModel
import com.welvalia.welvalia.model.OrderRequest
import com.welvalia.welvalia.model.OrderResponse
import com.welvalia.welvalia.model.RateCreditResponse
import com.welvalia.welvalia.model.VirtualNumberBundle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.CompositeDisposable

class TopUpViewModel(
    private val repository: WelvaliaRepository,
    private val orderRepository: OrderApi,
    private val ratesRepository: ProductRepository
) : ViewModel() {

    private val virtualNumbers = MutableLiveData<List<VirtualNumberBundle>>()
    val loading = MutableLiveData<Boolean>().apply { value = false }
    val submitting = MutableLiveData<Boolean>().apply { value = false }
    private val error = MutableLiveData<ErrorModel?>()
    private val numberEvents = SingleLiveEvent<VirtualNumberBundle>()
    val orderEvents = SingleLiveEvent<OrderResponse>()
    val closeEvents = SingleLiveEvent<Boolean>()
    val rateCredits = MutableLiveData<List<OrderItem>?>()
    val selectedRate = MutableLiveData<OrderItem?>()
    private val refreshEvents = SingleLiveEvent<Void>()
    private val disposables = CompositeDisposable()
    /**
     * Handle of the latest rates request, kept apart so that a new loadRates call can cancel just
     * that one.
     */
    private var ratesDisposable: Disposable? = null

    fun loadRates(country: String) {
        // CompositeDisposable.remove also disposes the handle, so an earlier rates request still
        // in flight is cancelled and cannot overwrite the list for the new country.
        ratesDisposable?.let { disposables.remove(it) }
        // State is reset before the request starts, so the UI shows an empty list and no selection
        // while loading, and a selection from the previous country does not survive a reload.
        error.value = null
        rateCredits.value = emptyList()
        selectedRate.value = null
        ratesRepository.getCreditPackages(country, null).map<List<OrderItem>>({ rateCreditResponse: RateCreditResponse ->
            val numbers = ArrayList<OrderItem>()
            // Only the first package gets the flag set
            var flag = true
            for (rateCredit in rateCreditResponse.getRateCredit()) {
                // One OrderItem per package, in response order; with no packages the list stays
                // empty.
                val number = OrderItem(2)
                number.code = rateCredit.getId()
                number.total = rateCredit.getDiscount()
                number.price = rateCredit.getFinalPrice()
                number.discountValue = rateCredit.getPrice()
                number.flag = flag
                numbers.add(number)
                flag = false
            }
            numbers
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<List<OrderItem>> {
                override fun onSubscribe(d: Disposable) {
                    ratesDisposable = d
                    disposables.add(d)
                    // Loading goes true on subscribe and back to false in onNext or onError.
                    showLoading()
                }

                override fun onNext(topUpItems: List<OrderItem>) {
                    rateCredits.value = topUpItems
                    hideLoading()
                }

                override fun onError(e: Throwable) {
                    if (e is HttpException) {
                        // An HttpException is passed to ErrorParser to build the ErrorModel; any
                        // other Throwable becomes a default ErrorModel.
                        postError(ErrorParser.parseError(e))
                    } else {
                        postError(ErrorModel())
                    }
                    hideLoading()
                }

                override fun onComplete() {}
            })
    }

    fun selectRate(rate: OrderItem) {
        // Tapping the selected rate again clears it, tapping a different one replaces it, and with
        // nothing selected the tapped rate is chosen; sameness is decided by equals. Example: with
        // A selected, selecting A gives null and selecting B gives B.
        if (selectedRate.value != null) {
            if (selectedRate.value != rate) {
                selectedRate.value = rate
            } else {
                selectedRate.value = null
            }
        } else {
            selectedRate.value = rate
        }
    }

    fun submitOrder() {
        error.value = null
        repository.fetchCurrentAccount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Account> {
            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
                // Submitting stays true across both steps, because the order subscription sets it
                // again. It goes back to false when the order responds or when either request
                // fails.
                submitting.value = true
            }

            override fun onNext(account: Account) {
                val orderRequest = OrderRequest()
                // With no selection the request is sent without a credit id.
                if (selectedRate.value != null) {
                    orderRequest.setCreditId(selectedRate.value!!.code)
                }
                orderRepository.startOrder(orderRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<OrderResponse> {
                    override fun onNext(orderResponse: OrderResponse) {
                        submitting.setValue(false)
                        // A payment count below 3 (for example 2) is passed on through
                        // orderEvents. A count of 3 or more sends nothing on orderEvents and calls
                        // clearValue on closeEvents instead.
                        if (orderResponse.getPaymentCount() < 3) {
                            orderEvents.setValue(orderResponse)
                        } else {
                            closeEvents.clearValue()
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (e is HttpException) {
                            postError(ErrorParser.parseError(e))
                        } else {
                            postError(ErrorModel())
                        }
                        submitting.value = false
                    }

                    override fun onComplete() {}
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                        submitting.value = true
                    }
                })
            }

            override fun onError(e: Throwable) {
                if (e is HttpException) {
                    postError(ErrorParser.parseError(e))
                } else {
                    postError(ErrorModel())
                }
                submitting.value = false
            }

            override fun onComplete() {}
        })
    }

    override fun onCleared() {
        // Cancels any rates, account or order request still running, so none of their callbacks
        // reach the LiveData afterwards.
        disposables.dispose()
        super.onCleared()
    }

    private fun hideLoading() {
        loading.value = false
    }

    /**
     * Uses setValue, which must run on the main thread; every caller here runs there because of
     * observeOn(mainThread).
     */
    private fun postError(error: ErrorModel?) {
        this.error.value = error
    }

    private fun showLoading() {
        loading.value = true
    }

    class TopUpViewModelFactory(
            private val repository: WelvaliaRepository,
            private val orderRepository: OrderApi,
            private val ratesRepository: ProductRepository
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only TopUpViewModel or one of its supertypes is accepted, and the cast to T is
            // unchecked; any other class gets an IllegalArgumentException.
            if (modelClass.isAssignableFrom(TopUpViewModel::class.java)) {
                return TopUpViewModel(repository, orderRepository, ratesRepository) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
