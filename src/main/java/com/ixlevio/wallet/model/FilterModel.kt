package com.ixlevio.wallet.model

/** A passbook filter: a category (credit, debit) or one of its options, by label and code. */
data class FilterModel(val name: String?, val code: String?)
