/*
 * Binds an SMS plan to a card row, resolves the plan's country through the country repository, and
 * reports row taps to the listener as the selected plan. The factory holds the repository and the
 * listener and passes both to each holder it inflates. All rows from one factory therefore share
 * one lookup source and one listener.
 */
package app.account

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.BaseViewHolder
import app.adapter.BaseViewHolder.BaseViewHolderFactory
import app.databinding.SmsPlanCardBinding
import app.repository.CountryRepository
import com.welvalia.welvalia.model.SmsPlan

class SmsPlanViewHolder(binding: SmsPlanCardBinding,
                        private val countriesRepository: CountryRepository,
                        private val listener: SmsPlanClickListener) :
        BaseViewHolder<SmsPlan, SmsPlanCardBinding>(binding) {

    override fun bind(model: SmsPlan) {
        this.binding.plan = model
        val countryCode = model.getCountryCode()
        // The country lookup runs only when the plan has a code. With no code, binding.country is
        // cleared here.
        if (countryCode != null) {
            binding.country = countriesRepository.findByIso(countryCode)
        } else {
            binding.country = null
        }
        // The lambda captures this bind's model, so after a recycled row is rebound, a tap reports
        // the new plan and not the old one.
        this.binding.root.setOnClickListener { v -> listener.onPlanSelected(model) }
    }

    class SmsPlanViewHolderFactory(private val countriesRepository: CountryRepository,
                                   private val listener: SmsPlanViewHolder.SmsPlanClickListener) : BaseViewHolderFactory<SmsPlanViewHolder>() {

        override fun create(parent: ViewGroup): SmsPlanViewHolder {
            val binding = SmsPlanCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SmsPlanViewHolder(binding, countriesRepository, listener)
        }
    }

    interface SmsPlanClickListener {
        fun onPlanSelected(plan: SmsPlan)
    }
}
