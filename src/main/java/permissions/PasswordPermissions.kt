package permissions

/** What the signed-in user may do with the password: reset (change) it. */
data class PasswordPermissions(val reset: Boolean)
