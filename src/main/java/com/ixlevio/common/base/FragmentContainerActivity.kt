/*
 * Swaps fragments into the container view named by subclasses through containerId.
 */
package com.ixlevio.common.base

import androidx.fragment.app.FragmentManager

abstract class FragmentContainerActivity : BaseFragmentActivity() {
    abstract val containerId: Int
    /**
     * Replaces whatever fragment occupies containerId. With addToBackStack, pressing back reverses
     * the replacement, which is recorded under backStackTag.
     */
    fun replaceFragment(
        baseFragment: BaseFragment,
        addToBackStack: Boolean,
        backStackTag: String
    ) {
        val supportFragmentManager: FragmentManager = supportFragmentManager
        if (addToBackStack) {
            supportFragmentManager
                .beginTransaction()
                .replace(containerId, baseFragment)
                .addToBackStack(backStackTag)
                .commit()
        } else supportFragmentManager
            .beginTransaction()
            .replace(containerId, baseFragment)
            .commit()
    }
}
