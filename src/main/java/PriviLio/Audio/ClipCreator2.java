/*
 * Loads a sound file's decoded bytes into memory once and plays them, each play on its own thread
 * with a freshly opened line from the given mixer. The streamer thread opens the line, may scale
 * its gain, starts it and writes the data. It then waits on a private lock until a ClipDeallocator
 * reports the START event, and only then drains and closes the line. A failure to load the file or
 * to get a line sets the shared failed flag, and after that play does nothing.
 */
package PriviLio.Audio;

import java.io.IOException;
import java.net.URL;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

public class ClipCreator2 {

	protected AudioFormat aformat;
	protected URL soundFile;
	protected byte[] data;
	protected long frameLength;
	protected float volume;
	protected final Mixer mix;

	/**
	 * Set by a load error or by a line that cannot be had; once true it stays true.
	 */
	protected boolean failed = false;

	private final String name;

	public ClipCreator2(Mixer mix, URL soundFile, float volume)
			throws UnsupportedAudioFileException, IOException {
		this.mix = mix;
		this.soundFile = soundFile;
		this.volume = volume;

		String[] ss = soundFile.getFile().split("/");
		// The last path segment of the URL, used in the load failure message.
		name = ss[ss.length - 1];

		AudioFileFormat audioFileFormat;
		audioFileFormat = AudioSystem.getAudioFileFormat(soundFile);
		aformat = audioFileFormat.getFormat();
		DataLine.Info datInfo = new DataLine.Info(SourceDataLine.class, aformat);

		AudioInputStream audioInputStream;
		audioInputStream = AudioSystem.getAudioInputStream(soundFile);

		int byteLength = audioFileFormat.getByteLength();

		try {
			frameLength = audioInputStream.getFrameLength();
			data = new byte[byteLength];
			int read = -1;
			int offset = 0;
			// Reads until the stream reports its end, moving the offset by each chunk so the array
			// fills in order.
			do {
				read = audioInputStream.read(data, offset, byteLength - offset);

				if (read != -1) {
					offset += read;
				} else {
					break;
				}
			} while (true);
		} catch (IOException e) {
			System.out.println("Failed loading Sound file: " + name);
			e.printStackTrace();
			failed = true;
		}
		audioInputStream.close();
	}

	/**
	 * Returns at once; each call starts another thread, so overlapping calls play overlapping
	 * copies on separate lines.
	 */
	public synchronized void play() {
		if (!failed) {
			new AudioStreamer().start();
		}
	}

	protected class AudioStreamer extends Thread {
		private Thread preLoader;
		private SourceDataLine line = null;
		private int loaded;

		public AudioStreamer() {
			super("AudioStreamer");
		}

		private void getLine() {
			try {
				DataLine.Info datInfo = new DataLine.Info(SourceDataLine.class,
						aformat);
				line = (SourceDataLine) mix.getLine(datInfo);

				line.open(aformat);

				// TODO: Change logarithmic volume..
				if (volume >= 0) {
					// A negative volume leaves the gain untouched.
					if (line.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
						FloatControl vol = (FloatControl) line
								.getControl(FloatControl.Type.MASTER_GAIN);
						vol.setValue(LineHandler.scaledGain(vol, volume));
					} else {
						System.out.println("Volume change not supported!");
						// The volume becomes negative, so later streams from this object skip the
						// gain step.
						volume = -1;
					}
				}
			} catch (LineUnavailableException e) {
				System.out.println("Error: No line available...");
				failed = true;
			}
		}

		@Override
		public void run() {
			getLine();
			// A line that could not be had or opened plays nothing.
			if (line != null && line.isOpen())
				streamSampledAudio();
		}

		public void streamSampledAudio() {

			Object semaphore = new Object();
			ClipDeallocator chaser = new ClipDeallocator(semaphore);
			line.addLineListener(chaser);

			// Start the line.
			line.start();

			// Cuts the byte count down to a multiple of the frame count. With 1000 bytes, 300
			// frames and loaded at 0, the division gives 3 and toWrite is 900.
			int toWrite = (int) ((int) Math.floor(data.length
					/ frameLength) * frameLength)
					- loaded;
			int write = line.write(data, loaded, toWrite);
			if (toWrite != write) {
				System.out.println("ARGH! " + write + "/" + toWrite
						+ " loaded...");
			}

			// The listener takes this same lock, so checking isStarted inside it means a START
			// that fired before this point is not missed by wait.
			synchronized (semaphore) {
				if (!chaser.isStarted()) {

					try {
						semaphore.wait();
					} catch (Exception e) {
						e.printStackTrace();
						line.close();
						return;
					}

				}
			}

			line.drain();
			line.flush(); // Do we really need this?
			line.close();

			if (line.isOpen()) {
				System.out.println("Line could not be closed.");
			}
		}
	}
}
