package taltazo;

import app.navigation.ActivityNavigator;

import jo.b_2;

public final class ApplyTaltazoFragmentMembersInjector implements b_2<ApplyTaltazoFragment> {
  /**
   * Stores the ActivityNavigator in imageHelper, so that field must accept this type.
   */
  public static void injectProvider(ApplyTaltazoFragment instance,
      ActivityNavigator provider) {
    instance.imageHelper = provider;
  }
}
