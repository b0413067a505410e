package movementlist;

/** Posted when a movement of the list is picked: "individual_movement_selected", with the movement. */
public final class MovementReportEventBus {
  private final String message;
  private final Object object;

  public MovementReportEventBus(String message, Object object) {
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
