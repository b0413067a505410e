package com.ixlevio.landing.cardfragment.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.api.ApiClient
import app.data.Resource
import com.ixlevio.landing.dashboard.model.InAppNotifResponse
import com.ixlevio.taltazo.TaltazoHttpApiService
import com.ixlevio.taltazo.model.TaltazoBannerCampaignModel

/**
 * The toll-tag list tab's state: the dashboard (KYC status, campaign and banner) it fetched, and the
 * item count of the filter picked.
 */
class CardListFragmentViewModel : ViewModel() {
    private val taltazoHttpApiService = TaltazoHttpApiService(ApiClient.apiService)
    private var kycStatus: Int? = null
    private var campaign: InAppNotifResponse? = null
    private var banner: TaltazoBannerCampaignModel.Banner? = null
    private var selectedFilterItemCount = 0

    /** Asks for the dashboard again; every call answers on the same LiveData. */
    fun fetchTaltazoBannerCampaignData(): LiveData<Resource<TaltazoBannerCampaignModel>> =
        taltazoHttpApiService.fetchTaltazoBannerData()

    fun setKycStatus(status: Int?) {
        kycStatus = status
    }

    fun getKycStatus(): Int? = kycStatus

    fun setTaltazoCampaignData(campaign: InAppNotifResponse?) {
        this.campaign = campaign
    }

    fun getTaltazoCampaignData(): InAppNotifResponse? = campaign

    fun setTaltazoBannerData(banner: TaltazoBannerCampaignModel.Banner?) {
        this.banner = banner
    }

    fun getTaltazoBannerData(): TaltazoBannerCampaignModel.Banner? = banner

    fun setSelectedTaltazoFilerItemCount(count: Int) {
        selectedFilterItemCount = count
    }

    fun getSelectedTaltazoFilerItemCount(): Int = selectedFilterItemCount
}
