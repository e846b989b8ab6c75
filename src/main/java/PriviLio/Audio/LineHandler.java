/*
 * Wraps one output line and tracks whether it has sent a START event, so a caller can block until
 * playback has begun. A listener registered in the constructor sets the flag under a private lock
 * and wakes any waiters. The volume methods map a volume factor onto the line's master gain.
 */
package PriviLio.Audio;

import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.SourceDataLine;

public class LineHandler {
	private SourceDataLine line;
	private boolean started = false;
	private Object semaphore = new Object();
	private LineListener listener;

	public LineHandler(final SourceDataLine line) {
		this.line = line;

		listener = new LineListener() {
			public void update(LineEvent evnt) {
				if (evnt.getType() == LineEvent.Type.START) {
					System.out.println("Received Start Event!");
					synchronized (semaphore) {
						started = true;
						semaphore.notifyAll();
					}
				}

				if (evnt.getType() == LineEvent.Type.STOP) {
					System.out.println("Stopped!");
				}
			}
		};

		line.addLineListener(listener);
	}

	public SourceDataLine getLine() {
		return line;
	}

	public void startLine() {
		line.start();
	}

	public int write(byte[] data, int offset, int length) {
		return line.write(data, offset, length);
	}

	/**
	 * Loops on the flag, so a START that came before the call returns at once. The flag is never
	 * cleared, so after the first START every call returns immediately. An interrupt is printed
	 * and the waiting goes on.
	 */
	public void waitTillStarted() {
		synchronized (semaphore) {
			while (!started) {

				System.out.println("It's not started!");

				try {
					semaphore.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void finalize() throws Throwable {
		super.finalize();
		close();
	}

	public void close() {
		line.close();
	}

	/**
	 * The target is computed from the current gain, so calls compound: starting at 0,
	 * setLineVolume(0.5) twice gives about -3 and then about -6.
	 */
	public void setLineVolume(float volume) throws UnsupportedOperationException {
		if (line.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
			FloatControl vol = (FloatControl) line
					.getControl(FloatControl.Type.MASTER_GAIN);
			vol.setValue(scaledGain(vol, volume));
		} else {
			throw new UnsupportedOperationException("Volume change not supported!");
		}
	}

	public void fadeLineVolume(float volume, int time) throws UnsupportedOperationException {
		if (line.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
			FloatControl vol = (FloatControl) line
					.getControl(FloatControl.Type.MASTER_GAIN);
			float currVol = vol.getValue();
			// shift moves the gain from its current value to the target over the given time in
			// microseconds.
			vol.shift(currVol, scaledGain(vol, volume), time);
		} else {
			throw new UnsupportedOperationException("Volume change not supported!");
		}
	}

	/**
	 * The gain becomes 10*log10(volume * 10^(current/10)), at least the minimum: with current 0,
	 * volume 0.5 gives about -3, volume 1 gives 0, and volume 0 gives the minimum.
	 */
	static float scaledGain(FloatControl vol, float volume) {
		return Math.max(vol.getMinimum(), (float) 10
				* (float) Math.log10(volume * Math.pow(10, vol.getValue() / 10)));
	}
}
