/*
 * Shows one rented phone number passed in through the arguments and lets the user renew it, turn
 * off auto-renewal, switch incoming call routing and start verification. Each server action is an
 * Rx call that runs on the io scheduler and is observed on the main thread. Its Disposable goes
 * into the inherited disposables, and showLoading and dismissProgress bracket it. onCreate builds
 * the repositories, and onCreateView reads the number that every later action uses, so both must
 * run before any listener fires. onViewCreated loads the country and the credit price, and it may
 * start one renewal on its own when the auto-renew flag was passed.
 */
package app.account

import android.os.Bundle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welvalia.welvalia.R
import app.contacts.AccountStore
import app.databinding.PhoneNumberDetailBinding
import app.phone.BaseContactFragment
import app.purchase.OrderItem
import app.repository.CountryRepository
import app.repository.OrderApi
import app.repository.ProductRepository
import app.repository.RenewalRepository
import app.dialog.ConfirmDialog
import app.dialog.EmailSupportDialog
import app.dialog.PhoneVerifyDialog
import app.dialog.RetryDialog
import com.welvalia.welvalia.model.Country
import com.welvalia.welvalia.model.Rate
import com.welvalia.welvalia.model.RateType
import com.welvalia.welvalia.model.RenewVirtualNumber
import com.welvalia.welvalia.model.RenewalUnsubscribeResponse
import com.welvalia.welvalia.model.RentPhoneNumber
import com.welvalia.welvalia.ui.MainActivity
import com.welvalia.welvalia.ui.fragments.pay.PayFragment
import java.io.IOException
import io.reactivex.Observer
import retrofit2.Response
import io.reactivex.disposables.Disposable

class RentNumberFragment : BaseContactFragment() {
    lateinit var binding: PhoneNumberDetailBinding
    /**
     * Assigned only in onCreateView from the argument bundle. It stays null when the argument is
     * absent or is not a RentPhoneNumber, and then renewal, routing, unsubscribe and verification
     * all do nothing.
     */
    var number: RentPhoneNumber? = null
        private set
    /**
     * All three repositories are assigned in onCreate from the inherited api, so using them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var renewalsRepository: RenewalRepository
    lateinit var orderRepository: OrderApi
    lateinit var ratesRepository: ProductRepository

    /**
     * Asks the server to renew the current number. The reply carries both the virtual number and
     * its order, and the reply decides whether the user pays or is sent to email support. This
     * also runs when auto-renew is switched on, on retry and on auto-renew launch.
     */
    private fun requestRenewal() {
        val current = number
        current?.also { rented ->
            orderRepository.renewVirtualNumber(rented.phoneNumber)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<RenewVirtualNumber> {
                        override fun onSubscribe(d: Disposable) {
                            showLoading()
                            disposables.add(d)
                        }

                        override fun onNext(model: RenewVirtualNumber) {
                            dismissProgress()
                            val vn = model.virtualNumber
                            val order = model.orderResponse
                            // Both parts are needed to build the payment. If either is missing, a
                            // generic error built from an empty Exception is shown and nothing is
                            // opened.
                            if (vn == null || order == null) {
                                (activity as MainActivity).showLoadError(Exception())
                                return
                            }
                            // The payment count is checked against 3. For example, paymentCount 2
                            // opens PayFragment with one order item, while 3 or more opens the
                            // email support dialog instead.
                            if (order.paymentCount < 3) {
                                val ordersList = ArrayList<OrderItem>()
                                val realOrder = OrderItem(3)
                                realOrder.code = vn.id
                                realOrder.title = getString(R.string.phone_number_s, rented.phoneNumber)
                                realOrder.price = vn.finalPrice
                                // Both the note and the isSelected flag follow vn.isAnnual, so an
                                // annual renewal gets the annual text and is marked selected.
                                realOrder.note = getString(if (vn.isAnnual) R.string.order_payment_renew_annual else R.string.order_payment_renew_one_month)
                                realOrder.isSelected = vn.isAnnual
                                ordersList.add(realOrder)
                                // PayFragment replaces this fragment inside R.id.container and is
                                // added to the back stack, so back returns here.
                                fragmentManager!!.beginTransaction()
                                    .addToBackStack(null)
                                    .replace(R.id.container, PayFragment.newInstance(ordersList, order, null, false), PayFragment::class.java.simpleName)
                                    .commit()
                            }
                            else {
                              val dlg = EmailSupportDialog.newInstance()
                                dlg.show(fragmentManager!!, EmailSupportDialog::class.java.simpleName)
                            }
                        }

                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                            dismissProgress()
                            // Network failures show the offline dialog, and its retry calls
                            // requestRenewal again, which makes a fresh subscription. Any other
                            // error goes to the activity's generic error display.
                            if (e is IOException) {
                                showOfflineFragment(object: RetryDialog.RetryListener {
                                    override fun onDismissed() {
                                    }

                                    override fun onRetry() {
                                        requestRenewal()
                                    }
                                })
                                return
                            }
                            (activity as MainActivity).showLoadError(e)
                        }

                        override fun onComplete() {
                        }
                    }
                    )
        }
    }

    /**
     * c is the routing state the user asked for. The local number and the switch change only after
     * the server accepts it.
     */
    private fun updateVoip(c: Boolean) {
        // Like requestRenewal, this does nothing when there is no number.
        val rented = number ?: return
        orderRepository.setIncomingCallRoute(rented.phoneNumber, c)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Response<Void>> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                        showLoading()
                    }

                    override fun onNext(v: Response<Void>) {
                        dismissProgress()
                        val current = number
                        // The model is updated after a successful response and then rebound, so
                        // the voip switch moves to its new state through data binding.
                        current?.setVoip(c)
                        binding.phoneNumber = current
                        (activity as? MainActivity)?.refreshAccount()
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        dismissProgress()
                        if (e is IOException) {
                            showOfflineFragment()
                            return
                        }
                        (activity as MainActivity).showLoadError(e)
                    }

                    override fun onComplete() {
                    }
                }
                )
    }

    /**
     * Turning the subscription switch on triggers a full renewal rather than a separate subscribe
     * call.
     */
    private fun renewNow() {
        requestRenewal()
    }

    /**
     * Auto-renewal is turned off only after the user confirms in a dialog. Cancelling leaves
     * everything unchanged.
     */
    private fun confirmUnsubscribe() {
        val dialog = ConfirmDialog.newInstance(getString(R.string.disable_autorenew_header), getString(R.string.disable_autorenew_text))
        dialog.setListener(object:ConfirmDialog.ConfirmListener {
            override fun onConfirm() {
                // Does nothing when there is no number; the binding is refreshed only after
                // the server confirms.
                val rented = number ?: return
                renewalsRepository.unsubscribeVirtualNumber(rented.phoneNumber)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<RenewalUnsubscribeResponse> {
                            override fun onSubscribe(d: Disposable) {
                                disposables.add(d)
                                showLoading()
                            }

                            // On success the number is marked unsubscribed and rebound, which
                            // moves the switch off. An info message follows and the account is
                            // refreshed.
                            override fun onNext(renewalUnsubscribeResponse: RenewalUnsubscribeResponse) {
                                dismissProgress()
                                val current = number
                                current?.setSubscription(false)
                                binding.phoneNumber = current
                                (activity as MainActivity).showInfoRes(R.string.disable_autorenew_msg)
                                (activity as? MainActivity)?.refreshAccount()

                            }

                            override fun onError(e: Throwable) {
                                e.printStackTrace()
                                dismissProgress()
                                if (e is IOException) {
                                    showOfflineFragment()
                                    return
                                }
                                (activity as MainActivity).showLoadError(e)
                            }

                            override fun onComplete() {
                            }
                        }
                        )
            }

            override fun onCancel() {

            }
        })
        // requireFragmentManager throws IllegalStateException if the fragment is not attached.
        dialog.show(requireFragmentManager(), ConfirmDialog::class.java.simpleName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The repositories are built here, not lazily, because click listeners and onViewCreated
        // call them directly.
        renewalsRepository = RenewalRepository(api)
        orderRepository = OrderApi(api)
        ratesRepository = ProductRepository(api, requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PhoneNumberDetailBinding.inflate(inflater, container, false)
        // The key must match the one written in newInstance.
        val arg = arguments?.getSerializable("ARG_VIRTUAL_NUMBER")
        number = if (arg is RentPhoneNumber) arg else null
        binding.phoneNumber = number
        binding.icon.setOnClickListener {
            fragmentManager?.popBackStack()
        }
        // By the time the click arrives, the switch has already toggled, so checked is the state
        // the user wants. Off asks to unsubscribe and on starts a renewal. For example, turning it
        // off gives checked false, so confirmUnsubscribe runs and the switch is set back to on.
        binding.subscribeSwitch.setOnClickListener { view ->
            val checked = binding.subscribeSwitch.isChecked
            if (!checked) {
                confirmUnsubscribe()
            }
            else {
                renewNow()
            }
            // Keep the previous state until the change is confirmed
            binding.subscribeSwitch.isChecked = !checked
        }
        // Same pattern as the subscribe switch: the requested state goes to updateVoip, and the
        // switch flips back until the server reply rebinds it.
        binding.voipSwitch.setOnClickListener { view ->
            val checked = binding.voipSwitch.isChecked
            updateVoip(checked)
            binding.voipSwitch.isChecked = !checked
        }
        // Opens the verification dialog for the current number. The dialog's start and finish
        // drive the progress indicator. On success this screen is popped and the account
        // refreshed.
        binding.actionButton.setOnClickListener {
            number?.also { rented ->
                val dlg = PhoneVerifyDialog.newInstance(rented.phoneNumber)
                dlg.setListener(object : PhoneVerifyDialog.VerifyListener {
                    override fun onStarted() {
                        showLoading()
                    }

                    override fun onFinished() {
                        dismissProgress()
                    }

                    override fun onSuccess() {
                        fragmentManager?.popBackStack()
                        (activity as? MainActivity)?.refreshAccount()
                    }
                })
                dlg.show(requireFragmentManager(), PhoneVerifyDialog::class.java.simpleName)
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback ignores the list it receives and looks the number's country code up through
        // the repository instead. Without a country code the country binding is left unset.
        val repository = CountryRepository(context)
            repository.requestCountries(object : CountryRepository.CountriesCallback {
                override fun onCountriesReady(countryList: MutableList<Country>?) {
                    val iso = number?.countryCode
                    if (iso != null) {
                        val country = repository.findByIso(iso)
                        binding.setCountry(country)
                    }
                }
            })
        // The flag is removed before renewing because arguments persist with the fragment. Without
        // the removal, each new view would start another renewal.
        if (arguments?.getBoolean("ARG_AUTO_RENEW") == true) {
            arguments?.remove("ARG_AUTO_RENEW")
            requestRenewal()
        }
            // The rate request uses the stored account's country and the current language from the
            // inherited settings.
            val account = AccountStore.loadAccount(requireContext())
            val rateKey = settings.getAccountCountry(account)
            val rateMode = settings.language

        // The account country is passed as both from and to; the language goes last.
        ratesRepository.getRates(rateKey, rateKey, rateMode)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<Rate>> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                        showLoading()
                    }

                    override fun onNext(rates: List<Rate>) {
                        dismissProgress()
                        // Every CREDIT rate overwrites the label, so the last one wins. For
                        // example, two CREDIT rates leave the label showing the second rate's
                        // price and postfix, and no CREDIT rate leaves it unchanged.
                        for (r: Rate in rates) {
                            if (r.type == RateType.CREDIT) {
                                binding.label = "${r.price} ${r.pricePostfix}"
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        dismissProgress()
                        if (e is IOException) {
                            showOfflineFragment()
                            return
                        }
                        (activity as MainActivity).showLoadError(e)
                    }

                    override fun onComplete() {
                    }
                })
    }

  companion object Factory {
       /**
        * vNumber may be null, which gives a screen whose actions do nothing. When autoRenew is
        * true, a renewal request starts once the view is created.
        */
       fun newInstance(vNumber: RentPhoneNumber?, autoRenew: Boolean): RentNumberFragment {
          val args = Bundle()
          args.putSerializable("ARG_VIRTUAL_NUMBER", vNumber)
          args.putBoolean("ARG_AUTO_RENEW", autoRenew)
          val fragment = RentNumberFragment()
          fragment.arguments = args
          return fragment
      }
  }
}
