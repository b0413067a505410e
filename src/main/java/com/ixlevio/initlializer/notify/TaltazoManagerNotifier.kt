package com.ixlevio.initlializer.notify

import com.ixlevio.common.eventbus.PubSubEvent

/**
 * Tells the toll-tag screens and manager that their data changed (a message and a payload); the
 * landing acts on open_taltazo_cards_screen and open_taltazo_list.
 */
class TaltazoManagerNotifier : PubSubEvent {
    constructor(message: String) : super(message)
    constructor(message: String, `object`: Any?) : super(message, `object`)
    // A failure, whose message is the payload (TaltazoHttpApiService)
    constructor(message: String, `object`: Any? = null, error: String?) : super(message, error ?: `object`)
}
