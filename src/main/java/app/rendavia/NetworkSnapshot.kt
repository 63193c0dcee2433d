/*
 * Immutable value pairing a network's transport name, IPv4 address and key string.
 */
package app.rendavia

data class NetworkSnapshot(val transport: String, val ipv4: String, val networkKey: String)
