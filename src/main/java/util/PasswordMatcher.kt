package util

/** The rule a new password must meet: at least 6 characters, typed the same twice. */
object PasswordMatcher {

    const val MIN_LENGTH = 6

    @JvmStatic
    fun matches(password: String, confirmPassword: String): Boolean =
        password.length >= MIN_LENGTH && password == confirmPassword
}
