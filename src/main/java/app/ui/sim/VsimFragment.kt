package app.ui.sim

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.welvalia.welvalia.MMAplication
import com.welvalia.welvalia.model.Country
import com.welvalia.welvalia.model.DiscountCodeModel
import com.welvalia.welvalia.model.ServiceCode
import com.welvalia.welvalia.model.VsimsModel
import app.R
import app.coupon.StoreFragment
import app.databinding.ProgressRecyclerBinding
import app.phone.BaseContactFragment
import app.repository.CountriesRepository
import app.repository.OrderRepository
import app.repository.SimRepository
import app.repository.TokenStorage
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.ItemAdapter
import app.viewmodel.DiscountCodeViewModel
import app.viewmodel.SimBundleViewModel
import app.purchase.CallBundleViewHolder
import app.purchase.DiscountCodeViewHolder

class VsimFragment : BaseContactFragment(R.layout.progress_recycler) {
    private lateinit var viewModel: SimBundleViewModel
    private lateinit var viewDataBinding: ProgressRecyclerBinding
    private lateinit var adapter: ItemAdapter
    private lateinit var countriesRepository: CountriesRepository
    private lateinit var storeViewModel: DiscountCodeViewModel

    /**
     * A null list still yields the header rows without any countries.
     */
    private fun submitItems(list: List<Country>?) {
        val items = mutableListOf<Any>()
        // The vsim header row is shown only while no codes are selected
        if (!viewModel.hasSelectedCodes()) {
            items.add(VsimsModel())
        }

        // The discount code row is always present, even when no countries have loaded. It starts
        // as an empty placeholder.
        items.add(DiscountCodeModel(null, 0, null, emptyList()))
        if (list != null) items.addAll(list)
        adapter.items = items
    }

    private fun onCountrySelected(iso: String?) {
        if (iso != null) showVsimFragment(iso)
    }

    private fun showVsimFragment(iso: String) {
        activity?.supportFragmentManager
                ?.beginTransaction()
                ?.addToBackStack(null)
                ?.add(R.id.fragment_container, VsimCountryFragment.newInstance(iso, storeViewModel.discountResult.value?.code), "Vsim")
                ?.commit()
    }

    fun setupRecyclerView() {
        val factories = arrayOf<BaseViewHolder.BaseViewHolderFactory<*>>(
                CallBundleViewHolder.CallBundleViewHolderFactory(countriesRepository, viewModel::selectVsim),
                VsimItemDelegate.VsimItemDelegateFactory(),
                DiscountCodeViewHolder.DiscountCodeViewHolderFactory(ServiceCode.VSIM, storeViewModel::checkDiscount,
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
        val simRepository = SimRepository(api, database, context, tokenStorage)
        // Scoped to the activity, so fragments in the same activity share this instance. It throws
        // when the fragment is detached.
        viewModel = activity?.run {
            val orderRepository = OrderRepository((application as MMAplication).welvaliaApi)
            val factory = SimBundleViewModel.VirtualSimViewModelFactory(simRepository, orderRepository)
            ViewModelProvider(this, factory).get(SimBundleViewModel::class.java)
        } ?: throw RuntimeException("Invalid Activity")
        storeViewModel = activity?.run {
            val viewModelFactory = DiscountCodeViewModel.DiscountCodeViewModelFactory(simRepository)
            ViewModelProvider(this, viewModelFactory).get(DiscountCodeViewModel::class.java)
        } ?: throw RuntimeException("Invalid Activity")

        // Each new discount result reloads the countries with its code, or with null when the
        // result has no code.
        storeViewModel.discountResult.observe(viewLifecycleOwner, {
            viewModel.loadCountries(it?.code)
        })
        viewModel.countryResults.observe(viewLifecycleOwner, { res -> submitItems(res) })
        viewModel.selectedCountry.observe(viewLifecycleOwner, { country -> onCountrySelected(country) })
        // selectedCodes are fed only when the parent is a StoreFragment.
        if (parentFragment is StoreFragment) {
            (parentFragment as StoreFragment).suggestions.observe(viewLifecycleOwner, {
                viewModel.selectedCodes = it
            })
        }

        // Binding happens after the observers are registered. LiveData only delivers to started
        // owners, so submitItems never runs before the adapter exists.
        viewDataBinding = ProgressRecyclerBinding.bind(view)
        viewDataBinding.lifecycleOwner = this
        viewDataBinding.model = viewModel
        countriesRepository = CountriesRepository(context)
        setupRecyclerView()
        countriesRepository.requestCountries(object : CountriesRepository.CountriesListener {
            override fun onCountriesReady(countryList: List<Country?>?) {
                // Rows are built with countriesRepository, so all of them are rebound once its
                // countries are ready.
                adapter.notifyDataSetChanged()
            }
        })
        // Initial load uses the current discount code, which is null if none has been checked yet.
        viewModel.loadCountries(storeViewModel.discountResult.value?.code)
    }
}
