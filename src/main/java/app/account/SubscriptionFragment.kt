/*
 * Shows one call bundle's details and lets the user order it or cancel its renewal. Repositories
 * are built in onCreate and the view and its listeners in onCreateView. The country is bound in
 * onViewCreated once countries load, which relies on the bundle already read from the arguments.
 * Order and unsubscribe requests run on the io scheduler and report back on the main thread. Both
 * add their disposables to the inherited disposables and share the same progress, offline and
 * error handling.
 */
package app.account

import android.os.Bundle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.databinding.CallBundleBinding3
import app.dialog.ConfirmDialog
import app.dialog.EmailSupportDialog
import app.dialog.RetryDialog
import app.phone.BaseContactFragment
import app.purchase.OrderItem
import app.repository.CountryRepository
import app.repository.OrderApi
import app.repository.RenewalRepository
import app.resources.IdRes
import app.resources.ResourceIds
import com.welvalia.welvalia.model.CallBundle
import com.welvalia.welvalia.model.Country
import com.welvalia.welvalia.model.OrderResponse
import com.welvalia.welvalia.model.RenewalUnsubscribeResponse
import com.welvalia.welvalia.ui.MainActivity
import com.welvalia.welvalia.ui.fragments.pay.PayFragment
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.IOException

class SubscriptionFragment : BaseContactFragment() {
    /**
     * Assigned in onCreateView. The country callback and the unsubscribe result both rebind
     * through it, so they rely on the view having been created.
     */
    lateinit var binding: CallBundleBinding3
    /**
     * Read from the arguments in onCreateView. It is null when newInstance got null or the
     * argument is missing, and then placeOrder does nothing.
     */
    var callBundle: CallBundle? = null
        private set
    lateinit var renewalsRepository: RenewalRepository
    lateinit var orderRepository: OrderApi

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both repositories wrap the inherited api, and they must exist before a button click
        // reaches placeOrder or confirmUnsubscribe.
        renewalsRepository = RenewalRepository(this.api)
        orderRepository = OrderApi(this.api)
    }

    public override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = CallBundleBinding3.inflate(inflater, container, false)

        // The safe cast yields null, rather than throwing, when the argument is absent or of
        // another type.
        callBundle = arguments?.getSerializable(ARG_BUNDLE) as? CallBundle
        binding.setCallBundle(callBundle)

        binding.icon.setOnClickListener(View.OnClickListener { v: View? ->
            fragmentManager?.popBackStack()
        })

        // By the time this runs the click has already flipped the toggle. Unchecked means the user
        // tried to switch the subscription off, and checked means they tried to switch it on.
        binding.toggle.setOnClickListener(View.OnClickListener { v: View? ->
            val checked: Boolean = binding.toggle.isChecked()
            if (!checked) {
                confirmUnsubscribe()
            } else {
                showUnavailable()
            }
            // Revert the state the click just changed
            binding.toggle.setChecked(!checked)
        })

        binding.actionButton.setOnClickListener(View.OnClickListener { v: View? -> placeOrder() })

        return binding.getRoot()
    }

    /**
     * Orders the bundle's product and, depending on the order response, either opens payment or
     * shows email support. Does nothing when no bundle was passed in.
     */
    private fun placeOrder() {
        val bundle = callBundle
        if (bundle != null) {
            orderRepository.orderBundle(bundle.getProductId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<OrderResponse> {
                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                        dismissProgress()
                        e.printStackTrace()
                        if (e is IOException) {
                            showOfflineFragment(object : RetryDialog.RetryListener {
                                override fun onDismissed() {
                                }

                                override fun onRetry() {
                                    // Retrying calls placeOrder again, which starts a new request
                                    // and a new subscription.
                                    placeOrder()
                                }
                            })
                        } else {
                            (activity as MainActivity?)!!.showLoadError(e)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Progress shown here is dismissed in both onError and onNext.
                        showLoading()
                        disposables.add(d)
                    }

                    override fun onNext(t: OrderResponse) {
                        dismissProgress()
                        // Fewer than three payments leads to the pay screen: a count of 2 opens
                        // PayFragment, while 3 or more shows the email support dialog.
                        if (t.getPaymentCount() < 3) {
                            // A single item whose price is the server's total order sum, not a
                            // price from the bundle, and whose note holds the bundle's validity.
                            val item: OrderItem = OrderItem(1)
                            item.setCode(bundle.getProductId())
                            item.setTitle(bundle.getTitle())
                            item.setPrice(t.getTotalOrderSum())
                            item.setNote(bundle.getValidFor())
                            val items = ArrayList<OrderItem?>()
                            items.add(item)

                            // Replacing the container and adding to the back stack lets Back
                            // return to this screen from payment.
                            fragmentManager!!
                                .beginTransaction()
                                .addToBackStack(null)
                                .replace(
                                    IdRes.container,
                                    PayFragment.newInstance(items, t, null, false),
                                    PayFragment::class.java.simpleName
                                )
                                .commit()
                        } else {
                            val dialog: DialogFragment = EmailSupportDialog.newInstance()
                            dialog.show(fragmentManager!!, EmailSupportDialog::class.java.simpleName)
                        }
                    }
                })
        }
    }

    private fun showUnavailable() {
        (activity as MainActivity?)!!.showErrorOrDefault("Subscription unavailable yet")
    }

    /**
     * The unsubscribe request is sent only after the user confirms, and cancelling changes
     * nothing.
     */
    private fun confirmUnsubscribe() {
        val confirmDialog: ConfirmDialog = ConfirmDialog.newInstance(
            getString(
                ResourceIds.unsubscribeTitle
            ), getString(ResourceIds.unsubscribeMessage)
        )
        confirmDialog.setListener(object : ConfirmDialog.ConfirmListener {
            override fun onCancel() {
            }

            override fun onConfirm() {
                renewalsRepository.unsubscribe(callBundle!!.getSubscriptionId().toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<RenewalUnsubscribeResponse> {
                        override fun onComplete() {
                        }

                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                            this@SubscriptionFragment.dismissProgress()
                            if (e is IOException) {
                                // Unlike placeOrder, no retry listener is passed here.
                                showOfflineFragment()
                            } else {
                                (activity as MainActivity?)!!.showLoadError(e)
                            }
                        }

                        override fun onSubscribe(d: Disposable) {
                            disposables.add(d)

                            showLoading()
                        }

                        override fun onNext(t: RenewalUnsubscribeResponse) {
                            dismissProgress()

                            // The bundle is marked unsubscribed locally and rebound, so the view
                            // shows the change without reloading. After the message, the activity
                            // is asked to refresh the account.
                            callBundle?.setSubscription(false)
                            binding.setCallBundle(callBundle)
                            (activity as MainActivity?)!!.showInfoRes(ResourceIds.unsubscribed)

                            if (activity is MainActivity) {
                                (activity as MainActivity).refreshAccount()
                            }
                        }
                    })
            }
        })
        confirmDialog.show(requireFragmentManager(), ConfirmDialog::class.java.simpleName)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new repository is created each time the view is created. The country is bound only in
        // the callback, once countries are ready, and only when a bundle is present.
        val countriesRepository: CountryRepository = CountryRepository(getContext())
        countriesRepository.requestCountries(object : CountryRepository.CountriesCallback {
            override fun onCountriesReady(countries: MutableList<Country?>?) {
                val bundle = callBundle
                if (bundle != null) {
                    val country = countriesRepository.findByIso(bundle.getCountryCode())
                    binding.setCountry(country)
                }
            }
        })
    }

    companion object {
        private val ARG_BUNDLE = "ARG_BUNDLE"

        /**
         * Stores the bundle as a serializable argument under ARG_BUNDLE, the key that onCreateView
         * reads it back from.
         */
        fun newInstance(bundle: CallBundle?): SubscriptionFragment {
            val fragment = SubscriptionFragment()
            val args = Bundle()
            args.putSerializable(ARG_BUNDLE, bundle)
            fragment.setArguments(args)
            return fragment
        }
    }
}
