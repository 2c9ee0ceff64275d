/*
 * Binds one rented phone number row: the number, its country looked up by ISO code, and three taps
 * passed to an optional listener. A tap on the number text reports a copy, a tap on the whole row
 * reports a click, and the action button reports a removal. The factory gives every holder the
 * same repository and listener.
 */
package app.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.BaseViewHolder
import app.databinding.RentPhoneNumberBinding
import app.repository.CountryRepository
import com.welvalia.welvalia.model.RentPhoneNumber

class RentNumberHolder(
    binding: RentPhoneNumberBinding,
    private val countriesRepository: CountryRepository,
    private val virtualNumberListener: RentNumberHolder.VirtualNumberListener?
) :
    BaseViewHolder<RentPhoneNumber, RentPhoneNumberBinding>(binding) {
    override fun bind(model: RentPhoneNumber) {
        binding.setPhoneNumber(model)
        val countryCode = model.countryCode
        // With no country code, the country binding is cleared.
        if (countryCode != null) {
            val country = countriesRepository.findByIso(countryCode)
            binding.setCountry(country)
        } else {
            binding.setCountry(null)
        }

        // The copied value is the text shown on screen, not a field of the model, and null text is
        // sent as an empty string. With no listener, all three taps do nothing.
        binding.numberText.setOnClickListener(View.OnClickListener { v: View? ->
            virtualNumberListener?.onNumberCopied(binding.numberText.text?.toString() ?: "")
        })
        // Listeners are replaced on each bind, so a recycled row passes the number it shows now.
        binding.getRoot().setOnClickListener(View.OnClickListener { v: View? -> virtualNumberListener?.onItemClicked(model) })
        binding.actionButton.setOnClickListener(View.OnClickListener { v: View? -> virtualNumberListener?.onItemRemoved(model) })
    }

    interface VirtualNumberListener {
        fun onItemClicked(item: RentPhoneNumber?)

        fun onItemRemoved(item: RentPhoneNumber?)

        fun onNumberCopied(number: String?)
    }

    class Factory(
        private val countriesRepository: CountryRepository,
        private val virtualNumberListener: RentNumberHolder.VirtualNumberListener?
    ) : BaseViewHolder.BaseViewHolderFactory<RentNumberHolder>() {
        override fun create(parent: ViewGroup): RentNumberHolder {
            return RentNumberHolder(
                RentPhoneNumberBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                countriesRepository, virtualNumberListener
            )
        }
    }
}
