// Stand-in sound device for machines without one: it lives in stubs/ (test class path only) and is
// not part of the game.
package stubs.sound;

import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;

/**
 * A mixer that hands out any number of StubSourceDataLines, in any PCM format. It has no target
 * lines, no controls and no synchronization.
 */
public class StubMixer implements Mixer {
	public static final Mixer.Info INFO = new StubInfo();

	/** Any PCM encoding, both byte orders; rate, sample size and channels left open. */
	private static final DataLine.Info SOURCE_INFO = new DataLine.Info(SourceDataLine.class,
			pcmFormats(), AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED);

	/** Used by Line.open() when getLine was asked for no fully specified format. */
	private static final AudioFormat DEFAULT_FORMAT = new AudioFormat(44100f, 16, 2, true, false);

	private boolean open = false;

	private static final class StubInfo extends Mixer.Info {
		StubInfo() {
			super("Stub Mixer", "stubs", "Stand-in sound device for machines without one", "1.0");
		}
	}

	private static AudioFormat[] pcmFormats() {
		AudioFormat.Encoding[] encodings = { AudioFormat.Encoding.PCM_SIGNED,
				AudioFormat.Encoding.PCM_UNSIGNED, AudioFormat.Encoding.PCM_FLOAT };
		List<AudioFormat> formats = new ArrayList<AudioFormat>();
		for (AudioFormat.Encoding enc : encodings) {
			for (boolean bigEndian : new boolean[] { false, true }) {
				int any = AudioSystem.NOT_SPECIFIED;
				formats.add(new AudioFormat(enc, any, any, any, any, any, bigEndian));
			}
		}
		return formats.toArray(new AudioFormat[0]);
	}

	static DataLine.Info sourceInfo() {
		return SOURCE_INFO;
	}

	@Override
	public Mixer.Info getMixerInfo() {
		return INFO;
	}

	@Override
	public Line.Info[] getSourceLineInfo() {
		return new Line.Info[] { SOURCE_INFO };
	}

	@Override
	public Line.Info[] getTargetLineInfo() {
		return new Line.Info[0];
	}

	@Override
	public Line.Info[] getSourceLineInfo(Line.Info info) {
		return isLineSupported(info) ? getSourceLineInfo() : new Line.Info[0];
	}

	@Override
	public Line.Info[] getTargetLineInfo(Line.Info info) {
		return new Line.Info[0];
	}

	/**
	 * True for SourceDataLine (or DataLine, Line) requests whose formats are all PCM.
	 */
	@Override
	public boolean isLineSupported(Line.Info info) {
		return info != null && info.matches(SOURCE_INFO);
	}

	/**
	 * A new, closed line. Its default format is the first fully specified format of the request.
	 */
	@Override
	public Line getLine(Line.Info info) throws LineUnavailableException {
		if (!isLineSupported(info)) {
			throw new IllegalArgumentException("Stub mixer has no line for " + info);
		}
		AudioFormat format = DEFAULT_FORMAT;
		if (info instanceof DataLine.Info) {
			for (AudioFormat f : ((DataLine.Info) info).getFormats()) {
				if (f.getFrameSize() > 0 && f.getFrameRate() > 0) {
					format = f;
					break;
				}
			}
		}
		return new StubSourceDataLine(format);
	}

	@Override
	public int getMaxLines(Line.Info info) {
		return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
	}

	@Override
	public Line[] getSourceLines() {
		return new Line[0];
	}

	@Override
	public Line[] getTargetLines() {
		return new Line[0];
	}

	@Override
	public void synchronize(Line[] lines, boolean maintainSync) {
		throw new IllegalArgumentException("Stub mixer does not synchronize lines");
	}

	@Override
	public void unsynchronize(Line[] lines) {
		throw new IllegalArgumentException("Stub mixer does not synchronize lines");
	}

	@Override
	public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
		return false;
	}

	@Override
	public Line.Info getLineInfo() {
		return new Line.Info(Mixer.class);
	}

	@Override
	public synchronized void open() {
		open = true;
	}

	@Override
	public synchronized void close() {
		open = false;
	}

	@Override
	public synchronized boolean isOpen() {
		return open;
	}

	@Override
	public Control[] getControls() {
		return new Control[0];
	}

	@Override
	public boolean isControlSupported(Control.Type control) {
		return false;
	}

	@Override
	public Control getControl(Control.Type control) {
		throw new IllegalArgumentException("Stub mixer has no controls");
	}

	@Override
	public void addLineListener(LineListener listener) {
	}

	@Override
	public void removeLineListener(LineListener listener) {
	}
}
