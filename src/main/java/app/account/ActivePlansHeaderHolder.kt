/*
 * Supplies the header row for active plans, inflated from the title layout by its nested factory
 * without attaching it to the parent. Bind sets nothing, so the row shows only what the layout
 * itself defines.
 */
package app.account

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseViewHolder
import app.databinding.TitleBinding
import com.welvalia.welvalia.model.ActivePlansHeaderModel

class ActivePlansHeaderHolder(binding: TitleBinding) :
    BaseViewHolder<ActivePlansHeaderModel, TitleBinding>(binding) {
    class Factory : BaseViewHolder.BaseViewHolderFactory<ActivePlansHeaderHolder>() {
        override fun create(parent: ViewGroup): ActivePlansHeaderHolder {
            return ActivePlansHeaderHolder(
                TitleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
            )
        }
    }

    override fun bind(model: ActivePlansHeaderModel) {
    }
}
