package com.ixlevio.accesscontrol.model

/** The permissions_response table of the local database (the user's stored permissions). */
interface PermissionsDao
