/*
 * Shows a single top-up entry row. The factory inflates a ProfileHeaderBinding for each holder,
 * and bind only makes the row clickable, forwarding each tap to a no-argument callback. Nothing
 * from the GlobalTopupModel is displayed.
 */
package app.purchase

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.ProfileHeaderBinding
import app.adapter.BaseViewHolder
import app.adapter.BaseViewHolder.BaseViewHolderFactory
import com.welvalia.welvalia.model.GlobalTopupModel

class GlobalTopupViewHolder(
    binding: ProfileHeaderBinding,
    private val clickListener: () -> Unit?
) :
    BaseViewHolder<GlobalTopupModel, ProfileHeaderBinding>(binding) {

    private fun handleClick(view: View) {
        clickListener.invoke()
    }

    override fun bind(model: GlobalTopupModel) {
        // The listener sits on the root view, so a tap anywhere in the row triggers the callback.
        binding.root.setOnClickListener { view ->
            handleClick(view)
        }
    }

    class GlobalTopupViewHolderFactory(
        private val clickListener: () -> Unit
    ) : BaseViewHolderFactory<GlobalTopupViewHolder>() {
        override fun create(parent: ViewGroup): GlobalTopupViewHolder {
            val binding =
                ProfileHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return GlobalTopupViewHolder(
                binding,
                clickListener
            )
        }
    }

}
