package com.ixlevio.taltazo.model

/** The user details printed on a toll tag's installation certificate. */
class FastCertficateUserDetails
