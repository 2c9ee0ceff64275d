/*
 * Row holder for the VsimsModel header row: it inflates ContainerBinding and binds nothing, so the
 * row shows only its static layout, and its nested factory builds it for ItemAdapter.
 */
package app.ui.sim

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.ContainerBinding
import app.adapter.BaseViewHolder
import com.welvalia.welvalia.model.VsimsModel

class VsimItemDelegate(binding: ContainerBinding) : BaseViewHolder<VsimsModel, ContainerBinding>(binding) {
    override fun bind(model: VsimsModel) {}

    class VsimItemDelegateFactory : BaseViewHolder.BaseViewHolderFactory<VsimItemDelegate>() {
        override fun create(parent: ViewGroup): VsimItemDelegate {
            val binding = ContainerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VsimItemDelegate(binding)
        }
    }
}
