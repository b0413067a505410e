package com.ixlevio.common.base

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController

/**
 * Base fragment class that extends BaseFragment and adds navigation component integration.
 */
abstract class BaseNavigationFragment : BaseFragment() {

    /**
     * Title of the screen, also used as the screen name (none gives an empty name).
     */
    abstract override fun getScreenTitle(): String?

    /**
     * Override this with view setup code (under either name: the landing's tab host says
     * initFragment).
     */
    open fun initViews3() = initFragment()

    open fun initFragment() {}

    override fun getScreenName(): String = getScreenTitle().orEmpty()

    override fun setViewId(): Int = 0

    override fun setupComponents() {
        // Override in derived classes
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so the base fragment's setup has finished before views are initialised.
        initViews3()
    }

    /**
     * Navigates up and returns whether it succeeded
     */
    fun canNavigateBack(): Boolean = findNavController().navigateUp()

    /**
     * Navigates back, finishing the activity when there is nothing to go back to
     */
    open fun handleBack() {
        // Finishes the activity when there is nothing left to navigate up to.
        if (!findNavController().navigateUp()) {
            requireActivity().finish()
        }
    }

    /**
     * Called when an entity is selected
     */
    open fun onEntitySelected(entityId: String, entity: String, callback: (() -> Unit)?) {
        // To be implemented by derived classes
    }
}
