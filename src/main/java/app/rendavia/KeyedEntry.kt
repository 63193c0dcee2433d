package app.rendavia

/**
 * A named entry between a prefix and a suffix, as DelegatingFunction's types 2 and 3 read it.
 */
class KeyedEntry(val prefix: String, val name: String, val suffix: String)
