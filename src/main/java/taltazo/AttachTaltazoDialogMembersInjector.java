/*
 * Static setters put an ActivityNavigator and a TaltazoHttpApiService into AttachTaltazoDialog
 * with no null checks. injectMembers calls neither setter and hands the whole dialog to the inject
 * method of the AppComponentHolder singleton.
 */
package taltazo;

import navigation.ActivityNavigator;

import com.ixlevio.taltazo.TaltazoHttpApiService;

import dagger.MembersInjector;

/**
 * Both setters write fields directly, so neither field may become private in AttachTaltazoDialog.
 */
public final class AttachTaltazoDialogMembersInjector implements MembersInjector<AttachTaltazoDialog> {
  public static void injectActivityNavigator(AttachTaltazoDialog instance,
      ActivityNavigator activityNavigator) {
    instance.activityNavigator = activityNavigator;
  }

  public static void injectTaltazoHttpApiService(AttachTaltazoDialog instance,
      TaltazoHttpApiService taltazoHttpApiService) {
    instance.taltazoHttpApiService = taltazoHttpApiService;
  }

  @Override
  public void injectMembers(AttachTaltazoDialog instance) {
    // Which fields end up set on this path depends on that inject method, not on the setters
    // above.
    app.di.AppComponentHolder.getInstance().inject(instance);
  }
}
