/*
 * Row holder for an empty-state item. The factory inflates a simple text layout and bind does
 * nothing, so the row shows only what the layout itself contains.
 */
package app.account

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseViewHolder
import app.databinding.SimpleTextBinding
import com.welvalia.welvalia.model.NoActivePlansModel

class NoActivePlansViewHolder(binding: SimpleTextBinding) :
    BaseViewHolder<NoActivePlansModel, SimpleTextBinding>(binding) {
    override fun bind(model: NoActivePlansModel) {}
    class NoActivePlansViewHolderFactory : BaseViewHolder.BaseViewHolderFactory<NoActivePlansViewHolder>() {
        override fun create(parent: ViewGroup): NoActivePlansViewHolder {
            val binding = SimpleTextBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return NoActivePlansViewHolder(binding)
        }
    }
}
