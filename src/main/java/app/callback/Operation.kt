package app.callback

/**
 * The result callback of one BLE step: (success or state, error message). Power steps pass a
 * Boolean first, the state query an Int? (null on failure); the value returned is ignored.
 */
typealias Operation = (Any?, Any?) -> Any
