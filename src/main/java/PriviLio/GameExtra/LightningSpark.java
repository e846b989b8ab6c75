package PriviLio.GameExtra;

import PriviLio.ActionTimer;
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
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.Arrays;

/**
 * A simulation of a typical lightning spark between two GameObjects.
 * 
 */

public class LightningSpark extends SimpleGameObject {

  /**
   * nodeNumber must be at least 2. With 1, both ends share index 0 and no segment is drawn. With
   * 0, calculateNewOffsets throws.
   */
  private int nodeNumber = 10;
  private float nodeSpread = .1f;

  private ActionTimer
  animationTimer = null, sparkDelayTimer = null;

  private final ActionTimer deathTimer;

  private final GameObject origin, destination;


  private Point[] offsets;

  /**
   * Constructor for the LightningSpark class
   *  
   * @param game The game that house the class
   * @param origin The GmaeObject acting as the origin
   * @param destination The GameObject that is the destination
   * @param timeToDie The time to display the spark for in seconds
   */
  public LightningSpark(Game game,
      GameObject origin, GameObject destination, float timeToDie) {
    super(game);
    this.origin = origin;
    this.destination = destination;
    drawDepth = 0.75f;
    setSolid(false);
    setVisible(true);

    // Sets the default reshape interval of 0.1 seconds; setAnimationTime replaces it.
    setAnimationTime(0.1f);
    // A timeToDie of zero or less means no death timer, so the spark stays until something else
    // removes it.
    deathTimer = timeToDie > 0 ? new ActionTimer(timeToDie, false) : null;
  }

  @Override
  public void onSpawn() {
    super.onSpawn();
    // The shape is made at spawn if none exists yet, so the first draw has offsets to transform.
    if (offsets == null) {
      offsets = calculateNewOffsets();
    }
    // When spark delays are enabled, one burst appears immediately at spawn instead of after the
    // first delay.
    if (sparkDelayTimer != null) {
      createSparks();
    }

  }

  /**
   * Sets the intensity of the spread of between each node
   * 
   * @param spread The spread of the nodes
   */
  public void setNodeSpread(float spread) {
    nodeSpread = spread;
  }

  /**
   * Sets the number of nodes
   * 
   * @param amount The number of nodes
   */
  public void setNodeNumber(int amount) {
    // Takes effect at the next reshape; see the note on nodeNumber for the minimum.
    nodeNumber = amount;
  }

  /**
   * Sets the amount of time between animation frames
   * 
   * @param time The amount of time, in seconds, between animation frames
   */
  public void setAnimationTime(float time) {
    animationTimer = new ActionTimer(time, true);
  }

  /**
   * Sets the amount of time between annimated sparks
   * 
   * @param time The amount of time, in seconds, between annimated sparks
   */
  public void setSparkDelayTime(float time) {
    // sparkDelayTimer starts null, so no end sparks appear until this is called.
    sparkDelayTimer = new ActionTimer(time, true);
  }

  //
  //* * * * * * * * * * * OFFSETS * * * * * * * * * *
  //

  private Point startOffset = Point.zero;

  /**
   * Returns the point offset of the LightningSpark
   * 
   * @return The Point offset
   */
  public Point getStartOffset() {
    return startOffset;
  }

  /**
   * Sets the Point offset of the LightningSpark
   * 
   * @param startOffset the Point value offset of the LightningSpark
   */
  public void setStartOffset(Point startOffset) {
    this.startOffset = startOffset;
    calculateNewOffsets();
  }


  private Point endOffset = Point.zero;

  /**
   * Returns the point offset of the end of the LightningSpark
   * 
   * @return The Point offset of the end of the LightningSpark
   */
  public Point getEndOffset() {
    return endOffset;
  }

  /**
   * Sets the Point offset of the end of the LightningSpark
   * 
   * @param endOffset the Point value offset of the end of the LightningSpark
   */
  public void setEndOffset(Point endOffset) {
    this.endOffset = endOffset;
    calculateNewOffsets();
  }


  //
  //* * * * * * * * * * * COLOURS * * * * * * * * * *
  //

  protected Color blurColor = new Color(1, 1, 1, 0.25f);

  /**
   * Returns the color of the blur on the LightningSpark line
   * 
   * @return The Color of the blur on the LightningSpark line
   */
  public Color getBlurColor() {
    return blurColor;
  }

  /**
   * Sets the color of the blur on the LightningSpark line
   * 
   * @param color The Color of the blur on the LightningSpark line
   */
  public void setBlurColor(Color color) {
    blurColor = color;
  }


  //
  //* * * * * * * * * * * OVERRIDDEN GAMEOBJECT * * * * * * * * * * *
  //

  /**
   * Returns the origin(start) position
   * 
   * @return The Point position of the origin
   */
  @Override
  public Point getPos() {
    // The start point is read from the origin object on every call instead of from a stored
    // position.
    Point p = origin.getPos();
    return p.getPointSum(startOffset);
  }


  /**
   * Returns the X value of the end of the LightningSpark
   * 
   * @return the X value of the end of the LightningSpark
   */
  public double getEndX() {
    return destination.getX() + endOffset.x;
  }

  /**
   * Returns the Y value of the end of the LightningSpark
   * 
   * @return the Y value of the end of the LightningSpark
   */
  public double getEndY() {
    return destination.getY() + endOffset.y;
  }

  /**
   * Returns the origin object of the LightningSpark
   * 
   * @return the origin object of the LightningSpark
   * 
   */
  public GameObject getOrigin() {
    return origin;
  }

  /**
   * Returns the destination object of the LightningSpark
   * 
   * @return the destination object of the LightningSpark
   */
  public GameObject getDestination() {
    return destination;
  }


  //
  //* * * * * * * * * * * * * * SPARKS * * * * * * * * * * * * *
  //

  /**
   * Generates the Points in the LightningSpark
   * 
   * @return a Array of Point values of the LightningSpark
   */
  protected Point[] calculateNewOffsets() {
    // Offsets live in a unit frame: x runs from 0 to 1 along the spark, and y is a random sideways
    // displacement in [-nodeSpread, nodeSpread].
    Point[] ps = new Point[nodeNumber];
    // Both ends are fixed at y = 0 so the line always touches its two objects.
    ps[0] = new Point(0, 0);
    for (int i=1; i<ps.length-1; i++) {
      // With 10 nodes the inner x values are 1/9 through 8/9.
      float x = (float) i / ((float) ps.length - 1);
      float y = ranGen.nextFloat(-nodeSpread, nodeSpread);
      ps[i] = new Point(x, y);
    }
    ps[ps.length-1] = new Point(1, 0);
    return ps;
  }

  // Sparks off of a lightning spark. 
  /**
   * Creates sparks over the end of the lightning spark when they
   * are enabled
   */
  public void createSparks() {
    // The burst is placed at the current end point, including endOffset.
    QuickSpark spark = new QuickSpark(ga, new Point(getEndX(), getEndY()), 0.25f, 1, ga.getBounds());
    spark.setSize(0.03f);
    ga.addObject(spark);
  }


  //
  //* * * * * * * * * * * OVERRIDDEN GAMEOBJECT * * * * * * * * * * *
  //

  @Override
  public void move(double moveAmount) {

    // Changes sparks every so often
    if (animationTimer != null) {
      if (animationTimer.step(moveAmount)) {
        offsets = calculateNewOffsets();
      }
    }

    // Creates few sparks at the end
    if (sparkDelayTimer != null) {
      if (sparkDelayTimer.step(moveAmount)) {
        createSparks();
      } 
    }

    // Kills the spark after a time
    if (deathTimer != null) {
      if (deathTimer.step(moveAmount)) {
        die();
      } 
    }
  }


  // Positions cached from the last draw
  private Point[] lastOffsets = null, lastPositions = null;
  private Point lastOrigin = null, lastDestination = null;

  /**
   * Transforms the offset points to the world
   * @param offsets the Array of Points that contain node points
   * @return a new Array of transformed vertex points
   */
  public Point[] transformToPositions(Point[] offsets) {

    // offX and offY are deliberately not normalised, so an x offset of 1 always lands exactly on
    // the end point.
    double offX = getEndX() - getX();
    double offY = getEndY() - getY();

    // Rotates
    double rotX = -offY;
    double rotY = offX;

    // Normalizes
    double length = Point.zero.distToPoint(new Point(rotX, rotY));

    Point[] newOffsets = new Point[offsets.length];
    for (int i=0; i<offsets.length; i++) {

      double x = offsets[i].x;
      double y = offsets[i].y;

      // Sideways y is divided by the perpendicular's length, so it stays in world units whatever
      // the spark's length. From (0,0) to (4,0), the offset (0.5, 0.1) maps to (2, 0.1). If start
      // equals end, the length is 0 and every point becomes NaN.
      double x2 = getX() + (offX * x) + ((y * rotX) / length);
      double y2 = getY() + (offY * x) + ((y * rotY) / length);
      newOffsets[i] = new Point(x2, y2);
    }
    return newOffsets;
  }

  /**
   * Draws the LightningSpark to world
   * @param drawer the GameDrawer providing the draw scale
   * @param g the Graphics2D context of the Game
   * @param region the IntDomain of the Game
   * @param v the View being used
   */
  public void drawDefault(GameDrawer drawer, Graphics2D g,
          IntDomain region, DoubleDomain v) {
    // Works on a copy so stroke and colour changes do not leak into the caller's Graphics2D.
    Graphics2D g2d = (Graphics2D) g.create();

    Point[] offsets = null;
    // Reuses the transformed points while both objects' positions and the offsets array are
    // unchanged.
    if(origin.getPos().equals(lastOrigin)
            && destination.getPos().equals(lastDestination)
            && Arrays.equals(lastOffsets, this.offsets)) {
      offsets = lastPositions;
    } else {
      offsets = transformToPositions(this.offsets);
      lastOffsets = this.offsets;
      lastPositions = offsets;
      lastOrigin = origin.getPos();
      lastDestination = destination.getPos();
    }

    GeneralPath gp = new GeneralPath();
    for (int i=0; i<offsets.length-1; i++) {
      Point p1 = offsets[i];
      Point p2 = offsets[i + 1];
      
      PointInt point_start = GameDrawer.toDrawDomain(v, p1, region);
      PointInt point_end = GameDrawer.toDrawDomain(v, p2, region);

      Point2D.Float
      fP1 = new Point2D.Float(point_start.x, point_start.y),
      fP2 = new Point2D.Float(point_end.x, point_end.y);
      // connect = true joins the segments into one continuous path.
      gp.append(new Line2D.Float(fP1, fP2), true);
    }


    // Draws the wider blurred outline, if a blur colour is set.
    Color blurColor = getBlurColor();
    if (blurColor != null) {
      g2d.setColor(blurColor);
      // The blur is drawn first at twice the core width, so the core line sits on top of it. Both
      // widths follow the drawer's scale.
      float width = 2 * drawer.getScale();
      g2d.setStroke(new BasicStroke(width));
      g2d.draw(gp);
    }

    // The core line is half-transparent white, drawn last.
    g2d.setColor(new Color(1.0f, 1.0f, 1.0f, 0.5f));
    g2d.setStroke(new BasicStroke(
            1.0f * drawer.getScale()));
    g2d.draw(gp);
    g2d.dispose();
  }


}
