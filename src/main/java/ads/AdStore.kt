/*
 * Makes app.config.AdStore reachable from the ads package under its own name.
 */
package ads

typealias AdStore = app.config.AdStore
