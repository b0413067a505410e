package vehicledetail;

/** An event of a vehicle's screens, such as "show_coordinate_info_dialog" with the sheet to show. */
public final class VehicleDetailEvent {
  private final String message;
  private final Object object;

  public VehicleDetailEvent(String message, Object object) {
    this.message = message;
    this.object = object;
  }

  public String getMessage() {
    return message;
  }

  public Object getObject() {
    return object;
  }
}
