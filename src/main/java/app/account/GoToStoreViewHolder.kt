package app.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.BaseViewHolder
import app.databinding.RentPhoneNumberBinding
import com.welvalia.welvalia.model.GoToStoreModel

/**
 * Static row whose whole area and button share one click listener.
 */
class GoToStoreViewHolder(
    binding: RentPhoneNumberBinding,
    private val clickListener: View.OnClickListener
) : BaseViewHolder<GoToStoreModel, RentPhoneNumberBinding>(binding) {
    /**
     * The model carries nothing used here; only the listeners are set.
     */
    override fun a(model: GoToStoreModel) {
        binding.container.setOnClickListener(clickListener)
        binding.button.setOnClickListener(clickListener)
    }

    class GoToStoreViewHolderFactory(
        private val clickListener: View.OnClickListener
    ) : BaseViewHolder.BaseViewHolderFactory<GoToStoreViewHolder>() {
        override fun a(parent: ViewGroup): GoToStoreViewHolder {
            val binding = RentPhoneNumberBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return GoToStoreViewHolder(binding, clickListener)
        }
    }
}
