/*
 * Preview card whose getUrls hands back the URI list passed to its constructor, as the same list.
 */
package documents

import android.content.Context
import android.net.Uri
import com.ixlevio.documents.models.Document

class DocumentUrlsCard(context: Context?, private val document: Document,private val urls:List<Uri>):
    DocumentPreviewBase(context) {
    override fun getUrls(): List<Uri> {
        return urls
    }
}
