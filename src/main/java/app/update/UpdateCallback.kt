package app.update

/** Injected into UpdateManager by the component; the update flow reports through the dialog interface. */
class UpdateCallback
