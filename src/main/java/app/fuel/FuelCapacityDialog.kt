/*
 * Bottom sheet that asks for one fuel tank capacity for each entry in the sensor's
 * configurationRequired list and hands the entered values to a callback. onCreateView builds one
 * input row per entry, keeping the tank id in the field's tag and showing the display name in the
 * heading. Every text change rechecks all rows, and the save button is enabled only while each row
 * holds a nonzero number. Save hides the keyboard, passes sensorId and the collected capacities to
 * openConfirmDialogListener, then cancels the dialog.
 */
package app.fuel

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import app.binding.AddFuelCapacityDialogBinding
import app.binding.FuelCapacityRowBinding
import app.base.BaseBottomSheetDialogFragment
import extensions.setButtonEnabled
import app.util.DecimalKeyListener
import util.KeyboardUtils
import com.ixlevio.common.widget.LocoTextInputEditText
import com.ixlevio.sensor.model.FuelCapacity
import com.ixlevio.sensor.model.SensorData
import com.yamme1.R
import java.util.Locale

/**
 * openConfirmDialogListener receives sensorId and the list built from the rows, and it is invoked
 * only from the save button.
 */
class FuelCapacityDialog(
    val sensorId: Long,
    private val sensorData: SensorData?,
    private val openConfirmDialogListener: (Long, List<FuelCapacity>) -> Unit
) : BaseBottomSheetDialogFragment() {

    // The fragment manager recreates the dialog with this: it then has no rows, and only cancel acts.
    constructor() : this(0L, null, { _, _ -> })

    lateinit var binding: AddFuelCapacityDialogBinding

    private fun createCapacityRow(key: String, value: String): View {
        val rowBinding =
            FuelCapacityRowBinding.inflate(LayoutInflater.from(context))
        rowBinding.run {
            tvHeading.text =
                String.format(getString(R.string.str_s_str), key, getString(R.string.fuel_tank_capacity_title))
            // The tag carries the tank id so buildFuelCapacities can pair each typed value with
            // its tank.
            etCapacity.tag = value
            // The Locale.US constructor of DecimalKeyListener is used only from API 26 (O) upward,
            // and older devices get the no-argument one.
            etCapacity.keyListener = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                DecimalKeyListener(Locale.US)
            } else {
                DecimalKeyListener()
            }
        }
        // Adding a row disables save, so a new empty row blocks saving until the check in
        // afterTextChanged passes for every row.
        binding.tvSaveChanges.setButtonEnabled(false, null)

        rowBinding.etCapacity.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // Each edit rechecks every row, not just this one. With rows "40" and "" the blank
                // row keeps save disabled, and typing "35" into it enables save.
                if (hasNoCapacityInput()) {
                    binding.tvSaveChanges.setButtonEnabled(true, SaveClickListener(this@FuelCapacityDialog))
                } else {
                    binding.tvSaveChanges.setButtonEnabled(false, null)
                }
            }

        })

        return rowBinding.root
    }

    private fun buildFuelCapacities(): List<FuelCapacity> {
        val fuelCapacities = mutableListOf<FuelCapacity>()
        // Rows are read in the order they were added, so the list follows configurationRequired
        // order. A row whose text is ".", blank or zero is dropped, so for "40" and "0" only the
        // first gives FuelCapacity(tag, 40f).
        binding.addCapacityLl.children.forEach { row ->
            var capacity: String? =
                row.findViewById<LocoTextInputEditText>(R.id.et_capacity).text.toString()
            if (capacity == "." || capacity.isNullOrBlank() || capacity.toFloat() == 0f) {
                capacity = null
            }
            capacity?.let {
                fuelCapacities.add(
                    FuelCapacity(
                        row.findViewById<LocoTextInputEditText>(R.id.et_capacity).tag.toString(),
                        it.toFloat()
                    )
                )
            }
        }
        return fuelCapacities
    }

    // False as soon as a row holds ".", blank text or zero; rows without text are skipped.
    private fun hasNoCapacityInput(): Boolean {
        binding.addCapacityLl.children.forEach { row ->
            val capacity = row.findViewById<LocoTextInputEditText>(R.id.et_capacity).text
            if (capacity != null && (capacity.toString() == "." || capacity.isBlank() || capacity.toString().toFloat() == 0f))
                return false
        }

        return true
    }

    // The cancel button hides the keyboard and closes the dialog.
    private fun setSaveClickListener() {
        binding.tvCancel.setOnClickListener {
            KeyboardUtils.hideKeyboard(binding.root, requireContext())
            requireDialog().cancel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is created before super.onCreate so it already exists when onCreateView and
        // getContentView read it.
        binding = AddFuelCapacityDialogBinding.inflate(requireActivity().layoutInflater)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setSaveClickListener()
        // Entries missing displayName or fuelTankId get no row. With null sensorData no row is
        // built, so no text watcher exists to enable save.
        sensorData?.configurationRequired?.forEach {
            if (it.displayName != null && it.fuelTankId != null) {
                binding.addCapacityLl.addView(createCapacityRow(it.displayName, it.fuelTankId))
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun getContentView(): View {
        return binding.root
    }

    override fun getDialogTheme(): Int {
        return 0
    }

    override fun shouldShowBackdrop() = false

    override fun isFullHeight() = true

    private class SaveClickListener(private val fuelDialog: FuelCapacityDialog) : View.OnClickListener {

        override fun onClick(v: View?) {
            KeyboardUtils.hideKeyboard(fuelDialog.binding.root, fuelDialog.requireContext())
            // The order is to hide the keyboard while the view is still attached, hand the values
            // to the callback, then close.
            fuelDialog.openConfirmDialogListener(fuelDialog.sensorId, fuelDialog.buildFuelCapacities())
            fuelDialog.requireDialog().cancel()
        }

    }

    companion object
}
