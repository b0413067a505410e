package com.ixlevio.documents

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.ixlevio.common.base.AttachmentPickerActivity
import com.yamme1.R

/**
 * Hosts the documents' graph ("nav_graph_res" of the extras) opened from outside it, with the
 * extras as the start screen's arguments: a document's details when "open_details_type" names
 * one or a document_details link names a document (and its reminder screen over them for
 * "open_reminder"), a template's documents list for the vehicle details' "entry_source", else the
 * graph's own start.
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
            if (intent.getStringExtra("entry_source") == "vehicle_details_to_per_template") graph.startDestination = R.id.perTemplateDocumentsListFragment
            navController.setGraph(graph, intent.extras)
            if (intent.getBooleanExtra("open_reminder", false)) navController.navigate(R.id.action_documentDetailsFragment_to_valraVexFragment, intent.extras)
        }
    }
}
