/*
 * Shows one call-bundle country as a list row. The factory inflates a TextIntegerBinding and gives
 * each holder the country repository and a country-code callback. bind fills in the title, flag
 * and discount figure, then routes row taps to that callback with the bound model's country code.
 */
package app.purchase

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.TextIntegerBinding
import app.adapter.BaseViewHolder
import app.adapter.BaseViewHolder.BaseViewHolderFactory
import app.repository.CountryRepository
import com.welvalia.welvalia.model.CallBundleCountry

class CallBundleViewHolder(
    binding: TextIntegerBinding,
    private val countriesRepository: CountryRepository,
    private val clickListener: (countryCode: String) -> Unit
) : BaseViewHolder<CallBundleCountry, TextIntegerBinding>(binding) {
    private fun handleClick(model: CallBundleCountry, view: View) {
        clickListener.invoke(model.countryCode)
    }

    override fun bind(model: CallBundleCountry) {
        // The lookup uses the model's ISO code. A null result means no known country, so the flag
        // is cleared with resource id 0 rather than keeping an earlier model's image.
        val country = countriesRepository.findByIso(model.countryCode)
        binding.text = model.title
        if (country != null) {
            binding.avatarImage.setImageResource(country.resId)
        } else {
            binding.avatarImage.setImageResource(0)
        }
        binding.integer = model.discountPercents
        // The listener is set again on every bind so it captures the current model. A recycled row
        // therefore reports the newly bound country code.
        binding.root.setOnClickListener { view ->
            handleClick(model, view)
        }
    }

    class CallBundleViewHolderFactory(
        private val countriesRepository: CountryRepository,
        private val clickListener: (countryCode: String) -> Unit
    ) : BaseViewHolderFactory<CallBundleViewHolder>() {
        override fun create(parent: ViewGroup): CallBundleViewHolder {
            val binding = TextIntegerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return CallBundleViewHolder(binding, countriesRepository, clickListener)
        }
    }
}
