/*
 * Downloads an eSIM profile onto the device's embedded SIM from an activation code in the fragment
 * arguments, and reports progress through a status the view observes. A click registers a receiver
 * for the "download_subscription" action, then asks EuiccManager to download the subscription with
 * a PendingIntent that sends that same action back. The receiver maps the result code to a status:
 * success stores the activation code through the repository, and a resolvable error opens the
 * system resolution screen with a new callback. The other outcomes end in ERROR or UNKNOWN. Below
 * Android P nothing is downloaded, because euiccManager stays null.
 */
package app.esim

import android.app.PendingIntent
import com.welvalia.welvalia.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Build
import android.os.Bundle
import android.telephony.euicc.DownloadableSubscription
import android.telephony.euicc.EuiccManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.lifecycle.MutableLiveData
import com.welvalia.welvalia.MMAplication
import com.welvalia.welvalia.model.EsimActivationCode
import com.welvalia.welvalia.model.EsimInstallStatus
import com.welvalia.welvalia.ui.MainActivity
import app.phone.BaseContactFragment
import app.repository.WelvaliaRepository
import app.repository.TokenStorage
import app.util.EuiccChecker
import app.resources.RegisteredReceiver
import app.databinding.EsimInstallBinding

class EsimDownloadFragment : BaseContactFragment() {

	lateinit var  binding: EsimInstallBinding

	/**
	 * Read from the arguments in onCreateView; startDownload does nothing while this or its code
	 * is null.
	 */
	var activationCode: EsimActivationCode? = null
		private set

	/**
	 * Set in onCreate only on API P and later, so calls through it are skipped on older devices.
	 */
	var euiccManager: EuiccManager? = null
		private set

	private lateinit var accountRepository: WelvaliaRepository

	/**
	 * Set by the receiver and startDownload, and observed in onCreateView, which turns each value
	 * into UI feedback.
	 */
	private val installStatus = MutableLiveData<EsimInstallStatus>()

	/**
	 * Registered by startDownload and unregistered on every final outcome. It stays registered
	 * after a resolvable error, so the result of the resumed download also arrives here.
	 */
	private val receiver = object : RegisteredReceiver() {
		override
		@RequiresApi(Build.VERSION_CODES.P)
		fun handleReceive(context: Context, intent: Intent?) {
			intent ?: return
			if (intent.action != "download_subscription") return
			when(resultCode) {
				EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_OK -> {
					// Saved on the IO thread with an empty subscriber, so SUCCESS is set without
					// waiting for the save to finish.
					accountRepository.insertActivationCode(activationCode)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe()
					installStatus.value = EsimInstallStatus.SUCCESS
					unregister(requireContext())
				}
				EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_RESOLVABLE_ERROR -> {
					// The user must act before the download can go on, so the status stays in
					// progress and the receiver keeps listening.
					installStatus.value = EsimInstallStatus.INSTALLING
					// The copy keeps the "download_subscription" action and this app's package, so
					// the resumed result comes back to this same receiver.
					val resultIntent = Intent(intent).setPackage(context.packageName)
					// Request code 10 and an intent that differs only in extras match
					// startDownload's PendingIntent, which FLAG_UPDATE_CURRENT then updates.
					// FLAG_MUTABLE lets the system add its result extras.
					val callbackIntent = PendingIntent.getBroadcast(context, 10, resultIntent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
					try {
						euiccManager?.startResolutionActivity(activity, 10, intent, callbackIntent)
					} catch (e: IntentSender.SendIntentException) {
						// A resolution screen that cannot be started is reported as UNKNOWN.
						installStatus.value = EsimInstallStatus.UNKNOWN
					}
				}
				EuiccManager.EMBEDDED_SUBSCRIPTION_RESULT_ERROR -> {
					installStatus.value = EsimInstallStatus.ERROR
					unregister(requireContext())
				}
				else -> {
					// Any result code not handled above is reported as UNKNOWN, and listening
					// stops.
					installStatus.value = EsimInstallStatus.UNKNOWN
					unregister(requireContext())
				}
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The API client and database come from the application object, so this repository uses
		// the same instances as the rest of the app.
		val api = (requireContext().applicationContext as MMAplication).welvaliaApi
		val database = (requireContext().applicationContext as MMAplication).database
		val storage = TokenStorage(context)
		accountRepository = WelvaliaRepository(api, database, context, storage)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			euiccManager = requireContext().getSystemService(Context.EUICC_SERVICE) as EuiccManager
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = EsimInstallBinding.inflate(inflater, container, false)
		binding.lifecycleOwner = viewLifecycleOwner
		// The key must match the one written in newInstance.
		activationCode = arguments?.getSerializable("ARG_ESIM") as? EsimActivationCode
		binding.installButton.setOnClickListener(::onDownloadClick)
		binding.statusModel = EuiccChecker(requireContext())
		// Tied to the view lifecycle, so the observer goes away with the view, and a new view gets
		// the latest status again.
		installStatus.observe(viewLifecycleOwner) { status ->
			binding.installStatus = status
			when (status) {
				EsimInstallStatus.SUCCESS -> (activity as MainActivity?)?.showHint(R.string.esim_install_hint)
				EsimInstallStatus.ERROR -> (activity as MainActivity?)?.showSnackbar(R.string.esim_install_error)
				EsimInstallStatus.UNKNOWN -> (activity as MainActivity?)?.showSnackbar(R.string.error_unknown)
				else -> { }
			}
		}
		return binding.root
	}

	private fun onDownloadClick(view: View?) { startDownload() }

	fun startDownload() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
		val code = activationCode?.activationCode ?: return
		// Registered before the download starts, so the callback broadcast cannot arrive before
		// anything listens for it.
		receiver.register(requireContext(), "download_subscription")
		val intent = Intent("download_subscription").setPackage(requireContext().packageName)
		val callbackIntent = PendingIntent.getBroadcast(activity, 10, intent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
		val subscription = DownloadableSubscription.forActivationCode(code)
		// With the switch flag true, the downloaded profile is also activated. When euiccManager
		// is null, the elvis branch reports UNKNOWN.
		euiccManager?.downloadSubscription(subscription, true, callbackIntent)
			?: run { installStatus.value = EsimInstallStatus.UNKNOWN }
	}

	override fun onDestroy() {
		super.onDestroy()
		// Checked because each final result has already unregistered the receiver.
		if (receiver.isRegistered()) receiver.unregister(requireContext())
		val activity: MainActivity =  activity as MainActivity? ?: return
		activity.hideNotification()
	}

	companion object Factory {
		fun newInstance(esim: EsimActivationCode?): EsimDownloadFragment {
			// A null code is allowed; the download fragment then never starts a download.
			val bundle = Bundle().apply { putSerializable("ARG_ESIM", esim) }
			return EsimDownloadFragment().apply { arguments = bundle }
		}
	}
}
