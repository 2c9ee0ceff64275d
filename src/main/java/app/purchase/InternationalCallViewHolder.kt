/*
 * Supplies a list row for InternationalCallsModel items whose bind does nothing, so each row only
 * shows the inflated text layout; the nested factory inflates that layout and wraps it in a
 * holder.
 */
package app.purchase

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseViewHolder
import app.databinding.TextLayoutBinding
import com.welvalia.welvalia.model.InternationalCallsModel

class InternationalCallViewHolder(binding: TextLayoutBinding) :
    BaseViewHolder<InternationalCallsModel?, TextLayoutBinding?>(
        binding
    ) {
    override fun bind(model: InternationalCallsModel?) {}

    class InternationalCallViewHolderFactory : BaseViewHolder.BaseViewHolderFactory<InternationalCallViewHolder?>() {
        override fun create(parent: ViewGroup): InternationalCallViewHolder {
            // Passing false leaves attaching the row view to the RecyclerView itself.
            val binding = TextLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return InternationalCallViewHolder(binding)
        }
    }
}
