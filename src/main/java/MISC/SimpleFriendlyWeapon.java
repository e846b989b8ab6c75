/*
 * Friendly turret that rates enemy ships and asteroids by distance, with asteroids counting
 * double. It takes the first candidate that is solid, in the game and predicted inside its
 * coverage, but fires only if that candidate is within range. It then launches one FriendlyShot at
 * the predicted position.
 */
package MISC;

import PriviLio.GameObject;
import PriviLio.Geometry.Point;
import PriviLio.Moves;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class SimpleFriendlyWeapon extends SimpleWeaponModule {
	
	protected final MISCGame ma;
	

	public SimpleFriendlyWeapon(MISCGame ma, Ship mo, Point posRef, float angleRef, int ammo) {
		super(ma, mo, posRef, angleRef, ammo);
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
		
		l.addAll(ga.getClassContainer(EnemyShip.class).getList());
		l.addAll(ga.getClassContainer(Asteroid.class).getList());
		
		// Sorts candidates by rated distance from the owner, nearest first.
		Collections.sort(l, new Comparator<GameObject>() {
			public int compare(GameObject o1, GameObject o2) {
				return (int) Math.signum(getDistRating(owner, o1) - getDistRating(owner, o2));
			}});

		for(GameObject go : l) {
			if(!(go instanceof Moves)) continue;
			
			final Moves m = (Moves) go;
			
			if(!go.isSolid() || !go.isInGame() || !isPointInFOV(getAngle(), predictPosition(m), getCoverage())) continue;

			// The range test uses real distance, and a first eligible candidate that is out of
			// range ends the search with no target.
			if(owner.getPos().distToPoint(go.getPos()) < getRange()) return m;
			else break;
		}

		return null;
	}
	
	protected void fireShots(Moves target) {
		final Point pt = predictPosition(target);
		
		final double angle = angleToPoint(pt);

		final Point posRef = getPos();
		
		final double shotAngle = angle + (2*ranGen.nextFloat() - 1) * 1.5f; //+- 1.5 degrees.

		final float speed = 1f;
		
		// The shot lives for range divided by speed, so it fades after travelling about the
		// weapon's range.
		final double lifeSpan = getRange() / speed;

		ga.addObject(new FriendlyShot(ma, posRef, shotAngle, speed, lifeSpan));
	}
	
}
