/*
 * Shows a vsim offer list with an optional header row, a discount-code row and one row per bundle
 * country from SimBundleViewModel. Both view models come from the host activity's provider and are
 * built over one shared WelvaliaRepository. A new discount result reloads the countries with its
 * code, and each country result rebuilds the adapter rows. A selected country opens
 * VirtualSimFragment with its ISO code and the current discount code. Inside a CouponFragment,
 * that parent's suggestions become the selected codes, which decide whether the header row is
 * shown.
 */
package app.ui.sim

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.welvalia.welvalia.MMAplication
import com.welvalia.welvalia.model.CallBundleCountry
import com.welvalia.welvalia.model.Country
import com.welvalia.welvalia.model.DiscountCodeModel
import com.welvalia.welvalia.model.ServiceCode
import com.welvalia.welvalia.model.VsimsModel
import com.welvalia.welvalia.R
import app.coupon.CouponFragment
import app.databinding.ProgressRecyclerBinding
import app.phone.BaseContactFragment
import app.repository.CountryRepository
import app.repository.OrderApi
import app.repository.WelvaliaRepository
import app.repository.TokenStorage
import app.adapter.BaseViewHolder
import app.adapter.ItemAdapter
import app.viewmodel.DiscountCodeViewModel
import app.viewmodel.SimBundleViewModel
import app.purchase.CallBundleViewHolder
import app.purchase.DiscountCodeViewHolder

class VsimFragment : BaseContactFragment(R.layout.progress_recycler) {
    private lateinit var viewModel: SimBundleViewModel
    private lateinit var viewDataBinding: ProgressRecyclerBinding
    private lateinit var adapter: ItemAdapter
    private lateinit var countriesRepository: CountryRepository
    private lateinit var storeViewModel: DiscountCodeViewModel

    /**
     * Rebuilds every row on each result, so a null list still gives the header (when shown) and
     * discount rows; with no selected codes and 3 countries the adapter gets 5 rows.
     */
    private fun submitItems(list: List<CallBundleCountry>?) {
        val items = mutableListOf<Any>()
        // The vsim header row is shown only while no codes are selected
        if (!viewModel.hasSelectedCodes()) {
            items.add(VsimsModel())
        }

        // This model carries no code, because the discount row's factory is handed
        // storeViewModel.discountResult directly and reads its state from there.
        items.add(DiscountCodeModel(null, 0, null, emptyList()))
        if (list != null) items.addAll(list)
        adapter.setItems(items)
    }

    private fun onCountrySelected(iso: String?) {
        if (iso != null) showVsimFragment(iso)
    }

    /**
     * Adds rather than replaces on the activity's fragment manager, so this list stays underneath
     * and Back returns to it; the discount code is read at click time and may be null.
     */
    private fun showVsimFragment(iso: String) {
        activity?.supportFragmentManager
                ?.beginTransaction()
                ?.addToBackStack(null)
                ?.add(R.id.fragment_container, VirtualSimFragment.newInstance(iso, storeViewModel.discountResult.value?.code), "Vsim")
                ?.commit()
    }

    /**
     * Needs viewModel, storeViewModel, countriesRepository and viewDataBinding to be set first,
     * because the factories and the recycler read them, so onViewCreated calls it only after all
     * four exist.
     */
    fun setupRecyclerView() {
        val factories = arrayOf<BaseViewHolder.BaseViewHolderFactory<*>>(
                CallBundleViewHolder.CallBundleViewHolderFactory(countriesRepository, viewModel::selectCountry),
                VsimItemDelegate.VsimItemDelegateFactory(),
                DiscountCodeViewHolder.DiscountCodeViewHolderFactory(ServiceCode.VSIM, storeViewModel::applyCode,
                        viewLifecycleOwner, storeViewModel.discountResult)
        )

        adapter = ItemAdapter(factories)
        val recyclerView = viewDataBinding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tokenStorage = TokenStorage(context)
        val api = (activity?.application as MMAplication).welvaliaApi
        val database = (activity?.application as MMAplication).database
        val simRepository = WelvaliaRepository(api, database, context, tokenStorage)
        // Taken from the activity's ViewModelProvider, so the instance outlives this fragment's
        // view; a null activity ends in the exception.
        viewModel = activity?.run {
            val orderRepository = OrderApi((application as MMAplication).welvaliaApi)
            val factory = SimBundleViewModel.VirtualSimViewModelFactory(simRepository, orderRepository)
            ViewModelProvider(this, factory).get(SimBundleViewModel::class.java)
        } ?: throw RuntimeException("Invalid Activity")
        storeViewModel = activity?.run {
            val viewModelFactory = DiscountCodeViewModel.DiscountCodeViewModelFactory(simRepository)
            ViewModelProvider(this, viewModelFactory).get(DiscountCodeViewModel::class.java)
        } ?: throw RuntimeException("Invalid Activity")

        // A discount change reloads the countries with the new code, or with null once the result
        // is cleared.
        storeViewModel.discountResult.observe(viewLifecycleOwner, {
            viewModel.loadCountries(it?.code)
        })
        viewModel.countryResults.observe(viewLifecycleOwner, { res -> submitItems(res) })
        viewModel.selectedCountry.observe(viewLifecycleOwner, { country -> onCountrySelected(country) })
        // selectedCodes are fed only when the parent is a CouponFragment.
        if (parentFragment is CouponFragment) {
            (parentFragment as CouponFragment).suggestions.observe(viewLifecycleOwner, {
                viewModel.setSelectedCodes(it)
            })
        }

        viewDataBinding = ProgressRecyclerBinding.bind(view)
        viewDataBinding.lifecycleOwner = this
        viewDataBinding.model = viewModel
        // Must exist before setupRecyclerView, since the bundle row factory receives it.
        countriesRepository = CountryRepository(context)
        setupRecyclerView()
        // The returned list is ignored; the rows are simply rebound once the country data is
        // ready.
        countriesRepository.requestCountries(object : CountryRepository.CountriesCallback {
            override fun onCountriesReady(countryList: List<Country?>?) {
                adapter.notifyDataSetChanged()
            }
        })
        // Loads with whatever discount is already held; if discountResult already has a value, the
        // observer above also delivers it, so the load can run twice.
        viewModel.loadCountries(storeViewModel.discountResult.value?.code)
    }
}
