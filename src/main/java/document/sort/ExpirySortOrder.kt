/*
 * Sorts documents by expiry date, latest first and undated last, by handing itself to
 * DocumentComparator.
 */
package document.sort

import com.ixlevio.common.base.ItemSorter
import com.ixlevio.documents.models.Document

class ExpirySortOrder : ItemSorter<Document>() {
    override fun createComparator() : Comparator<Document> {
        return DocumentComparator(this@ExpirySortOrder);
    }
}
