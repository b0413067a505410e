/*
 * Holds one live vehicle position as Gson fills it from a JSON message. Every field is boxed, so a
 * key missing from the message reads as null, and callers must check for null before unboxing.
 */
package com.ixlevio.vehicle1.model;

import com.google.gson.annotations.SerializedName;

/** One live fix of a vehicle, the payload of a "current_coordinate" message of the track channel. */
public class VehicleTrackSocketModel {
    @SerializedName("vid") private Long vid;
    @SerializedName("latitude") private Double latitude;
    @SerializedName("longitude") private Double longitude;
    @SerializedName("orientation") private Double orientation;
    @SerializedName("speed") private Double speed;
    @SerializedName("timestamp") private Long timestamp;
    @SerializedName("motion_status_enum") private Integer motionStatusEnum;
    @SerializedName("ms_since_sec") private Long msSinceSec;

    /**
     * There are only getters, so the values are set solely when Gson builds the object.
     */
    public Long getVid() { return vid; }
    public Double getLatitude() { return latitude; }
    public Double getLongitude() { return longitude; }
    public Double getOrientation() { return orientation; }
    public Double getSpeed() { return speed; }
    public Long getTimestamp() { return timestamp; }
    public Integer getMotionStatusEnum() { return motionStatusEnum; }
    public Long getMsSinceSec() { return msSinceSec; }
}
