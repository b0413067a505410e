package com.ixlevio.taltazo_new.model

/** A vehicle class for a toll tag. */
class NPCIClassModel
