package com.ixlevio.taltazo

import app.binding.TaltazoLayoutBinding
import com.ixlevio.taltazo.model.TaltazoTransactionDetail

/** Shows a vehicle's last toll transaction (the toll's name and the amount) in its list row. */
fun bindLastTollInfo(binding: TaltazoLayoutBinding, detail: TaltazoTransactionDetail) {
    val transaction = detail.lastTransactionInfo
    binding.lastTollTv.text = listOfNotNull(transaction?.tollName, transaction?.amount?.let { String.format("%.2f", it) })
        .joinToString("  ")
}
