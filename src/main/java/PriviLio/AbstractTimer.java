package PriviLio;

public abstract class AbstractTimer {
	private double timeLeft;
	private double startTime;
	private boolean repeated;
	private boolean expired;
	/***********************************************************************************************
	 * Constructor requires a time (in seconds) to be passed along and a value determining if the
	 * timer is repeated.
	 */
	protected AbstractTimer(double time, boolean repeated) {
		this.timeLeft = time;
		this.startTime = time;
		this.repeated = repeated;
		// Only exactly -1.0 starts the timer expired. Any other value, even zero or negative,
		// starts it unexpired.
		this.expired = time == -1.0;
	}
	/***********************************************************************************************
	 * Get the timer's start time in seconds.
	 */
	public double getStartTime() {
		return startTime;
	}
	/***********************************************************************************************
	 * Get the time left on the current timer in seconds.
	 */
	public double getTimeLeft() {
		return timeLeft;
	}
	/***********************************************************************************************
	 * Returns true if and only if the timer is repeated (i.e. restarted after hitting zero).
	 */
	public boolean isRepeated() {
		return repeated;
	}
	/***********************************************************************************************
	 * Get the fraction timeleft / startTime, at least 0. (1.0 when the timer has just started,
	 * 0.0 when it has run out)
	 */
	public double getPercentLeft() {
		// For example, 0.5 s left of 2.0 s gives 0.25. A non-repeated timer's negative remainder
		// is clamped to 0.
		return Math.max(getTimeLeft()/getStartTime(), 0);		
	}
	/***********************************************************************************************
	 * Initialise a new (non expired) timer with <b>newTime</b> as its remaining time.
	 * @param newTime, in (positive) seconds, that the timer has left.
	 */
	protected void resetTime(double newTime) {
		// Zero or negative times throw. For that reason restartTimer() also throws for a timer
		// built with -1.0.
		if(newTime <= 0)
			throw new RuntimeException("Non-positive time argument!");
		//Reset the time left.
		this.timeLeft = newTime;
		//Save new start time.
		this.startTime = newTime;
		//Set expired to false.
		this.expired = false;
	}
	/***********************************************************************************************
	 * Step the timer by a given (non negative) value of delta. Calls action when the timer expires. 
	 * If the timer isn't repeated, the timer will remain at zero. Returns true if and only if the
	 * timer expired in this step.
	 */
	public boolean step(double delta) {
		// Measured before the decrement, so action() fires only on the step that crosses zero, not
		// on later steps.
		int oldExpiredStatus = timeLeft <= 0 ? 1 : 0;
		//Decrement the timer.
		timeLeft -= delta;
        //Check for expiration.
		if (timeLeft <= 0) {
			//If repeated restart the timer by adding with the start time
			if(repeated) timeLeft += startTime;
			// Never cleared here, even when a repeated timer restarts. Only resetTime() or
			// setExpired() clear it.
			expired = true;
			if(expired && oldExpiredStatus == 0) {
				action();
				return true;
			}
		}
		return false;
	}
    
	/***********************************************************************************************
	 * Step without hitting action (doing any extra code after hitting zero).
	 */
	public void simpleStep(double delta) {
		//Decrement the timer.
		timeLeft -= delta;
        //Check for expiration.
		if (timeLeft <= 0) {
			// Unlike step(), this neither restarts a repeated timer nor calls action().
			expired = true;
		}
	}
	
	/***********************************************************************************************
	 * Restart timer using the starting time.
	 */
	protected void restartTimer() {
		resetTime(startTime);
	}
	
	/*********************************************************************************************
	 * Set the timer to expired or unexpired.
	 */
	protected void setExpired(boolean expired) {
		this.expired = expired;
	}
	
	/*********************************************************************************************
	 * Check if the timer has expired.
	 */
	public boolean isExpired() {
		return expired;
	}
	
	/***********************************************************************************************
	 * This method is run if the timer expires. This method can be overwritten.
	 */
	public void action() {
		//To be written over!
	}
}
