/*
 * Sorts documents by last-modified date, newest first and undated last, through a
 * DocumentComparator keyed on this instance.
 */
package document.sort

import com.ixlevio.common.base.ItemSorter
import com.ixlevio.documents.models.Document

 class LastModifiedSortOrder : ItemSorter<Document>() {
    override fun createComparator(): Comparator<Document> {
        return DocumentComparator(this@LastModifiedSortOrder)
    }
}
