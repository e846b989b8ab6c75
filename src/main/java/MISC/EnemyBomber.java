/*
 * Enemy ship that turns toward the nearest solid, in-game player or friendly ship and keeps it
 * between 0.35 and 0.80 units away, pushing off when closer and closing in when farther, with
 * deceleration damping it every frame. It gains an energy weapon on leaving hyperspace, may drop a
 * powerup when destroyed, and on death stuns the player if within 0.25. Trail marks are shed only
 * while it turns or drifts.
 */
package MISC;

import PriviLio.ActionTimer;
import PriviLio.GameObject;
import PriviLio.Geometry.GeoCalcModule;
import PriviLio.Geometry.Point;
import PriviLio.MovementModule;
import PriviLio.Moves;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class EnemyBomber extends EnemyShip {

	protected static final float MAX_HEALTH = 3;

	protected static final float MAX_ACC = 0.75f;
	protected static final float MAX_DCC = 3f;

	protected static final float MAX_COVERAGE = 135;

	protected static final float MIN_DIST = 0.35f;
	protected static final float MAX_DIST = 0.80f;

	protected static final float ROTATION_SPEED = 108.00001f;

	protected final ShipModel sModel;

	@Override
	protected ShipModel getModel() {
		return sModel;
	}

	/**
	 * Fires every 0.1; alpha comes from the type table when the type indexes into it, otherwise it
	 * is 0.5.
	 */
	protected ActionTimer trailTimer = new ActionTimer(0.1f, true) {
		public void action() {
			float alpha = getType() < TYPE_TRAIL_ALPHA.length ? TYPE_TRAIL_ALPHA[getType()]
					: 0.5f;
			addTrail(getModel(), getType(), alpha);
		}
	};

	public static final int COLOR_TYPE = 2;

	public EnemyBomber(MISCGame ma, Point p) {
		super(ma, p, 0.025f, COLOR_TYPE, MAX_HEALTH);

		sModel = new SmallDroneModel(COLOR_TYPE);
	}

	@Override
	public int getScore() {
		return 35;
	}

	@Override
	protected void createPowerup() {
		// 35% chance of a powerup of kind 0 or 1 with a value between 0.5 and 1.
		if (ranGen.nextFloat() < 0.35f) {
			float val = ranGen.nextFloat(0.5f, 1f);
			ga.addObject(new Powerup(ma, getPos(), ranGen.nextInt(2), val));
		}
	}

	@Override
	public void exitHyperSpace() {
		super.exitHyperSpace();

		EnemyEnergyWeapon weapon = new EnemyEnergyWeapon(ma, this, Point.zero,
				0, 3);

		weapon.setCoverage(90);
		weapon.setPrediction(1);
		weapon.setRange(1);
		weapon.setMaxDeviation(6);
		weapon.setVisible(false);

		ma.addObject(weapon);
	}

	@Override
	public void kill() {
		super.kill();

		PlayerShip player = ma.getPlayer();

		if (player != null && distToObject(player) < 0.25)
			EnemyInterrupter.empStunTarget(ga, this, player);
	}

	@Override
	public void move(double delta) {
		super.move(delta);

		// While not solid the ship does no steering at all.
		if (!isSolid())
			return;

		boolean moving = false;

		Moves target = getTarget();

		if (target != null) {
			double rotationDist = GeoCalcModule.relativeAngle(angle,
					angleToObject(target));
			// A 3 degree dead zone stops it jittering around the target angle; e.g. delta 0.1 at
			// multiplier 1 turns about 10.8 degrees per frame.
			if (Math.abs(rotationDist) > 3) {
				moving = true;
				angle = GeoCalcModule.fixAngle(angle + Math.signum(rotationDist)
						* ROTATION_SPEED * delta * getSpeedMultiplier());
			}

			double distToObject = distToObject(target);

			/*
			 * drift away from target
			 */
			if (distToObject < MIN_DIST) {
				MovementModule.accelerate(this, target.getPos()
						.angleToPoint(getPos()), MAX_ACC * delta
						* getSpeedMultiplier());
				moving = true;
			}

			/*
			 * drift towards target
			 */
			if (distToObject > MAX_DIST) {
				MovementModule.accelerate(this, getPos().angleToPoint(
						target.getPos()), MAX_ACC * delta
						* getSpeedMultiplier());
				moving = true;
			}

		}

		// Deceleration runs every frame, so the ship slows even with no target.
		MovementModule.deccelerate(this, MAX_DCC * delta * getSpeedMultiplier());

		if (moving && trailTimer != null)
			trailTimer.step(delta * getSpeedMultiplier());
	}

	public Moves getTarget() {
		LinkedList<GameObject> list = new LinkedList<GameObject>();
		list.addAll(ma.getClassContainer(FriendlyShip.class).getList());
		PlayerShip player = ma.getPlayer();
		// Adding the player first lets it win distance ties, since the sort is stable.
		if (player != null)
			list.addFirst(player);

		Collections.sort(list, new Comparator<GameObject>() {
			@Override
			public int compare(GameObject o1, GameObject o2) {
				// Returning the sign gives -1, 0 or 1; casting the raw difference to int would
				// turn every gap under 1 into 0.
				return (int) Math.signum(getPos().distToPoint(
						o1.getPos())
						- getPos().distToPoint(o2.getPos()));
			}
		});

		for (GameObject obj : list) {
			if (!(obj instanceof Moves))
				continue;

			Moves m = (Moves) obj;

			// The first object left after these checks is the nearest valid target; null is
			// returned if none remains.
			if (!obj.isSolid() || !obj.isInGame())
				continue;

			return m;
		}

		return null;
	}

}
