/*
 * Routes the AppCompat delegate of this activity and its subclasses through DelegateWrapper.wrap,
 * passing the activity and the default delegate.
 */
package com.ixlevio.datetimepicker

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import delegate.DelegateWrapper

open class BaseDateTimeActivity : AppCompatActivity() {
    override fun getDelegate(): AppCompatDelegate =
        DelegateWrapper.wrap(this, super.getDelegate())

}
