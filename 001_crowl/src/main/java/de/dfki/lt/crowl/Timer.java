package de.dfki.lt.crowl;

/**
 * Wall-clock stopwatch for the timing log lines; times are in seconds.
 */
public class Timer {
	private long startTime;

	/** a timer that runs from now */
	public Timer() {
		this(true);
	}

	/**
	 * @param running whether the timer runs from now; otherwise start() starts it
	 */
	public Timer(boolean running) {
		// With running false, startTime stays 0 until start(), so stop() gives the seconds since
		// the epoch.
		if (running)
			start();
	}

	/** (re)start from zero */
	public void start() {
		startTime = System.currentTimeMillis();
	}

	/** @return the seconds since the start; the timer starts again from zero */
	public double restart() {
		double result = stop();
		start();
		return result;
	}

	/** @return the seconds since the start */
	public double stop() {
		// Milliseconds to seconds: 1500 ms elapsed gives 1.5.
		return (System.currentTimeMillis() - startTime) / 1000.0;
	}
}
