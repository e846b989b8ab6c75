/*
 * Describes one sound file and the mixer it plays on, and plays the file onto a LineHandler.
 * createLineHandler opens a line in the file's format. playOnLine starts that line, reopens and
 * decodes the URL afresh on each call, and writes every chunk. It then waits for the line's START
 * event and drains. Read failures become RuntimeExceptions thrown to the caller.
 */
package PriviLio.Audio;

import java.io.IOException;
import java.net.URL;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

public class SimpleClipCreator {

	protected final AudioFormat aformat;
	protected final AudioFileFormat aff;
	protected final URL soundFile;
	protected final Mixer mix;

	protected boolean failed = false;

	private final String name;

	public String getName() {
		return name;
	}

	public SimpleClipCreator(Mixer mix, URL soundFile) throws UnsupportedAudioFileException,
			IOException {
		// A null mixer fails here rather than later, when a line is first opened.
		if(mix ==null) {
			throw new NullPointerException();
		}
		this.soundFile = soundFile;
		this.mix = mix;

		String[] ss = soundFile.getFile().split("/");
		name = ss[ss.length - 1];

		aff = AudioSystem.getAudioFileFormat(soundFile);
		aformat = aff.getFormat();
		DataLine.Info datInfo = new DataLine.Info(Clip.class, aformat);
	}

	private SourceDataLine createLine() throws LineUnavailableException {
		DataLine.Info datInfo = new DataLine.Info(SourceDataLine.class, aformat);
		SourceDataLine line = (SourceDataLine) mix.getLine(datInfo);
		line.open(aformat);
		return line;
	}

	public LineHandler createLineHandler() throws LineUnavailableException {
		return new LineHandler(createLine());
	}

	public void playOnLine(LineHandler lh) {
		printDebug("Starting line...");
		// Starting before writing lets audio play as data arrives; otherwise write would block
		// once the line's buffer filled.
		lh.startLine();

		AudioInputStream ain = null;
		try {
			ain = AudioSystem.getAudioInputStream(soundFile);
		} catch (UnsupportedAudioFileException e2) {
			printDebug("Failed loading Sound file: " + name);
			throw new RuntimeException(e2);
		} catch (IOException e2) {
			printDebug("Failed loading Sound file: " + name);
			throw new RuntimeException(e2);
		}

		try {
			// The buffer size is the frame count used as a byte count, at least 4096: 1000 frames
			// gives 4096 bytes, 100000 gives 100000, and an unknown length of -1 gives 4096.
			byte[] data = new byte[ (int) Math.max(ain.getFrameLength(), 4096)];
			int read = -1;
			int off = 0;
			// Each read returns whole frames, and write blocks until the chunk is queued, so the
			// loop keeps pace with playback.
			while ((read = ain.read(data)) != -1) {
				lh.write(data, 0, read);
			}
		} catch (IOException e1) {
			printDebug("Failed loading Sound file: " + name);
			throw new RuntimeException(e1);
		} finally {
			// The stream is closed however the reading ended.
			try {
				ain.close();
			} catch (IOException e) {
				printDebug("Failed closing Sound file: " + name);
			}
		}

		printDebug("Finished writing data!");

		// Wait for the line to really get a start event.
		lh.waitTillStarted();

		printDebug("Done waiting for start event!");

		SourceDataLine line = lh.getLine();

		line.drain();
		line.flush(); // Do we really need this?

		printDebug("Finished draining data!");
	}

	public void printDebug(String s) {
		System.out.println(name + "] " + s);
	}

}
