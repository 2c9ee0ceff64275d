/*
 * Binds a pending call bundle row by taking the bundle out of its model and showing it with its
 * country, looked up by ISO code. Unlike the active bundle row, this holder sets no click
 * listener.
 */
package app.account

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseViewHolder
import app.databinding.CallBundleBindingBase
import app.repository.CountryRepository
import com.welvalia.welvalia.model.CallBundle
import com.welvalia.welvalia.model.CallPendingBundleModel

class CallPendingHolder(binding: CallBundleBindingBase, private val countriesRepository: CountryRepository) :
    BaseViewHolder<CallPendingBundleModel, CallBundleBindingBase>(binding) {
    override fun bind(model: CallPendingBundleModel) {
        val bundle: CallBundle = model.getBundle()
        binding.setCallBundle(bundle)

        val countryCode = bundle.getCountryCode()
        // With no country code, the country is cleared so the row shows none.
        if (countryCode != null) {
            val country = countriesRepository.findByIso(countryCode)
            binding.setCountry(country)
        } else {
            binding.setCountry(null)
        }
    }

    /**
     * Inflates the base bundle layout without attaching it to the parent, and passes the same
     * country repository to each holder it creates.
     */
    class Factory(private val countriesRepository: CountryRepository) :
        BaseViewHolder.BaseViewHolderFactory<CallPendingHolder>() {
        override fun create(parent: ViewGroup): CallPendingHolder {
            return CallPendingHolder(
                CallBundleBindingBase.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ),
                countriesRepository
            )
        }
    }
}
