/*
 * Shows an eSIM activation code's details, its country and a balance status, and leads on to a
 * tabbed screen for the same code. The code arrives as a serializable fragment argument, is read
 * back in onCreateView and put on the binding. onViewCreated then starts an asynchronous country
 * lookup and a balance request, and the request's string result reaches the binding through
 * loadBalance. The repositories are built in onCreate from the base fragment's api, so they exist
 * before any view callback uses them.
 */
package app.account

import android.os.Bundle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welvalia.welvalia.R
import app.databinding.EsimActivationBinding2
import app.esim.EsimTabsFragment
import app.phone.BaseContactFragment
import app.repository.CountryRepository
import app.repository.WelvaliaRepository
import app.repository.OrderApi
import app.repository.RenewalRepository
import app.repository.TokenStorage
import com.welvalia.welvalia.model.Country
import com.welvalia.welvalia.model.EsimActivationCode

class EsimActivationFragment : BaseContactFragment() {
    lateinit var binding: EsimActivationBinding2

    var activationCode: EsimActivationCode? = null
        private set
    lateinit var simRepository: RenewalRepository
    lateinit var accountRepository: WelvaliaRepository
    lateinit var orderRepository: OrderApi

    companion object {
        private const val ARG_ESIM = "ARG_ESIM"

        /**
         * A null code is stored too, so a later read of the argument gives null.
         */
        fun newInstance(esim: EsimActivationCode?): EsimActivationFragment {
            val args = Bundle()
            args.putSerializable(ARG_ESIM, esim)
            val fragment = EsimActivationFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        simRepository = RenewalRepository(api)
        orderRepository = OrderApi(api)
        accountRepository = WelvaliaRepository(api, databaseService, context, TokenStorage(context))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EsimActivationBinding2.inflate(inflater, container, false)
        // The safe cast gives null when the argument is missing or holds a different type, and the
        // binding then receives null.
        activationCode = arguments?.getSerializable(ARG_ESIM) as? EsimActivationCode
        binding.activationCode = activationCode

        binding.iconImage.setOnClickListener {
            fragmentManager?.popBackStack()
        }
        binding.actionButton.setOnClickListener {
            openNextScreen()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val repository = CountryRepository(context)
        // The callback ignores the list it is handed and looks the country up in the repository by
        // ISO code instead. The binding's country is set only when the code carries a country
        // code.
        repository.requestCountries(object : CountryRepository.CountriesCallback {
            override fun onCountriesReady(countries: List<Country?>?) {
                if (activationCode?.countryCode != null) {
                    val country = repository.findByIso(activationCode?.countryCode!!)
                    binding.country = country
                }
            }
        })

        // The fragment must be created through newInstance with a non-null code, because the !!
        // throws otherwise. The balance is fetched on an io thread and delivered on the main
        // thread, and errors are only printed.
        accountRepository.getEsimBalance(activationCode!!.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ status: String? ->
                loadBalance(status)
            }) { obj: Throwable -> obj.printStackTrace() }
    }

    /**
     * The tabs screen replaces R.id.container and is added to the back stack, so Back returns to
     * this screen.
     */
    fun openNextScreen() {
        fragmentManager!!.beginTransaction()
            .addToBackStack(null)
            .replace(R.id.container, EsimTabsFragment.newInstance(activationCode))
            .commit()
    }

    fun loadBalance(status: String?) {
        binding.status = status
    }
}
