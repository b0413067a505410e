/*
 * Declares the injection entry points that inject two activities and build an EmptyStateCallback
 * from a DetailPageModule.
 */
package app.detailpages.di

import callbacks.DetailPageModule
import callbacks.EmptyStateCallback
import com.ixlevio.detailpages.DetailPageActivity
import app.landing.LandingNavigationActivity

interface DetailPageComponent {
    fun createSubcomponent(detailPageModule: DetailPageModule): EmptyStateCallback
    fun injectActivity(detailPageActivity: DetailPageActivity)
    fun injectHelper(landingNavigationActivity: LandingNavigationActivity)
}
