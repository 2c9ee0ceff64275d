/*
 * Shows a list of country call bundles for virtual numbers, headed by an optional info row and a
 * discount code row, and opens a detail screen for a chosen country. On view creation it builds
 * repositories, gets two activity-scoped view models, wires LiveData observers and then sets up
 * the recycler. Discount results drive bundle reloads, a parent CouponFragment can narrow the
 * selection, and filtered countries are rebuilt into the adapter's mixed item list. Country events
 * from the view model push a VirtualNumberFragment that gets the country code and the current
 * discount code.
 */
package app.ui.virtualnumbers

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ItemAdapter
import com.welvalia.welvalia.R
import app.phone.BaseContactFragment
import com.welvalia.welvalia.MMAplication
import com.welvalia.welvalia.model.Country
import com.welvalia.welvalia.model.DiscountCodeModel
import com.welvalia.welvalia.model.InternationalVirtualNumbersModel
import com.welvalia.welvalia.model.ServiceCode
import app.repository.CountryRepository
import app.repository.WelvaliaRepository
import app.repository.OrderApi
import app.repository.ProductRepository
import app.repository.TokenStorage
import app.databinding.ListLoadingBinding
import app.purchase.CallBundleViewHolder
import app.purchase.DiscountCodeViewHolder
import app.coupon.CouponFragment
import app.viewmodel.DiscountCodeViewModel
import app.viewmodel.NumbersViewModel

class NumberListFragment : BaseContactFragment(R.layout.fragment_number_list) {

    private lateinit var viewModel: NumbersViewModel
    private lateinit var viewDataBinding: ListLoadingBinding
    private lateinit var adapter: ItemAdapter
    private lateinit var countriesRepository: CountryRepository
    private lateinit var storeViewModel: DiscountCodeViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tokenStorage = TokenStorage(context)
        val repository = WelvaliaRepository(
            (activity?.application as MMAplication).welvaliaApi,
            (activity?.application as MMAplication).database,
            context,
            tokenStorage
        )
        val orderRepository = OrderApi(
            (activity?.application as MMAplication).welvaliaApi)

        val ratesRepository = ProductRepository((activity?.application as MMAplication).welvaliaApi, context)
        // The view model is scoped to the activity, so sibling fragments share it and it outlives
        // this fragment's view. The factory is used only when no instance exists yet, and a
        // fragment without an activity throws here.
        viewModel = ViewModelProvider(
            activity ?: throw RuntimeException("Invalid Activity"),
            NumbersViewModel.Factory(repository, orderRepository, ratesRepository)
        )
            .get(NumbersViewModel::class.java)

        storeViewModel = ViewModelProvider(
            activity ?: throw RuntimeException("Invalid Activity"),
            DiscountCodeViewModel.DiscountCodeViewModelFactory(repository)
        ).get(DiscountCodeViewModel::class.java)

        val parent = parentFragment
        // Selected countries are only fed from CouponFragment suggestions; hosted anywhere else,
        // the selection is never set here.
        if (parent is CouponFragment)
            parent.suggestions.observe(viewLifecycleOwner, {
                viewModel.setSelectedCountries(it)
            })

        // Every new discount result reloads the bundles with its code, or with null when the
        // result is null.
        storeViewModel.discountResult.observe(viewLifecycleOwner, {
            viewModel.loadCountryBundles(it?.code)
        })

        viewModel.filteredCountries().observe(viewLifecycleOwner, { items ->
            // Header rows come first, then the country bundles
            val finalItems = mutableListOf<Any>()
            // The info row appears only when no countries are selected. With no selection and
            // three bundles, the adapter gets five items.
            if (!viewModel.hasSelectedCountries())
                finalItems.add(InternationalVirtualNumbersModel())
            // The discount row carries empty values; its holder reads the code state from the
            // discount LiveData given to its factory.
            finalItems.add(DiscountCodeModel(null, 0, null, listOf()))
            if (items != null) finalItems.addAll(items)
            adapter.setItems(finalItems)
        })

        viewModel.countryEvent.observe(viewLifecycleOwner, { event ->
            event?.let { openNumberDetail(event) }
        })

        // adapter is assigned later, in setupRecycler. The observers above deliver only once the
        // view lifecycle has started, which is after this method returns.
        viewDataBinding = ListLoadingBinding.bind(view)
        viewDataBinding.lifecycleOwner = viewLifecycleOwner
        viewDataBinding.loadState = viewModel

        // This must be set before setupRecycler, because the bundle factory takes this repository.
        countriesRepository = CountryRepository(context)

        setupRecycler()

        countriesRepository.requestCountries(object : CountryRepository.CountriesCallback {
            override fun onCountriesReady(countries: List<Country>) {
                // Every row is rebound once the countries arrive, so rows bound earlier are drawn
                // again.
                adapter.notifyDataSetChanged()
            }
        })

        viewModel.loadCountryBundles(
            storeViewModel.discountResult.value?.code)
    }

    /**
     * viewDataBinding, countriesRepository and both view models must be set first. Tapping a
     * bundle calls selectCountry, and applying a code calls applyCode.
     */
    fun setupRecycler() {
        val factories = arrayOf(
            CallBundleViewHolder.CallBundleViewHolderFactory(countriesRepository, viewModel::selectCountry),
            VirtualNumberItem.VirtualNumberItemFactory(),
            DiscountCodeViewHolder.DiscountCodeViewHolderFactory(
                ServiceCode.VN_PLAN,
                storeViewModel::applyCode,
                viewLifecycleOwner,
                storeViewModel.discountResult)
        )
        adapter = ItemAdapter(factories)

        val recycler = viewDataBinding.list
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = adapter
    }

    /**
     * The detail fragment is added on top of the container rather than replacing this one, and
     * back returns to the list. Nothing happens when the fragment has no activity.
     */
    private fun openNumberDetail(countryCode: String) {
        activity?.supportFragmentManager
            ?.beginTransaction()
            ?.addToBackStack(null)
            ?.also {
                it.add(R.id.fragment_container,
                    VirtualNumberFragment.newInstance(
                        countryCode,
                        storeViewModel.discountResult.value?.code
                    ),
                    "VirtualNumberFragment"
                )
                    .commit()
            }
    }
}
