/*
 * Listens on a line, and at its START event sets a flag and wakes every thread waiting on the
 * shared lock object given at construction.
 */
package PriviLio.Audio;

import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

public class ClipDeallocator implements LineListener {

	private int count = 0;
	private boolean isStarted = false;
	private final Object semaphore;

	public ClipDeallocator(Object semaphore) {
		this.semaphore = semaphore;
	}

	public void update(LineEvent evnt) {
		if (evnt.getType() == LineEvent.Type.START) {
			synchronized (semaphore) {
				isStarted = true;
				semaphore.notifyAll();
			}
		}
	}

	public boolean isStarted() {
		return isStarted;
	}
}
