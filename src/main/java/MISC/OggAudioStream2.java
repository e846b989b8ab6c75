/*
 * Loads an audio resource from the classpath and plays it in a loop through lines from a given
 * Mixer. The constructor reads only the file's format, to build a 16-bit signed little-endian PCM
 * target. Each Stream thread started by play() opens one line. It then decodes the file to that
 * format and writes it to the line, pass after pass, until close() closes the line.
 */
package MISC;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

public class OggAudioStream2 
{
	public final URL file;
	public final Mixer mix;

	public final AudioFormat decodedFormat;

	public OggAudioStream2(Mixer mix, String inputFile) throws Exception
    {
		this.mix = mix;
        // getResource resolves the name relative to this class's package unless it starts with a
        // slash, and returns null when nothing is found.
        file = getClass().getResource(inputFile);
        
        if(file == null)
		{
            throw new MalformedURLException("Could not locate: " + inputFile);
        }        
		
        // The stream is opened only to read its format and is closed right away; each playback
        // pass opens a fresh one.
        final AudioInputStream in = AudioSystem.getAudioInputStream(file);
		final AudioFormat baseFormat = in.getFormat();
		in.close();
		// The frame size is channels times 2 bytes, and the frame rate equals the sample rate. A
		// 44100 Hz stereo source gives 4-byte frames at 44100 frames per second, little-endian
		// because the last argument is false.
		decodedFormat = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED,
                baseFormat.getSampleRate(),
                16,
                baseFormat.getChannels(),
                baseFormat.getChannels() * 2,
                baseFormat.getSampleRate(),
                false);
        System.out.println("baseFormat: " + baseFormat);
        System.out.println("decodedFormat: " + decodedFormat);
		
      
    }

	public class Stream implements Runnable
	{
		/** Every line that play() opened; close() closes them all. */
		private final LinkedList<SourceDataLine> lines = new LinkedList<SourceDataLine>();
		/**
		 * Each call starts a new thread running run(), and each thread opens and registers its own
		 * line.
		 */
		public void play() {new Thread(this).start(); }

		@Override
		public void run()
		{
			System.out.println("Time to loop!");

			boolean play_more;
			final SourceDataLine lastLine;
			try
			{
				// One line is opened for this thread and reused for every pass of its loop.
				lastLine = getLine();
				// Lines are added under the Stream's lock, the same lock close() holds, so close()
				// sees every line registered before it runs.
				synchronized (this)
				{
					lines.add(lastLine);
				}
				play_more = true;
			}
			catch (LineUnavailableException e)
			{
				e.printStackTrace();
				return;
			}

			// Replay the file for as long as the line stays open.
			while (play_more)
			{
				System.out.println("We play!");

			try
			{
				System.out.println("play more!");
				// The file is reopened and decoded each pass because the previous pass read its
				// streams to the end and closed them.
				final AudioInputStream in = AudioSystem.getAudioInputStream(file);

				final AudioInputStream din =
						AudioSystem.getAudioInputStream(decodedFormat, in);

				// A short write ends the pass early but not the loop; the loop goes on while the
				// line stays open.
				boolean success = playStream(decodedFormat, din,lastLine );
				din.close();
				in.close();
				if (! success )
					System.out.println("I didn't get to play it all!");
				// The line's open state is checked only between passes.
				play_more = lastLine.isOpen();
			}
			catch (UnsupportedAudioFileException e)
			{
				// Any decoding or I/O error ends the thread, and its line stays in the list for
				// close().
				e.printStackTrace();
				return;
			}
			catch (LineUnavailableException e)
			{
				e.printStackTrace();
				return;
			}
			catch (IOException e)
			{
				e.printStackTrace();
				return;
			}
			}
			System.out.println(this + "end of loop!");

		}

		public synchronized void close()
		{
			System.out.println(this + "Close the gates!");
			for (SourceDataLine line : lines)
				line.close();
		}

		private boolean playStream(AudioFormat targetFormat, AudioInputStream din, SourceDataLine line)
				throws IOException, LineUnavailableException
		{
			// Play!
			byte[] data = new byte[4096];
			// start() is called on every pass, and the same line is reused.
			line.start();

			int nBytesR = 0;
			int nBytesWritten = 0;


			while (nBytesR != -1)
			{
				nBytesR = din.read(data, 0, data.length);
				if (nBytesR != -1)
				{
					// write blocks until all bytes are taken unless the line is stopped, flushed
					// or closed, so a short count means playback was cut off.
					nBytesWritten= line.write(data, 0, nBytesR);
					if (nBytesWritten != nBytesR)
					{
						// not all written == not playable.
						return false;
					}
				}
			}
			return true;

		}
	}
	public SourceDataLine getLine() throws LineUnavailableException {
		return getLine(mix,decodedFormat); }
	/**
	 * Returns a line already opened with the given format, so the caller owns it; in Stream,
	 * close() closes it.
	 */
	protected static SourceDataLine getLine(Mixer mixer,
											   AudioFormat audioFormat) throws LineUnavailableException

	{
		SourceDataLine res = null;
		DataLine.Info info = new DataLine.Info(SourceDataLine.class, audioFormat);
		res = (SourceDataLine) mixer.getLine(info);
		res.open(audioFormat);

		return res;
	}
}
