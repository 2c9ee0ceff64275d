/*
 * Shows the virtual SIM bundles for one country and turns a tapped bundle into an order that is
 * handed to a payment screen. onViewCreated builds a repository and two activity-scoped view
 * models, asks SimBundleViewModel to load bundles for the country and optional discount code from
 * the arguments, and wires observers for bundles, orders, loading, limits, errors and a reset
 * event. A tap in the list calls buyBundle, which passes the code held by DiscountCodeViewModel to
 * purchaseBundle, and the resulting order reaches showPayment, which replaces this fragment with
 * PayFragment.
 */
package app.ui.sim

import android.os.Bundle
import app.util.AuthAction
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.welvalia.welvalia.R
import app.account.InputFormFragment
import app.contacts.AccountStore
import app.databinding.CountryListBinding2
import app.dialog.EmailSupportDialog
import app.dialog.WarningDialog
import app.phone.BaseContactFragment
import app.purchase.OrderItem
import app.repository.CountryRepository
import app.repository.WelvaliaRepository
import app.repository.OrderApi
import app.repository.TokenStorage
import app.adapter.ItemAdapter
import app.ui.sim.VirtualSimBundleViewHolder
import app.viewmodel.DiscountCodeViewModel
import app.viewmodel.SimBundleViewModel
import com.welvalia.welvalia.MMAplication
import com.welvalia.welvalia.model.Country
import com.welvalia.welvalia.model.VirtualSimBundle
import com.welvalia.welvalia.model.VirtualSimOrderResponse
import com.welvalia.welvalia.ui.MainActivity
import com.welvalia.welvalia.ui.fragments.pay.PayFragment

class VirtualSimFragment : BaseContactFragment() {

    private lateinit var viewDataBinding : CountryListBinding2
    private lateinit var adapter : ItemAdapter
    private lateinit var countriesRepository : CountryRepository

    companion object{
        /**
         * Stores the country and the possibly null discount code under the keys that onViewCreated
         * and onBundlesLoaded read back; the country must be given, since onViewCreated asserts it
         * is non-null.
         */
        fun newInstance(countryIso2: String, discountCode: String?): VirtualSimFragment {
            return VirtualSimFragment().also {
                it.arguments = Bundle().also {
                    it.putString("ARG_COUNTRY", countryIso2)
                    it.putString("ARG_DISCOUNT_CODE", discountCode)
                }
            }
        }
    }

    private lateinit var viewModel : SimBundleViewModel
    private lateinit var storeViewModel  : DiscountCodeViewModel

    /**
     * Called by the view holder factory when a bundle is tapped; if no discount result has arrived
     * yet, the code is null and the bundle is bought without one.
     */
    fun buyBundle(vSimBundle: VirtualSimBundle){
        val discount = storeViewModel.discountResult.value
        viewModel.purchaseBundle(vSimBundle, discount?.code)
    }

    /**
     * An order response without a bundle is ignored, so no payment screen opens for it.
     */
    fun showPayment(orderResponse: VirtualSimOrderResponse){
        val bundleVSim = orderResponse.bundle

        if (bundleVSim != null) {

            // Builds the single checkout line; isSelected carries whether the bundle is annual,
            // and the note is the localized prefix followed by validFor.
            val checkoutItem = OrderItem(6).also {
                it.code = bundleVSim.id
                it.title = bundleVSim.title
                it.price = bundleVSim.finalPrice
                it.note = "${getString(R.string.valid_for)} ${bundleVSim.validFor}"
                it.isSelected = bundleVSim.isAnnual
            }

            val itemsList = ArrayList<OrderItem>()
            itemsList.add(checkoutItem)

            val discountCode = storeViewModel.discountResult.value

            // The transaction is added to the back stack so pressing back returns to the bundle
            // list; the discount code is read again here, so PayFragment gets the value current
            // when the order arrives.
            fragmentManager?.beginTransaction()
                ?.addToBackStack(null)
                ?.replace(R.id.fragment_container, PayFragment.newInstance(itemsList, orderResponse.orderResponse, discountCode?.code, false), PayFragment::class.java.simpleName)
                ?.commit()
        }
    }


    /**
     * Reads countriesRepository, so it must run after onViewCreated assigns it, otherwise the
     * lateinit access throws.
     */
    fun setupRecyclerView(){
        val factories = arrayOf(VirtualSimBundleViewHolder.Factory(countriesRepository, settings, this::buyBundle))
        adapter = ItemAdapter(factories)

        viewDataBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewDataBinding.recyclerView.adapter = adapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewDataBinding = CountryListBinding2.inflate(inflater, container, false)
        return viewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // A missing country argument throws here, before any view model is created.
        val country = arguments?.getString("ARG_COUNTRY")!!

        val tokenStorage = TokenStorage(context)
        val api = (activity?.application as MMAplication).welvaliaApi
        val db = (activity?.application as MMAplication).database

        val welvaliaRepository = WelvaliaRepository(api, db, context, tokenStorage)

        // Both view models are scoped to the activity, so they outlive this fragment's view and
        // are shared with other fragments of the same activity; each factory is used only when the
        // view model does not exist yet.
        viewModel = activity?.run {
            val factory = SimBundleViewModel.VirtualSimViewModelFactory(
                welvaliaRepository, OrderApi((application as MMAplication).welvaliaApi)
            )
            ViewModelProvider(this, factory).get(SimBundleViewModel::class.java)
        } ?: throw RuntimeException("Invalid Activity")
        storeViewModel = ViewModelProvider(activity ?: throw RuntimeException("Invalid Activity"), DiscountCodeViewModel.DiscountCodeViewModelFactory(welvaliaRepository)).get(DiscountCodeViewModel::class.java)

        viewDataBinding.viewModel = viewModel
        // Needed so the binding's LiveData expressions update with this fragment's view lifecycle.
        viewDataBinding.lifecycleOwner = viewLifecycleOwner

        viewModel.loadBundles(country, arguments?.getString("ARG_DISCOUNT_CODE"))


        viewModel.filteredBundles.observe(viewLifecycleOwner, Observer(this::onBundlesLoaded))

        viewDataBinding.imageView.setOnClickListener(this::onBackClicked)


        viewModel.orderResult.observe(viewLifecycleOwner, Observer {
            if(it != null)
                showPayment(it)
        })

        // Only an explicit true shows progress; false or null dismisses it.
        viewModel.loading.observe(viewLifecycleOwner, Observer {
            if(it == true)
                showLoading()
            else
                dismissProgress()
        })

        // Every emission, whatever its value, opens a new support dialog.
        viewModel.limitReached.observe(viewLifecycleOwner, Observer {
            val dialog = EmailSupportDialog.newInstance()
            dialog.show(fragmentManager!!, EmailSupportDialog::class.java.simpleName)
        })

        viewModel.errors.observe(viewLifecycleOwner, Observer {
            if(it != null) {
                (activity as MainActivity?)?.showErrorOrDefault(it.getErrorText(requireContext(), true))
            }
        })

        // Confirming opens the personal data form on top of the back stack; cancelling leaves the
        // screen as it is.
        viewModel.resetEvent.observe(viewLifecycleOwner, Observer {
            val dialog = WarningDialog.newInstance(getString(R.string.personal_data_title),
                    getString(R.string.personal_data_message)
            )
            dialog.setListener(object:WarningDialog.WarningListener{
                override fun onConfirm() {

                    fragmentManager?.beginTransaction()
                        ?.addToBackStack(null)
                        ?.replace(R.id.fragment_container, InputFormFragment.newInstance())
                        ?.commit()
                }

                override fun onCancel() {

                }
            })

            dialog.show(fragmentManager!!, "PersonalData")
        })

        // Created here rather than earlier because it needs the context and must exist before
        // setupRecyclerView.
        countriesRepository = CountryRepository(context)

        setupRecyclerView()
        // Once countries are ready the whole list is redrawn so the holders can use country data,
        // and the header is bound to the country matching the argument.
        countriesRepository.requestCountries(object: CountryRepository.CountriesCallback{
            override fun onCountriesReady(countries: List<Country>) {
                adapter.notifyDataSetChanged()

                val countrySelected = countriesRepository.findByIso(country)
                viewDataBinding.country = countrySelected
            }
        })
    }

    /**
     * A null list is ignored; otherwise the view is logged with its count before the adapter
     * receives the items.
     */
    private fun onBundlesLoaded(list: List<VirtualSimBundle>?){
        list?.let {
            val account = AccountStore.loadAccount(requireContext())
            // Logs the list with its country, discount code and account currency; the currency
            // is null when no account is saved.
            val params = Bundle()
            params.putString("item_category", "virtual_sim_bundles")
            params.putInt("item_count", it.size)
            params.putString("country", arguments?.getString("ARG_COUNTRY"))
            params.putString("coupon", arguments?.getString("ARG_DISCOUNT_CODE"))
            params.putString("currency", account?.currency)
            tracker.logEvent(AuthAction.VIEW_ITEM_LIST, params)
            adapter.setItems(it)
        }
    }

    /**
     * Pops the back stack.
     */
    private fun onBackClicked(view: View){
        fragmentManager?.popBackStack()
    }
}
