/*
 * Binds a Language model into a list row and reports taps on the whole row to a caller-supplied
 * callback. The nested factory gives that same callback to every holder it creates.
 */
package app.onboarding.login

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseViewHolder
import app.databinding.LanguageBinding
import com.welvalia.welvalia.model.Language

class LanguageViewHolder(binding: LanguageBinding, private val clickListener: (Language) -> Unit) : BaseViewHolder<Language, LanguageBinding>(binding) {

    // region Bind

    override fun bind(model: Language) {
        binding.language = model

        binding.root.setOnClickListener { clickListener(model) }
    }

    // endregion

    class Factory(private val clickListener: (Language) -> Unit) : BaseViewHolder.BaseViewHolderFactory<LanguageViewHolder>() {
        override fun create(parent: ViewGroup): LanguageViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // The row is inflated without attaching it to the parent, because the RecyclerView
            // adds it itself.
            return LanguageViewHolder(LanguageBinding.inflate(inflater, parent, false), clickListener)
        }
    }

}
