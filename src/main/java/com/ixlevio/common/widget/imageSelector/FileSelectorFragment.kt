/*
 * Runs an attachment picker screen that collects images and PDFs from the camera, the gallery or a
 * file picker and shows them in a three-column grid. XML attributes captured in onInflate are
 * applied in onCreate to a fragment-scoped AttachmentViewModel; without them, saved state is
 * restored instead. The hosting AttachmentPickerActivity posts picker and crop results into the
 * view model's LiveData streams. The observers here filter those results by request code and
 * either add them as attachments or send images through uCrop first. Public methods let the host
 * read results and drive the view model's adapter.
 */
package com.ixlevio.common.widget.imageSelector

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager

import binding.FragmentFileSelectorBinding

import attachment.picker.AttachmentSourceType
import attachment.picker.AttachmentViewModel

import com.ixlevio.R
import com.ixlevio.common.base.ActivityResultData
import com.ixlevio.common.base.AttachmentPickerActivity
import com.ixlevio.common.base.BaseFragment
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback

import util.PhotoFileCreator
import util.ToastUtils

import utils.ActionBarUtils
import attachment.Attachment2

/**
 * Expects to be declared in XML with an android:tag, and expects an AttachmentPickerActivity host:
 * cropping casts the activity directly, while opening a source does nothing for any other host.
 */
class FileSelectorFragment : BaseFragment(), UCropFragmentCallback {

    private val viewModel: AttachmentViewModel by viewModels()

    /**
     * Thrown from onCreate when the fragment has no tag.
     */
    private val missingTagMessage = "android:tag missing " + ".Fragment must contain tag." +
            " Use android:tag with uniques tag name from" +
            " string/image_frag_tags_strings where fragment is" +
            " defined in XML"

    /**
     * Set only when the fragment is inflated from XML; stays null otherwise, which makes
     * applyStyleAttributes fall back to restoreState.
     */
    private var styleAttributes: TypedArray? = null

    private lateinit var fileSelectorBinding: FragmentFileSelectorBinding
    override fun setupComponents() {
    }

    override fun setViewId(): Int {
        return R.layout.fragment_file_selector
    }

    override fun getScreenName(): String {
        return "Image_Selector_Fragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The tag becomes customTitle, which every source-opening call below passes to the
        // activity.
        val customTitle = tag ?: throw Exception(missingTagMessage)
        viewModel.customTitle = customTitle
        // onInflate runs before onCreate for XML-declared fragments, so the attributes are already
        // captured here; readAttributes sees them before applyStyleAttributes recycles them.
        viewModel.readAttributes(styleAttributes)
        applyStyleAttributes()
    }

    private fun buildCropIntent(
        uri: Uri,
        options: UCrop.Options
    ): Intent {
        // The activity class is only a placeholder: setClass below retargets the intent to
        // UCropActivity, carrying the crop options plus the input URI and a fresh output URI.
        val cropIntent = Intent(context, requireActivity().javaClass)
        options.optionBundle.apply {
            putParcelable(UCrop.EXTRA_INPUT_URI, uri)
            putParcelable(UCrop.EXTRA_OUTPUT_URI, PhotoFileCreator.createOutputUri(requireContext()))
            cropIntent.putExtras(this)
            cropIntent.setClass(requireContext(), UCropActivity::class.java)
        }
        return cropIntent
    }

    override fun loadingProgress(show: Boolean) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        fileSelectorBinding = FragmentFileSelectorBinding.inflate(
            inflater,
            container,
            false
        )
        return fileSelectorBinding.root
    }

    private fun handleCropOutput(intent: Intent) {
        // UCrop.getOutput gives null when the intent has no output URI, and then nothing is added;
        // the MIME type from the content resolver may also be null.
        val resultUri = UCrop.getOutput(intent)
        resultUri?.let { uri ->
            viewModel.addAttachment(
                uri,
                requireActivity().contentResolver.getType(uri)
            )
        }
    }

    private fun handleImageUri(uri: Uri) {
        // croppableImage is nullable, so both null and false add the image uncropped.
        if (viewModel.croppableImage == true) {
            launchCropper(uri)
        } else {
            viewModel.addAttachment(
                uri,
                requireActivity().contentResolver.getType(uri)
            )
        }
    }

    /**
     * The direct cast throws ClassCastException when the host is not an AttachmentPickerActivity;
     * the crop result comes back through uploadItems.
     */
    private fun launchCropper(uri: Uri) {
        (requireActivity() as AttachmentPickerActivity).cropLauncher.launch(
            buildCropIntent(
                uri,
                ActionBarUtils.cropOptions(requireActivity())
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        fileSelectorBinding.recyclerView.apply {
            // The grid shows the view model's concatenated adapter, which outlives this view.
            layoutManager = GridLayoutManager(context, 3)
            adapter = viewModel.concatAdapter
        }
    }

    // Each observer is attached only if the LiveData has none yet.
    private fun observeViewModel() {

        // Observers on viewLifecycleOwner are removed when the view is destroyed, so after the
        // view is recreated hasObservers is false again and they are attached anew.
        viewModel.cameraItems.let { cameraItems ->
            if (!cameraItems.hasObservers()) {
                // Only results tagged with request code 10 and carrying a data URI are handled;
                // all others are dropped silently.
                cameraItems.observe(viewLifecycleOwner) { attachmentResult ->
                    attachmentResult.takeIf { it.requestCode == 10 }?.intent?.data?.let { imageUri ->
                        handleImageUri(imageUri)
                    }
                }
            }
        }

        viewModel.galleryItems.let { galleryItems ->
            if (!galleryItems.hasObservers()) {
                // Same filtering as the camera stream, keyed on request code 9000.
                galleryItems.observe(viewLifecycleOwner) { attachmentResult ->
                    attachmentResult.takeIf { it.requestCode == 9000 }?.intent?.data?.let { uri ->
                        handleImageUri(uri)
                    }
                }
            }
        }

        viewModel.fileItems.let { fileItems ->
            if (!fileItems.hasObservers()) {
                fileItems.observe(viewLifecycleOwner) { attachmentResult ->
                    attachmentResult.takeIf { it.requestCode == 1000 }?.intent?.let { intent ->
                        val uri = intent.data ?: return@let
                        // Routing by MIME substring: "application/pdf" is added directly without
                        // cropping, "image/png" goes through handleImageUri and may be cropped,
                        // while "text/plain" or a null type is ignored.
                        val mimeType =
                            requireActivity().contentResolver.getType(uri)
                        when {
                            mimeType?.contains(
                                "pdf"
                            ) == true -> viewModel.addAttachment(uri, mimeType)
                            mimeType?.contains(
                                "image"
                            ) == true -> handleImageUri(uri)
                        }
                    }
                }
            }
        }

        viewModel.uploadItems.let { uploadItems ->
            if (!uploadItems.hasObservers()) {
                // Crop results carry no request code, so every emitted intent is treated as uCrop
                // output.
                uploadItems.observe(viewLifecycleOwner) {
                    it.intent?.let { intent ->
                        handleCropOutput(intent)
                    }
                }
            }
        }

        viewModel.intLiveData.let { sourceLiveData ->
            if (!sourceLiveData.hasObservers()) {
                // Observed with the fragment itself rather than the view lifecycle, so this
                // observer survives view recreation and the guard keeps it from being attached
                // twice.
                sourceLiveData.observe(this@FileSelectorFragment) { openingSource ->
                    if (viewModel.hasChanged() == false) {
                        // The error string is formatted with maxFileCount as its argument.
                        ToastUtils.showToast(String.format(
                                getString(R.string.image_selection_limit_error),
                                viewModel.maxFileCount
                            ))
                    } else {
                        // openingSource is matched against enum ordinals; a value matching none of
                        // the four cases does nothing. If customTitle is null or the host is
                        // another activity type, nothing opens either.
                        when (openingSource) {
                            AttachmentSourceType.CAMERAONLY.ordinal -> {
                                viewModel.customTitle?.let { customTitle ->
                                    (requireActivity() as? AttachmentPickerActivity)?.openCameraWithPermission(
                                        parentFragmentManager,
                                        customTitle
                                    )
                                }
                            }
                            // The gallery call also receives the multi-selection flag, treating
                            // null as false.
                            AttachmentSourceType.GALERYONLY.ordinal -> {
                                viewModel.customTitle?.let { customTitle ->
                                    (requireActivity() as? AttachmentPickerActivity)?.openGalleryWithPermission(
                                        parentFragmentManager,
                                        viewModel.multiSelection ?: false,
                                        customTitle
                                    )
                                }
                            }
                            // CAMERAGALLERY and CAMERAFILE both open the same picker dialog and
                            // pass the raw source value, so the activity can tell them apart.
                            AttachmentSourceType.CAMERAGALLERY.ordinal -> {
                                viewModel.customTitle?.let { customTitle ->
                                    (requireActivity() as? AttachmentPickerActivity)?.showImagePickerDialog(
                                        parentFragmentManager,
                                        customTitle,
                                        openingSource
                                    )
                                }
                            }
                            AttachmentSourceType.CAMERAFILE.ordinal -> {
                                viewModel.customTitle?.let { customTitle ->
                                    (requireActivity() as? AttachmentPickerActivity)?.showImagePickerDialog(
                                        parentFragmentManager,
                                        customTitle,
                                        openingSource
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCropFinish(result: UCropFragment.UCropResult?) {
        // Only RESULT_OK and UCrop.RESULT_ERROR are handled; a null result or any other code, such
        // as a cancel, is ignored.
        when (result?.mResultCode) {
            Activity.RESULT_OK -> handleCropOutput(result.mResultData)
            UCrop.RESULT_ERROR -> ToastUtils.showToast(UCrop.getError(result.mResultData).toString())
        }
    }

    /**
     * Lint is suppressed because the array is recycled later in applyStyleAttributes rather than
     * in this method.
     */
    @SuppressLint("Recycle")
    override fun onInflate(
        context: Context,
        attrs: AttributeSet,
        savedInstanceState: Bundle?,
    ) {
        super.onInflate(
            context,
            attrs,
            savedInstanceState,
        )
        // Captured here and consumed in onCreate.
        styleAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.FileSelectorAttr)
    }

    // Indexes are positions in R.styleable.FileSelectorAttr.
    private fun applyStyleAttributes() {
        // Each attribute is copied only when present, so view-model defaults survive. Indexes 0 to
        // 5 map as follows: 0 is the title resource, 1 is croppable, 2 is multi-selection, 4 is
        // the max count and 5 is the open source; index 3 is not read here.
        styleAttributes?.apply {
            hasValue(0).also {
                if (it) viewModel.viewTitle =
                    this@FileSelectorFragment.getString(
                        getResourceId(
                            0,
                            0,
                        ),
                    )
            }
            hasValue(4).also {
                if (it) viewModel.maxFileCount =
                    getInt(
                        4,
                        0,
                    )
            }
            hasValue(5).also {
                if (it) viewModel.openSource =
                    getInt(
                        5,
                        0,
                    )
            }
            hasValue(2).also {
                if (it) viewModel.multiSelection =
                    getBoolean(
                        2,
                        false,
                    )
            }
            hasValue(1).also {
                if (it) viewModel.croppableImage =
                    getBoolean(
                        1,
                        false,
                    )
            }
            // recycle releases the array, so it must come after every read above; the reference
            // itself stays non-null.
            recycle()
        } ?: kotlin.run {
            // Reached only when no XML attributes were captured, pairing with saveAttachments in
            // onSaveInstanceState.
            viewModel.restoreState()
        }
    }

    /**
     * Returns the camera stream, the one the observers filter for request code 10.
     */
    fun getFilesLiveData(): MutableLiveData<ActivityResultData> {
        return viewModel.cameraItems
    }

    /**
     * Returns the file stream, filtered for request code 1000.
     */
    fun getSelectedLiveData(): MutableLiveData<ActivityResultData> {
        return viewModel.fileItems
    }

    /**
     * Returns the gallery stream, filtered for request code 9000.
     */
    fun getLoadingLiveData(): MutableLiveData<ActivityResultData> {
        return viewModel.galleryItems
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Attachments are saved to the view model so restoreState can recover them when the
        // fragment is recreated without XML attributes.
        viewModel.saveAttachments()
    }

    fun isSelectionEnabled(): Boolean {
        return viewModel.adapter.isSelectionEnabled()
    }

    fun clearAttachments() {
        viewModel.adapter.clearAttachments()
    }

    fun removeAttachmentAt(position: Int) {
        viewModel.adapter.removeAttachmentAt(position)
    }

    fun setAttachmentAddedListener(attachmentAddedListener: (Attachment2) -> Unit) {
        viewModel.adapter.setAttachmentAddedListener(attachmentAddedListener)
    }

    fun setAttachmentRemovedListener(attachmentRemovedListener: (Attachment2) -> Unit) {
        viewModel.adapter.setAttachmentRemovedListener(attachmentRemovedListener)
    }

    fun setAttachments(list: List<Attachment2>) {
        viewModel.adapter.setAttachments(list)
    }

    fun setSelectionLimit(limit: Int) {
        // The limit goes through the view model rather than straight to the adapter.
        viewModel.setAdapterLimit(limit)
    }

    fun setMultiSelect(enable: Boolean) {
        viewModel.adapter.setMultiSelect(enable)
    }

    /**
     * Read from the view model's list rather than from the adapter.
     */
    fun getAttachments(): List<Attachment2> {
        return viewModel.attachments
    }

    fun getSelectionLiveData(): MutableLiveData<ActivityResultData> {
        // Returns the crop-result stream consumed by handleCropOutput.
        return viewModel.uploadItems
    }

    fun setFileListEmptyListener(fileListEmptyListener: ((Boolean) -> Unit)) {
        viewModel.adapter.setFileListEmptyListener(fileListEmptyListener)
    }

    fun setCropListener(listener: ((Uri, Attachment2, Int) -> Unit)?) {
        // Passing null removes the crop listener.
        viewModel.adapter.setCropListener(listener)
    }

    companion object
}
