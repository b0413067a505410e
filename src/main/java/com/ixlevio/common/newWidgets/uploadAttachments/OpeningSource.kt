package com.ixlevio.common.newWidgets.uploadAttachments

/** Where the upload box takes files from, in the order of its source setting. */
enum class OpeningSource {
    CAMERA_ONLY,
    GALLERY_ONLY,
    CAMERA_GALLERY,
    CAMERA_FILE
}
