package app.login

import com.ixlevio.common.eventbus.SearchEventHandler

/**
 * What a login or phone request came to, posted on the default EventBus: the message names the
 * outcome (e.g. "on_login_success"), the object carries the reply or the error text.
 */
class LoginEvent : SearchEventHandler {
    constructor(message: String) : super(message)
    constructor(message: String, `object`: Any?) : super(message, `object`)
}
