/*
 * Drone that uses the same steering as the fighter and also EMP-stuns the player when close, with
 * a cooldown. Movement runs first, then the weapon check, and both run only while the ship is
 * solid. The static helpers apply the stun's slowdown, bubble and lightning. Any class can call
 * them; the energy shot uses the bubble helper.
 */
package MISC;

import PriviLio.ActionTimer;
import PriviLio.Game;
import PriviLio.GameExtra.Explosion;
import PriviLio.GameExtra.LightningSpark;
import PriviLio.GameObject;
import PriviLio.Geometry.Point;
import PriviLio.MovementModule;
import PriviLio.Moves;

import java.awt.Color;

public class EnemyInterrupter extends EnemyShip {
	public static final Color EMP_COLOR = new Color(127, 127, 255);
	public static final int COLOR_TYPE = 1;
	/**
	 * Derived from one random base in [0.5, 1]: ACC is 1.5 times it, DCC half of it.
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
			if (getType() < TYPE_TRAIL_ALPHA.length) {
				alpha = TYPE_TRAIL_ALPHA[getType()];
			} else {
				alpha = 0.5f;
			}
			// The trail always uses type 3, while its alpha comes from this ship's own type.
			addTrail(getModel(), 3, alpha);
		}
	};
	
	/**
	 * A null timer means the stun is ready.
	 */
	protected ActionTimer empTimer = null;
	
	public EnemyInterrupter(MISCGame ma, Point p) {
		super(ma, p, 0.015f, COLOR_TYPE, 1.25f);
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
		return 15;
	}

	public void exitHyperSpace() {
		super.exitHyperSpace();
		SimpleEnemyWeapon weapon = new SimpleEnemyWeapon(ma, this, new Point(0, 0), 0, 3);
		weapon.setCoverage(25);
		weapon.setPrediction(0);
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
		if (!isSolid())
			return;
		performMovement(dt);
		
		checkWeapons(dt);
		
	}
	
	public void performMovement(double dt) {
		// Counts down with the speed multiplier, so a slowed drone keeps backing off longer.
		if (backupTimer != null)
			if (backupTimer.step(dt * getSpeedMultiplier()))
				backupTimer = null;
		
		Moves player =  ma.getPlayer();
		if (player != null && player.isInGame()) {
			
			// Within 0.15 the backup restarts each frame. The side is drawn only when none is
			// running, so it stays fixed for one backup.
			if (distToObject(player) < 0.15f) {
				if (backupTimer == null)
					avoidDir = (ranGen.nextBoolean()) ? -1 : 1;
				backupTimer = new ActionTimer(0.15f, false);
			}
			
			if (backupTimer != null) {
				mode = Mode.BACKUP;
				MovementModule.accelerate(this, angleToObject(player) + 90 * avoidDir, ACC * dt * getSpeedMultiplier());
			} else {
		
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
		MovementModule.deccelerate(this, DCC * dt * getSpeedMultiplier());
		if (trailTimer != null)
			trailTimer.step(dt * getSpeedMultiplier());
	}
	
	public void checkWeapons(double dt) {
		// Steps with raw dt rather than the speed multiplier, so being slowed does not lengthen
		// the cooldown.
		if (empTimer != null)
			if (empTimer.step(dt))
				empTimer = null;
		if (empTimer == null) {
			PlayerShip player = ma.getPlayer();
			// Fires only when the player is in game and within 0.25. It then blocks further stuns
			// for 2.5 s.
			if (player != null && player.isInGame() && distToObject(player) < 0.25) {
				empStunTarget(ga, this, player);
				empTimer = new ActionTimer(2.5, false);
			}
		}
	}
	
	
	
	/**
	 * Chosen when the source's static type is Ship, as in checkWeapons. Slowdown scale is 3.5 /
	 * (0.5 + max health); max health 1.25 gives 2.0. It adds one tinted lightning spark.
	 */
	public static void empStunTarget(Game ga, Ship source, Ship target) {

		
		ga.getSoundManager().playSound(MISCSoundManager.empHitSound);
		float scale = 3.5f / (0.5f + target.getMaxHealth());
		target.addSpeedMultiplier(new SpeedMultiplier(0, scale, 0, 0.25));
		createBubbleEffect(ga, scale, target);
		for (int i = 0; i < 1; i++)
			createLightningEffect(ga, source, target, new Color(0, 0, 1, 0.25f));
	}
	
	/**
	 * Chosen for sources typed only as GameObject. It uses a weaker scale, 2 / (0.5 + max health),
	 * and 0 as the last multiplier argument. A null source is allowed and only skips the two
	 * default-coloured sparks.
	 */
	public static void empStunTarget(Game ga, GameObject source, Ship target) {
		ga.getSoundManager().playSound(MISCSoundManager.empHitSound);
		float scale = 2f / (0.5f + target.getMaxHealth());
		
		target.addSpeedMultiplier(new SpeedMultiplier(0, scale, 0, 0));
		
		createBubbleEffect(ga, scale, target);
		if (source != null)
			for (int i = 0; i < 2; i++)
				createLightningEffect(ga, source, target, null);
	}
	/**
	 * Adds an EMP-coloured bubble attached to the target so it follows the ship. A null target
	 * fails at once with an explicit NullPointerException.
	 */
	public static void createBubbleEffect(Game ga, float scale, Ship target) {
		if (target == null)
			throw new NullPointerException();
		Explosion bubble = new Explosion(ga, target.getPos(), 0.03f, 0f, scale, EMP_COLOR, false) {
			// A sawtooth over age modulo 0.5 s, so the bubble keeps cycling instead of finishing.
			// At age 0.6 the result is 1 - 0.1 / 0.5 = 0.8.
			public double getPercentLeft() {
				double totalTime = 0.5;
				return 1 - ((getAge() % totalTime) / totalTime);
			}
			public float getDrawDepth() {
				return 0.75f;
			}
		};
		
		ga.addObject(bubble);
		bubble.attachTo(target);
	}
	/**
	 * Both ends are required; either being null throws before anything is added.
	 */
	public static void createLightningEffect(Game ga, GameObject source, Ship target, Color c) {
		if (target == null)
			throw new NullPointerException();
		if (source == null)
			throw new NullPointerException();
		LightningSpark spark = new LightningSpark(ga, source, target, 0.25f);
		// Five nodes plus one per 0.02 of distance. Ships 0.2 apart give 15 nodes.
		int nodes = 5 + (int)(source.getPos().distToPoint(target.getPos()) / 0.02f);
		if (c != null)
			spark.setBlurColor(c);
		spark.setNodeNumber(nodes);
		spark.setNodeSpread(0.02f);
		spark.setAnimationTime(0.05f);
		ga.addObject(spark);
	}
}
