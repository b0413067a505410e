package com.ixlevio.vehicle1.history;

import app.coordinate.LocationCoordinates;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * A vehicle's route over a time window: the points the backend sent, and the points that make up
 * its drawn line (those with coordinates, in time order).
 */
public final class HistoryData {
  @SerializedName("locations")
  private List<LocationCoordinates> locationList;

  private transient List<LocationCoordinates> polyLineDataList = new ArrayList<>();

  public List<LocationCoordinates> getLocationList() {
    return locationList;
  }

  /** Builds the line's points from these points again: those with coordinates, oldest first. */
  public void invalidateAndSetPolyLineDataList(List<LocationCoordinates> locations) {
    List<LocationCoordinates> points = new ArrayList<>();
    for (LocationCoordinates point : locations) {
      if (point.getLatitude() != null && point.getLongitude() != null) {
        points.add(point);
      }
    }
    points.sort((a, b) -> Long.compare(time(a), time(b)));
    polyLineDataList = points;
  }

  public List<LocationCoordinates> getPolyLineDataList() {
    return polyLineDataList;
  }

  private static long time(LocationCoordinates point) {
    return point.getCurrentLocation() == null ? 0 : point.getCurrentLocation();
  }
}
