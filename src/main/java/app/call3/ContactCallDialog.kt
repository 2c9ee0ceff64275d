/*
 * Lists a contact's numbers in a card and routes the user's choice. A number goes on to
 * CallOptionsDialog with the caller number and warned flag from the arguments, the action button
 * hands the contact on for a message, and the close icon reports a dismissal. The contact travels
 * in the arguments, while both listeners are held only in fields set by newInstance. Countries
 * load in the background and are handed to the adapter afterwards, so the flags appear once they
 * arrive.
 */
package app.call3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.contacts.CallLauncher
import app.databinding.RecyclerCardBinding
import app.dialog.BaseDialogFragment
import app.dialog.PhoneSelectDialog
import app.repository.CountryRepository
import app.resources.ResourceIds
import com.welvalia.welvalia.model.Country
import com.welvalia.welvalia.model.PhoneContact

/**
 * What to do with a contact: each of its numbers can be called, and CallOptionsDialog then picks
 * how (SIP or standard); the action button hands the contact with its first number to the
 * PhoneSelectListener, which opens a new message to it.
 */
class ContactCallDialog : BaseDialogFragment(), PhoneAdapter.Listener {

    private lateinit var binding: RecyclerCardBinding
    private lateinit var adapter: PhoneAdapter
    private var callListener: CallLauncher.CallListener? = null
    private var phoneSelectListener: PhoneSelectDialog.PhoneSelectListener? = null

    /**
     * Throws if the arguments lack a contact, which newInstance always puts in.
     */
    private fun getContact(): PhoneContact = requireArguments().getSerializable("contact") as PhoneContact

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RecyclerCardBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val contact = getContact()
        // Falls back to the raw phone when the contact has no display name.
        binding.titleText.text = contact.contact?.displayName ?: contact.phone
        binding.icon.setOnClickListener { onCloseClick() }
        binding.actionButton.setText(ResourceIds.sendMessage)
        binding.actionButton.setOnClickListener { onMessageClick() }

        // True shows the call icon on each row; a tap on the icon and a tap on the row both end in
        // selectPhone.
        adapter = PhoneAdapter(true)
        adapter.setListener(this)
        adapter.setPhones(contact.phones)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter

        val repository = CountryRepository(requireContext())
        repository.requestCountries(object : CountryRepository.CountriesCallback {
            override fun onCountriesReady(countries: List<Country>) {
                // The countries may arrive after the dialog has gone; isAdded keeps the adapter
                // from being changed then.
                if (isAdded) {
                    adapter.setCountryRepository(repository)
                }
            }
        })
    }

    private fun onCloseClick() {
        dismiss()
        phoneSelectListener?.onDismiss()
    }

    private fun onMessageClick() {
        dismiss()
        val contact = getContact()
        // With no numbers firstOrNull gives null, so the listener gets the contact without a
        // phone.
        phoneSelectListener?.onPhoneSelected(PhoneContact(contact.contact, contact.phones.firstOrNull()))
    }

    override fun onPhoneClick(phone: String) {
        selectPhone(phone)
    }

    override fun selectPhone(phone: String) {
        // This dialog is dismissed first, and the options dialog is shown on the activity's
        // fragment manager, which outlives this fragment.
        dismiss()
        val args = requireArguments()
        CallOptionsDialog.newInstance(getContact(), phone, args.getString("numberFrom"), args.getBoolean("warned"), callListener)
            .show(requireActivity().supportFragmentManager, CallOptionsDialog::class.java.simpleName)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            contact: PhoneContact,
            numberFrom: String?,
            warned: Boolean,
            callListener: CallLauncher.CallListener?,
            phoneSelectListener: PhoneSelectDialog.PhoneSelectListener?
        ): ContactCallDialog {
            val args = Bundle()
            args.putSerializable("contact", contact)
            args.putString("numberFrom", numberFrom)
            args.putBoolean("warned", warned)
            val dialog = ContactCallDialog()
            dialog.callListener = callListener
            dialog.phoneSelectListener = phoneSelectListener
            dialog.arguments = args
            return dialog
        }
    }
}
