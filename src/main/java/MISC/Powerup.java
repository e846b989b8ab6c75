package MISC;

import PriviLio.ActionTimer;
import PriviLio.CircularCollisionZone;
import PriviLio.GameExtra.Explosion;
import PriviLio.GameExtra.LineObject;
import PriviLio.GameExtra.QuickSpark;
import PriviLio.Geometry.Point;
import PriviLio.MovementModule;
import PriviLio.MovingGameObject;

import java.awt.Color;

/**
 * A class representing a powerup that can be collected by the player ship.
 * <p>
 * The powerup stores its type and scale; the effect itself is applied by the
 * collecting {@link PlayerShip}. A powerup can be pulled towards the player
 * by a tractor beam (see {@link #seek()}).
 *
 */
public class Powerup extends MovingGameObject {
	
	/** Needed for sizing effects on the powerup. */
	protected final float scale;
	/** The type of the powerup. */
	protected final int type;
	/** Returns the type of the object. */
	public int getType() { return this.type; }
	/** Returns the scale of the object. */
	public float getScale() { return this.scale; }
	
	/** The main game. */
	protected final MISCGame ma;
	/** The timer for the glowing animation. */
	protected ActionTimer glowAniTimer = new ActionTimer(0.5d, true);
	/** Stores a link to a line object; this is to be drawn when the powerup is being (tractor-) beamed. */
	protected LineObject line = null;
	
	public Powerup(MISCGame ma, Point p, int type, float scale) {
		super(ma, p);
		this.ma = ma;
		this.type = type;
		this.scale = scale;
		setVisible(true);
		setSolid(true);
		//set collision zone for the powerup
		colZone = new CircularCollisionZone(this, 0.025f);
	}
	
	@Override
	public void onCleanup() {
		super.onCleanup();
		if(line != null) line.markForRemoval();
	}
	
	/** Whether the object is currently being pulled towards the player. */
	private boolean seeking = false;
	/** Enables tractor-beam like seeking-ability for the Powerup. */
	public void seek() {
		// Repeated calls, such as one from every hovering frame, add the effect and the line only
		// once.
		if(seeking) return;
		seeking = true;
		//start outputting effects
		float effectScale = 0.10f * getScale();
		ga.addObject(new Explosion(ga, this.getPos(), effectScale*0.15f, effectScale, effectScale*10f, new Color(127, 127, 255), false));
		//start outputting the line
		ga.addObject(line = new LineObject(ga, this, ma.getPlayer(), -1));
		// The line runs from this powerup to the player and is removed in onCleanup.
		line.setColor(new Color(127, 127, 255, 127));
	}
	
	@Override
	public void move(double delta) {
		super.move(delta);
		//progress glowing animation
		glowAniTimer.step(delta);
		// While seeking, the powerup slows by 2 per unit time and accelerates towards the player
		// by 3.5, so it closes in without building up old speed.
		if(seeking) {
			//de-accelerate
			MovementModule.deccelerate(this, delta * 2.0);
			//accellerate towards player
			MovementModule.accelerate(this, angleToObject(ma.getPlayer()), delta * 3.5);
		}
	}
	
	@Override
	public void kill() {
		super.kill();
		//spawn a lot of particles
		for(int i = 0; i < 10; i++) {
			QuickSpark s = new QuickSpark(ga, getPos(), 0.25f, 0.75f, ga.getBounds());
			s.updateAngle();
			s.setType(4);
			ga.addObject(s);
		}
		//spawn some impact sparks and explosions
		float effectScale = 0.10f * getScale();
		// The effect size scales with the powerup: scale 1 gives 0.10.
		ga.addObject(new Explosion(ga, this.getPos(), effectScale*0.15f, effectScale, effectScale*10f, new Color(127, 127, 255), false));
		ga.getSoundManager().playSound(MISCSoundManager.powerupSound);
	}

}
