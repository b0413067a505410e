package app.verification

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.data.Resource
import app.di.AppComponentHolder
import app.events.MessageEvent
import app.otp.ResetPasswordRepository
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.user.resetPassword.model.ResetPasswordResponse
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

/**
 * The password-reset OTP step: resend, the countdown before a resend is allowed, reading the OTP
 * from the SMS (posted as MessageEvent "read_otp"), and verifying it.
 */
class OtpViewModel : ViewModel() {

    @Inject
    lateinit var resetPasswordRepository: ResetPasswordRepository

    private var timer: ValueAnimator? = null
    private var smsReceiver: BroadcastReceiver? = null

    init {
        AppComponentHolder.getInstance().inject(this)
    }

    /** Asks for a new OTP, to the same e-mail or phone number as the first. */
    fun resendOtp(emailId: String?, countryCode: String?, phoneNo: String?): LiveData<Resource<ResetPasswordResponse>>? =
        resetPasswordRepository.forgotPassword(emailId, countryCode, phoneNo)

    /** Counts down the seconds until a resend is allowed; onTick gets each new value. */
    fun startTimer(listener: Animator.AnimatorListener, onTick: (ValueAnimator) -> Unit) {
        timer?.cancel()
        timer = ValueAnimator.ofInt(RESEND_AFTER_SECONDS, 0).apply {
            duration = RESEND_AFTER_SECONDS * 1000L
            addUpdateListener { onTick(it) }
            addListener(listener)
            start()
        }
    }

    /**
     * Starts the SMS retriever and listens for the OTP message for the next five minutes; the OTP
     * found in it is posted as MessageEvent("read_otp", otp).
     */
    fun listenForSms(client: SmsRetrieverClient) {
        try {
            client.startSmsRetriever()
        } catch (e: RuntimeException) {
            // Without Play services on the device no SMS arrives here; the OTP is typed instead.
        }
        if (smsReceiver != null) return
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
                val status = intent.extras?.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
                if (status.statusCode != CommonStatusCodes.SUCCESS) return
                val message = intent.extras?.getString(SmsRetriever.EXTRA_SMS_MESSAGE) ?: return
                OTP_PATTERN.find(message)?.let { EventBus.getDefault().post(MessageEvent("read_otp", it.value)) }
            }
        }
        val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // The message comes from Play services, another app, so the receiver is exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            LocoApplication.getAppContext().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            LocoApplication.getAppContext().registerReceiver(receiver, filter)
        }
        smsReceiver = receiver
    }

    fun verifyOtp(userId: Int, otp: String): LiveData<Resource<ResetPasswordResponse>> =
        resetPasswordRepository.verifyAccount(userId, otp)

    override fun onCleared() {
        timer?.cancel()
        smsReceiver?.let { LocoApplication.getAppContext().unregisterReceiver(it) }
        smsReceiver = null
    }

    companion object {
        private const val RESEND_AFTER_SECONDS = 30
        /** The OTP is the first group of four digits in the message. */
        private val OTP_PATTERN = Regex("\\b\\d{4}\\b")
    }
}
