/*
 * Top-up screen. On view creation it builds the repositories and a TopUpViewModel from the
 * application's API and database, then asks the model to load rates for the account's country. The
 * model's LiveData drive the screen: rate credits become item views, the submitting flag toggles a
 * progress indicator, an order event opens payment, and a close event shows the email support
 * dialog. viewModel and binding are lateinit, so the helper methods may only run after
 * onViewCreated has set them.
 */
package app.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.contacts.AccountStore
import app.databinding.CountryBaseBinding
import app.databinding.ProfileScreenBinding
import app.dialog.EmailSupportDialog
import app.phone.BaseContactFragment
import app.repository.WelvaliaRepository
import app.repository.OrderApi
import app.repository.ProductRepository
import app.repository.TokenStorage
import app.resources.IdRes
import app.resources.LayoutRes
import app.viewmodel.TopUpViewModel
import com.welvalia.welvalia.MMAplication
import com.welvalia.welvalia.model.OrderResponse
import com.welvalia.welvalia.ui.fragments.pay.PayFragment

class TopUpFragment : BaseContactFragment(LayoutRes.fragmentTopUp) {
    private lateinit var viewModel: TopUpViewModel
    private lateinit var binding: CountryBaseBinding

    private fun onBackClick(view: View) {
        fragmentManager?.popBackStack()
    }

    /**
     * Each item view gets the shared view model and the fragment's view lifecycle owner. This lets
     * its bindings follow the model's LiveData and stop observing when the view goes away.
     */
    fun createItemView(topUpItem: OrderItem): ProfileScreenBinding {
        val itemBinding = ProfileScreenBinding.inflate(LayoutInflater.from(requireContext()))
        itemBinding.profileViewModel = viewModel
        itemBinding.profile = topUpItem
        itemBinding.lifecycleOwner = viewLifecycleOwner
        return itemBinding
    }

    fun navigateToPayment(orderResponse: OrderResponse) {
        // Holds at most one item: the currently selected rate, if any. With no selection, the
        // payment screen receives an empty list.
        val items = arrayListOf<OrderItem>()

        viewModel.selectedRate.value?.let { rateCredit ->
            items.add(
                OrderItem(2).apply {
                    this.code = rateCredit.code
                    this.price = rateCredit.price
                }
            )
        }
        // Replaces the container's content with PayFragment and adds the transaction to the back
        // stack, so Back returns here. Without a fragment manager, nothing happens.
        fragmentManager?.beginTransaction()
            ?.addToBackStack(null)
            ?.replace(IdRes.fragmentContainer, PayFragment.newInstance(
                items,
                orderResponse,
                null,
                true
                ), PayFragment::class.java.simpleName)
            ?.commit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = CountryBaseBinding.bind(view)
        activity?.let { fragmentActivity ->
            val welvaliaService = (fragmentActivity.application as MMAplication).welvaliaApi
            val database = (fragmentActivity.application as MMAplication).database
            val tokenStorage = TokenStorage(context)
            val welvaliaRepository = WelvaliaRepository(welvaliaService, database, context, tokenStorage)
            val orderApi = OrderApi((fragmentActivity.application as MMAplication).welvaliaApi)
            val productRepository = ProductRepository((fragmentActivity.application as MMAplication).welvaliaApi, context)
            val factory = TopUpViewModel.TopUpViewModelFactory(
                    welvaliaRepository,
                    orderApi,
                    productRepository
            )
            // With the activity as the store, fragments of that activity share one TopUpViewModel.
            // The factory is only used when none exists yet.
            viewModel = ViewModelProvider(fragmentActivity, factory).get(TopUpViewModel::class.java)
        } ?: throw RuntimeException("Invalid Activity")

        val account = AccountStore.loadAccount(requireContext())
        // Both settings and the returned country are asserted non-null. If either is missing, this
        // throws before any observer is registered.
        val accountCountry = settings!!.getAccountCountry(account)
        viewModel.loadRates(accountCountry!!)

        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        binding.flagImage.setOnClickListener { view ->
            onBackClick(view)
        }

        viewModel.orderEvents.observe(viewLifecycleOwner, object : Observer<OrderResponse?> {
            override fun onChanged(orderResponse: OrderResponse?) {
                if (orderResponse != null) {
                    navigateToPayment(orderResponse)
                }
            }
        })

        viewModel.submitting.observe(viewLifecycleOwner, object : Observer<Boolean?> {
            override fun onChanged(isLoading: Boolean?) {
                // Only true shows loading; false and null both dismiss it.
                if (isLoading == true) {
                    showLoading()
                } else {
                    dismissProgress()
                }
            }
        })

        viewModel.rateCredits.observe(viewLifecycleOwner, object : Observer<List<OrderItem>?> {
            override fun onChanged(credits: List<OrderItem>?) {
                // Clearing first rebuilds the list from scratch on each emission, so a null list
                // leaves the container empty.
                binding.rightContainer.removeAllViews()
                credits?.forEach { profileModel ->
                    val menuItem = createItemView(profileModel)
                    binding.rightContainer.addView(menuItem.root)
                }
            }
        })

        viewModel.closeEvents.observe(viewLifecycleOwner, object : Observer<Boolean?> {
            override fun onChanged(needClose: Boolean?) {
                EmailSupportDialog.newInstance().show(
                    fragmentManager!!,
                    EmailSupportDialog::class.java.simpleName
                )
            }
        })
    }
}
