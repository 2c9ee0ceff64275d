/*
 * Shows the list of countries that offer eSIM bundles and opens a country's bundle screen when one
 * is chosen. It builds one repository and gets two view models scoped to the activity, so other
 * fragments of the same activity share their state. A change in the applied discount code reloads
 * the bundle countries, and the filtered result is rebuilt into adapter rows behind two header
 * rows. Country codes suggested by a parent CouponFragment narrow the list. setupRecyclerView must
 * run after both view models, the binding and countriesRepository are assigned, because the row
 * factories and the RecyclerView read them.
 */
package app.esim

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.BaseViewHolder
import app.adapter.ItemAdapter
import app.coupon.CouponFragment
import app.databinding.ListFragmentBinding
import app.phone.BaseContactFragment
import app.purchase.CallBundleViewHolder
import app.purchase.DiscountCodeViewHolder
import app.repository.CountryRepository
import app.repository.WelvaliaRepository
import app.repository.OrderApi
import app.repository.TokenStorage
import com.welvalia.welvalia.R
import app.viewmodel.DiscountCodeViewModel
import app.viewmodel.EsimBundleViewModel
import com.welvalia.welvalia.MMAplication
import com.welvalia.welvalia.model.Country
import com.welvalia.welvalia.model.DiscountCodeModel
import com.welvalia.welvalia.model.EsimsModel
import com.welvalia.welvalia.model.ServiceCode

class EsimCountryFragment() : BaseContactFragment(R.layout.list_fragment) {
    private lateinit var viewModel: EsimBundleViewModel
    private lateinit var storeViewModel: DiscountCodeViewModel
    private lateinit var viewDataBinding: ListFragmentBinding
    private lateinit var adapter: ItemAdapter
    private lateinit var countriesRepository: CountryRepository

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tokenStorage = TokenStorage(context)
        val api = activity?.application.let { application -> (application as MMAplication).welvaliaApi }
        val db = activity?.application.let { application -> (application as MMAplication).database }
        val repository = WelvaliaRepository(api, db, context, tokenStorage)
        // The provider is keyed on the activity, so this EsimBundleViewModel outlives the fragment
        // view. Without an attached activity the lookup throws instead of creating a
        // fragment-local instance.
        viewModel = ViewModelProvider(
            activity ?: throw RuntimeException("Invalid Activity"),
            EsimBundleViewModel.EsimBundleViewModelFactory(
                repository,
                OrderApi((activity?.application as MMAplication).welvaliaApi)
            )
        ).get(EsimBundleViewModel::class.java)

        storeViewModel = ViewModelProvider(
            activity ?: throw RuntimeException("Invalid Activity"),
            DiscountCodeViewModel.DiscountCodeViewModelFactory(repository),
        )
            .get(DiscountCodeViewModel::class.java)

        // These observers are registered before the adapter exists. LiveData holds back values
        // until the view lifecycle reaches STARTED, and by then setupRecyclerView has run.
        storeViewModel.discountResult.observe(viewLifecycleOwner) { code ->
            viewModel.loadBundleCountries(code?.code)
        }

        viewModel.filteredCountries.observe(viewLifecycleOwner) { models ->
            updateCountryList(models)
        }

        viewModel.selectedCountry.observe(viewLifecycleOwner) { country ->
            onCountrySelected(country)
        }

        (parentFragment as? CouponFragment)?.suggestions?.observe(viewLifecycleOwner) { countryCodes ->
            viewModel.setSelectedCountryCodes(countryCodes)
        }

        viewDataBinding = ListFragmentBinding.bindView(view).also {
            it.lifecycleOwner = this
            it.viewModel = viewModel
        }

        countriesRepository = CountryRepository(context)

        setupRecyclerView()
        // Country data loads on its own schedule. When it arrives, every row is redrawn so that
        // rows bound through countriesRepository pick it up.
        countriesRepository.requestCountries(object : CountryRepository.CountriesCallbackDirect {
            override fun onCountriesReady(countries: MutableList<Country>) {
                adapter.notifyDataSetChanged()
            }
        })

        // Loads once with whatever discount code is already stored, since the observer above fires
        // only when a value is present.
        viewModel.loadBundleCountries(storeViewModel.discountResult.value?.code)

        val initialCountry: String? = arguments?.getString("ARG_COUNTRY_CODE")
        // Skipped when the fragment is recreated with saved state, so a restored back stack does
        // not get a second detail screen on top of it.
        if (initialCountry != null && savedInstanceState == null) {
            openEsimDetail(initialCountry)
        }
    }

    private fun updateCountryList(countryBundles: List<Any>?) {
        // Header rows come first, followed by the country bundles
        val models : MutableList<Any> = mutableListOf()
        // The EsimsModel header appears only when no suggested country codes are set. With 3
        // bundles and no selection the list holds EsimsModel, DiscountCodeModel and 3 bundles, 5
        // rows in all. With a selection it holds 4.
        if (!viewModel.hasSelectedCountryCodes()) {
            models.add(EsimsModel())
        }
        // The discount code row is always present, even when countryBundles is null and no bundles
        // follow.
        models.add(DiscountCodeModel(null, 0, null, emptyList()))
        if (countryBundles != null) {
            models.addAll(countryBundles)
        }
        adapter.setItems(models)
    }

    private fun onCountrySelected(countryCode: String?) {
        // A null selection is ignored, so clearing the selected country in the view model opens
        // nothing.
        if (countryCode != null) {
            openEsimDetail(countryCode)
        }
    }

    fun setupRecyclerView() {
        // The factories cover bundle rows, placeholder rows and the discount code row. Tapping a
        // bundle goes to viewModel.selectCountry, which feeds selectedCountry and so
        // onCountrySelected. Applying a code goes to storeViewModel.applyCode.
        adapter = ItemAdapter(
            arrayOf<BaseViewHolder.BaseViewHolderFactory<*>>(
                (CallBundleViewHolder.CallBundleViewHolderFactory(countriesRepository, viewModel::selectCountry)),
                (PlaceholderDelegate.PlaceholderDelegateBuilder()),
                (DiscountCodeViewHolder.DiscountCodeViewHolderFactory(
                    ServiceCode.ESIM,
                    storeViewModel::applyCode, viewLifecycleOwner, storeViewModel.discountResult
                ))
            )
        )

        viewDataBinding.recyclerView.apply {
            layoutManager =
                LinearLayoutManager(this@EsimCountryFragment.requireContext())
            adapter = this@EsimCountryFragment.adapter
        }
    }

    private fun openEsimDetail(countryCode: String) {
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            addToBackStack(null)
            // add rather than replace keeps this list underneath, and the back stack entry lets
            // Back return to it. The detail screen receives the discount code current at the time
            // of the tap.
            add(
                R.id.fragment_container,
                EsimBundlesFragment.newInstance(countryCode, storeViewModel.discountResult.value?.code),
                "Esim",
            )

        }?.commit()
    }

    companion object {
    }
}
