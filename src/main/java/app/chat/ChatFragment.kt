/*
 * Shows one message conversation, built from the Message stored in the fragment arguments, and
 * lets the user send a reply. onCreateView gets an activity-scoped ComposeViewModel, observes its
 * messages and errors, and wires clicks and text input to it. onViewCreated then loads the price,
 * requests the messages for the sender's number and creates the list adapter. Loaded lists flow
 * from the view model into that adapter. A refresh broadcast repeats the load; its receiver is
 * registered in onViewCreated and unregistered in onDestroyView.
 */
package app.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ItemAdapter
import app.call.MessageNotificationHandler
import app.call3.ContactCallDialog
import app.contacts.CallLauncher
import app.databinding.FragmentChatBinding
import app.dialog.PhoneSelectDialog
import app.phone.BaseContactFragment
import app.repository.WelvaliaRepository
import app.repository.TokenStorage
import app.resources.RegisteredReceiver
import app.resources.ResourceIds
import app.util.DebouncingTextWatcher
import app.viewmodel.ComposeViewModel
import chat.adapters.IncomingMessageViewHolder
import chat.adapters.OutgoingMessageViewHolder
import com.welvalia.welvalia.MMAplication
import com.welvalia.welvalia.model.Chat
import com.welvalia.welvalia.model.ErrorModel
import com.welvalia.welvalia.model.Message
import com.welvalia.welvalia.model.PhoneContact
import com.welvalia.welvalia.ui.MainActivity

class ChatFragment : BaseContactFragment() {

    private lateinit var viewDataBinding: FragmentChatBinding
    private lateinit var viewModel: ComposeViewModel

    private lateinit var adapter: ItemAdapter

    /**
     * Each text change goes to a watcher built with 1000L and a block that asks the view model for
     * the SMS price again.
     */
    private val inputWatcher: TextWatcher = DebouncingTextWatcher(1000L) {
        viewModel.loadSmsPrice()
    }

    // Reloads the conversation when a refresh broadcast arrives.
    private val refreshReceiver = object : RegisteredReceiver() {

        @RequiresApi(28)
        override fun handleReceive(context: Context?, intent: Intent?) {
            // A null intent carries no action, so it is ignored. Only "ACTION_REFRESH" triggers a
            // reload; any other action does nothing.
            if (intent == null) return

            when (intent.action) {
                "ACTION_REFRESH" -> bindPhoneNumber()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        viewDataBinding = FragmentChatBinding.inflate(inflater, container, false)
        // The provider is keyed on the activity, so fragments of the same activity share one
        // ComposeViewModel. The factory is only used when no instance exists yet. A null settings
        // value throws here, and so does a missing activity.
        viewModel = activity?.let { activity ->
            val app = activity.application as MMAplication
            ViewModelProvider(
                activity, ComposeViewModel.ComposeViewModelFactory(
                    WelvaliaRepository(app.welvaliaApi, app.database, context, TokenStorage(context)),
                    settings!!
                )
            ).get(ComposeViewModel::class.java)
        } ?: throw RuntimeException("Invalid Activity")
        // These observers are only active once the view lifecycle is started, which is after
        // onViewCreated. By then setupRecyclerView has initialised the lateinit adapter used by
        // onMessagesLoaded.
        viewModel.messages.observe(viewLifecycleOwner) { onMessagesLoaded(it) }
        viewModel.errorEvent.observe(viewLifecycleOwner) { showError(it) }
        // With no message argument, phoneInput becomes null and every click handler below does
        // nothing.
        val message = arguments?.getSerializable("ARG_MESSAGE") as Message?
        viewModel.phoneInput.value = message?.phoneNumberFrom
        // The typed text is cleared only on a fresh start. After recreation the shared view model
        // keeps what the user had entered.
        if (savedInstanceState == null) {
            viewModel.messageText.value = null
        }
        viewDataBinding.setLifecycleOwner(viewLifecycleOwner)
        viewDataBinding.setViewModel(viewModel)
        viewDataBinding.setChat(Chat(message, 0))

        viewDataBinding.chatContainer.setOnClickListener { onBackClicked() }
        viewDataBinding.inputContainer.setOnClickListener { onContactClicked(message) }

        // Tapping this container sends the composed message through the view model, as long as a
        // message argument exists.
        viewDataBinding.emptyContainer.setOnClickListener {
            onCallClicked(message)
        }

        viewDataBinding.messageInput.addTextChangedListener(inputWatcher)

        return viewDataBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Paired with the isRegistered check in onViewCreated, so recreating the view registers
        // the receiver only once.
        refreshReceiver.unregister(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.loadSmsPrice()
        bindPhoneNumber()
        setupRecyclerView()

        if (!refreshReceiver.isRegistered) {
            refreshReceiver.register(context, "ACTION_REFRESH")
        }
    }

    private fun bindPhoneNumber() {
        // The argument is read again on each call, so a refresh reloads the same sender's number.
        val message = arguments?.getSerializable("ARG_MESSAGE") as Message?

        if (message != null) {
            viewModel.loadMessages(message.phoneNumberFrom)
        }
    }

    private fun onMessagesLoaded(chats: List<Any>?) {
        // The message notification is cancelled on every delivery, even when the list is null. A
        // null list leaves the adapter unchanged.
        context?.let { ctx -> MessageNotificationHandler.cancelMessageNotification(ctx) }
        chats?.let { adapter.setItems(it) }
    }

    private fun showError(error: ErrorModel?) {
        if (error == null) return
        // A null text from the error falls back to the default error string, so the activity
        // always gets some text to show.
        val errorText = error.getErrorText(requireContext())

        if (errorText != null) {
            (activity as MainActivity?)?.showErrorOrDefault(errorText)
        } else {
            (activity as MainActivity?)?.showErrorOrDefault(getString(ResourceIds.defaultError))
        }
    }

    private fun onBackClicked() {
        fragmentManager?.popBackStack()
    }

    private fun onContactClicked(message: Message?) {
        if (message != null) {
            showContactDialog(message.phoneNumberFrom)
        }
    }

    private fun onCallClicked(message: Message?) {
        if (message != null) {
            viewModel.sendMessage()
        }
    }

    private fun showContactDialog(phone: String) {
        val contactFragment = ContactCallDialog.newInstance(
            PhoneContact(null, phone),
            null,
            (requireActivity().application as MMAplication).preferences.isUserWarned,
            object : CallLauncher.CallListener {
                override fun onStart() {
                    showLoading()
                }

                override fun onCall() {
                }

                override fun onFinish() {
                    dismissProgress()
                }

            },
            object : PhoneSelectDialog.PhoneSelectListener {
                override fun onPhoneSelected(contact: PhoneContact?) {
                    (activity as MainActivity).showContact(contact)
                }

                override fun onDismiss() {

                }

            }
        )

        // The dialog goes into the activity's fragment manager, tagged with the dialog's simple
        // class name. commitAllowingStateLoss lets this run after state is saved, but then the
        // dialog may not be restored.
        requireActivity().supportFragmentManager.beginTransaction().apply {
            add(contactFragment, ContactCallDialog::class.java.simpleName)
            commitAllowingStateLoss()
        }
    }

    fun setupRecyclerView() {
        adapter = ItemAdapter(arrayOf(
            IncomingMessageViewHolder.Factory(viewLifecycleOwner, viewModel),
            OutgoingMessageViewHolder.Factory(viewLifecycleOwner, viewModel)
        ))
        // With reverseLayout, item 0 is drawn at the bottom and later items stack upward.
        viewDataBinding.messageList.layoutManager = LinearLayoutManager(requireContext()).apply {
            reverseLayout = true
        }
        viewDataBinding.messageList.adapter = adapter
    }

    companion object {

        @JvmStatic
        fun newInstance(
            message: Message?
        ) = ChatFragment().apply {
            // The message may be null and is stored as is. bindPhoneNumber then skips loading.
            arguments = Bundle().apply {
                putSerializable("ARG_MESSAGE", message)
            }
        }
    }
}
