/*
 * Small drone that steers around the player in one of three modes each frame: back off sideways,
 * close in, or follow. It then decelerates and emits a trail. It carries one narrow-coverage
 * weapon, added when it leaves hyperspace. All steering and trail timing is scaled by the speed
 * multiplier, so slowdowns applied to the ship affect it.
 */
package MISC;

import PriviLio.ActionTimer;
import PriviLio.Geometry.Point;
import PriviLio.MovementModule;
import PriviLio.Moves;

public class EnemyFighter extends EnemyShip {
	/**
	 * Both are fixed from one random base in [0.5, 1]. A base of 0.8 gives ACC 1.2 and DCC 0.4.
	 */
	protected final float ACC, DCC;
	public static enum Mode {ATTACK, GUARD, BACKUP};
	private Mode mode = Mode.ATTACK;
	private final Point deviation;
	private ActionTimer backupTimer = null;
	private float avoidDir = 0;
	protected final ShipModel sModel;
	
	protected ShipModel getModel() {
		return sModel;
	}
	
	protected ActionTimer trailTimer = new ActionTimer(0.1f, true) {
		public void action() {
			float alpha;
			// Types beyond the alpha table fall back to 0.5.
			if (getType() < TYPE_TRAIL_ALPHA.length) {
				alpha = TYPE_TRAIL_ALPHA[getType()];
			} else {
				alpha = 0.5f;
			}
			addTrail(getModel(), getType(), alpha);
		}
	};
	public static final int COLOR_TYPE = 1;
	
	public EnemyFighter(MISCGame ma, Point p) {
		super(ma, p, 0.015f, COLOR_TYPE, 0.45f);
		sModel = new SmallDroneModel(0);
		float offsetAngle = ranGen.nextFloat(360);
		float offsetDist = ranGen.nextFloat(0);
		
		deviation = new Point(offsetAngle, offsetDist);
		float acc = ranGen.nextFloat(0.5f, 1);
		
		
		ACC = acc * 1.5f;
		DCC = acc * 0.5f;
		MovementModule.accelerate(this, ranGen.nextFloat() * 360, 0.25f);
	
	}
	public int getScore() {
		return 10;
	}

	public void exitHyperSpace() {
		super.exitHyperSpace();
		SimpleEnemyWeapon weapon = new SimpleEnemyWeapon(ma, this, new Point(0, 0), 0, 3);
		weapon.setCoverage(25);
		weapon.setPrediction(0.5);
		weapon.setRange(0.35f);
		ma.addObject(weapon);
	}
	protected void createPowerup() {
		if (ranGen.nextFloat() < 0.25f) {
			float val = ranGen.nextFloat(0.5f, 0.75f);
			ga.addObject(new Powerup(ma, getPos(), ranGen.nextInt(1), val));
		}
	}
	
	public void move(double dt) {
		angle = getMoveAngle();
		super.move(dt);
		// Steering and trail run only while the ship is solid.
		if (!isSolid())
			return;
		
		if (backupTimer != null)
			if (backupTimer.step(dt * getSpeedMultiplier()))
				backupTimer = null;
		
		Moves player =  ma.getPlayer();
		if (player != null && player.isInGame()) {
			
			// Within 0.15 of the player, the backup timer restarts every frame. The sidestep
			// direction is drawn only when no backup is running, so it stays fixed for one backup.
			if (distToObject(player) < 0.15f) {
				if (backupTimer == null)
					avoidDir = (ranGen.nextBoolean()) ? -1 : 1;
				backupTimer = new ActionTimer(0.15f, false);
			}
			
			if (backupTimer != null) {
				mode = Mode.BACKUP;
				// Accelerates at 90 degrees to the line toward the player, on the chosen side.
				MovementModule.accelerate(this, angleToObject(player) + 90 * avoidDir, ACC * dt * getSpeedMultiplier());
			} else {
		
				// Outside backup, the mode is ATTACK within 0.25 of the player and GUARD beyond
				// that.
				if (distToObject(player) < 0.25) {
					mode = Mode.ATTACK;
					MovementModule.accTowardsPoint(this, player.getPos(), ACC * dt * getSpeedMultiplier());
				} else {
					mode = Mode.GUARD;
					double direction = deviation.x + player.getVel().getAngle();
					double mag = deviation.y;
					Point t = Point.zero.getPolarOffset(direction, mag);
					
					player.getPos().getPointSum(t);
					MovementModule.accTowardsTarget(this, player, ACC * dt * getSpeedMultiplier());
				}
			}
		}
		// Deceleration applies every solid frame, even with no player in game.
		MovementModule.deccelerate(this, DCC * dt * getSpeedMultiplier());
		if (trailTimer != null)
			trailTimer.step(dt * getSpeedMultiplier());
	}
}
