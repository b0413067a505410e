package taltazo;

import app.navigation.ActivityNavigator;

import com.ixlevio.taltazo.TaltazoHttpApiService;

import jo.b_2;

/**
 * Both fields are assigned directly and must stay visible from this package.
 */
public final class TaltazoTransactionsViewMembersInjector implements b_2<TaltazoTransactionsView> {
  public static void injectProvider(TaltazoTransactionsView instance,
      ActivityNavigator provider) {
    instance.activityNavigator = provider;
  }

  public static void injectTaltazoService(TaltazoTransactionsView instance,
      TaltazoHttpApiService taltazoService) {
    instance.taltazoHttpApiService = taltazoService;
  }
}
