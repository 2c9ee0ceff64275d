/*
 * Binds one incoming message row and hides its content when the following message falls in the
 * same clock minute and within sixty seconds of it. Checkbox clicks add or remove the message from
 * the view model's selection, and a long press adds it. Factory builds holders that all share one
 * lifecycle owner and view model.
 */
package chat.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.databinding.IncomingMessageBinding
import app.viewmodel.ComposeViewModel
import com.welvalia.welvalia.model.IncommingMessage
import app.adapter.BaseViewHolder
import app.adapter.BaseViewHolder.BaseViewHolderFactory
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class IncomingMessageViewHolder(b: IncomingMessageBinding,
                                private val lifecycleOwner: LifecycleOwner,
                                val viewModel: ComposeViewModel
): BaseViewHolder<IncommingMessage, IncomingMessageBinding>(b) {

    lateinit var msg: IncommingMessage

    override fun bind(model: IncommingMessage) {

        this.msg = model

        binding.lifecycleOwner = lifecycleOwner
        binding.setMessage(model)
        binding.setViewModel(viewModel)

        // Reset to visible first because holders are recycled; a row hidden for an earlier message
        // would otherwise stay hidden.
        binding.rootLayout.visibility = View.VISIBLE

        if(msg.nextMessageDate != null){

            val minAfter = getMinuteFromDate(msg.createdAt)
            val minBefore = getMinuteFromDate(msg.nextMessageDate)
            val timeAfter = msg.createdAt.time
            val timeBefore = msg.nextMessageDate.time

            // Both tests must hold. For example, a message created at 10:05:20 with the next at
            // 10:05:50 differs by 30 s and has minute 5 on both, so the row is hidden. For
            // 10:05:50 and 10:06:10 the gap is only 20 s, but the minutes are 5 and 6, so the row
            // stays visible.
            if(abs(timeAfter - timeBefore) < TimeUnit.MINUTES.toMillis(1) && minAfter == minBefore){
                binding.rootLayout.visibility = View.GONE
            }

        }

        // The click handler reads the checkbox after it has toggled: checked adds the message to
        // the selection, unchecked removes it.
        binding.checkBox.setOnClickListener { view ->
            onCheckClick(this, model, view)
        }

        // Returning true consumes the long press so it does not also fire a click.
        binding.root.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                viewModel.addSelectedMessage(model)
                return true
            }
        })

    }

    private fun onCheckClick(holder: IncomingMessageViewHolder, model: IncommingMessage, view: View) {
        if (holder.binding.checkBox.isChecked) {
            holder.viewModel.addSelectedMessage(model)
        } else {
            holder.viewModel.removeSelectedMessage(model)
        }
    }

    /**
     * Takes the minute of the hour (0 to 59) from a Calendar in the default time zone, ignoring
     * the date and hour.
     */
    private fun getMinuteFromDate(date: Date): Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar[Calendar.MINUTE]
    }

    class Factory(private val lifecycleOwner: LifecycleOwner, private val viewModel: ComposeViewModel) : BaseViewHolderFactory<IncomingMessageViewHolder>() {
        override fun create(parent: ViewGroup): IncomingMessageViewHolder {
            return IncomingMessageViewHolder(IncomingMessageBinding.inflate(LayoutInflater.from(parent.context),
                parent, false), lifecycleOwner, viewModel )
        }
    }

}
