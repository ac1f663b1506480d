/*
 * Marker task with no cleanup, returned when nothing remains to cancel.
 */
package app.conn.send;

public final class CompletedTask extends CancelableTask {
}
