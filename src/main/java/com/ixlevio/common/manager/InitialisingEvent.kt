package com.ixlevio.common.manager

import com.ixlevio.common.eventbus.SearchEventHandler

/** Posted when a manager (the object) has initialised; message names the manager. */
class InitialisingEvent(message: String, sender: ManagerDependency) : SearchEventHandler(message, sender)
