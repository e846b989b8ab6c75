/*
 * Base for projectiles: a solid, collision-checked object with a 0.01 collision radius, drawn at a
 * depth above ships. Killing a shot calls createHitEffect, which subclasses override, and move
 * stores the position held before each step.
 */
package MISC;

import PriviLio.Action;
import PriviLio.CircularCollisionZone;
import PriviLio.Geometry.Point;
import PriviLio.MovingGameObject;

public abstract class Shot extends MovingGameObject {
	
	protected double oldX, oldY;
	
	public static final boolean bounceOnBounds = false;
	public static final boolean bounceOnPortal = false;
	
	public static final float LIFE = 1;

	/**
	 * Shots that schedule this action leave a trail of dust every 0.03 time units. The dust is
	 * pushed along the shot's heading at half its speed.
	 */
	protected Action defaultTrailTimer = new Action() {
		public void performAction() {
			final double interval = 0.03f;
			
			// The action reschedules itself before doing anything else, so one scheduling keeps
			// the trail going for the shot's whole life.
			timeline.addTimer(interval, this);
			
			final Dust dust = new Dust(ma, getPos(), 0.5f, 0.1f);
			
			dust.push(angle, (float) ((Math.hypot(getVelX(), getVelY()) / 2)));
			dust.setType(Dust.TYPE_SIMPLESHOT);
			dust.setAngle(angle);
			
			ga.addObject(dust);
		}
	}; 
	
	protected final MISCGame ma;

	final public int type;
	
	public int getType() {
		return type;
	}
	
	public Shot(MISCGame ma, Point pt, double angle, double speed, int type) {
		super(ma, pt, angle, speed);
		
		this.ma = ma;
		
		this.type = type;
		
		this.angle = angle;
		setVisible(true);
		setSolid(true);

		drawDepth = 0.55f;

		colZone = new CircularCollisionZone(this, 0.01f);
		checksCollision = true;
	}

	
	public void postStep(double stepSize) {
		super.postStep(stepSize);
	}
	
	public void kill() {
		super.kill();
		
		createHitEffect();
	}
	
	public void createHitEffect() {
		//For stoof to override!
	}
	
	public void createBounceEffect() {
	}

	public void move(double stepSize) {
		// Stored before the superclass move, so these always hold the last step's starting
		// position.
		oldX = getX();
		oldY = getY();

		super.move(stepSize);
	}
	
	
	
}
