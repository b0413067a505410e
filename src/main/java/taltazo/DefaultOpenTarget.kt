/*
 * Names three default targets to open: camera, gallery or file.
 */
package taltazo

enum class DefaultOpenTarget {
    OPEN_DEFAULT_CAMERA, OPEN_DEFAULT_GALLERY, OPEN_DEFAULT_FILE;

}
