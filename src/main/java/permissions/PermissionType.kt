package permissions

/** The actions a user may take on one vehicle: each is a bit of the vehicle's permissions. */
enum class PermissionType(val bit: Long) {
    TRACKING_PERMISSION(1),
    DETAILS_PERMISSION(2),
    UPDATE_PERMISSION(4),
    IMMOBILIZE_PERMISSION(8),
    // Sharing the vehicle's live location.
    SHARE_PERMISSION(16)
}
