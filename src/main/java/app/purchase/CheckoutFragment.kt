/*
 * Shows a list of call-bundle countries, with a discount-code entry, an optional
 * international-calls row and a global top-up row, and opens a purchase screen when a country is
 * picked. Two activity-scoped view models drive it. The discount view model's result reloads
 * countries in the bundle view model. That view model's filtered countries rebuild the adapter,
 * and its selected country triggers navigation. When the parent is a CouponFragment, its
 * suggestions narrow the country codes.
 */
package app.purchase

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.welvalia.welvalia.R
import app.adapter.ItemAdapter
import app.purchase.CallBundleViewHolder.CallBundleViewHolderFactory
import app.purchase.DiscountCodeViewHolder.DiscountCodeViewHolderFactory
import app.purchase.GlobalTopupViewHolder.GlobalTopupViewHolderFactory
import app.purchase.InternationalCallViewHolder.InternationalCallViewHolderFactory
import app.contacts.AccountStore
import app.databinding.ListBinding
import app.phone.BaseContactFragment
import app.repository.CountryRepository
import app.repository.FreeCodeRepository
import app.repository.WelvaliaRepository
import app.repository.OrderApi
import app.repository.ProductRepository
import app.repository.TokenStorage
import app.coupon.CouponFragment
import app.viewmodel.CallBundleViewModel
import app.viewmodel.DiscountCodeViewModel
import com.welvalia.welvalia.MMAplication
import com.welvalia.welvalia.model.CallBundleCountry
import com.welvalia.welvalia.model.Country
import com.welvalia.welvalia.model.DiscountCodeModel
import com.welvalia.welvalia.model.GlobalTopupModel
import com.welvalia.welvalia.model.InternationalCallsModel
import com.welvalia.welvalia.model.ServiceCode

class CheckoutFragment: BaseContactFragment(R.layout.list) {

    companion object{

        /**
         * Arguments are an empty bundle; all state comes from the activity-scoped view models.
         */
        fun newInstance(): CheckoutFragment {
            val args = Bundle()

            val result = CheckoutFragment()
            result.arguments = args
            return result
        }
    }

    private lateinit var viewDataBinding: ListBinding

    private lateinit var viewModel: CallBundleViewModel
    private lateinit var adapter: ItemAdapter
    private lateinit var countriesRepository: CountryRepository

    private lateinit var storeViewModel: DiscountCodeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val account = AccountStore.loadAccount(requireContext())
        val tokenStorage = TokenStorage(context)
        val welvaliaApi = (activity?.application as MMAplication).welvaliaApi
        val db = (activity?.application as MMAplication).database
        val welvaliaRepository = WelvaliaRepository(welvaliaApi, db, context, tokenStorage)

        // Both view models are scoped to the hosting activity, so other fragments of that activity
        // share their state. A missing activity throws.
        viewModel = activity?.run {
            val orderApi = OrderApi((application as MMAplication).welvaliaApi)
            val productsRepository = ProductRepository((application as MMAplication).welvaliaApi, this@CheckoutFragment.context)
            val freeCodeRepository = FreeCodeRepository(api, tokenStorage)

            val countryCode = settings.getAccountCountry(account)
            // account!! and settings!! throw if either is null. The factory only builds the first
            // instance for this activity; later calls reuse it with its original arguments.
            ViewModelProvider(
                this,
                CallBundleViewModel.Factory(
                    countryCode,
                    account!!,
                    settings!!,
                    welvaliaRepository,
                    orderApi,
                    productsRepository,
                    freeCodeRepository
                )
            ).get(CallBundleViewModel::class.java)
        } ?: throw RuntimeException("Invalid Activity")

        storeViewModel = activity?.run {
            val storeViewModelFactory = DiscountCodeViewModel.DiscountCodeViewModelFactory(welvaliaRepository)

            ViewModelProvider(
                this,
                storeViewModelFactory
            ).get(DiscountCodeViewModel::class.java)
        } ?: throw RuntimeException("Invalid Activity")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (parentFragment as? CouponFragment)?.suggestions?.observe(viewLifecycleOwner){
            // Runs only when the parent fragment is a CouponFragment.
            viewModel.setCountryCodes(it)
        }

        storeViewModel.discountResult.observe(viewLifecycleOwner) {
            // Each new discount result reloads countries with its code, or with null when the
            // result or its code is absent.
            viewModel.loadCountries(it?.code)
        }

        viewModel.filteredCountries.observe(viewLifecycleOwner){
            populateAdapter(it)
        }

        // A non-null selection opens the purchase screen for that country.
        viewModel.selectedCountry.observe(viewLifecycleOwner) {
            onCountryChanged(it)
        }

        // The binding must exist before setupAdapter reads its RecyclerView. The observers above
        // are only dispatched once the view lifecycle starts, so the adapter is ready by then.
        viewDataBinding = ListBinding.inflate(view).apply {
            lifecycleOwner = this@CheckoutFragment
            viewModel = this@CheckoutFragment.viewModel
        }

        // Created before setupAdapter because the country row factory takes it.
        countriesRepository = CountryRepository(context)

        setupAdapter()

        countriesRepository.requestCountries(object : CountryRepository.CountriesCallback {
            override fun onCountriesReady(countries: List<Country>) {
                // Redraws existing rows once country data arrives, since bound rows may depend on
                // the repository.
                adapter.notifyDataSetChanged()
            }
        })

        // Initial load, using the current discount code if one was already applied.
        viewModel.loadCountries(storeViewModel.discountResult.value?.code)
    }

    /**
     * A null list leaves the adapter unchanged. Otherwise the order is: an international-calls row
     * only when the view model has no countries, then the discount entry, the countries, and the
     * top-up row. For example, three countries with hasCountries true give five items.
     */
    private fun populateAdapter(countries: List<CallBundleCountry>?){
        countries?.let {
            val items = mutableListOf<Any>()
            if (!viewModel.hasCountries()) {
               items.add( InternationalCallsModel() )
            }
            items.add(
                DiscountCodeModel(null, 0, null, emptyList())
            )
            items.addAll(countries)
            items.add(
                GlobalTopupModel()
            )

            adapter.setItems(items)
        }
    }

    private fun onCountryChanged(newCountry: String?){
        newCountry?.let {
            showCountryDetail(it)
        }
    }

    /**
     * Uses add rather than replace, so this list stays underneath and Back returns to it. The
     * current discount code string, or null, is passed on.
     */
    private fun showCountryDetail(country: String) {
        val code = storeViewModel.discountResult.value
        activity
            ?.supportFragmentManager
            ?.beginTransaction()
            ?.addToBackStack(null)
            ?.add(R.id.fragment_container, PurchaseFragment.newInstance(country, code?.code), "Bundle")
            ?.commit()
    }

    /**
     * Opens top-up over the same container, also on the back stack.
     */
    private fun showGlobalTopUp() {
        activity
            ?.supportFragmentManager
            ?.beginTransaction()
            ?.addToBackStack(null)
            ?.add(R.id.fragment_container, TopUpFragment(), "Global")
            ?.commit()
    }

    /**
     * Country rows report taps to selectCountry, which feeds selectedCountry and thus navigation.
     * The discount row submits through applyCode and observes discountResult under the view
     * lifecycle.
     */
    fun setupAdapter() {
        adapter = ItemAdapter(
            arrayOf(
                CallBundleViewHolderFactory(countriesRepository, viewModel::selectCountry),
               DiscountCodeViewHolderFactory(
                   ServiceCode.BUNDLE, storeViewModel::applyCode, viewLifecycleOwner, storeViewModel.discountResult),
               InternationalCallViewHolderFactory(),
                GlobalTopupViewHolderFactory { showGlobalTopUp() }
            )
        )
        with(viewDataBinding.mRecyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@CheckoutFragment.adapter
        }
    }

}
