/*
 * Static setters write four fields of ApplyTaltazoController directly: the HTTP API service, an IO
 * dispatcher, the main dispatcher and a Lazy SharedPrefs. injectMembers does not call them; it
 * passes the controller to the inject method of the AppComponentHolder singleton instead.
 */
package taltazo;

import prefs.SharedPrefs;

import com.ixlevio.taltazo.TaltazoHttpApiService;
import com.ixlevio.fuel.ApplyTaltazoController;

import dagger.Lazy;
import dagger.MembersInjector;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class ApplyTaltazoControllerMembersInjector implements MembersInjector<ApplyTaltazoController> {
  public static void injectTaltazoService(ApplyTaltazoController instance,
      TaltazoHttpApiService taltazoService) {
    instance.taltazoHttpApiService = taltazoService;
  }

  /**
   * Takes a CoroutineDispatcher and stores it in ioDispatcher.
   */
  public static void injectDispatcher(ApplyTaltazoController instance, CoroutineDispatcher dispatcher) {
    instance.ioDispatcher = dispatcher;
  }

  /**
   * The parameter is named scope, but it is a MainCoroutineDispatcher and it goes into
   * mainDispatcher.
   */
  public static void injectScope(ApplyTaltazoController instance, MainCoroutineDispatcher scope) {
    instance.mainDispatcher = scope;
  }

  public static void injectProvider(ApplyTaltazoController instance,
      Lazy<SharedPrefs> provider) {
    // The Lazy is stored as-is, so SharedPrefs is obtained only when the controller calls get.
    instance.sharedPref = provider;
  }

  @Override
  public void injectMembers(ApplyTaltazoController instance) {
    app.di.AppComponentHolder.getInstance().inject(instance);
  }
}
