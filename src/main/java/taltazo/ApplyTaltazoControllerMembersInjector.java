package taltazo;

import app.prefs.SharedPrefs;

import com.ixlevio.taltazo.TaltazoHttpApiService;
import com.ixlevio.fuel.ApplyTaltazoController;

import jo.a_2;
import jo.b_2;

import kotlinx.coroutines.d0_2;
import kotlinx.coroutines.x1_2;

/**
 * The controller lives in another package, so every field written here must stay public for these
 * direct assignments to compile.
 */
public final class ApplyTaltazoControllerMembersInjector implements b_2<ApplyTaltazoController> {
  public static void injectTaltazoService(ApplyTaltazoController instance,
      TaltazoHttpApiService taltazoService) {
    instance.taltazoHttpApiService = taltazoService;
  }

  /**
   * Takes a d0_2 and stores it in ioDispatcher.
   */
  public static void injectDispatcher(ApplyTaltazoController instance, d0_2 dispatcher) {
    instance.ioDispatcher = dispatcher;
  }

  public static void injectScope(ApplyTaltazoController instance, x1_2 scope) {
    instance.mainDispatcher = scope;
  }

  public static void injectProvider(ApplyTaltazoController instance,
      a_2<SharedPrefs> provider) {
    instance.sharedPref = provider;
  }
}
