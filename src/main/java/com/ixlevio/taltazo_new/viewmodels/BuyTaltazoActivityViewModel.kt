/*
 * Holds state that a Taltazo-buying flow keeps across its steps, and shows a status tray built
 * from a PgCheckStatusResponse carried in an Intent. The vehicle number, application status,
 * application response and chosen class are plain public vars with no change notification.
 * openVehicleDetailLiveData is the only observable field.
 */
package com.ixlevio.taltazo_new.viewmodels

import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LifecycleObserver
import com.ixlevio.dashboard.moneyrequest.fragment.viewmodel.PgCheckStatusResponse
import com.ixlevio.taltazo_new.model.TaltazoApplicationResponse
import com.ixlevio.taltazo_new.model.TaltazoVehicleApplicationStatusModel
import com.ixlevio.taltazo_new.model.NPCIClassModel
import dashboard.moneyrequest.ui.PgTransactionStatusFragment

class BuyTaltazoActivityViewModel : ViewModel(), LifecycleObserver {

    var taltazoVehicleNumber: String? = null
    var taltazoVehicleApplication: TaltazoVehicleApplicationStatusModel? = null
    var taltazoApplication: TaltazoApplicationResponse? = null
    var selectedVehicleClass: NPCIClassModel? = null
    var openVehicleDetailLiveData = MutableLiveData<Boolean>()
    /**
     * Each successful showPaymentFailedTray call replaces this reference with a newly built tray.
     */
    private var transactionStatusDialog: PgTransactionStatusFragment? = null

    fun showPaymentFailedTray(intent: Intent, supportFragmentManager: FragmentManager) {
        val pgTransactionStatusResponse =
            intent.getParcelableExtra<PgCheckStatusResponse>("PG_RESPONSE_OBJ")
        // If the Intent has no parcelable under PG_RESPONSE_OBJ, nothing is shown and the earlier
        // dialog reference is kept.
        pgTransactionStatusResponse?.let {
            transactionStatusDialog =
                PgTransactionStatusFragment(
                    it,
                    "buy_taltazo_status_tray"
                )
            // The dialog is added under the tag transaction_dialog, using whichever
            // FragmentManager the caller passes.
            transactionStatusDialog?.show(
                supportFragmentManager,
                "transaction_dialog"
            )
        }
    }

}
