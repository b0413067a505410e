package document.sort

import app.util.toComparableName
import com.ixlevio.common.base.ItemSorter
import com.ixlevio.documents.models.Document

/**
 * Orders documents by the criterion of [sortOrder]: dates newest first, names ascending.
 * Documents missing the compared value are treated as equal, except that a missing last-modified date sorts last.
 */
 class DocumentComparator(private val sortOrder: ItemSorter<*>): Comparator<Document>{
    override fun compare(document1: Document, document2: Document): Int = try {
        // The branch is chosen by the runtime class of sortOrder; any other sorter makes every
        // pair compare equal.
        when (sortOrder) {
            is LastModifiedSortOrder -> {
                val lastModified: Long? = document1.lastModified
                val lastModified2: Long? = document2.lastModified
                if (lastModified == null || lastModified2 == null) {
                    // A missing date sorts after every present date; two missing dates are equal.
                    (lastModified == null).compareTo(lastModified2 == null)
                } else {
                    // Operands are swapped for descending order, so 200 sorts before 100.
                    lastModified2.compareTo(lastModified)
                }
            }

            is ExpirySortOrder -> {
                val expiryDate: Long? = document1.expiryDate
                val expiryDate2: Long? = document2.expiryDate
                if (expiryDate == null || expiryDate2 == null) {
                    (expiryDate == null).compareTo(expiryDate2 == null)
                } else {
                    // The same swap puts the latest expiry first.
                    expiryDate2.compareTo(expiryDate)
                }
            }

            is NameSortOrder -> {
                val name1: String? = document1.name?.toComparableName()
                val name2: String? = document2.name?.toComparableName()
                if (name1 == null || name2 == null) {
                    (name1 == null).compareTo(name2 == null)
                } else {
                    name1.compareTo(name2)
                }
            }

            else -> {
                0
            }
        }
    } catch (e: Exception) {
        // Any exception thrown while comparing counts as equal, so the sort is not aborted.
        0
    }
}
