/*
 * On back, finishes the host activity when the entry_source argument is
 * add_new_entity_from_add_document, and otherwise navigates up one step. Arguments must be
 * present, or requireArguments throws.
 */
package app.documents2

import com.ixlevio.common.base.BaseNavigationFragment
import androidx.navigation.fragment.NavHostFragment

abstract class BaseDocumentFragment : BaseNavigationFragment() {
    override fun handleBack() {
        if (requireArguments().getString("entry_source", "")
                .equals("add_new_entity_from_add_document")
        ) {
            requireActivity().finish()
        } else {
            NavHostFragment.findNavController(this).navigateUp()
        }
    }

}
