package vehicledetail;

/**
 * An event of a vehicle's screens, such as "show_coordinate_info_dialog" with the sheet to show,
 * or "history_data_received" with the route; the passbook type tells which passbook it is for.
 */
public final class VehicleDetailEvent {
  private final String message;
  private final Object object;
  private final com.ixlevio.vehicle1.passbook.PassbookController.PassbookType passbookType;

  public VehicleDetailEvent(String message, Object object) {
    this(message, object, null);
  }

  public VehicleDetailEvent(String message, Object object,
      com.ixlevio.vehicle1.passbook.PassbookController.PassbookType passbookType) {
    this.message = message;
    this.object = object;
    this.passbookType = passbookType;
  }

  public String getMessage() {
    return message;
  }

  public Object getObject() {
    return object;
  }

  public com.ixlevio.vehicle1.passbook.PassbookController.PassbookType getPassbookType() {
    return passbookType;
  }
}
