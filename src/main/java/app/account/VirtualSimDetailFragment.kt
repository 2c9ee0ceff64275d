/*
 * Shows a virtual SIM with its products and a renewal switch, and carries out renewal through
 * order calls. A tap on the switch calls renewSim, which branches on the renewal data held on the
 * binding. Active renewal asks for confirmation, inactive renewal activates at once, and missing
 * renewal data starts a renewal order that leads either to the pay screen or to the support email
 * dialog. Every network call runs on an io thread and reports back on the main thread. Each call
 * also shows progress while it runs and adds its disposable to the base fragment's disposables.
 */
package app.account

import android.os.Bundle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.welvalia.welvalia.R
import app.databinding.RenewalBinding
import app.databinding.VirtualSimProductBinding2
import app.dialog.ConfirmDialog
import app.dialog.EmailSupportDialog
import app.dialog.RetryDialog
import app.phone.BaseContactFragment
import app.purchase.OrderItem
import app.repository.OrderApi
import app.repository.RenewalRepository
import com.welvalia.welvalia.model.OrderResponse
import com.welvalia.welvalia.model.VirtualSim
import com.welvalia.welvalia.ui.MainActivity
import com.welvalia.welvalia.ui.fragments.pay.PayFragment
import java.io.IOException
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class VirtualSimDetailFragment : BaseContactFragment() {
    lateinit var binding: RenewalBinding

    var sim: VirtualSim? = null
        private set
    lateinit var simRepository: RenewalRepository
    lateinit var orderRepository: OrderApi

    companion object {
        private const val ARG_VIRTUAL_SIM = "ARG_VIRTUAL_SIM"

        fun newInstance(virtualSim: VirtualSim?): VirtualSimDetailFragment {
            val args = Bundle()
            args.putSerializable(ARG_VIRTUAL_SIM, virtualSim)
            val fragment = VirtualSimDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Example: renewal data with isActive true opens the confirm dialog, isActive false calls
     * activateSim, and null starts a renewal order. When there is no SIM, nothing happens.
     */
    private fun renewSim() {
        // Copying the mutable property into a local val keeps the smart cast to non-null valid
        // inside the observer callbacks below.
        val sim = sim
        if (sim != null) {
            var renewalData = binding.renewalData
            if (renewalData != null) {
                if (renewalData.isActive) {
                    showRenewalConfirm()
                } else {
                    activateSim(sim)
                }
            } else {
                orderRepository.renewVirtualSimOrder(sim)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<OrderResponse> {
                        override fun onSubscribe(disposable: Disposable) {
                            showLoading()
                            disposables.add(disposable)
                        }

                        override fun onError(e: Throwable) {
                            dismissProgress()
                            e.printStackTrace()
                            // An IOException is treated as being offline, and the retry in the
                            // offline dialog runs the whole of renewSim again, reading the renewal
                            // data afresh. Any other error goes to the activity's load error
                            // display.
                            if (e is IOException) {
                                showOfflineFragment(object : RetryDialog.RetryListener {
                                    override fun onRetry() {
                                        renewSim()
                                    }

                                    override fun onDismissed() {

                                    }
                                })
                            } else {
                                // This expects the host activity to be MainActivity. The !! throws
                                // if the fragment is no longer attached.
                                val activity: MainActivity = (activity as MainActivity?)!!
                                activity.showLoadError(e)
                            }
                        }

                        override fun onComplete() {

                        }

                        override fun onNext(orderResponse: OrderResponse) {
                            dismissProgress()

                            // Example: a paymentCount of 0, 1 or 2 opens the pay screen, while 3
                            // or more opens the support email dialog instead.
                            if (orderResponse.paymentCount < 3) {
                                val items: ArrayList<OrderItem> = ArrayList()

                                // The single order item carries the SIM's id and title and uses
                                // the server's total as its price.
                                val orderItem = OrderItem(6)
                                orderItem.code = sim.id
                                orderItem.title = sim.title
                                orderItem.price = orderResponse.totalOrderSum
                                orderItem.note = ""
                                items.add(orderItem)

                                val fragmentManager: FragmentManager = fragmentManager!!
                                // The pay screen is tagged with its class name and added to the
                                // back stack, so Back returns here.
                                fragmentManager.beginTransaction()
                                    .addToBackStack(null)
                                    .replace(
                                        R.id.container,
                                        PayFragment.newInstance(items, orderResponse, null, false),
                                        PayFragment::class.java.simpleName
                                    )
                                    .commit()
                            } else {
                                val fragment = EmailSupportDialog.newInstance()
                                fragment.show(fragmentManager!!, EmailSupportDialog::class.java.simpleName)
                            }

                        }
                    })
            }
        }
    }

    /**
     * The server answers with new renewal data, and that data replaces the binding's renewal data.
     * The next tap on the switch then takes the branch that matches it.
     */
    private fun activateSim(sim: VirtualSim) {
        orderRepository.renewVirtualSim(sim)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<VirtualSim.RenewalData> {
                override fun onSubscribe(disposable: Disposable) {
                    showLoading()
                    disposables.add(disposable)
                }

                override fun onError(e: Throwable) {
                    dismissProgress()
                    e.printStackTrace()
                    if (e is IOException) {
                        // The retry calls renewSim, not activateSim, so it decides again from the
                        // renewal data currently on the binding.
                        showOfflineFragment(object : RetryDialog.RetryListener {
                            override fun onRetry() {
                                renewSim()
                            }

                            override fun onDismissed() {

                            }
                        })
                    } else {
                        val activity = (activity as MainActivity?)!!
                        activity.showLoadError(e)
                    }
                }

                override fun onComplete() {

                }

                override fun onNext(model: VirtualSim.RenewalData) {
                    dismissProgress()

                    binding.renewalData = model
                    // When the returned renewal is still inactive, the user is told the number
                    // must be activated and the activity is asked to refresh the account.
                    if (!model.isActive) {
                        val activity = (activity as MainActivity?)!!
                        activity.showInfoRes(R.string.info_phone_number_should_be_activated)
                        (activity as? MainActivity)?.refreshAccount()
                    }
                }
            })
    }

    /**
     * Confirming activates the current SIM. Cancelling does nothing, so the renewal data on the
     * binding stays as it is.
     */
    private fun showRenewalConfirm() {
        val tag = ConfirmDialog::class.java.simpleName
        val dialogFragment = ConfirmDialog.newInstance(
            getString(R.string.info_renewal_confirm_title),
            getString(R.string.info_renewal_confirm)
        )
        dialogFragment.setListener(object : ConfirmDialog.ConfirmListener {
            override fun onConfirm() {
                sim?.apply {
                    activateSim(this)
                }
            }

            override fun onCancel() {}
        })
        // requireFragmentManager throws if the fragment is not attached.
        dialogFragment.show(requireFragmentManager(), tag)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        simRepository = RenewalRepository(api)
        orderRepository = OrderApi(api)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RenewalBinding.inflate(inflater, container, false)
        // With a null SIM, the views get no SIM data and no product rows, and renewSim later does
        // nothing.
        sim = arguments?.getSerializable(ARG_VIRTUAL_SIM) as? VirtualSim
        sim?.apply {
            binding.virtualSim = this
            // This seeds the renewal data from the SIM itself, so the first tap on the switch
            // branches on the SIM's own renewal state.
            binding.renewalData = this.renewal
            // Clearing the container first keeps product rows from doubling when the view is
            // created again.
            binding.container.removeAllViews()
            for (product in products) {
                // Passing true for attachToParent appends each product row to the container, in
                // the order of products.
                val productBinding = VirtualSimProductBinding2.inflate(
                    LayoutInflater.from(binding.root.context), binding.container, true
                )
                productBinding.setProductData(product)
            }
        }
        binding.icon.setOnClickListener {
            fragmentManager?.popBackStack()
        }

        binding.toggle.setOnClickListener {
            // By now isChecked already shows the result of the tap. Setting it back means a tap by
            // itself never changes the switch, and only renewSim decides what follows.
            val isOn = binding.toggle.isChecked
            renewSim()
            binding.toggle.isChecked = !isOn // restore the previous state
        }

        return binding.root
    }
}
