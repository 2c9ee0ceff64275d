/*
 * View holder for a header row in the eSIM country list. Its factory inflates TextContainerBinding
 * without attaching it to the parent, and bind ignores the model, so the row always stays as
 * inflated.
 */
package app.esim

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseViewHolder
import app.databinding.TextContainerBinding
import com.welvalia.welvalia.model.EsimsModel

/**
 * Header row of the eSIM country list; it shows only its inflated layout.
 */
class PlaceholderDelegate(binding: TextContainerBinding) : BaseViewHolder<EsimsModel, TextContainerBinding>(binding) {
    /**
     * The model supplies no fields, so rebinding a recycled holder changes nothing.
     */
    override fun bind(model: EsimsModel) {}

    class PlaceholderDelegateBuilder : BaseViewHolder.BaseViewHolderFactory<PlaceholderDelegate>() {
        override fun create(parent: ViewGroup): PlaceholderDelegate {
            // With attachToRoot false, the RecyclerView attaches the row itself.
            val binding = TextContainerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PlaceholderDelegate(binding)
        }
    }
}
