/*
 * Keeps the user's wallets in a singleton data manager that loads from a cache, a repository flow
 * and EventBus messages. onInit publishes any cached wallets, then collects getWalletsFlow. Each
 * emission is passed through refreshData, which updates the stored data, writes it back to the
 * cache and posts either the initialised notice or a UI-refresh notice. The manager registers on
 * the EventBus when it is built, so dashboard refresh and failure messages update a single wallet
 * or are forwarded as failures. destroyManager unregisters, cancels the collecting job and drops
 * the instance.
 */
package com.ixlevio.common.manager.data

import app.di.AppComponentHolder
import app.events.MessageEvent
import com.ixlevio.common.manager.BaseDataManager
import com.ixlevio.common.manager.DataManagerCache
import com.ixlevio.common.manager.InitialisingEvent
import com.ixlevio.common.manager.ManagerDependency
import com.ixlevio.initlializer.notify.WalletManagerNotifier
import com.ixlevio.landing.dashboard.model.wallet.Wallet
import extensions.registerEventBus
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import app.data.Resource
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import wallet.repository.WalletRepository

internal class WalletDataManager private constructor(

) : BaseDataManager<Wallet>() {


    private var job: Job? = null

    @Inject
    lateinit var dashboardHttpService: WalletRepository

    @Inject
    lateinit var defaultDispatcher: CoroutineDispatcher


    companion object {


        /**
         * Volatile, so a thread reading outside the lock in getInstance sees a fully assigned
         * reference.
         */
        @Volatile
        private var instance: WalletDataManager? = null

        @JvmStatic
        fun getInstance(): WalletDataManager = instance ?: synchronized(
            WalletDataManager::class.java
        ) {
            instance ?: WalletDataManager().also { instance = it }
        }


    }


    init {
        AppComponentHolder.getComponent().getInjector().inject(this)
        // Registration at construction lets onEventReceived get messages even before onInit, and
        // destroyManager undoes it.
        registerEventBus()
    }


    // Cached wallets are published first, then the network flow keeps refreshing them.
     override fun onInit(): Boolean {
        job = CoroutineScope(defaultDispatcher).launch {

             val cachedData = DataManagerCache.getInstance().getWallets()
             if (!isInitialised() && cachedData.isNotEmpty()) {
                 // The flag is set before refreshData, so refreshData takes its else branch and
                 // publishes the cached wallets with wallet_ui_refresh_success rather than the
                 // initialised notice.
                 setInitialised(true)
                 refreshData(cachedData)
             }
             // collect keeps this job suspended for as long as the flow emits, and each emission
             // triggers the refresh inside the map.
             getWalletsFlow().collect()
         }

            // Returns before any data is loaded, and initialisation is reported later through
            // setInitialised.
            return false
        }


    override fun provideInitialisingEvent(): InitialisingEvent {
        return InitialisingEvent("wallet_data_manager_initialised", this)
    }

    override fun provideDependencies(): List<ManagerDependency> {
        val dependencies = mutableListOf<ManagerDependency>()
        return dependencies
    }


    private suspend fun refreshData(data: List<Wallet>) {
        // All updating, caching and posting runs on the injected dispatcher, whatever context the
        // flow is collected in.
        withContext(defaultDispatcher) {
            updateAllData(data)

            DataManagerCache.getInstance().saveWallets(data);
            if (!isInitialised()) {
                EventBus.getDefault().post(
                    WalletManagerNotifier(
                        "notify_wallet_manager_initialised"
                    )
                )
            } else {
                notifyWalletUiRefresh()
            }

            // Set last, so only the first call reaches the initialised notice and later calls post
            // UI refreshes.
            setInitialised(true)
        }
    }

    fun getWalletsFlow(): Flow<List<Wallet>> {
        val flow: Flow<Resource<Wallet>> = dashboardHttpService.getWallet(2)
        // Each resource gives at most one wallet, because only resource.data is added.
        return flow.map { resource ->
            val wallets: MutableList<Wallet> = mutableListOf<Wallet>()
            (resource.data)?.let { wallets.add(it) }

            // Without a fetched wallet the current data is refreshed again.
            val listOfWallets = if (wallets.isEmpty()) {
                getDataList();
            } else wallets


            refreshData(listOfWallets);
            // The emitted list holds only the fetched wallet, and it is empty when the resource
            // had no data, even though the refresh above used the current list.
            wallets
        }
    }

    private fun notifyWalletUiRefresh() {
        EventBus.getDefault().post(
            WalletManagerNotifier("wallet_ui_refresh_success")
        )
    }

    /**
     * Handlers run on the main thread, so updateData here runs there and not on defaultDispatcher.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventReceived(dashboardEventBus: MessageEvent) {
        when (dashboardEventBus.message) {
            "dashboard_wallet_refreshed" -> {
                // A safe cast, so a message whose object is missing or not a Wallet changes
                // nothing and posts no notice.
                val wallet = dashboardEventBus.`object` as? Wallet
                wallet?.let{
                    updateData(wallet)
                    notifyWalletUiRefresh()
                }
            }

            "dashboard_wallet_failure" -> {
                // Forwards the original object under the failure message and leaves stored data as
                // it is.
                EventBus.getDefault().post(
                    MessageEvent(
                        "wallet_ui_refresh_failure", dashboardEventBus.`object`
                    )
                )

            }
            else -> {
            }

        }
    }


    override fun getAndFetch(uniqueId: String): Wallet? {
        dashboardHttpService.getWalletByType(uniqueId)
        // The result of getWalletByType is not used, and the returned wallet comes from stored
        // data. A uniqueId that is not numeric makes toInt throw NumberFormatException.
        return getWalletByIndex(uniqueId.toInt())


    }


    fun getWalletByIndex(index: Int): Wallet? {
        return getDataObject(index.toString())
    }


    fun getWalletOrNull(type: String?): Wallet? {
        // Returns null for a null type without doing a lookup.
        return if (type != null) getDataObject(type) else null;
    }

    fun getDataList(): List<Wallet> {
        // map builds a new list, so callers cannot change allData through the result.
        return allData.map { it }


    }

    override fun destroyManager() {
        unRegisterEventBus();
        job?.cancel();
        instance = null
    }


}
