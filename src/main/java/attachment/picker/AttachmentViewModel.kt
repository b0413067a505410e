/*
 * Keeps an attachment picker's settings and chosen attachments in a SavedStateHandle so they
 * outlive the view model. readAttributes copies styled XML attributes into saved state, and
 * restoreState then copies those keys into the public vars. The adapter and selection helper are
 * built lazily, so whatever maxFileCount, viewTitle and onAttachmentAdded hold at first access is
 * what they keep. saveAttachments writes the list back under the same key the adapter loads from.
 * concatAdapter joins both for one RecyclerView.
 */
package attachment.picker

import android.content.res.TypedArray
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.ConcatAdapter
import com.ixlevio.common.base.ActivityResultData
import attachment.Attachment2
import androidx.lifecycle.MutableLiveData
import extensions.ViewExtensions.getString

class AttachmentViewModel(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Receives openSource whenever the selection helper's callback fires.
     */
    val intLiveData: MutableLiveData<Int> by lazy { MutableLiveData() }
    val cameraItems: MutableLiveData<ActivityResultData> by lazy { MutableLiveData() }
    val galleryItems: MutableLiveData<ActivityResultData> by lazy { MutableLiveData() }
    val fileItems: MutableLiveData<ActivityResultData> by lazy { MutableLiveData() }
    val uploadItems: MutableLiveData<ActivityResultData> by lazy { MutableLiveData() }
    /**
     * viewTitle is read once, here, but the callback reads openSource each time it runs, so a
     * later restoreState still affects what is posted.
     */
    private val selectionHelper: AttachmentSelectionHelper by lazy {
        AttachmentSelectionHelper(viewTitle) {
            intLiveData.postValue(openSource)
        }
    }
    /**
     * maxFileCount is captured at first access; after that only setAdapterLimit changes the
     * adapter's limit.
     */
    val adapter: AttachmentAdapter by lazy {
        AttachmentAdapter(loadAttachments(), onAttachmentAdded, maxFileCount, setflagChecked = {
            selectionHelper.setFlagChecked(it)
        })
    }
    /**
     * The selection helper's rows come before the attachment rows.
     */
    val concatAdapter: ConcatAdapter by lazy {
        ConcatAdapter(selectionHelper, adapter)
    }
    private var onAttachmentAdded: ((Uri, Attachment2, Int) -> Unit)? = null
    var maxFileCount: Int? = 0
    var viewTitle: String? = ""
    var openSource: Int? = 0
    var multiSelection: Boolean? = false
    var croppableImage: Boolean? = false
    var customTitle: String? = null
    val attachments
        get() = adapter.getAttachments()

    /**
     * A missing key gives an empty list, so a first launch starts with no attachments.
     */
    private fun loadAttachments(): ArrayList<Attachment2> {
        val data = savedStateHandle.get<ArrayList<Attachment2>>("attachments")
        return data ?: arrayListOf()
    }

    fun setAdapterLimit(limit: Int) {
        adapter.setLimit(limit)
        // Rebinds every row so the visible items reflect the new limit.
        adapter.notifyDataSetChanged()
    }

    /**
     * Absent keys read as null and overwrite the defaults; with no max_file_count saved,
     * maxFileCount becomes null rather than 0.
     */
    fun restoreState() {
        viewTitle = savedStateHandle.get<String>("view_title")
        maxFileCount = savedStateHandle.get<Int>("max_file_count")
        openSource = savedStateHandle.get<Int>("open_source")
        multiSelection = savedStateHandle.get<Boolean>("multi_selection")
        croppableImage = savedStateHandle.get<Boolean>("croppable_image")
    }

    // True unless the attachment count has reached the configured maximum.
    fun hasChanged(): Boolean {
        // Example: 3 items with max 3 gives false, 2 with max 3 gives true, and 4 with max 3 also
        // gives true, since only equality counts.
        return adapter.getItems()
            .size != maxFileCount || maxFileCount == null
    }

    /**
     * Uses the key that loadAttachments reads, so the list comes back when the adapter is created
     * again.
     */
    fun saveAttachments() = savedStateHandle.set(
        "attachments",
        adapter.getItems()
    )

    /**
     * A null array changes nothing; only attributes that are present are written, so absent ones
     * keep any earlier saved value. Index 3 is not read.
     */
    fun readAttributes(typedArray: TypedArray?) {
        typedArray?.let { typeArray ->
            if (typedArray.hasValue(0))
                // The title is stored as a resolved string, not a resource id; getResourceId falls
                // back to 0 when the attribute holds no resource.
                savedStateHandle.set(
                    "view_title", getString(
                        this, typeArray.getResourceId(
                            0, 0
                        )
                    )
                )
            if (typedArray.hasValue(4))
                savedStateHandle.set(
                    "max_file_count",
                    typeArray.getInt(4, 0)
                )
            if (typedArray.hasValue(5))
                savedStateHandle.set(
                    "open_source",
                    typeArray.getInt(5, 0)
                )
            if (typedArray.hasValue(2))
                savedStateHandle.set(
                    "multi_selection",
                    typeArray.getBoolean(2, false)
                )
            if (typedArray.hasValue(1))
                savedStateHandle.set(
                    "croppable_image",
                    typeArray.getBoolean(1, false)
                )
        }
    }

    /**
     * Stores the URI as a string together with the optional path.
     */
    fun addAttachment(uri: Uri, path: String?) {
        adapter.addAttachment(
            Attachment2(
                uri.toString(), path
            )
        )
    }
}
