package taltazo;

import app.navigation.ActivityNavigator;

import com.ixlevio.taltazo.TaltazoHttpApiService;

import jo.b_2;

import kotlinx.coroutines.x1_2;

/**
 * All three fields are assigned directly; x1_2 goes into mainCoroutineDispatcher unchanged.
 */
public final class BlockUnblockTaltazoControllerMembersInjector implements b_2<BlockUnblockTaltazoController> {
  public static void injectActivityNavigator(BlockUnblockTaltazoController instance,
      ActivityNavigator activityNavigator) {
    instance.activityNavigator = activityNavigator;
  }

  public static void injectTaltazoHttpApiService(BlockUnblockTaltazoController instance,
      TaltazoHttpApiService taltazoHttpApiService) {
    instance.taltazoHttpApiService = taltazoHttpApiService;
  }

  public static void injectMainCoroutineDispatcher(BlockUnblockTaltazoController instance, x1_2 mainCoroutineDispatcher) {
    instance.mainCoroutineDispatcher = mainCoroutineDispatcher;
  }
}
