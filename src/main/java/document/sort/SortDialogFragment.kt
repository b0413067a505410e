/*
 * Shows a bottom sheet of sort options whose labels depend on an entity type passed in the
 * arguments. newInstance stores the type and the preselected index, and initViews feeds the labels
 * and that index to SortOptionAdapter. Tapping an option reports its index to the parent fragment
 * through IndexListener and then dismisses the sheet. The binding is created in onCreate, ahead of
 * super.onCreate, and both getContentView and initViews read it.
 */
package document.sort

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseBottomSheetDialogFragment
import app.binding.SortDialogBinding
import app.listener.IndexListener
import com.yamme1.R
import documents.ui.SortOptionAdapter

class SortDialogFragment : BaseBottomSheetDialogFragment() {


    /**
     * Set only in onCreate; reading it any earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SortDialogBinding

    override fun getContentView(): View {
        return binding.getRoot()
    }

    companion object {
        private const val ARG_ENTITY_TYPE = "entity_type"
        private const val ARG_SELECTED_POSITION = "selected_position"

        fun newInstance(
            entityType: String,
            selectedPosition: Int,
        ): SortDialogFragment {
            // The values go into the arguments Bundle so the fragment system can restore them when
            // it recreates the fragment.
            val args =
                Bundle().apply {
                    putString(ARG_ENTITY_TYPE, entityType)
                    putInt(ARG_SELECTED_POSITION, selectedPosition)
                }
            return SortDialogFragment().apply { arguments = args }
        }
    }

    /**
     * Rebuilt on each read. A label's list position is the index reported back: 0 is last
     * modified, 1 is expiring date and 2 is the type's name field. "others" offers only 0 and 1,
     * and a null or unknown type falls through to the vehicle-number list.
     */
    private val sortLabels: List<String>
        get() =
            when (requireArguments().getString(ARG_ENTITY_TYPE)) {
                "company" ->
                    listOf(
                        getString(R.string.last_modified),
                        getString(R.string.expiring_date),
                        getString(R.string.consigner_name),
                    )
                "driver" ->
                    listOf(
                        getString(R.string.last_modified),
                        getString(R.string.expiring_date),
                        getString(R.string.driver_name),
                    )
                "user" ->
                    listOf(
                        getString(R.string.last_modified),
                        getString(R.string.expiring_date),
                        getString(R.string.user_name),
                    )
                "others" -> {
                    listOf(
                        getString(R.string.last_modified),
                        getString(R.string.expiring_date),
                    )
                }
                else ->
                    listOf(
                        getString(R.string.last_modified),
                        getString(R.string.expiring_date),
                        getString(R.string.vehicle_number),
                    )
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated with the activity's inflater and no parent, before super.onCreate, so binding
        // exists by the time the view is requested.
        binding = SortDialogBinding.inflate(requireActivity().getLayoutInflater())
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        initViews()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun initViews() {
        binding.titleText.setText(R.string.sort_by_text)
        val adapter =
            SortOptionAdapter(
                sortLabels,
                requireArguments().getInt(ARG_SELECTED_POSITION),
            ) { selectedPosition ->
                (parentFragment as? IndexListener)?.onIndexChanged(selectedPosition)
                dismiss()
            }
        binding.sortOptionsList.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            this.adapter = adapter
        }
    }

    override fun getLayoutId(): Int = 0

    override fun isExpanded(): Boolean = false
}
