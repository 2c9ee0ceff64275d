/*
 * Hosts four child screens (calls, data, numbers and vsim) in one container and switches between
 * them as tabs, applies a discount code passed in the arguments, and offers a country search.
 * newInstance packs the code, the initial tab tag and a country code into the arguments. onCreate
 * builds the view model and asks it to apply the code, but only on first creation; onViewCreated
 * then observes the result and opens the initial tab. Each show method finds the children by tag,
 * creates and adds the chosen one if it is missing, hides the others and marks the matching panel
 * selected. The search field filters a country list that loads asynchronously in onCreateView, and
 * publishes the matching ISO codes to suggestions.
 */
package app.coupon

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.welvalia.welvalia.MMAplication
import com.welvalia.welvalia.model.Country
import com.welvalia.welvalia.model.CouponError
import com.welvalia.welvalia.model.DiscountCodeModel
import com.welvalia.welvalia.ui.MainActivity

import app.purchase.CheckoutFragment
import app.esim.EsimCountryFragment
import app.ui.virtualnumbers.NumberListFragment
import app.ui.sim.VsimFragment

import app.repository.CountryRepository
import app.repository.WelvaliaRepository
import app.repository.TokenStorage

import com.welvalia.welvalia.R

import app.databinding.AccountFormBinding2

import app.viewmodel.DiscountCodeViewModel

import app.phone.BaseContactFragment

class CouponFragment : BaseContactFragment() {

    /**
     * The TAG values serve two purposes: they are the tags of the child fragments in
     * childFragmentManager, and they are the values accepted in ARG_INITIAL_TAG.
     */
    companion object Factory {
        const val ARG_CODE: String = "ARG_CODE"
        const val ARG_INITIAL_TAG: String = "ARG_INITIAL_TAG"
        const val ARG_COUNTRY_CODE: String = "ARG_COUNTRY_CODE"

        const val TAG_CALLS: String = "TAG_CALLS"
        const val TAG_DATA: String = "TAG_DATA"
        const val TAG_NUMBERS: String = "TAG_NUMBERS"
        const val TAG_VSIM: String = "TAG_VSIM"

        /**
         * A null code or country code is stored as null. An initialTabTag that matches no TAG
         * constant ends up on the data tab in onViewCreated.
         */
        fun newInstance(code: String?, initialTabTag: String, countryCode: String?): CouponFragment {
            val bundle = Bundle()
                .apply {
                    putString(ARG_CODE, code)
                    putString(ARG_INITIAL_TAG, initialTabTag)
                    putString(ARG_COUNTRY_CODE, countryCode)
                }
            return CouponFragment().apply { arguments = bundle }
        }
    }

    /**
     * Assigned in onCreate and read in onCreateView and onViewCreated, so those callbacks rely on
     * onCreate having run first.
     */
    private lateinit var storeViewModel: DiscountCodeViewModel
    lateinit var binding: AccountFormBinding2
    /**
     * Holds null when the keyword is shorter than two characters, and an empty list when no
     * country matches or the countries are not loaded yet.
     */
    val suggestions = MutableLiveData<List<String>>()

    private var countryLoader: CountryRepository? = null
    /**
     * Stays null until the CountryRepository callback delivers the list.
     */
    private var countries: List<Country>? = null

    private fun onCallsTabClicked(v: View) {
        showCallsTab()
    }

    private fun onDataTabClicked(v: View) {
        showDataTab()
    }

    private fun onNumbersTabClicked(v: View) {
        showNumbersTab()
    }
    private fun onVsimTabClicked(v: View) {
        showVsimTab()
    }

    /**
     * fragmentManager is the manager that holds this fragment, so this pops the parent's back
     * stack rather than a child tab.
     */
    private fun onBackClicked(v: View) {
        fragmentManager?.popBackStack()
    }

    /**
     * Returning false leaves the action unconsumed, so the editor's default handling still runs
     * after the refresh.
     */
    private fun onSearchEditorAction(v: TextView, id: Int, ev: KeyEvent?): Boolean {

        if (id == EditorInfo.IME_ACTION_SEARCH)
            updateSuggestions()

        return false
    }

    /**
     * With the field empty, updateSuggestions sets suggestions to null and hides the clear icon.
     */
    private fun onClearClicked(v: View) {
        binding.emailInput.setText("")
        updateSuggestions()
    }

    // Publishes the ISO codes of countries whose name contains the typed text (at least 2 characters)
    fun updateSuggestions() {

        val keyword = binding.emailInput.text.toString()
        // For example, "a" sets suggestions to null, while "an" filters the list: with names Spain
        // and Andorra, both match regardless of case and their ISO codes are published.
        if (TextUtils.isEmpty(keyword) == false && keyword.length >= 2) {
            suggestions.value = countries?.filter {
                // A country whose name is null never matches.
                it.name?.contains(keyword, ignoreCase = true) ?: false
            }?.map {
                it.countryISO
            } ?: emptyList()

        } else {
            suggestions.value = null
        }

        // The icon is the clear button wired in onCreateView. A single character shows the icon
        // even though no suggestions are produced. INVISIBLE keeps the icon's layout space.
        binding.eyeIcon.visibility = if (TextUtils.isEmpty(keyword)) View.INVISIBLE else View.VISIBLE
    }

    fun showCallsTab() {

        // Looking children up by tag reuses instances that childFragmentManager restored after
        // recreation, instead of stacking duplicates in the container.
        var fragmentCallss = childFragmentManager.findFragmentByTag(TAG_CALLS) as CheckoutFragment?
        var fragmentData = childFragmentManager.findFragmentByTag(TAG_DATA) as EsimCountryFragment?
        var fragmentNumbers = childFragmentManager.findFragmentByTag(TAG_NUMBERS) as NumberListFragment?
        var fragmentVsim = childFragmentManager.findFragmentByTag(TAG_VSIM) as VsimFragment?

        if (fragmentCallss == null) {
            fragmentCallss = CheckoutFragment.newInstance()
        }

        val ft = childFragmentManager.beginTransaction()

        // A fragment found by tag is already added and only needs showing. A fresh instance must
        // be added under its tag so later lookups find it.
        if (fragmentCallss.isAdded) {
            ft.show(fragmentCallss)
        } else {
            ft.add(R.id.fragment_container, fragmentCallss, TAG_CALLS)
        }

        // Only fragments already in the manager are hidden; a null one has never been created.
        if (fragmentData != null && fragmentData.isAdded) ft.hide(fragmentData)
        if (fragmentNumbers != null && fragmentNumbers.isAdded) ft.hide(fragmentNumbers)
        if (fragmentVsim != null && fragmentVsim.isAdded) ft.hide(fragmentVsim)

        // commit schedules the transaction rather than running it at once, and it throws if called
        // after the host has saved its state.
        ft.commit()

        // Exactly one panel is selected, which keeps the tab highlight in step with the visible
        // child.
        binding.phonePanel.isSelected = true
        binding.passwordPanel.isSelected = false
        binding.namePanel.isSelected = false
        binding.buttonPanel.isSelected = false
    }

    fun showDataTab() {

        var fragmentCallss = childFragmentManager.findFragmentByTag(TAG_CALLS) as CheckoutFragment?
        var fragmentData = childFragmentManager.findFragmentByTag(TAG_DATA) as EsimCountryFragment?
        var fragmentNumbers = childFragmentManager.findFragmentByTag(TAG_NUMBERS) as NumberListFragment?
        var fragmentVsim = childFragmentManager.findFragmentByTag(TAG_VSIM) as VsimFragment?

        if (fragmentData == null) {
            // The country code is forwarded only when the data fragment is first created; an
            // existing instance keeps the arguments it was given.
            fragmentData = EsimCountryFragment()

            val bundle = Bundle()
            bundle.putString(ARG_COUNTRY_CODE, arguments?.getString(ARG_COUNTRY_CODE))
            fragmentData.arguments = bundle
        }

        val ft = childFragmentManager.beginTransaction()

        if (fragmentData.isAdded) {
            ft.show(fragmentData)
        } else {
            ft.add(R.id.fragment_container, fragmentData, TAG_DATA)
        }

        if (fragmentCallss != null && fragmentCallss.isAdded) ft.hide(fragmentCallss)
        if (fragmentNumbers != null && fragmentNumbers.isAdded) ft.hide(fragmentNumbers)
        if (fragmentVsim != null && fragmentVsim.isAdded) ft.hide(fragmentVsim)


        ft.commit()

        binding.phonePanel.isSelected = false
        binding.passwordPanel.isSelected = true
        binding.namePanel.isSelected = false
        binding.buttonPanel.isSelected = false
    }

    fun showNumbersTab() {

        var fragmentCallss = childFragmentManager.findFragmentByTag(TAG_CALLS) as CheckoutFragment?
        var fragmentData = childFragmentManager.findFragmentByTag(TAG_DATA) as EsimCountryFragment?
        var fragmentNumbers = childFragmentManager.findFragmentByTag(TAG_NUMBERS) as NumberListFragment?
        var fragmentVsim = childFragmentManager.findFragmentByTag(TAG_VSIM) as VsimFragment?

        if (fragmentNumbers == null) {
            // Unlike the data tab, this child is created without arguments.
            fragmentNumbers = NumberListFragment()
        }

        val ft = childFragmentManager.beginTransaction()

        if (fragmentNumbers.isAdded) {
            ft.show(fragmentNumbers)
        } else {
            ft.add(R.id.fragment_container, fragmentNumbers, TAG_NUMBERS)
        }

        if (fragmentCallss != null && fragmentCallss.isAdded) ft.hide(fragmentCallss)
        if (fragmentData != null && fragmentData.isAdded) ft.hide(fragmentData)
        if (fragmentVsim != null && fragmentVsim.isAdded) ft.hide(fragmentVsim)

        ft.commit()

        binding.phonePanel.isSelected = false
        binding.passwordPanel.isSelected = false
        binding.namePanel.isSelected = true
        binding.buttonPanel.isSelected = false
    }

    fun showVsimTab() {

        var fragmentCallss = childFragmentManager.findFragmentByTag(TAG_CALLS) as CheckoutFragment?
        var fragmentData = childFragmentManager.findFragmentByTag(TAG_DATA) as EsimCountryFragment?
        var fragmentNumbers = childFragmentManager.findFragmentByTag(TAG_NUMBERS) as NumberListFragment?
        var fragmentVsim = childFragmentManager.findFragmentByTag(TAG_VSIM) as VsimFragment?

        if (fragmentVsim == null) {
            fragmentVsim = VsimFragment()
        }

        val ft = childFragmentManager.beginTransaction()

        if (fragmentVsim.isAdded) {
            ft.show(fragmentVsim)
        } else {
            ft.add(R.id.fragment_container, fragmentVsim, TAG_VSIM)
        }

        if (fragmentCallss != null && fragmentCallss.isAdded) ft.hide(fragmentCallss)
        if (fragmentData != null && fragmentData.isAdded) ft.hide(fragmentData)
        if (fragmentNumbers != null && fragmentNumbers.isAdded) ft.hide(fragmentNumbers)

        ft.commit()

        binding.phonePanel.isSelected = false
        binding.passwordPanel.isSelected = false
        binding.namePanel.isSelected = false
        binding.buttonPanel.isSelected = true
    }

    /**
     * Status 1 shows the success message and status -1 shows a mapped error. A null result or any
     * other status shows nothing.
     */
    fun handleCodeResult(res: DiscountCodeModel?) {

        if (res != null && res.status == 1) {
            (activity as MainActivity?)?.showInfoRes(R.string.coupon_apply_success)
        } else if (res != null && res.status == -1) {

            // ONLY_FOR_BUNDLE shares the general error text. Any other error maps to 0, which the
            // guard below treats as "no message", since resource ids are positive.
            val errorRes = when (res.error) {
                CouponError.GENERAL -> R.string.coupon_apply_error
                CouponError.TOO_MANY_USED -> R.string.coupon_too_many_error
                CouponError.NOT_NEW_USER -> R.string.coupon_new_user_only_error
                CouponError.ONLY_FOR_BUNDLE -> R.string.coupon_apply_error
                else -> 0
            }

            if (errorRes > 0) {
                (activity as MainActivity?)?.showErrorRes(errorRes)
            }
        }
    }

    /**
     * The view model comes from a provider scoped to the activity, so it outlives configuration
     * changes and this fragment's view. The factory supplies the repository built from the
     * application's api and database.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.let {

            val tokens = app.repository.TokenStorage(context)
            val api = (it.application as MMAplication).welvaliaApi
            val db = (it.application as MMAplication).database
            val repo = WelvaliaRepository(api, db, context, tokens)
            val model = ViewModelProvider(it, DiscountCodeViewModel.DiscountCodeViewModelFactory(repo)).get(DiscountCodeViewModel::class.java)
            storeViewModel = model ?: throw RuntimeException("Invalid Activity")

            // After a restore the code is not applied again; the activity-scoped view model still
            // holds the earlier request.
            if (savedInstanceState == null) {
                model.applyCode(arguments?.getString(ARG_CODE))
            }

        } ?: throw RuntimeException("Invalid Activity")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = AccountFormBinding2.inflate(inflater, container, false)
        // Data binding needs a lifecycle owner to observe LiveData in the layout. Using the view's
        // owner stops the updates when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = storeViewModel

        binding.phonePanel.setOnClickListener(this::onCallsTabClicked)
        binding.passwordPanel.setOnClickListener(this::onDataTabClicked)
        binding.namePanel.setOnClickListener(this::onNumbersTabClicked)
        binding.buttonPanel.setOnClickListener(this::onVsimTabClicked)

        binding.closeIcon.setOnClickListener(this::onBackClicked)

        // Only afterTextChanged does work, re-filtering after every edit, including setText from
        // the clear button.
        binding.emailInput.addTextChangedListener(object : TextWatcher {


            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                updateSuggestions()
            }
        })
        binding.emailInput.setOnEditorActionListener(this::onSearchEditorAction)
        binding.eyeIcon.setOnClickListener(this::onClearClicked)

        // The search field stays disabled until the country list has been loaded
        binding.emailInput.isEnabled = false

        countryLoader = CountryRepository(context)
        // The callback may arrive later. It stores the list, unlocks the field and re-runs the
        // filter on whatever text is already present.
        countryLoader!!.requestCountries(object: CountryRepository.CountriesCallback {
            override fun onCountriesReady(list: List<Country>?) {

                countries = list
                binding?.emailInput?.isEnabled = true
                updateSuggestions()
            }
        })
        return binding.root
    }

    /**
     * A new observer is registered for each view. LiveData hands a result it already holds to that
     * observer, so handleCodeResult runs again when the view is rebuilt.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        storeViewModel.discountResult.observe(viewLifecycleOwner, Observer { handleCodeResult(it) })


        // On a restore, childFragmentManager brings back the children and their hidden or shown
        // state, so no tab is forced here.
        if (savedInstanceState == null) {
            // A missing tag becomes an empty string and falls through to else, which opens the
            // data tab, the same as TAG_DATA.
            when (arguments?.getString(ARG_INITIAL_TAG) ?: "") {
                TAG_DATA -> {
                    showDataTab()
                }

                TAG_VSIM -> {
                    showVsimTab()
                }

                TAG_NUMBERS -> {
                    showNumbersTab()
                }

                TAG_CALLS -> {
                    showCallsTab()
                }

                else -> {
                    showDataTab()
                }
            }
        }
    }
}
