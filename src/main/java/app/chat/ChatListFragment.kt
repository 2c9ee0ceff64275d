/*
 * Shows the chats in a swipe-to-refresh list and opens either a new-message screen or a single
 * conversation in the root container. The activity-scoped ComposeViewModel is the hub: chatList
 * feeds the adapter, messageEvent triggers navigation, loadingMessages stops the spinner, and
 * loadInitialData runs on resume, on pull-to-refresh, on an "ACTION_REFRESH" broadcast and on an
 * event-bus holder with number 1. onCreateView must run before onViewCreated and onResume, since
 * it assigns the view model and binding. The bus subscription lasts from attach to detach, and the
 * broadcast receiver from view creation to view destruction.
 */
package app.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ChatListBinding
import app.phone.BaseContactFragment
import app.repository.WelvaliaRepository
import app.repository.TokenStorage
import app.resources.DrawableRes
import app.resources.IdRes
import app.resources.RegisteredReceiver
import app.call.MessageNotificationHandler
import app.values.EventBus
import app.values.IntHolder
import app.viewmodel.ComposeViewModel
import com.welvalia.welvalia.MMAplication
import com.welvalia.welvalia.model.Chat
import com.welvalia.welvalia.model.Message
import com.welvalia.welvalia.ui.MainActivity
import kotlin.jvm.internal.FunctionAdapter
import io.reactivex.disposables.Disposable

internal class ChatListFragment : BaseContactFragment() {
    /**
     * Registered under "ACTION_REFRESH" in onViewCreated and unregistered in onDestroyView; a null
     * intent or any other action is ignored.
     */
    private val receiver: RegisteredReceiver = object : RegisteredReceiver() {
        @RequiresApi(28)
        override fun handleReceive(context: Context?, intent: Intent?) {
            var local_intent: Intent? = intent
            if (local_intent == null) {
                return
            }
            if (local_intent.getAction() == "ACTION_REFRESH") {
                this@ChatListFragment.viewModel.loadInitialData()
            }
        }
    }

    /**
     * Set in onAttach and disposed in onDetach.
     */
    private var subscription: Disposable? = null

    /**
     * Assigned in onCreateView, so every reader, including setupRecyclerView and onResume, depends
     * on that having run first.
     */
    private lateinit var viewModel: ComposeViewModel

    private lateinit var viewDataBinding: ChatListBinding

    private lateinit var adapter: ChatListAdapter

    /**
     * Adds the replacement to the back stack, so Back returns to the list; both the frame layout
     * and the fab end up here, and with no fragment manager nothing happens.
     */
    private fun openNewMessage() {
        fragmentManager?.beginTransaction()?.addToBackStack(null)?.replace(IdRes.root_container, PhoneContactFragment(), "NewMessageFragment")?.commit()
    }

    private fun onNewChatClick(): Unit = openNewMessage()

    private fun onComposeClick(): Unit = openNewMessage()

    private fun refreshMessages(): Unit = viewModel.loadInitialData()

    // Reloads the chats when the event bus posts a holder with the number 1
    private fun onRefreshEvent(it: Any?) {
        if (it !is IntHolder) {
            return
        }
        if ((it as IntHolder).number != 1) {
            return
        }
        this.viewModel.loadInitialData()
    }

    /**
     * Opens the message in ChatFragment, tagged "MessagesFragment" and pushed on the back stack
     * like the new-message screen.
     */
    private fun showMessage(openArg: Message): Unit {
        fragmentManager?.beginTransaction()?.addToBackStack(null)?.replace(IdRes.root_container, ChatFragment.Companion.newInstance(message = openArg), "MessagesFragment")?.commit()
    }

    /**
     * The notification handler is called on every emission, even a null one; only a non-null list
     * reaches the adapter, where DiffUtil works out which rows changed.
     */
    private fun onChatsChanged(chatList: List<Chat>?) {
        context?.let { MessageNotificationHandler.scheduleCancel(it) }
        if (chatList != null) {
            adapter.submitList(chatList)
        }
    }

    private fun onMessageOpened(messageOpened: Message?) {
        messageOpened?.let { showMessage(openArg = it) }
    }

    /**
     * Row clicks reach viewModel.startReply through OpenMessagesReference. The divider follows the
     * layout manager's orientation, vertical by default, and the divider drawable must resolve or
     * the non-null assertion throws.
     */
    fun setupRecyclerView() {
        adapter = ChatListAdapter(
            context = requireContext(),
            clickListener = OpenMessagesReference(receiver = this@ChatListFragment.viewModel),
            lifecycleOwner = viewLifecycleOwner,
            viewModel = this@ChatListFragment.viewModel)
        val recyclerView: RecyclerView = this.viewDataBinding.recyclerView
        val layoutManager = LinearLayoutManager(requireContext())
        recyclerView.setLayoutManager(layoutManager)
        val dividerItemDecoration = DividerItemDecoration(recyclerView.context, layoutManager.orientation)
        val context_ = recyclerView.context
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context_, DrawableRes.divider)!!)
        recyclerView.addItemDecoration(dividerItemDecoration as RecyclerView.ItemDecoration)
        recyclerView.setAdapter(this.adapter)
    }

    /**
     * With NoOpErrorHandler a bus error is dropped, but under RxJava an error still ends the
     * subscription, so later refresh events are not received.
     */
    private fun dispatchEvent(consumer: (Throwable) -> Unit, it: Throwable) = consumer.invoke(it)

    /**
     * Subscribes before any view exists, then asks the host, which must be a MainActivity or the
     * cast throws, to handle its message intent.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.subscription = EventBus.getInstance().observe().subscribe(
            { this.onRefreshEvent(it) }, 
            { this.dispatchEvent(NoOpErrorHandler, it) })
        (activity as MainActivity).handleMessageIntent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.viewDataBinding = ChatListBinding.inflate(inflater, container, false)
        this.viewDataBinding.refreshLayout.setOnRefreshListener { refreshMessages() }
        
        this.viewDataBinding.frameLayout.setOnClickListener { onComposeClick() }
        this.viewDataBinding.fab.setOnClickListener { onNewChatClick() }
        val activity = activity
        if (activity != null) {
            // ViewModelProvider keyed on the activity returns an already held ComposeViewModel, so
            // the factory and repository are used only the first time; getSettings() must not
            // return null.
            this.viewModel = ViewModelProvider(activity, ComposeViewModel.ComposeViewModelFactory(
            messageRepository = WelvaliaRepository(
                (activity.application as MMAplication).getWelvaliaApi(), 
                (activity.application as MMAplication).getDatabase(), 
                this.context, 
                TokenStorage(this.context)), 
            userManager = getSettings()!!)).get(ComposeViewModel::class.java)
            // Observers are tied to the view lifecycle, so they are removed with the view and not
            // stacked when the view is recreated.
            this.viewModel.chatList.observe(this.viewLifecycleOwner, Observer {
                this@ChatListFragment.onChatsChanged(chatList = it)
            })
            this.viewModel.messageEvent.observe(this.viewLifecycleOwner, Observer {
                this@ChatListFragment.onMessageOpened(messageOpened = it)
            })
            // FunctionObserver hands each loading value to RefreshStopper.
            this.viewModel.loadingMessages.observe(this.viewLifecycleOwner, FunctionObserver(function = RefreshStopper()))
            this.viewDataBinding.lifecycleOwner = viewLifecycleOwner
            this.viewDataBinding.setViewModel(this.viewModel)
            return this.viewDataBinding.root
        }
        // Reached only when the fragment has no activity.
        throw RuntimeException("Invalid Activity")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.receiver.unregister(this.context)
    }

    override fun onDetach() {
        super.onDetach()
        // Disposes only a live subscription; a repeated detach or one without a subscription does
        // nothing.
        if (this.subscription != null && !this.subscription!!.isDisposed) {
            this.subscription!!.dispose()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including a return from a conversation through the back stack.
        this.viewModel.loadInitialData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        // The check keeps a repeated onViewCreated from registering the same receiver twice.
        if (!this.receiver.isRegistered()) {
            this.receiver.register(this.context, "ACTION_REFRESH")
        }
    }

    /**
     * Click listener in callable form that forwards each message to startReply on the captured
     * view model.
     */
    class OpenMessagesReference(receiver: ComposeViewModel) : (Message) -> Unit {
        private val receiver: ComposeViewModel = receiver

        fun openMessage(message: Message): Unit {
            this.receiver.startReply(message)
        }public override fun invoke(message: Message): Unit = openMessage(message = message)

    }

    /**
     * Ignores every throwable it receives.
     */
    object NoOpErrorHandler : (Throwable) -> Unit {
        public override fun invoke(it: Throwable) {
        }

    }

    class FunctionObserver(function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
        private val function: (Any?) -> Unit = function

        override fun onChanged(t: Any?): Unit = this.function.invoke(t)

        override fun getFunctionDelegate(): Function<*> = this.function

        // Equal to any observer adapter that wraps the same function
        override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter && this.getFunctionDelegate() == other.getFunctionDelegate()

        /**
         * Derived from the same delegate that equals compares, so equal adapters hash alike.
         */
        override fun hashCode(): Int = this.getFunctionDelegate().hashCode()

    }

    /**
     * Inner so it can reach the fragment's binding.
     */
    inner class RefreshStopper : (Any?) -> Unit {

        fun onRefreshingChanged(refreshing: Boolean) {
            // Only false clears the spinner; true leaves the refresh layout as it is.
            if (!refreshing) {
                this@ChatListFragment.viewDataBinding.refreshLayout.setRefreshing(false)
            }
        }

        /**
         * Each loading value is cast to Boolean before the check.
         */
        public override fun invoke(loading: Any?) : Unit
            = this.onRefreshingChanged(refreshing = loading as Boolean)
    }

}
