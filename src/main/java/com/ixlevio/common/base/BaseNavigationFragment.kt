package com.ixlevio.common.base

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController

/**
 * Base fragment class that extends BaseFragment and adds navigation component integration.
 */
abstract class BaseNavigationFragment : BaseFragment() {

    /**
     * Title of the screen, also used as the screen name.
     */
    abstract fun getScreenTitle(): String

    /**
     * Override this with view setup code
     */
    abstract fun initViews3()

    override fun getScreenName(): String = getScreenTitle()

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
     * Navigate to a destination with optional arguments
     */
    fun navigateTo(destinationId: Int, args: Bundle? = Bundle()) {
        val navController = findNavController()
        // Does nothing if neither the current screen has this action nor the graph this destination.
        if (navController.currentDestination?.getAction(destinationId) != null ||
            navController.graph.findNode(destinationId) != null
        ) {
            args?.let {
                // Passes this fragment's "category" on when the caller did not set one;
                // requireArguments() throws if this fragment has no arguments.
                if (it.getString("category") == null) {
                    it.putString("category",
                        requireArguments().getString("category"))
                }
            }
            navController.navigate(destinationId, args)
        }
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
     * Set the title in the activity's toolbar
     */
    open fun setActivityTitle(title: String?) {
        (requireActivity() as? ToolbarActivity)?.setToolbarTitle(title)
    }
    
    /**
     * Called when an entity is selected
     */
    open fun onEntitySelected(entityId: String, entity: String, callback: (() -> Unit)?) {
        // To be implemented by derived classes
    }
}
