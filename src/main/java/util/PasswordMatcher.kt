package util

/** The rule a new password must meet: at least 6 characters, typed the same twice. */
object PasswordMatcher {

    const val MIN_LENGTH = 6

    @JvmStatic
    fun matches(password: String, confirmPassword: String): Boolean =
        password.length >= MIN_LENGTH && password == confirmPassword

    // Widgets: the email check of the email entry, also read as PasswordMatcher.validator.

    /** Whether the text has the form of an email address. */
    @JvmStatic
    fun isValidEmail(text: String): Boolean = android.util.Patterns.EMAIL_ADDRESS.matcher(text).matches()

    @JvmField
    val validator = this
}
