/*
 * Binds one outgoing message row and collapses its container when the following message is under a
 * minute away and in the same clock minute. The selectBox toggles the message in and out of the
 * view model's selection, and a long press adds it. Factory inflates the layout and wires every
 * holder to the same lifecycle owner and view model.
 */
package chat.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.databinding.OutgoingMessageBinding
import app.viewmodel.ComposeViewModel
import com.welvalia.welvalia.model.OutgoingMessage
import app.adapter.BaseViewHolder
import app.adapter.BaseViewHolder.BaseViewHolderFactory
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class OutgoingMessageViewHolder(b: OutgoingMessageBinding,
                                private val lifecycleOwner: LifecycleOwner,
                                val viewModel: ComposeViewModel
): BaseViewHolder<OutgoingMessage, OutgoingMessageBinding>(b) {

    lateinit var msg: OutgoingMessage

    override fun bind(model: OutgoingMessage) {

        this.msg = model

        binding.lifecycleOwner = lifecycleOwner
        binding.setMessage(model)
        binding.setViewModel(viewModel)

        // Recycled holders may still carry a collapsed container from a previous message, so
        // visibility is restored before the check.
        binding.container.visibility = View.VISIBLE

        if(msg.nextMessageDate != null){

            val minAfter = getMinuteFromDate(msg.createdAt)
            val minBefore = getMinuteFromDate(msg.nextMessageDate)
            val timeAfter = msg.createdAt.time
            val timeBefore = msg.nextMessageDate.time

            // For example, 14:30:10 and 14:30:40 are 30 s apart and both in minute 30, so the
            // container is hidden. 14:30:45 and 14:31:05 are 20 s apart but fall in minutes 30 and
            // 31, so it stays shown.
            if(abs(timeAfter - timeBefore) < TimeUnit.MINUTES.toMillis(1) && minAfter == minBefore){
                binding.container.visibility = View.GONE
            }

        }

        // The listener is set on each bind so a recycled holder refers to the current model rather
        // than an earlier one.
        binding.selectBox.setOnClickListener { view ->
            onCheckClick(this, model, view)
        }

        // Consuming the long press by returning true keeps it from also counting as a click.
        binding.root.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                viewModel.addSelectedMessage(model)
                return true
            }
        })

    }

    private fun onCheckClick(holder: OutgoingMessageViewHolder, model: OutgoingMessage, view: View) {
        if (holder.binding.selectBox.isChecked) {
            holder.viewModel.addSelectedMessage(model)
        } else {
            holder.viewModel.removeSelectedMessage(model)
        }
    }

    /**
     * Only the minute-of-hour field is returned, so messages an hour apart can share the same
     * value. That is why bind also checks the millisecond gap.
     */
    private fun getMinuteFromDate(date: Date): Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar[Calendar.MINUTE]
    }

    class Factory(private val lifecycleOwner: LifecycleOwner, private val viewModel: ComposeViewModel) : BaseViewHolderFactory<OutgoingMessageViewHolder>() {
        override fun create(parent: ViewGroup): OutgoingMessageViewHolder {
            return OutgoingMessageViewHolder(OutgoingMessageBinding.inflate(LayoutInflater.from(parent.context),
                parent, false), lifecycleOwner, viewModel )
        }
    }

}
