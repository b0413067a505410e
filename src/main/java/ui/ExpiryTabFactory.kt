/*
 * Builds three expiry tabs (all, expired and expiring soon), each showing a count as its subtitle.
 * It also maps tab ids and subscription status onto their titles and colours.
 */
package ui

import com.ixlevio.common.model.ActionableTab
import com.yamme1.R
import extensions.ViewExtensions

object ExpiryTabFactory {

    private fun createTab(id: Int, nameRes: Int, subTitle: Int): ActionableTab =
        ActionableTab().apply {
            this.id = id
            this.name = getTabTitle(nameRes)
            this.type = 1.toByte()
            this.subTitle = subTitle.toString()
            this.color = getTabColor(nameRes)
        }

    /**
     * Counts expired 3 and expiresSoon 2 give subtitles 5, 3 and 2; the all tab uses -1 both as
     * its id and as the key for its title and colour.
     */
    fun createTabs(
        expired: Int = 0,
        expiresSoon: Int = 0
    ): ArrayList<ActionableTab> =
        arrayListOf(
            createTab(-1, -1, expired + expiresSoon),
            createTab(0, 0, expired),
            createTab(1, 1, expiresSoon)
        )

    fun getTabTitle(tabId: Int) = when (tabId) {
        0 -> ViewExtensions.getString(this, R.string.expired_text)
        1 -> ViewExtensions.getString(this, R.string.expiring_soon)
        else -> ViewExtensions.getString(this, R.string.all_text)
    }

    /**
     * Any id but 0, including the all tab's -1, gets the yellow colour.
     */
    fun getTabColor(tabId: Int) = when (tabId) {
        0 -> R.color.red_01
        else -> R.color.yellow_01
    }

    // A subscription's status text and colour, as its tab shows them (an active one
    // is expiring soon).
    fun getStatusText(isActive: Boolean) = if (isActive) R.string.expiring_soon else R.string.expired_text

    fun getStatusColor(isActive: Boolean) = getTabColor(if (isActive) 1 else 0)
}
