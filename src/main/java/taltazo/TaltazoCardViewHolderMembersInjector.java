package taltazo;

import app.navigation.ActivityNavigator;

import jo.b_2;

public final class TaltazoCardViewHolderMembersInjector implements b_2<TaltazoCardViewHolder> {
  public static void injectProvider(TaltazoCardViewHolder instance,
      ActivityNavigator provider) {
    instance.activityNavigator = provider;
  }
}
