package MISC;

import PriviLio.Action;
import PriviLio.GameExtra.Explosion;
import PriviLio.GameObject;
import PriviLio.Geometry.GeoCalcModule;
import PriviLio.Geometry.Point;
import PriviLio.MovementModule;

import java.awt.Color;
import java.util.LinkedList;

/**
 * A class representing a projectile fired by the player.
 * <p>
 * This projectile does damage to the enemy ships and asteroids it hits,
 * and dissolves when hitting a hyperspace gate.
 * 
 * <h1>Concerning the implementation:</h1>
 * The projectile uses timers on its timeline: one that repeatedly creates
 * dust particles behind it, and one that ends its life after a set time.
 */

public class PlayerShot extends Shot {
	
	public PlayerShot(MISCGame ma, Point pos, double angle, double speed, double dcc, float damage, int type) {
		super(ma, pos, angle, speed, type);
		//make variables explicit
		this.ma = ma;
		this.angle = angle;
		this.damage = damage;
		drawDepth = 0.550f;
		// dcc is used as the lifetime delay: deathTimer ends the shot after that long.
		timeline.addTimer(dcc, deathTimer);
		// The trail starts at once and then re-adds itself every 0.03.
		timeline.addTimer(0d, trailTimer);
	}
	/**
	 * The amount of damage this projectile does
	 */
	protected final float damage;
	
	
	/**
	 * Whether the projectile checks the type of the objects it collides with.
	 */
	public static final boolean CHECKS_TYPE = false;
	/**
	 * Returns true iff the object is a valid collision type for the projectile.
	 */
	@Override
	public boolean isOfCollisionType(GameObject o) {
		// Every path returns true, so this method filters out no object by type.
		if(o instanceof Asteroid) return true;
		if(o instanceof EnemyShip) {
			return true;
		}
		if(o instanceof HyperspaceGate) {
			return true;
		}
		return true;
	}
	
	/**
	 * The main game
	 */
	protected final MISCGame ma;
	/**
	 * An action that creates a dust cloud behind the moving projectile.
	 */
	protected Action trailTimer = new Action() {
		@Override
		public void performAction() {
			//create mist
			timeline.addTimer(0.03f, this);	//readd timer
			Dust m = new Dust(ma, getPos(), 0.5f, 0.125f);
			// The dust is pushed along the shot's own angle at half its speed.
			m.push(angle, (getMoveSpeed()/2f));
			m.setType(5);
			m.setAngle(angle);
			ga.addObject(m);
		}
	};
	/**
	 * Causes the death of the projectile
	 */
	protected Action deathTimer = new Action() {
		@Override
		public void performAction() {
			die();
		}
	};
	
	@Override
	public LinkedList<Class> getCollisionClasses() {
		LinkedList<Class> col = new LinkedList<Class>();
		col.add(Asteroid.class);
		col.add(EnemyShip.class);
		col.add(HyperspaceGate.class);
		return col;
	}
	
	@Override
	public void collision(GameObject o) {
		if(o instanceof EnemyShip) {
			EnemyShip eship = (EnemyShip) o;
			//cause damage and destroy projectile
			eship.takeDamage(this, damage);
			ga.getSoundManager().playSound(MISCSoundManager.sparkSound);
			// Ships and asteroids both take the shot's damage, play a spark sound and end with
			// kill().
			kill();
		}
		if(o instanceof Asteroid) {
			((Asteroid)o).getHealthModule().takeDamage(this, damage);
			ga.getSoundManager().playSound(MISCSoundManager.sparkSound);
			kill();
		}
		if(o instanceof HyperspaceGate) {
			// A gate ends the shot with die() and adds its own small explosion instead of doing
			// damage.
			die();
			float val = 0.025f;
			ga.addObject(new Explosion(ga, this.getPos(), val*0.15f, val, val*10f, MISCDrawer.TYPE_COLORS[this.type], false));
		}
	}
	/**
	 * Creates a damage indicator
	 */
	@Override
	public void createHitEffect() {
		float val = 0.05f;
		float startSize = val * 0.100f;
		Point p = getPos();
		ga.addObject(new SimpleExplosion(ga, p, startSize, val, 3.5f*val, Color.YELLOW, false, 0));
	}
	
	/**
	 * Creates bounce artifacts
	 */
	@Override
	public void createBounceEffect() {
		float val = 0.025f;
		ga.addObject(new Explosion(ga, this.getPos(), val*0.15f, val, val*10f, MISCDrawer.TYPE_COLORS[this.type], false));
	}
	
	protected void home(float str) {
		//get the closest enemy to home to
		GameObject nearest = null;
		double dist = Double.POSITIVE_INFINITY;
		// Starting at infinity, the nearest enemy is picked by a strict less-than, so on ties the
		// first one in the list is kept.
		for(GameObject o : ga.getClassContainer(EnemyShip.class).getList()) {
			double dist2 = distToObject(o);
			if(dist2 < dist) {
				nearest = o;
				dist = dist2;
			}
		}
		// With no enemies there is nothing to home on, and velocity is left unchanged.
		if(nearest == null) return;
		//get the angle to the nearest object
		double d = angleToObject(nearest);
		//accelerate towards target
		MovementModule.accTowardsPoint(this, nearest.getPos(), 1.5f * str);
		// The angle is taken from the new velocity so trails and drawing follow the real heading.
		this.angle = GeoCalcModule.angleBetweenPoints(0, 0, this.getVelX(), this.getVelY());
		//de-accelerate a bit
		MovementModule.deccelerate(this, 0.1f * str);
	}

}
