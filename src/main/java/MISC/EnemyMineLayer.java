/*
 * Enemy that keeps the random drift from its construction, never steers, drops a mine at its
 * position every half second and leaves a trail. When it leaves hyperspace it gains one
 * short-range gun covering all directions.
 */
package MISC;

import PriviLio.ActionTimer;
import PriviLio.Geometry.Point;
import PriviLio.MovementModule;

public class EnemyMineLayer extends EnemyShip {
	private ShipModel sModel;
	protected ShipModel getModel() {
		return sModel;
	}
	public static final int COLOR_TYPE = 1;
	
	/**
	 * A repeating timer stepped with raw dt, so the mine rate ignores speed multipliers while the
	 * trail uses them.
	 */
	private final ActionTimer mineTimer = new ActionTimer(0.5, true); 
	protected ActionTimer trailTimer = new ActionTimer(0.1f, true) {
		public void action() {
			float alpha;
			if (getType() < TYPE_TRAIL_ALPHA.length) {
				alpha = TYPE_TRAIL_ALPHA[getType()];
			} else {
				alpha = 0.5f;
			}
			addTrail(getModel(), getType(), alpha);
		}
	};
	
	public EnemyMineLayer(MISCGame ma, Point p) {
		super(ma, p, 0.025f, COLOR_TYPE, 1.8f);
		sModel = new MineLayerModel();
		
		// This single initial impulse is the only thrust applied here.
		MovementModule.accelerate(this, ranGen.nextFloat() * 360, 0.25);
	}
	public int getScore() {
		return 20;
	}
	public void exitHyperSpace() {
		super.exitHyperSpace();
		SimpleEnemyWeapon weapon = new SimpleEnemyWeapon(ma, this, new Point(0, 0), 0, 3);
		weapon.setCoverage(360);
		weapon.setPrediction(0);
		weapon.setRange(0.35f);
		ma.addObject(weapon);
	}
	/**
	 * Ignoring pushes keeps nearby ships, and its own mines, from displacing it.
	 */
	public void push(double angle, double amount) {}
	
	public void move(double dt) {
		angle = getMoveAngle();
		super.move(dt);
		if (!isSolid())
			return;
		
		// Mines are laid only while solid.
		if (mineTimer.step(dt))
			placeMine();
		if (trailTimer != null)
			trailTimer.step(dt * getSpeedMultiplier());
	}
	
	protected void placeMine() {
		ga.addObject(new EnemyMine(ma, getPos()));
	}
}
