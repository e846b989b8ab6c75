/*
 * Enemy projectile that leaves a repeating dust trail and removes itself when it touches an
 * asteroid or a ship. An asteroid only takes damage. A ship takes damage scaled by stage
 * difficulty, is slowed through a speed multiplier and gets the shared EMP bubble effect.
 */
package MISC;

import PriviLio.Action;
import PriviLio.GameExtra.Explosion;
import PriviLio.GameObject;
import PriviLio.Geometry.Point;

import java.awt.Color;

public class EnemyEnergyShot extends EnemyShot {


	private float damage = 0.15f;

	protected Action trailTimer = new Action() {
		
		
		public void performAction() {
			// Re-registers itself before emitting, so one puff follows every 0.05 s for as long as
			// the timeline keeps running it.
			timeline.addTimer(0.05f, this);
			Dust dust = new Dust(ma, getPos(), 0.5f, 0.25f);
			// Dust drifts along the shot's heading at half the shot's current speed.
			dust.push(angle,(float)(Math.hypot(getVelX(), getVelY()) / 2));
			dust.setType(3);
			dust.setAngle(angle);
			ga.addObject(dust);
		}
	};

	public EnemyEnergyShot(MISCGame ma, Point p, double angle, double speed,  int type, double deathTime) {
		super(ma, p, angle, speed, type, deathTime);
		
		// The first puff comes after 0.03 s; later ones are spaced by the re-arm inside the
		// action.
		timeline.addTimer(0.03f, trailTimer);
	}
	
	public void createHitEffect() {
		float effectScale = 0.015f;
		ga.addObject(new Explosion(ga, getPos(), 0.15f * effectScale, effectScale,
				effectScale * 10, Color.BLUE, false));
	}
	public void move(double dt) {
		super.move(dt);
	}
	
	public void collision(GameObject other) {
		if (other instanceof Asteroid) {
			((Asteroid)other).getHealthModule().takeDamage(this, damage);
			ga.getSoundManager().playSound(MISCSoundManager.sparkSound);
			kill();
		}
		if (other instanceof Ship) {
			Ship oShip = (Ship)other;
			oShip.takeDamage(this, damage * ma.getStageController().getDifMultiplier());
			ga.getSoundManager().playSound(MISCSoundManager.empHitSound);
			// Sturdier ships get a smaller slowdown. With max health 3, scale is 3.5 / 3.5 = 1.0.
			float scale = 3.5f / (0.5f + oShip.getMaxHealth());
			oShip.addSpeedMultiplier(new SpeedMultiplier(0, scale, 0, 0.25));
			EnemyInterrupter.createBubbleEffect(ga, scale, oShip);
			ga.getSoundManager().playSound(MISCSoundManager.sparkSound);
			kill();
		}
	}
}
