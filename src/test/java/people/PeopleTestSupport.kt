package people

import account.signIn
import app.api.ApiClient
import app.user.FeatureGatingRepository
import com.ixlevio.common.manager.data.DriversDataManager
import stub.StubServer
import testsupport.settle

/** Signs the seeded user in and loads the feature gates with the module permissions, as login does. */
fun signInWithPermissions(stub: StubServer) {
    signIn(stub)
    FeatureGatingRepository(ApiClient.apiService).fetchFeatureGating(null)
    settle()
}

/** The drivers manager is a process-wide singleton: each test starts with a new one. */
fun resetDriversManager() = DriversDataManager.getInstance().destroyManager()
