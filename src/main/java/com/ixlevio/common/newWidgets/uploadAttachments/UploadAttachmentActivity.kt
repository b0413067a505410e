/*
 * Remembers the fragment manager and tag of the last request, then starts the camera, gallery or
 * file picker through launchers registered when the activity is built. When a result comes back,
 * it looks the fragment up again by that tag and sets the value of one of its result holders,
 * tagged with a request code. Because the lookup happens at result time, a fragment recreated
 * under the same tag still gets the result. Each opener records its manager and tag before
 * launching, so a later request moves results to that fragment, and after resetState results are
 * dropped.
 */
package com.ixlevio.common.newWidgets.uploadAttachments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import attachment.Attachment2
import com.ixlevio.common.base.ActivityResultData
import com.ixlevio.common.base.ToolbarActivity
import com.yamme1.R
import util.PhotoFileCreator

/**
 * Base of the screens that hold an UploadAttachmentFragment: it opens the camera, the gallery or
 * the file picker for the fragment under the tag it was asked with, and posts each result, by its
 * request code, to that fragment.
 */
abstract class UploadAttachmentActivity : ToolbarActivity() {

    private var activeFragmentManager: FragmentManager? = null
    private var activeFragmentTag: String? = null
    /**
     * The file the camera is told to write to; the camera result sent to the fragment carries this
     * uri, not the intent the camera returned.
     */
    private var cameraImageUri: Uri? = null

    /**
     * Every crop result goes to the crop holder with the CROP code, including cancelled ones.
     */
    val cropLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        activeFragment()?.cropResult()?.value = ActivityResultData(CROP, it.resultCode, it.data)
    }

    /**
     * Only a successful capture is sent on, as CAMERA with an intent whose data is the remembered
     * uri.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            activeFragment()?.imageResult()?.value = ActivityResultData(CAMERA, it.resultCode, Intent().setData(cameraImageUri))
        }
    }

    private val galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        post(GALLERY, it)
    }

    private val documentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        post(DOCUMENT, it)
    }

    /**
     * If the permission is refused, nothing opens and the fragment gets nothing.
     */
    private val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) openCamera()
    }

    /**
     * Cancelled results, or a fragment that cannot be found, are dropped. A GALLERY result goes to
     * uriResult and any other code to pickResult; for example, a file picked from the CAMERA_FILE
     * dialog arrives in pickResult as DOCUMENT, 1000.
     */
    private fun post(requestCode: Int, result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val fragment = activeFragment() ?: return
        val data = ActivityResultData(requestCode, result.resultCode, result.data)
        if (requestCode == GALLERY) fragment.uriResult().value = data else fragment.pickResult().value = data
    }

    private fun activeFragment() =
        activeFragmentTag?.let { activeFragmentManager?.findFragmentByTag(it) as? UploadAttachmentFragment }

    private fun remember(fragmentManager: FragmentManager, fragmentTag: String) {
        activeFragmentManager = fragmentManager
        activeFragmentTag = fragmentTag
    }

    /** The upload fragment under this tag; the pickers it opens answer it. */
    fun attachUploadFragment(fragmentManager: FragmentManager, fragmentTag: String): UploadAttachmentFragment? {
        remember(fragmentManager, fragmentTag)
        // Returns null when no fragment of this kind has the tag, yet the tag is still remembered.
        return fragmentManager.findFragmentByTag(fragmentTag) as? UploadAttachmentFragment
    }

    fun openCameraWithPermission(fragmentManager: FragmentManager, fragmentTag: String) {
        remember(fragmentManager, fragmentTag)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera()
        } else {
            cameraPermission.launch(Manifest.permission.CAMERA)
        }
    }

    fun openGalleryWithPermission(fragmentManager: FragmentManager, multiple: Boolean, fragmentTag: String) {
        remember(fragmentManager, fragmentTag)
        galleryLauncher.launch(
            Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
        )
    }

    /** Lets the user pick the camera, or the gallery (or files, for CAMERA_FILE). */
    fun showImagePickerDialog(fragmentManager: FragmentManager, fragmentTag: String, source: Int) {
        remember(fragmentManager, fragmentTag)
        // source is an OpeningSource ordinal: 3 (CAMERA_FILE) offers camera and files; every other
        // value, CAMERA_ONLY and GALLERY_ONLY included, offers camera and gallery.
        val files = source == OpeningSource.CAMERA_FILE.ordinal
        val items = arrayOf(getString(R.string.attachment_camera), getString(if (files) R.string.attachment_files else R.string.attachment_gallery))
        AlertDialog.Builder(this).setItems(items) { _, which ->
            when {
                which == 0 -> openCameraWithPermission(fragmentManager, fragmentTag)
                files -> documentLauncher.launch(
                    Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                        .putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "application/pdf"))
                )
                else -> openGalleryWithPermission(fragmentManager, false, fragmentTag)
            }
        }.show()
    }

    /** Opens the attachment at this position in the app that views its kind of file. */
    fun openAttachment(attachments: List<Attachment2>, editable: Boolean, position: Int) {
        val uri = attachments.getOrNull(position)?.uri ?: return
        // A position outside the list, or a file with no uri, opens nothing; the viewer gets read
        // access to the uri.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    }

    /** Forgets the fragment the pickers answer (its view is gone). */
    fun resetState() {
        activeFragmentManager = null
        activeFragmentTag = null
    }

    private fun openCamera() {
        cameraImageUri = PhotoFileCreator.createOutputUri(this)
        cameraLauncher.launch(
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        )
    }

    companion object {
        /** The request codes the upload fragment tells its results apart by. */
        const val CAMERA = 10
        const val GALLERY = 9000
        const val DOCUMENT = 1000
        const val CROP = 69
    }
}
