/*
 * Fills one list cell for a collection of eSIM bundles: the first bundle fills the header, and
 * each bundle gets its own inflated cell in a grid. Tapping a cell records that bundle as the
 * selection on every cell and on the holder's own binding. The buy button then passes that
 * selection to the listener given at construction. The nested factory inflates the detail layout
 * and hands the same dependencies to each new holder.
 */
package app.esim

import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.EsimBundleBinding2
import app.databinding.EsimBundleDetailBinding
import app.adapter.BaseViewHolder
import app.repository.CountryRepository
import app.util.EuiccChecker
import com.welvalia.welvalia.model.EsimBundleV2
import com.welvalia.welvalia.model.EsimBundleV2Collection

class EsimBundleCollectionViewHolder(
    b: EsimBundleDetailBinding, private val countriesRepository: CountryRepository,
    private val esimUtil: EuiccChecker,
    private val buyListener: (EsimBundleV2) -> Unit
) : BaseViewHolder<EsimBundleV2Collection, EsimBundleDetailBinding>(b) {

    private val itemBindings = ArrayList<EsimBundleBinding2>()

    override fun bind(collection: EsimBundleV2Collection) {
        if (collection.collection.isNotEmpty()) {
            // The header always shows the first bundle, even when several are listed.
            val bundle = collection.collection.first()
            binding().bundle = bundle
            binding().info = esimUtil
            // Binding again must start from nothing, or cells and a selection from the previous
            // collection would stay in the grid; an empty collection skips this and touches
            // nothing.
            itemBindings.clear()
            binding().grid.removeAllViews()
            binding().selectedBundle = null

            collection.collection.forEachIndexed { index, esimBundle ->
                val inflated = EsimBundleBinding2.inflate(LayoutInflater.from(binding().root.context), binding().grid, true)
                inflated.bundle = esimBundle
                inflated.root.setOnClickListener {
                    // Every cell gets the same selected bundle, so each cell can compare it with
                    // its own bundle.
                    itemBindings.forEach { itemBinding ->
                        itemBinding.selectedBundle = esimBundle
                        binding().selectedBundle = esimBundle
                    }
                }

                itemBindings.add(inflated)

                // A single bundle is preselected
                if (collection.collection.size == 1 && index == 0) {
                    inflated.selectedBundle = esimBundle
                    binding().selectedBundle = esimBundle
                }
            }

            binding().button.setOnClickListener {
                val bundle = binding().selectedBundle
                // Without a selection the click is ignored.
                bundle?.let(buyListener)
            }
        }
    }

    class EsimBundleCollectionViewHolderFactory(
        private val countriesRepository: CountryRepository,
        private val esimUtil: EuiccChecker,
        private val buyListener: (EsimBundleV2) -> Unit
    )
        : BaseViewHolder.BaseViewHolderFactory<EsimBundleCollectionViewHolder>() {
        override fun create(parent: ViewGroup): EsimBundleCollectionViewHolder {
            val binding = EsimBundleDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return EsimBundleCollectionViewHolder(binding, countriesRepository, esimUtil, buyListener)
        }
    }


}
