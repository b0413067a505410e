package com.ixlevio.device

import android.app.Activity
import androidx.lifecycle.LifecycleObserver
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import devices.DeviceEvent
import org.greenrobot.eventbus.EventBus

/**
 * The device scanner's camera capture (zxing's CaptureManager) as the scanner screen drives it: a
 * decoded code is posted as DeviceEvent("notify_barcode_capture_success", result) instead of
 * ending the activity with it.
 */
class ScanCodeCaptureManager(activity: Activity, barcodeView: DecoratedBarcodeView?) :
    CaptureManager(activity, barcodeView), LifecycleObserver {

    override fun returnResult(rawResult: BarcodeResult) {
        EventBus.getDefault().post(DeviceEvent("notify_barcode_capture_success", rawResult))
    }
}
