package fab

import com.ixlevio.common.eventbus.SearchEventHandler

/** Shows ("show_fab_icon") or hides ("hide_fab_icon") the landing's toll-tag button. */
class FabEvent(message: String, data: Any? = null) : SearchEventHandler(message, data)
