/*
 * Row holder that sends taps on the whole row and on its button to one click listener. The factory
 * inflates the row layout and gives every holder it creates the same listener.
 */
package app.account

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.BaseViewHolder
import app.databinding.RentPhoneNumberBinding2
import com.welvalia.welvalia.model.GoToStoreModel

class GoToStoreViewHolder(
    binding: RentPhoneNumberBinding2,
    private val clickListener: View.OnClickListener
) : BaseViewHolder<GoToStoreModel, RentPhoneNumberBinding2>(binding) {
    /**
     * The model is never read. Binding only attaches the listener, so both tap targets behave the
     * same.
     */
    override fun bind(model: GoToStoreModel) {
        binding.container.setOnClickListener(clickListener)
        binding.button.setOnClickListener(clickListener)
    }

    class GoToStoreViewHolderFactory(
        private val clickListener: View.OnClickListener
    ) : BaseViewHolder.BaseViewHolderFactory<GoToStoreViewHolder>() {
        override fun create(parent: ViewGroup): GoToStoreViewHolder {
            val binding = RentPhoneNumberBinding2.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return GoToStoreViewHolder(binding, clickListener)
        }
    }
}
