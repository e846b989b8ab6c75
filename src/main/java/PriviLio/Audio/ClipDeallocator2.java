/*
 * Listens on a line, and at its START event prints progress, sets a flag and wakes every thread
 * waiting on the lock object passed in at construction.
 */
package PriviLio.Audio;

import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

public class ClipDeallocator2 implements LineListener {

	private int count = 0;
	private boolean isStarted = false;
	private final Object semaphore;

	public ClipDeallocator2(Object semaphore) {
		this.semaphore = semaphore;
	}

	public void update(LineEvent evnt) {
		if (evnt.getType() == LineEvent.Type.START) {
			System.out.println("Start!");
			synchronized (semaphore) {
				System.out.println("I haz sync too!");
				isStarted = true;
				semaphore.notifyAll();
			}
		}
	}

	public boolean isStarted() {
		return isStarted;
	}
}
