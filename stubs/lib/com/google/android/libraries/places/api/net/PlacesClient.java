// Stand-in for the Places SDK's client (see api/Places.java): predictions are the geocoder's
// addresses for the typed text; a place id holds its address's coordinates, so fetching a place
// needs no other state.
package com.google.android.libraries.places.api.net;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class PlacesClient {
  private static final Executor WORKER = Executors.newSingleThreadExecutor();
  private final Geocoder geocoder;

  public PlacesClient(Context context) {
    geocoder = new Geocoder(context, Locale.getDefault());
  }

  public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
    return Tasks.call(WORKER, () -> {
      List<AutocompletePrediction> predictions = new ArrayList<>();
      for (Address address : lookup(request.getQuery())) {
        if (address.hasLatitude() && address.hasLongitude()) {
          String full = text(address);
          String primary = address.getFeatureName() != null ? address.getFeatureName() : full;
          // Unlike the SDK's opaque place ids, this id is the latitude and longitude joined by a
          // comma, which fetchPlace splits back into coordinates.
          predictions.add(new AutocompletePrediction(address.getLatitude() + "," + address.getLongitude(), primary, full));
        }
      }
      return new FindAutocompletePredictionsResponse(predictions);
    });
  }

  public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
    return Tasks.call(WORKER, () -> {
      String[] parts = request.getPlaceId().split(",");
      LatLng latLng = new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
      // The name and address come from reverse geocoding this point rather than from the chosen
      // prediction as in the SDK, and an empty result leaves both null.
      List<Address> found = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
      Address address = found == null || found.isEmpty() ? null : found.get(0);
      String name = address == null ? null : address.getFeatureName();
      return new FetchPlaceResponse(new Place(request.getPlaceId(), name, latLng, address == null ? null : text(address)));
    });
  }

  private List<Address> lookup(String query) throws IOException {
    List<Address> found = query == null || query.trim().isEmpty() ? null : geocoder.getFromLocationName(query, 5);
    return found == null ? new ArrayList<>() : found;
  }

  private static String text(Address address) {
    StringBuilder text = new StringBuilder();
    for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
      if (text.length() > 0) text.append(", ");
      text.append(address.getAddressLine(i));
    }
    return text.length() > 0 ? text.toString() : address.getFeatureName();
  }
}
