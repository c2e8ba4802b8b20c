/*
 * Pairs a fixed name with a fixed checked state.
 */
package app.diary.model

class NamedToggle(val name: String, val checked: Boolean)
