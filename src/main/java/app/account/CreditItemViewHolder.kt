/*
 * Binds a credit item to a list row and sends taps on the whole row to one of two listener
 * callbacks, chosen by whether the item's call bundle reports a subscription. The nested factory
 * inflates the row binding and gives every holder it creates the same listener, so one listener
 * object handles taps from all of those rows.
 */
package app.account

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseViewHolder
import app.adapter.BaseViewHolder.BaseViewHolderFactory
import app.databinding.CreditItemBinding
import com.welvalia.welvalia.model.CreditItem

class CreditItemViewHolder(binding: CreditItemBinding,
                           private val listener: CreditItemClickListener):
        BaseViewHolder<CreditItem, CreditItemBinding>(binding) {

    override fun bind(creditItem: CreditItem) {
            this.binding.creditItem = creditItem
            // Routing example: an item whose callBundle is non-null and whose isSubscription()
            // returns true goes to onSubscriptionClick. A null callBundle, or one that is not a
            // subscription, goes to onCreditClick.
            this.binding.root.setOnClickListener { view ->
                if (creditItem!!.callBundle != null) {
                    if (creditItem!!.callBundle!!.isSubscription()) {
                        listener.onSubscriptionClick(creditItem!!)
                    } else {
                        listener.onCreditClick(creditItem!!)                    }
                } else {
                    listener.onCreditClick(creditItem!!)
                }
            }
        }

        class CreditItemViewHolderFactory(private val listener: CreditItemClickListener) : BaseViewHolderFactory<CreditItemViewHolder>() {

            override fun create(parent: ViewGroup): CreditItemViewHolder {
                val binding = CreditItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return CreditItemViewHolder(binding, listener)
            }
        }

    interface CreditItemClickListener {
        fun onSubscriptionClick(creditItem: CreditItem)
        fun onCreditClick(creditItem: CreditItem)
    }
}
