/*
 * Binds one Chat row to a ChatItemBinding and routes its touches: a plain click hands the chat's
 * Message to the supplied callback, while the checkbox and a long press go to the shared
 * ComposeViewModel's chat selection. Factory inflates the layout and gives the same callback,
 * lifecycle owner and view model to every holder it creates.
 */
package chat.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.databinding.ChatItemBinding
import app.viewmodel.ComposeViewModel
import com.welvalia.welvalia.model.Chat
import com.welvalia.welvalia.model.Message
import app.adapter.BaseViewHolder
import app.adapter.BaseViewHolder.BaseViewHolderFactory

class ChatViewHolder(b: ChatItemBinding,
                     private val clickListener: (Message) -> Unit,
                     private val lifecycleOwner: LifecycleOwner,
                     val viewModel: ComposeViewModel): BaseViewHolder<Chat, ChatItemBinding>(b) {


    override fun bind(model: Chat) {
        // Setting the lifecycle owner lets LiveData bound in the layout update the row while that
        // owner is active.
        binding.lifecycleOwner = lifecycleOwner
        binding.setChat(model)
        binding.setViewModel(viewModel)

        // Listeners are set again on every bind so a recycled holder acts on the chat it now
        // shows. The click handler reads the state after the box has toggled, so a checked box
        // adds the chat and an unchecked one removes it.
        binding.checkBox.setOnClickListener { view ->
            onCheckClick(this, model, view)
        }

        binding.root.setOnClickListener { view ->
            onItemClick(this, model, view)
        }

        // Returning true consumes the long press, so no plain click follows it.
        binding.root.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                viewModel.addSelectedChat(model)
                return true
            }
        })

    }

    private fun onCheckClick(holder: ChatViewHolder, model: Chat, view: View) {
        if (holder.binding.checkBox.isChecked) {
            holder.viewModel.addSelectedChat(model)
        } else {
            holder.viewModel.removeSelectedChat(model)
        }
    }

    private fun onItemClick(holder: ChatViewHolder, model: Chat, view: View) {
        clickListener.invoke(model.message)
    }

    class Factory(private val clickListener: (Message) -> Unit
        , private val lifecycleOwner: LifecycleOwner,
        private val viewModel: ComposeViewModel) : BaseViewHolderFactory<ChatViewHolder>() {
        override fun create(parent: ViewGroup): ChatViewHolder {
            return ChatViewHolder(
                ChatItemBinding.inflate(LayoutInflater.from(parent.context),
                    parent, false), clickListener, lifecycleOwner, viewModel
            )
        }
    }

}
