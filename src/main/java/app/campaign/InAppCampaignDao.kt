/*
 * Storage contract for campaign display records, with a bulk delete and a lookup by campaign id.
 */
package app.campaign

import com.ixlevio.common.base.BaseDao

interface InAppCampaignDao : BaseDao<InAppCampaignDbModel> {
    fun deleteAllData()

    fun getDataById(campaignId: Long?): InAppCampaignDbModel?

}
