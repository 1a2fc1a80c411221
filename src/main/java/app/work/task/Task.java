package app.work.task;

/**
 * The type ScheduledTaskBase extends; it declares no members.
 */
public interface Task {
}
