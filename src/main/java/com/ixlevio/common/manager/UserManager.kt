package com.ixlevio.common.manager

import com.ixlevio.user.data.model.UserDataResponse

/**
 * The signed-in user's details as loaded in this process. Cleared when they go stale (the
 * language changed), so the next screen loads them again.
 */
class UserManager private constructor() {

    @Volatile
    var user: UserDataResponse? = null

    fun clear() {
        user = null
    }

    companion object {
        private val instance = UserManager()

        @JvmStatic
        fun getInstance(): UserManager = instance
    }
}
