package com.ixlevio.common.newWidgets.uploadAttachments

import androidx.core.content.FileProvider

/** Shares the attachment images the camera and the crop screen write (util.PhotoFileCreator). */
class AttachmentFileProvider : FileProvider()
