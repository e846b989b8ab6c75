package PriviLio;

/**
 * Callback run, for example, by ActionTimeline once its timer has expired.
 */
public interface Action {
	/*
	 * Method called by timers or other object once the object that uses the method is finished.
	 */
	public void performAction();
}
