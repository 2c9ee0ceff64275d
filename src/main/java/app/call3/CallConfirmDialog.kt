/*
 * Asks the user to confirm a call to a number. On confirmation it records the warning in the
 * preferences and places the call through CallLauncher, using the caller's number and the target
 * number from the arguments.
 */
package app.call3

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.contacts.CallLauncher
import app.dialog.BaseDialogFragment
import app.resources.ResourceIds
import com.welvalia.welvalia.MMAplication

/**
 * Confirms a standard (callback) call before it is placed. Confirming also marks the user as
 * warned, so later standard calls start without this step.
 */
class CallConfirmDialog : BaseDialogFragment() {

    /**
     * Set only by newInstance and not kept in the arguments, so a dialog the system recreates has
     * no listener.
     */
    private var callListener: CallLauncher.CallListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val number = args.getString("number")
        val contactName = args.getString("contactName")
        // Example: name "Office" and number "+100" show "Office (+100)"; with no name only the
        // number is shown.
        val callee = if (contactName != null) "$contactName ($number)" else number
        return AlertDialog.Builder(requireContext())
            .setTitle(ResourceIds.callConfirmTitle)
            .setMessage(getString(ResourceIds.callConfirmMessage, callee))
            .setPositiveButton(ResourceIds.callConfirmButton) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    private fun onConfirm() {
        val application = requireActivity().application as MMAplication
        val preferences = application.preferences
        // Marked before the launcher runs, so the user counts as warned even if the call then
        // fails.
        preferences.setUserWarned(true)
        // The prefix comes from the preferences matched against the current config.
        val launcher = CallLauncher(application.welvaliaApi, preferences.findPrefix(application.configManager.config), preferences)
        launcher.setListener(callListener)
        launcher.callWithUserNumber(requireActivity(), requireArguments().getString("numberFrom"), requireArguments().getString("number"))
    }

    companion object {
        @JvmStatic
        fun newInstance(contactName: String?, number: String?, numberFrom: String?, callListener: CallLauncher.CallListener?): CallConfirmDialog {
            val args = Bundle()
            args.putString("contactName", contactName)
            args.putString("number", number)
            args.putString("numberFrom", numberFrom)
            val dialog = CallConfirmDialog()
            dialog.callListener = callListener
            dialog.arguments = args
            return dialog
        }
    }
}
