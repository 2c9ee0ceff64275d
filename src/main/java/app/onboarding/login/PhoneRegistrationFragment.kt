/*
 * Runs a registration form on an AuthViewModel shared with the hosting activity. The user picks a
 * country and presses send, and a result that carries a userAlias is stored before moving on to
 * the intro screen. Country choices come from the config prefixes. The initial country is the
 * prefix marked selected, or GB if none is. Picking another country opens CountriesActivity
 * filtered to those prefixes, and the choice returns through onActivityResult with request code
 * 12. The chosen country's ISO code is written to the view model's password value, while loading
 * and error state drive the progress display and the message text.
 */
package app.onboarding.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.contacts.AccountStore
import app.databinding.ChatFragmentBinding
import app.phone.BaseContactFragment
import app.repository.CountryRepository
import app.util.AuthAction
import app.viewmodel.AuthViewModel
import com.welvalia.welvalia.model.Country
import com.welvalia.welvalia.model.MMConfig
import com.welvalia.welvalia.ui.BaseActivity
import com.welvalia.welvalia.ui.CountriesActivity
import com.welvalia.welvalia.ui.RegistrationActivity
import java.util.Locale

class PhoneRegistrationFragment : BaseContactFragment() {

    // region UI

    lateinit var binding: ChatFragmentBinding

    // endregion

    // region Data

    private lateinit var viewModel: AuthViewModel

    private lateinit var prefixes: List<MMConfig.Prefix>

    private fun getSelectedPrefixCountry(): String? {
        // Returns the country of the first prefix flagged selected, or null when none is flagged.
        return prefixes.firstOrNull { it.isSelected }?.country
    }

    private fun applyCountry(country: Country?) {
        // Runs even for a null country and clears the value in that case, while the image and
        // title change only for a non-null country.
        viewModel.password.value = country?.countryISO
        country?.let {
            binding.avatarImage.setImageResource(it.resId)
            binding.titleText.setText(it.name)
        }
    }

    private fun openCountryPicker() {
        val countries = ArrayList<String>()
        for (prefix in prefixes) {
            // Lowercased with Locale.ROOT so the filter values do not shift under locales such as
            // Turkish.
            countries.add(prefix.country.lowercase(Locale.ROOT))
        }

        val intent = Intent(activity, CountriesActivity::class.java)
        intent.putStringArrayListExtra("filter", countries)
        startActivityForResult(intent, 12)
    }

    private fun displayError(error: String?) {
        binding.messageText = error
    }

    fun navigateToSignUp() {
        tracker.logEvent(AuthAction.SIGN_UP)
        (activity as RegistrationActivity?)?.showIntro()
    }

    // endregion

    // region Life Cycle

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // result of the country picker
        if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            // A missing extras bundle or key yields null, which applyCountry handles by clearing
            // only the ISO value.
            val country = data?.extras?.getSerializable("country") as Country?
            applyCountry(country)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ChatFragmentBinding.inflate(inflater, container, false)
        val activity = activity as RegistrationActivity?
        binding.sendEnabled = activity?.getResendEnabled()


        val am = activity ?: throw RuntimeException("Invalid Activity")
        // Scoped to the activity, so the view model and its state outlive this fragment's view and
        // are shared with other fragments of the same activity.
        viewModel = ViewModelProvider(am, AuthViewModel.AuthViewModelFactory(api, settings))[AuthViewModel::class.java]

        binding.chat = viewModel

        // Lets the binding observe LiveData for the view's lifetime only.
        binding.lifecycleOwner = viewLifecycleOwner

        val component = (requireActivity() as BaseActivity).configManager
        prefixes = component.config.prefixes

        val countryRepository = CountryRepository(requireActivity())
        // The callback reads prefixes, so they are loaded just above, before this request is made.
        countryRepository.requestCountries {
            val selected = getSelectedPrefixCountry() ?: "GB"
            applyCountry(countryRepository.findByIso(selected))
        }

        binding.inputLayout.setOnClickListener { openCountryPicker() }

        binding.sendButton.setOnClickListener { viewModel.register() }

        viewModel.accountResult.observe(viewLifecycleOwner) { result ->
            if (result?.userAlias != null) {
                // Only results with a userAlias are saved and lead on to sign-up, and any other
                // result is ignored here.
                AccountStore.saveAccount(context, result)
                navigateToSignUp()
            }
        }

        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading == true) {
                showLoading()
            } else {
                dismissProgress()
            }
        }

        viewModel.registerError.observe(viewLifecycleOwner) { error ->
            displayError(error?.getErrorText(context, true))
        }

        binding.attachImage.setOnClickListener { this@PhoneRegistrationFragment.activity?.onBackPressed() }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    // endregion

    companion object{
        fun newInstance(): PhoneRegistrationFragment {
            val args = Bundle()
            val fragment = PhoneRegistrationFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
