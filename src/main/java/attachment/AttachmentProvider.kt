package attachment

import androidx.core.content.FileProvider

/** Shares the camera's photos and downloaded attachments under the authority the attachment screens name. */
class AttachmentProvider : FileProvider()
