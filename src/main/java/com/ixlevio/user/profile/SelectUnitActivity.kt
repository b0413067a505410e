/*
 * Lets the user choose a distance unit from a list loaded by the view model and save it. When
 * units arrive, the loader is hidden, the list is stored in viewModel.units and the adapter is
 * built from the unit names with the current unit marked. The save button follows
 * viewModel.updating. A successful save writes "distance_unit", refreshes AppDataManager and
 * restarts the app. While the button is enabled, pressing back asks for confirmation first.
 */
package com.ixlevio.user.profile

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import prefs.PreferenceManager
import app.binding.ActivitySelectUnitBinding
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import com.ixlevio.common.manager.AppDataManager
import util.ToastUtils
import extensions.capitalizeFirst
import extensions.hide
import extensions.setButtonEnabled
import extensions.show
import dialogs.ConfirmDialog
import dialogs.ConfirmListener
import adapter.SelectionAdapter
import units.UnitsViewModel

class SelectUnitActivity : BaseActivity() {

    private val viewModel by viewModels<UnitsViewModel>()
    private lateinit var binding: ActivitySelectUnitBinding
    /**
     * The same listener is passed to setButtonEnabled for each state change.
     */
    private val clickListener = View.OnClickListener { onSaveClick() }

    private fun setupUnitsList(list: List<String>) {
        binding.rvUnits.layoutManager = LinearLayoutManager(this)
        // The current unit name comes from getDistanceUnitName, and each tapped name goes to
        // selectUnit.
        val adapter = SelectionAdapter(list, viewModel.getDistanceUnitName()) { item ->
            viewModel.selectUnit(item)
        }
        binding.rvUnits.adapter = adapter
    }

    private fun showBackDialog() {
        // The title is empty, and confirming closes the screen without saving.
        ConfirmDialog(this, "", getString(R.string.units_alert_back),
            getString(R.string.yes_text), getString(R.string.cancel_text).capitalizeFirst(),
            object : ConfirmListener {
                override fun onConfirm() {
                    finish()
                }

                override fun onCancel() {
                    //No operation
                }
            })
    }

    private fun onSaveClick() {
        // Only a non-null body with success == true takes action; a null body or a false success
        // leaves the screen unchanged and shows no message.
        viewModel.getChangeUnitResponse().observe(this) {
            val successResponse = it.data
            if (successResponse != null) {
                if (successResponse.success == true) {
                    PreferenceManager.getInstance()
                        .put("distance_unit", successResponse.data)
                    binding.llLoader.llLoader.show()
                    ToastUtils.showToast(getString(R.string.unit_changed))
                    AppDataManager.instance.refresh()
                    getAppRouter().restart(this)
                }
            }
        }
    }

    private fun observeButtonEnabled() {
        viewModel.updating.observe(this) { isEnabled ->
            binding.buttonLayout.singleButton.setButtonEnabled(isEnabled, clickListener)
        }
    }

    private fun observeUnitsList() {
        viewModel.getUnitsList().observe(this) { result ->
            val list = result.data
            if (list != null) {
                // The loader is hidden only when data is present, so a null result keeps it
                // showing.
                binding.llLoader.llLoader.hide()
                // The units must be assigned before getUnitNames, which builds the names from
                // viewModel.units.
                viewModel.units = list.data
                setupUnitsList(viewModel.getUnitNames())
            }
        }
    }

    override fun initViews(view: View) {
        observeButtonEnabled()
        observeUnitsList()
    }

    override fun onBackPressed() {
        // The button's enabled state decides whether back asks for confirmation or closes at once.
        if (binding.buttonLayout.singleButton.isEnabled) {
            showBackDialog()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is created before initViews because both observers write to its views.
        binding = ActivitySelectUnitBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews(binding.root)
        setupToolbar(getString(R.string.units), true)
    }

}
