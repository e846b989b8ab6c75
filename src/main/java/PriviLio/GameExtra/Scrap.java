/*
 * Debris piece that drifts, spins at a random rate and cycles through a number of sprite
 * variations. Each variation lasts a random 0.1 to 0.35 time units. It dies on leaving the game
 * view and is killed when its lifespan timer expires.
 */
package PriviLio.GameExtra;

import PriviLio.ActionTimer;
import PriviLio.DefaultGameObject;
import PriviLio.Game;
import PriviLio.Geometry.Point;
import PriviLio.Geometry.Rectangle;

public class Scrap extends DefaultGameObject{
	protected final ActionTimer deathTimer;
	protected ActionTimer aniTimer;
	/**
	 * Must be positive: nextInt throws IllegalArgumentException otherwise, and the modulo in move
	 * divides by it.
	 */
	protected final int variations;
	protected int curVar=0;
	protected float rotSpeed;
	protected final int type;
	
	public Scrap(Game GW, Point pos, float moveAngle, float maxSpeed,
			float lifespan, int variations,int type) {
		super(GW, pos, moveAngle, maxSpeed);
		setVisible(true);
		setSolid(false);
		drawDepth=.25f;
		deathTimer=new ActionTimer(lifespan,false);
		this.variations=variations;
		this.type=type;
		angle=360*ranGen.nextFloat();
		// Random spin between -360 and 360 degrees per time unit, so pieces turn either way.
		rotSpeed = 360*(2*ranGen.nextFloat()-1);
		curVar=ranGen.nextInt(variations);
		updateSprite();
	}

	protected void updateSprite() {
		// A fresh timer with a new random length is made for every variation.
		aniTimer=new ActionTimer(0.100f+0.25f*ranGen.nextFloat(),false);
	}
	public float getRotationSpeed(){
		return rotSpeed;
	}
	public int getVariation(){
		return curVar;
	}
	public int getType(){
		return type;
	}
	public double getPercentLeft(){
		return Math.max(0,deathTimer.getPercentLeft());
	}
	@Override
	public void move(double delta) {
		super.move(delta);		
		Rectangle bound = getCollisionZone().createZoneShape().getBoundingRect();
		// The check passes the bounding rectangle's origin with half its width and height.
		if (!(ga.getBounds().isPointInView(bound.origin,bound.width/2,bound.height/2))){
			die();
		}
		if(deathTimer.step(delta)){
			kill();
		}
		if(aniTimer!=null){
			if(aniTimer.step(delta)){
				// Wraps around, e.g. with 4 variations, index 3 becomes 0.
				curVar=(curVar+1)%variations;
				updateSprite();
			}
			angle+=rotSpeed*delta;
		}
	}	


}
