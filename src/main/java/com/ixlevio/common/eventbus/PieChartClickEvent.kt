package com.ixlevio.common.eventbus

/** A tap on a legend of the dashboard's fleet-status pie; the message is the legend's name. */
class PieChartClickEvent(message: String, data: Any? = null) : SearchEventHandler(message, data)
