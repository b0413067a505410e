/*
 * Shows or hides the fragment's message banner from a pair of a color resource and a string
 * resource, where a color of -1 means hide.
 */
package com.ixlevio.vehicle1.location.fragment

import androidx.core.content.ContextCompat
import com.ixlevio.vehicle1.controllers.VehicleControlController

class LocationFragmentBannerListener(private val fragment: LocationFragment) :
  VehicleControlController.MobilityBannerListener {
  override fun showBanner(colorAndTextPair: Pair<Int, Int>) {
    val color = colorAndTextPair.first
    if (color == -1) {
      fragment.hideMessageBannerAction()
    } else {
      fragment.showMessageBannerAction()
      // The first value is resolved as a color resource id through the banner view's context, and
      // the second as a string resource id.
      fragment.getLocationFragmentBinding().tvMsgBanner.setBackgroundColor(
        ContextCompat.getColor(
          fragment.getLocationFragmentBinding().tvMsgBanner.context,
          color
        )
      )
      fragment.getLocationFragmentBinding().tvMsgBanner
        .text = fragment.getString(colorAndTextPair.second)
    }
  }
}
