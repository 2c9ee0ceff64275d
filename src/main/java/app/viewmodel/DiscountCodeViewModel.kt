package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.repository.AccountRepository
import com.welvalia.welvalia.model.CouponError
import com.welvalia.welvalia.model.CouponResponse
import com.welvalia.welvalia.model.DiscountCodeModel
import callback.n_2
import p8.c_2

/**
 * ViewModel to handle a discount coupon checking process.
 *
 * @property [discountResult] stores the result
 */
class DiscountCodeViewModel(private val accountRepository: AccountRepository) : ViewModel() {

    val discountResult = MutableLiveData<DiscountCodeModel>()

    //check if a discount code is valid
    fun applyCode(code: String?) {
        // Status 2 is published before any request. A null code then becomes status 0 and sends no
        // request.
        discountResult.value = DiscountCodeModel(
            couponCode = code,
            status = 2,
            error = null,
            categories = emptyList()
        )

        if (code != null) {
            accountRepository.checkDiscount(code)
                .P(g9.a_2.c())
                .C(o8.a_2.a())
                .a(DiscountCodeCallback(code, this))
        } else {
            discountResult.value = DiscountCodeModel(
                couponCode = code,
                status = 0,
                error = null,
                categories = emptyList()
            )
        }
    }

    /**
     * Turns the check outcome into a DiscountCodeModel for the same code, with status 1 or -1.
     */
    class DiscountCodeCallback(private val code: String, private val viewModel: DiscountCodeViewModel) : n_2<CouponResponse> {
        override fun d(disposable: c_2) {
        }

        /**
         * Any failure gives status -1 with a GENERAL error and no categories.
         */
        override fun b(error: Throwable) {
            val errorModel = DiscountCodeModel(
                couponCode = code,
                status = -1,
                error = CouponError.GENERAL,
                categories = emptyList()
            )
            viewModel.discountResult.value = errorModel
        }

        override fun c() {
        }

        override fun e(response: CouponResponse) {

            // An error in the response gives -1 even if categories come with it. Categories are
            // reduced to their codes, and a null list becomes empty.
            val errorModel = DiscountCodeModel(
                couponCode = code,
                status = if (response.error != null) {
                    -1
                } else {
                    1
                },
                error = response.error,
                categories = response.categories?.map { it.code } ?: emptyList()
            )
            viewModel.discountResult.value = errorModel
        }

    }

    class DiscountCodeViewModelFactory(private val accountRepository: AccountRepository) :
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
