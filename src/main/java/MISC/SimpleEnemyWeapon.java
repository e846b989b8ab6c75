/*
 * Enemy turret that targets friendly ships, asteroids and the player (unless cloaked). It picks
 * the best candidate in field of view and range and fires one EnemyShot at its predicted position.
 * Asteroids rate as twice as far away, so ships are preferred.
 */
package MISC;

import PriviLio.GameObject;
import PriviLio.Geometry.Point;
import PriviLio.Moves;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class SimpleEnemyWeapon extends SimpleWeaponModule {
	
	protected final MISCGame ma;

	public SimpleEnemyWeapon(MISCGame ma, Ship mo, Point posRef, double angleRef, int ammo) {
		super(ma, mo, posRef, angleRef, ammo);
		this.ma = ma;
	}
	
	public SimpleEnemyWeapon(MISCGame ma, Ship mo, Point posRef, double angleRef, WeaponMagazine weaponMagazine) {
		super(ma, mo, posRef, angleRef, weaponMagazine);
		this.ma = ma;
	}

	public double getDistRating(GameObject go, GameObject target) {
		//Asteroids are rated as twice as far away.
		final double distToTar = go.getPos().distToPoint(target.getPos());
		
		if(target instanceof Asteroid) {
			return distToTar * 2;
		}
		
		return distToTar;
	}
	
	public Moves getTarget() {
		final LinkedList<GameObject> l = new LinkedList<GameObject>();

		l.addAll(ga.getClassContainer(FriendlyShip.class).getList());
		l.addAll(ga.getClassContainer(Asteroid.class).getList());
		
		//Include the player unless cloaked.
		final PlayerShip ps = ma.getPlayer();

		if(ps != null && !ps.getUpgradeModule().isCloaked()) l.addFirst(ps);
		
		// Sorts candidates by rated distance from the owner, nearest first.
		Collections.sort(l, new Comparator<GameObject>() {
			public int compare(GameObject o1, GameObject o2) {
				return (int) Math.signum(getDistRating(owner, o1) - getDistRating(owner, o2));
			}});

		for(GameObject go : l) {
			if(!(go instanceof Moves)) continue;
			
			final Moves m = (Moves) go;

			// Candidates that are not solid, no longer in the game, or predicted outside the
			// coverage arc are skipped.
			if(!go.isSolid() || !go.isInGame() || !isPointInFOV(getAngle(), predictPosition(m), getCoverage())) continue;

			// Only the first eligible candidate is tested against range, using its real distance;
			// if it is out of range the search stops with no target.
			if(owner.getPos().distToPoint(go.getPos()) < getRange()) return m;
			else break;
		}

		return null;
	}
	
	protected void fireShots(Moves target) {
		final Point pt = predictPosition(target);
		
		final double angle = angleToPoint(pt);

		final Point posRef = getPos();
		
		// The aim is spread uniformly within ±getMaxDeviation degrees of the predicted direction.
		final double shotAngle = angle + ranGen.nextFloat(-1f, 1f) * getMaxDeviation();

		final double speed = 1.0;
		// Lifespan is range divided by speed, so the shot expires after about the weapon's range;
		// for example, range 0.8 at speed 1 gives 0.8.
		final double lifeSpan = getRange() / speed;

		ga.addObject(new EnemyShot(ma, posRef, shotAngle, speed, 0, lifeSpan));
	}
	
}
