/*
 * Small enemy that faces its direction of travel and picks a mode each frame from its distance to
 * the player: within 0.15 it starts or renews a short backup and accelerates sideways, within 0.25
 * it closes in to attack, and otherwise it steers toward the player. Acceleration and deceleration
 * use a random per-ship scale, and it gains an all-round weapon on leaving hyperspace.
 */
package MISC;

import PriviLio.ActionTimer;
import PriviLio.Geometry.Point;
import PriviLio.MovementModule;
import PriviLio.Moves;

public class EnemyCorvette extends EnemyShip {

	public static enum Mode {
		ATTACK, GUARD, BACKUP
	}

	private Mode mode = Mode.ATTACK;
	private final Point deviation;

	protected final float ACC;

	protected final float DCC;
	private ActionTimer backupTimer = null;

	private float avoidDir = 0;

	protected final ShipModel sModel;

	@Override
	protected ShipModel getModel() {
		return sModel;
	}

	protected ActionTimer trailTimer = new ActionTimer(0.1f, true) {
		public void action() {
			float alpha = getType() < TYPE_TRAIL_ALPHA.length ? TYPE_TRAIL_ALPHA[getType()]
					: 0.5f;
			addTrail(getModel(), 3, alpha);
		}
	};

	public static final int COLOR_TYPE = 1;

	public EnemyCorvette(MISCGame ma, Point p) {
		super(ma, p, 0.015f, COLOR_TYPE, 0.9f);

		sModel = new SmallDroneModel(1);

		float offsetAngle = ranGen.nextFloat(360);
		float offsetDist = ranGen.nextFloat(0);

		this.deviation = new Point(offsetAngle, offsetDist);

		// Scale 0.5 to 1 gives ACC 0.625 to 1.25 and DCC 0.375 to 0.75, so ships differ in
		// agility.
		float scale = ranGen.nextFloat(0.5f, 1f);

		ACC = 1.25f * scale;
		DCC = 0.75f * scale;

		MovementModule.accelerate(this, ranGen.nextFloat() * 360, 0.25);
	}

	@Override
	public int getScore() {
		return 15;
	}

	@Override
	public void exitHyperSpace() {
		super.exitHyperSpace();

		SimpleEnemyWeapon weapon = new SimpleEnemyWeapon(ma, this, new Point(0,
				0), 0, 3);

		weapon.setCoverage(360);
		weapon.setPrediction(0.5);
		weapon.setRange(0.5);

		ma.addObject(weapon);
	}

	@Override
	public void move(double delta) {
		// Facing follows the velocity and is set before the base move.
		angle = getMoveAngle();

		super.move(delta);

		if (!isSolid())
			return;

		if (backupTimer != null && backupTimer.step(delta * getSpeedMultiplier()))
			backupTimer = null;

		Moves player = ma.getPlayer();
		if (player != null && player.isInGame()) {
			if (distToObject(player) < 0.15f) {
				// The side is picked only when a new backup starts, so staying close keeps the
				// same side while the timer restarts at 0.15.
				if (backupTimer == null)
					avoidDir = ranGen.nextBoolean() ? -1 : 1;
				backupTimer = new ActionTimer(0.15f, false);
			}

			if (backupTimer != null) {
				mode = Mode.BACKUP;
				// Adding plus or minus 90 degrees to the angle toward the player pushes it
				// sideways across the player's line rather than straight at it.
				MovementModule.accelerate(this, angleToObject(player) + avoidDir * 90,
						ACC * delta * getSpeedMultiplier());
			} else if (distToObject(player) < 0.25) {
				mode = Mode.ATTACK;
				MovementModule.accTowardsPoint(this, player.getPos(), ACC * delta
						* getSpeedMultiplier());
			} else {
				mode = Mode.GUARD;

				double dir = deviation.x + player.getVel().getAngle();
				double dist = deviation.y;

				Point shift = Point.zero.getPolarOffset(dir, dist);

				Point target = player.getPos().getPointSum(shift);

				MovementModule.accTowardsTarget(this, player,
						ACC * delta * getSpeedMultiplier());
			}
		}

		// Deceleration also applies when the player is missing or out of the game.
		MovementModule.deccelerate(this, DCC * delta * getSpeedMultiplier());

		if (trailTimer != null)
			trailTimer.step(delta * getSpeedMultiplier());
	}
}
