package events;

/** A notice to the vehicle list: message says what, getObject carries its data. */
public class VehicleListEvent {
  public final String message;
  private final Object object;

  public VehicleListEvent(String message, Object object) {
    this.message = message;
    this.object = object;
  }

  public Object getObject() {
    return object;
  }
}
