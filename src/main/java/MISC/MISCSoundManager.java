/*
 * Gives each sound effect an integer id and loads audio clips from classpath resources under those
 * ids. The ids are static and assigned one after another in declaration order during class
 * initialization, so a given name maps to a fixed number within a run. The constructor passes the
 * base class a value derived from the last id given out.
 */
package MISC;

import PriviLio.AbstractSoundManager;
import PriviLio.IdDispenser;
import PriviLio.SoundManager;

import java.io.IOException;
import java.net.MalformedURLException;

import javax.sound.sampled.Mixer;
import javax.sound.sampled.UnsupportedAudioFileException;

public class MISCSoundManager extends AbstractSoundManager {

	/*****************************************************************
	 * STATIC FIELDS
	 */
	protected static final IdDispenser id = new IdDispenser();

	/* SOUND / MUSIC IDS */
	public static final int testSound = id.nextId();
	/**
	 * Each nextId call takes the next id in turn; the dispenser must stay declared above these
	 * fields, since static initializers run in textual order.
	 */
	public static final int empHitSound = id.nextId();
	public static final int stageSound = id.nextId();
	public static final int menuPlacedSound = id.nextId();
	public static final int doorCloseSound = id.nextId();
	public static final int deathSound = id.nextId();
	public static final int laserSound = id.nextId();
	public static final int sparkSound = id.nextId();
	public static final int enemyShotSound = id.nextId();
	public static final int newWeaponSound = id.nextId();
	public static final int powerupSound = id.nextId();
	public static final int enemyDestroyedSound = id.nextId();
	public static final int hyperspaceInitSound = id.nextId();
	public static final int hyperspaceCompleteSound = id.nextId();
	/**
	 * Takes ten ids from the dispenser in one call, stored as an array.
	 */
	public static final int[] stageAnnounceSounds = id.nextIds(10);


	/*****************************************************************
	 * LOAD SOUNDS
	 */
	@Override
	public void loadSounds() throws MalformedURLException,
			UnsupportedAudioFileException, IOException {

		// If any load throws one of the declared exceptions, every call after it is skipped, so
		// this order decides which sounds were registered before the failure.
		loadSound(stageSound, new DefaultSound(
				"/Sound/applause.wav", .25f));
		
		loadSound(menuPlacedSound, new DefaultSound(
				"/Sound/sfxg_hit001_edit2.wav", .25f));

		loadSound(doorCloseSound, new DefaultSound(
				"/Sound/Metallic Spaceship Freighter Door Open-Stall-Close_edit3.wav", .25f));

		loadSound(deathSound, new DefaultSound(
				"/Sound/FX_03_1_SoundSnap_edit2.wav", .5f));

		loadSound(sparkSound, new DefaultSound(
				"/Sound/11501301_SoundSnap_1.wav", .25f));

		// Six burst clips are grouped under the single enemyShotSound id through one RandomSound.
		loadSound(enemyShotSound, new RandomSound(new SoundManager.Sound[] { new DefaultSound(
				"/Sound/burst01-part01.wav", .25f), new DefaultSound(
				"/Sound/burst01-part02.wav", .25f), new DefaultSound(
				"/Sound/burst01-part03.wav", .25f), new DefaultSound(
				"/Sound/burst01-part04.wav", .25f), new DefaultSound(
				"/Sound/burst01-part05.wav", .25f), new DefaultSound(
				"/Sound/burst01-part06.wav", .25f) }));

		loadSound(hyperspaceInitSound, new DefaultSound(
				"/Sound/reverse_military_shortedit4.wav", .5f));

		loadSound(enemyDestroyedSound, new DefaultSound(
				"/Sound/explosion+2_edit.wav", .5f));
		
		loadSound( empHitSound, new DefaultSound( "/Sound/ELECTRIC ARCING_edit2.wav", .25f ));

		loadSound(laserSound, new DefaultSound(
				"/Sound/11501301_SoundSnap_3.wav", .25f));

		// Uses the DefaultSound constructor without the second float argument.
		loadSound(powerupSound, new DefaultSound(
				"/Sound/SCIENCE FICTION ASCEND SPACE 01_edit2.wav"));

	}

	/*****************************************************************
	 * CONSTRUCTORS
	 * 
	 * @param m
	 */

	public MISCSoundManager(Mixer m) {
		// Static initialization finishes before any constructor runs, so getLastId() already
		// covers every id above, including the ten announce ids; the base class receives one past
		// it.
		super(id.getLastId() + 1, m);

	}

}
