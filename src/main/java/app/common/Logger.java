/*
 * Makes the members of app.ads.Logger reachable from app.common, adding nothing of its own.
 */
package app.common;

public final class Logger extends app.ads.Logger {
}
