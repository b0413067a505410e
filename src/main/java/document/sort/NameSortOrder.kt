/*
 * Sorts documents by name as converted by toComparableName, ascending and unnamed last, through
 * DocumentComparator.
 */
package document.sort

import com.ixlevio.common.base.ItemSorter
import com.ixlevio.documents.models.Document

class NameSortOrder : ItemSorter<Document>() {
    override fun createComparator() : Comparator<Document> {
        return DocumentComparator(this@NameSortOrder);
    }

}
