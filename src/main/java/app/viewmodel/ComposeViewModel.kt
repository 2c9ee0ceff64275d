/*
 * Backs an SMS compose-and-forward screen by turning repository streams into LiveData that a view
 * observes. Each repository call runs on the io scheduler and delivers its results on the main
 * thread, and its Disposable is collected in one shared CompositeDisposable that is cleared in
 * onCleared. loadMessages sets selectedPhone from the first message it receives, and sendMessage
 * only sends once that value is set. The recipient number is taken from the chosen contact or,
 * failing that, from the typed input, and that number drives both the price check and the send.
 * Selection mode is tracked by whether selectedChats and selectedMessages are null or lists.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.contacts.UserPrefs
import app.repository.WelvaliaRepository
import auth.token.ErrorParser
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.welvalia.welvalia.model.Chat
import com.welvalia.welvalia.model.CheckSmsPriceResponse
import com.welvalia.welvalia.model.ErrorModel
import com.welvalia.welvalia.model.IncommingMessage
import com.welvalia.welvalia.model.Message
import com.welvalia.welvalia.model.OutgoingMessage
import com.welvalia.welvalia.model.PhoneContact
import java.math.BigDecimal

/**
 * Both dependencies are handed to every repository call, and userManager is passed through
 * unchanged where the repository asks for it.
 */
class ComposeViewModel(
    private val messageRepository: WelvaliaRepository,
    private val userManager: UserPrefs
) : ViewModel() {

    val chatList: MutableLiveData<List<Chat>> = MutableLiveData()
    val messageEvent: SingleLiveEvent<Message> = SingleLiveEvent()
    /**
     * Collects the subscription from every onSubscribe callback in this class so that onCleared
     * can dispose all of them in one call.
     */
    private val disposables = CompositeDisposable()

    private fun publishError(errorModel: ErrorModel?) {
        errorEvent.setValue(errorModel)
    }

    /**
     * Replaces chatList with whatever the local store emits, and each emission replaces the whole
     * list; errors are swallowed, so chatList keeps its last value.
     */
    fun loadChats() {
        messageRepository.loadLocalChats()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<List<Chat>> {
                    override fun onNext(t: List<Chat>) {
                        chatList.setValue(t)
                    }

                    override fun onError(e: Throwable) {
                        //ignored
                    }

                    override fun onComplete() {}

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }
                })
    }

    val messages: MutableLiveData<List<Message>?> = MutableLiveData()

    val loadingMessages: MutableLiveData<Boolean> = MutableLiveData()

    val sendingFlag: MutableLiveData<Boolean> = MutableLiveData()
    val errorEvent: SingleLiveEvent<ErrorModel?> = SingleLiveEvent()
    val messageText: MutableLiveData<String?> = MutableLiveData()
    val sentEvent: SingleLiveEvent<Void> = SingleLiveEvent()
    val scrollEvent: SingleLiveEvent<Boolean?> = SingleLiveEvent()

    /**
     * loadingMessages is set to true when the subscription starts and false on the first list or
     * on an error.
     */
    fun loadMessages(phone: String) {
        messageRepository.getMessagesWithReceived(userManager, phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<List<Message>> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                        loadingMessages.setValue(true)
                    }

                    override fun onNext(t: List<Message>) {
                        messages.setValue(t)
                        loadingMessages.setValue(false)
                        // The first message decides selectedPhone: the from-number if it is an
                        // OutgoingMessage, the received-to number if it is an IncommingMessage,
                        // and null for any other subtype. An empty list leaves selectedPhone as it
                        // was.
                        val message = t.firstOrNull()
                        if (message != null) {
                            selectedPhone.value = when (message) {
                                is OutgoingMessage -> message.phoneNumberFrom
                                is IncommingMessage -> message.receivedTo
                                else -> null
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        loadingMessages.setValue(false)
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * Emits the message to reply to and empties the shown list, so the view starts from a blank
     * thread.
     */
    fun startReply(msg: Message) {
        messageEvent.setValue(msg)
        messages.setValue(emptyList());
    }

    /**
     * This runs during construction, in declaration order. onSubscribe fires at once on the
     * calling thread, so disposables and loadingMessages must stay declared above this block.
     */
    init {
        loadInitialData()
    }

    val selectedPhone: MutableLiveData<String?> = MutableLiveData()

    val phoneInput: MutableLiveData<String?> = MutableLiveData()

    private val _selectedContact: MutableLiveData<PhoneContact?> = MutableLiveData()

    val selectedContact: LiveData<PhoneContact?>
        get() = _selectedContact

    // The selected contact's number wins over the typed one
    private fun resolvePhone(phoneTo: LiveData<PhoneContact?>, phoneToInput: LiveData<String?>): String? {
        return phoneTo.value?.phone ?: phoneToInput.value
    }

    /**
     * Either source changing recomputes from both current values, so clearing the contact falls
     * back to the typed input at once. Sources are only observed while resolvedPhone itself has an
     * active observer.
     */
    private val _resolvedPhone: MediatorLiveData<String?> = MediatorLiveData<String?>().apply {
        addSource(_selectedContact, Observer {
            value = resolvePhone(_selectedContact, phoneInput)
        })
        addSource(phoneInput, Observer {
            value = resolvePhone(_selectedContact, phoneInput)
        })
    }

    val resolvedPhone: LiveData<String?>
        get() = _resolvedPhone

    val readyFlag: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>().apply { value = false }

    val selectedChats: MutableLiveData<List<Chat>?> = MutableLiveData()

    val selectedMessages: MutableLiveData<List<Message>?> = MutableLiveData()

    val priceTotal: MutableLiveData<BigDecimal?> = MutableLiveData()
    val smsCount: MutableLiveData<Int?> = MutableLiveData()
    val priceLoading: MutableLiveData<Boolean?> = MutableLiveData()

    /**
     * Fetches received messages first, then reloads chats whether that fetch succeeds or fails.
     * loadChats is also called up front, so stored chats show while the fetch runs.
     * loadingMessages is shared with loadMessages, so whichever stream reports first turns it off.
     */
    fun loadInitialData() {

        loadChats()

        messageRepository.getReceivedMessages(userManager)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<List<Message>> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                        loadingMessages.setValue(true)
                    }

                    override fun onNext(t: List<Message>) {
                        loadChats()
                        loadingMessages.setValue(false)
                    }

                    override fun onError(e: Throwable) {
                        loadChats()
                        loadingMessages.setValue(false)
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * Builds a new list instead of mutating the current one, so observers get a fresh instance. A
     * chat already present, as judged by equals, is not added twice. Example: [a] plus a stays
     * [a], and [a] plus b becomes [a, b].
     */
    fun addSelectedChat(chat: Chat) {
        val list = ArrayList<Chat>()
        selectedChats.value?.let { list.addAll(it) }
        if (!list.contains(chat)) {
            list.add(chat)
        }
        selectedChats.value = list
    }

    fun addSelectedMessage(message: Message) {
        val list = ArrayList<Message>()
        selectedMessages.value?.let { list.addAll(it) }
        if (!list.contains(message)) {
            list.add(message)
        }
        selectedMessages.value = list
    }

    fun requestScrollToBottom() {
        scrollEvent.value = true
    }

    /**
     * The error is cleared before anything else, and a send already in flight makes this a no-op.
     * Nothing is sent while selectedPhone is null.
     */
    fun sendMessage() {
        errorEvent.value = null
        if (sendingFlag.value ?: false) return
        selectedPhone.value?.let {
            // The second number is the selected contact's first entry in phones, falling back to
            // the typed input, which differs from resolvePhone's use of the contact's phone field.
            messageRepository.sendSms(userManager, it, _selectedContact.value?.phones?.get(0)
                    ?: phoneInput.value, messageText.value)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : io.reactivex.Observer<List<Message>> {
                        override fun onSubscribe(d: Disposable) {
                            disposables.add(d)
                            sendingFlag.value = true
                        }

                        // On success the text box is emptied and the thread is replaced with the
                        // list the send returns.
                        override fun onNext(t: List<Message>) {
                            sendingFlag.value = false
                            messageText.value = ""
                            messages.value = t
                            sentEvent.clearValue()
                        }

                        override fun onError(e: Throwable) {
                            // Only HTTP errors are parsed for a server message; any other failure
                            // publishes an empty ErrorModel.
                            if (e is HttpException) {
                                publishError(ErrorParser.parseError(e))
                            } else {
                                publishError(ErrorModel())
                            }
                            sendingFlag.value = false
                        }

                        override fun onComplete() {}
                    })
        }
    }

    /**
     * The contact must be stored before loadSmsPrice runs, because the price check reads
     * _selectedContact.
     */
    fun selectContact(contact: PhoneContact) {
        _selectedContact.setValue(contact)
        loadSmsPrice()
    }

    /**
     * Toggles selection mode: if either list is non-null both become null (off); otherwise both
     * become empty lists (on).
     */
    fun initSelection() {
        if ((selectedChats.value != null) || (selectedMessages.value != null)) {
            clearSelection()
        } else {
            selectedChats.value = emptyList()
            selectedMessages.value = emptyList()
        }
    }

    /**
     * A copy is filtered and reassigned just like in addSelectedChat. A chat that is not present
     * leaves the contents unchanged but still re-emits the list.
     */
    fun removeSelectedChat(chat: Chat) {
        val list = ArrayList<Chat>()
        selectedChats.value?.let { list.addAll(it) }
        if (list.contains(chat)) {
            list.remove(chat)
        }
        selectedChats.value = list
    }

    fun removeSelectedMessage(message: Message) {
        val list = ArrayList<Message>()
        selectedMessages.value?.let { list.addAll(it) }
        if (list.contains(message)) {
            list.remove(message)
        }
        selectedMessages.value = list
    }

    /**
     * The old price and count are reset before any request, so a stale total is never shown. With
     * no contact and no typed input, no request is made and the values stay at null and 0.
     */
    fun loadSmsPrice() {
        priceTotal.value = null
        smsCount.value = 0
        val phone = _selectedContact.value?.phones?.get(0) ?: phoneInput.value
        if (phone != null) {
            messageRepository.checkSmsPrice(phone, messageText.value)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : io.reactivex.Observer<CheckSmsPriceResponse> {
                        override fun onSubscribe(d: Disposable) {
                            disposables.add(d)
                            priceLoading.value = true
                        }

                        // A response with isSuccess false leaves the reset values in place; only
                        // the loading flag is turned off.
                        override fun onNext(t: CheckSmsPriceResponse) {
                            if (t.isSuccess) {
                                priceTotal.value = t.totalPrice
                                smsCount.value = t.smsCount
                            }
                            priceLoading.value = false
                        }

                        override fun onError(e: Throwable) {
                            priceLoading.value = false
                        }

                        override fun onComplete() {}
                    })
        }
    }

    /**
     * Null, not an empty list, marks selection mode as off for initSelection.
     */
    fun clearSelection() {
        selectedChats.value = null
        selectedMessages.value = null
    }

    /**
     * Chats loaded for the selected entries replace chatList, then selection ends. On error the
     * selection is kept.
     */
    fun forwardChats() {

        selectedChats.value?.let {
            messageRepository.getChatsByPhoneNumbers(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : io.reactivex.Observer<List<Chat>> {
                        override fun onNext(t: List<Chat>) {
                            chatList.setValue(t)
                            clearSelection()
                        }

                        override fun onError(e: Throwable) {
                            //ignored
                        }

                        override fun onComplete() {}

                        override fun onSubscribe(d: Disposable) {
                            disposables.add(d)
                        }
                    })
        }

    }

    /**
     * Loads the selected messages back by database id into the shown thread, then exits selection
     * mode; errors leave the selection intact.
     */
    fun forwardMessages() {
        selectedMessages.value?.let {
            messageRepository.loadMessagesByDbIds(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : io.reactivex.Observer<List<Message>> {
                        override fun onNext(t: List<Message>) {
                            messages.setValue(t)
                            clearSelection()
                        }

                        override fun onError(e: Throwable) {
                            //ignored
                        }

                        override fun onComplete() {}

                        override fun onSubscribe(d: Disposable) {
                            disposables.add(d)
                        }
                    })
        }
    }

    /**
     * clear disposes every tracked subscription, so no callback writes to LiveData after the
     * ViewModel is gone.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * Clearing both inputs and then calling loadSmsPrice resets the price to null and the count to
     * 0 without a request.
     */
    fun clearContact() {
        _selectedContact.value = null
        phoneInput.value = null
        loadSmsPrice()
    }

    class ComposeViewModelFactory(private val messageRepository: WelvaliaRepository, private val userManager: UserPrefs) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom accepts ComposeViewModel or any of its supertypes, so a request for
            // ViewModel::class.java also gets a ComposeViewModel; any other class throws.
            if (modelClass.isAssignableFrom(ComposeViewModel::class.java)) {
                return ComposeViewModel(messageRepository, userManager) as T
            } else {
                throw java.lang.IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
