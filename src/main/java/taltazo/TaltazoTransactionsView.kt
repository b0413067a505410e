/*
 * All of the setup happens in the constructor: the view injects its services, binds a
 * PassbookAdapter to its own transactions list, registers on the EventBus and requests the first
 * page of up to 20 transactions. The result arrives as a TaltazoManagerNotifier. The list object
 * stays the same and only its contents change, so the adapter keeps showing it. The owner must
 * call release to stop listening.
 */
package taltazo

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.AppComponentHolder
import com.ixlevio.initlializer.notify.TaltazoManagerNotifier
import com.ixlevio.taltazo.TaltazoHttpApiService
import com.ixlevio.wallet.model.NewPassbookData
import databinding.FragmentFastagDetailBinding
import extensions.registerEventBus
import extensions.unregisterEventBus
import navigation.ActivityNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.ToastUtils

/** The toll tag's latest transactions on its detail screen; release stops listening. */
class TaltazoTransactionsView(private val taltazoId: String, private val binding: FragmentFastagDetailBinding) {

    /**
     * Both services are set by the inject call at the start of init, before the fetch uses the API
     * service.
     */
    lateinit var activityNavigator: ActivityNavigator
    lateinit var taltazoHttpApiService: TaltazoHttpApiService

    private val transactions = ArrayList<NewPassbookData>()

    /**
     * Inject must run before the fetch because the service is lateinit. Registering comes before
     * the request so that a fast reply is not missed.
     */
    init {
        AppComponentHolder.getInstance().inject(this)
        binding.transactionsRv.layoutManager = LinearLayoutManager(binding.root.context)
        binding.transactionsRv.adapter = PassbookAdapter(transactions)
        registerEventBus()
        taltazoHttpApiService.getTaltazoTransactions(taltazoId, 0, PAGE_SIZE)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTransactions(event: TaltazoManagerNotifier) {
        // On failure the event's text goes to the error toast. It is null when the object is not a
        // String.
        when (event.message) {
            "taltazo_transaction_fetch_success" -> {
                // Each success replaces the contents rather than appending. A payload that is not
                // a list leaves the list empty, which shows the no-transactions text.
                transactions.clear()
                @Suppress("UNCHECKED_CAST")
                (event.getObject() as? List<NewPassbookData>)?.let { transactions.addAll(it) }
                binding.transactionsRv.adapter?.notifyDataSetChanged()
                binding.noTransactionsTv.visibility = if (transactions.isEmpty()) View.VISIBLE else View.GONE
            }
            "taltazo_transaction_fetch_failure" -> ToastUtils.showErrorToast(event.getObject() as? String)
        }
    }

    fun release() {
        unregisterEventBus()
    }

    private companion object {
        /**
         * This is the page size of the single request made in init, starting at offset 0.
         */
        const val PAGE_SIZE = 20
    }
}
