/*
 * Moves a menu object between three screen points while it is in use: it appears at the spawn
 * point, slides to the live point when it gains control, and slides to the die point when it loses
 * control. Each slide is timed to last FADE_IN_TIME. Arriving at the die point marks the menu for
 * removal, and arriving at the live point calls putIntoPlace. Registration with the control
 * handler happens on spawn, and removal from it happens on cleanup.
 */
package PriviLio.GameExtra;

import PriviLio.Controller;
import PriviLio.DefaultGameObject;
import PriviLio.Game;
import PriviLio.Geometry.DoubleDomain;
import PriviLio.Geometry.Point;
import PriviLio.MovementModule;

public abstract class MovingMenu extends DefaultGameObject 
	implements Controller{
	private static final float FADE_IN_TIME=0.25f;
	
	/**
	 * Recomputed by goToPoint for each trip.
	 */
	private double curSpeed=1;
	public final static Point LEFT = new Point(-0.5, 0.5);
	public final static Point RIGHT = new Point(1.5,0.5);
	public final static Point CENTER = new Point(0.5,0.5);
	public final static DoubleDomain DefaultDomain =new DoubleDomain(0,0,1,1);
	private Point targetDest=null;
	private final Point spawnPos;
	private final Point livePos;
	private final Point diePos;
	
	
	public MovingMenu(Game game, Point spawn, Point live,Point die) {
		super(game);
		setVisible(true);
		setSolid(false);
		drawDepth=1.5f;
		markForRemoval();
		spawnPos=spawn;
		livePos=live;
		diePos=die;
	}
	public MovingMenu(Game game){
		this(game,LEFT,CENTER,RIGHT);
	}
	@Override
	public void onSpawn(){
		super.onSpawn();
		// Starts exactly at the spawn point, so the first slide begins only once gainControl sets
		// a new target.
		targetDest = spawnPos;
		setPos(targetDest);
		addControl();
	}
	@Override
	public void onCleanup(){
		super.onCleanup();
		ga.requestRedraw();
		removeControl();
	}
	protected void addControl(){
		ga.getControlHandler().addController(this);
	}
	protected void removeControl(){
		ga.getControlHandler().removeController(this);
	}
	public void gainControl(){
		goToPoint(livePos);
	}
	public void loseControl(){
		goToPoint(diePos);
	}
	protected void goToPoint(Point dest){
		targetDest = dest;
		// Speed is distance divided by 0.25, e.g. LEFT to CENTER is distance 1, giving speed 4, so
		// the trip takes 0.25 time units.
		curSpeed=distToPoint(targetDest)/FADE_IN_TIME;
	}
	public void putIntoPlace(){
		//does nothing here but can be overridden by subclasses
	}
	@Override
	public void move(double delta){
		if(ga.getBounds().isObjectVisible(this))ga.requestRedraw();
		super.move(delta);
		// Position is compared with equals, but targetDest is compared by reference below; this
		// works because targetDest is always assigned from these fields.
		if(!getPos().equals(targetDest)){
			MovementModule.stepTowardsPoint(this,targetDest,curSpeed*delta);
			if(getPos().equals(targetDest)){
				// Reaching the die point marks the menu for removal.
				if(targetDest == diePos){markForRemoval();}
				if(targetDest == livePos){
					putIntoPlace();
				}
			}
			if(ga.getBounds().isObjectVisible(this))ga.requestRedraw();
		}
	}
	
	
}
