/*
 * Creates a new Gson instance with default settings per call.
 */
package com.ixlevio.vehicle1.location.fragment

import com.google.gson.Gson

internal object GsonFactory : () -> Gson {
	override fun invoke(): Gson {
		return Gson()
	}
}
