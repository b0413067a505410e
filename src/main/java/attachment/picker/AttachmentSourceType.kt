/*
 * Four constants naming the source options an attachment picker can be opened with.
 */
package attachment.picker

enum class AttachmentSourceType {
    CAMERAONLY,
    GALERYONLY,
    CAMERAGALLERY,
    CAMERAFILE
}
