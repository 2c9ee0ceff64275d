/*
 * Shows one country's virtual number offer, built from the products and credits the shared
 * NumbersViewModel loads. Product updates fill two radio options and preselect one bundle. Buy
 * sends the selected bundle to orderBundle, and the order response coming back through orderResult
 * opens PayFragment. The view model's loading, limit, personal-data and error events each map to a
 * loader, dialog or error message.
 */
package app.ui.virtualnumbers

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.account.InputFormFragment
import app.contacts.AccountStore
import app.databinding.ProfileScreenBinding2
import app.dialog.EmailSupportDialog
import app.dialog.WarningDialog
import app.phone.BaseContactFragment
import app.purchase.OrderItem
import app.repository.CountryRepository
import app.repository.OrderApi
import app.repository.ProductRepository
import app.repository.TokenStorage
import app.repository.WelvaliaRepository
import app.resources.IdRes
import app.resources.LayoutRes
import app.viewmodel.NumbersViewModel
import com.welvalia.welvalia.MMAplication
import com.welvalia.welvalia.R
import com.welvalia.welvalia.model.Country
import com.welvalia.welvalia.model.OrderResponse
import com.welvalia.welvalia.model.VirtualNumberBundle
import com.welvalia.welvalia.ui.MainActivity
import com.welvalia.welvalia.ui.fragments.pay.PayFragment

/**
 * The virtual number offer of one country: the monthly and the annual bundle to choose from, the
 * credit packages that can be added, and a button that orders the chosen bundle and opens payment.
 */
class VirtualNumberFragment : BaseContactFragment(LayoutRes.fragment_virtual_number) {

    /**
     * Scoped to the activity, so every fragment that asks this activity for a NumbersViewModel
     * shares this instance, including the selected credit.
     */
    private lateinit var viewModel: NumbersViewModel
    private lateinit var countriesRepository: CountryRepository
    private lateinit var monthlyOption: RadioButton
    private lateinit var annualOption: RadioButton
    /**
     * Null until products arrive or when the offer has no bundle; while it is null, Buy and
     * openPayment do nothing.
     */
    private var selectedBundle: VirtualNumberBundle? = null

    companion object {
        /**
         * The country is required, because onViewCreated reads it with !! and throws if it is
         * missing; the discount code may be null.
         */
        fun newInstance(countryCode: String, discountCode: String?): VirtualNumberFragment {
            return VirtualNumberFragment().also {
                it.arguments = Bundle().also { args ->
                    args.putString("ARG_COUNTRY", countryCode)
                    args.putString("ARG_DISCOUNT_CODE", discountCode)
                }
            }
        }
    }

    /**
     * A null bundle unchecks both options; otherwise exactly one is checked, chosen by isAnnual.
     */
    private fun selectBundle(bundle: VirtualNumberBundle?) {
        selectedBundle = bundle
        monthlyOption.isChecked = bundle != null && !bundle.isAnnual
        annualOption.isChecked = bundle != null && bundle.isAnnual
    }

    private fun showOption(option: RadioButton, bundle: VirtualNumberBundle?, label: Int) {
        if (bundle == null) {
            option.visibility = View.GONE
        } else {
            option.visibility = View.VISIBLE
            // The label text, a space, then the bundle's final price for this context.
            option.text = getString(label) + " " + bundle.getFinalPrice(requireContext())
            option.setOnClickListener { selectBundle(bundle) }
        }
    }

    /**
     * The pay screen gets the number bundle and, when one is selected, the credit package.
     */
    private fun openPayment(orderResponse: OrderResponse) {
        // Returns without navigating when no bundle is selected.
        val bundle = selectedBundle ?: return
        val items = ArrayList<OrderItem>()
        // Type 3 is the virtual number item type listed on OrderItem.
        val item = OrderItem(3)
        item.code = bundle.id
        item.title = bundle.title
        item.price = bundle.finalPrice
        item.note = getString(if (bundle.isAnnual) R.string.order_payment_renew_annual else R.string.order_payment_renew_one_month)
        // Marks the annual variant, matching what isSelected means for virtual numbers.
        item.isSelected = bundle.isAnnual
        items.add(item)
        // The credit, when one is chosen, always goes after the number bundle.
        viewModel.getSelectedCredit().value?.let { items.add(it) }

        // If the fragment manager is null, nothing happens and the pay screen does not open.
        fragmentManager?.beginTransaction()
            ?.addToBackStack(null)
            ?.replace(IdRes.fragmentContainer, PayFragment.newInstance(items, orderResponse, arguments?.getString("ARG_DISCOUNT_CODE"), false), PayFragment::class.java.simpleName)
            ?.commit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws when the fragment was created without ARG_COUNTRY.
        val country = arguments?.getString("ARG_COUNTRY")!!
        val discountCode = arguments?.getString("ARG_DISCOUNT_CODE")

        val application = activity?.application as MMAplication
        val repository = WelvaliaRepository(application.welvaliaApi, application.database, context, TokenStorage(context))
        // The factory is only used when the activity has no NumbersViewModel yet; otherwise the
        // existing one is returned.
        viewModel = ViewModelProvider(
            activity ?: throw RuntimeException("Invalid Activity"),
            NumbersViewModel.Factory(repository, OrderApi(application.welvaliaApi), ProductRepository(application.welvaliaApi, context))
        ).get(NumbersViewModel::class.java)

        val flagImage = view.findViewById<ImageView>(IdRes.flagImage)!!
        val titleText = view.findViewById<TextView>(IdRes.titleText)!!
        val creditsContainer = view.findViewById<LinearLayout>(IdRes.creditsContainer)!!
        monthlyOption = view.findViewById<RadioButton>(IdRes.monthlyOption)!!
        annualOption = view.findViewById<RadioButton>(IdRes.annualOption)!!

        view.findViewById<View>(IdRes.backButton)!!.setOnClickListener { fragmentManager?.popBackStack() }
        // Only starts the order. Navigation follows once orderResult emits a response.
        view.findViewById<View>(IdRes.buyButton)!!.setOnClickListener {
            selectedBundle?.let { viewModel.orderBundle(it, discountCode) }
        }

        viewModel.numbersProducts().observe(viewLifecycleOwner, Observer { products ->
            val pack = products?.vnBundles
            titleText.text = pack?.title
            showOption(monthlyOption, pack?.bundle, R.string.order_payment_renew_one_month)
            showOption(annualOption, pack?.annualBundle, R.string.order_payment_renew_annual)
            // Every product update reselects the monthly bundle, or the annual one when there is
            // no monthly bundle. A choice the user made earlier is replaced.
            selectBundle(pack?.bundle ?: pack?.annualBundle)
        })

        // One row per credit package; a row toggles the selected credit.
        viewModel.credits.observe(viewLifecycleOwner, Observer { credits ->
            creditsContainer.removeAllViews()
            credits?.forEach { credit ->
                val itemBinding = ProfileScreenBinding2.inflate(layoutInflater)
                // Each row is bound to the shared view model, so a tap on it changes the credit
                // that openPayment later adds.
                itemBinding.setViewModel(viewModel)
                itemBinding.setProfile(credit)
                itemBinding.lifecycleOwner = viewLifecycleOwner
                creditsContainer.addView(itemBinding.root)
            }
        })

        viewModel.orderResult.observe(viewLifecycleOwner, Observer { orderResponse ->
            orderResponse?.let { openPayment(it) }
        })

        viewModel.isSubmitting.observe(viewLifecycleOwner, Observer {
            // Only true shows the loader; false and null both dismiss it.
            if (it == true) showLoading() else dismissProgress()
        })

        viewModel.paymentLimitEvent.observe(viewLifecycleOwner, Observer {
            EmailSupportDialog.newInstance().show(fragmentManager!!, EmailSupportDialog::class.java.simpleName)
        })

        viewModel.personalDataEvent.observe(viewLifecycleOwner, Observer {
            // Confirming opens the input form; cancelling only closes the dialog.
            val dialog = WarningDialog.newInstance(getString(R.string.personal_data_title), getString(R.string.personal_data_message))
            dialog.setListener(object : WarningDialog.WarningListener {
                override fun onConfirm() {
                    fragmentManager?.beginTransaction()
                        ?.addToBackStack(null)
                        ?.replace(IdRes.fragmentContainer, InputFormFragment.newInstance())
                        ?.commit()
                }

                override fun onCancel() {}
            })
            dialog.show(fragmentManager!!, "PersonalData")
        })

        viewModel.error.observe(viewLifecycleOwner, Observer {
            // Null errors are ignored.
            if (it != null) {
                (activity as MainActivity?)?.showErrorOrDefault(it.getErrorText(requireContext(), true))
            }
        })

        countriesRepository = CountryRepository(context)
        countriesRepository.requestCountries(object : CountryRepository.CountriesCallback {
            override fun onCountriesReady(countries: List<Country>) {
                // The list passed in is not read; the flag comes from findByIso, and the image
                // stays unchanged when no country matches.
                countriesRepository.findByIso(country)?.let { flagImage.setImageResource(it.resId) }
            }
        })

        val account = AccountStore.loadAccount(requireContext())
        // Loading starts only after every observer is registered, so the first results reach them.
        // Credits load only when an account country is found.
        viewModel.loadNumbersProducts(country, discountCode)
        settings.getAccountCountry(account)?.let { viewModel.loadCredits(it) }
    }
}
