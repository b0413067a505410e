package taltazo;

import app.navigation.ActivityNavigator;

import com.ixlevio.taltazo.TaltazoHttpApiService;

import jo.b_2;

/**
 * Both setters write fields directly, so neither field may become private in AttachTaltazoDialog.
 */
public final class AttachTaltazoDialogMembersInjector implements b_2<AttachTaltazoDialog> {
  public static void injectActivityNavigator(AttachTaltazoDialog instance,
      ActivityNavigator activityNavigator) {
    instance.activityNavigator = activityNavigator;
  }

  public static void injectTaltazoHttpApiService(AttachTaltazoDialog instance,
      TaltazoHttpApiService taltazoHttpApiService) {
    instance.taltazoHttpApiService = taltazoHttpApiService;
  }
}
