/*
 * Sets ApplyTaltazoFragment's imageHelper field, typed here as ActivityNavigator, through a static
 * setter. injectMembers instead hands the fragment to AppComponentHolder's inject method.
 */
package taltazo;

import navigation.ActivityNavigator;

import dagger.MembersInjector;

public final class ApplyTaltazoFragmentMembersInjector implements MembersInjector<ApplyTaltazoFragment> {
  public static void injectProvider(ApplyTaltazoFragment instance,
      ActivityNavigator provider) {
    instance.imageHelper = provider;
  }

  @Override
  public void injectMembers(ApplyTaltazoFragment instance) {
    app.di.AppComponentHolder.getInstance().inject(instance);
  }
}
