/*
 * Shows the options for calling a given number and starts the call the user picks. The number, the
 * caller's own number, the contact and a warned flag travel in the fragment arguments, while the
 * call listener is held only as a field. `onCreate` builds a `CallLauncher` around the listener
 * before `onCreateView` links the dialog to an activity-scoped `CallViewModel`. Events from that
 * view model dismiss the dialog, start a call of the chosen `CallType`, or open
 * `CountryPickerDialog` to pick a source number. The source number for every call is read from the
 * shared selection in `ContactsManager`, which `onViewCreated` restores from the arguments.
 */
package app.call3

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.contacts.CallLauncher
import app.contacts.CallLauncher.CallListener
import app.contacts.ContactsManager
import app.databinding.ButtonBarBinding
import app.dialog.BaseDialogFragment
import app.dialog.CallDialogFragment
import app.repository.RecentsRepository
import app.util.DeveloperMode
import app.viewmodel.CallViewModel
import com.welvalia.welvalia.MMAplication
import com.welvalia.welvalia.model.CallType
import com.welvalia.welvalia.model.MMConfig
import com.welvalia.welvalia.model.PhoneContact
import com.welvalia.welvalia.ui.CallActivity
import com.welvalia.welvalia.ui.MainActivity
import com.welvalia.welvalia.ui.UserPhoneNumberActivity

class CallOptionsDialog : BaseDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(contact: PhoneContact?, number: String, numberFrom: String?, warned: Boolean, callListener: CallListener?): CallOptionsDialog {
            val args = Bundle()
            args.putSerializable("contact", contact)
            args.putBoolean("warned", warned)
            args.putString("number", number)
            args.putString("numberFrom", numberFrom)
            val fragment = CallOptionsDialog()
            fragment.callListener = callListener
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var callOptionsProvider: RecentsRepository
    private var prefix: MMConfig.Prefix? = null
    private var callManager: CallLauncher? = null
    /**
     * This is read in `onCreate`, so it must be set before the fragment is created, as
     * `newInstance` does.
     */
    private var callListener: CallListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflater = LayoutInflater.from(requireContext())
        val binding = ButtonBarBinding.inflate(inflater, null, false)

        // The view model is scoped to the activity, so this factory, and the `prefix != null` flag
        // it carries, is used only when no `CallViewModel` exists yet for that activity.
        val factory = CallViewModel.CallViewModelFactory(requireActivity().application, prefix != null, (requireActivity().application as MMAplication).janusApi)
        val viewModel = ViewModelProvider(
            requireActivity(), factory
        )[CallViewModel::class.java]

        viewModel.dialEvent.observe(viewLifecycleOwner, object : Observer<Boolean?> {
            override fun onChanged(dismiss: Boolean?) {
                // Only an explicit `true` closes the dialog; `null` and `false` are ignored.
                if (java.lang.Boolean.TRUE == dismiss) {
                    this@CallOptionsDialog.dismiss()
                }
            }
        })
        viewModel.callTypeEvent.observe(viewLifecycleOwner, object : Observer<CallType?> {
            override fun onChanged(callType: CallType?) {
                if (callType != null) {
                    startCall(callType)
                }
            }
        })
        viewModel.callSetupEvent.observe(viewLifecycleOwner, object : Observer<Boolean?> {
            override fun onChanged(setup: Boolean?) {
                // Any non-null value, `false` included, opens the picker.
                if (setup != null) {
                    showCountryPicker()
                }
            }
        })
        viewModel.checkNetwork()

        binding.lifecycleOwner = viewLifecycleOwner
        binding.setItem(viewModel)

        // Both buttons leave this dialog: one goes back to the number list in the host activity,
        // the other asks the user to enter a number.
        binding.getNumberButton.setOnClickListener { view: View -> onBackToMainClick(view) }
        binding.enterNumberButton.setOnClickListener { view: View -> onEnterNumberClick(view) }

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val application = requireActivity().application as MMAplication
        val config = application.configManager.config
        val preferences = application.preferences
        prefix = preferences.findPrefix(config)
        callOptionsProvider = RecentsRepository(api, context, database, preferences)
        // `callListener` is already set here when the dialog came from `newInstance`, because that
        // runs before `onCreate`.
        callManager = CallLauncher(application.welvaliaApi, prefix, preferences).apply {
            setListener(callListener)
        }
    }

    private fun onBackToMainClick(view: View) {
        // The cast that follows throws if the host activity is not a `MainActivity`.
        dismissAllowingStateLoss()
        (requireActivity() as MainActivity).showNumbers()
    }

    private fun onEnterNumberClick(view: View) {
        dismiss()
        val intent = Intent(context, UserPhoneNumberActivity::class.java)
        startActivityForResult(intent, 1234)
    }

    fun startCall(callType: CallType) {
        // The dialog closes first, whichever call path follows.
        dismiss()

        val number = getNumber()

        // SIP calls open the in-app call screen, or a `CallDialogFragment` when developer mode is
        // on. Other call types go straight through `CallLauncher` once the user has been warned,
        // and otherwise go through a confirmation dialog first.
        if (callType == CallType.SIP) {
            // SIP calls
            if (DeveloperMode.getInstance(requireContext()).isDevModeEnabled) {
                // The `!!` throws if the "number" argument was never set.
                val newInstance = CallDialogFragment.newInstance(number!!)
                newInstance?.show(
                    (requireActivity()).supportFragmentManager,
                    CallConfirmDialog::class.java.simpleName
                )
            } else {
                val intent = Intent(requireContext(), CallActivity::class.java)
                intent.putExtra("EXTRA_NUMBER_TO", number)
                intent.putExtra(
                    "EXTRA_NUMBER_FROM",
                    getSelectedSourceNumber()
                )
                startActivity(intent)
            }
        } else {
            if (isWarned()) {
                // This uses the same selected source number that the SIP path passes as
                // `EXTRA_NUMBER_FROM`.
                callManager?.callWithUserNumber(activity, getSelectedSourceNumber(), number)
            } else {
                showConfirmDialog(getContactName(), number)
            }
        }
    }

    fun showCountryPicker() {
        val dialog = CountryPickerDialog.newInstance()
        dialog.show(
            requireActivity().supportFragmentManager,
            CountryPickerDialog::class.java.simpleName
        )
    }

    /**
     * The confirm dialog gets the same listener, so the call result reaches the same receiver as a
     * direct call would.
     */
    fun showConfirmDialog(contactName: String?, number: String?) {
        val newInstance = CallConfirmDialog.newInstance(
            contactName,
            number,
            getSelectedSourceNumber(),
            callListener
        )

        newInstance.show(
            (requireActivity()).supportFragmentManager,
            CallConfirmDialog::class.java.simpleName
        )
    }

    private fun getContactName(): String? {
        // The argument is the PhoneContact from newInstance; without a device contact the name is
        // null.
        val contact = (arguments?.getSerializable("contact") as? PhoneContact)?.contact
        return if (contact != null) contact.displayName else null
    }

    private fun getNumber(): String? {
        return arguments?.getString("number")
    }

    private fun getNumberFrom(): String? {
        return arguments?.getString("numberFrom")
    }

    private fun getSelectedSourceNumber(): String? {
        // This is the selection shared through `ContactsManager`, which `CountryPickerDialog`
        // changes, not a value stored in this dialog.
        return ContactsManager.instance.selectedNumber.value
    }

    private fun isWarned(): Boolean {
        // `getBoolean` already yields `false` for a missing key; the elvis covers missing
        // arguments.
        return arguments?.getBoolean("warned") ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The selection is restored from the arguments each time the view is created, so it
        // overrides any earlier selection held by `ContactsManager`.
        ContactsManager.instance.restoreSelection(getNumber(), getNumberFrom())
    }
}
