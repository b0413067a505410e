/*
 * Runs a barcode camera view, looks up the scanned code as a device and opens that device's
 * details screen. initViews3 sets up the flash toggle, the result observer and the capture
 * manager, in that order. The manager is added as a lifecycle observer and is also paused and
 * resumed by hand. Decoded barcodes arrive as event-bus events, which are received only between
 * onResume and onPause. The lookup result returns through the view model's LiveData, and an error
 * restarts decoding so the user can scan again.
 */
package com.ixlevio.device.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import databinding.FragmentDeviceCodeScannerBinding
import model.ScanDeviceResult
import app.devices.viewmodel.DeviceSerialViewModel
import com.journeyapps.barcodescanner.BarcodeResult
import com.ixlevio.R
import app.data.Resource
import com.ixlevio.common.base.BaseNavigationFragment
import extensions.hide
import extensions.registerEventBus
import extensions.show
import extensions.unregisterEventBus
import com.ixlevio.device.ScanCodeCaptureManager
import devices.DeviceEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeviceCodeScannerFragment : BaseNavigationFragment() {
    private var barcodeCaptureManager: ScanCodeCaptureManager? = null
    private var binding: FragmentDeviceCodeScannerBinding? = null
    /**
     * Tracks the torch state here; it starts false, so the first tap turns the torch on.
     */
    private var flashOn: Boolean = false
    private val viewModel by viewModels<DeviceSerialViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDeviceCodeScannerBinding.inflate(inflater)
        return binding?.root
    }


    override fun getScreenTitle(): String = "Device Code Scanner Fragment"

    override fun initViews3() {
        setActivityTitle(getString(R.string.scan_device_title))
        binding?.barcodeView?.statusView?.hide()
        setupFlashButton()
        observeDeviceResult()
        startScanning()
    }

    private fun startScanning() {
        barcodeCaptureManager =
            ScanCodeCaptureManager(requireActivity(), binding?.barcodeView).also { manager ->
                lifecycle.addObserver(manager)
            }
        // The fragment arguments are wrapped in a new Intent so the manager can be set up from
        // them.
        barcodeCaptureManager?.initializeFromIntent(
            Intent().putExtras(requireArguments()),
            null
        )
        barcodeCaptureManager?.decode()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // The manager is destroyed and removed from the lifecycle before the reference is dropped.
        barcodeCaptureManager?.onDestroy()
        barcodeCaptureManager?.also { manager ->
            lifecycle.removeObserver(manager)
        }
        barcodeCaptureManager = null
    }

    override fun onPause() {
        super.onPause()
        unregisterEventBus(this)
        barcodeCaptureManager?.onPause()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedEvent(event: DeviceEvent) {
        // Only this message string is handled; any other DeviceEvent is ignored.
        when (event.message) {
            "notify_barcode_capture_success" -> {
                // The cast assumes this message always carries a BarcodeResult; any other payload
                // would throw ClassCastException.
                val barcodeResult = event.getObject() as BarcodeResult
                // The loader stays visible until handleDeviceResult hides it on success or error.
                binding?.loader?.llLoader?.show()
                val data = barcodeResult.result.text
                viewModel.loadDevice(data)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        registerEventBus(this)
        barcodeCaptureManager?.onResume()

    }

    private fun setupFlashButton() {
        binding?.flashButton?.setOnClickListener { onFlashClick(it) }
    }

    private fun onFlashClick(it: View) {
        if (flashOn) {
            binding?.barcodeView?.setTorchOff()
            setFlashIcon(R.drawable.ic_flash_off)
            flashOn = false
        } else {
            binding?.barcodeView?.setTorchOn()
            setFlashIcon(R.drawable.ic_flash_on)
            flashOn = true
        }
    }

    private fun setFlashIcon(res: Int) {
        binding?.flashButton?.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                res
            )
        )
    }

    private fun observeDeviceResult() {
        val data: LiveData<Resource<ScanDeviceResult>> = viewModel.device
        // Attach the observer only if none is registered yet
        if (!data.hasObservers()) {
            data.observe(viewLifecycleOwner, Observer { handleDeviceResult(it) })
        }
    }

    private fun handleDeviceResult(it: Resource<ScanDeviceResult>) {
        // The app navigates only when the result has a non-null id. That id is passed to the
        // details screen as an Int under "device_id".
        it.data?.id?.toInt()?.let { id ->
            binding?.loader?.llLoader?.hide()
            binding?.errorTv?.hide()
            val bundle = Bundle().apply {
                putInt("device_id", id)
            }
            navigateTo(R.id.action_deviceCodeScannerFragment_to_deviceDetailsFragment, bundle)
        }
        // On error, the error text is shown, and the manager is resumed and decode is called again
        // so scanning starts over.
        it.error?.let {
            binding?.loader?.llLoader?.hide()
            binding?.errorTv?.show()
            barcodeCaptureManager?.onResume()
            barcodeCaptureManager?.decode()
        }
    }

}
