/*
 * A RecyclerView row that shows one country string through AvatarTextBinding and reports taps on
 * it. The nested factory inflates the binding against the parent without attaching it, and passes
 * its repository and click callback into each new holder.
 */
package app.ui.virtualnumbers

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseViewHolder
import app.adapter.BaseViewHolder.BaseViewHolderFactory
import app.repository.CountryRepository
import app.databinding.AvatarTextBinding

class CountryItem(binding: AvatarTextBinding, private val countriesRepository: CountryRepository, private val clickListener: (String) -> Unit)
    : BaseViewHolder<String, AvatarTextBinding>(binding) {
    /**
     * The listener is replaced on every bind, so a recycled row always reports the string it
     * currently shows.
     */
    override fun bind(model: String) {
        binding.text = model
        binding.root.setOnClickListener { clickListener(model) }
    }

    class CountryItemFactory(private val countriesRepository: CountryRepository, private val clickListener: (String) -> Unit)
        : BaseViewHolderFactory<CountryItem>() {
        override fun create(parent: ViewGroup): CountryItem {
            val binding = AvatarTextBinding.inflate(
                LayoutInflater.from(parent.context), parent,
                false
            )

            return CountryItem(binding, countriesRepository, clickListener)
        }
    }
}
