/*
 * Declares three nullable server address strings for implementers to supply.
 */
package app.user

interface ServerUrls {

    val clusterUrl: String?
    val webSocketUrl: String?
    val vahaanWebUrl: String?
}
