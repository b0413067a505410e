package app.dvr

// Temporary while the VT files are left out: these move into AppComponent/AppGraph when they
// come in.
import app.di.AppGraph
import app.vt.manager.VtLookupDataManager
import app.vt.manager.VtRepository
import kotlinx.coroutines.Dispatchers
import repository.DvrRepository

fun AppGraph.injectDvrListViewModel(target: DvrListViewModel) {
    target.dvrRepository = DvrRepository(app.api.ApiClient.apiService)
}

fun AppGraph.injectRequestDvrViewModel(target: RequestDvrViewModel) {
    target.dvrRepository = DvrRepository(app.api.ApiClient.apiService)
}

fun AppGraph.inject(target: VtLookupDataManager) {
    target.vtRepository = VtRepository(app.api.ApiClient.apiService)
    target.defaultDispatcher = Dispatchers.Default
}
