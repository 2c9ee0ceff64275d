/*
 * A RecyclerView row for InternationalVirtualNumbersModel, the header that the number list adds
 * when no countries are selected. Its factory inflates ListItemBinding2 against the parent without
 * attaching it; bind writes no model data, so the row shows the layout as inflated.
 */
package app.ui.virtualnumbers

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseViewHolder
import app.adapter.BaseViewHolder.BaseViewHolderFactory
import com.welvalia.welvalia.model.InternationalVirtualNumbersModel
import app.databinding.ListItemBinding2

class VirtualNumberItem(binding: ListItemBinding2) : BaseViewHolder<InternationalVirtualNumbersModel, ListItemBinding2>(binding) {
    override fun bind(model: InternationalVirtualNumbersModel) {

    }

    class VirtualNumberItemFactory : BaseViewHolderFactory<VirtualNumberItem>() {
        override fun create(parent: ViewGroup): VirtualNumberItem {
            val binding = ListItemBinding2.inflate(
                LayoutInflater.from(parent.context), parent,
                false
            )

            return VirtualNumberItem(binding)
        }
    }
}
