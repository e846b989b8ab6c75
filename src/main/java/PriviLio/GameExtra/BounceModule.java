package PriviLio.GameExtra;

import PriviLio.MovingGameObject;

/**
 * Provides an implementation of the CollisionListener interface.
 * On collision it moves the target back to its old position plus the
 * penetration distance and sets its velocity to point away from the
 * collision, scaled by the bounce factor.
 */

public class BounceModule implements CollisionListener {

  private final MovingGameObject owner;
  private final float BOUNCE;


  /**
   * Constructor
   * 
   * @param mGO the game object using the module
   * @param bounce the bounciness value for the object
   */
  public BounceModule(MovingGameObject mGO, float bounce) {
    this.owner = mGO;
    this.BOUNCE = bounce;
  }


  @Override
  public void colBothAxis(double distX, double distY) {
    colXAxis(distX);
    colYAxis(distY);
  }


  @Override
  public void colXAxis(double distX) {
    // The position is rebuilt from the old position, not the current one, and then pushed out by
    // the penetration depth.
    double newPos = owner.getOldPos().x;
    newPos += distX;
    owner.setX(newPos);
    double newVel = owner.getVelX();
    newVel = Math.abs(newVel);
    // The velocity takes the sign of the penetration, so it always points away from the obstacle
    // whatever the incoming direction. A distX of exactly 0 gives signum 0 and stops the object on
    // this axis.
    newVel *= Math.signum(distX) * BOUNCE;
    owner.setVelX(newVel);
  }


  @Override
  public void colYAxis(double distY) {
    double newPos = owner.getOldPos().y;
    newPos += distY;
    owner.setY(newPos);
    double newVel = owner.getVelY();
    newVel = Math.abs(newVel);
    newVel *= Math.signum(distY) * BOUNCE;
    owner.setVelY(newVel);
  }

}
