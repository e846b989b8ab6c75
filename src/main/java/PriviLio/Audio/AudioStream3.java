/*
 * Repeats a SimpleClipCreator's sound a set number of times on one line, which the constructor
 * opens once. play sets the count and starts a background thread only if none is active. That
 * thread takes one from the count under the lock before each pass and exits when the count reaches
 * zero. A negative count only counts further down, so it repeats until stopPlaying sets the count
 * to zero, and the pass in progress still finishes.
 */
package PriviLio.Audio;

import javax.sound.sampled.LineUnavailableException;

public final class AudioStream3 {
	private final LineHandler lh;
	private final SimpleClipCreator as;
	private int loopsLeft;
	private boolean active = false;
	private Object lock = new Object();

	public AudioStream3(final SimpleClipCreator as)
			throws LineUnavailableException {
		this.as = as;
		lh = as.createLineHandler();
	}

	private final class PlaybackThread extends Thread {
		@Override
		public void run() {
			while (true) {
				synchronized (lock) {
					if (loopsLeft == 0) {
						active = false;
						System.out.println("Break out!");
						break;
					}

					--loopsLeft;
					System.out.println("Playing iteration of stream loop: "
							+ as.getName() + " loopsLeft: " + loopsLeft);
				}

				as.playOnLine(lh);
			}
			System.out.println("Finished playing!");
		}
	};

	public void play(int loopTimes) {
		synchronized (lock) {
			loopsLeft = loopTimes;
			if (!active) {
				active = true;
				new PlaybackThread().start();
			}
		}
	}

	public void stopPlaying() {
		synchronized (lock) {
			System.out.println("Stop! Hammer time!");
			loopsLeft = 0;
		}
	}

	public void close() {
		stopPlaying();
		lh.close();
	}
}
