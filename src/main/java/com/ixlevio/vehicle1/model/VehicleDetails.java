package com.ixlevio.vehicle1.model;

import com.google.gson.annotations.SerializedName;
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail;

/** A vehicle's icon and display number, as the icon screen hands them back. */
public class VehicleDetails {
    @SerializedName("icon_details") private VehicleIconDetail iconDetails;

    public VehicleIconDetail getIconDetails() { return iconDetails; }

    // The vehicle's icon kind and display number, as the icon screen reads and changes them.
    @SerializedName("icon_kind") private String iconKind;
    @SerializedName("display_number") private String displayNumber;

    public String getIconKind() { return iconKind; }

    public void setIconKind(String iconKind) { this.iconKind = iconKind; }

    public String getDisplayNumber() { return displayNumber; }

    public void setDisplayNumber(String displayNumber) { this.displayNumber = displayNumber; }
}
