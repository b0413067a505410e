package com.ixlevio.datetimepicker

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import sn.c

open class BaseDateTimeActivity : AppCompatActivity() {
    override fun getDelegate(): AppCompatDelegate =
        c.c(this, super.getDelegate())

}
