package com.ixlevio.taltazo_new.model

import com.ixlevio.common.eventbus.SearchEventHandler

/** Shows ("show_buy_button") or hides ("hide_buy_button") the landing's buy-a-tag button. */
class ShowHideBuyButtonEvent(message: String, data: Any? = null) : SearchEventHandler(message, data)
