/*
 * Drives a discount-code row: Apply passes the typed coupon text to the shared callback, and Clear
 * passes null and hides the keyboard. The discount shown comes from a shared LiveData, not from
 * the bound model. That LiveData is observed with the lifecycle owner the factory stores on the
 * binding before the holder is built, so the owner must be set before bind runs. A text watcher
 * keeps Apply enabled only while the input is non-empty.
 */
package app.purchase

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.databinding.DiscountCodeBinding
import app.adapter.BaseViewHolder
import app.adapter.BaseViewHolder.BaseViewHolderFactory
import com.welvalia.welvalia.model.DiscountCodeModel
import com.welvalia.welvalia.model.ServiceCode

class DiscountCodeViewHolder(
    binding: DiscountCodeBinding,
        private val serviceCode: ServiceCode,
    private val clickListener: (code: String?) -> Unit?,
    private val discountCode: LiveData<DiscountCodeModel>
) : BaseViewHolder<DiscountCodeModel, DiscountCodeBinding>(binding) {

    /**
     * Each emission, null included, replaces the binding's model, so the row shows whatever the
     * LiveData last held.
     */
    private val discountObserver = object : Observer<DiscountCodeModel?> {
        override fun onChanged(discount: DiscountCodeModel?) {
            binding.model = discount
        }
    }

    private val couponWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // A null Editable counts as length 0. For example, "" gives 0 and disables Apply,
            // while "AB" gives 2 and enables it.
            val input = s?.length ?: 0
            binding.applyButton.isEnabled = (input > 0)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    private fun onApplyClick(view: View) {
        clickListener.invoke(binding.couponInput.text.toString())
    }

    private fun onClearClick(view: View) {
        // Null tells the callback that the code was cleared, in contrast to the String that Apply
        // sends.
        clickListener.invoke(null)

        // Hide the soft keyboard
        val couponInput: View = binding.couponInput
        val inputMethodManager =
            couponInput.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.hideSoftInputFromWindow(couponInput.windowToken, 0)
    }

    override fun bind(model: DiscountCodeModel) {
        // The !! depends on the factory having set binding.lifecycleOwner; a binding without one
        // throws here.
        discountCode.observe(binding.lifecycleOwner!!, discountObserver)

        binding.serviceCode = serviceCode

        // Removing before adding leaves exactly one watcher on the input, even when the same
        // holder is bound many times.
        binding.couponInput.removeTextChangedListener(couponWatcher)
        binding.couponInput.addTextChangedListener(couponWatcher)

        binding.applyButton.setOnClickListener { view ->
            onApplyClick(view)
        }

        binding.clearButton.setOnClickListener { view ->
            onClearClick(view)
        }


    }

    class DiscountCodeViewHolderFactory(
        private val serviceCode: ServiceCode,
            private val clickListener: (code: String?) -> Unit,
        private val lifecycleOwner: LifecycleOwner,
        private val discountCode: LiveData<DiscountCodeModel>
    ) :
        BaseViewHolderFactory<DiscountCodeViewHolder>() {
        override fun create(parent: ViewGroup): DiscountCodeViewHolder {
            val binding = DiscountCodeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            binding.lifecycleOwner = lifecycleOwner
            return DiscountCodeViewHolder(binding, serviceCode, clickListener, discountCode)
        }
    }
}
