/*
 * Short-lived particle that starts with a random direction and speed (or a given velocity) and
 * moves freely. Its facing follows its direction of motion. It dies when its lifespan timer runs
 * out or when it leaves the optional bounds view. Subclasses can read its size, type and remaining
 * life fraction to draw it.
 */
package PriviLio.GameExtra;

import PriviLio.ActionTimer;
import PriviLio.CircularCollisionZone;
import PriviLio.Game;
import PriviLio.Geometry.Point;
import PriviLio.Moves;
import PriviLio.MovingGameObject;
import PriviLio.View;

/**
 * simple game object that will quickly flash and then disappear
 */
public class QuickSpark extends MovingGameObject {
	protected ActionTimer deathTimer;
	protected final View bounds;
	/**
	 * Stored only for callers to read back.
	 */
	protected int type=0;
	protected double size=0;

	public QuickSpark(Game GW, Point pos, float lifespan, float maxSpeed, View bounds) {
		super(GW, pos);
		setSize(0f);
		this.bounds = bounds;				
		setSolid(false);
		setVisible(true);
		// Random direction in degrees from 0 up to 360, and speed from 0 up to maxSpeed.
		angle=360*ranGen.nextFloat();
		float speed = maxSpeed*ranGen.nextFloat();
		setVel(Point.zero.getPolarOffset(angle,speed));
		drawDepth=0.85f;
		deathTimer=new ActionTimer(lifespan,false);
	}
	public QuickSpark(Game GW, Point pos, float lifespan, Point vel, View bounds) {
		super(GW, pos);
		this.bounds = bounds;				
		setSolid(false);
		setVisible(true);
		setVel(vel);
		drawDepth=0.85f;
		deathTimer=new ActionTimer(lifespan,false);
	}
	
	public void setSize(double size){
		this.size=size;
		// Resizing replaces the collision zone with a circle of the new radius.
		colZone = new CircularCollisionZone(this,size);
	}
	public void setType(int t){
		type=t;
	}
	public int getType(){
		return type;
	}
	public void updateAngle(){
		angle = Point.zero.angleToPoint(getVel());
	}
	public void setRelativeMovement(Moves entityParentMove, float baseSpeed) {
		// allow for the defining entity to move with the animation
		setVel(getVel().getPointSum(entityParentMove.getVel().getPointProduct(baseSpeed)));
	} 
	public double getPercentLeft(){
		// Clamped so a timer that has run past its end reports 0, not a negative value.
		return Math.max(deathTimer.getPercentLeft(),0);
	}
	@Override
	public void move(double delta) {
		if(deathTimer.step(delta)){
			die();
		}
		
		// This runs even after die() was called above in the same frame.
		super.move(delta);
		angle=getMoveAngle();
		// A null bounds skips the off-screen check, leaving only the timer to end the spark.
		if (bounds!=null&&!bounds.isPointInView(getPos(),size)){
			die();
		}
	}
}
