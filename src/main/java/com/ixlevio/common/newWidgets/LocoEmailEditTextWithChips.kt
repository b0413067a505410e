/*
 * Collects several email addresses in one field and turns each accepted entry into a removable
 * chip. Typed text is checked when it ends in a comma or when the keyboard's done action fires. An
 * address already held by a chip raises a toast, a valid one becomes a chip, and an invalid one
 * turns the helper text and border red. Two maps keyed by each chip's cancel view hold that chip's
 * root view and its address, so a cancel tap removes the view and both entries. A feature flag
 * picks the container background, padding and chip style, and setStrokeColor depends on that
 * background's drawable type.
 */
package com.ixlevio.common.newWidgets

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ixlevio.R
import app.binding.LocoEmailChipBinding
import app.binding.LocoEmailEditTextWithChipsBinding
import extensions.getString
import util.FeatureFlags
import util.PasswordMatcher
import util.ToastUtils

class LocoEmailEditTextWithChips @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: LocoEmailEditTextWithChipsBinding

    /**
     * Both maps use the chip's cancel view as key and must be changed together, or a chip's view
     * and its address get out of step.
     */
    private val chipLayouts = HashMap<View, View>()
    private val chipTexts = HashMap<View, String>()

    init {
        binding = LocoEmailEditTextWithChipsBinding.inflate(LayoutInflater.from(context), this, true)
        configureViews()
        setupListeners()
    }

    private fun configureViews() {
        binding.emailContainer.background = ContextCompat.getDrawable(
                context,
                if (FeatureFlags.toggles.isEnabled) R.drawable.bg_border_rounded_08dp_filled_grey_06
                else R.drawable.bg_transparent_border_bottom_grey_05
        )
        binding.emailEt.textDirection = View.TEXT_DIRECTION_LOCALE
        if (FeatureFlags.toggles.isEnabled) {
            val padding = resources.getDimensionPixelSize(R.dimen.dimen_12_dp)
            binding.emailContainer.setPaddingRelative(padding, padding, padding, padding)
        }
        binding.emailEt.hint = resources.getString(R.string.please_enter_email_ids_here)
    }

    private fun setupListeners() {
        binding.emailEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Every edit resets the helper text and border to neutral, so a red invalid state
                // clears as soon as the user types again.
                showHelperText()
                if (editable.isNullOrEmpty()) return
                // A trailing comma turns the typed text into a chip
                if (editable.last().toString() == ",") {
                    val email = editable.subSequence(0, editable.length - 1).toString()
                    handleEmailInput(email)
                }
            }

            override fun beforeTextChanged(
                sequence: CharSequence?, startPosition: Int, p2: Int, p3: Int
            ) {
            }

            override fun onTextChanged(
                sequence: CharSequence?, startPosition: Int, p2: Int, count: Int
            ) {
            }
        })

        binding.emailEt.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == 6) {
                val editableEmail = textView?.text?.toString()
                handleEmailInput(editableEmail)
                true
            } else false
        }
    }

    private fun handleEmailInput(editableEmail: String?) {
        if (editableEmail.isNullOrEmpty()) return
        // The duplicate check is an exact, case-sensitive string match against chip addresses and
        // runs before validation.
        if (isDuplicateEmail(editableEmail)) {
            ToastUtils.show(getString(R.string.repetitive_email_error))
            // Clearing the field fires afterTextChanged again, which resets the helper text and
            // returns early on the empty text.
            binding.emailEt.setText("")
        } else if (PasswordMatcher.validator.isValidEmail(editableEmail)) {
            addChip(editableEmail)
            binding.emailEt.setText("")
        } else showInvalidEmailError()
    }

    private fun showHelperText() {
        with(binding.helperTv) {
            text = resources.getString(R.string.enter_multiple_email_sub_description)
            setTextColor(ContextCompat.getColor(context, R.color.grey_02))
        }
        setStrokeColor(ContextCompat.getColor(context, R.color.grey_05))
    }

    private fun showInvalidEmailError() {
        with(binding.helperTv) {
            text = resources.getString(R.string.invalid_email)
            setTextColor(ContextCompat.getColor(context, R.color.red_01))
        }
        setStrokeColor(ContextCompat.getColor(context, R.color.red_01))
    }

    private fun isDuplicateEmail(email: String): Boolean {
        val emails = allEmailsFromChips
        return emails.contains(email)
    }

    private val allEmailsFromChips: ArrayList<String>
        get() {
            // A fresh list is built on each read, so allEmails can append to it without touching
            // chipTexts; its order follows HashMap iteration, not the order chips were added.
            return if (chipTexts.isNotEmpty()) ArrayList<String>().apply {
                addAll(chipTexts.values)
            } else ArrayList()
        }

    val allEmails
        get() = binding.emailEt.text.toString().run {
            showHelperText()
            if (length > 0) if (PasswordMatcher.validator.isValidEmail(this)) {
                allEmailsFromChips.apply {
                    add(this@run)
                }
            } else {
                showInvalidEmailError()
                null
            } else allEmailsFromChips
        }

    private fun setStrokeColor(color: Int) {
        with(resources) {
            // The casts rely on configureViews: with the flag on the background is a
            // GradientDrawable itself, and with it off an InsetDrawable wraps one; any other
            // drawable type throws ClassCastException.
            if (FeatureFlags.toggles.isEnabled) {
                (binding.emailContainer.background.mutate() as GradientDrawable).setStroke(
                        getDimension(R.dimen.dimen_01_dp).toInt(),
                        color
                )
            } else {
                ((binding.emailContainer.background.mutate() as InsetDrawable).drawable as GradientDrawable).setStroke(
                        getDimension(R.dimen.dimen_01_dp).toInt(),
                        color
                )
            }
        }
    }

    private fun addChip(email: String) {
        with(LocoEmailChipBinding.inflate(LayoutInflater.from(context))) {
            locoEmailId.text = email
            chipLayout.background = ContextCompat.getDrawable(
                    context,
                    if (FeatureFlags.toggles.isEnabled) R.drawable.bg_white_rounded_28dp_border_grey_04
                    else R.drawable.bg_grey_06_border_grey_04
            )
            cancelChip.run {
                chipLayouts[this] = root
                chipTexts[this] = email
                // The click lambda receives the cancel view itself, which is the key under which
                // both map entries were stored.
                cancelChip.setOnClickListener { view ->
                    with(binding.chipContainer) {
                        removeView(chipLayouts[view])
                        chipLayouts.remove(view)
                        chipTexts.remove(view)
                    }
                }
            }
            // New chips are appended after all existing ones in chipContainer.
            binding.chipContainer.addView(root)
        }
    }
}
