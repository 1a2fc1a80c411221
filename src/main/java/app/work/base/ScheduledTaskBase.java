/*
 * Declares a Task subtype with no members of its own.
 */
package app.work.base;

import app.work.task.Task;

public interface ScheduledTaskBase extends Task {
}
