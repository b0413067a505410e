package com.ixlevio.documents

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.ixlevio.common.base.AttachmentPickerActivity
import com.yamme1.R

/**
 * Hosts the documents' graph ("nav_graph_res" of the extras) opened from outside it, with the
 * extras as the start screen's arguments: a document's details when "open_details_type" names
 * one or a document_details link names a document, else the graph's own start.
 */
class DocumentNavigationActivity : AttachmentPickerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document_navigation)
        if (savedInstanceState == null) {
            val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_document_fragment) as NavHostFragment).navController
            val graph = navController.navInflater.inflate(intent.getIntExtra("nav_graph_res", R.navigation.nav_graph_document_templates))
            // A document_details link names the document to show.
            intent.data?.getQueryParameter("document_id")?.let { intent.putExtra("document_id", it).putExtra("open_details_type", "show_document") }
            if (intent.hasExtra("open_details_type")) graph.startDestination = R.id.documentDetailsFragment
            navController.setGraph(graph, intent.extras)
        }
    }
}
