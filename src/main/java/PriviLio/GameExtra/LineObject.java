/*
 * Draws a straight line whose two ends are read fresh on every call, either following a game
 * object or fixed at a point, each shifted by its own offset. The public constructors pick the
 * kind of end, and move counts down an optional lifetime timer and ends the line when it expires.
 * drawDefault converts both ends into drawing coordinates and strokes the line with a width scaled
 * by the drawer. The line is visible but not solid.
 */
package PriviLio.GameExtra;

import PriviLio.ActionTimer;
import PriviLio.CircularCollisionZone;
import PriviLio.Game;
import PriviLio.GameObject;
import PriviLio.Geometry.DoubleDomain;
import PriviLio.Geometry.IntDomain;
import PriviLio.Geometry.Point;
import PriviLio.Geometry.PointInt;
import PriviLio.Java2D.GameDrawer;
import PriviLio.SimpleGameObject;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;

/**
 * a simple line between two points. the points can be changing
 * requires no sprites
 */
public class LineObject extends SimpleGameObject {
	private Point originOffset=Point.zero;
	private Point targetOffset=Point.zero;
	
	private HasPosition origin;
	private HasPosition target;

	private Color color = Color.RED;
		
	/**
	 * Null when the line was built with a negative lifetime, which move treats as never dying.
	 */
	protected final ActionTimer deathTimer;
	
	private float strokeWidth=1;
	public void setStrokeWidth(float n){
		strokeWidth=n;
	}
	public float getStrokeWidth(){
		return strokeWidth;
	}
	
	
	protected LineObject(Game game,double lifetime) {
		super(game);
		// The collision zone is a near-point circle centred on the object.
		colZone = new CircularCollisionZone(this, 0.001f);
		drawDepth=0.75f;
		setSolid(false);
		setVisible(true);
		// A lifetime of 0 still creates a timer, so only negative values mean infinite.
		if(lifetime>=0){
			deathTimer = new ActionTimer(lifetime, false);
		}else{
			deathTimer=null;
		}
	}
	public void setDrawDepth(float n){
		drawDepth=n;
	}
	/**
	 * creates a line attached between the two objects
	 * @param lifetime - negative = infinity
	 */
	public LineObject(Game game,GameObject o1, GameObject o2,double lifetime) {
		// The protected constructor sets up drawing and lifetime first; the two ends are assigned
		// only afterwards.
		this(game,lifetime);

		origin=new RelativePosition(o1);
		target=new RelativePosition(o2);
	}
	
	/**
	 * creates a line attached between the two points
	 * @param lifetime - negative = infinity
	 */
	public LineObject(Game game,Point p1, Point p2,double lifetime) {
		this(game,lifetime);
		
		origin=new StaticPosition(p1);
		target=new StaticPosition(p2);
	}
	
	public void setOriginOffset(Point p1){
		originOffset=p1;
	}
	public void setTargetOffset(Point p2){
		targetOffset=p2;
	}

	public void setColor(Color c){
		color=c;
	}
	
	
	
	
	public Color getColor(){
		return color;
	}
	public Point getPos(){
		// Start point is the current origin position plus originOffset, e.g. an object at (2,3)
		// with offset (0.5,0) gives (2.5,3).
		return origin.getPos().getPointSum(originOffset);
	}
	public Point getEndPos(){
		return target.getPos().getPointSum(targetOffset);
	}
	/**
	 * Fixed at fully opaque; drawDefault blends this value into the colour, so overriding it
	 * changes the line's transparency.
	 */
	public float getAlpha(){
		return 1.0f;
	}
	@Override
	public void move(double delta){
		if(deathTimer==null) return;
		deathTimer.step(delta);
		if(deathTimer.isExpired()){
			die();
		}
	}
	public void drawDefault(GameDrawer drawer,Graphics2D g,IntDomain id,DoubleDomain dd) {
			g.setColor(GameDrawer.createTransparentColor(getColor(),getAlpha()));
			// The previous stroke is restored at the end so later drawing on the same Graphics2D
			// keeps its own stroke.
			Stroke save=g.getStroke();
			// Width follows the drawer scale, e.g. width 2 at scale 1.5 draws a 3-pixel line.
			g.setStroke(new BasicStroke(getStrokeWidth()*drawer.getScale()));
			PointInt p1=GameDrawer.toDrawDomain(dd,getPos(),id);
			PointInt p2=GameDrawer.toDrawDomain(dd,getEndPos(),id);
			g.drawLine(p1.x,p1.y,p2.x,p2.y);
			g.setStroke(save);
	}
	private interface HasPosition{
		public Point getPos();
	}
	/**
	 * Asks the wrapped object for its position on every call, so the line end follows that object
	 * as it moves.
	 */
	private class RelativePosition implements HasPosition{
		private final GameObject origin;
		public RelativePosition(GameObject origin1){
			origin=origin1;
		}
		public Point getPos() {
			return origin.getPos();
		}
	}
	/**
	 * Always returns the same point given at construction.
	 */
	private class StaticPosition implements HasPosition{
		private final Point origin;
		public StaticPosition(Point origin1){
			origin=origin1;
		}
		public Point getPos() {
			return origin;
		}
	}
	
}
