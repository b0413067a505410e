/*
 * Keeps an ordered list of chip labels and mirrors it into a chip group, either by rebuilding
 * every chip view or by appending one. The binding's root is shown only while the list has
 * entries. A collapse-threshold callback from the group reveals a view all/view less toggle, which
 * flips the expanded state and rebuilds. Removing a chip installs a removal-threshold callback
 * that hides the toggle again. Each threshold callback unregisters itself when it fires and asks
 * for a fresh layout on the next frame.
 */
package com.ixlevio.maintenanceReminders

import android.view.LayoutInflater
import androidx.lifecycle.LifecycleObserver
import com.google.android.material.chip.Chip
import com.yamme1.R
import app.binding.ChipGroupBinding
import extensions.getStringRes
import extensions.hide
import extensions.setVisible
import extensions.show

/**
 * Controller for [ChipGroup] with handling view all/view less action and if onChipRemoved lambda is
 * Provided it also gives a cross icon to remove chip.
 *
 * @param chipGroupBinding
 */
class ChipGroupController(private val chipGroupBinding: ChipGroupBinding) : LifecycleObserver {

    /**
     * These names decide which chips exist and in what order. Views are always rebuilt or appended
     * from this list.
     */
    private val chipNames = arrayListOf<String>()
    private var expanded = false
    /**
     * Chips read this field when their close icon is clicked, so the most recently passed callback
     * handles clicks on every chip, including chips built earlier.
     */
    private var onChipRemoved: ((String) -> Unit)? = null

    fun enableViewAll(onChipRemoved: ((String) -> Unit)? = null) {
        this.onChipRemoved = onChipRemoved
        // The root and the toggle are hidden first. rebuildChips then shows the root again only if
        // names exist, and the toggle appears only once the collapse threshold is reached.
        chipGroupBinding.root.hide()
        chipGroupBinding.viewAllText.hide()
        rebuildChips()
        chipGroupBinding.viewAllText.setOnClickListener {
            if (expanded) collapse() else expand()
        }

    }

    fun setChips(chipNames: List<String>, onChipRemoved: ((String) -> Unit)? = null) {

        this.onChipRemoved = onChipRemoved

        // Order is ignored, so changing [a, b] to [b, a] causes no rebuild. The callback is still
        // replaced before this check.
        if (this.chipNames.size == chipNames.size && this.chipNames.containsAll(chipNames)) return

        // Clearing first drops the previous names; the given names then sit in their order.
        this.chipNames.clear()
        this.chipNames.addAll(chipNames)
        rebuildChips()
    }

    fun addChipIfAbsent(
        chipName: String,
        onChipRemoved: ((String) -> Unit)?,
        onChipAlreadyPresent: (() -> Unit)?
    ) {

        this.onChipRemoved = onChipRemoved

        // Matching ignores case, so an existing "Oil" blocks adding "oil".
        val isPresent = chipNames.stream().anyMatch {
            it.equals(chipName, ignoreCase = true)
        }

        if (isPresent) {
            onChipAlreadyPresent?.invoke()
            return
        }

        chipNames.add(chipName)
        // A new collapse listener is installed here, so the toggle can appear again after an
        // earlier listener has already fired.
        installCollapseListener()
        addChipView(chipName)
    }

    private fun expand() {

        expanded = true

        chipGroupBinding.chipGroup.setExpanded(true)

        // Rebuilding lays every chip out again under the new expanded setting and installs a fresh
        // collapse listener.
        rebuildChips()

        chipGroupBinding.viewAllText.text = getStringRes(R.string.view_less)
    }

    private fun collapse() {

        expanded = false

        chipGroupBinding.chipGroup.setExpanded(false)

        rebuildChips()

        chipGroupBinding.viewAllText.text = getStringRes(R.string.view_all)
    }

    private fun installRemovalListener() {

        chipGroupBinding.chipGroup.setChipRemovalThresholdListener(
            RemovalThresholdListener()
        )

    }

    private inner class RemovalThresholdListener : () -> Unit {

        override fun invoke() {
            onRemovalThresholdReached()
        }

        private fun onRemovalThresholdReached() {

            // The listener clears itself, so it fires at most once per install.
            chipGroupBinding.chipGroup.setChipRemovalThresholdListener(null)//Only once.

            chipGroupBinding.viewAllText.hide()

            // Posting defers the relayout until after the current layout pass, where the callback
            // was presumably raised.
            chipGroupBinding.chipGroup.post { refreshChipLayout() }

        }

        private fun ChipGroupController.refreshChipLayout() {
            chipGroupBinding.chipGroup.invalidate()
            chipGroupBinding.chipGroup.requestLayout()
        }
    }

    private fun removeChip(chipText: String) {

        if (chipNames.contains(chipText)) {
            // Only the first matching occurrence is removed.
            chipNames.remove(chipText)
        }

        updateVisibility()
        // The full rebuild runs after the clicked view is removed, and it also installs a new
        // collapse listener before the removal listener below.
        rebuildChips()
        installRemovalListener()
    }

    private fun addChipView(chipText: String) {

        updateVisibility()

        //This code will build a new chip and will add it to chip group instead of building
        //whole list.
        val chip = chipGroupBinding.chipGroup.let {
            LayoutInflater.from(chipGroupBinding.root.context)
                .inflate(R.layout.item_chip, it, false)
                .let { chipbinding -> chipbinding as Chip }
                .apply {
                    text = chipText
                    // The close icon is shown only if a callback exists when the chip is built.
                    isCloseIconVisible = onChipRemoved != null
                    setOnCloseIconClickListener {
                        // The caller is notified first. Then the view is dropped, and then the
                        // list is updated and rebuilt.
                        onChipRemoved?.invoke(chipText)
                        chipGroupBinding.chipGroup.removeView(it)
                        removeChip(chipText)
                    }
                }
        }
        chipGroupBinding.chipGroup.addView(chip)
    }

    fun rebuildChips() {

        updateVisibility()

        chipGroupBinding.chipGroup.removeAllViews()

        // With an empty list, the root stays hidden and no collapse listener is installed, so the
        // toggle cannot appear.
        if (chipNames.isEmpty()) return

        installCollapseListener()

        chipNames.forEach {
            addChipView(it)
        }
    }

    private fun updateVisibility() {
        chipGroupBinding.root.setVisible(chipNames.isNotEmpty())
    }

    private fun installCollapseListener() {

        chipGroupBinding.chipGroup.setCollapseThresholdListener(CollapseThresholdListener())
    }

    private inner class CollapseThresholdListener : () -> Unit {

        override fun invoke() {
            onCollapseThresholdReached()
        }

        private fun onCollapseThresholdReached() {

            chipGroupBinding.chipGroup.setCollapseThresholdListener(null)//This will run just once.

            chipGroupBinding.viewAllText.apply {

                text = getStringRes(R.string.view_all)

                show()
            }

            chipGroupBinding.chipGroup.post { refreshChipLayout() }

        }

        private fun ChipGroupController.refreshChipLayout() {
            chipGroupBinding.chipGroup.invalidate()
            chipGroupBinding.chipGroup.requestLayout()
        }
    }
}
