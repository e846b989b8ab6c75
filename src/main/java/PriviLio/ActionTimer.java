/*
 * An AbstractTimer that can be paused: stop freezes it, while construction, resetTime and
 * restartTimer all set it running again.
 */
package PriviLio;

public class ActionTimer extends AbstractTimer {
	private boolean running;
	
    public ActionTimer(double time, boolean repeated) {
    	super(time, repeated);
    	start();
	}

    public void resetTime(double newTime) {
    	super.resetTime(newTime);
    	start();
    }
    
    public void restartTimer() {
    	super.restartTimer();
    	start();
    }
	
	public boolean step(double delta) {
		if(!running) {
			// A stopped timer neither counts down nor fires its action.
			return false;
		} 
		return super.step(delta);
	}
	
	public void stop() {
		running = false;
	}
	
	public void start() {
		running = true;
	}
	

	
	public void setExpired(boolean expired) {
		super.setExpired(expired);
	} 
	
}
