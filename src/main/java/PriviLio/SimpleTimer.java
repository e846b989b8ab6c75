package PriviLio;

public class SimpleTimer {
	private double time;
	public SimpleTimer(double time) {
		this.time = time;
	}
	/**
	 * Counts the remaining time down by the given step size.
	 * @param stepSize
	 */
	public void step(double stepSize) {
		time -= stepSize;
	}
	public boolean isExpired() {
		// A timer created with 0 or less is already expired.
		return time <= 0;
	}

}
