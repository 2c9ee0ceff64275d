/*
 * Binds one call bundle row from three things: the bundle itself, its country looked up by ISO
 * code through the country repository, and a row click passed to the listener. The nested factory
 * inflates the layout without attaching it to the parent and gives every holder the same
 * repository and listener.
 */
package app.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.BaseViewHolder
import app.databinding.CallBundleBinding2
import app.repository.CountryRepository
import com.welvalia.welvalia.model.CallBundle

class CallBundleHolder(
    binding: CallBundleBinding2,
    private val countriesRepository: CountryRepository,
    private val clickListener: ClickListener
) :
    BaseViewHolder<CallBundle, CallBundleBinding2>(binding) {
    override fun bind(callBundle: CallBundle) {
        binding.setCallBundle(callBundle)
        val countryCode = callBundle.getCountryCode()
        // With no country code, the country is cleared so a previous one does not stay bound.
        if (countryCode != null) {
            val country = countriesRepository.findByIso(countryCode)
            binding.setCountry(country)
        } else {
            binding.setCountry(null)
        }
        // The listener is set again on every bind, so a recycled row reports the bundle it shows
        // now and not an earlier one.
        binding.getRoot().setOnClickListener(View.OnClickListener { clickListener.onCallBundleClicked(callBundle) })
    }

    interface ClickListener {
        fun onCallBundleClicked(callBundle: CallBundle?)
    }

    /**
     * One factory serves all rows, so every holder it creates shares its repository and listener.
     */
    class Factory(
        private val countriesRepository: CountryRepository,
        private val clickListener: ClickListener
    ) : BaseViewHolder.BaseViewHolderFactory<CallBundleHolder>() {
        override fun create(parent: ViewGroup): CallBundleHolder {
            return CallBundleHolder(
                CallBundleBinding2.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ), countriesRepository, clickListener
            )
        }
    }
}
