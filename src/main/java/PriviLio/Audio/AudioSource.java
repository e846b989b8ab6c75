/*
 * Declares a playable sound source that opens output lines, plays itself on one, and sets or fades
 * that line's volume.
 */
package PriviLio.Audio;

import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

public interface AudioSource {
	SourceDataLine createLine() throws LineUnavailableException;

	void playOnLine(SourceDataLine line);

	String getName();

	void setLineVolume(SourceDataLine line, float volume);

	void fadeLineVolume(SourceDataLine line, float volume, int time);
}
