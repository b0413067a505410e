/*
 * Three static setters, each writing one AppService field directly. Each field takes an a_2
 * wrapper around an ActivityNavigator, a SharedPrefs or an UpdateManager. The class implements b_2
 * for AppService and declares nothing besides these setters.
 */
package app.injection;

import app.navigation.ActivityNavigator;
import app.prefs.SharedPrefs;
import app.update.UpdateManager;

import jo.a_2;
import jo.b_2;

public final class ServiceMembersInjector implements b_2<AppService> {
  public static void injectActivityNavigator(AppService instance,
      a_2<ActivityNavigator> activityNavigator) {
    instance.activityNavigator = activityNavigator;
  }

  public static void injectSharedPrefs(AppService instance,
      a_2<SharedPrefs> sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }

  public static void injectUpdateManager(AppService instance,
      a_2<UpdateManager> updateManager) {
    instance.updateManager = updateManager;
  }
}
