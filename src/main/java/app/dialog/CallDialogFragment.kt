/*
 * Shows call options for one dialled number and, once its view model publishes a result, hands off
 * to CallActivity. newInstance stores the number in the arguments bundle, and onCreate resolves a
 * prefix from the app configuration. onCreateView binds an activity-scoped SdpFmtpViewModel to the
 * layout and observes its modelResult. When a result arrives, the dialog connects it if it is
 * non-null, dismisses itself and starts CallActivity with the target number and the currently
 * selected source number.
 */
package app.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.call2.CallManager
import app.contacts.ContactsManager
import app.databinding.FilterOptionsBinding
import app.viewmodel.SdpFmtpViewModel
import com.welvalia.welvalia.MMAplication
import com.welvalia.welvalia.model.MMConfig
import com.welvalia.welvalia.ui.CallActivity

class CallDialogFragment : BaseDialogFragment() {

    private lateinit var prefix: MMConfig.Prefix

    companion object Factory {
        @JvmStatic
        fun newInstance(number: String): CallDialogFragment {
            return CallDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("number", number)
                }
            }
        }
    }

    /**
     * Returns null when the fragment was not built through newInstance and so has no arguments.
     */
    private fun readNumber(): String? {
        return arguments?.getString("number")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val callerApp = requireActivity().application as MMAplication
        val mmConfig = callerApp.configManager.config
        prefix = callerApp.preferences.findPrefix(mmConfig)
        callerApp.welvaliaApi
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FilterOptionsBinding.inflate(LayoutInflater.from(requireContext()), null, false)

        val callManager = CallManager.getInstance(requireContext())
        val viewModelFactory =
            SdpFmtpViewModel.SdpFmtpViewModelFactory(callManager)

        // The view model is scoped to the activity, not to the dialog, so the same instance
        // outlives this dialog's view and is shared with anything else in that activity that asks
        // for this class.
        val sdpFmtpViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(SdpFmtpViewModel::class.java)

        sdpFmtpViewModel.modelResult.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                it.connect(requireContext())
            }
            // A null result skips connect but still closes the dialog and opens CallActivity.
            dismiss()
            val intent = Intent(requireContext(), CallActivity::class.java)
            intent.putExtra(
                "EXTRA_NUMBER_TO",
                readNumber()
            )
            intent.putExtra("EXTRA_NUMBER_FROM", ContactsManager.instance.selectedNumber.value)
            startActivity(intent)
        })

        binding.lifecycleOwner = viewLifecycleOwner
        binding.filter = (sdpFmtpViewModel)

        return binding.root
    }

}
