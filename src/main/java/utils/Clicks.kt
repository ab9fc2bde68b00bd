/*
 * Returns whatever PollingTimer app.usage2.createPollingTimer returns.
 */
package utils

import app.usage2.PollingTimer

fun throttleClick(): PollingTimer = app.usage2.createPollingTimer()
