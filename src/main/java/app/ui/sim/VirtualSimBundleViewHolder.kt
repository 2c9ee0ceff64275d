/*
 * Binds a VirtualSimBundle into a data-bound list row and sends taps on its action button to a buy
 * callback. The nested Factory holds the repository, prefs and callback, so each holder it
 * inflates gets the same ones.
 */
package app.ui.sim

import android.view.LayoutInflater
import android.view.ViewGroup
import app.contacts.UserPrefs
import app.databinding.VirtualSimBinding2
import app.repository.CountryRepository
import app.adapter.BaseViewHolder
import com.welvalia.welvalia.model.VirtualSimBundle

class VirtualSimBundleViewHolder(
    binding: VirtualSimBinding2,
    private val countriesRepository: CountryRepository,
    private val userManager: UserPrefs,
    private val buyListener: (VirtualSimBundle) -> Unit
) :
    BaseViewHolder<VirtualSimBundle, VirtualSimBinding2>(binding) {

    override fun bind(model: VirtualSimBundle) {
        binding.virtualSim = model

        // The country is looked up by ISO code and stays null when the bundle has no country.
        binding.country = model.country?.let {
            countriesRepository.findByIso(it.code)
        }
        binding.actionButton.setOnClickListener { onBuyClick() }
    }
    private fun onBuyClick() {
        // Reads the model bound at tap time, so a reused row reports its current bundle; when no
        // model is bound, the tap is ignored.
        val virtualSim = binding.virtualSim ?: return
        buyListener.invoke(virtualSim)
    }

    class Factory(
        private val countriesRepository: CountryRepository,
        private val userManager: UserPrefs,
        private val buyListener: (VirtualSimBundle) -> Unit
    ) : BaseViewHolder.BaseViewHolderFactory<VirtualSimBundleViewHolder>() {
        override fun create(parent: ViewGroup): VirtualSimBundleViewHolder {
            val binding =
                VirtualSimBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
            return VirtualSimBundleViewHolder(
                binding,
                countriesRepository,
                userManager,
                buyListener
            )
        }
    }
}
