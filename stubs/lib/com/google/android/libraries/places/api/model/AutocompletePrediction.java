// Stand-in for the Places SDK (see api/Places.java): a place found for a text, by id, with its
// name and full address (no matched parts are styled).
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
  private final String placeId;
  private final String primaryText;
  private final String fullText;

  public AutocompletePrediction(String placeId, String primaryText, String fullText) {
    this.placeId = placeId;
    this.primaryText = primaryText;
    this.fullText = fullText;
  }

  public String getPlaceId() {
    return placeId;
  }

  public SpannableString getPrimaryText(CharacterStyle matchStyle) {
    return new SpannableString(primaryText);
  }

  public SpannableString getFullText(CharacterStyle matchStyle) {
    return new SpannableString(fullText);
  }
}
