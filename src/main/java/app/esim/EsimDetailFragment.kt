/*
 * Shows the top-up bundles on offer for an eSIM the user already has, passed in as arguments, and
 * sends the chosen bundle to the order view model. The bundles come from the eSIM's addons: the
 * first fills the header and all of them are inflated as selectable cells. Results come back
 * through the view model's LiveData: an order opens the pay screen, and other events toggle the
 * loading view, show a support email dialog, show an error, or ask for missing personal data. Both
 * view models are scoped to the activity, so the discount code in the pay call comes from a view
 * model other screens share. The country is filled in later, once the country list is loaded.
 */
package app.esim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.account.InputFormFragment
import app.contacts.AccountStore
import app.databinding.EsimBundleBinding2
import app.databinding.EsimBundleBinding4
import app.dialog.EmailSupportDialog
import app.dialog.WarningDialog
import app.phone.BaseContactFragment
import app.purchase.OrderItem
import app.repository.CountryRepository
import app.repository.WelvaliaRepository
import app.repository.OrderApi
import app.repository.TokenStorage
import app.resources.IdRes
import app.resources.ResourceIds
import app.util.EuiccChecker
import app.viewmodel.DiscountCodeViewModel
import app.viewmodel.EsimBundleViewModel
import com.welvalia.welvalia.MMAplication
import com.welvalia.welvalia.model.Country
import com.welvalia.welvalia.model.ErrorModel
import com.welvalia.welvalia.model.EsimActivationCode
import com.welvalia.welvalia.model.EsimBundleV2
import com.welvalia.welvalia.model.EsimOrderResponse
import com.welvalia.welvalia.ui.MainActivity
import com.welvalia.welvalia.ui.fragments.pay.PayFragment

class EsimDetailFragment : BaseContactFragment() {

    private lateinit var viewDataBinding: EsimBundleBinding4
    private val itemBindings = ArrayList<EsimBundleBinding2>()

    private var esimActivationCode : EsimActivationCode? = null

    private lateinit var viewModel: EsimBundleViewModel

    private lateinit var countriesRepository: CountryRepository

    private lateinit var storeViewModel: DiscountCodeViewModel

    companion object {
        /**
         * The eSIM is stored serialized under "ARG_ESIM", which onCreateView reads back.
         */
        fun newInstance(esim: EsimActivationCode) : EsimDetailFragment {
            val args = Bundle()
            args.putSerializable("ARG_ESIM", esim)
            val fragment = EsimDetailFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Opens the pay screen for the ordered eSIM bundle, from this screen (a top-up) and from
         * EsimBundlesFragment (a new eSIM).
         */
        fun openPayment(fragment: Fragment, orderResponse : EsimOrderResponse, coupon: String?, subscriptionDisabled: Boolean) {
            val bundle = orderResponse.bundle
            // An order response without a bundle opens nothing.
            bundle ?: return

            val item = OrderItem(4)
            item.code = bundle.id
            item.title = bundle.title
            item.price = bundle.finalPrice
            // The note joins the localized "valid for" text, a space and the bundle's validFor
            // value.
            item.note = fragment.getString(ResourceIds.validFor) + " " + bundle.validFor
            val orderItems = ArrayList<OrderItem>()
            orderItems.add(item)

            // The pay screen replaces the current one and goes on the back stack, so back returns
            // here; with no fragment manager nothing happens.
            fragment.fragmentManager
                ?.beginTransaction()
                ?.addToBackStack(null)
                ?.replace(IdRes.fragmentContainer, PayFragment.newInstance(orderItems, orderResponse.orderResponse, coupon, subscriptionDisabled), PayFragment::class.java.simpleName)
                ?.commit()
        }

        /**
         * The account lacks the personal data an eSIM is registered under. If the user confirms,
         * the input form is pushed onto the back stack. Cancelling leaves the user where they are.
         */
        fun askForPersonalData(fragment: Fragment) {
            val dialog = WarningDialog.newInstance(fragment.getString(ResourceIds.personalDataTitle), fragment.getString(ResourceIds.personalDataMessage))
            dialog.setListener(object : WarningDialog.WarningListener {
                override fun onConfirm() {
                    fragment.fragmentManager?.beginTransaction()?.addToBackStack(null)
                        ?.replace(IdRes.fragmentContainer, InputFormFragment.newInstance())
                        ?.commit()
                }

                override fun onCancel() {}
            })

            // The fragment must be attached, or the !! throws.
            dialog.show(fragment.fragmentManager!!, "PersonalData")
        }
    }

    fun selectBundle(esimBundle: EsimBundleV2) {
        // Nothing is returned here; the outcome arrives later through the view model's LiveData
        // observed in onViewCreated.
        viewModel.renewBundle(esimBundle)
    }

    fun renderBundles(esimBundles: List<EsimBundleV2>) {
        // Old cells are dropped first so that calling this again does not add a second set.
        itemBindings.clear()
        viewDataBinding.gridLayout.removeAllViews()
        esimBundles.forEachIndexed { _, esimBundle ->
            val inflated = EsimBundleBinding2.inflate(layoutInflater, viewDataBinding.gridLayout, true)
            inflated.bundle = esimBundle
            inflated.root.setOnClickListener {
                // A tap writes the bundle into every cell and into the screen binding, where the
                // buy button reads it; unlike the list holder, nothing is preselected.
                itemBindings.forEach {bundleBinding ->
                    bundleBinding.selectedBundle = esimBundle
                    viewDataBinding.selectedBundle = esimBundle
                }
            }

            itemBindings.add(inflated)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewDataBinding = EsimBundleBinding4.inflate(inflater, container, false)
        // The safe cast yields null when the argument is missing, so the code below reaches the
        // eSIM only through safe calls.
        this.esimActivationCode = arguments?.getSerializable("ARG_ESIM") as? EsimActivationCode
        return viewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val status = EuiccChecker(requireContext())
        viewDataBinding.status = status

        val country = esimActivationCode?.countryCode

        val tokenStorage = TokenStorage(context)

        val welvaliaApi = (activity?.application as MMAplication).welvaliaApi
        val welvaliaDatabase = (activity?.application as MMAplication).database
        val repository = WelvaliaRepository(welvaliaApi, welvaliaDatabase, context, tokenStorage)

        // This throws when the fragment has no activity.
        val parentActivity = activity ?: throw RuntimeException("Invalid Activity")

        val orderApi = OrderApi((parentActivity.application as MMAplication).welvaliaApi)

        val factory = EsimBundleViewModel.EsimBundleViewModelFactory(repository, orderApi)
        // Passing the activity as owner returns the instance held by the activity, shared with its
        // other fragments.
        viewModel = ViewModelProvider(parentActivity, factory).get(EsimBundleViewModel::class.java)

        val discountFactory = DiscountCodeViewModel.DiscountCodeViewModelFactory(repository)
        storeViewModel = ViewModelProvider(parentActivity, discountFactory).get(
            DiscountCodeViewModel::class.java)

        viewDataBinding.viewModel = viewModel
        viewDataBinding.lifecycleOwner = viewLifecycleOwner

        esimActivationCode?.let {
            // Only an eSIM with at least one addon gets a header, cells and an account load;
            // otherwise the grid stays empty and the button has no selection.
            if (it.addons != null && it.addons.isNotEmpty()) {
                val addon = it.addons[0]
                // Each addon is turned into a bundle that carries the eSIM's title, description
                // and ICCID.
                val renewable = addon.toEsimBundle(it.title, it.bundleDescription, it.iccid)
                viewDataBinding.bundle = renewable
                renderBundles(it.addons.map { a -> a.toEsimBundle(it.title, it.bundleDescription, it.iccid) })
                AccountStore.loadAccount(requireContext())
            }
        }

        viewDataBinding.button.setOnClickListener {
            // With no cell selected the click is ignored.
            val selectedBundle = viewDataBinding.selectedBundle ?: return@setOnClickListener
            selectBundle(selectedBundle)
        }

        viewDataBinding.icon.setOnClickListener {
            fragmentManager?.popBackStack()
        }

        viewModel.orderResult.observe(viewLifecycleOwner, object : Observer<EsimOrderResponse?> {
            override fun onChanged(orderResponse: EsimOrderResponse?) {
                // This tops up an eSIM the user has: the pay screen offers no subscription.
                orderResponse?.let { openPayment(this@EsimDetailFragment, it, storeViewModel.discountResult.value?.code, true) }
            }
        })

        viewModel.submitting.observe(viewLifecycleOwner, object: Observer<Boolean?> {
            override fun onChanged(t: Boolean?) {
                // A null value counts as false and hides the loading view.
                if (t == true)
                    showLoading()
                else
                    dismissProgress()
            }
        })

        viewModel.limitReached.observe(viewLifecycleOwner, object : Observer<Boolean?> {
            override fun onChanged(t: Boolean?) {
                // The dialog opens on every change, whatever value is posted.
                val emailDialog = EmailSupportDialog.newInstance()
                emailDialog.show(fragmentManager!!, EmailSupportDialog::class.java.simpleName)
            }
        })

        viewModel.error.observe(viewLifecycleOwner, object: Observer<ErrorModel?> {
            override fun onChanged(t: ErrorModel?) {
                // A null error is skipped.
                if (t != null)
                    (activity as MainActivity?)?.showErrorOrDefault(t.getErrorText(requireContext(), true))
            }
        })

        viewModel.closeEvent.observe(viewLifecycleOwner, object: Observer<Void?> {
            override fun onChanged(t: Void?) {
                // This event means the account lacks the personal data needed, so the user is
                // offered the input form.
                askForPersonalData(this@EsimDetailFragment)
            }
        })

        countriesRepository = CountryRepository(context)
        countriesRepository.requestCountries(object : CountryRepository.CountriesCallback {
            override fun onCountriesReady(countries: MutableList<Country>) {
                // The lookup uses the country code captured from the eSIM before the request;
                // without one the country stays unset.
                if (country != null) {
                    val country = countriesRepository.findByIso(country)
                    viewDataBinding.country = country
                }
            }
        })
    }

}
