package PriviLio.GameExtra;

/**
 * Allows the creation of listeners to rect collisions of a CollisionDetector.
 */

public interface CollisionListener {


  /**
   * Method to provide notice of collision on both the x and y axis of the
   * collision detector its listening to.
   * 
   * @param distX the distance of the penetration of the two collision zones
   * on the x axis by in terms of SPUs
   * @param distY the distance of the penetration of the two collision zones
   * on the y axis by in terms of SPUs
   */
  public void colBothAxis(double distX, double distY);


  /**
   * Method to provide notice of collision on the x axis of the
   * collision detector its listening to.
   * 
   * @param distX the distance of the penetration of the two collision zones
   * on the x axis by in terms of SPUs
   */
  public void colXAxis(double distX);


  /**
   * Method to provide notice of collision on the y axis of the
   * collision detector its listening to.
   * 
   * @param distY the distance of the penetration of the two collision zones
   * on the y axis by in terms of SPUs
   */
  public void colYAxis(double distY);

}
