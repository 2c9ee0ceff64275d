/*
 * Feeds Chat items into a RecyclerView. Each row holder is built through ChatViewHolder.Factory
 * with the shared click callback, lifecycle owner and view model. Diffing treats chats with the
 * same name as one row and rebinds them only when their unread count differs.
 */
package app.chat

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.viewmodel.ComposeViewModel
import chat.adapters.ChatViewHolder
import com.welvalia.welvalia.model.Chat
import com.welvalia.welvalia.model.Message

internal class ChatListAdapter(
        private val context: Context,
        clickListener: (Message) -> Unit,
        lifecycleOwner: LifecycleOwner,
        viewModel: ComposeViewModel
) : ListAdapter<Chat, ChatViewHolder>(ChatListAdapter.ChatDiffCallback(context)) {

    private val clickListener: (Message) -> Unit = clickListener

    private val lifecycleOwner: LifecycleOwner = lifecycleOwner

    private val viewModel: ComposeViewModel = viewModel

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder = ChatViewHolder.Factory(
            clickListener = this.clickListener, lifecycleOwner = this.lifecycleOwner, viewModel = this.viewModel).create(parent)

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        val item: Chat = getItem(position)
        holder.bind(model = item)
    }
    class ChatDiffCallback(context: Context) : DiffUtil.ItemCallback<Chat>() {
        private val context: Context = context

        /**
         * Identity is the name resolved through the stored context, so two chats whose getName
         * both return "Support" count as one row that moved, not as a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItem: Chat, newItem: Chat): Boolean = oldItem.getName(this.context) == newItem.getName(this.context)

        /**
         * A chat whose unread count goes from 2 to 3 is rebound; a change in any other field keeps
         * the old row content.
         */
        override fun areContentsTheSame(oldItem: Chat, newItem: Chat): Boolean = oldItem.unreadCount == newItem.unreadCount

    }

}
