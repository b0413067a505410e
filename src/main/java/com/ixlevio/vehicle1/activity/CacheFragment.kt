/*
 * Caches the fragment in the view model's map by tag; skips when either is null.
 */
package com.ixlevio.vehicle1.activity

import androidx.fragment.app.Fragment

suspend fun CacheFragment(fragment: Fragment?, tag: String?,activity: VehicleDetailActivity) {
    if (fragment != null && tag != null)
        activity.getViewModelOf().getFragmentMap()[tag] = fragment
}
