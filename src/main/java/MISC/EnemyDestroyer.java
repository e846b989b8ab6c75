/*
 * Heavy enemy that turns slowly toward the nearest solid, in-game player or friendly ship and
 * holds it between 0.35 and 0.65 units away, with deceleration damping every frame. On leaving
 * hyperspace it mounts three weapons: a wide short-range gun at its centre and two narrow
 * long-range guns at mirrored offsets whose magazines start emptied. Trail marks are shed only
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

public class EnemyDestroyer extends EnemyShip {

	protected static final float MAX_HEALTH = 3;

	protected static final float MAX_ACC = 0.75f;
	protected static final float MAX_DCC = 3f;

	protected static final float MAX_COVERAGE = 135;

	protected static final float MIN_DIST = 0.35f;
	protected static final float MAX_DIST = 0.65f;

	/**
	 * In degrees per unit of time; e.g. delta 0.1 at multiplier 1 turns 5.4 degrees per frame.
	 */
	protected static final float ROTATION_SPEED = 54.000004f;

	protected final ShipModel sModel;

	@Override
	protected ShipModel getModel() {
		return sModel;
	}

	protected ActionTimer trailTimer = new ActionTimer(0.1f, true) {
		public void action() {
			float alpha = getType() < TYPE_TRAIL_ALPHA.length ? TYPE_TRAIL_ALPHA[getType()]
					: 0.5f;
			addTrail(getModel(), getType(), alpha);
		}
	};

	public static final int COLOR_TYPE = 2;

	public EnemyDestroyer(MISCGame ma, Point p) {
		super(ma, p, 0.03f, COLOR_TYPE, MAX_HEALTH);

		sModel = new SmallDroneModel(2);
	}

	@Override
	public int getScore() {
		return 50;
	}

	@Override
	protected void createPowerup() {
		if (ranGen.nextFloat() < 0.35f) {
			// 35% chance of a powerup of kind 0 or 1 with a value between 0.75 and 1.25.
			float val = ranGen.nextFloat(0.75f, 1.25f);
			ga.addObject(new Powerup(ma, getPos(), ranGen.nextInt(2), val));
		}
	}

	@Override
	public void exitHyperSpace() {
		super.exitHyperSpace();

		SimpleEnemyWeapon weapon = new SimpleEnemyWeapon(ma, this, new Point(
				90, 0.025f), 0, 5);

		weapon.setCoverage(35);
		weapon.setPrediction(0);
		weapon.setRange(1);
		// Emptying the magazine at spawn makes this gun start out reloading instead of firing
		// straight away.
		weapon.getMagazine().empty();

		ma.addObject(weapon);

		SimpleEnemyWeapon weapon2 = new SimpleEnemyWeapon(ma, this, Point.zero,
				0, 5);

		weapon2.setCoverage(90);
		weapon2.setPrediction(0.5);
		weapon2.setRange(0.35f);
		weapon2.setVisible(true);

		ma.addObject(weapon2);

		SimpleEnemyWeapon weapon3 = new SimpleEnemyWeapon(ma, this, new Point(
				-90, 0.025f), 0, 5);

		weapon3.setCoverage(35);
		weapon3.setPrediction(0);
		weapon3.setRange(1);
		weapon3.getMagazine().empty();

		ma.addObject(weapon3);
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
			// A 3 degree dead zone stops it jittering around the target angle.
			if (Math.abs(rotationDist) > 3) {
				moving = true;
				if (rotationDist >= 180) {
					System.out.println("oldAngle: " + angle);
					System.out.println("newAngle: " + angleToObject(target));
					System.out.println("rotationDist: " + rotationDist);
				}
				angle = GeoCalcModule.fixAngle(angle + Math.signum(rotationDist)
						* ROTATION_SPEED * delta * getSpeedMultiplier());
			}

			// At most one of the two range checks below can push, since MIN_DIST is below
			// MAX_DIST; between them only deceleration acts.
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

			// Removed or non-solid objects are skipped, so the first one left is the nearest valid
			// target.
			if (!obj.isSolid() || !obj.isInGame())
				continue;

			return m;
		}

		// With no valid target the ship only decelerates.
		return null;
	}

}
