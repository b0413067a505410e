package com.ixlevio.common.model

/** A filter tab with the number of items it holds. */
class ActionableTab {
    var id: Int = 0
    var name: String = ""
    var count: Int = 0

    // Widgets (ExpiryTabFactory): the tab's kind, the line under its name and its colour resource.
    var type: Byte = 0
    var subTitle: String = ""
    var color: Int = 0
}
