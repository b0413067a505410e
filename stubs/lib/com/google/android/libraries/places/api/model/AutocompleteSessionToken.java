// Stand-in for the Places SDK (see api/Places.java): a search session's token (the stand-in
// keeps no sessions).
package com.google.android.libraries.places.api.model;

public final class AutocompleteSessionToken {
  private AutocompleteSessionToken() {}

  public static AutocompleteSessionToken newInstance() {
    return new AutocompleteSessionToken();
  }
}
