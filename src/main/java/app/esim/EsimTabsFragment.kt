/*
 * Hosts two child screens as tabs, the direct download screen and a QR screen, both built from the
 * same activation code argument. Each show method looks up both children by tag and reuses or
 * creates the target. It then shows the target and hides the other child in one transaction, and
 * marks the matching header text as selected. The QR tab opens first on a fresh start.
 */
package app.esim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welvalia.welvalia.model.EsimActivationCode
import app.phone.BaseContactFragment
import app.databinding.EsimStatusBinding
import app.resources.IdRes

class EsimTabsFragment : BaseContactFragment() {

	lateinit var binding: EsimStatusBinding

	override
	fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = EsimStatusBinding.inflate(inflater, container, false)
		// The title text works as the direct tab, the description text as the QR tab, and the icon
		// as back.
		binding.titleText.setOnClickListener(::onDirectClick)
		binding.descriptionText.setOnClickListener(::onQrClick)
		binding.icon.setOnClickListener(::onBackClick)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Only on first creation; after a restore, the child fragment manager already holds the
		// children it saved.
		if (savedInstanceState == null) showQrTab()
	}

	private fun onDirectClick(view: View?) { showDirectTab() }

	private fun onQrClick(view: View?) { showQrTab() }

	private fun onBackClick(view: View?) { fragmentManager?.popBackStack() }

	fun showDirectTab() {
		// These tags must match the ones passed to add below, so later lookups find children that
		// already exist.
		val directFragment = childFragmentManager.findFragmentByTag("TAG_DIRECT") as EsimDownloadFragment?
		val qrFragment = childFragmentManager.findFragmentByTag("TAG_QR") as EsimQrFragment?
		val code = arguments?.getSerializable("ARG_ESIM") as? EsimActivationCode
		// Reusing the existing child keeps its state, such as a registered download receiver, when
		// tabs are switched.
		val targetFragment = directFragment ?: EsimDownloadFragment.newInstance(code)
		childFragmentManager.beginTransaction().apply {
			if (targetFragment.isAdded) show(targetFragment)
			else add(IdRes.fragmentContainerId, targetFragment, "TAG_DIRECT")
			// Hiding rather than removing keeps the other tab alive with its state.
			if (qrFragment != null && qrFragment.isAdded) hide(qrFragment)
		}.commit()
		binding.titleText.isSelected = true
		binding.descriptionText.isSelected = false
	}

	fun showQrTab() {
		val directFragment = childFragmentManager.findFragmentByTag("TAG_DIRECT") as EsimDownloadFragment?
		val qrFragment = childFragmentManager.findFragmentByTag("TAG_QR") as EsimQrFragment?
		val code = arguments?.getSerializable("ARG_ESIM") as? EsimActivationCode
		// Mirrors showDirectTab with the roles of the two children swapped.
		val targetFragment = qrFragment ?: EsimQrFragment.newInstance(code)
		childFragmentManager.beginTransaction().apply {
			if (targetFragment.isAdded) show(targetFragment)
			else add(IdRes.fragmentContainerId, targetFragment, "TAG_QR")
			if (directFragment != null && directFragment.isAdded) hide(directFragment)
		}.commit()
		binding.titleText.isSelected = false
		binding.descriptionText.isSelected = true
	}

	companion object Factory {
		fun newInstance(esim: EsimActivationCode?): EsimTabsFragment {
			val fragment = EsimTabsFragment()
			// Both tabs read the code under this same key.
			val bundle = Bundle().apply { putSerializable("ARG_ESIM", esim) }
			fragment.arguments = bundle
			return fragment
		}
	}
}
