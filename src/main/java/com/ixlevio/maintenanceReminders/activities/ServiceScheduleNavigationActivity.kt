/*
 * Hosts the service schedule navigation graph. The graph and its start screen are chosen from
 * intent extras. A result coming back from a launched activity can pop the current destination.
 * The toolbar's up arrow acts as back.
 */
package com.ixlevio.maintenanceReminders.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import databinding.ActivityServiceScheduleNavigationBinding
import com.ixlevio.R
import com.ixlevio.common.base.AttachmentPickerActivity

class ServiceScheduleNavigationActivity : AttachmentPickerActivity() {

    /**
     * Resolved lazily on first use in initNavGraph, after setContentView has inflated the host
     * fragment.
     */
    private val navController: NavController by lazy {
        supportFragmentManager.findFragmentById(R.id.nav_host_service_fragment)
            .let { (it as NavHostFragment).navController }
    }

    lateinit var binding: ActivityServiceScheduleNavigationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityServiceScheduleNavigationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val title =
            getString(R.string.service_schedule)
        setupToolbar(title, true)
        initNavGraph()
    }

    private fun initNavGraph() {
        val navInflater = navController.navInflater
        var navGraphRes = R.navigation.nav_graph_service_schedule
        if (intent != null && intent.extras != null) {
            navGraphRes = intent.extras!!.getInt(
                "nav_graph_res",
                R.navigation.nav_graph_service_schedule
            )
        }
        val graph = navInflater.inflate(navGraphRes)
        // With no extras the start destination declared in the graph resource is kept.
        if (intent != null && intent.extras != null) {
            val origin = intent.extras!!.getString("entry_source")
            // Any other entry source, including a missing one, starts on the detail screen.
            if (origin == "SOURCE_DASHBOARD_SERVICE_RECORD_LIST") {
                graph.setStartDestination(R.id.serviceScheduleFragment)
            } else {
                graph.setStartDestination(R.id.serviceScheduleDetailFragment)
            }
        }

        //intent.extras gets passed to fragments as arguments
        navController.setGraph(graph, intent.extras)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 2000 returning result code 100 pops one destination; every other pair
        // is ignored.
        if (requestCode == 2000 &&
            resultCode == 100
        ) {
            navController.popBackStack()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar up arrow behaves exactly like the back button.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
    }
}
