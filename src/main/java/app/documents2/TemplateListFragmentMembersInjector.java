package app.documents2;

import app.navigation.ActivityNavigator;

import com.ixlevio.documents.fragments.TemplateListFragment;

import jo.b_2;

public final class TemplateListFragmentMembersInjector implements b_2<TemplateListFragment> {
  /**
   * The fragment lives in another package, so this field must stay public.
   */
  public static void injectDocumentProvider(TemplateListFragment instance,
      ActivityNavigator documentProvider) {
    instance.activityNavigator = documentProvider;
  }
}
