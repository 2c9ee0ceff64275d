package app.call3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.repository.CountryRepository
import app.resources.IdRes
import app.resources.LayoutRes
import app.util.PhoneUtils

/**
 * Rows of a contact's phone numbers, each with the flag of its country once the countries are
 * known. A tap on a row selects its number; the call icon, shown only when showCall is true,
 * reports it through onPhoneClick.
 */
class PhoneAdapter(private val showCall: Boolean) : RecyclerView.Adapter<PhoneAdapter.PhoneViewHolder>() {

    interface Listener {
        fun onPhoneClick(phone: String)

        fun selectPhone(phone: String)
    }

    private var listener: Listener? = null
    private var phones: List<String> = emptyList()
    private var countryRepository: CountryRepository? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setPhones(phones: List<String?>?) {
        this.phones = phones?.filterNotNull() ?: emptyList()
        notifyDataSetChanged()
    }

    /**
     * Flags are drawn only from here on, so the repository should be set once it has loaded.
     */
    fun setCountryRepository(countryRepository: CountryRepository?) {
        this.countryRepository = countryRepository
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhoneViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutRes.item_phone, parent, false)
        return PhoneViewHolder(view)
    }

    override fun onBindViewHolder(holder: PhoneViewHolder, position: Int) {
        val phone = phones[position]
        holder.number.text = phone

        val repository = countryRepository
        val country = if (repository != null) {
            repository.findByIso(PhoneUtils.findCountryForNumber(repository, phone))
        } else {
            null
        }
        if (country != null && country.resId != 0) {
            holder.flag.setImageResource(country.resId)
            holder.flag.visibility = View.VISIBLE
        } else {
            holder.flag.visibility = View.INVISIBLE
        }

        holder.call.visibility = if (showCall) View.VISIBLE else View.GONE
        // Set on every bind, so a recycled row reports the number it shows now.
        holder.itemView.setOnClickListener { listener?.selectPhone(phone) }
        holder.call.setOnClickListener { listener?.onPhoneClick(phone) }
    }

    override fun getItemCount(): Int = phones.size

    class PhoneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val flag: ImageView = itemView.findViewById<ImageView>(IdRes.phone_flag)!!
        val number: TextView = itemView.findViewById<TextView>(IdRes.phone_number)!!
        val call: ImageView = itemView.findViewById<ImageView>(IdRes.phone_call)!!
    }
}
