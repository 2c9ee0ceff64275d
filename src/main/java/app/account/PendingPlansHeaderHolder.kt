/*
 * Supplies the header row for pending plans, inflated from a single-text layout by its nested
 * factory. Bind leaves the view untouched, so the row shows only what the layout defines.
 */
package app.account

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseViewHolder
import app.databinding.SingleTextBinding
import com.welvalia.welvalia.model.PendingPlansHeaderModel

class PendingPlansHeaderHolder(binding: SingleTextBinding) :
    BaseViewHolder<PendingPlansHeaderModel, SingleTextBinding>(binding) {
    class Factory : BaseViewHolder.BaseViewHolderFactory<PendingPlansHeaderHolder>() {
        override fun create(parent: ViewGroup): PendingPlansHeaderHolder {
            return PendingPlansHeaderHolder(
                SingleTextBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
            )
        }
    }

    override fun bind(model: PendingPlansHeaderModel) {
    }
}
