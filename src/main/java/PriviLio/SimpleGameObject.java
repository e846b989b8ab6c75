package PriviLio;

import PriviLio.Geometry.Circle;
import PriviLio.Geometry.LineSegment;
import PriviLio.Geometry.Point;
import PriviLio.Geometry.Rectangle;
import PriviLio.Geometry.Shape;

import java.util.Collection;
import java.util.LinkedList;

/**
 * Base game object. Each step records the previous position before moving, and postStep then runs
 * the collision check against that movement.
 */
public abstract class SimpleGameObject extends SimpleGameEntity implements GameObject {
		
	private Point oldPos = null;
	
	protected float drawDepth = .5f;
	
	private boolean solid,
			visible;
	
	protected double angle = 0;
	
	protected CollisionZone colZone = new CircularCollisionZone(this, 0);
	
	protected boolean debugCollision = false;
	
	protected final Game ga;
	
	private Point pos = Point.zero;
	
	protected boolean checksCollision = false;
	
	public SimpleGameObject(Game game) {
		// A null game is rejected here because bounds, collision lists and revive all read ga.
		if(game==null) throw new NullPointerException();
		ga = game;
		
		// Objects start solid and visible, at Point.zero until setPos is called.
		visible = solid = true;
	}
	
	public SimpleGameObject(Game game, Point pos) {
		this(game);
		setPos(pos);
	}
	
	public final double getX() {
		return getPos().x;
	}

	public final double getY() {
		return getPos().y;
	}
	
	public final void setX(double x) {
		setPos(new Point(x, getY()));
	}
	
	public final void setY(double y) {
		setPos(new Point(getX(), y));
	}
	
	public void setPos(Point pos) {
		this.pos = pos;
	}
	
	public Point getPos() {
		return pos;
	}
	
	/**
	 * Returns the position before the last step, or the current position if
	 * no step has happened yet.
	 */
	public Point getOldPos() {
		if(oldPos == null) return getPos();
		return oldPos;
	}

	public double getAngle() {
		return angle;
	}
	
	public void setAngle(double angle) {
		this.angle = angle;
	}
	
	public CollisionZone getCollisionZone() {
		return colZone;
	}
	
	public float getDrawDepth() {
		return drawDepth;
	}
	
	public boolean isSolid() {
		return solid;
	}
	
	public void setSolid(boolean solid) {
		this.solid = solid;
	}

	public boolean isVisible() {
		return visible;
	}
	
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	@Override
	public void step(double framesMultiplier) {
		super.step(framesMultiplier);
		// oldPos must be taken after super.step and before move, so that the path from oldPos to
		// pos covers exactly this step's movement in defaultColCheck.
		oldPos = getPos();
		move(framesMultiplier);
	}
	
	public void move(double framesMultiplier) {}

	/**
	 * Runs after the step and checks for collisions.
	 */
	@Override
	public void postStep(double framesMultiplier) {
		super.postStep(framesMultiplier);
		colCheck();
	}
	
	/**
	 * Moves the object back inside the game's bounds if its bounding
	 * rectangle lies outside of them.
	 * 
	 * @return True if the position was changed
	 */
	protected boolean enforceBounds() {
		boolean moved = false;
		// The bounding rect origin is treated as its center: with xmin 0 and width 10 the center
		// is clamped to at least 5. If the shape is wider than the bounds, the xmax clamp runs
		// last and wins.
		Rectangle r = getCollisionZone().createZoneShape().getBoundingRect();
		double halfWidth = r.width / 2,
				halfHeight = r.height / 2;
		View bounds = ga.getBounds();
		double x = r.origin.x,
				y = r.origin.y;
		if(x < bounds.getXMin() + halfWidth) {
			x = bounds.getXMin() + halfWidth;
			moved = true;
		}
		if(x > bounds.getXMax() - halfWidth) {
			x = bounds.getXMax() - halfWidth;
			moved = true;
		}
		if(y < bounds.getYMin() + halfHeight) {
			y = bounds.getYMin() + halfHeight;
			moved = true;
		}
		if(y > bounds.getYMax() - halfHeight) {
			y = bounds.getYMax() - halfHeight;
			moved = true;
		}
		// The position is written only when a clamp happened.
		if(moved) setPos(new Point(x, y));
		return moved;
	}
	
	/**
	 * Determines if a given line segment intersects the collision shape
	 * of this game object.
	 * 
	 * @param seg The line segment to test against
	 * @return True if intersects
	 */
	public boolean lineIntersects(LineSegment seg) {
		return getCollisionZone().createZoneShape().lineIntersects(seg);
	}
	
	/**
	 * Determines if this object's collision behavior is affected by an input
	 * game object's solid state
	 * @param otherObject object to be tested against
	 * @return true by default, can be overriden
	 */
	public boolean isOfCollisionType(GameObject otherObject) {
		return true;
	}
	
	public Point getRandomPoint() {
		return getCollisionZone().createZoneShape().getRandomPoint(ranGen.getRandomSource());
	}

	/**
	 * Empty by default, so defaultColCheck finds no lists until a subclass names classes.
	 */
	public Collection<Class> getCollisionClasses() {
		return new LinkedList<>();
	}
	
	/**
	 * Returns the lists of game objects of the classes that we check for collision against.
	 * @return the object lists of the collision classes
	 */
	public Collection<Collection<GameObject>> getCollisionLists() {
		//gets the collision classes
		Collection<Class> col = getCollisionClasses();
		//gets the collision lists from the classes
		Collection<Collection<GameObject>> colList = new LinkedList<>();
		// There is one list per collision class, in the order getCollisionClasses returns them.
		for(Class c: col)
			colList.add(ga.getClassContainer(c).getList());
		return colList;
	}
	  public boolean collidesWith(LinkedList<GameObject> lst) {
			return collidesWith(getCollisionZone(), lst);
		}
	  
	  /**
	   * Stops at the first overlap and calls no collision handler. A non-solid or removed object
	   * never collides.
	   */
	  public boolean collidesWith(CollisionZone zone, LinkedList<GameObject> lst) {
			if(!isSolid()) return false;
			else if(isMarkedForRemoval()) return false;
			for(GameObject obj: lst) {
				if(!obj.isSolid()) continue;
				else if(!isOfCollisionType(obj)) continue;//just in case
				else if(obj.isMarkedForRemoval()) continue;
				else if(this==obj) continue;
				Shape shape= zone.createZoneShape();
				Shape oshape= obj.getCollisionZone().createZoneShape();
				// Only circle and rectangle pairs are tested. Any other pair of shapes counts as
				// no overlap.
				if(shape instanceof Circle && oshape instanceof Circle) {
					  if(colCheckCircleCircle((Circle) shape, (Circle) oshape))
					  return true;
				} else if(shape instanceof Rectangle &&
					  oshape instanceof Circle) {
					  if(colCheckCircleRect((Circle) oshape, (Rectangle) shape))
					  return true;
				} else if(shape instanceof Circle &&
					  oshape instanceof Rectangle) {
					  if(colCheckCircleRect((Circle) shape, (Rectangle) oshape))
					  return true;
				
				} else if(shape instanceof Rectangle &&
					  oshape instanceof Rectangle) {
					  if(colCheckRectRect((Rectangle) shape, (Rectangle) oshape))
					  return true;
				}
					
			}
			return false;
		}
	  
	  /**
	   * Cheap per-axis rejects come before the squared distance. The test is strict, so touching
	   * circles do not collide: radii 2 and 3 with centers 5 apart give 25 < 25, which is false.
	   */
	  private boolean colCheckCircleCircle(Circle c1, Circle c2) {
			double combrad=c1.radius+c2.radius;
			double xdist=c1.origin.x-c2.origin.x;
			if(xdist>combrad) return false;
			else if(xdist<-combrad) return false;
			double ydist=c1.origin.y-c2.origin.y;
			if(ydist>combrad) return false;
			else if(ydist<-combrad) return false;
			if((xdist*xdist+ydist*ydist)<combrad*combrad)
			return true;
			else return false;
		}
		
		    private boolean colCheckCircleRect(Circle c, Rectangle r) {
			// A circle wholly inside the rectangle touches no side, so its center is tested too.
			if(c.containsPoint(r.origin) || r.containsPoint(c.origin)) return true;
			  LineSegment[] sides= r.getSides();
			  for(int i= 0; i < sides.length; i++)
			  if(c.lineIntersects(sides[i]))
			  return true;
			  return false;
		}
		  /**
		   * Origins are treated as centers, and touching edges count as overlap: widths 4 and 6
		   * give rw 5, and centers 5 apart pass.
		   */
		  private boolean colCheckRectRect(Rectangle b1, Rectangle b2) {
				double rw= b1.width / 2 + b2.width / 2;
				double xdist= b1.origin.x - b2.origin.x;
				if(xdist > rw)
				  return false;
				else if(xdist < -rw)
				  return false;
				double rh= b1.height / 2 + b2.height / 2;
				double ydist= b1.origin.y - b2.origin.y;
				if(ydist > rh)
				  return false;
				else if(ydist < -rh)
				  return false;
				return true;
			  }
	  public void colCheck() {
		defaultColCheck();
	}
	  /**
	   * All three must hold. checksCollision defaults to false, so subclasses opt in.
	   */
	  public void defaultColCheck() {
			if(!isSolid()) return;
			else if(isMarkedForRemoval()) return;
			else if(!checksCollision) return;
			Collection<Collection<GameObject>> col = getCollisionLists();
			for(Collection<GameObject> c: col) {
				defaultColCheck(getCollisionZone(), c);
			}
		}
		
		public void defaultColCheck(CollisionZone zone, Collection<GameObject> col) {
			Point prevPos= getOldPos();
			// objects that moved farther than their own radius are also checked along their path
			boolean fastObj= distToPoint(prevPos)>zone.createZoneShape().getEnclosedCircle().radius;
			for(GameObject obj: col) {
				if(!obj.isSolid()) continue;
				else if(!isOfCollisionType(obj)) continue;//just in case
				else if(obj.isMarkedForRemoval()) continue;
				else if(this==obj) continue;
				
				// If the path misses obj, the shape overlap at the new position is still tested.
				if(fastObj&&obj.lineIntersects(new LineSegment(prevPos, getPos()))) {
					  // An object that appears in several collision lists is reported once per
					  // list.
					  collisionDetected(obj);
				} else {
				  Shape shape= zone.createZoneShape();
				  Shape oshape= obj.getCollisionZone().createZoneShape();
				  if(shape instanceof Circle && oshape instanceof Circle) {
					  if(colCheckCircleCircle((Circle) shape, (Circle) oshape))
					  collisionDetected(obj);
				  } else if(shape instanceof Rectangle &&
					  oshape instanceof Circle) {
					  if(colCheckCircleRect((Circle) oshape, (Rectangle) shape))
					  collisionDetected(obj);
				  } else if(shape instanceof Circle &&
					  oshape instanceof Rectangle) {
					  if(colCheckCircleRect((Circle) shape, (Rectangle) oshape))
					  collisionDetected(obj);
					  
				  } else if(shape instanceof Rectangle &&
					  oshape instanceof Rectangle) {
					  if(colCheckRectRect((Rectangle) shape, (Rectangle) oshape))
					  collisionDetected(obj);
				  }
				}
			}
		}
		
		/**
		 * Every detected overlap passes through here to collision, which does nothing by default.
		 */
		protected void collisionDetected(GameObject obj) {
			collision(obj);
		}
		public void collision(GameObject that) {}

	/**
	 * Marks this game object for removal
	 */
	public void kill() {
		markForRemoval();
	}
	
	public void die() {
		markForRemoval();
	}

	/**
	 * Adds this game object back to the game
	 */
	public void revive() {
		ga.addObject(this);
	}
	
	public double angleToPoint(Point point) {
		return getPos().angleToPoint(point);
	}
	
	public double angleToObject(GameObject obj) {
		return getPos().angleToPoint(obj.getPos());
	}
	
	public double distToPoint(Point point) {
		return getPos().distToPoint(point);
	}

	public double distToObject(GameObject obj) {
		return getPos().distToPoint(obj.getPos());
	}
	
	public Shape getCollisionShape() {
		return getCollisionZone().createZoneShape();
	}
	
	public Circle getBoundingCircle() {
		return getCollisionShape().getBoundingCircle();
	}
	
	public Rectangle getBoundingRect() {
		return getCollisionShape().getBoundingRect();
	}
}
