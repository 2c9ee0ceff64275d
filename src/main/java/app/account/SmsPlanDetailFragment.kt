/*
 * Fragment that shows the details of one SMS plan. newInstance stores the plan as a serializable
 * argument, and onCreateView reads it back, binds it and wires the icon to pop the back stack.
 * onViewCreated then asks a country repository for its countries. Once they are ready, it binds
 * the country that matches the plan's code.
 */
package app.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.SmsPlanBinding2
import app.phone.BaseContactFragment
import app.repository.CountryRepository
import app.repository.RenewalRepository
import com.welvalia.welvalia.model.Country
import com.welvalia.welvalia.model.SmsPlan

class SmsPlanDetailFragment: BaseContactFragment() {
    lateinit var binding: SmsPlanBinding2
    /**
     * Readable from outside but set only inside the fragment. It is null when the argument is
     * missing or is not a SmsPlan.
     */
    var mSms: SmsPlan? = null
        private set

    lateinit var presenter: RenewalRepository


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in onCreate from the base class's api, so it exists before any view is created.
        presenter = RenewalRepository(api)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = SmsPlanBinding2.inflate(inflater, container, false)

        val arg = arguments?.getSerializable(ARG_SMS)
        // A missing bundle and a value of another type both give null instead of a cast failure,
        // and the binding then receives a null plan.
        mSms = if (arg is SmsPlan) arg else null

        binding.smsPlan = mSms

        binding.mIcon.setOnClickListener{ p0 -> fragmentManager?.popBackStack() }

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val countryRepository = CountryRepository(context)

        countryRepository.requestCountries(object: CountryRepository.CountriesCallback {
            override fun onCountriesReady(countries: List<Country>) {

                // Without a country code, country is never set.
                if (mSms?.countryCode != null) {
                    // The lookup goes through the repository whose request just finished, not
                    // through the countries list passed to this callback.
                    val country = countryRepository.findByIso(mSms?.countryCode!!)
                    binding.country = country
                }
            }

        })
    }

    companion object {

        private const val ARG_SMS = "ARG_SMS"
        fun newInstance(sms: SmsPlan): SmsPlanDetailFragment {
            val fragment = SmsPlanDetailFragment()
            val args = Bundle()
            args.putSerializable(ARG_SMS, sms)
            fragment.arguments = args
            return fragment
        }
    }

}
