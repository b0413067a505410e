package taltazo;

import app.navigation.ActivityNavigator;

import jo.a_2;
import jo.b_2;

public final class CompanyMembersInjector implements b_2<TaltaZoAdapter> {
  public static void injectProvider(TaltaZoAdapter instance,
      a_2<ActivityNavigator> provider) {
    instance.activityNavigator = provider;
  }
}
