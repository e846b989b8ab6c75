package MISC;

import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

/**
 * The {@code LineStartEventHandler} class is used to await (via blocking) the
 * start of a particular {@link Clip}. This is achieved by having this object be
 * the {@link LineListener} for the Clip (if necessary, multiple instances of
 * this class may be registered).
 */
public class LineStartEventHandler implements LineListener {
	// Whether or not a start-event has been triggered by this handler (yet)
	private boolean	started	= false;
	
	/**
	 * Listening method used when all events from a specific line are directed
	 * to this instance. If the event that occured is a {@code START} event, the
	 * thread that is waiting for this event is released.
	 * 
	 * @param event
	 *            The line-event that has occurred
	 */
	public void update(LineEvent event) {
		if (event.getType() == LineEvent.Type.START) {
			synchronized (this) {
				// Set the state. Make sure to do so before notifying the
				// blocked threads
				started = true;
				notifyAll();
			}
		}
	}
	
	/**
	 * Waits for a start-line-event to occur for the corresponding line. Blocks
	 * the calling thread until this occurs
	 */
	public void waitForStart() {
		synchronized (this) {
			// The loop guards against spurious wakeups. The flag is read under the same lock, so a
			// START that arrives before waiting begins is not missed.
			while (!started) {
				try {
					wait();
				} catch (InterruptedException exc) {
					// An interrupt ends the wait without a START event. The interrupt status is
					// cleared and not restored.
					break;
				}
			}
		}
	}
}
