// Stand-in for the Places SDK (com.google.android.libraries.places:places, not served by the
// registries reached here): the client that the app's place search asks, answering from the
// platform geocoder instead of the Places service.
package com.google.android.libraries.places.api;

import android.content.Context;
import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
  private Places() {}

  public static PlacesClient createClient(Context context) {
    return new PlacesClient(context.getApplicationContext());
  }
}
