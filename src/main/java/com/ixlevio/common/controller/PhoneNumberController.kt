/*
 * Drives a phone-number input widget. It starts from a country-code list cached in shared
 * preferences, shows progress, requests fresh codes through the injected service and receives them
 * over EventBus. A received list is cached and a country is picked by parsing the initial number,
 * or the first entry is used. The country selector is enabled only when there are two or more
 * countries. While the input has focus, typing schedules a debounced libphonenumber check that
 * toggles an error label and notifies the optional listener. validatePhoneNumber gives the final
 * verdict. The EventBus subscription is tied to ON_CREATE and ON_DESTROY, so codes arrive only if
 * the controller is added as a lifecycle observer.
 */
package com.ixlevio.common.controller

import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.binding.PhoneNumberWidgetBinding
import com.google.gson.Gson
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.common.eventbus.CountryCodesEventBus
import com.ixlevio.common.model.CountryCodesModel
import dagger.Lazy
import app.di.AppComponentHolder
import dialog.CountryCodeDialog
import extensions.hideView
import extensions.setVisible
import extensions.showView
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listener.PhoneValidationListener
import network.AnalyticsTracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import prefs.SharedPrefs
import extensions.formatCountryCode
import extensions.showToast

class PhoneNumberController(private val fragmentManager: FragmentManager, val phoneNumber: String?, val defaultCountryCode: String?, hintResource: Int, val phoneNumberBinding: PhoneNumberWidgetBinding?) : LifecycleObserver {

    private var searchJob: Job? = null
    private var countryCodes: List<CountryCodesModel>? = null

    @Inject
    lateinit var countryCodeApiService: AnalyticsTracker
    private var selectedCountry: CountryCodesModel? = null
    private var phoneValidationListener: PhoneValidationListener<Boolean>? = null

    @Inject
    public lateinit var sharedPref: Lazy<SharedPrefs>

    /**
     * Injection must come first, because initView reads sharedPref and countryCodeApiService, and
     * both are lateinit.
     */
    init {
        AppComponentHolder.getInstance().appComponent.inject(this)
        phoneNumberBinding?.phoneNumberLayout?.hint = phoneNumberBinding?.root?.context?.getString(hintResource)
        initView()
        setTextChangeListener()
    }

    /**
     * The primary init runs before this body, so the listener is still null during init. It is
     * first used by later text-change callbacks.
     */
    constructor(
        fragmentManager: FragmentManager,
        phoneNumber: String?,
        defaultCountryCode: String?,
        hintResource: Int,
        phoneNumberBinding: PhoneNumberWidgetBinding?,
        phoneValidationListener: PhoneValidationListener<Boolean>
    ) : this(fragmentManager, phoneNumber, defaultCountryCode, hintResource, phoneNumberBinding) {
        this.phoneValidationListener = phoneValidationListener
    }

    private fun updateCountrySelectorVisibility() {
        // A null, empty or one-entry list disables the selector. The click listener becomes a
        // no-op, the icon is hidden and the underline background is removed.
        if ((countryCodes?.size ?: 0) < 2) {
            phoneNumberBinding?.leftContainer?.setOnClickListener {}
            phoneNumberBinding?.brandIcon?.hideView()
            phoneNumberBinding?.leftContainer?.background = null
        } else {
            phoneNumberBinding?.leftContainer?.setOnClickListener {
                showCountryCodeSelector()
            }
            phoneNumberBinding?.brandIcon?.showView()
            phoneNumberBinding?.leftContainer?.background = phoneNumberBinding?.root?.context?.let {
                ContextCompat.getDrawable(it, R.drawable.bottom_line)
            }
        }
    }

    /**
     * The number is parsed with countryCode as the default region, and its national part is
     * written back into the input. The country whose calling_code matches either "44" or "+44" is
     * then selected, for a parsed code of 44. If nothing matches, the selection becomes null. A
     * parse failure falls back to the first country.
     */
    private fun parseAndSelectCountry(phoneNumber: String?, countryCode: String?) {
        if (phoneNumber == null || phoneNumber.isBlank()) {
            updateSelectedCountry(countryCodes?.getOrNull(0))
            return
        }
        try {
            val parsedNumber = phoneNumberUtil.parse(phoneNumber, countryCode)
            phoneNumberBinding?.phoneNumberInput?.setText(parsedNumber?.nationalNumber.toString())
            val selectedCountryCode = parsedNumber?.countryCode.toString()
            val country = countryCodes?.find { it.calling_code == selectedCountryCode || it.calling_code == "+$selectedCountryCode" }
            updateSelectedCountry(country)
        } catch (e: Exception) {
            updateSelectedCountry(countryCodes?.getOrNull(0))
        }
    }

    private fun setTextChangeListener() {
        phoneNumberBinding?.phoneNumberInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The pending check is cancelled on every change, so only text that stays
                // unchanged for 1500 ms is validated. For example, three keystrokes 500 ms apart
                // give one check 1.5 s after the last one. Unfocused changes, such as a
                // programmatic setText, only cancel and do not reschedule.
                searchJob?.cancel()
                if (phoneNumberBinding?.phoneNumberInput?.isFocused == true) {
                    // Validate only after typing has paused
                    searchJob = CoroutineScope(Dispatchers.Main).launch {
                        delay(1500L)
                        // The check reads selectedCountry when it runs, not when the keystroke
                        // happened.
                        val isError = !isNumberValid(s?.toString())
                        phoneNumberBinding?.tvInvalidPhone?.setVisible(isError, true)
                        phoneValidationListener?.onResponse(!isError)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    private fun showCountryCodeSelector() {
        countryCodeDialog = CountryCodeDialog.newInstance(selectedCountry, countryCodes, object : CountryCodeDialog.Listener {
            override fun onCountrySelected(model: CountryCodesModel?) {
                updateSelectedCountry(model)
            }
        })
        countryCodeDialog?.let { it.show(fragmentManager, "country code selector") }
    }

    private fun showInvalidNumberError() {
        phoneNumberBinding?.root?.context?.getString(R.string.enter_valid_number).showToast()
    }

    /**
     * The cached list stays in use until fresh codes arrive in onReceiveCountryCodes.
     */
    private fun initView() {
        countryCodes = loadCountryCodes()
        phoneNumberBinding?.llProgress?.showView()
        countryCodeApiService.fetchCountryCodes()
    }

    private fun loadCountryCodes(): List<CountryCodesModel>? {
        // A missing or blank preference yields null. Otherwise the JSON array is read with Gson
        // into a mutable list.
        val countryCodesList = sharedPref.get().getString("KEY_COUNTRY_CODES", "")
        return if (countryCodesList.isNullOrBlank()) {
            null
        } else {
            val gson = Gson()
            gson.fromJson(countryCodesList, Array<CountryCodesModel>::class.java).toMutableList()
        }
    }

    private val phoneNumberUtil: PhoneNumberUtil by lazy {
        PhoneNumberUtil.createInstance(LocoApplication.getInstance())
    }

    private fun isNumberValid(number: String?): Boolean {
        // The region comes from the selected country, and any exception thrown while parsing
        // counts as invalid.
        return try {
            val parsedNumber = phoneNumberUtil.parse(number, selectedCountry?.country_code)
            phoneNumberUtil.isValidNumber(parsedNumber)
        } catch (e: Exception) {
            false
        }
    }

    private var countryCodeDialog: CountryCodeDialog? = null

    private fun saveCountryCodes(countryCodes: List<CountryCodesModel>) {
        sharedPref.get().putList(countryCodes, "KEY_COUNTRY_CODES")
    }

    private fun updateSelectedCountry(selectedCountry: CountryCodesModel?) {
        this.selectedCountry = selectedCountry
        phoneNumberBinding?.labelText?.setText(selectedCountry?.calling_code)
        phoneNumberBinding?.hintText?.setText(selectedCountry?.country_code.formatCountryCode())
    }

    /**
     * setText(null) can itself schedule a check if the input is focused. The cancel that follows
     * stops that check.
     */
    fun resetInput() {
        phoneNumberBinding?.phoneNumberInput?.setText(null)
        searchJob?.cancel()
        phoneNumberBinding?.tvInvalidPhone?.hideView()
    }

    @Subscribe
    fun onReceiveCountryCodes(countryCodesEventBus: CountryCodesEventBus) {
        // EventBus delivers on the posting thread by default, so the work is moved to the main
        // dispatcher because it updates views.
        CoroutineScope(Dispatchers.Main).launch {
            // A null list keeps the cached codes, and the progress stays visible only when there
            // are no cached codes. A non-null list is cached, replaces the current one and drives
            // the country choice.
            countryCodesEventBus.countryCodes?.let {
                saveCountryCodes(it)
                this@PhoneNumberController.countryCodes = it
                phoneNumberBinding?.llProgress?.hideView()
                // With an initial number, the country is parsed from it using defaultCountryCode
                // as the region. Without one, the first country is used.
                phoneNumber?.let { number ->
                    parseAndSelectCountry(number, defaultCountryCode)
                } ?: updateSelectedCountry(it.getOrNull(0))
            } ?: phoneNumberBinding?.llProgress?.setVisible(
                this@PhoneNumberController.countryCodes.isNullOrEmpty()
            )
            // This runs in both branches, so the selector always reflects the list that is current
            // now.
            updateCountrySelectorVisibility()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
        // Any exception from dismissing the dialog is ignored so that teardown finishes.
        try {
            countryCodeDialog?.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * Returns whether the input is valid, the selected country, and the number exactly as typed.
     * An empty input with isPhoneNumberOptional returns true, the country and "", but only when a
     * country is selected. No selection, a parse failure or an invalid number shows a toast and
     * returns false, null and "".
     */
    fun validatePhoneNumber(isPhoneNumberOptional: Boolean): Triple<Boolean, CountryCodesModel?, String> {
        selectedCountry?.let { country ->
            val phoneNumberStr = phoneNumberBinding?.phoneNumberInput?.text.toString()
            if (phoneNumberStr.isEmpty() && isPhoneNumberOptional) {
                return Triple(true, country, "")
            }
            try {
                val phoneNumber = phoneNumberUtil.parse(phoneNumberStr, country.country_code)
                val isValid = phoneNumberUtil.isValidNumber(phoneNumber)
                if (isValid) {
                    return Triple(true, country, phoneNumberStr)
                }
            } catch (e: Exception) {
            }
        }
        showInvalidNumberError()
        return Triple(false, null, "")
    }
}
