package com.ixlevio.common.model

/**
 * The reply to a renewal request: the ids of the vehicles whose renewal was requested, and what
 * failed (the phone number, or a reason per vehicle id).
 */
data class MessageSuccessErrorModel(val message: Message?) {
    data class Message(val success: List<Long>?, val error: Error?)

    data class Error(val phone_number: String?, val vehicle_ids: LinkedHashMap<String, String>?)
}
