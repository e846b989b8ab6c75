/*
 * Base for every ship: holds health, size, colour type and a speed module, and handles damage,
 * destruction effects and the circular arena edge. takeDamage lowers health and throws off a scrap
 * piece each time health crosses a tenth of its maximum. At zero health it calls destroy, which
 * runs kill's sound, sparks, explosions and scrap, then reports the ship to the score controller.
 * While a spawn timer runs the ship is not solid and so does not move. move steps that timer and
 * calls exitHyperSpace once it finishes. postStep clamps the ship to the arena before the
 * superclass step.
 */
package MISC;

import PriviLio.Action;
import PriviLio.ActionTimer;
import PriviLio.CircularCollisionZone;
import PriviLio.DefaultGameObject;
import PriviLio.GameExtra.LivingGameObject;
import PriviLio.GameExtra.QuickSpark;
import PriviLio.GameExtra.Scrap;
import PriviLio.GameObject;
import PriviLio.Geometry.GeoCalcModule;
import PriviLio.Geometry.Point;
import PriviLio.Java2D.ColorBlender;
import PriviLio.Java2D.GameDrawer;
import PriviLio.View;

import java.awt.Color;
import java.util.Collection;

public abstract class Ship extends DefaultGameObject implements LivingGameObject {
	
	/**
	 * Placeholder only; the constructor overwrites both max and current health.
	 */
	private float maxHealth = 0.15f;
	private float curHealth = maxHealth;
	
	protected final MISCGame ma;
	
	/**
	 * Non-null only while spawning in; isSolid, move and getSpawnAlpha all test it.
	 */
	protected ActionTimer spawnTimer = null;
	
	protected final int type;
	
	protected final double size;
	
	protected SpeedModule speedModule = new SpeedModule();
	
	
	
	
	public Ship(MISCGame ma, Point pt, double size, int type, float maxHealth) {
		super(ma, pt);
		
		this.ma = ma;
		
		this.size = size;
		
		this.maxHealth = maxHealth;
		this.curHealth = maxHealth;
		
		drawDepth = 0.45f;
		checksCollision = true;
		setVisible(true);
		setSolid(true);
		
		// The collision radius is the size at construction and does not follow later size changes.
		colZone = new CircularCollisionZone(this, getSize());
		
		this.type = type;
		
		automaticMovedEvent = false;
		
	}
	public double getSize() {
		return size;
	}
	
	
	
	public void addSpeedMultiplier(final SpeedMultiplier sm) {
		speedModule.addSpeedMultiplier(sm);
	}
	
	public double getSpeedMultiplier() {
		return speedModule.getSpeedMultiplier();
	}
	
	public void spawnOverTime(float life) {
		spawnTimer = new ActionTimer(life, false);
	}
	
	public boolean isSolid() {
		return super.isSolid() && spawnTimer == null;
	}
	
	public int getType() {
		return type;
	}
	
	protected abstract Model getModel();
	
	/**
	 * Moves the model into world space (rotate by heading, scale by size, then translate to the
	 * ship). It then emits one Dust per exhaust vertex, aimed along the velocity within ±15
	 * degrees and pushed the opposite way at half the ship's speed.
	 */
	public void addTrail(final ShipModel m, final int type, final float trailLife) {
		
		m.resetModel();
		
		m.zRotate(angle);
		
		final double size = getSize();
		
		m.scale(size,size,size);
	
		m.translate(getX(), getY(), 0);
	
		for(Model.Vertex v : m.getExhaustVertices()) {
			final Point p = new Point(v.getX(), v.getY());
			
			final Dust d = new Dust(ma, p, trailLife, 0.3f);
			
			d.setType(type);
			
			// Random offset in [-15, 15) degrees.
			final double ranX = (2f * ranGen.nextFloat() - 1f) * 15f;
			
			final double newAngle = GeoCalcModule.angleBetweenPoints(0, 0, getVelX(), getVelY()) + ranX;
			
			d.setAngle(newAngle);
			
			
			
			d.push(newAngle + 180, (float) (Math.hypot(getVelX(), getVelY()) / 2));
			ga.addObject(d);
		}
	}
	
	public int getCracksPerMaxHealth() {
		return 10;
	}
	
	public void addHealth(float amount) {
		curHealth += amount;
	}
	
	public void setHealth(float health) {
		this.curHealth = health;
	}
	public void setMaxHealth(float maxHealth) {
		this.maxHealth = maxHealth;
	}
	
	public float getHealth() {
		return curHealth;
	}
	public float getMaxHealth() {
		return maxHealth;
	}
	
	
	public float takeDamage(final GameObject origin, final float amount) {
		// Once the stage is completed ships are invulnerable, and the call reports 0 damage.
		if(ma.getStageController().isStageCompleted()) return 0;
		
		final float previousHealth = curHealth;
		
		// Damage is capped at the remaining health. For example, a 0.3 hit on 0.1 health does 0.1
		// and leaves exactly 0.
		final float damageDone = Math.min(amount, curHealth);
		
		curHealth -= damageDone;
		
		//Check for additional cracks.
		final int cracksPerMaxHealth = getCracksPerMaxHealth();
		
		// Health is split into cracksPerMaxHealth bands. With 10 bands and max 1, dropping from
		// 0.55 to 0.45 moves from band 5 to band 4 and causes a crack. A hit that crosses several
		// bands still cracks only once.
		final int previousHealthCracks = (int) Math.floor((cracksPerMaxHealth * previousHealth / getMaxHealth()));
		final int currentHealthCracks = (int) Math.floor((cracksPerMaxHealth * curHealth / getMaxHealth()));
		if(previousHealthCracks != currentHealthCracks) {
			crack(origin);
		}
		
		// The damageDone check stops a ship already at zero from being destroyed again, since any
		// later hit does 0 damage.
		if(curHealth <= 0 && damageDone > 0) { //Something was done to this gameObj, and it was killed.
			destroy();
			
		}
		
		return damageDone;
	}
	

	protected void destroy() {
		kill(); //Delegated "death" to Ship.kill. This is because the "takeDamage" part of destruction isn't required to "kill" a Ship (timers etc).
		
		ma.getStageController().getScoreController().shipDestroyed(this);
	}
	
	/**
	 * Throws a single scrap piece from the ship's position with a random angle, travel distance
	 * and size.
	 */
	public void crack(GameObject go) {

		for(int i=0;i<1;i++) {
			final float startAngle = ranGen.nextFloat(360f);
			final float travelDist = ranGen.nextFloat(0.5f);
			final float size = ranGen.nextFloat(1.5f);
			
			final Scrap s = new Scrap(ga, getPos(), startAngle, travelDist, size, 4, 0);

			ga.addObject(s);
		}
		
	}
	
	/**
	 * Plays the destroyed sound and spawns two bursts of ten sparks that partly inherit the ship's
	 * motion. It also adds a yellow explosion, an orange ring and a scrap count that grows with
	 * max health.
	 */
	public void kill() {
		super.kill(); //Just delegates death to GameObject implementation. Override to add more behavior.
		
		//This is what happens when the ship is "destroyed".
		ga.getSoundManager().playSound(MISCSoundManager.enemyDestroyedSound);
		
		for(int i=0;i<10;i++) {
			final float size = ranGen.nextFloat(0.25f, 0.35f);
			final float life = ranGen.nextFloat(0.75f, 1.25f);

			final QuickSpark qs = new QuickSpark(ga, getPos(), size, life, ga.getBounds());
			qs.setRelativeMovement(this, 0.5f);
			qs.updateAngle();
			qs.setType(0);

			ga.addObject(qs);
		}
		
		for(int i=0;i<10;i++) {
			final float size = ranGen.nextFloat(0.35f, 0.5f);
			final float life = ranGen.nextFloat(0.5f, 1f);

			final QuickSpark qs = new QuickSpark(ga, getPos(), size, life, ga.getBounds());
			qs.setRelativeMovement(this, 0.5f);
			qs.updateAngle();
			qs.setType(0);

			ga.addObject(qs);
		}
		
		
		for(int i=0;i<1;i++) {
			final float startAngle = ranGen.nextFloat(360f);
			final float travelDist = ranGen.nextFloat(0.05f);
			final float size = 0.075f;
			
			final float dAngX = 0.15f * size;
			final float dAngY = size * 3.5f;
			
			// Only ships larger than 0.02 get an explosion of type 1; smaller ones get type 0.
			final boolean colorVariations = getSize() <= 0.02 ? false : true;
			
			ga.addObject(new SimpleExplosion(ga, getPos(), dAngX, size, dAngY, Color.YELLOW, false, colorVariations ? 1 : 0));
		}
		
		{
			final float size = 0.125f;

			final float dAngX = size * 0.1f;
			final float dAngY = size * 3f;
			
			ga.addObject(new ExplosionRing(ga, getPos(), dAngX, size, dAngY, new Color(255, 192, 0), false) {
				public float getLineWidth() {
					return 3.5f;
				}
			});
		}
				
		final int scrapCountMul = 10; 
		// For example, max health 0.15 gives ceil(11.5)=12 pieces and max health 2 gives 30.
		final int scrapCount = (int) Math.ceil(10f + scrapCountMul * getMaxHealth()); 
		for(int i=0;i<scrapCount;i++) {
			final float startAngle = ranGen.nextFloat(360f);
			final float travelDist = ranGen.nextFloat(1.5f);
			final float size = ranGen.nextFloat(1.5f);
			
			final Scrap s = new Scrap(ga, getPos(), startAngle, travelDist, size, 4, 1);

			ga.addObject(s);
		}

	}
	
	
	/**
	 * One ParticleCreator, left at the ship's current position, runs the same action once per
	 * delay. Each run places a small yellow explosion at a random offset within size+0.01 of that
	 * point, so the explosions can outlive the ship.
	 */
	protected void createDelayedExplosions(final double[] exDelays) {
		final ParticleCreator pc = new ParticleCreator(ga, getPos());
		
		final Action ac = new Action() {
			public void performAction() {
				final double maxDist = 0.01f + getSize();
				final double angle = ranGen.nextDouble(360);
				final double dist = ranGen.nextDouble(maxDist);
				
				final float size = 0.075f;
				
				final float dAngX = 0.15f * size;
				final float dAngY = size * 3.5f;
				
				ga.addObject(new SimpleExplosion(ga, pc.getPos().getPolarOffset(angle, dist), dAngX, size, dAngY, Color.YELLOW, false, 0));
			}
		};
		
		for(int i=0;i<exDelays.length;i++) {
			final double delay = exDelays[i];

			pc.addTimer(delay, ac);
		}
		
		ga.addObject(pc);
	}
	
	/**
	 * Rotation comes before scaling and translation, so the model turns about its own origin
	 * rather than about the world origin.
	 */
	private final void prepareModel(Model m) {
		m.resetModel();
		
		m.zRotate(angle);
		
		final double size = getSize();
		
		m.scale(size,size,size);
	
		m.translate(getX(), getY(), 0);
	}

	public float getMaxDist() {
		return 0.1f;
	}

	public float getPressure() {
		return 0.015f;
	}
	
	public void move(double stepSize) {
		speedModule.step(stepSize);
		
		// A ship that is still spawning is not solid and stays in place.
		if(isSolid()) {
			super.move(stepSize);
		}
		
		if(spawnTimer == null) return;
		
		// The timer is cleared before exitHyperSpace runs, so the ship is solid again when the
		// hook is called.
		if(!spawnTimer.step(stepSize)) return;
		
		spawnTimer = null;
		
		exitHyperSpace();
	}
	
	public void exitHyperSpace() {
		//To be overriden!
	}
	
	
	
	public static boolean isObjectInFOV(GameObject mo, GameObject go, float fovHalf) { return isPointInFOV(mo, go.getPos(), fovHalf); }
	
	/**
	 * Returns true when the angle from the observer's heading to the point is strictly under
	 * fovHalf on either side.
	 */
	public static boolean isPointInFOV(GameObject mo, Point pt, float fovHalf) {
		final double angleToGo = mo.getPos().angleToPoint(pt);
		
		final double angleOffset = Math.abs(GeoCalcModule.relativeAngle(mo.getAngle(), angleToGo));

		return angleOffset < fovHalf;
	}
	
	public void postStep(double stepSize) {
		// The arena clamp runs before the superclass postStep, so that step sees the corrected
		// position and velocity.
		boundsCheck();
		
		super.postStep(stepSize);

		checkAndUpdatePos();
	}

	
	public void boundsCheck() {
		boundsCheckCircle(1.0);
	}
	
	/**
	 * On crossing an edge inset by the ship size, the velocity component across that edge is
	 * reversed and scaled by bM, and the previous position is restored.
	 */
	public void boundsCheckRect(double bM) {
		final View v = ga.getBounds();

		final double cSize = getSize();

		if(getX() < v.getXMin() + cSize || getX() > v.getXMax() - cSize) {
			setVelX(-bM * getVelX());
			setPos(getOldPos());
		}

		if(getY() < v.getYMin() + cSize || getY() > v.getYMax() - cSize) {
			setVelY(-bM * getVelY());
			setPos(getOldPos());
		}
	}
	
	/**
	 * The arena is a circle of radius 1 around the view centre, shrunk by the ship's bounding
	 * radius. Outside it, the velocity is rotated so the direction to the centre lies on one axis.
	 * That component is flipped and scaled by bM (bM 1 gives a full bounce), the velocity is
	 * rotated back, and the ship is placed on the boundary.
	 */
	public void boundsCheckCircle(double bM) {
		final View v = ga.getBounds();

		final Point ptCenter = v.getCenter();
		
		final double cSize = getBoundingCircle().radius;

		final double moveBounds = 1;
	
		if(distToPoint(ptCenter) <= moveBounds - cSize) return;
				
		final double nAngle = angleToPoint(ptCenter);
		
		// Reflect the velocity component along the direction to the center.
		final Point transVel = getVel().getTransformedPoint( -(nAngle - 90), 1);
		
		final Point newVel = new Point(transVel.x, -bM * transVel.y);
		
		final Point realVel = newVel.getTransformedPoint(nAngle - 90, 1);
		
		setVel(realVel);
		
		
		setPos(ptCenter.getPolarOffset(nAngle - 180, moveBounds - cSize));
	}
	
	
	/**
	 * Returns null for an empty collection; on equal distances the first object found is kept.
	 */
	public GameObject findClosest(Collection<GameObject> l) {
		double ref = Double.POSITIVE_INFINITY;

		GameObject best = null;

		for(final GameObject go : l) {
			final double d = distToObject(go);
			if(d < ref) {
				best = go;
				ref = d;
			}
		}

		return best;
	}
	
	
	public int getColorIndex() {
		return getType();
	}
	
	public Color getColor() {
		return MISCDrawer.TYPE_COLORS[getColorIndex()];
	}
	
	public static Color getColor(int i) {
		return MISCDrawer.TYPE_COLORS[i];
	}

	
	
	
	/**
	 * Alpha value (0 to 255) for the four health-bar blenders below, one per type colour 0 to 3.
	 */
	public static final int HB_FILL_ALPHA = 128;
	
	public static final ColorBlender[] hbBlenders = new ColorBlender[] {
		new ColorBlender(GameDrawer.createTransparentColor(MISCDrawer.TYPE_COLORS[0], HB_FILL_ALPHA), 0.5),
		new ColorBlender(GameDrawer.createTransparentColor(MISCDrawer.TYPE_COLORS[1], HB_FILL_ALPHA), 0.5),
		new ColorBlender(GameDrawer.createTransparentColor(MISCDrawer.TYPE_COLORS[2], HB_FILL_ALPHA), 0.5),
		new ColorBlender(GameDrawer.createTransparentColor(MISCDrawer.TYPE_COLORS[3], HB_FILL_ALPHA), 0.5)
	};
	
	
	/**
	 * Rises from 0 to 1 as the spawn timer runs down; for example, with 25% of the timer left it
	 * is 0.75.
	 */
	public double getSpawnAlpha() {
		if(spawnTimer != null) return 1 - spawnTimer.getPercentLeft();
		
		return 1;
	}
	
	/**
	 * At full health this is always 1. At half health it pulses between 0.5 and 1 with a period of
	 * 1/3 age unit. Health below zero is clamped so the alpha never goes negative.
	 */
	public float getDamageAlpha() {
		final float currentHealthPercent = Math.max(0, getHealth() / getMaxHealth());
		
		return 1 - (1 - currentHealthPercent) * (float) Math.abs(Math.cos(3 * Math.PI * getAge()));
	}
	
}
