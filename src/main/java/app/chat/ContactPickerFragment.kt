/*
 * Lets the user pick a device contact or type a phone number as the recipient of a message, all
 * state living in an activity-scoped ComposeViewModel. onCreate builds the view model and country
 * repository, onCreateView wires clicks, text watchers and LiveData observers, and onViewCreated
 * asks for the country list. Only when those countries arrive does onPrefixLoaded build the
 * adapter, load contacts and apply the ARG_PHONE_TO argument. Tapping a contact opens
 * PhoneSelectDialog, whose InviteListener passes the chosen number back to the view model and
 * reloads contacts on dismiss.
 */
package app.chat

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.welvalia.welvalia.MMAplication
import com.welvalia.welvalia.model.Contact
import com.welvalia.welvalia.model.Country
import com.welvalia.welvalia.model.ErrorModel
import com.welvalia.welvalia.model.MMConfig
import com.welvalia.welvalia.model.PhoneContact
import com.welvalia.welvalia.ui.MainActivity
import app.call3.CountryPickerDialog
import app.contacts.ContactsManager
import app.contacts2.ContactsAdapter
import app.databinding.ContactBindingBase
import app.dialog.PhoneSelectDialog
import app.phone.BaseContactFragment
import app.repository.CountryRepository
import app.repository.WelvaliaRepository
import app.repository.TokenStorage
import app.resources.ColorRes
import app.resources.ResourceIds
import app.util.ContactRepository
import app.util.ContactsLoader
import app.util.DebouncingTextWatcher
import app.util.PhoneUtils
import app.viewmodel.ComposeViewModel

/**
 * Open so subclasses can override loadContacts.
 */
open class ContactPickerFragment : BaseContactFragment() {

    private lateinit var binding: ContactBindingBase
    private lateinit var viewModel: ComposeViewModel
    private lateinit var adapter: ContactsAdapter
    /**
     * Created in onCreate and read by the resolvedPhone observer and by onViewCreated, so onCreate
     * must run before either.
     */
    private lateinit var countriesRepository: CountryRepository

    /**
     * Built with a 1000 ms delay and onSearchDebounced as its callback, and attached to both the
     * search and phone inputs, so typing in either field can lead to an SMS price reload.
     */
    private val debounceWatcher = DebouncingTextWatcher(1000L, this::onSearchDebounced)

    private fun onSearchDebounced() {
        viewModel.loadSmsPrice()
    }

    /**
     * readyFlag mirrors the phone field's focus. Leaving the field runs validation; entering it
     * hides the error so an old error is not shown while the user edits.
     */
    private fun onFocusChanged(v: View, hasFocus: Boolean) {
        viewModel.readyFlag.value = hasFocus
        if (!hasFocus) {
            updatePhoneValidation()
        } else {
            binding.errorText.visibility = View.GONE
        }
    }

    private fun onBackClicked(v: View) {
        fragmentManager?.popBackStack()
    }

    /**
     * Sending is left to the view model; a successful send fires sentEvent, whose observer pops
     * this fragment off the back stack.
     */
    private fun onConfirmClicked(v: View) {
        viewModel.sendMessage()
    }

    /**
     * A null error is ignored. When the model has no text of its own, the generic error string is
     * shown, and nothing is shown if there is no activity.
     */
    private fun onErrorChanged(error: ErrorModel?) {
        error?.let {
            val errorText = it.getErrorText(requireContext())
            if (errorText != null) {
                (activity as MainActivity?)?.showErrorOrDefault(errorText)
            } else {
                (activity as MainActivity?)?.showErrorOrDefault(getString(ResourceIds.errorGeneric))
            }
        }
    }

    private fun onNavigateBack(v: Void?) {
        fragmentManager?.popBackStack()
    }

    /**
     * Receives ContactsManager's selectedNumber and copies non-null values into the view model.
     */
    private fun onSearchTextChanged(newNumber: String?) {
        newNumber?.let {
            viewModel.selectedPhone.value = it
        }
    }

    private fun onInviteClicked(v: View) {
        (requireActivity() as MainActivity).showNumbers()
    }

    private fun onPrefixLoaded(prefix: MMConfig.Prefix?, list: List<Country>) {
        // Countries load through a callback, so the fragment may already be detached by the time
        // this runs.
        if (!isAdded) return
        val context = context
        // The adapter starts with an empty list; loadContacts fills it later through its callback.
        adapter = ContactsAdapter(
            context,
            countriesRepository,
            arrayListOf(),
            prefix,
            { contact -> onContactSelected(contact) },
            list
        )
        binding.contactList.adapter = adapter
        loadContacts()

        val args = arguments
        // A PhoneContact passed in arguments preselects the recipient. If it carries a contact,
        // the whole contact is selected; otherwise only its raw phone goes into the input.
        if (args?.containsKey("ARG_PHONE_TO") == true) {
            val phoneTo = arguments?.getSerializable("ARG_PHONE_TO") as PhoneContact?
            if (phoneTo != null) {
                phoneTo.contact?.let {
                    viewModel.selectContact(phoneTo)
                } ?: run {
                    viewModel.phoneInput.value = phoneTo.phone
                }
            }
        }
    }

    private fun onContactSelected(contact: Contact) {
        // The phone is passed as null so the dialog lets the user choose among the contact's
        // numbers.
        val selectDialog = PhoneSelectDialog.newInstance(PhoneContact(contact, null))
        selectDialog.setListener(InviteListener(this))

        val fragmentManager = activity!!.supportFragmentManager
        fragmentManager.beginTransaction().run {
            add(selectDialog, PhoneSelectDialog::class.java.simpleName)
            // Committing while allowing state loss lets the dialog be added even after the
            // activity has saved its state, but such a dialog is not restored afterwards.
            commitAllowingStateLoss()
        }
    }

    private fun updateCountryFlag(country: Country?) {
        country?.let {
            binding.flagImage.setImageResource(it.resId)
        } ?: run {
            // Resource id 0 clears the flag when no country matches.
            binding.flagImage.setImageResource(0)
        }
    }

    private fun updatePhoneValidation() {
        // The error state is cleared first, so a number that became valid loses its red text.
        binding.errorText.visibility = View.GONE
        binding.phoneInput.setTextColor(resources.getColor(ColorRes.inputText))

        val number = binding.phoneInput.text.toString()
        // Validation is skipped for an empty field or when a contact is selected. Parsing with a
        // null region accepts only international numbers starting with "+", so digits without "+"
        // throw NumberParseException and show the error.
        if (number.isNotEmpty() && viewModel.selectedContact.value == null) {
            try {
                val phoneUtil = PhoneNumberUtil.getInstance()
                val phoneNumber = phoneUtil.parse(number, null)
                val isValid = phoneUtil.isValidNumber(phoneNumber)
                if (!isValid) {
                    binding.errorText.visibility = View.VISIBLE
                    binding.phoneInput.setTextColor(resources.getColor(ColorRes.inputError))
                }
            } catch (e: NumberParseException) {
                binding.errorText.visibility = View.VISIBLE
                binding.phoneInput.setTextColor(resources.getColor(ColorRes.inputError))
            } catch (e: IllegalStateException) {
                // do nothing
            }
        }
    }

    open fun loadContacts() {
        // The adapter has to exist before contacts can be loaded into it
        if (!this::adapter.isInitialized) {
            throw UninitializedPropertyAccessException("lateinit property adapter has not been initialized")
        }
        // Without READ_CONTACTS nothing is loaded and the list stays empty; no permission is
        // requested here.
        val hasPermission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
        if (hasPermission) {
            val app = activity!!.application as MMAplication
            val config = app.configManager.config
            settings.findPrefix(config)

            ContactRepository.loadContacts(requireContext(), object : ContactsLoader.Callback {
                override fun onContactsLoaded(contacts: MutableList<Contact>) {
                    // Contacts are sorted by their natural order, then a null filter shows the
                    // full list.
                    contacts.sort()
                    adapter.setAllContacts(contacts)
                    adapter.filterContacts(null)
                }
            })
        }
    }

    fun showProgressDialog() {
        // Called by the scrollEvent observer for any non-null value.
        val dialog = CountryPickerDialog.newInstance()
        dialog.show(requireActivity().supportFragmentManager, CountryPickerDialog::class.java.simpleName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = activity ?: throw RuntimeException("Invalid Activity")
        val app = activity.application as MMAplication
        val api = app.welvaliaApi
        val database = app.database
        val context = context
        val tokenStorage = TokenStorage(context)

        val repository = WelvaliaRepository(api, database, context, tokenStorage)
        val factory = ComposeViewModel.ComposeViewModelFactory(repository, settings)
        // The view model is scoped to the activity, so it outlives this fragment's recreation.
        viewModel = ViewModelProvider(activity, factory).get(ComposeViewModel::class.java)

        // State is cleared only on a fresh start; after recreation the selected contact and
        // message text are kept.
        if (savedInstanceState == null) {
            viewModel.clearContact()
            viewModel.messageText.value = null
        }

        countriesRepository = CountryRepository(context)
    }

    /**
     * onDismiss reloads contacts, which also resets the list filter to show everything.
     */
    class InviteListener(
        private val fragment: ContactPickerFragment
    ) : PhoneSelectDialog.PhoneSelectListener {

        override fun onPhoneSelected(contact: PhoneContact?) {
            if (contact != null) {
                fragment.viewModel.selectContact(contact)
            }
        }

        override fun onDismiss() {
            fragment.loadContacts()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ContactBindingBase.inflate(inflater, container, false)

        binding.phoneInput.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            onFocusChanged(v, hasFocus)
        }

        binding.backButton.setOnClickListener { v ->
            onBackClicked(v)
        }

        binding.confirmButton.setOnClickListener { v ->
            onConfirmClicked(v)
        }

        // Observers use viewLifecycleOwner so they detach when the view is destroyed.
        viewModel.errorEvent.observe(viewLifecycleOwner) { error: ErrorModel? ->
            onErrorChanged(error)
        }

        viewModel.sentEvent.observe(viewLifecycleOwner) { dummy: Void? ->
            onNavigateBack(dummy)
        }

        viewModel.scrollEvent.observe(viewLifecycleOwner) { scroll: Boolean? ->
            scroll?.let {
                showProgressDialog()
            }
        }

        viewModel.resolvedPhone.observe(viewLifecycleOwner) { phone: String? ->
            val iso = PhoneUtils.findCountryForNumber(countriesRepository, phone)
            val country = countriesRepository.findByIso(iso)
            updateCountryFlag(country)
        }

        binding.searchInput.addTextChangedListener(debounceWatcher)
        binding.phoneInput.addTextChangedListener(debounceWatcher)

        // Runs after the debounce watcher on each phone edit. Its "+" insertion edits the text
        // again, so the other watchers see a second change.
        val textWatcher = PhoneNumberFormatWatcher()
        binding.phoneInput.addTextChangedListener(textWatcher)

        ContactsManager.instance.selectedNumber.observe(viewLifecycleOwner) { newNumber: String? ->
            onSearchTextChanged(newNumber)
        }

        // Gives the layout's bindings the view model, and the lifecycle owner lets its LiveData
        // expressions update the views.
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner

        binding.inviteButton.setOnClickListener { v ->
            onInviteClicked(v)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadSmsPrice()
        ContactsManager.instance.restoreSelection(null, null)

        binding.contactList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // Turning off item animations makes filtered list changes show at once.
            itemAnimator = null
        }

        binding.phoneInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Before the countries load there is no adapter, so typing then does not filter
                // the list.
                if (this@ContactPickerFragment::adapter.isInitialized) {
                    adapter.filterContacts(s.toString())
                }
            }
        })

        val app = activity!!.application as MMAplication
        val config = app.configManager.config
        // The prefix from the app configuration is handed to the adapter once the countries
        // arrive.
        val prefix = settings.findPrefix(config)

        countriesRepository.requestCountries { results: List<Country> ->
            onPrefixLoaded(prefix, results)
        }
    }

    companion object {}

    /**
     * Adds a leading "+" when the text, read with a "+" in front, parses as a valid number. For
     * example, typing all digits of a full international number without "+" gets "+" inserted, and
     * validation then passes.
     */
    class PhoneNumberFormatWatcher : TextWatcher {
        private var lastAfterLength = 0
        private val phoneUtil = PhoneNumberUtil.getInstance()
        /**
         * s.insert triggers afterTextChanged again from inside this call; this flag makes that
         * nested call return at once.
         */
        private var isFormatting = false

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            lastAfterLength = after
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            if (isFormatting) return
            isFormatting = true

            val str = s.toString()
            // The "+" is added only to the parsed copy here; the Editable changes only when the
            // number is valid.
            val withPlus = if (!str.startsWith("+")) "+$str" else str

            try {
                val number = phoneUtil.parse(withPlus, null)
                if (phoneUtil.isValidNumber(number)) {
                    if (!s.startsWith("+", ignoreCase = true)) {
                        s.insert(0, "+")
                    }
                }
            } catch (e: NumberParseException) {
                // Not a valid phone number, keep as is
            }
            // Reset after the try block, so parse failures also clear the flag for the next edit.
            isFormatting = false
        }
    }
}
