package com.ixlevio.taltazo_new

import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import com.ixlevio.R
import com.ixlevio.common.base.AttachmentPickerActivity
import com.ixlevio.common.manager.data.TaltaZoDataManager
import com.ixlevio.taltazo_new.viewmodels.BuyTaltazoActivityViewModel
import taltazo.address.ui.TaltazoVehicleClassFragment
import taltazo.address.ui.TaltazoVehicleDetailsFragment

/**
 * Buying a toll tag: the vehicle class, then the vehicle's details (number, RC photos, delivery
 * address) and the payment page. A tag's id (a tag card's buy) names the vehicle the tag is for;
 * a failed payment's status comes back as PG_RESPONSE_OBJ and shows in the status tray.
 */
class BuyTaltazoActivity : AttachmentPickerActivity() {

    private val viewModel: BuyTaltazoActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.buy_taltazo_container })
        intent.getStringExtra(TALTAZO_ID)?.let {
            viewModel.taltazoVehicleNumber = TaltaZoDataManager.getInstance().getItemFromId(it)?.vehicleNumber
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.buy_taltazo_container, TaltazoVehicleClassFragment.createInstance()).commit()
        }
        viewModel.openVehicleDetailLiveData.observe(this) { open ->
            if (open) {
                viewModel.openVehicleDetailLiveData.value = false
                supportFragmentManager.beginTransaction()
                    .replace(R.id.buy_taltazo_container, TaltazoVehicleDetailsFragment.create())
                    .addToBackStack(null).commit()
            }
        }
        viewModel.showPaymentFailedTray(intent, supportFragmentManager)
    }

    companion object {
        const val TALTAZO_ID = "taltazo_id"
    }
}
