/*
 * Shows the bundles on sale for one country and starts their purchase. onViewCreated builds
 * repositories and activity-scoped view models, asks CallBundleViewModel to load products for the
 * ARG_COUNTRY argument, then reacts to LiveData: loaded products fill the adapter, order results
 * open PayFragment, a free order returns to BackStackFragment, loading flags toggle the progress
 * indicator, limit flags open a support dialog, and errors go to MainActivity. Rows call back into
 * the buyBundle overloads, which only hand the bundle and current discount code to a view model;
 * results come back through those observers. The fragment must be created through newInstance,
 * because a missing country argument throws.
 */
package app.purchase

import android.os.Bundle
import app.util.AuthAction
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.BaseViewHolder
import app.adapter.ItemAdapter
import app.contacts.AccountStore
import app.databinding.CountryListBinding4
import app.dialog.EmailSupportDialog
import app.phone.BackStackFragment
import app.phone.BaseContactFragment
import app.repository.CountryRepository
import app.repository.FreeCodeRepository
import app.repository.WelvaliaRepository
import app.repository.OrderApi
import app.repository.ProductRepository
import app.repository.TokenStorage
import app.resources.IdRes
import app.resources.LayoutRes
import app.resources.ResourceIds
import app.ui.sim.VirtualSimBundleViewHolder
import app.viewmodel.CallBundleViewModel
import app.viewmodel.DiscountCodeViewModel
import app.viewmodel.SimBundleViewModel
import com.welvalia.welvalia.MMAplication
import com.welvalia.welvalia.model.Account
import com.welvalia.welvalia.model.CallProducts
import com.welvalia.welvalia.model.Country
import com.welvalia.welvalia.model.ErrorModel
import com.welvalia.welvalia.model.OrderResponse
import com.welvalia.welvalia.model.RateBundle
import com.welvalia.welvalia.model.VirtualSimBundle
import com.welvalia.welvalia.model.VirtualSimOrderResponse
import com.welvalia.welvalia.ui.MainActivity
import com.welvalia.welvalia.ui.fragments.pay.PayFragment
import java.util.Arrays

class PurchaseFragment : BaseContactFragment(LayoutRes.fragmentPurchase) {
    private lateinit var viewDataBinding: CountryListBinding4
    private lateinit var viewModel: CallBundleViewModel
    private lateinit var virtualSimViewModel: SimBundleViewModel
    private lateinit var adapter: ItemAdapter
    private lateinit var countriesRepository: CountryRepository
    private lateinit var storeViewModel: DiscountCodeViewModel

    /**
     * A null product set is ignored. Virtual SIM bundles come first and rate bundles after them in
     * one mixed list; the adapter picks the row type through its factories.
     */
    private fun onProductsLoaded(products: CallProducts?) {
        if (products != null) {
            val items = ArrayList<Any?>()
            items.addAll(products.getVirtualSimBundles())
            items.addAll(products.getRateBundles())
            adapter.setItems(items)

            val account: Account? = AccountStore.loadAccount(requireContext())
            val params = Bundle()
            params.putString("item_category", "rate_bundles")
            // Only rate bundles are counted here: with 2 SIM bundles and 3 rate bundles the list
            // has 5 rows but item_count is 3.
            params.putInt("item_count", products.getRateBundles().size)
            params.putString("country", arguments?.getString("ARG_COUNTRY"))
            params.putString("coupon", arguments?.getString("ARG_DISCOUNT_CODE"))
            params.putString("currency", account?.currency)
            tracker.logEvent(AuthAction.VIEW_ITEM_LIST, params)
        }
    }

    /**
     * Added to the back stack so Back returns here; if the fragment has no manager, nothing
     * happens.
     */
    private fun replaceWithHome() {
        fragmentManager?.beginTransaction()?.addToBackStack(null)
            ?.replace(IdRes.fragmentContainer, BackStackFragment.newInstance())?.commit()
    }

    /**
     * Called from rate bundle rows. The discount code is read when the row is clicked, so a code
     * applied after the list loaded is still used; with no discount result, null is passed.
     */
    fun buyBundle(rateBundle: RateBundle) {
        val discountCodeModel = storeViewModel.discountResult.getValue()
        viewModel.purchaseBundle(rateBundle, if (discountCodeModel != null) discountCodeModel.getCode() else null)
    }

    /**
     * Same as the rate bundle overload but for virtual SIM rows; the result arrives through
     * virtualSimViewModel.orderResult.
     */
    fun buyBundle(vSimBundle: VirtualSimBundle) {
        val discountCodeModel = storeViewModel.discountResult.value
        virtualSimViewModel.purchaseBundle(
            vSimBundle,
            if (discountCodeModel != null) discountCodeModel.code else null
        )
    }

    /**
     * Builds a one-item order of type 1 from the response's rate bundle and opens PayFragment with
     * it; a response without a bundle opens nothing.
     */
    fun showRateBundlePayment(orderResponse: OrderResponse) {
        val bundle = orderResponse.rateBundle
        if (bundle != null) {
            val orderItem: OrderItem = OrderItem(1)
            orderItem.code = bundle.id
            orderItem.title = bundle.title
            orderItem.price = bundle.finalPrice
            orderItem.note = bundle.shortDescription
            // The item is preselected only for annual bundles.
            orderItem.setSelected(bundle.isAnnual())
            val orderList = ArrayList(
                Arrays.asList<OrderItem?>(orderItem)
            )

            val model = storeViewModel.discountResult.getValue()
            fragmentManager?.beginTransaction()?.addToBackStack(null)?.replace(
                IdRes.fragmentContainer,
                PayFragment.newInstance(orderList, orderResponse, if (model == null) null else model.code, false),
                PayFragment::class.java.simpleName
            )?.commit()
        }
    }

    fun showVirtualSimPayment(virtualSimOrderResponse: VirtualSimOrderResponse) {
        val bundle = virtualSimOrderResponse.bundle
        if (bundle != null) {
            // Virtual SIM orders use item type 6 instead of the rate bundle's 1.
            val orderItem: OrderItem = OrderItem(6)
            orderItem.code = bundle.id
            orderItem.title = bundle.title
            orderItem.price = bundle.finalPrice
            // The note joins the localized label and the bundle's validity with a space.
            orderItem.note = getString(ResourceIds.validForLabel) + " " + bundle.validFor
            orderItem.setSelected(bundle.isAnnual())
            val orderList = ArrayList(
                Arrays.asList<OrderItem?>(orderItem)
            )

            // PayFragment gets the order nested in the virtual SIM response, not the wrapper
            // itself.
            val orderResponse = virtualSimOrderResponse.orderResponse
            val model = storeViewModel.discountResult.getValue()
            fragmentManager?.beginTransaction()?.addToBackStack(null)?.replace(
                IdRes.fragmentContainer,
                PayFragment.newInstance(orderList, orderResponse, if (model == null) null else model.code, false),
                PayFragment::class.java.simpleName
            )?.commit()
        }
    }

    /**
     * Needs countriesRepository to be set first, since both factories receive it; onViewCreated
     * calls this only after creating it.
     */
    fun setupRecyclerView() {
        adapter = ItemAdapter(
            arrayOf<BaseViewHolder.BaseViewHolderFactory<*>>(
                RateBundleViewHolder.RateBundleViewHolderFactory(
                    countriesRepository,
                    settings, this@PurchaseFragment::buyBundle
                ),
                VirtualSimBundleViewHolder.Factory(
                    countriesRepository,
                    settings, this@PurchaseFragment::buyBundle
                )
            )
        )
        viewDataBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewDataBinding.recyclerView.setAdapter(adapter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val iso = arguments?.getString("ARG_COUNTRY")
        // A stored account is required; if none exists, the non-null assertion throws.
        val account: Account = AccountStore.loadAccount(requireContext())!!

        // One TokenStorage is shared by WelvaliaRepository and FreeCodeRepository.
        val tokenStorage = TokenStorage(this.context)
        val repository: WelvaliaRepository = WelvaliaRepository(
            (this.activity?.application as MMAplication).welvaliaApi,
            (this.activity?.application as MMAplication).database,
            this.getContext(), tokenStorage
        )

        // The view models below are keyed to the activity, so they outlive this fragment, and a
        // factory is used only when no instance exists yet; a later visit reuses the first
        // instance with its original arguments.
        val activity: FragmentActivity = activity
            ?: throw RuntimeException("Invalid Activity")
        val orderRepository: OrderApi = OrderApi(
            (activity.application as MMAplication).welvaliaApi
        )
        val productRepository: ProductRepository = ProductRepository(
            (activity.application as MMAplication).welvaliaApi,
            this@PurchaseFragment.context
        )
        val freePackInteractor: FreeCodeRepository = FreeCodeRepository(
            api,
            tokenStorage
        )

        viewModel = ViewModelProvider(
            activity, CallBundleViewModel.Factory(
                settings.getAccountCountry(account), account, settings, repository,
                orderRepository, productRepository, freePackInteractor
            )
        ).get(CallBundleViewModel::class.java)

        virtualSimViewModel = ViewModelProvider(
            activity,
            SimBundleViewModel.VirtualSimViewModelFactory(
                repository,
                OrderApi((activity.application as MMAplication).welvaliaApi)
            )
        ).get(SimBundleViewModel::class.java)

        storeViewModel = ViewModelProvider(
            activity,
            DiscountCodeViewModel.DiscountCodeViewModelFactory(repository)
        ).get(DiscountCodeViewModel::class.java)

        // Throws if the fragment was created without a country.
        viewModel.loadProducts(iso!!, arguments?.getString("ARG_DISCOUNT_CODE"))

        // LiveData only delivers once the view lifecycle is started, so the binding and adapter
        // set below exist before this observer runs.
        viewModel.products.observe(
            getViewLifecycleOwner(),
            Observer { products: CallProducts? -> this.onProductsLoaded(products) })
        viewModel.paymentOrder.observe(viewLifecycleOwner, Observer { orderResponse: OrderResponse? ->
            if (orderResponse != null) showRateBundlePayment(
                orderResponse
            )
        })
        virtualSimViewModel.orderResult.observe(viewLifecycleOwner, Observer { orderResponse: VirtualSimOrderResponse? ->
            if (orderResponse != null) showVirtualSimPayment(
                orderResponse
            )
        })
        // The emitted value is not checked; any emission, null included, navigates to
        // BackStackFragment.
        viewModel.freeOrder.observe(viewLifecycleOwner, Observer { orderResponse: OrderResponse? -> replaceWithHome() })
        // Both null and false hide the progress indicator.
        viewModel.submitting.observe(viewLifecycleOwner, Observer { show: Boolean? ->
            if (show == true) showLoading()
            else dismissProgress()
        })
        virtualSimViewModel.loading.observe(viewLifecycleOwner, Observer { show: Boolean? ->
            if (show == true) showLoading() else dismissProgress()
        })
        // The emitted flag is not read, so each emission, false included, opens a new
        // EmailSupportDialog.
        viewModel.limitReached.observe(viewLifecycleOwner, Observer { limit: Boolean? ->
            val limitDialog = EmailSupportDialog.newInstance()
            limitDialog.show(fragmentManager!!, EmailSupportDialog::class.java.simpleName)
        })
        virtualSimViewModel.limitReached.observe(viewLifecycleOwner, Observer { limit: Boolean? ->
            val limitDialog = EmailSupportDialog.newInstance()
            limitDialog.show(fragmentManager!!, EmailSupportDialog::class.java.simpleName)
        })
        // Shared by both view models; null errors are skipped and nothing is shown when the
        // fragment has no activity.
        val errorObserver = Observer { error: ErrorModel? ->
            if (error != null) {
                val mainActivity = this@PurchaseFragment.activity as MainActivity?
                if (mainActivity != null) mainActivity.showErrorOrDefault(
                    error.getErrorText(
                        this@PurchaseFragment.requireContext(), true
                    )
                )
            }
        }
        viewModel.error.observe(viewLifecycleOwner, errorObserver)
        virtualSimViewModel.errors.observe(viewLifecycleOwner, errorObserver)

        // Binds to the view the base class already inflated from fragmentPurchase rather than
        // inflating a new one.
        viewDataBinding = CountryListBinding4.bind(view)
        // Lets binding expressions observe the view model's LiveData.
        viewDataBinding.lifecycleOwner = viewLifecycleOwner
        viewDataBinding.setListViewModel(viewModel)
        countriesRepository = CountryRepository(this.context)
        setupRecyclerView()
        // Rows got countriesRepository before countries finished loading, so the whole list is
        // redrawn once they are ready.
        countriesRepository.requestCountries(object : CountryRepository.CountriesCallback {
            override fun onCountriesReady(countries: MutableList<Country?>?) {
                adapter.notifyDataSetChanged()
                // Always true here, because the load call above already asserted iso is non-null.
                if (iso != null) {
                    val country = countriesRepository.findByIso(iso)
                    viewDataBinding.setCountry(country)
                }
            }
        })
    }

    companion object {
        /**
         * Both values are stored as arguments; a null country is accepted here but makes
         * onViewCreated throw later.
         */
        fun newInstance(country: String?, discountCode: String?): PurchaseFragment {
            val purchaseFragment = PurchaseFragment()
            val bundle = Bundle()
            bundle.putString("ARG_COUNTRY", country)
            bundle.putString("ARG_DISCOUNT_CODE", discountCode)
            purchaseFragment.arguments = bundle
            return purchaseFragment
        }
    }
}
