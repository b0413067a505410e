package app.renewal.events;

/** Posted when renewal was requested for a vehicle; object is the vehicle's id as text. */
public class VehicleRenewedEvent {
  public final String message;
  public final Object object;

  public VehicleRenewedEvent(String message, Object object) {
    this.message = message;
    this.object = object;
  }
}
