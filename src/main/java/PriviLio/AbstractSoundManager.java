/*
 * Queues requested sounds and plays them in batches. playSound marks a sound and adds it to
 * markedSounds. playAll is called from the game loop; it unmarks each queued sound, starts a
 * separate low-priority SoundPlayer thread for it, and clears the queue. Both methods synchronize
 * on the manager. initializeManager runs the subclass's loadSounds once: success sets the static
 * soundsLoaded flag, and failure sets systemError, which disables playback. SoundMix, RandomSound
 * and DefaultSound are Sound variants built from sounds or from a resource found through
 * getResource.
 */
package PriviLio;

import PriviLio.Audio.ClipCreator2;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Random;

import javax.sound.sampled.Mixer;
import javax.sound.sampled.UnsupportedAudioFileException;

public abstract class AbstractSoundManager implements SoundManager {
	/**
	 * One Random is shared by all managers and is used by RandomSound to pick a sound.
	 */
	protected static final Random ranGen = new Random();
	protected boolean playsSound = true;
	protected boolean systemError = false;
	/**
	 * This flag is static, so once any manager loads, initializeManager skips loading and
	 * playSound accepts requests in every instance.
	 */
	protected static boolean soundsLoaded = false;
	protected Mixer mix = null;

	protected LinkedList<SoundManager.Sound> markedSounds = new LinkedList<SoundManager.Sound>();

	/* Sound list */
	protected final SoundManager.Sound[] sList;

	public AbstractSoundManager(int size, Mixer mix) {
		this.mix = mix;
		// Slots start null and are filled by loadSound; an index outside 0..size-1 throws
		// ArrayIndexOutOfBoundsException.
		this.sList = new SoundManager.Sound[size];
	}

	public void initializeManager() {
		// Loading is never retried, whether it succeeded or failed.
		if (!soundsLoaded && !systemError) {
			System.out.println("Trying to load sounds...");
			try {
				loadSounds();
				System.out.println("Sounds loaded!");
				soundsLoaded = true;
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("Sounds disabled due to error!");
				systemError = true;
			}
		}
	}

	/*********************************************************************************************
	 * Play all the sounds. This is run from the game loop, or when not running.
	 */
	public void playAll() {
		synchronized (this) {
			// While muted or after an error, the queue is kept and its sounds stay marked, so
			// further playSound calls for them add nothing until playAll runs again.
			if (!playsSound || systemError)
				return;
			for (SoundManager.Sound sound : markedSounds) {
				// Unmarking first lets the same sound be queued again for the next frame.
				sound.unmark();
				new SoundPlayer(sound).start();
			}
			markedSounds.clear();
		}
	}

	protected abstract void loadSounds() throws MalformedURLException, UnsupportedAudioFileException, IOException;

	protected void loadSound(int i, SoundManager.Sound s) {
		// Each slot may be loaded only once; a second loadSound on the same index throws.
		if (sList[i] != null)
			throw new RuntimeException("Trying to overwrite sound!");
		sList[i] = s;
	}

	public void setPlaysSound(boolean playsSound) {
		this.playsSound = playsSound;
		if (!this.playsSound) {
		}
	}

	public boolean getPlaysSound() {
		return playsSound;
	}

	public void playSound(int i) {
		playSound(sList[i]);
	}

	public void playSound(SoundManager.Sound sound) {
		if (sound == null)
			return;
		synchronized (this) {
			// Requests made before loading finishes are dropped, not kept for later.
			if (!soundsLoaded) {
				System.out.println("Sounds are not loaded!");
				return;
			}
			// The mark removes duplicates: a sound requested three times before playAll is queued
			// and played only once.
			if (!sound.isMarked()) {
				sound.mark();
				markedSounds.add(sound);
			}
		}
	}

	/**
	 * A sound mix plays all of its sounds.
	 */
	public class SoundMix extends SoundAdaptor {
		private ArrayList<SoundManager.Sound> sounds;

		public SoundMix(SoundManager.Sound[] sou) {
			// The array is copied into a new list, so later changes to the array don't affect the
			// mix.
			sounds = new ArrayList<SoundManager.Sound>(Arrays.asList(sou));
		}

		public void play() {
			/* Play all the sounds one after another */
			for (SoundManager.Sound s : sounds) {
				// The sounds play one after another on the calling thread, which from playAll is
				// the SoundPlayer thread.
				s.play();
			}
		}
	}

	/**
	 * A random sound chooses one of its sounds to play.
	 */
	public class RandomSound extends SoundAdaptor {
		/* The sounds which may be selected based on random chance */
		private ArrayList<Sound> sounds;

		public RandomSound(SoundManager.Sound[] sou) {
			sounds = new ArrayList<Sound>(Arrays.asList(sou));
		}

		/**
		 * An empty array makes nextInt(0) throw IllegalArgumentException here.
		 */
		public void play() {
			/* Play a randomly selected sound */
			sounds.get(ranGen.nextInt(sounds.size())).play();
		}
	}

	public class DefaultSound extends SoundAdaptor {
		protected ClipCreator2 clipCreator;

		public DefaultSound(String path) throws MalformedURLException, UnsupportedAudioFileException, IOException {
			this(path, -1.0f);
		}

		public DefaultSound(String path, float gain) throws MalformedURLException, UnsupportedAudioFileException, IOException {
			// A resource that can't be found becomes a MalformedURLException.
			URL resource = getResource(path);
			if (resource == null)
				throw new MalformedURLException("Could not locate: " + path);

			clipCreator = new ClipCreator2(mix, resource, gain);
		}

		public void play() {
			clipCreator.play();
		}
	}

	protected class SoundPlayer extends Thread {
		SoundManager.Sound sound;

		public SoundPlayer(SoundManager.Sound sound) {
			this.sound = sound;
			this.setPriority(MIN_PRIORITY);
		}

		public void run() {
			long nanoTime = System.nanoTime();
			sound.play();
			// Nanoseconds are converted to milliseconds; for example, 150,000,000 ns is 150 ms,
			// which is logged because it is at least 100.
			int elapsedTime = (int) ((System.nanoTime() - nanoTime) / (1000 * 1000));
			if (elapsedTime >= 100)
				System.out.println("SoundPlayer finished playing sound in " + elapsedTime + " milliseconds");

		}
	}

	public Mixer getMixer() {
		return mix;
	}

	public URL getResource(String file) {
		// getClass() is the concrete subclass, so relative paths resolve against that subclass's
		// package.
		return getClass().getResource(file);
	}
}
