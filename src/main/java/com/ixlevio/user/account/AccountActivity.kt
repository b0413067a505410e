package com.ixlevio.user.account

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.login.EnterOtpFragment
import app.login.VerifyPhoneFragment
import app.otp.ChangePasswordFragment
import app.otp.ForgotPasswordFragment
import app.otp.OtpVerifyFragment
import app.otp.ResetPasswordFragment
import com.ixlevio.common.base.ToolbarActivity
import com.yamme1.R
import navigation.ActivityNavigator

/**
 * Hosts the account flows (forgot password, reset OTP, new password, change password, phone
 * number and its OTP), one screen at a time: each next screen of a flow replaces the current one
 * and Back returns to it; a flow that ends closes the activity.
 */
class AccountActivity : ToolbarActivity(), ActivityNavigator.ScreenHost {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.account_container })
        if (savedInstanceState == null) {
            val name = intent.getStringExtra(ActivityNavigator.EXTRA_SCREEN) ?: return finish()
            showScreen(name, intent.getBundleExtra(ActivityNavigator.EXTRA_ARGS))
        }
    }

    override fun showScreen(name: String, arguments: Bundle?) {
        val fragment = createScreen(name) ?: return
        fragment.arguments = Bundle(arguments ?: Bundle())
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.account_container, fragment, name)
        if (supportFragmentManager.findFragmentById(R.id.account_container) != null) transaction.addToBackStack(name)
        transaction.commit()
    }

    private fun createScreen(name: String): Fragment? = when (name) {
        "forgot_password" -> ForgotPasswordFragment()
        "verify_phone" -> OtpVerifyFragment()
        "reset_password" -> ResetPasswordFragment()
        "change_password" -> ChangePasswordFragment()
        "verify_phone_number" -> VerifyPhoneFragment()
        "enter_otp" -> EnterOtpFragment()
        else -> null
    }

}
