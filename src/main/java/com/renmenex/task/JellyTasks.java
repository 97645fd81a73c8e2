/*
 * A process-wide serial queue: the head of the list is the running task, and a task must call
 * doneTask with itself before the next one starts.
 */
package com.renmenex.task;

import java.util.LinkedList;

/**
 * Runs queued tasks one at a time: a task runs when added to an empty queue, or when the task
 * before it is done.
 */
public class JellyTasks {
	private static final JellyTasks instance = new JellyTasks();
	private final LinkedList<Runnable> tasks = new LinkedList<Runnable>();
	
	public static JellyTasks getInstance() {
		return instance;
	}
	
	public synchronized void addTask(Runnable task) {
		tasks.add(task);
		// Size 1 means nothing was running, so the new task runs at once on the caller's thread,
		// while this lock is held.
		if (tasks.size() == 1) {
			task.run();
		}
	}
	
	public synchronized void doneTask(Runnable task) {
		tasks.remove(task);
		if (!tasks.isEmpty()) {
			// The next task also runs inside the lock, on the thread that called doneTask.
			tasks.getFirst().run();
		}
	}
}
