// Stand-in sound device for machines without one: it lives in stubs/ (test class path only) and is
// not part of the game.
package stubs.sound;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

/**
 * A SourceDataLine that plays into silence at the real rate of its format. Written bytes go into
 * a buffer of getBufferSize() bytes that empties at frameRate * frameSize bytes per second while
 * the line runs; write blocks while the buffer is full and drain until it is empty. Listeners get
 * OPEN, START, STOP and CLOSE events on one event thread, in order. Closing prints the format and
 * the number of bytes played.
 */
public class StubSourceDataLine implements SourceDataLine {
	/** Like Java Sound's own lines, events reach listeners on a separate thread. */
	private static final ExecutorService EVENTS = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "stub mixer events");
		t.setDaemon(true);
		return t;
	});

	private final List<LineListener> listeners = new CopyOnWriteArrayList<LineListener>();
	/** Range as on the JDK's own lines: -80 dB to +6.02 dB (twice the amplitude). */
	private final FloatControl gain = new FloatControl(FloatControl.Type.MASTER_GAIN, -80f,
			6.0206f, 0.01f, -1, 0f, "dB", "Minimum", "", "Maximum") {
	};

	private AudioFormat format;
	private int bufferSize;
	private boolean open = false;
	/** start() was called and stop() not since. */
	private boolean running = false;
	/** START was sent and STOP not since: isRunning and isActive. */
	private boolean started = false;
	/** Bytes waiting in the buffer, and bytes played since open. */
	private long buffered = 0;
	private long played = 0;
	/** Time up to which the buffer has been played out. */
	private long playedUntil = System.nanoTime();
	/** Counts stop, flush and close, which end a blocked write early. */
	private int cuts = 0;

	StubSourceDataLine(AudioFormat defaultFormat) {
		format = defaultFormat;
	}

	/* ---- playback clock ---- */

	/** Moves the bytes that have played since the last call out of the buffer. */
	private void advance() {
		long now = System.nanoTime();
		if (!running || buffered == 0) {
			playedUntil = now;
			return;
		}
		long frames = (long) ((now - playedUntil) * (double) format.getFrameRate() / 1e9);
		long bytes = Math.min(buffered, frames * format.getFrameSize());
		buffered -= bytes;
		played += bytes;
		if (buffered == 0) {
			playedUntil = now;
		} else {
			playedUntil += nanosFor(bytes);
		}
	}

	private long nanosFor(long bytes) {
		return (long) (bytes / format.getFrameSize() * 1e9 / format.getFrameRate());
	}

	/**
	 * Waits until about the given number of bytes have played, or forever if the line is stopped;
	 * stop, flush, close and start wake it. False if the thread was interrupted.
	 */
	private boolean await(long bytes) {
		try {
			if (running) {
				long nanos = nanosFor(Math.min(bytes, buffered)) - (System.nanoTime() - playedUntil);
				long millis = Math.max(1, (nanos + 999_999) / 1_000_000);
				wait(millis);
			} else {
				wait();
			}
			return true;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		}
	}

	/** Queues the event for the listeners registered now; call with the lock held to keep order. */
	private void send(LineEvent.Type type) {
		if (type == LineEvent.Type.START) {
			started = true;
		} else if (type == LineEvent.Type.STOP) {
			started = false;
		}
		LineEvent event = new LineEvent(this, type, played / format.getFrameSize());
		for (LineListener l : listeners) {
			EVENTS.execute(() -> l.update(event));
		}
	}

	/* ---- SourceDataLine ---- */

	@Override
	public void open(AudioFormat format, int bufferSize) throws LineUnavailableException {
		String enc = format.getEncoding().toString();
		if (!enc.startsWith("PCM_") || format.getFrameSize() <= 0 || format.getFrameRate() <= 0) {
			throw new IllegalArgumentException("Stub line plays only fully specified PCM: " + format);
		}
		synchronized (this) {
			if (open) {
				if (!format.matches(this.format)) {
					throw new IllegalStateException("Line already open in " + this.format);
				}
				return;
			}
			int frameSize = format.getFrameSize();
			if (bufferSize <= 0) {
				bufferSize = (int) (format.getFrameRate() / 2) * frameSize;
			}
			this.format = format;
			this.bufferSize = Math.max(frameSize, bufferSize / frameSize * frameSize);
			buffered = 0;
			played = 0;
			open = true;
			send(LineEvent.Type.OPEN);
		}
	}

	@Override
	public void open(AudioFormat format) throws LineUnavailableException {
		open(format, AudioSystem.NOT_SPECIFIED);
	}

	@Override
	public void open() throws LineUnavailableException {
		open(format);
	}

	/**
	 * Queues whole frames, blocking while the buffer is full. Returns early, with the count
	 * queued so far, if the line is stopped, flushed or closed meanwhile.
	 */
	@Override
	public int write(byte[] b, int off, int len) {
		if (len % format.getFrameSize() != 0) {
			throw new IllegalArgumentException("Not a whole number of frames: " + len);
		}
		if (off < 0 || len < 0 || off + len > b.length) {
			throw new ArrayIndexOutOfBoundsException("off " + off + ", len " + len);
		}
		synchronized (this) {
			if (!open || len == 0) {
				return 0;
			}
			int cut = cuts;
			int written = 0;
			if (running && !started) {
				send(LineEvent.Type.START);
			}
			while (open && cut == cuts) {
				advance();
				int n = (int) Math.min(len - written, bufferSize - buffered);
				buffered += n;
				written += n;
				// Refill once half the buffer has played, as a real line's writer would.
				if (written == len || !await(Math.min(len - written, bufferSize / 2))) {
					break;
				}
			}
			return written;
		}
	}

	/* ---- DataLine ---- */

	/** Blocks until the buffer has played out (or is flushed, or the line closed), then STOP. */
	@Override
	public synchronized void drain() {
		advance();
		while (open && buffered > 0) {
			if (!await(buffered)) {
				return;
			}
			advance();
		}
		if (started) {
			send(LineEvent.Type.STOP);
		}
	}

	/** Drops the queued bytes. */
	@Override
	public synchronized void flush() {
		advance();
		buffered = 0;
		cuts++;
		notifyAll();
	}

	/** Lets the buffer play out; START now if data is waiting, else on the next write. */
	@Override
	public synchronized void start() {
		if (!open || running) {
			return;
		}
		advance();
		running = true;
		if (buffered > 0) {
			send(LineEvent.Type.START);
		}
		notifyAll();
	}

	/** Pauses playback, keeping the buffer; STOP if the line was started. */
	@Override
	public synchronized void stop() {
		if (!running) {
			return;
		}
		advance();
		running = false;
		cuts++;
		if (started) {
			send(LineEvent.Type.STOP);
		}
		notifyAll();
	}

	@Override
	public synchronized boolean isRunning() {
		return started;
	}

	@Override
	public synchronized boolean isActive() {
		return started;
	}

	@Override
	public synchronized AudioFormat getFormat() {
		return format;
	}

	@Override
	public synchronized int getBufferSize() {
		return bufferSize;
	}

	@Override
	public synchronized int available() {
		if (!open) {
			return 0;
		}
		advance();
		return (int) (bufferSize - buffered);
	}

	@Override
	public int getFramePosition() {
		return (int) getLongFramePosition();
	}

	@Override
	public synchronized long getLongFramePosition() {
		advance();
		return played / format.getFrameSize();
	}

	@Override
	public long getMicrosecondPosition() {
		return (long) (getLongFramePosition() * 1e6 / format.getFrameRate());
	}

	@Override
	public float getLevel() {
		return AudioSystem.NOT_SPECIFIED;
	}

	/* ---- Line ---- */

	@Override
	public Line.Info getLineInfo() {
		return StubMixer.sourceInfo();
	}

	/** Stops (STOP), drops the buffer, sends CLOSE and prints what was played. */
	@Override
	public void close() {
		String report;
		synchronized (this) {
			if (!open) {
				return;
			}
			stop();
			advance();
			buffered = 0;
			open = false;
			cuts++;
			send(LineEvent.Type.CLOSE);
			notifyAll();
			report = "[stub mixer] line closed: " + format + ", played " + played + " bytes";
			if (gain.getValue() != 0) {
				report += String.format(", gain %.2f dB", gain.getValue());
			}
		}
		System.out.println(report);
	}

	@Override
	public synchronized boolean isOpen() {
		return open;
	}

	@Override
	public Control[] getControls() {
		return new Control[] { gain };
	}

	@Override
	public boolean isControlSupported(Control.Type control) {
		return control == FloatControl.Type.MASTER_GAIN;
	}

	@Override
	public Control getControl(Control.Type control) {
		if (!isControlSupported(control)) {
			throw new IllegalArgumentException("Stub line has no " + control + " control");
		}
		return gain;
	}

	@Override
	public void addLineListener(LineListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeLineListener(LineListener listener) {
		listeners.remove(listener);
	}
}
