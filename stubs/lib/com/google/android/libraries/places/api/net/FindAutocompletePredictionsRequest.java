// Stand-in for the Places SDK (see api/Places.java): the text to find places for.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;

public final class FindAutocompletePredictionsRequest {
  private final String query;

  private FindAutocompletePredictionsRequest(String query) {
    this.query = query;
  }

  public String getQuery() {
    return query;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private String query;

    /**
     * The token is dropped here, whereas the SDK keeps it to group one session's requests.
     */
    public Builder setSessionToken(AutocompleteSessionToken token) {
      return this;
    }

    public Builder setQuery(String query) {
      this.query = query;
      return this;
    }

    public FindAutocompletePredictionsRequest build() {
      return new FindAutocompletePredictionsRequest(query);
    }
  }
}
