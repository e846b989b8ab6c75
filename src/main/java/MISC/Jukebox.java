package MISC;

import java.util.LinkedList;

public class Jukebox {
	private LinkedList<OggAudioStream2>	trackList	=
			new LinkedList<OggAudioStream2>();
	// The current stream
	private OggAudioStream2.Stream				streaming	= null;
	
	// The track number of the current stream
	private int					streamingIndex	= -1;
	
	public Jukebox() {}
	
	/**
	 * Plays the track with the given index
	 * 
	 * @param track
	 *            The index of the audio stream to be played
	 */
	public void playTrack(int track) {
		// Only do anything if the select track isn't already playing
		if (streamingIndex != track) {
			// The old stream is closed before the range check, so an out-of-range index such as -1
			// simply stops playback.
			if (streaming != null) {
				stopStreaming(streaming);
			}
			streamingIndex = track;
			// Determine if the index is out of range (in the case that the
			// jukebox should be turned off)
			if (streamingIndex < 0 || streamingIndex >= trackList.size()) {
				streaming = null;
			} else {
				try {
					// A new inner Stream is created for each play, so one track can be streamed
					// repeatedly.
					streaming = trackList.get(streamingIndex).new Stream();
					streaming.play();
				} catch (Exception exc) {
					exc.printStackTrace();
					
					// The index is reset so a later request for the same track tries again.
					streamingIndex = -1;
				}
			}
		}
	}
	
	/**
	 * Adds the given stream to the jukebox as the next track.
	 * 
	 * @param stream
	 *            The audio stream to add
	 */
	public void addTrack(OggAudioStream2 stream) {
		trackList.add(stream);
	}
	
	/**
	 * Stops and (effectively) destroys the given stream by closing it.
	 */
	public void stopStreaming(OggAudioStream2.Stream stream) {
		stream.close();
	}
}
