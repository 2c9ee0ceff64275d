/*
 * Shows a rate-bundle pack that may hold a regular bundle, an annual bundle or both, and lets the
 * user pick one and buy it. bind preselects the bundle when only one exists. Tapping the details
 * or action container switches the binding's rateBundle between the two. The submit button then
 * sends the current selection to the buy callback. The destination's country data is resolved
 * through the country repository.
 */
package app.purchase

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.contacts.UserPrefs
import app.databinding.RateBundleBinding
import app.adapter.BaseViewHolder
import app.adapter.BaseViewHolder.BaseViewHolderFactory
import app.repository.CountryRepository
import com.welvalia.welvalia.model.RateBundle
import com.welvalia.welvalia.model.RateBundlePack

class RateBundleViewHolder(
    binding: RateBundleBinding,
    private val countriesRepository: CountryRepository,
    private val userManager: UserPrefs,
    private val buyListener: (RateBundle) -> Unit?
) : BaseViewHolder<RateBundlePack, RateBundleBinding>(binding) {

    private fun onBundleClick(model: RateBundlePack, view: View) {
        binding.rateBundle = model.bundle
    }

    private fun onAnnualBundleClick(model: RateBundlePack, view: View) {
        binding.rateBundle = model.annualBundle
    }

    private fun onBuyClick(view: View) {
        val currentBundle = binding.rateBundle
        // A null selection is ignored, so submit does nothing until a bundle is chosen.
        if (currentBundle != null) {
            buyListener.invoke(currentBundle)
        }
    }

    override fun bind(model: RateBundlePack) {
        binding.rateBundlePack = model
        // When exactly one bundle is present, it becomes the selection. When both or neither are
        // present, bind does not assign rateBundle, and a container tap decides which bundle
        // submit will buy.
        if (model.bundle != null && model.annualBundle == null) {
            binding.rateBundle = model.bundle
        } else if (model.bundle == null && model.annualBundle != null) {
            binding.rateBundle = model.annualBundle
        }

        // With no destination country, binding.country is cleared.
        binding.country = model.destinationCountry?.let { countryCode ->
            countriesRepository.findByIso(countryCode)
        }

        binding.detailsContainer.setOnClickListener { view ->
            onBundleClick(model, view)
        }

        binding.actionContainer.setOnClickListener { view ->
            onAnnualBundleClick(model, view)
        }

        binding.submitButton.setOnClickListener { view ->
            onBuyClick(view)
        }
    }

    class RateBundleViewHolderFactory(
        private val countriesRepository: CountryRepository,
        private val userManager: UserPrefs,
        private val buyListener: (RateBundle) -> Unit
    ) : BaseViewHolderFactory<RateBundleViewHolder>() {
        override fun create(parent: ViewGroup): RateBundleViewHolder {
            val binding = RateBundleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return RateBundleViewHolder(
                binding,
                countriesRepository,
                userManager,
                buyListener
            )
        }
    }
}
