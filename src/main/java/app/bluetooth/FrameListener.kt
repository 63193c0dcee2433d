package app.bluetooth

import app.callback.Operation

/** Receives the device's reply frame to a state query: (state 1 on / 0 off, error message). */
typealias FrameListener = Operation
