/*
 * List row for a virtual SIM. bind puts the SIM on the binding, rebuilds one product row for each
 * product, and sends taps to an optional listener. A tap on a product label passes the label's
 * text, and a tap on the row passes the SIM. The factory gives every holder it creates the same
 * repository and listener.
 */
package app.account

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseViewHolder
import app.databinding.ProductBinding
import app.databinding.VirtualSimBindingBase
import app.repository.CountryRepository
import com.welvalia.welvalia.model.VirtualSim

class VirtualSimViewHolder(
    binding: VirtualSimBindingBase,
    private val countriesRepository: CountryRepository,
    private val listener: VirtualSimListener?
) : BaseViewHolder<VirtualSim, VirtualSimBindingBase>(binding) {
    override fun bind(model: VirtualSim) {
        binding.virtualSim = model

        // Holders are reused, so without this clearing the product rows of the SIM shown before
        // would stay in the row.
        binding.container.removeAllViews()
        for (product in model.products) {
            val productBinding = ProductBinding.inflate(
                LayoutInflater.from(binding.root.context), binding.container, true
            )
            productBinding.productData = product
            productBinding.label.setOnClickListener {
                if (listener != null) {
                    // Null label text becomes an empty string, so the listener always receives a
                    // non-null number.
                    val number = productBinding.label.text?.toString() ?: ""
                    listener.onNumberClicked(number)
                }
            }
        }

        binding.root.setOnClickListener {
            if (listener != null)
                listener.onSimClicked(model)
        }
    }

    /**
     * Both callbacks are optional at the use site: when the holder's listener is null, taps do
     * nothing.
     */
    interface VirtualSimListener {
        fun onNumberClicked(number: String)
        fun onSimClicked(item: VirtualSim)
    }

    class VirtualSimViewHolderFactory(
        private val countriesRepository: CountryRepository,
        private val listener: VirtualSimListener?
    ) : BaseViewHolder.BaseViewHolderFactory<VirtualSimViewHolder>() {
        override fun create(parent: ViewGroup): VirtualSimViewHolder {
            val binding = VirtualSimBindingBase.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return VirtualSimViewHolder(binding, countriesRepository, listener)
        }
    }
}
