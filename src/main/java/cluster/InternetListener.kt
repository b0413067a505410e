package cluster

/** Told when the network comes back after the cluster URL was saved. */
interface InternetListener {
    fun onInternetAvailable()
}
