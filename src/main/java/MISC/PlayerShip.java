package MISC;

import PriviLio.ActionTimer;
import PriviLio.Controller;
import PriviLio.GameExtra.Explosion;
import PriviLio.GameExtra.HealthBar;
import PriviLio.GameExtra.LivingGameObject;
import PriviLio.GameExtra.QuickSpark;
import PriviLio.GameObject;
import PriviLio.Geometry.DoubleDomain;
import PriviLio.Geometry.IntDomain;
import PriviLio.Geometry.Point;
import PriviLio.Java2D.GameDrawer;
import PriviLio.MovementModule;
import PriviLio.View;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.LinkedList;

/**
 * A class representing the player ship.
 * <p>
 * The player ship moves around, is aimed with the mouse and fires shots either
 * towards the mouse or into its movement direction.
 * <p>
 * The ship is a {@link LivingGameObject}: it has a health bar, takes damage
 * and explodes when it is killed. It can be respawned at its start position
 * through a hyperspace gate.
 * <p>
 * Upon collecting {@link Powerup} items, the ship applies their effects. The
 * ship has an {@link UpgradeModule} associated with it, which it refers to in
 * order to determine the levels of the bought upgrades.
 * 
 * <h1>Concerning the implementation:</h1>
 * The ship class has a {@link MovementControl} object associated with it,
 * that determines the moving behaviour of the ship. Firing is handled inside
 * this class.
 *
 */
public final class PlayerShip extends Ship implements LivingGameObject, ShipControls, Controller {
	
	/**
	 * A link to the associated upgrade module
	 * @return a link to the {@link MISC.UpgradeModule} associated with this class
	 */
	public UpgradeModule getUpgradeModule() {
		return upgradeModule;
	}
	/** The upgrade module associated with this class */
	protected final UpgradeModule upgradeModule;
	
	
	/** The ship model to use */
	@Override protected Model getModel() { return shipModel; }
	/** The ship model */
	protected ShipModel shipModel = new EnforcerModel();
	
	/** An object that resolves this objects' movement */
	public final MovementControl movement;
	/**
	 * A reference to the main game
	 */
	public final MISCGame ma;
	/**
	 * A health bar
	 */
	public final HealthBar hb;
	
	/** The position where the player should (re-) spawn */
	public final Point startPos;
	
	/** The health the ship starts with */
	public static final float START_HEALTH = 5.0f;
	
	/**
	 * Creates a new Player Ship
	 * @param ma A reference to the main game
	 * @param startPos The position where the player should (re-) spawn
	 */
	public PlayerShip(MISCGame ma, Point startPos) {
		// Field initializers run after this super call returns and before the next statement, so
		// acc is already 1.75 when it is passed to the movement control below.
		super(ma, startPos, 0.025f, shipColorType, START_HEALTH);
		//create upgrade module
		upgradeModule = new UpgradeModule(ga, this);
		
		MISCGame.printDebugLn("Creating player ship...");
		this.ma = ma;
		this.startPos = startPos;
		
		// The ship is passed twice, as the moved object and as its own ShipControls, so movement
		// input goes through the delegating isXPressed methods below.
		movement = new MovementControl.Absolute(this, this, acc);
		//have the ship draw below enemy ships, otherwise, it'll look weird
		drawDepth = 0.5f;
		setSolid(true);
		setVisible(true);
		//enable collision detection for this object
		checksCollision = true;
		//create health bar for game object
		hb = new HealthBar(ma, this, (START_HEALTH / 100f), 0.01f);
		// The bar's first size argument is START_HEALTH / 100, so with 5 health it is 0.05.
		hb.setBackColor(new Color(0f, 0f, 0f, 0.1f));
		hb.setOffset(new Point(0, -0.035f));
		hb.setColorBlender(hbBlenders[0]);
		hb.setBorderColor(MISCDrawer.createTransparentColor(MISCDrawer.TYPE_COLORS[0], 192));
	}
	
	
	/**
	 * The ship's acceleration value
	 * @see PriviLio.MovingGameObject
	 */
	protected float acc = startAcc;
	/**
	 * The ship's de-acceleration value
	 * @see PriviLio.MovingGameObject
	 */
	protected float dcc = 2.5f;
	/** Links to a controller object that contains the button-controls for the player ship */
	protected ShipControls control;
	
	/** Color type of the ship */
	protected static final int shipColorType = 0;
	/**
	 * A starting acceleration value
	 * @see PriviLio.MovingGameObject
	 */
	protected static final float startAcc = 1.75f;
	/**
	 * This value determines how often the player can respawn after dying
	 */
	private int lives = 2;
	
	/**
	 * Reduces the lives available for the player ship.
	 * @return whether there was a life left to remove
	 */
	public boolean reduceLives() {
		// This compares the value before decrementing. Starting at 2, the first two calls return
		// true (leaving 1, then 0) and every later call returns false. The counter is decremented
		// on every call, including ones that return false.
		return (lives-- > 0);
	}
	/**
	 * @return how many lives the player has left
	 */
	public int getLivesLeft() { return lives; }
	/**
	 * The amount of time that has to pass between shots
	 */
	protected float shotDelay = 1f/8f;
	/**
	 * A weapon magazine; handles how many shots are fired at once and when
	 * it is ready to be fired
	 * @see MISC.FullReloadMagazine
	 */
	protected WeaponMagazine magazine = new FullReloadMagazine(1, 1, shotDelay * 1.5f, shotDelay * 1.5f);
	/**
	 * A timer controlling how often dust particles are created behind the ship
	 */
	protected ActionTimer trailTimer = new ActionTimer(0.05f, false);
	/**
	 * An arrow model used to point at off-screen objects
	 * @see MISC.ArrowModel
	 */
	protected Model arrowModel = new ArrowModel();
	/**
	 * Equips the ship with a new controller/new controls
	 * @param control the {@link MISC.ShipControls} type object
	 */
	public void setControls(ShipControls control) {
		// Must be set before the first move() call, because move() and the isXPressed methods
		// below read control directly.
		this.control = control;
	}
	
	/**
	 * These methods only forward to control, which lets the ship serve as its own ShipControls.
	 */
	@Override
	public boolean isUpPressed() { return control.isUpPressed(); }

	@Override
	public boolean isDownPressed() { return control.isDownPressed(); }

	@Override
	public boolean isLeftPressed() { return control.isLeftPressed(); }

	@Override
	public boolean isRightPressed() { return control.isRightPressed(); }

	@Override
	public boolean isFirePressed() { return control.isFirePressed(); }
	
	@Override
	public void onSpawn() {
		super.onSpawn();
		// The same ship object is revived after respawning, so attachments from the previous life
		// are cleared before the health bar is attached again.
		removeAllAttachments();
		//add self as controller
		ma.getControlHandler().addController(this);
		//spawn self over time
		spawnOverTime(0.25f);
		//add health bar
		ga.addObject(hb);
		hb.attachTo(this);
		//add a gun turret, its strength determined by upgrade level
		int lvl = getUpgradeModule().getGunTurretLevel();	//get level
		// The turret is only created from level 1 on. Its last constructor argument grows by one
		// per level: level 1 gives 3, level 3 gives 5.
		if(lvl > 0) {
			//create gun turret
			SimpleWeaponModule turret = new SimpleFriendlyWeapon(ma, this, Point.zero, 0f, 2 + lvl * 1);
			turret.setPrediction(0.25);
			turret.setRange(0.5);
			turret.setCoverage(360);
			ga.addObject(turret);
		}
	}
	
	@Override
	public void onCleanup() {
		// This pairs with the addController call in onSpawn, so a removed ship stops receiving
		// controller input.
		super.onCleanup();
		//remove self as controller
		ma.getControlHandler().removeController(this);
	}
	
	/**
	 * Called when the player loses control of the ship; currently does nothing
	 */
	public void loseControl() {
	}
	
	/**
	 * Called when the player regains control of the ship; currently does nothing
	 */
	public void gainControl() {
	}
	
	/**
	 * Resets velocity and position when respawning
	 */
	public void resetPosAndVel() {
		setVel(Point.zero);
		setPos(startPos);
	}
	/**
	 * Causes the ship to respawn.
	 * (This does not remove lives.)
	 */
	public void respawn() {
		//remove self
		markForRemoval();
		//reset to start position
		resetPosAndVel();
		//set health
		setHealth(getMaxHealth());
		//reset damage records
		lastDamageAge = -1f;
		//spawn ship
		ma.addObject(new HyperspaceGate(ma, getPos(), 0, 0.09){
			@Override
			public void spawnObjects() {
				// This runs when the gate spawns its objects. respawn() has already reset the
				// position and health, so the ship reappears at startPos with full health. The
				// gate itself was placed at getPos() after that reset, so it stands at startPos
				// too.
				PlayerShip.this.revive();
			}
		});
	}
	
	/**
	 * Only mines and powerups reach collision(). A new list is built on each call.
	 */
	@Override
	public LinkedList<Class> getCollisionClasses() {
		LinkedList<Class> col = new LinkedList<Class>();
		col.add(EnemyMine.class);
		col.add(Powerup.class);
		return col;
	}
	
	@Override
	public void collision(GameObject o) {
		// Any powerup type is consumed on contact; types other than 0 and 1 are removed without an
		// effect.
		if(o instanceof Powerup) {
			Powerup p = (Powerup)o;
			int type = p.getType();	//the type of the powerup
			//calculate size multiplier by looking at current salvaging level
			float mag = (float) (1.0 + 1.5*(Math.pow(0.5 + getUpgradeModule().getSalvagingLevel(), 0.25) - Math.pow(0.5, 0.25)));
			// mag is 1.0 at salvaging level 0, about 1.40 at level 1 and about 1.62 at level 2, so
			// each further level adds less.
			float scale = p.getScale() * mag;
			if(type == 0) {
				//increase health
				float val = scale * 0.10f * START_HEALTH;
				// val is scale * mag * 0.5; at scale 1 and level 0 it adds 0.5 health. The gain is
				// clamped to max health, but the floating text below still shows the full val as a
				// percentage of max health.
				setHealth(Math.min(getHealth() + val, getMaxHealth()));
				DecimalFormat round = new DecimalFormat("#0");
				float percent = 100f * val / getMaxHealth();
				ma.addObject(new FloatingText(ma, p.getPos(), 1,
						"+" + round.format(percent) + "%hp", 0.75f));
			}
			if(type == 1) {
				ga.addObject(new FriendlyTurret(ma, o.getPos(), 1.0f * scale));
			}
			//destroy the powerup
			o.kill();
		}
		//register collision for mines
		if(o instanceof EnemyMine) {
			// Mine damage is fixed at 0.35 and is not scaled by the mine. takeDamage also records
			// the damage age.
			takeDamage(o, 0.35f);
			o.kill();
		}
	}
	
	@Override
	public void kill() {
		// super.kill() runs first, then the stage controller is told about the death, then the
		// effects are added at the position of death.
		super.kill();
		//notify the stage controller
		ma.getStageController().playerDie();
		//create sparks
		for(int i = 0; i < 10; i++) {
			QuickSpark s = new QuickSpark(ga, getPos(), 0.25f, 0.75f, ga.getBounds());
			s.updateAngle();
			ga.addObject(s);
		}
		//create explosion
		float exScale = 0.25f;
		ga.addObject(new Explosion(ga, getPos(), exScale * 0.15f, exScale, exScale * 6f, Color.GREEN, false));
	}
	/**
	 * Returns an adjusted view
	 * @return a view of size 1x1 centered around the player, shifted so that it stays
	 * within the bounds of the game area
	 */
	public View getRelativeView() {
		Point p = getPos();
		View gaV = ga.getBounds();
		// The centre is kept at least 0.5 from every bound so the 1x1 view stays inside the game
		// area. For example, with bounds 0..3 and the player at x = 0.2, cX is 0.5 and the view
		// spans 0..1.
		double cX = Math.min(gaV.getXMax()-0.5, Math.max(gaV.getXMin()+0.5, p.x));
		double cY = Math.min(gaV.getYMax()-0.5, Math.max(gaV.getYMin()+0.5, p.y));
		return new View(cX - 0.5, cY - 0.5, cX + 0.5, cY + 0.5);
	}
	/** The angle that the ship aims at */
	protected double aimAngle = 0;
	/**
	 * 
	 * @return the angle the player ship is aiming at (this can differ from the move angle)
	 */
	public double getAimAngle() {
		return aimAngle;
	}
	/**
	 * The age upon receiving the last damage
	 */
	private double lastDamageAge = -1f;
	
	/**
	 * The age is recorded before the damage is passed on, so getTimeSinceDamage counts from this
	 * hit even if the hit kills the ship.
	 */
	@Override
	public float takeDamage(GameObject o, float val) {
		//update last damage
		lastDamageAge = getAge();
		//execute super method
		return super.takeDamage(o, val);
	}
	/**
	 * 
	 * @return the amount of time that has passed since the ship last took damage
	 */
	public double getTimeSinceDamage() {
		// lastDamageAge starts at -1 and is set back to -1 on respawn, so before the first hit
		// this returns age + 1.
		return getAge() - lastDamageAge;
	}	
	
	/**
	 * Step order: upgrades, movement, aiming, magazine and firing, deceleration, trails, hover
	 * checks, and last the base movement. Movement, magazine and deceleration are all scaled by
	 * the speed multiplier, so a slowed ship also fires more slowly.
	 */
	@Override
	public void move(double delta) {		
		//apply upgrade module effects
		getUpgradeModule().step(delta);
		//execute move script
		movement.step(delta * getSpeedMultiplier());
		//handle firing
		//reset the aim point
		boolean mouseControl = ga.getMouseController().getCurrentStatus(MouseEvent.BUTTON1);
		// While mouse button 1 is held, the ship aims at the cursor and fires whenever the
		// magazine is ready. Otherwise it fires only while fire is pressed, and then along the
		// move angle rather than the ship angle.
		if(mouseControl) {
			//set angle to the angle between the ship and the mouse
			aimAngle = getAngleToMouse();
		}else{
			//aim angle equals ship angle
			aimAngle = getAngle();
		}
		//handle firing by timing controller
		magazine.step(delta * getSpeedMultiplier());
		//first: if ready to fire, then fire
		if(magazine.isReadyToFire()) {
			//then reload
			if(mouseControl) {
				fireShots(aimAngle);
				// fire() is only called after shots were actually fired, so a ready magazine stays
				// ready until the player fires.
				magazine.fire();
			}else{
				if(control.isFirePressed()) {
					//fire straight into movement direction
					fireShots(getMoveAngle());
					magazine.fire();
				}
			}
		}
		//de-accelerate
		MovementModule.deccelerate(this, dcc * delta * getSpeedMultiplier());
		//add trails if moving (this takes delta into account, but we still want _more_ particles when speeding up)
		boolean moving = control.isUpPressed() || control.isDownPressed()
				|| control.isLeftPressed() || control.isRightPressed();
		// The step grows with move speed, so a faster ship drops dust more often even though delta
		// is already included.
		double div = delta * 5.0d * getMoveSpeed();
		if(moving && trailTimer.step(div)) {
			createTrails();
			// After the first trail, the timer is replaced by a shorter 0.03 interval in place of
			// the initial 0.05.
			trailTimer = new ActionTimer(0.03f, true);
		}
		View relPortView = getRelativeView();
		Point mousePos = getMousePos();
		// Hovering within 0.035 of a powerup sets the cursor state even without a tractor beam.
		// Seeking also needs tractor level above 0 and the cursor inside the view around the
		// player.
		for(GameObject o : ga.getClassContainer(Powerup.class).getList()) {
			//check if mouse hovers over the powerup
			if(mousePos.distToPoint(o.getPos()) < 0.035f) {
				if(getUpgradeModule().getTractorBeamLevel() > 0 && relPortView.isPointInView(mousePos)) {
					((Powerup)o).seek();
				}
				//set cursor state to indicate an available action
				ma.setCursorState(3);
			}
		}
		// This loop runs after the powerup loop, so when both are hovered the enemy cursor state
		// wins.
		for(GameObject o : ga.getClassContainer(EnemyShip.class).getList()) {
			//check if mouse hovers over the enemy
			if(mousePos.distToPoint(o.getPos()) < 0.035f) {
				ma.setCursorState(4);
			}
		}
		// The base movement runs last so it uses the velocity left after input and deceleration.
		super.move(delta);
	}
	
	/**
	 * Creates trails for the exhaust of the ship
	 */
	public void createTrails() {
		// The model is reset, then rotated and scaled about its origin, then moved to the ship.
		// This yields the exhaust vertices in game coordinates.
		shipModel.resetModel();
		shipModel.zRotate(getMoveAngle());
		double size = getSize();
		shipModel.scale(size, size, size);
		shipModel.translate(getX(), getY(), 0);
		//create trails
		for(Model.Vertex v : shipModel.getExhaustVertices()) {
			Point p = new Point(v.getX(), v.getY());
			Dust m = new Dust(ma, p, 0.75f, 0.15f);
			m.setType(getType());
			double ang = getMoveAngle();
			m.setAngle(ang);
			m.push(ang+180, getMoveSpeed()/2f);
			ga.addObject(m);
		}
	}
	/**
	 * Calculates the angle it would take to face and aim perfectly at the mouse position
	 * in the game area
	 * @return the angle
	 */
	protected double getAngleToMouse() {
		return angleToPoint(getMousePos());
	}
	protected Point getMousePos() {
		//map the mouse position into the view around the player
		View v = getRelativeView();
		// The mouse is mapped through the same view as getRelativeView, so the result is in game
		// coordinates around the player.
		return new Point(ga.getMouseX(v), ga.getMouseY(v));
	}
	
	
	/**
	 * Lets the ship fire projectiles into direction d.
	 * @param d the direction
	 */
	protected void fireShots(double d) {
		ga.getSoundManager().playSound(MISCSoundManager.laserSound);
		float dmg = 0.20f;
		int num = 2;
		for(int i = 0; i < num; i++) {
			// With num = 2, the muzzles sit at d - 90 and d + 90, placing one shot on each side of
			// the ship.
			double abDv = d - 90 + 180 * (i / (float)(num-1));
			if(num == 1) abDv = 0;
			Point p = getPos().getPolarOffset(abDv, 0.015f);
			// The fixed spread runs from -num/2 to +num/2 degrees, so with 2 shots it is -1 and
			// +1. Each shot then gets a random extra of up to ±1.5 degrees.
			double dV = -0.5f * num + (2 * 0.5f * num) * (i / (float)(num-1));
			//no spread if there is only one shot
			if(num == 1) {
				dV = 0;
			}
			double ang = d + dV + (1.5 * (2f * ranGen.nextFloat() - 1f));
			double sp = 1.25;
			// The lifetime is 0.8 / sp (0.64 at speed 1.25), so speed times lifetime stays 0.8.
			Shot s = new PlayerShot(ma, p, ang, sp, 0.8f/sp, dmg, 2);
			ga.addObject(s);
		}
	}
	/**
	 * Shoots projectiles in every direction
	 * @param num the number of shots to shoot
	 */
	protected void fireMultiDirShots(int num) {
		ga.getSoundManager().playSound(MISCSoundManager.laserSound);
		// A random start angle plus equal 360/num steps; for example, num = 8 spaces the shots 45
		// degrees apart.
		float offset = 360f * ranGen.nextFloat();
		for(int i = 0; i < num; i++) {
			Shot s = new PlayerShot(ma, getPos(), offset + i * (360f/num), 1f, 1f*0.5f, 0.15f, 2);
			s.move(0.03f);
			ga.addObject(s);
		}
	}
	/**
	 * Fires an EMP wave that stuns surrounding enemies
	 */
	protected void fireEmpWave() {
		ga.getSoundManager().playSound(MISCSoundManager.laserSound);
		float val = 0.45f;
		ga.addObject(new Explosion(ga, getPos(), val*0.25f, val, 0.25f, EnemyInterrupter.EMP_COLOR, false));
		//affect all targets within range
		for(GameObject o : ga.getClassContainer(EnemyShip.class).getList()) {
			// The stun radius equals val, the same value used as the explosion size above.
			if(distToObject(o) <= val) {
				EnemyShip s = (EnemyShip) o;
				//stun enemy
				EnemyInterrupter.empStunTarget(ga, this, s);
			}
		}
	}

	@Override
	public void boundsCheck() {
		this.boundsCheckCircle(0.25);
	}
	/**
	 * Draws arrows pointing towards enemy ships and powerups that are off-screen,
	 * and towards the mouse cursor if it is outside the view around the player
	 */
	public void drawArrows(GameDrawer g, Graphics2D g2d, IntDomain dom, DoubleDomain dom2) {
		drawArrowList(ga.getClassContainer(EnemyShip.class).getList(), g, g2d, dom, dom2);
		drawArrowList(ga.getClassContainer(Powerup.class).getList(), g, g2d, dom, dom2);
		//draw arrows for the mouse cursor
		Point mPos = getMousePos();
		// The arrow is only drawn for a cursor outside the view. drawArrow needs a point outside
		// the display so the clamped point differs from it.
		if(!getRelativeView().isPointInView(mPos)) {
			g2d.setColor(new Color(0, 127, 0));
			drawArrow(g, g2d, dom, dom2, mPos);
		}
	}
	/**
	 * Draws arrows for all objects in a list that are outside the display domain
	 * @param l the list
	 * @param g the drawer
	 * @param g2d the graphics engine to use
	 * @param dom the physical domain
	 * @param dom2 the display domain
	 */
	public void drawArrowList(LinkedList<GameObject> l, 
			GameDrawer g, Graphics2D g2d, IntDomain dom, DoubleDomain dom2) {
		for(GameObject o : l) {
			// Objects inside the display domain get no arrow.
			if(dom2.containsPoint(o.getPos())) continue;
			drawArrow(g, g2d, dom, dom2, o);
		}
	}
	/**
	 * Draws an arrow for a specific object, the color of which depends on
	 * the type of the object.
	 * @param g the drawer
	 * @param g2d the graphics engine to use
	 * @param dom the physical domain
	 * @param dom2 the display domain
	 */
	public void drawArrow(GameDrawer g, Graphics2D g2d, IntDomain dom, DoubleDomain dom2, GameObject o) {
		//calculate a scale	factor for the arrow
		double width = getSize();
		double sz = 1f * o.getCollisionZone().createZoneShape().getBoundingCircle().radius;	//calculate size of the object
		//look at the type of the object to choose a color
		Color col = Color.GRAY;	//default is just gray
		if(o instanceof EnemyShip) {
			int type = ((EnemyShip)o).getType();
			// type indexes TYPE_COLORS directly, so every enemy type must have an entry there.
			col = GameDrawer.createColorMix(col, MISCDrawer.TYPE_COLORS[type], 0.5);
		}
		if(o instanceof Powerup) {
			col = GameDrawer.createColorMix(col, new Color(127, 127, 255), 0.50);
		}
		//set the color
		g2d.setColor(col);
		//draw the arrow towards the object's position
		drawArrow(g, g2d, dom, dom2, o.getPos());
	}
	/**
	 * The main method used to actually draw an arrow towards a point.
	 * The method automatically determines the correct angle for the arrow.
	 * The color is determined by the caller, so it must be set before the call
	 * is made!
	 * @param g the drawer
	 * @param g2d the graphics engine to use
	 * @param dom the physical domain
	 * @param dom2 the display domain
	 * @param p the position in the displayed area (not the physical domain) to draw at
	 */
	public void drawArrow(GameDrawer g, Graphics2D g2d, IntDomain dom, DoubleDomain dom2, Point p) {
		//calculate arrow angle
		double arrowAng = 0f;
		//simplify the rectangle display settings (position and size/width) by making more explicit variables
		final double ARROW_WIDTH = 0.02f;	//the size of the arrows
		final double dispLeft = dom2.getXMin();
		final double dispRight = dom2.getXMax();
		final double dispTop = dom2.getYMin();
		final double dispBot = dom2.getYMax();
		//retrieve position
		double x = p.x;
		double y = p.y;
		//constrain position to display
		x = Math.max(dispLeft + ARROW_WIDTH, Math.min(dispRight - ARROW_WIDTH, x));
		y = Math.max(dispTop + ARROW_WIDTH, Math.min(dispBot - ARROW_WIDTH, y));
		Point posOn = new Point(x, y);
		//use the point on the border calculated above to determine the correct arrow angle
		arrowAng = posOn.angleToPoint(p);
		//draw the arrow at the position on the edge with the correct angle and the set size
		arrowModel.resetModel();
		// The arrow is half as wide in x as in y.
		arrowModel.scale(ARROW_WIDTH/2f, ARROW_WIDTH, ARROW_WIDTH);
		arrowModel.zRotate(arrowAng);
		arrowModel.translate(posOn.x, posOn.y, 0);
		// The color passed on is whatever the caller set on g2d.
		MISCDrawer.drawModel(arrowModel, g, g2d, dom, dom2, g2d.getColor());
	}
}
