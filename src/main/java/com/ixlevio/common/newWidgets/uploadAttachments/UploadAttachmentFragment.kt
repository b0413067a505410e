/*
 * Configures an attachment picker from XML attributes, then shows the chosen attachments in a
 * list. onInflate captures the styled attributes, and onCreate requires a tag and passes those
 * attributes to the view model. onViewCreated registers the observers and builds the views.
 * Tapping the add area writes a source into the view model's source LiveData, and that observer
 * asks the host UploadAttachmentActivity to open the camera, the gallery or a chooser. Results
 * come back through the view model's result LiveData. Images go through handleImageUri, which may
 * crop them first, and every accepted file ends in viewModel.addAttachment.
 */
package com.ixlevio.common.newWidgets.uploadAttachments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.UploadAttachmentBinding
import com.ixlevio.R
import com.ixlevio.common.base.ActivityResultData
import com.ixlevio.common.base.BaseFragment
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback
import util.FeatureFlags
import util.PhotoFileCreator
import util.ThemeColors
import util.ToastUtils
import utils.ActionBarUtils
import extensions.setButtonEnabled
import extensions.setVisible
import attachment.Attachment2

/**
 * Implementing UCropFragmentCallback means onCropFinish also handles crop results delivered by a
 * UCropFragment, alongside the crop LiveData path.
 */
class UploadAttachmentFragment : BaseFragment(), UCropFragmentCallback {

    /**
     * Scoped to this fragment, so each tagged instance keeps its own attachments, adapter and
     * LiveData.
     */
    private val viewModel: UploadAttachmentViewModel by viewModels()
    private var binding: UploadAttachmentBinding? = null

    /**
     * Set only by onInflate, so it stays null when the fragment is not declared in XML.
     * applyAttributes recycles it, and onDestroyView clears it.
     */
    private var typedArray: TypedArray? = null
    private val missingTagMessage = "android:tag missing .Fragment must contain tag. Use android:tag with uniques tag name from string/image_frag_tags_strings where fragment is defined in XML"
    /**
     * Holds the picked file's display name while cropping runs, because the crop writes to a new
     * output URI whose name would differ; handleCropOutput reads it back.
     */
    private var pendingFileName: String? = null
    override fun getScreenName(): String {
        return "upload attachment fragment"
    }

    override fun setViewId(): Int {
        return R.layout.layout_upload_attachment
    }

    /**
     * Reads DISPLAY_NAME from the first row of a content resolver query; yields null when the
     * resolver returns no cursor.
     */
    private fun getFileName(uri: Uri): String? {
        return requireActivity().contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            cursor.moveToFirst()
            cursor.getString(nameIndex)
        }
    }


    fun attachments(): List<Attachment2> = viewModel.attachments()

    // result with code 9000, an image to add
    fun uriResult() : MutableLiveData<ActivityResultData> = viewModel.uriResultLiveData()

    // result with code 1000, a pdf or an image to add
    fun pickResult() : MutableLiveData<ActivityResultData> = viewModel.pickResultLiveData()


    /**
     * Per the observer below, only results with request code 10 are handled here, as images.
     */
    fun imageResult() : MutableLiveData<ActivityResultData> = viewModel.imageResultLiveData()

    /**
     * Unlike the other results, crop results are not filtered by request code; any result carrying
     * an intent is treated as crop output.
     */
    fun cropResult() : MutableLiveData<ActivityResultData> = viewModel.cropResultLiveData()


    override fun loadingProgress(isLoading: Boolean) {

    }

    override fun setupComponents() {

    }

    /**
     * The intent is first aimed at the host activity's class, but setClass then retargets it to
     * UCropActivity. The bundle carries the crop options plus the input URI and a fresh output URI
     * from PhotoFileCreator.
     */
    private fun createCropIntent(uri: Uri, options: UCrop.Options): Intent {
        return Intent(context, requireActivity().javaClass).apply {
            val optionBundle = options.getOptionBundle()
            optionBundle.putParcelable(UCrop.EXTRA_INPUT_URI, uri)
            optionBundle.putParcelable(UCrop.EXTRA_OUTPUT_URI, PhotoFileCreator.createOutputUri(requireContext()))
            putExtras(optionBundle)
            setClass(requireContext(), UCropActivity::class.java)
        }
    }

    /**
     * If UCrop finds no output URI in the intent, nothing is added. Otherwise the MIME type comes
     * from the content resolver and the name from pendingFileName.
     */
    private fun handleCropOutput(intent: Intent) {
        UCrop.getOutput(intent)?.let { uri ->
            viewModel.addAttachment(uri, requireActivity().contentResolver.getType(uri), pendingFileName)
        }
    }

    private fun handleImageUri(uri: Uri) {
        // isCropEnabled is nullable, so a null answer takes the no-crop branch.
        if (viewModel.isCropEnabled() == true) {
            pendingFileName = getFileName(uri)
            launchCrop(uri)
        } else {
            viewModel.addAttachment(uri, requireActivity().contentResolver.getType(uri), getFileName(uri))
        }
    }

    /**
     * Nothing launches unless the host is UploadAttachmentActivity with a non-null cropLauncher;
     * in that case pendingFileName stays set until the next crop or onDestroyView.
     */
    private fun launchCrop(uri: Uri) {
        (requireActivity() as? UploadAttachmentActivity)?.cropLauncher?.launch(
            createCropIntent(uri, ActionBarUtils.cropOptions(requireActivity()))
        )
    }
    /**
     * The adapter belongs to the view model, so it survives view recreation; onDestroyView
     * detaches it again.
     */
    private fun setupRecyclerView() {
        binding?.rvAttachments?.apply {
            layoutManager = LinearLayoutManager(this@UploadAttachmentFragment.context, RecyclerView.VERTICAL, false)
            adapter = viewModel.attachmentAdapter()
        }
    }

    private fun setupBackground() {
        binding?.uploadAttachmentLlc?.apply {
            background = ContextCompat.getDrawable(
                requireContext(),
                if (FeatureFlags.isRoundedUploadEnabled()) R.drawable.dotted_rounded_rect_grey5 else R.drawable.dotted_rect_grey_05
            )
        }

    }

    private fun setupOptionalLabel() {
        if (FeatureFlags.isRoundedUploadEnabled()) {
            binding?.attachmentsTitleTv?.setTextColor(ThemeColors.textColor())
        }
        binding?.attachmentOptionalTv?.text = getString(R.string.braces_str_braces, getString(R.string.optional))
    }

    /**
     * Both branches keep the container enabled. When visible, a tap publishes the view model's
     * selected source, which triggers the source observer; otherwise the listener is null and taps
     * do nothing.
     */
    private fun setupAddButton(visible: Boolean) {
        if (visible) {
            binding?.uploadAttachmentLlc?.setButtonEnabled(true) { viewModel.sourceLiveData().value = viewModel.selectedSource() }
        } else {
            binding?.uploadAttachmentLlc?.setButtonEnabled(true, null)
        }
    }

    /**
     * Attribute indices follow R.styleable.FileSelectorAttr: 0 title resource, 1 multiple, 2
     * required, 3 editable, 4 source option, 5 max limit. Only attributes that are present are
     * applied. Without a typed array, the view model's defaults apply instead.
     */
    private fun applyAttributes() {
        typedArray?.apply {
            if (hasValue(0))
                viewModel.setTitle(this@UploadAttachmentFragment.getString(getResourceId(0, 0)))
            if (hasValue(4))
                viewModel.setSourceOption(getInt(4, 0))
            if (hasValue(5))
                viewModel.setMaxLimit(getInt(5, 0))
            if (hasValue(2))
                viewModel.setRequired(getBoolean(2, false))
            if (hasValue(1))
                viewModel.setMultiple(getBoolean(1, false))
            if (hasValue(3))
                viewModel.setEditable(getBoolean(3, false))
            recycle()
        } ?: viewModel.applyDefaults()
    }

    private fun observeAllowed() {
        viewModel.permissionLiveData().let { liveData ->
            val owner = viewLifecycleOwner
            // Because the owner is the view lifecycle, this observer is removed when the view is
            // destroyed. The guard only stops a second registration on the same live view.
            if (!liveData.hasObservers()) {
                liveData.observe(owner) { allowed ->
                    setupAddButton(allowed)
                }
            }
        }
    }

    private fun observeLiveData() {
        // permission
        observeAllowed()

        // image result
        viewModel.imageResultLiveData().let { liveData ->
            val owner = viewLifecycleOwner
            // Each result observer filters on its own request code, so a result posted with
            // another code is ignored.
            if (!liveData.hasObservers()) {
                liveData.observe(owner) { result ->
                    if (result.requestCode == 10) {
                        result.intent?.data?.let { uri -> handleImageUri(uri) }
                    }
                }
            }
        }
        // uri result
        viewModel.uriResultLiveData().let { liveData ->
            val owner = viewLifecycleOwner
            if (!liveData.hasObservers()) {
                liveData.observe(owner) { result ->
                    if (result.requestCode == 9000) {
                        result.intent?.data?.let { uri -> handleImageUri(uri) }
                    }
                }
            }
        }
        // pick/document result
        viewModel.pickResultLiveData().let { liveData ->
            val owner = viewLifecycleOwner
            if (!liveData.hasObservers()) {
                liveData.observe(owner) { result ->
                    if (result.requestCode == 1000) {
                        // A pick is routed by MIME type. For example, "application/pdf" contains
                        // "pdf" and is added directly, while "image/png" goes through
                        // handleImageUri and may be cropped. Other types and a null type are
                        // dropped.
                        result.intent?.data?.let { uri ->
                            val type = requireActivity().contentResolver.getType(uri)
                            if (type != null && type.contains("pdf")) {
                                viewModel.addAttachment(uri, type, getFileName(uri))
                            } else if (type != null && type.contains("image")) {
                                handleImageUri(uri)
                            }
                        }
                    }
                }
            }
        }
        // crop result
        viewModel.cropResultLiveData().let { liveData ->
            val owner = viewLifecycleOwner
            if (!liveData.hasObservers()) {
                liveData.observe(owner) { result ->
                    result.intent?.let { intent -> handleCropOutput(intent) }
                }
            }
        }

        // source
        viewModel.sourceLiveData().let { liveData ->
            if (!liveData.hasObservers()) {
                // This observer is owned by the fragment rather than its view, so it stays
                // registered across view recreation until the fragment is destroyed. The
                // hasObservers guard then prevents a duplicate.
                liveData.observe(this) { source ->
                    if (viewModel.isLimitReached()) {
                        val message = getString(R.string.image_selection_limit_error)
                        ToastUtils.showToast(
                            String.format(
                                message,
                                viewModel.maxCount()
                            )
                        )
                        return@observe
                    }
                    // The source value is an Int compared against OpeningSource ordinals. Every
                    // branch needs the fragment tag, and an unmatched value opens nothing.
                    if (source == OpeningSource.CAMERA_ONLY.ordinal) {
                        viewModel.fragmentTag()?.let { tag ->
                            (requireActivity() as? UploadAttachmentActivity)?.openCameraWithPermission(parentFragmentManager, tag)
                        }
                    } else if (source == OpeningSource.GALLERY_ONLY.ordinal) {
                        viewModel.fragmentTag()?.let { tag ->
                            (requireActivity() as? UploadAttachmentActivity)?.let { activity ->
                                val multiple = viewModel.isMultiple() ?: false
                                activity.openGalleryWithPermission(parentFragmentManager, multiple, tag)
                            }
                        }
                    } else if (source == OpeningSource.CAMERA_GALLERY.ordinal || source == OpeningSource.CAMERA_FILE.ordinal) {
                        // CAMERA_GALLERY and CAMERA_FILE both open the chooser dialog, which
                        // receives the source value to tell them apart.
                        viewModel.fragmentTag()?.let { tag ->
                            (requireActivity() as? UploadAttachmentActivity)?.showImagePickerDialog(parentFragmentManager, tag, source)
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the adapter's items with the given list. When not editable, the label shows the
     * count from the view model's attachments rather than from the passed list: with 3
     * attachments, braces_str_braces is formatted with "3". When editable, the label's visibility
     * follows isOptionalVisible and it shows the optional text.
     */
    fun updateAttachments(list: List<Attachment2>, isEditable: Boolean) {
        viewModel.attachmentAdapter().setItems(list)
        binding?.attachmentOptionalTv?.text =
                if (isEditable) binding?.attachmentOptionalTv?.setVisible(viewModel.isOptionalVisible())
                    .let { getString(R.string.braces_str_braces, getString(R.string.optional)) } else
                        getString(R.string.braces_str_braces, this.attachments().size.toString())
        setUploadVisible(isEditable)
    }

    /**
     * Toggles both the adapter's add entry and the upload container.
     */
    fun setUploadVisible(isEditable: Boolean) {
        viewModel.attachmentAdapter().setAddVisible(isEditable)
        binding?.uploadAttachmentLlc?.setVisible(isEditable)
    }

    /**
     * Passing null clears the adapter's listener.
     */
    fun setAttachmentListener(listener: ((sourceView: Uri, attachment: Attachment2, position: Int) -> Unit)?) {
        viewModel.attachmentAdapter().setListener(listener)
    }


    /**
     * The fragment must carry a tag, such as android:tag in XML; without one, creation throws.
     * initialize receives the typed array before applyAttributes recycles it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tag?.let {
            viewModel.setFragmentTag(it)
        } ?: kotlin.run {
            throw Exception(missingTagMessage)
        }
        viewModel.initialize(typedArray)
        applyAttributes()
    }

    /**
     * Observers are registered before the add button is set up. Once the view lifecycle starts,
     * LiveData delivers the latest permission value, and that replaces the listener installed
     * here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeLiveData()
        setupAddButton(true)
        setupRecyclerView()
        setupBackground()
        setupOptionalLabel()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // root.
        binding = UploadAttachmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * A null result is ignored. RESULT_OK adds the cropped file, and RESULT_ERROR toasts UCrop's
     * error text. Any other code, such as a cancel, does nothing.
     */
    override fun onCropFinish(result: UCropFragment.UCropResult?) {
        result ?: return
        when (result.mResultCode) {
            Activity.RESULT_OK -> handleCropOutput(result.mResultData)
            UCrop.RESULT_ERROR -> ToastUtils.showToast(UCrop.getError(result.mResultData).toString())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the view-model-owned adapter keeps it from holding the destroyed RecyclerView.
        binding?.rvAttachments?.adapter = null // recycle
        binding = null
        typedArray = null
        pendingFileName = null
        (requireActivity() as UploadAttachmentActivity).resetState()
    }

    /**
     * Called only when the fragment is declared in XML. The typed array is recycled later in
     * applyAttributes, which is why the Recycle lint warning is suppressed here.
     */
    @SuppressLint("Recycle")
    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.FileSelectorAttr)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Asks the view model to persist its state whenever the fragment saves instance state.
        viewModel.saveState()
    }

}
