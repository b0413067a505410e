package com.ixlevio.reports.movement.model;

import com.google.gson.annotations.SerializedName;
import com.ixlevio.user.data.model.UnitModel;

/**
 * One movement (trip) of a vehicle: when it started and ended (epoch millis) and its distance. The
 * report fills the texts it shows (start, end, duration) and the row's position in its list.
 */
public final class MovementRequestResponse {
  @SerializedName("trip_start_ts")
  private long tripStartTs;

  @SerializedName("trip_end_ts")
  private long tripEndTs;

  @SerializedName("distance")
  private UnitModel distanceWithUnit;

  private transient String startTime;
  private transient String endTime;
  private transient String duration;
  private transient int position;

  public long getTripStartTs() {
    return tripStartTs;
  }

  public long getTripEndTs() {
    return tripEndTs;
  }

  public UnitModel getDistanceWithUnit() {
    return distanceWithUnit;
  }

  public String getStartTime() {
    return startTime;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public String getEndTime() {
    return endTime;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public String getDuration() {
    return duration;
  }

  public void setDuration(String duration) {
    this.duration = duration;
  }

  public int getPosition() {
    return position;
  }

  public void setPosition(int position) {
    this.position = position;
  }
}
