/*
 * Three static setters for BlockUnblockTaltazoController cover the navigator, the HTTP API service
 * and the main coroutine dispatcher. Each writes its field with no checks, so a null argument is
 * stored as null. injectMembers does not call them; it gives the controller to the
 * AppComponentHolder singleton's inject method.
 */
package taltazo;

import navigation.ActivityNavigator;

import com.ixlevio.taltazo.TaltazoHttpApiService;

import dagger.MembersInjector;

import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * All three fields are assigned directly; the dispatcher goes into mainCoroutineDispatcher unchanged.
 */
public final class BlockUnblockTaltazoControllerMembersInjector implements MembersInjector<BlockUnblockTaltazoController> {
  public static void injectActivityNavigator(BlockUnblockTaltazoController instance,
      ActivityNavigator activityNavigator) {
    instance.activityNavigator = activityNavigator;
  }

  public static void injectTaltazoHttpApiService(BlockUnblockTaltazoController instance,
      TaltazoHttpApiService taltazoHttpApiService) {
    instance.taltazoHttpApiService = taltazoHttpApiService;
  }

  public static void injectMainCoroutineDispatcher(BlockUnblockTaltazoController instance, MainCoroutineDispatcher mainCoroutineDispatcher) {
    instance.mainCoroutineDispatcher = mainCoroutineDispatcher;
  }

  @Override
  public void injectMembers(BlockUnblockTaltazoController instance) {
    // This path never reaches the three setters, so this method does not fill the fields.
    app.di.AppComponentHolder.getInstance().inject(instance);
  }
}
