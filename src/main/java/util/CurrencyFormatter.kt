package util

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.pm.PackageInfoCompat
import com.ixlevio.common.application.LocoApplication
import prefs.PreferenceManager

/** What the app knows about itself and the device: version, device id and info, the store page. */
object CurrencyFormatter {

    /** The installed version code of the app. */
    @JvmStatic
    fun getVersionCode(): Int {
        val context = LocoApplication.getAppContext()
        return PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0)).toInt()
    }

    /** The device's Android id. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(): String =
        Settings.Secure.getString(LocoApplication.getAppContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** Maker, model and Android version, as sent with a login. */
    @JvmStatic
    fun getDeviceInfo(): String = "${Build.MANUFACTURER} ${Build.MODEL} (Android ${Build.VERSION.RELEASE})"

    /** The user's currency code, stored at login; INR until then. */
    @JvmStatic
    fun getCurrencyCode(): String = PreferenceManager.getInstance().getString("user_currency", "INR")

    // The symbol of a currency code (INR gives ₹), else of the user's currency; an
    // unknown code is shown as it is.
    @JvmStatic
    fun getSymbol(currencyCode: String?): String {
        val code = currencyCode ?: getCurrencyCode()
        return try {
            java.util.Currency.getInstance(code).getSymbol(java.util.Locale("en", "IN"))
        } catch (e: IllegalArgumentException) {
            code
        }
    }

    /** Opens the app's page in the Play Store app, else in the browser. */
    @JvmStatic
    fun openPlayStore(context: Context) {
        val id = context.packageName
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id")))
        }
    }

    // Widgets: sizes given in dp, in pixels of this screen.

    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Float = dp * context.resources.displayMetrics.density

    // The screen's width in pixels.
    fun getScreenWidth(context: Context): Float = context.resources.displayMetrics.widthPixels.toFloat()

    // REPORTS
    /** This share (in percent) of the screen's height, in pixels. */
    @JvmStatic
    fun percentOfScreenHeight(percent: Int): Int =
        com.ixlevio.common.application.LocoApplication.getAppContext().resources.displayMetrics.heightPixels * percent / 100

    // HELPDESK
    /** The region (e.g. "IN") of an international number such as +919876543210; null if it has none. */
    @JvmStatic
    fun getRegionCodeFromPhoneNumber(number: String?): String? {
        number ?: return null
        val util = io.michaelrocks.libphonenumber.android.PhoneNumberUtil.createInstance(LocoApplication.getAppContext())
        return runCatching { util.getRegionCodeForNumber(util.parse(number, null)) }.getOrNull()
    }

    // The account's subscriptions are in force while none of its vehicles has expired
    // (the count VehicleFragmentDataManager keeps in the user's store).
    fun isSubscriptionActive(): Boolean = PreferenceManager.getInstance().getInt("expired_vehicles", 0) == 0
}
