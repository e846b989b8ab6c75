/*
 * Heavy spinning platform that ignores pushes and gains five weapons when it leaves hyperspace.
 * Four are magazine-fed guns, one per diagonal side. The fifth is a short-range gun covering all
 * directions.
 */
package MISC;

import PriviLio.Geometry.Point;
import PriviLio.MovementModule;

public class EnemyGunPlatform extends EnemyShip {
	private Model model = new MineModel();
	protected Model getModel() {
		return model;
	}
	public static final int COLOR_TYPE = 2;
	public EnemyGunPlatform(MISCGame ma, Point p, float thrust) {
		super(ma, p, 0.035f, COLOR_TYPE, 4.5f);
		drawDepth = 0.45f;
		
		MovementModule.accelerate(this, ranGen.nextFloat() * 360, thrust);
	}
	public int getScore() {
		return 50;
	}
	protected void createPowerup() {
		if (ranGen.nextFloat() < 0.5f) {
			float val = ranGen.nextFloat(0.75f, 1.25f);
			ga.addObject(new Powerup(ma, getPos(), ranGen.nextInt(2), val));
		}
	}
	public void exitHyperSpace() {
		super.exitHyperSpace();
		for (int i = 0; i < 4; i++) {
			// Mount angles are 45, 135, 225 and 315 degrees, each 0.045 from the center.
			float off = 45 + i * 90;
			Point op = new Point(off, 0.045f);
			int mSize = 5;
			float fireTime = 0.25f;
			// The magazine holds 5 shots fired 0.25 s apart, with a third argument of 0.25 * 5 +
			// 2.5 = 3.75. It starts emptied rather than full.
			WeaponMagazine magazine = new ConcurrentReloadMagazine(mSize, fireTime, fireTime * mSize + 2.5f);
			magazine.empty();
			SimpleEnemyWeapon weapon = new SimpleEnemyWeapon(ma, this, op, off, magazine);
			weapon.setCoverage(135);
			weapon.setPrediction(0.25);
			weapon.setRange(0.5);
			weapon.setVisible(true);
			ma.addObject(weapon);
		}
		
		SimpleEnemyWeapon weapon =  new SimpleEnemyWeapon(ma, this, new Point(0, 0), 0, 5);
		weapon.setCoverage(360);
		weapon.setPrediction(0);
		weapon.setRange(0.15f);
		weapon.setVisible(true);
		ma.addObject(weapon);
	}
	/**
	 * Ignoring pushes also makes the platform immovable by the separation in EnemyShip.
	 */
	public void push(double angle, double amount) {}
	
	public void move(double dt) {
		// Spins 180 degrees per second, wrapped into [0, 360).
		angle = (angle + 180 * dt) % 360;
		super.move(dt);
		if (!isSolid())
			return;
	}
}
