/*
 * Spinning mine that ignores pushes and removes itself by dying 10 seconds after it starts moving.
 */
package MISC;

import PriviLio.ActionTimer;
import PriviLio.Geometry.Point;

public class EnemyMine extends Ship {
	private Model model;
	protected Model getModel() {
		return model;
	}
	public static final int COLOR_TYPE = 1;
	/**
	 * A non-repeating timer, stepped with raw dt in move.
	 */
	private final ActionTimer decayTimer = new ActionTimer(10.0, false);
	public EnemyMine(MISCGame ma, Point p) {
		super(ma, p, 0.01f, COLOR_TYPE, 1f);
		model = new MineModel();
		
		setAngle(ranGen.nextDouble(360));
	}
	public void push(double angle, double amount) {}
	
	public void move(double dt) {
		angle = (angle + 180 * dt) % 360;
		// The decay check runs before the base move, so the mine dies in the same frame the 10 s
		// run out.
		if (decayTimer.step(dt))
			die();
		super.move(dt);
		if (!isSolid())
			return;
		
		
	}
}
