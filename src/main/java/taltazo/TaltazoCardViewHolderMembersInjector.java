/*
 * Sets TaltazoCardViewHolder's activityNavigator. injectMembers fetches the navigator from the
 * AppComponentHolder singleton at once and passes it through the static setter, which assigns the
 * field directly.
 */
package taltazo;

import app.di.AppComponentHolder;
import dagger.MembersInjector;
import navigation.ActivityNavigator;

public final class TaltazoCardViewHolderMembersInjector implements MembersInjector<TaltazoCardViewHolder> {
  public static void injectProvider(TaltazoCardViewHolder instance,
      ActivityNavigator provider) {
    instance.activityNavigator = provider;
  }

  @Override
  public void injectMembers(TaltazoCardViewHolder instance) {
    injectProvider(instance, AppComponentHolder.getInstance().activityNavigator());
  }
}
