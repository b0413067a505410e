package com.ixlevio.vehicle1.history;

import app.coordinate.LocationCoordinates;
import java.util.ArrayList;
import java.util.List;

/** The route points a map draws and plays back, and whether they were loaded. */
public final class PolylineList {
  private boolean success;
  private List<LocationCoordinates> movements = new ArrayList<>();

  public boolean isSuccess() {
    return success;
  }

  public void setSuccess(boolean success) {
    this.success = success;
  }

  public List<LocationCoordinates> getMovements() {
    return movements;
  }

  public void setMovements(List<LocationCoordinates> movements) {
    this.movements = movements;
  }
}
