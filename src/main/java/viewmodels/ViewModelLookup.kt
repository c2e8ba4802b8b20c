package viewmodels

/** The name these callers use for app.common.ViewModelLookup (written once there). */
typealias ViewModelLookup = app.common.ViewModelLookup
