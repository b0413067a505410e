/*
 * Fills TemplateListFragment's activityNavigator field. injectMembers fetches the
 * ActivityNavigator from the AppComponentHolder singleton at once and passes it to the static
 * setter, which assigns the field directly.
 */
package app.documents2;

import navigation.ActivityNavigator;

import com.ixlevio.documents.fragments.TemplateListFragment;

import dagger.MembersInjector;
import app.di.AppComponentHolder;

public final class TemplateListFragmentMembersInjector implements MembersInjector<TemplateListFragment> {
  public static void injectDocumentProvider(TemplateListFragment instance,
      ActivityNavigator documentProvider) {
    instance.activityNavigator = documentProvider;
  }

  @Override
  public void injectMembers(TemplateListFragment instance) {
    injectDocumentProvider(instance, AppComponentHolder.getInstance().activityNavigator());
  }
}
