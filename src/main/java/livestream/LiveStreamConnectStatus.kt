package livestream

/** The codes the backend gives the states of a live camera stream (lookup data). */
object LiveStreamConnectStatus {
    private var codes: Map<String, Int> = emptyMap()

    fun update(codes: Map<String, Int>?) {
        this.codes = codes ?: emptyMap()
    }
}
