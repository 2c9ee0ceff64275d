package app.call3

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.dialog.PhoneSelectDialog
import app.resources.ResourceIds
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.welvalia.welvalia.model.PhoneContact

/**
 * Shown when a contact's number has no international form. The user corrects it (with its country
 * code), and the corrected number goes to the listener as PhoneSelectDialog would hand it on.
 */
class PhoneErrorDialog : DialogFragment() {

    private var listener: PhoneSelectDialog.PhoneSelectListener? = null
    private lateinit var input: EditText

    private fun getContact(): PhoneContact? = arguments?.getSerializable("contact") as? PhoneContact

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        input = EditText(requireContext())
        input.id = android.R.id.edit
        input.inputType = InputType.TYPE_CLASS_PHONE
        if (savedInstanceState == null) {
            input.setText(arguments?.getString("phone"))
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(ResourceIds.invalidPhoneNumberTitle)
            .setMessage(ResourceIds.invalidPhoneNumberMessage)
            .setView(input)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener?.onDismiss() }
            .create()
    }

    override fun onStart() {
        super.onStart()
        // Replaces the default handler, so a number that still does not parse keeps the dialog
        // open with an error instead of closing it.
        (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { onConfirm() }
    }

    private fun onConfirm() {
        val phone = input.text.toString().trim()
        try {
            // Without a default region the number must start with '+' and a country code.
            PhoneNumberUtil.getInstance().parse(phone, null)
        } catch (e: NumberParseException) {
            input.error = getString(ResourceIds.invalidPhoneNumberMessage)
            return
        }
        dismiss()
        listener?.onPhoneSelected(PhoneContact(getContact()?.contact, phone))
    }

    companion object {
        @JvmStatic
        fun newInstance(contact: PhoneContact?, phone: String?, listener: PhoneSelectDialog.PhoneSelectListener?): PhoneErrorDialog {
            val args = Bundle()
            args.putSerializable("contact", contact)
            args.putString("phone", phone)
            val dialog = PhoneErrorDialog()
            dialog.listener = listener
            dialog.arguments = args
            return dialog
        }
    }
}
