package com.ixlevio.common.newWidgets.uploadAttachments

import android.content.res.TypedArray
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import attachment.Attachment2
import com.ixlevio.common.base.ActivityResultData

/**
 * The state of one upload box: its settings (from the layout's FileSelectorAttr), the files added
 * so far, and the picker results the host activity posts for it.
 */
class UploadAttachmentViewModel : ViewModel() {
    private val adapter = AttachmentListAdapter()
    private val imageResult = MutableLiveData<ActivityResultData>()
    private val uriResult = MutableLiveData<ActivityResultData>()
    private val pickResult = MutableLiveData<ActivityResultData>()
    private val cropResult = MutableLiveData<ActivityResultData>()
    private val source = MutableLiveData<Int>()
    private val permission = MutableLiveData(true)

    private var initialized = false
    private var fragmentTag: String? = null
    var title: String? = null
        private set
    private var sourceOption = OpeningSource.CAMERA_GALLERY.ordinal
    private var maxLimit = DEFAULT_MAX
    private var required = false
    private var multiple = false
    private var editable = true

    fun attachmentAdapter() = adapter

    fun attachments(): List<Attachment2> = adapter.getItems()

    fun imageResultLiveData() = imageResult
    fun uriResultLiveData() = uriResult
    fun pickResultLiveData() = pickResult
    fun cropResultLiveData() = cropResult
    fun sourceLiveData() = source

    /** Whether files may be added (the box is editable). */
    fun permissionLiveData(): LiveData<Boolean> = permission

    /** Settings not given in the layout keep their defaults; they are set once per box. */
    fun initialize(typedArray: TypedArray?) {
        if (!initialized) applyDefaults()
        initialized = true
    }

    fun applyDefaults() {
        sourceOption = OpeningSource.CAMERA_GALLERY.ordinal
        maxLimit = DEFAULT_MAX
        required = false
        multiple = false
        setEditable(true)
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun setSourceOption(option: Int) {
        sourceOption = option
    }

    fun setMaxLimit(limit: Int) {
        maxLimit = limit
    }

    fun setRequired(required: Boolean) {
        this.required = required
    }

    fun setMultiple(multiple: Boolean) {
        this.multiple = multiple
    }

    fun setEditable(editable: Boolean) {
        this.editable = editable
        permission.value = editable
    }

    fun setFragmentTag(tag: String) {
        fragmentTag = tag
    }

    fun fragmentTag() = fragmentTag

    fun selectedSource() = sourceOption

    fun isMultiple(): Boolean? = multiple

    /** Images are cropped before they are added only when the box picks from the camera. */
    fun isCropEnabled(): Boolean? = sourceOption == OpeningSource.CAMERA_ONLY.ordinal

    fun isLimitReached() = attachments().size >= maxLimit

    fun maxCount() = maxLimit

    fun isOptionalVisible() = !required

    fun addAttachment(uri: Uri, type: String?, name: String?) {
        adapter.addItem(Attachment2(uri.toString(), type, name))
    }

    /** The files live in the view model, which outlives the fragment's saved state. */
    fun saveState() = Unit

    companion object {
        private const val DEFAULT_MAX = 5
    }
}
