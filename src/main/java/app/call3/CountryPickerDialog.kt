/*
 * Shows a full-screen list of the user's source numbers and makes the tapped one the selected
 * number in `ContactsManager`. The rows come from the `numbers` LiveData of `ContactsManager`, and
 * a `CountryRepository` supplies the country data each row factory uses. `onViewCreated` has to
 * create the repository before the adapter and the adapter before either data source can call
 * back. Choosing a row updates the shared selection and closes the dialog, which is how
 * `CallOptionsDialog` learns the new caller number.
 */
package app.call3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.contacts.ContactsManager
import app.databinding.ListItemBinding
import app.dialog.BaseDialogFragment
import app.repository.CountryRepository
import app.repository.WelvaliaRepository
import app.repository.OrderApi
import app.repository.ProductRepository
import app.repository.TokenStorage
import app.resources.DrawableRes
import app.adapter.BaseViewHolder.BaseViewHolderFactory
import app.adapter.ItemAdapter
import app.ui.virtualnumbers.CountryItem.CountryItemFactory
import app.viewmodel.NumbersViewModel
import com.welvalia.welvalia.MMAplication
import com.welvalia.welvalia.model.Country

class CountryPickerDialog : BaseDialogFragment() {

    private lateinit var viewModel: NumbersViewModel
    private lateinit var binding: ListItemBinding
    private lateinit var countriesRepository: CountryRepository
    private lateinit var adapter: ItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog and its window exist by this callback, so the `!!` assertions hold for a
        // dialog that is shown normally; the layout is stretched to fill the screen.
        val window = dialog!!.window
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflater = LayoutInflater.from(requireContext())
        binding = ListItemBinding.inflate(inflater, null, false)

        if (activity != null) {
            // The view model comes from the activity's `ViewModelProvider`, so this factory is
            // used only if no `NumbersViewModel` exists yet for that activity.
            val factory = NumbersViewModel.Factory(
                WelvaliaRepository(
                    (requireActivity().application as MMAplication).welvaliaApi,
                    (requireActivity().application as MMAplication).database,
                    context,
                    TokenStorage(context)
                ),
                OrderApi(
                    (requireActivity().application as MMAplication).welvaliaApi
                ),
                ProductRepository(
                    (requireActivity().application as MMAplication).welvaliaApi,
                    context
                )
            )

            viewModel = (ViewModelProvider(requireActivity(), factory))[NumbersViewModel::class.java]
            binding.lifecycleOwner = this
        } else {
            // This is reached only when the fragment is not attached, and it stops the view from
            // being built without a view model.
            throw RuntimeException("Invalid Activity")
        }

        binding.icon.setOnClickListener { view: View -> onCloseClick(view) }

        return binding.root
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * `changeNumber` updates the selection that `CallOptionsDialog` reads for its source number,
     * and the picker then closes.
     */
    fun selectSourceNumber(number: String) {
        ContactsManager.instance.changeNumber(number)
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The repository must exist before `setupRecyclerView`, because the row factory is built
        // with it.
        countriesRepository = CountryRepository(context)
        setupRecyclerView()
        countriesRepository.requestCountries(object : CountryRepository.CountriesCallback {
            // The country list is not handed to the adapter; the rows are only redrawn so that the
            // factory can use the repository's now-loaded data.
            override fun onCountriesReady(countries: List<Country>) {
                adapter.notifyDataSetChanged()
            }
        })
        // Each emitted list replaces the adapter's items. This observer is tied to the view
        // lifecycle, so it stops when the dialog's view is destroyed.
        ContactsManager.instance.numbers.observe(viewLifecycleOwner, Observer<List<String>>({ list ->
            adapter.setItems(
                list
            )
        }))
        // This runs after the observer is attached, so the loaded numbers reach the list through
        // the LiveData.
        ContactsManager.instance.loadNumbers()
    }

    fun setupRecyclerView() {
        // One factory builds every row, and a tapped row passes its number to
        // `selectSourceNumber`.
        adapter = ItemAdapter(arrayOf<BaseViewHolderFactory<*>>(
            CountryItemFactory(countriesRepository) { number ->
                this.selectSourceNumber(
                    number
                )
            }
        ))

        val recyclerView = binding.list
        val layoutManager = LinearLayoutManager(requireContext())
        recyclerView.layoutManager = layoutManager
        val drawable =
            ContextCompat.getDrawable(recyclerView.context, DrawableRes.divider)
        // The divider follows the layout manager's orientation, which is vertical by default for
        // `LinearLayoutManager`.
        val itemDecoration = DividerItemDecoration(
            recyclerView.context,
            layoutManager.orientation
        )
        itemDecoration.setDrawable(drawable!!)
        recyclerView.addItemDecoration(itemDecoration)
        recyclerView.adapter = adapter
    }

    companion object {
        @JvmStatic
        fun newInstance(): CountryPickerDialog {
            return CountryPickerDialog()
        }
    }
}
