package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import prefs.PreferenceManager
import com.ixlevio.common.activity.AppUpdateActivity

/**
 * Opens the app's screens. Screens of areas not yet in the build are opened by class name, so the
 * intent is the same one the screen will answer once it comes in.
 */
class ActivityNavigator {

    /** The landing screen, as a new task. */
    fun openHome(context: Context) {
        context.startActivity(
            Intent().setClassName(context, HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    fun openUpdateScreen(context: Context) {
        context.startActivity(Intent(context, AppUpdateActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    // Login and account

    /**
     * The landing screen once a login has completed; a user who has just signed up chooses a region
     * first (the onboarding that follows ends on the landing screen).
     */
    fun openHomeScreen(context: Context) {
        val prefs = PreferenceManager.getInstance()
        if (prefs.getBoolean("IS_SIGN_UP", false) && !prefs.getBoolean("IS_REGION_SHOWN", false)) {
            context.startActivity(Intent().setClassName(context, SELECT_REGION))
        } else {
            openHome(context)
        }
    }

    /** An activity that shows the named screens of a flow itself (AccountActivity). */
    interface ScreenHost {
        fun showScreen(name: String, arguments: Bundle?)
    }

    /**
     * Opens an account screen by name: "login" (the user-id sign-in), or one of AccountActivity's
     * screens (forgot_password, verify_phone, reset_password, change_password, verify_phone_number,
     * enter_otp) with the bundle as its arguments. Inside AccountActivity the screen replaces the
     * current one, so the whole flow closes together.
     */
    fun openScreen(context: Context, name: String, bundle: Bundle? = null) {
        when {
            name == "login" -> context.startActivity(subLoginIntent(context, "username_login"))
            context is ScreenHost -> context.showScreen(name, bundle)
            else -> context.startActivity(accountIntent(context, name, bundle))
        }
    }

    private fun accountIntent(context: Context, name: String, bundle: Bundle?) =
        Intent().setClassName(context, ACCOUNT).putExtra(EXTRA_SCREEN, name).putExtra(EXTRA_ARGS, bundle)

    fun navigateTo(activity: Activity, name: String, bundle: Bundle?) = openScreen(activity, name, bundle)

    /** The OTP entry for a phone number the backend sent an OTP to (source "sign_in" or "verify_phone_num"). */
    fun openOtp(activity: Activity, number: String?, phoneId: Long?, source: String) {
        // A screen of its own, as the screen that asked for the OTP may close behind it.
        activity.startActivity(accountIntent(activity, "enter_otp", Bundle().apply {
            putString("PHONE", number)
            putLong("phone_id", phoneId ?: 0L)
            putString("source", source)
        }))
    }

    fun startOtpVerification(activity: Activity, number: String?, phoneId: Long?, source: String) =
        openOtp(activity, number, phoneId, source)

    // Profile, language and onboarding. Screens of areas not in the build (about, support,
    // help, user details) are opened by class name.

    fun navigateToHome(activity: Activity) = openHome(activity)

    /** The user-id sign-in, as a new task (after the language of a logged-out user is chosen). */
    fun navigateToLogin(activity: Activity) {
        activity.startActivity(
            subLoginIntent(activity, "username_login").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    /** The language list; source names the screen it was opened from (profile, login...). */
    fun launchLanguageSettings(context: Context, source: String) {
        context.startActivity(Intent().setClassName(context, SELECT_LANGUAGE).putExtra("source", source))
    }

    fun openAfterRegionSelection(activity: Activity) = openAfterRegion(activity)

    fun launchAboutActivity(activity: Activity) = activity.startActivity(Intent().setClassName(activity, ABOUT))

    /** One of the account screens by name (change_password...), with its arguments. */
    fun launchFeedback(activity: Activity, name: String, bundle: Bundle?) = openScreen(activity, name, bundle)

    fun launchSupportPageActivity(activity: Activity) = activity.startActivity(Intent().setClassName(activity, SUPPORT))

    fun launchHowToUseAppActivity(activity: Activity) = activity.startActivity(Intent().setClassName(activity, HOW_TO_USE))

    fun launchUserDetailsActivity(context: Context) = context.startActivity(Intent().setClassName(context, USER_DETAILS))

    /** The KYC form, prefilled for a rejected KYC; kyc_status carries the status. */
    fun launchKycPendingActivity(activity: Activity, kycStatus: Int?) {
        activity.startActivity(Intent().setClassName(activity, KYC).putExtra("kyc_status", kycStatus ?: 0))
    }

    companion object {
        const val HOME = "com.ixlevio.newNavigation.landing.V3LandingNavigationActivity"
        const val LOGIN = "com.ixlevio.user.login.SubLoginActivity"
        const val ACCOUNT = "com.ixlevio.user.account.AccountActivity"
        const val SELECT_REGION = "com.ixlevio.onboarding.activities.SelectRegionActivity"
        const val EXTRA_SCREEN = "screen"
        const val EXTRA_ARGS = "screen_args"

        /** The phone-number sign-in. */
        @JvmStatic
        fun openMobileNumber(activity: Activity) {
            activity.startActivity(subLoginIntent(activity, "number_login"))
        }

        /** Calls the support line (the dialer opens with its number). */
        @JvmStatic
        fun openSupport(activity: Activity?) {
            activity ?: return
            val number = activity.getString(com.yamme1.R.string.support_contact_number)
            activity.startActivity(Intent(Intent.ACTION_DIAL, android.net.Uri.parse("tel:$number")))
        }

        private fun subLoginIntent(context: Context, fragment: String) =
            Intent().setClassName(context, LOGIN).putExtra("sub_login_fragments", fragment)

        const val SELECT_LANGUAGE = "com.ixlevio.language.activity.SelectLanguageActivity"
        const val ONBOARDING = "com.ixlevio.onboarding.activities.OnBoardingActivityLight"
        const val FLEET_INFO = "com.ixlevio.onboarding.activities.FleetInfoInputActivity"
        const val ABOUT = "com.ixlevio.user.profile.AboutActivity"
        const val SUPPORT = "com.ixlevio.helpdesk.SupportActivity"
        const val HOW_TO_USE = "com.ixlevio.user.profile.HowToUseAppActivity"
        const val USER_DETAILS = "com.ixlevio.user.profile.UserDetailsActivity"
        const val KYC = "com.ixlevio.taltazo.kycFlow.KYCActivity"

        fun navigateToHome(activity: Activity) = ActivityNavigator().openHome(activity)

        /** Asks for the location permission the vehicle map needs. */
        fun requestPermission(activity: Activity) {
            androidx.core.app.ActivityCompat.requestPermissions(
                activity, arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION), 101
            )
        }

        /**
         * After a new user picked a region: the intro carousel unless it was seen, else the fleet
         * info (vehicle type and fleet size) unless given, else home.
         */
        fun openAfterRegion(activity: Activity) {
            if (!prefs.PreferenceManager.getAppPrefs().getBoolean("is_on_boarding_show", false)) {
                activity.startActivity(Intent().setClassName(activity, ONBOARDING))
            } else {
                openAfterOnboarding(activity)
            }
            activity.finish()
        }

        /** After the intro carousel: the fleet info unless it was uploaded, else home. */
        fun openAfterOnboarding(activity: Activity) {
            if (!prefs.PreferenceManager.getInstance().getBoolean("FLEET_INFO_UPLOADED", false)) {
                activity.startActivity(
                    Intent().setClassName(activity, FLEET_INFO).putExtra("onboarding_user_input_frag", "frag_vehicle_type")
                )
            } else {
                ActivityNavigator().openHome(activity)
            }
            activity.finish()
        }

        @JvmStatic
        fun login(activity: Activity) {
            activity.startActivity(subLoginIntent(activity, "username_login"))
        }
    }
}
