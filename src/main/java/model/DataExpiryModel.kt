package model

/**
 * Base of cached models: dataExpiryTime (epoch millis) is when the cached copy stops being fresh.
 */
abstract class DataExpiryModel {
    var dataExpiryTime: Long = 0
}
