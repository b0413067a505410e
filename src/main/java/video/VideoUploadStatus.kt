package video

/** The codes the backend gives the states of an alert's event video (lookup data). */
object VideoUploadStatus {
    private var codes: Map<String, Int> = emptyMap()

    fun update(codes: Map<String, Int>?) {
        this.codes = codes ?: emptyMap()
    }
}
