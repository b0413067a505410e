package errors

/** Error causes the backend's failures carry; NO_DATA_FOUND: nothing is stored for the request. */
enum class ErrorCode {
    NO_DATA_FOUND
}
