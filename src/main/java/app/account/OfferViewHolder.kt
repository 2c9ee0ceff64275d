/*
 * Binds an offer to a phone-number card row. The title goes to the detail text, the short
 * description to the name text, and the offer image is loaded into the avatar with Picasso. Taps
 * on the row pass the offer to the listener, which the factory supplies to each holder it
 * inflates.
 */
package app.account

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseViewHolder
import app.adapter.BaseViewHolder.BaseViewHolderFactory
import app.databinding.PhoneNumberCardBinding
import com.welvalia.welvalia.model.Offer
import com.squareup.picasso.Picasso

class OfferViewHolder(binding: PhoneNumberCardBinding, private val listener: OfferViewHolder.OfferClickListener) :
        BaseViewHolder<Offer, PhoneNumberCardBinding>(binding) {

    override fun bind(model: Offer) {
        val offer = model
        this.binding.root.setOnClickListener { v -> listener?.onOfferSelected(offer) }
        this.binding.detailText.text = offer.title
        this.binding.nameText.text =offer.shortDescription

        // Picasso loads the image asynchronously, so the avatar is filled after bind returns.
        Picasso.get().load(offer.image).into(binding.avatar)
    }

    class OfferViewHolderFactory(private val listener: OfferViewHolder.OfferClickListener) : BaseViewHolderFactory<OfferViewHolder>() {

        override fun create(parent: ViewGroup): OfferViewHolder {
            val binding = PhoneNumberCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return OfferViewHolder(binding, listener)
        }
    }

    interface OfferClickListener {
        fun onOfferSelected(offer: Offer)
    }
}
