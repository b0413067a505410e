package com.ixlevio.accesscontrol.model

import com.google.gson.annotations.SerializedName

/**
 * What the user may do with one module (drivers, devices...). Flags are nullable but default to
 * false when omitted, so test each against true.
 */
data class ReadWriteAssignPermissions(
    @SerializedName("read")
    val isReadable: Boolean? = false,
    @SerializedName("write")
    val isWritable: Boolean? = false,
    /** Whether the user may add money to the toll-tag wallet (null: not said). */
    @SerializedName("add_money")
    val addMoney: Boolean? = null,
    /** Whether the user may block and unblock a toll tag, and set its spending limit. */
    @SerializedName("block")
    val block: Boolean? = null,
    @SerializedName("create_limit")
    val createLimit: Boolean? = null,
    /** The "manage" entry's flag, whether the user manages the account (PermissionsManager). */
    @SerializedName("manage")
    val manage: Boolean? = null
)
