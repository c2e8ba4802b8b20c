package androidx.lifecycle

/** Another name callers use for the navigator [s]. */
typealias TransactionUtility = s
