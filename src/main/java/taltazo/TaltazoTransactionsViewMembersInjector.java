/*
 * Two static setters assign an ActivityNavigator and a TaltazoHttpApiService to
 * TaltazoTransactionsView fields directly, with no null checks. injectMembers does not use them
 * and hands the view to the AppComponentHolder singleton's inject method instead.
 */
package taltazo;

import navigation.ActivityNavigator;

import com.ixlevio.taltazo.TaltazoHttpApiService;

import dagger.MembersInjector;

public final class TaltazoTransactionsViewMembersInjector implements MembersInjector<TaltazoTransactionsView> {
  public static void injectProvider(TaltazoTransactionsView instance,
      ActivityNavigator provider) {
    instance.activityNavigator = provider;
  }

  public static void injectTaltazoService(TaltazoTransactionsView instance,
      TaltazoHttpApiService taltazoService) {
    instance.taltazoHttpApiService = taltazoService;
  }

  @Override
  public void injectMembers(TaltazoTransactionsView instance) {
    app.di.AppComponentHolder.getInstance().inject(instance);
  }
}
