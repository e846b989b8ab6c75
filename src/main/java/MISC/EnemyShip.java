/*
 * Base class for enemy ships. It scales hit points by the stage difficulty multiplier, spawns over
 * SPAWN_TIME and adds a health bar when the player's sensor level is above zero. It rolls for a
 * powerup on cleanup. Each solid frame it pushes apart nearby solid enemy ships, so they do not
 * stack.
 */
package MISC;

import PriviLio.GameExtra.HealthBar;
import PriviLio.GameObject;
import PriviLio.Geometry.Point;

import java.awt.Color;
import java.util.Iterator;

public abstract class EnemyShip extends Ship {
	
	protected final MISCGame ma;
	
	public static final float SPAWN_TIME = 0.25f;
	
	/**
	 * Indexed by colour type in the subclasses' trail timers; types beyond it fall back to 0.5
	 * there.
	 */
	protected static final float[] TYPE_TRAIL_ALPHA = {0.5f, 1f, 1f};
	
	public EnemyShip(MISCGame ma, Point p, double radius, int color, float hp) {
		// Base hit points of 1.8 at a multiplier of 1.5 give 2.7.
		super(ma, p, radius, color, hp * ma.getStageController().getDifMultiplier());
		this.ma = ma;	
	}
	
	public void onCleanup() {
		super.onCleanup();
		// Subclasses override createPowerup to change the drop chance, value range and powerup
		// kinds.
		createPowerup();
		
	}
	protected void createPowerup() {
		if (ranGen.nextFloat() < 0.2f) {
			float val = ranGen.nextFloat(0.5f, 1f);
			ga.addObject(new Powerup(ma, getPos(), ranGen.nextInt(2), val));
		}
	}

	public void onSpawn() {
		super.onSpawn();
		spawnOverTime(SPAWN_TIME);
		if (ma.getPlayer().getUpgradeModule().getSensorLevel() > 0) {
			double rad = getSize();
			// Bar width is three radii; the offset moves it by -1.5 radii on the y axis.
			HealthBar bar = new HealthBar(ma, this, 3 * rad, 0.01f);
			bar.setBackColor(new Color(0f, 0f, 0f, 0.1f));
			bar.setOffset(new Point(0, -1.5 * rad));
			bar.setColorBlender(hbBlenders[getColorIndex()]);
			bar.setBorderColor(MISCDrawer.createTransparentColor(getColor(), 192));
			ga.addObject(bar);
		}
	}
	
	public abstract int getScore();
	
	public void move(double dt) {
		super.move(dt);
		if (!isSolid())
			return;
		pushNearbyEnemyShips(dt);
		
	}
	public void pushNearbyEnemyShips(double dt) {
		Iterator<GameObject> iterator = ga.getClassContainer(EnemyShip.class).getList().iterator();
		while (iterator.hasNext()) {
			GameObject object = iterator.next();
			
			if (object == this || !object.isSolid() || !(object instanceof EnemyShip))
				continue;
			
			// A cheap 0.1 box test on each axis skips far ships before any angle or distance work.
			double dx = getX() - object.getX();
			if (dx < -0.1f || dx > 0.1f)
				continue;
			
			double dy = getY() - object.getY();
			if (dy < -0.1f || dy > 0.1f)
				continue;
			EnemyShip enemy = (EnemyShip)object;
			double angle = angleToObject(object);
			double radSum = enemy.getSize() + getSize();
			// The gap is measured edge to edge. Pushes start below a 0.1 gap and grow as it
			// shrinks: with dt 0.02 and gap 0.05, 0.03 * 0.5 = 0.015. Overlap makes the gap
			// negative, so the factor exceeds 1.
			double dist = distToObject(object) - radSum;
			if (dist < 0.1f)
				enemy.push(angle, (dt * 1.5) * (1.0 - dist / 0.1f));
		}
	}
}
