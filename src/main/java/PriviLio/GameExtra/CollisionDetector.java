package PriviLio.GameExtra;

import PriviLio.CollisionZone;
import PriviLio.GameObject;
import PriviLio.Geometry.Point;
import PriviLio.Geometry.Rectangle;
import PriviLio.MovingGameObject;
import PriviLio.View;

import java.util.LinkedList;

/**
 * A collision detection module for use in aiding collision detection for
 * GameObjects that move using Euler Integration.
 *
 */

public class CollisionDetector {


  /**
   * These are bit flags meant to be combined with |. DIR_ALL is 1|2|4|8.
   */
  public static final int DIR_UP = 1;

  public static final int DIR_DOWN = 2;

  public static final int DIR_LEFT = 4;

  public static final int DIR_RIGHT = 8;

  public static final int DIR_ALL = 15;


  /**
   * The GameObject that is attempting to detect collisions
   */
  private final GameObject owner;

  /**
   * Adds a CollisionListener to the list of listeners that listen
   * for collision events.
   * 
   * @param cl the CollisionListener to be added
   */
  public void addCollisionListener(CollisionListener cl) {
    collisionListeners.add(cl);
  }

  /**
   * A list of all the CollisionListeners that are listening for collision
   * events from this CollisionDetector
   */
  private final LinkedList<CollisionListener> collisionListeners 
  = new LinkedList<CollisionListener>();

  /**
   * Creates a new CollisionDetector instance.
   *
   * @param owner the object to which the CollisionDetector is attached. Used
   * to keep track of previous locations.
   */
  public CollisionDetector(GameObject owner) {
    this.owner = owner;
  }


  /**
   * Checks for collision between two GameObjects and calls the relevant
   * methods in any CollisionListeners.
   * 
   * @param otherObj the object to check for collision with
   * @return whether or not a collision occurred
   */
  public boolean colDetectRect(GameObject otherObj) {
    // Movement is tested one axis at a time: stepX is the new x with the old y, stepY is the old x
    // with the new y. This shows which axis's movement caused the overlap.
    double startX = owner.getOldPos().x, startY = owner.getOldPos().y;
    Point stepX = new Point(owner.getX(), startY);
    Point stepY = new Point(startX, owner.getY());
    boolean colX, colY;
    colX = false;
    Double distX = CollisionDetector.getDistX(owner, stepX.x, otherObj);
    Double distY = CollisionDetector.getDistY(owner, stepX.y, otherObj);
    if(distX != null && distY != null) { colX = true; }
    colY = false;
    distX = CollisionDetector.getDistX(owner, stepY.x, otherObj);
    distY = CollisionDetector.getDistY(owner, stepY.y, otherObj);
    if(distX != null && distY != null) { colY = true; }
    // The depths passed to listeners come from the full new position, not from the single-axis
    // steps.
    distX = CollisionDetector.getDistX(owner, owner.getX(), otherObj);
    distY = CollisionDetector.getDistY(owner, owner.getY(), otherObj);
    // Moving diagonally onto a corner overlaps only at the full new position, on both axes.
    if(!colX && !colY && distX != null && distY != null) { colX = colY = true; }
    if(colX && colY) {
      for(CollisionListener cl : collisionListeners) {
        cl.colBothAxis(distX, distY);
      }
    } else if (colX) {
      for(CollisionListener cl : collisionListeners) {
        cl.colXAxis(distX);
      }
    } else if (colY) {
      for(CollisionListener cl : collisionListeners) {
        cl.colYAxis(distY);
      }
    }
    // The two single-axis steps, or else the full new position, decide whether a collision is
    // reported and returned.
    return colX || colY;
  }


  // A null represents no collision.
  /**
   * Checks whether a vertical line intersects a rectangular collision zone
   * 
   * @param owner the owner GameObject of the line
   * @param testX the X co-ordinate of the line
   * @param otherObj the object to check for collision with
   * @return penetrtation depth or null if not colliding
   */
  public static Double getDistX(GameObject owner, double testX, GameObject otherObj) {
    Rectangle ownRect = owner.getCollisionZone().createZoneShape()
    .getBoundingRect();
    Rectangle otherRect = otherObj.getCollisionZone().createZoneShape()
    .getBoundingRect();
    // The owner's own position is not read here; only testX and the two zone sizes are. The sum of
    // the sizes is compared against the distance between testX and the other zone's origin.
    double totalW = ownRect.width + otherRect.width;
    double distX = testX - otherRect.origin.x;
    // Sitting exactly totalW away counts as no collision.
    if (distX >= totalW)  return null;
    if (distX <= -totalW) return null;
    // The result points away from the other zone, and its size is the overlap. With totalW 3, a
    // distance of 2 returns 1 and a distance of -2 returns -1. A distance of exactly 0 returns
    // zero depth.
    distX -= (totalW * Math.signum(distX));
    return -distX;
  }

  // A null represents no collision.
  /**
   * Checks whether a horizontal line intersects a rectangular collision zone
   * 
   * @param owner the owner GameObject of the line
   * @param testY the Y co-ordinate of the line
   * @param otherObj the object to check for collision with
   * @return penetrtation depth or null if not colliding
   */
  public static Double getDistY(GameObject owner, double testY, GameObject otherObj) {
    Rectangle ownRect = owner.getCollisionZone().createZoneShape()
    .getBoundingRect();
    Rectangle otherRect = otherObj.getCollisionZone().createZoneShape()
    .getBoundingRect();
    double totalH = ownRect.height + otherRect.height;
    double distY = testY - otherRect.origin.y;
    if (distY >= totalH)  return null;
    if (distY <= -totalH) return null;
    distY -= (totalH * Math.signum(distY));
    return -distY;
  }


  /**
   * Method that checks whether the parameter MovingGameObject passed 
   * in is within the given boundary
   * 
   * @param mGO the MovingGameObject to check for
   * collision with boundaries
   * @param CZ a CollisionZone that defines the bounding box
   * @param v the View to check collision against
   * @param cls the array of CollisionListeners that will be notified of the
   * collision
   * @param wall the DIR_ flags of the View edges to check collisions against
   */
  public static void checkBounds(
      MovingGameObject mGO,
      CollisionZone CZ,
      View v,
      CollisionListener[] cls,
      int wall)
      {
    // The bounding rect is taken once, so moves made by listeners during the y checks do not
    // change the later x checks.
    final Rectangle boundingRect = CZ.createZoneShape().getBoundingRect();
    // The zone's origin is tested against the view edges, not mGO's position.
    final Point pos = boundingRect.origin;
    double current = pos.y;
    // Each enabled edge is checked and reported on its own, so one call can notify several edges.
    if(((wall & DIR_UP) != 0)) {
      // The edge is pulled inward by the zone's height, so the zone itself has to stay inside the
      // view.
      final double limit = v.getYMin() + boundingRect.height;
      if(current < limit)
        for(CollisionListener cl : cls)
          cl.colYAxis(mGO.getOldPos().y - limit);
    }
    if(((wall & DIR_DOWN) != 0)) {
      final double limit = v.getYMax() - boundingRect.height;
      if(current > limit)
        for(CollisionListener cl : cls)
          cl.colYAxis(-(limit - mGO.getOldPos().y));
    }
    current = pos.x;
    if(((wall & DIR_LEFT) != 0)) {
      final double limit = v.getXMin() + boundingRect.width;
      if(current < limit)
        for(CollisionListener cl : cls)
          cl.colXAxis(mGO.getOldPos().x - limit);
    }
    if(((wall & DIR_RIGHT) != 0)) {
      final double limit = v.getXMax() - boundingRect.width;
      if(current > limit)
        for(CollisionListener cl : cls)
          cl.colXAxis(-(limit - mGO.getOldPos().x));
    }
      }

}
