package com.ixlevio.common.manager;

import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * A background manager the app starts once: it starts the managers it depends on, then its own
 * work (onInit). It is initialised when onInit says so or, for work that finishes later, when the
 * manager sets it; its initialising event then goes out on the EventBus. Written in Java so that
 * Kotlin callers read the flag both as isInitialised() and as the property isInitialised.
 */
public abstract class ManagerDependency {
  private volatile boolean initialised;

  public boolean isInitialised() {
    return initialised;
  }

  public void setInitialised(boolean initialised) {
    this.initialised = initialised;
    InitialisingEvent event = initialised ? provideInitialisingEvent() : null;
    if (event != null) {
      EventBus.getDefault().post(event);
    }
  }

  /** Starts the manager's work; true when it is initialised on return. */
  public abstract boolean onInit();

  public abstract List<ManagerDependency> provideDependencies();

  /** The event posted once initialised, or null for none. */
  public abstract InitialisingEvent provideInitialisingEvent();

  /** Starts the dependencies and then this manager, unless it is initialised already. */
  public void softInit() {
    if (!isInitialised()) {
      hardInit();
    }
  }

  /** Starts the dependencies and then this manager again, initialised or not. */
  public void hardInit() {
    List<ManagerDependency> dependencies = provideDependencies();
    if (dependencies != null) {
      for (ManagerDependency dependency : dependencies) {
        dependency.softInit();
      }
    }
    initialising = true;
    try {
      if (onInit()) {
        setInitialised(true);
      }
    } finally {
      initialising = false;
    }
  }

  // Whether the manager's own work (onInit) is running now.
  private volatile boolean initialising;

  public boolean isInitialising() {
    return initialising;
  }
}
