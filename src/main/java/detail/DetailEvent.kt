package detail

import com.ixlevio.common.eventbus.SearchEventHandler

/** Asks the landing screen to open a detail screen: the message names it, the object is its id. */
class DetailEvent @JvmOverloads constructor(message: String, `object`: Any? = null) :
    SearchEventHandler(message, `object`)
