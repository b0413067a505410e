/*
 * Lets a user add attachments from the camera, the gallery or a document picker, asking for camera
 * or storage permission first when it is missing. Each open call stores the fragment manager and
 * tag, then either launches an intent at once or asks for permission and observes a LiveData.
 * onRequestPermissionsResult sets that LiveData to true, and the observer then launches the
 * intent. Each result callback wraps the returned intent in ActivityResultData with a request
 * code. It then pushes it into a LiveData of the FileSelectorFragment found under the stored tag.
 * A result should only arrive after an open call or a state restore has set activeFragmentTag.
 */
package com.ixlevio.common.base

import android.Manifest.permission.CAMERA
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import attachment.Attachment2
import attachment.AttachmentEvent
import com.ixlevio.common.widget.imageSelector.FileSelectorFragment
import app.documents.DocumentListEvent
import app.documents.DocumentRefreshEvent
import org.greenrobot.eventbus.EventBus
import taltazo.DefaultOpenTarget
import taltazo.FilePickerFragment
import utils.PermissionHelper
import util.PhotoFileCreator

abstract class AttachmentPickerActivity : BaseActivity() {

    /**
     * Tag of the FileSelectorFragment that receives picker results. It is set by every open call
     * and by state restore, and it is saved only once initialized.
     */
    lateinit var activeFragmentTag: String

    /**
     * Fragment manager searched for the tagged fragment. Each open call and
     * attachFileSelectorFragment replace it, so results go to the most recently opened picker's
     * fragment.
     */
    var activeFragmentManager: FragmentManager? = supportFragmentManager

    /**
     * Content URI string of the file the camera writes into. openCamera sets it before launching,
     * and it is saved in the instance state so a recreated activity can still find the photo.
     */
    var cameraImageUri: String? = null
        private set

    /**
     * The four launchers are registered as field initializers, during construction.
     * registerForActivityResult must run before the activity reaches STARTED.
     */
    open val documentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { onDocumentResult(it) }

    open val galleryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { onGalleryResult(it) }

    open val cameraLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { onCameraResult(it) }

    open val cropLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { onCropResult(it) }

    /**
     * Uploads at once when storage permission is held. Otherwise the upload waits until
     * filePermissionLiveData emits after a grant.
     */
    open fun uploadAttachments(
        attachments: ArrayList<Attachment2>,
        allowMultiple: Boolean,
        fileCategory: Int
    ) {
        if (PermissionHelper.isPermissionGranted(this)) {
            attachmentHandler.upload(attachments, fileCategory, allowMultiple, this)
        } else {
            // filePermissionLiveData is shared by upload, gallery and document flows, so the
            // latest flow replaces this activity's earlier observer and handles the next grant.
            val permissionLiveData = requestStoragePermission()
            // Replace any observer this activity registered earlier
            permissionLiveData.removeObservers(this)
            // The emitted Boolean is passed through but ignored: any emission starts the upload.
            permissionLiveData.observe(this, { openAttachmentPicker(attachments, fileCategory, allowMultiple, it) })
        }

    }
    /**
     * Points later lookups at this manager. Returns the tagged fragment, or null when it is
     * missing or is not a FileSelectorFragment.
     */
    fun attachFileSelectorFragment(fragmentManager: FragmentManager, fragmentTag: String):FileSelectorFragment? {
        this.activeFragmentManager = fragmentManager
        return fragmentManager?.findFragmentByTag(fragmentTag) as? FileSelectorFragment
    }
    /**
     * Returns null when there is no manager, no fragment with the tag, or a fragment of another
     * type. The result callbacks then drop their data.
     */
    fun findFileSelectorFragment(activeFragmentTag: String?): FileSelectorFragment? {
        return activeFragmentManager?.findFragmentByTag(activeFragmentTag) as? FileSelectorFragment
    }
    /**
     * Emits true for granted request codes 1000 and 9000.
     */
    private val filePermissionLiveData by lazy { MutableLiveData<Boolean>() }
    /**
     * Emits true for granted request codes 1002 and 1003.
     */
    private val documentPermissionLiveData by lazy { MutableLiveData<Boolean>() }
    /**
     * Emits true for granted request code 10.
     */
    private val cameraPermissionLiveData by lazy { MutableLiveData<Boolean>() }

    /**
     * Unlike the storage flows, this keeps the first observer and does not replace it.
     * onCameraPermissionResult reads the tag and manager from the fields updated just above, so
     * the surviving observer still targets the latest fragment.
     */
    fun openCameraWithPermission(fragmentManager: FragmentManager, fragmentTag: String) {
        activeFragmentTag = fragmentTag
        activeFragmentManager = fragmentManager
        if (PermissionHelper.hasCameraPermission(this)) {
            openCamera()
        } else {
            val permissionLiveData = requestCameraPermission()
            // Attach the observer only if none is registered yet
            if (!permissionLiveData.hasObservers()) {
                permissionLiveData.observe(this) { onCameraPermissionResult(it) }
            }
        }
    }

    /**
     * Does nothing when fragmentManager is null. The gallery choice always opens in single-select
     * mode.
     */
    fun showImagePickerDialog(
        fragmentManager: FragmentManager?,
        fragmentTag: String,
        requestCode: Int
    ) {
        if (fragmentManager != null) {
            FilePickerFragment.createInstance(requestCode).apply {
                listener = {
                    when (it) {
                        DefaultOpenTarget.OPEN_DEFAULT_CAMERA -> {
                            openCameraWithPermission(
                                fragmentManager,
                                fragmentTag
                            )
                        }
                        DefaultOpenTarget.OPEN_DEFAULT_GALLERY -> {
                            openGalleryWithPermission(
                                fragmentManager,
                                false,
                                fragmentTag
                            )
                        }
                        DefaultOpenTarget.OPEN_DEFAULT_FILE -> {
                            openDocumentWithPermission(
                                fragmentTag,
                                fragmentManager
                            )
                        }
                    }
                }
            }.show(fragmentManager, "Image_Picker_Dialog")
        }
    }

    fun openGalleryWithPermission(
        fragmentManager: FragmentManager,
        allowMultipleSelect: Boolean,
        fragmentTag: String
    ) {
        activeFragmentTag = fragmentTag
        activeFragmentManager = fragmentManager
        if (PermissionHelper.isPermissionGranted(this)) {
            openGallery(allowMultipleSelect)
        } else {
            val permissionLiveData = requestStoragePermission()
            // Replace any observer this activity registered earlier
            permissionLiveData.removeObservers(this)
            permissionLiveData.observe(this) { onGalleryPermissionResult(allowMultipleSelect, it) }
        }
    }

    /**
     * Asks for the camera permission every time it is called, even if it is already granted.
     */
    fun requestCameraPermission(): LiveData<Boolean> {
        val permissions = arrayOf(CAMERA)
        // Request code 10 is answered in onRequestPermissionsResult
        ActivityCompat.requestPermissions(this, permissions, 10)
        return cameraPermissionLiveData
    }

    fun openDocumentWithPermission(fragmentTag: String, fragmentManager: FragmentManager) {
        activeFragmentTag = fragmentTag
        activeFragmentManager = fragmentManager
        if (PermissionHelper.isPermissionGranted(this)) {
            openDocumentPicker()
        } else {
            val permissionLiveData = requestStoragePermission()
            // Replace any observer this activity registered earlier
            permissionLiveData.removeObservers(this)
            permissionLiveData.observe(this) { onDocumentPermissionResult(it) }
        }
    }

    /**
     * Asks only when storage permission is missing. Either way it returns the LiveData shared by
     * the upload, gallery and document flows.
     */
    fun requestStoragePermission(): LiveData<Boolean> {
        if (!PermissionHelper.isPermissionGranted(this)) {
            // Request code 1000 is answered in onRequestPermissionsResult
            PermissionHelper.requestPermission(this, 1000)
        }
        return filePermissionLiveData
    }
    /**
     * Cancelled picks are ignored. A picked document is tagged 1000, the same number used as the
     * storage permission request code.
     */
    private fun onDocumentResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val activityResultData = ActivityResultData(
                1000,
                result.resultCode,
                result.data
            )
            findFileSelectorFragment(activeFragmentTag)?.getSelectedLiveData()?.value = activityResultData
        }
    }
    /**
     * Gallery results are tagged 9000 and go to the loading LiveData, not the selected one.
     */
    private fun onGalleryResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val activityResultData = ActivityResultData(
                9000,
                result.resultCode,
                result.data
            )
            findFileSelectorFragment(activeFragmentTag)?.getLoadingLiveData()?.value = activityResultData
        }
    }
    /**
     * With EXTRA_OUTPUT set, the photo location is read from cameraImageUri and not from the
     * returned intent. That URI becomes the data of a fresh intent attached to the result.
     */
    private fun onCameraResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = ActivityResultData(10, result.resultCode, result.data)
            val uriIntent = Intent()
            // If cameraImageUri is null, neither the event nor the LiveData update happens.
            cameraImageUri?.let {
                uriIntent.data = Uri.parse(it)
                data.attachIntent(uriIntent)
                EventBus.getDefault()
                    .post(DocumentListEvent("camera_image_captured_event", data))
                findFileSelectorFragment(activeFragmentTag)?.getFilesLiveData()?.value = data
            }
        }
    }
    /**
     * The wrapper is built even for a failed crop. It is forwarded only when the result is
     * RESULT_OK and carries data.
     */
    private fun onCropResult(result: ActivityResult?) {
        val activityResultData = result?.let {
            ActivityResultData(
                69,
                result.resultCode,
                result.data
            )
        }
        if (result?.resultCode == Activity.RESULT_OK && result.data != null) {
            findFileSelectorFragment(activeFragmentTag)?.getSelectionLiveData()?.value = activityResultData
        }
    }

    /**
     * The three permission callbacks ignore the Boolean. They run only when their LiveData emits,
     * and this class only ever sets it to true.
     */
    private fun onCameraPermissionResult(permission: Boolean?) = openCamera()

    private fun onGalleryPermissionResult(allowMultiple: Boolean, permission: Boolean?) =
        openGallery(allowMultiple)

    private fun onDocumentPermissionResult(permission: Boolean?) = openDocumentPicker()

    private fun openAttachmentPicker(
        uploadAttachments: ArrayList<Attachment2>,
        fileCategory: Int,
        allowMultiSelect: Boolean,
        permission: Boolean?
    ) = attachmentHandler.upload(uploadAttachments, fileCategory, allowMultiSelect, this)

    override fun setupViews(view: View) {
    }

    /**
     * If no photo file can be created, nothing is launched and cameraImageUri keeps its previous
     * value.
     */
    private fun openCamera() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val photoFile = PhotoFileCreator.createPhotoFile(this)
        photoFile?.also {
            // The authority string must match a FileProvider declared in the manifest, or
            // getUriForFile throws.
            val photoURI: Uri = FileProvider.getUriForFile(this, "com.yamme1.provider", it)
            // The URI is stored before launching so that onCameraResult can read it.
            cameraImageUri = photoURI.toString()
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            cameraLauncher.launch(cameraIntent)
        }
    }

    private fun openDocumentPicker() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("application/pdf", "image/*"))
        intent.action = Intent.ACTION_GET_CONTENT
        documentLauncher.launch(intent)
    }

    private fun openGallery(mutiSelect: Boolean) {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mutiSelect)
        // The pick intent is wrapped in a chooser, so the user picks which gallery app handles it.
        galleryLauncher.launch(Intent.createChooser(intent, "Select Picture"))
    }

    /**
     * Acts only when every requested permission was granted. A denial emits nothing, so pending
     * observers keep waiting. For example, code 1000 with all grants posts the approval event and
     * sets filePermissionLiveData. That lets a waiting gallery observer open the gallery. Unlisted
     * codes are ignored.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Runs for every answer, whether granted or denied, before the grant check.
        PermissionHelper.handlePermissions(this, permissions)
        if (PermissionHelper.areAllGranted(grantResults)) {
            when (requestCode) {
                // Both storage request codes feed the same LiveData.
                1000, 9000 -> {
                    EventBus.getDefault()
                        .post(DocumentListEvent("file_premission_approved"))
                    filePermissionLiveData.value = true
                }
                10 -> {
                    EventBus.getDefault()
                        .post(DocumentListEvent("camera_premission_approved"))
                    cameraPermissionLiveData.value = true
                }
                1002 -> {
                    EventBus.getDefault()
                        .post(AttachmentEvent("share_attachment"))
                    EventBus.getDefault().post(
                        DocumentRefreshEvent(
                            "share_document_file"
                        )
                    )
                    documentPermissionLiveData.value = true
                }
                1003 -> {
                    EventBus.getDefault()
                        .post(AttachmentEvent("download_attachment"))
                    EventBus.getDefault().post(
                        DocumentRefreshEvent(
                            "download_document_file"
                        )
                    )
                    documentPermissionLiveData.value = true
                }
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The string template turns a missing key into the text "null", so the field is always
        // initialized. Lookups then search for a fragment tagged "null" and find none.
        this.activeFragmentTag = "${savedInstanceState.getString("activity_fragment_tag")}"
        cameraImageUri = savedInstanceState.getString("camera_image_uri")
    }

    /**
     * The tag is written only when initialized, because reading an uninitialized lateinit property
     * throws.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("camera_image_uri", cameraImageUri)
        if (::activeFragmentTag.isInitialized) {
            outState.putString("activity_fragment_tag", this.activeFragmentTag)
        }
    }
}
