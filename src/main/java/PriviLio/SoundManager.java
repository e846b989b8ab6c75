/*
 * Defines a sound service and the sound types built on it. A DefaultSound loads one clip through
 * the manager's getResource and getMixer. A RandomSound plays one member chosen with the shared
 * ranGen, and a SoundMix calls play on every member in list order, so both can hold any Sound,
 * including each other. SoundAdaptor holds the flag that mark, unmark and isMarked share, and
 * SoundPlayer runs one sound's play on its own thread.
 */
package PriviLio;

import PriviLio.Audio.ClipCreator2;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import javax.sound.sampled.Mixer;
import javax.sound.sampled.UnsupportedAudioFileException;

public interface SoundManager {
	void initializeManager();

	void playAll();

	void setPlaysSound(boolean state);
	boolean getPlaysSound();

	void playSound(int constant);
	void playSound(Sound sound);

	URL getResource(String file);
	Mixer getMixer();
	/**
	 * As an interface field this is implicitly public static final, so every manager and
	 * RandomSound shares this one generator.
	 */
	Random ranGen = new Random();
	
	interface Sound {
		void play();
		void mark();
		void unmark();
		boolean isMarked();
		
	}
	abstract class SoundAdaptor implements Sound {
		private boolean marked = false;
		@Override
		public boolean isMarked() {
			return marked;
		}

		@Override
		public void mark() {
			marked = true;
		}

		@Override
		public void unmark() {
			marked = false;
		}

	}
	class SoundPlayer extends Thread {
		final SoundManager manager;
		Sound sound;

		public SoundPlayer(SoundManager manager, Sound sound) {
			this.manager = manager;
			this.sound = sound;

			setPriority(Thread.MIN_PRIORITY);
		}

		@Override
		public void run() {
			long stime = System.nanoTime();
			sound.play();
			// Elapsed nanoseconds divided by 1,000,000 give whole milliseconds; e.g. 150,000,000
			// ns becomes 150 and is logged, while 99 ms prints nothing.
			int time = (int)((System.nanoTime() - stime) / 1000000);
			if(time >= 100) System.out.println("SoundPlayer finished playing sound in " + time + " milliseconds");
		}
	}


	class DefaultSound extends SoundAdaptor {
		final SoundManager manager;
		protected ClipCreator2 clipCreator;

		public DefaultSound(SoundManager manager, String path) throws MalformedURLException, UnsupportedAudioFileException, IOException {
			this(manager, path, -1);
		}

		public DefaultSound(SoundManager manager, String path, float monoScalar) throws MalformedURLException, UnsupportedAudioFileException, IOException {
			this.manager = manager;
			URL url = manager.getResource(path);
			// A missing resource throws before clipCreator is set, so a constructed DefaultSound
			// always has a clip.
			if(url != null)
				clipCreator = new ClipCreator2(manager.getMixer(), url, monoScalar);
			else throw new MalformedURLException("Could not locate: " + path);
		}
		@Override
		public void play() {
			clipCreator.play();
		}
	}
	class RandomSound extends SoundAdaptor {
		final SoundManager manager;
		private ArrayList<Sound> sounds;
		public RandomSound(SoundManager manager, Sound[] sounds) {
			this.manager = manager;
			this.sounds = new ArrayList<Sound>(Arrays.asList(sounds));
		}
		@Override
		public void play() {
			// nextInt(size) picks an index from 0 to size-1; an empty array makes nextInt throw
			// IllegalArgumentException.
			sounds.get(SoundManager.ranGen.nextInt(sounds.size())).play();
		}

	}

	class SoundMix extends SoundAdaptor {
		final SoundManager manager;
		private ArrayList<Sound> sounds;
		public SoundMix(SoundManager manager, Sound[] sounds) {
			this.manager = manager;
			this.sounds = new ArrayList<Sound>(Arrays.asList(sounds));
		}
		@Override
		public void play() {
			for(Sound sound : sounds) 
				sound.play();
		}

	}

}
