/*
 * Gives AppUseRecord a second name; both refer to one type.
 */
package app.usage

typealias AppUseStage = AppUseRecord
