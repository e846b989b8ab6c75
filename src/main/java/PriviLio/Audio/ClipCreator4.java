/*
 * Loads a sound file's decoded bytes into memory once and plays them, each play on a new thread
 * that opens its own line on the given mixer. The thread opens the line in the file's format and
 * applies a scaled gain when the volume is not negative. It then writes whole frames, drains and
 * closes the line. A load error is only printed, which can leave data partly filled. When no line
 * can be had, the thread prints an error and ends.
 */
package PriviLio.Audio;

import java.io.ByteArrayInputStream;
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

public class ClipCreator4 {

	protected AudioFormat aformat;
	protected URL soundFile;
	protected byte[] data;
	protected long frameLength;
	protected ByteArrayInputStream baInputStream;
	protected float volume;
	protected Mixer mix = null;

	private final String name;

	public ClipCreator4(Mixer mix, URL soundFile, float volume)
			throws UnsupportedAudioFileException, IOException {
		this.volume = volume;

		this.soundFile = soundFile;
		this.mix = mix;

		String[] ss = soundFile.getFile().split("/");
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
		}
		audioInputStream.close();

		System.out.println("Loaded SoundFile: " + name + " of size: "
				+ byteLength);
	}

	public void play() {
		new AudioStreamer().start();
	}

	/**
	 * Wraps the data in a fresh byte stream on each call, kept in baInputStream, and returns null
	 * if building the audio stream throws.
	 */
	private AudioInputStream createStream() {
		AudioInputStream ais = null;
		try {
			baInputStream = new ByteArrayInputStream(data);
			ais = new AudioInputStream(baInputStream, aformat, frameLength);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ais;
	}

	protected class AudioStreamer extends Thread {
		public AudioStreamer() {
			super("AudioStreamer");
		}

		private SourceDataLine getLine() throws LineUnavailableException {
			DataLine.Info datInfo = new DataLine.Info(SourceDataLine.class,
					aformat);
			SourceDataLine line = (SourceDataLine) mix.getLine(datInfo);

			line.open(aformat);

			// TODO: Change logarithmic volume..
			if (volume >= 0) {
				// A negative volume skips this.
				if (line.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
					FloatControl vol = (FloatControl) line
							.getControl(FloatControl.Type.MASTER_GAIN);
					vol.setValue(LineHandler.scaledGain(vol, volume));
				} else {
					System.out.println("Volume change not supported!");
					// Later streams from this object then skip the gain step, since the volume is
					// negative.
					volume = -1;
				}
			}

			return line;
		}

		@Override
		public void run() {
			try {
				SourceDataLine line = getLine();
				line.start();
				int offset = 0;
				// Only whole frames are written; a partial frame at the end is dropped.
				int count = (data.length - offset) / aformat.getFrameSize() * aformat.getFrameSize();

				// With 1003 bytes and 4-byte frames, count is 1000; write blocks until all of it
				// has been queued to the line.
				line.write(data, offset, count);

				// drain blocks until the queued audio has played, so closing after it does not cut
				// the sound short.
				line.drain();
				line.close();
			} catch (LineUnavailableException e) {
				System.out.println("Error: No line available...");
			}
		}
	}
}
