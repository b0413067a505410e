/*
 * Wraps a FragmentManager to add, remove, detach, show or hide, and replace fragments, skipping
 * any call whose fragment is null. Removal, detach and hide commit synchronously with commitNow.
 * Add, the show/hide toggle and replace use commit when isImmediate is true and
 * commitAllowingStateLoss otherwise. As a lifecycle observer it drops its manager on destroy,
 * after which every call that uses the stored manager does nothing.
 */
package com.ixlevio.common.controller

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LocoFragmentController(private var fragmentManager: FragmentManager?) : DefaultLifecycleObserver {

    private fun removeFragment(fragment: Fragment?) {
        if (fragment != null && fragment.isAdded) fragmentManager?.beginTransaction()?.remove(fragment)?.commitNow()
    }

    /**
     * A fragment that is already added is removed. A fragment that is not added is added into
     * viewContainer under tag.
     */
    fun toggleFragment(fragment: Fragment?, viewContainer: Int, tag: String? = null, isImmediate: Boolean = false) {
        when {
            fragment != null && fragment.isAdded -> removeFragment(fragment)
            fragment != null ->
                fragmentManager?.beginTransaction()
                    ?.add(viewContainer, fragment, tag)?.run {
                        if (isImmediate) commit() else commitAllowingStateLoss()
                    }
        }
    }

    fun detachFragment(fragment: Fragment?) {
        if (fragment != null && fragment.isAdded) fragmentManager?.beginTransaction()?.detach(fragment)?.commitNow()
    }

    /** Shows a hidden fragment, and hides a shown one. */
    fun showOrHideFragment(fragment: Fragment?, isImmediate: Boolean = false) {
        if (fragment != null && fragment.isAdded) {
            fragmentManager?.beginTransaction()?.let { if (fragment.isHidden) it.show(fragment) else it.hide(fragment) }?.run {
                if (isImmediate) {
                    commit()
                } else {
                    commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * This uses the manager passed in, not the stored one, so it keeps working after onDestroy has
     * cleared the field.
     */
    fun hideFragment(fragmentManager: FragmentManager?, fragment: Fragment?) {
        if (fragment != null && fragment.isAdded) {
            fragmentManager?.beginTransaction()?.hide(fragment)?.commitNow()
        }
    }

    fun replaceFragment(fragment: Fragment?, viewContainer: Int, tag: String?, isImmediate: Boolean) {
        fragment?.let {
            fragmentManager?.beginTransaction()?.replace(viewContainer, it, tag)
                ?.run {
                    if (isImmediate) commit() else commitAllowingStateLoss()
                }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // With the reference null, the safe calls turn every later transaction into a no-op
        // instead of touching a destroyed host.
        fragmentManager = null
    }
}
