package com.ixlevio.common.eventbus;

/**
 * The base of the app's EventBus events: a message that subscribers match, and an optional payload.
 */
public class SearchEventHandler {
  private final String message;
  private final Object object;

  public SearchEventHandler(String message) {
    this(message, null);
  }

  public SearchEventHandler(String message, Object object) {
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
