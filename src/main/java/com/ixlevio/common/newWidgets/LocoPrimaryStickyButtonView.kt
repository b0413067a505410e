package com.ixlevio.common.newWidgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** The primary action button that stays at the bottom of a sheet or screen. */
class LocoPrimaryStickyButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatButton(context, attrs) {

    // A call-to-action that opens a deep link.

    /** Shows the CTA's label; a tap opens its deep link. */
    fun setDeeplinkCta(cta: com.ixlevio.landing.common.model.RequestDemoCtaModel) {
        text = cta.title
        setOnClickListener {
            cta.deeplink?.let { link ->
                context.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(link)))
            }
        }
    }
}
