/*
 * Shows an eSIM activation code as a list row. It binds the code, resolves the country from the
 * code's ISO value and wires three click targets to the listener. It also fetches a balance string
 * from the account repository and writes it into the binding when it arrives. The factory holds
 * the two repositories and the listener and passes them to each holder it inflates, so every row
 * it creates shares them.
 */
package app.account

import android.view.LayoutInflater
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.view.ViewGroup
import app.adapter.BaseViewHolder
import app.adapter.BaseViewHolder.BaseViewHolderFactory
import app.databinding.EsimActivationBinding
import app.repository.CountryRepository
import app.repository.WelvaliaRepository
import com.welvalia.welvalia.model.EsimActivationCode

class EsimActivationCodeViewHolder(binding: EsimActivationBinding, private val accountRepository: WelvaliaRepository, private val countriesRepository: CountryRepository,
                                   private val listener: EsimActivationCodeClickListener) :
        BaseViewHolder<EsimActivationCode, EsimActivationBinding>(binding) {

    interface EsimActivationCodeClickListener {
        fun onActivateClick(activationCode: EsimActivationCode)
        fun onShareClick(activationCode: EsimActivationCode)
    }

    override fun bind(model: EsimActivationCode) {
        this.binding.activationCode = model
        val countryCode = model.countryCode
        // Without a country code the country is cleared, so a reused row shows none.
        if (countryCode != null) {
            binding.country = countriesRepository.findByIso(countryCode)
        } else {
            binding.country = null
        }
        // The row and the primary button both lead to onActivateClick, and the secondary button
        // leads to onShareClick. Each lambda captures this bind's model, so a rebound row reports
        // its new code.
        this.binding.root.setOnClickListener{v -> listener.onActivateClick(model) }
        this.binding.primaryButton.setOnClickListener {v -> listener.onActivateClick(model) }
        this.binding.secondaryButton.setOnClickListener {v -> listener.onShareClick(model) }
        // Loads the balance off the main thread and shows it once it arrives
        accountRepository.getEsimBalance(model.id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ this.loadBalance(it) }, { e -> e.printStackTrace() })
    }

    /**
     * Called on the main thread by the balance subscription in bind, and writes the fetched string
     * into the binding's text.
     */
    fun loadBalance(data: String) {
        this.binding.text = data

    }

    class EsimActivationCodeViewHolderFactory(private val accountRepository: WelvaliaRepository,
                                              private val countriesRepository: CountryRepository,
                                              private val listener: EsimActivationCodeViewHolder.EsimActivationCodeClickListener) : BaseViewHolderFactory<EsimActivationCodeViewHolder>() {

        override fun create(parent: ViewGroup): EsimActivationCodeViewHolder {
            val binding = EsimActivationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return EsimActivationCodeViewHolder(binding, accountRepository,countriesRepository, listener)
        }
    }
}
