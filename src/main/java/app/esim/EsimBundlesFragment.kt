/*
 * Screen that lists the eSIM bundles of one country. The country code and an optional discount
 * code arrive as arguments, and the activity-scoped EsimBundleViewModel loads the bundles, which
 * an observer groups by provider and title into collections for an ItemAdapter. A buy click
 * travels from a view holder through buyBundle to purchaseBundle, carrying the discount code last
 * validated by the activity-scoped DiscountCodeViewModel, and the resulting order opens the
 * payment screen. Submitting, limit, error and close events from the view model drive the progress
 * indicator and dialogs, while the country lookup finishes later and then refreshes the list and
 * the header country.
 */
package app.esim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ItemAdapter
import app.databinding.CountryListBinding
import app.dialog.EmailSupportDialog
import app.phone.BaseContactFragment
import app.repository.CountryRepository
import app.repository.OrderApi
import app.repository.TokenStorage
import app.repository.WelvaliaRepository
import app.util.EuiccChecker
import app.viewmodel.DiscountCodeViewModel
import app.viewmodel.EsimBundleViewModel
import com.welvalia.welvalia.MMAplication
import com.welvalia.welvalia.model.Country
import com.welvalia.welvalia.model.EsimBundleV2
import com.welvalia.welvalia.model.EsimBundleV2Collection
import com.welvalia.welvalia.ui.MainActivity

/**
 * The eSIM bundles of one country, one row per provider offer with its bundles as tiles. Buying
 * a tile orders it and opens the pay screen.
 */
class EsimBundlesFragment : BaseContactFragment() {

    private lateinit var viewDataBinding: CountryListBinding
    private lateinit var adapter: ItemAdapter
    private lateinit var countriesRepository: CountryRepository
    private lateinit var viewModel: EsimBundleViewModel
    private lateinit var storeViewModel: DiscountCodeViewModel

    companion object {
        /**
         * The discount code may be null, but the country code is required, because onViewCreated
         * reads it with !!.
         */
        fun newInstance(countryCode: String, discountCode: String?): EsimBundlesFragment {
            return EsimBundlesFragment().also {
                it.arguments = Bundle().also { args ->
                    args.putString("ARG_COUNTRY", countryCode)
                    args.putString("ARG_DISCOUNT_CODE", discountCode)
                }
            }
        }
    }

    fun buyBundle(esimBundle: EsimBundleV2) {
        // Takes the discount that DiscountCodeViewModel last validated rather than the
        // ARG_DISCOUNT_CODE argument; it is null if nothing has been validated.
        viewModel.purchaseBundle(esimBundle, storeViewModel.discountResult.value?.code)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewDataBinding = CountryListBinding.inflate(inflater, container, false)
        return viewDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if the fragment was created without newInstance or without a country code.
        val country = arguments?.getString("ARG_COUNTRY")!!

        val tokenStorage = TokenStorage(context)
        val api = (activity?.application as MMAplication).welvaliaApi
        val db = (activity?.application as MMAplication).database
        val repository = WelvaliaRepository(api, db, context, tokenStorage)

        // Both view models are scoped to the activity, so they outlive this fragment's view, and
        // other fragments of the activity that ask for the same classes get the same instances.
        val parentActivity = activity ?: throw RuntimeException("Invalid Activity")
        viewModel = ViewModelProvider(
            parentActivity,
            EsimBundleViewModel.EsimBundleViewModelFactory(repository, OrderApi(api))
        ).get(EsimBundleViewModel::class.java)
        storeViewModel = ViewModelProvider(
            parentActivity,
            DiscountCodeViewModel.DiscountCodeViewModelFactory(repository)
        ).get(DiscountCodeViewModel::class.java)

        viewDataBinding.setViewModel(viewModel)
        viewDataBinding.lifecycleOwner = viewLifecycleOwner

        countriesRepository = CountryRepository(context)
        // The holder factory receives the country repository for lookups, an eUICC checker, and
        // buyBundle as its buy callback.
        adapter = ItemAdapter(
            EsimBundleCollectionViewHolder.EsimBundleCollectionViewHolderFactory(
                countriesRepository, EuiccChecker(requireContext()), this::buyBundle
            )
        )
        viewDataBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewDataBinding.recyclerView.adapter = adapter

        viewDataBinding.imageView.setOnClickListener {
            // The back arrow pops this fragment off the back stack.
            fragmentManager?.popBackStack()
        }

        // Bundles of one provider offer share a row: the first one heads it.
        viewModel.bundles.observe(viewLifecycleOwner, Observer { bundles ->
            val collections = bundles.orEmpty()
                .groupBy { Pair(it.provider, it.title) }
                .values
                .map { EsimBundleV2Collection(it) }
            // groupBy keeps the order of first appearance: for example, A and B from provider P
            // titled T, then C from P titled U, give two collections, [A, B] and then [C].
            adapter.setItems(collections)
        })

        // Null results are skipped, so only a real order opens payment, and it carries the
        // validated discount rather than the argument.
        viewModel.orderResult.observe(viewLifecycleOwner, Observer { orderResponse ->
            // A new eSIM: the pay screen may offer its subscription.
            orderResponse?.let { EsimDetailFragment.openPayment(this, it, storeViewModel.discountResult.value?.code, false) }
        })

        // Any value other than true, null included, dismisses the progress indicator.
        viewModel.submitting.observe(viewLifecycleOwner, Observer {
            if (it == true)
                showLoading()
            else
                dismissProgress()
        })

        // Every emission opens a new support email dialog, whatever its value; fragmentManager!!
        // throws if the fragment is no longer attached.
        viewModel.limitReached.observe(viewLifecycleOwner, Observer {
            val emailDialog = EmailSupportDialog.newInstance()
            emailDialog.show(fragmentManager!!, EmailSupportDialog::class.java.simpleName)
        })

        // A null error shows nothing.
        viewModel.error.observe(viewLifecycleOwner, Observer {
            if (it != null)
                (activity as MainActivity?)?.showErrorOrDefault(it.getErrorText(requireContext(), true))
        })

        // Every close event, whatever its value, asks for personal data.
        viewModel.closeEvent.observe(viewLifecycleOwner, Observer {
            EsimDetailFragment.askForPersonalData(this)
        })

        // Once countries are loaded, the rows are redrawn so their country lookups can succeed,
        // and the header shows the country found for the ISO code.
        countriesRepository.requestCountries(object : CountryRepository.CountriesCallback {
            override fun onCountriesReady(countries: List<Country>) {
                adapter.notifyDataSetChanged()
                viewDataBinding.setCountry(countriesRepository.findByIso(country))
            }
        })

        // Runs after all the observers are registered.
        viewModel.loadBundlesForCountry(country, arguments?.getString("ARG_DISCOUNT_CODE"))
    }
}
