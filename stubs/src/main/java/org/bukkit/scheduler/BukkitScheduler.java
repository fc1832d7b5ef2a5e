/* Stand-in of the 1.14 game server API (see README): not the real one. A clock of ticks, 20 a second, moved by runTicks. */
package org.bukkit.scheduler;

import java.util.PriorityQueue;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

	private static class Task {

		final long due;
		final long order;
		final Runnable run;

		Task(long due, long order, Runnable run) {
			this.due = due;
			this.order = order;
			this.run = run;
		}
	}

	private long now;
	private long scheduled;
	private final PriorityQueue<Task> tasks = new PriorityQueue<Task>(
			(a, b) -> a.due != b.due ? Long.compare(a.due, b.due) : Long.compare(a.order, b.order));

	/** The task runs when the clock reaches now + delay ticks, and no sooner than the next tick. */
	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(new Task(now + Math.max(1, delay), scheduled++, task));
	}

	/** Moves the clock on; tasks due on one tick run in the order they were scheduled, and one that throws is printed and dropped. */
	public void runTicks(long ticks) {
		for (long end = now + ticks; now < end;) {
			now++;
			while (!tasks.isEmpty() && tasks.peek().due <= now) {
				try {
					tasks.poll().run.run();
				} catch (RuntimeException | Error ex) {
					ex.printStackTrace();
				}
			}
		}
	}
}
