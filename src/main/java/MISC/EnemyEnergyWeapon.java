/*
 * Enemy weapon that fires one slow energy shot per call, aimed at the target's predicted position
 * with random spread.
 */
package MISC;

import PriviLio.Geometry.Point;
import PriviLio.Moves;

public class EnemyEnergyWeapon extends SimpleEnemyWeapon {

	
	
	public EnemyEnergyWeapon(MISCGame ma, Ship parent, Point offset, double weaponAngle,
			int ammo) {
		super(ma, parent, offset, weaponAngle, ammo);
	}
	public EnemyEnergyWeapon(MISCGame ma, Ship parent, Point offset, double weaponAngle,
			WeaponMagazine magazine) {
		super(ma, parent, offset, weaponAngle, magazine);
	}
	protected void fireShots(Moves target) {
		double trueFireAngle = angleToPoint(predictPosition(target));
		Point pos = getPos();
		// Spread is a uniform factor in [-1, 1] times the maximum deviation, added to the aimed
		// angle.
		double fireAngle = trueFireAngle + ranGen.nextFloat(-1, 1) * getMaxDeviation();
		double speed = 0.5;
		// The shot's lifetime is range / speed, so it expires at the weapon's range. A range of
		// 0.35 gives 0.7.
		double duration = getRange() / speed;
		ga.addObject(new EnemyEnergyShot(ma, pos, fireAngle, speed, 1, duration));
	}
}
