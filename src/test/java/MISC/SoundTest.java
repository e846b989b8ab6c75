/*
 * Plays sound effects and music into the first mixer that AudioSystem lists. The tests cover three
 * things: requests made in one frame merging into a single play, a mixer that never yields a line,
 * and the Jukebox opening and closing lines as tracks change. The helpers poll with short sleeps
 * rather than wait on any signal, so each assertion holds only once the time has passed.
 */
package MISC;

import static org.junit.jupiter.api.Assertions.*;

import PriviLio.Audio.ClipCreator2;
import PriviLio.SoundManager;

import java.lang.reflect.Proxy;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;

import org.junit.jupiter.api.Test;

/**
 * Sound effects and music, played into the stand-in sound device of stubs/.
 */
public class SoundTest {
	private static Mixer mixer() {
		return AudioSystem.getMixer(AudioSystem.getMixerInfo()[0]);
	}

	/**
	 * Polls up to 100 times, 20 ms apart (about two seconds), and returns without failing; the
	 * assertions that follow decide the outcome.
	 */
	private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
			Thread.sleep(20);
	}

	@Test
	public void aSoundAskedForInOneFramePlaysOnceAndOnlyWhileSoundIsOn() throws InterruptedException {
		final AtomicInteger plays = new AtomicInteger();
		SoundManager.Sound sound = new SoundManager.SoundAdaptor() {
			public void play() {
				plays.incrementAndGet();
			}
		};
		MISCSoundManager sm = new MISCSoundManager(mixer());
		sm.playSound(sound);
		sm.playAll();
		Thread.sleep(100);
		// Before initializeManager, a queued sound is not played even after playAll.
		assertEquals(0, plays.get(), "sounds are not loaded yet");

		sm.initializeManager();
		sm.playSound(MISCSoundManager.laserSound);
		sm.playSound(sound);
		// The same sound requested three times before one playAll plays only once. The laser sound
		// is queued alongside it.
		sm.playSound(sound);
		sm.playSound(sound);
		sm.playAll();
		waitFor(() -> plays.get() > 0);
		// The extra 100 ms after the first play gives any second play time to show up before the
		// count is checked.
		Thread.sleep(100);
		assertEquals(1, plays.get());

		sm.setPlaysSound(false);
		sm.playSound(sound);
		sm.playAll();
		Thread.sleep(100);
		assertEquals(1, plays.get());
	}

	@Test
	public void aSoundWithNoFreeLineIsSkippedQuietly() throws Exception {
		// Every method of this Mixer throws LineUnavailableException, so no line can ever be had
		// from it.
		Mixer full = (Mixer) Proxy.newProxyInstance(Mixer.class.getClassLoader(), new Class<?>[] {Mixer.class},
				(proxy, method, args) -> {
					throw new LineUnavailableException();
				});
		final AtomicReference<Throwable> died = new AtomicReference<Throwable>();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// The default handler is swapped so that an exception left uncaught on any thread during
		// the play is recorded; the finally block restores the old handler.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> died.set(e));
		try {
			new ClipCreator2(full, SoundTest.class.getResource("/Sound/burst01-part01.wav"), .25f).play();
			Thread.sleep(300);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
		assertNull(died.get());
	}

	/** A track that keeps the lines it plays on. */
	private static class Track extends OggAudioStream2 {
		/**
		 * Volatile, because the test thread polls this field while the line may be fetched on
		 * another thread.
		 */
		volatile SourceDataLine line;
		/**
		 * Holds every line getLine hands out, in order, in a thread-safe deque.
		 */
		final LinkedBlockingDeque<SourceDataLine> lines = new LinkedBlockingDeque<SourceDataLine>();

		Track(String file) throws Exception {
			super(mixer(), file);
		}

		@Override
		public SourceDataLine getLine() throws LineUnavailableException {
			line = super.getLine();
			lines.add(line);
			return line;
		}
	}

	@Test
	public void theJukeboxChangesTracksAndStopsOnMinusOne() throws Exception {
		Jukebox jb = new Jukebox();
		final Track first = new Track("/Sound/BN1_edit.ogg"), second = new Track("/Sound/BN2_edit.ogg");
		jb.addTrack(first);
		jb.addTrack(second);
		jb.playTrack(0);
		waitFor(() -> first.line != null);
		assertTrue(first.line.isOpen());
		jb.playTrack(1);
		waitFor(() -> second.line != null);
		// Starting the second track has closed the first track's line.
		assertFalse(first.line.isOpen());
		assertTrue(second.line.isOpen());
		jb.playTrack(-1);
		assertFalse(second.line.isOpen());
		// A stream played twice plays on two lines, and closing it closes both.
		OggAudioStream2.Stream twice = first.new Stream();
		twice.play();
		twice.play();
		waitFor(() -> first.lines.size() == 3);
		twice.close();
		// This covers every line the first track has opened, including the one from playTrack(0).
		for (SourceDataLine line : first.lines)
			assertFalse(line.isOpen());
	}
}
