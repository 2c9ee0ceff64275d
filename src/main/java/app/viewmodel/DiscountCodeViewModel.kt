/*
 * Checks a discount code against the repository and publishes each step as a DiscountCodeModel in
 * discountResult. applyApplyCode cancels any running check, publishes status 2, and then either
 * starts a new check or publishes status 0 for a null code. DiscountCodeCallback stores its
 * subscription in the view model, so both the next applyCode and onCleared can cancel it. It maps
 * the response to status 1 or -1 with the error and category codes.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.repository.WelvaliaRepository
import com.welvalia.welvalia.model.CouponError
import com.welvalia.welvalia.model.CouponResponse
import com.welvalia.welvalia.model.DiscountCodeModel
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * ViewModel to handle a discount coupon checking process.
 *
 * @property [discountResult] stores the result
 */
class DiscountCodeViewModel(private val accountRepository: WelvaliaRepository) : ViewModel() {

    /**
     * Status values set here: 2 while a check runs, 0 for a null code, 1 for a response without
     * error, and -1 for a response error or a failed request.
     */
    val discountResult = MutableLiveData<DiscountCodeModel>()

    /**
     * Written by DiscountCodeCallback.onSubscribe, not in this class's own methods.
     */
    private var discountDisposable: Disposable? = null

    override fun onCleared() {
        discountDisposable?.dispose()
        super.onCleared()
    }

    //check if a discount code is valid
    fun applyCode(code: String?) {
        // Cancelling first stops a late result for an earlier code from overwriting the result for
        // this one.
        discountDisposable?.dispose()
        discountResult.value = DiscountCodeModel(
            code,
            2,
            null,
            emptyList()
        )

        if (code != null) {
            accountRepository.checkDiscount(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DiscountCodeCallback(code, this))
        } else {
            // For a null code, observers see status 2 and then 0 straight away, with no request
            // made.
            discountResult.value = DiscountCodeModel(
                code,
                0,
                null,
                emptyList()
            )
        }
    }

    /**
     * A new instance is made per check, so code always matches the request whose result it
     * reports.
     */
    class DiscountCodeCallback(private val code: String, private val viewModel: DiscountCodeViewModel) : Observer<CouponResponse> {
        override fun onSubscribe(disposable: Disposable) {
            viewModel.discountDisposable = disposable
        }

        /**
         * Any failure, HTTP or not, is reported as CouponError.GENERAL with no categories.
         */
        override fun onError(error: Throwable) {
            val errorModel = DiscountCodeModel(
                code,
                -1,
                CouponError.GENERAL,
                emptyList()
            )
            viewModel.discountResult.value = errorModel
        }

        override fun onComplete() {
        }

        override fun onNext(response: CouponResponse) {

            // A non-null response.error gives status -1 and passes that error on; otherwise status
            // 1. Null categories become an empty list, and each category is reduced to its code.
            val errorModel = DiscountCodeModel(
                code,
                if (response.error != null) {
                    -1
                } else {
                    1
                },
                response.error,
                response.categories?.map { it.code } ?: emptyList()
            )
            viewModel.discountResult.value = errorModel
        }

    }

    class DiscountCodeViewModelFactory(private val accountRepository: WelvaliaRepository) :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(DiscountCodeViewModel::class.java)) {
                return DiscountCodeViewModel(accountRepository) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
