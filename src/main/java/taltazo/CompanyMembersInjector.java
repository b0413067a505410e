/*
 * Fills TaltaZoAdapter's activityNavigator with a Lazy whose get asks the AppComponentHolder
 * singleton for the navigator. Because the lambda keeps no result, every get call repeats the
 * lookup.
 */
package taltazo;

import app.di.AppComponentHolder;
import dagger.Lazy;
import dagger.MembersInjector;
import navigation.ActivityNavigator;

public final class CompanyMembersInjector implements MembersInjector<TaltaZoAdapter> {
  public static void injectProvider(TaltaZoAdapter instance,
      Lazy<ActivityNavigator> provider) {
    instance.activityNavigator = provider;
  }

  @Override
  public void injectMembers(TaltaZoAdapter instance) {
    injectProvider(instance, () -> AppComponentHolder.getInstance().activityNavigator());
  }
}
