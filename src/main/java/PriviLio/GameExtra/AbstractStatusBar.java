package PriviLio.GameExtra;

import PriviLio.Game;
import PriviLio.Geometry.DoubleDomain;
import PriviLio.Geometry.IntDomain;
import PriviLio.Geometry.Point;
import PriviLio.Geometry.PointInt;
import PriviLio.Java2D.ColorBlender;
import PriviLio.Java2D.GameDrawer;
import PriviLio.RectangularCollisionZone;
import PriviLio.SimpleGameObject;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * The AbstractStatusBar class is the base class for in game status bars
 * such as HealthBar
 */

public abstract class AbstractStatusBar extends SimpleGameObject {

  private final double width, height;
  protected ColorBlender colorBlender;

  protected Color backColor = new Color(0, 0, 0, 0.5f);
  public void setBackColor(Color backColor) { this.backColor = backColor; }
  protected Color borderColor = new Color(0.5f, 0.5f, 0.5f, 0.5f);


  /**
   * @param game the game the bar will be a part of
   * @param width the width of the bar
   * @param height the height of the bar
   * @param colorBlender the ColorBlender used to draw the bar
   */

  public AbstractStatusBar(Game game,
                           double width, double height,
                           ColorBlender colorBlender) {
    super(game);
    // The bar starts hidden; HealthBar.attachTo makes it visible once it has a target.
    setVisible(false);
    setSolid(false);

    // The collision zone is built from half the bar's width and height; drawDefault reads the
    // bar's corners back from this zone's bounding rect.
    colZone = new RectangularCollisionZone(this, width/2, height/2);

    drawDepth = 0.8f;
    this.colorBlender = colorBlender;
    this.width = width;
    this.height = height;
  }


  /**
   * Sets the border color for the bar
   *
   * @param borderColor the Color for the border
   */
  public void setBorderColor(Color borderColor) {
    this.borderColor = borderColor;
  }

  /**
   * Sets the ColorBlender for the bar
   *
   * @param colorBlender the ColorBlender
   */
  public void setColorBlender(ColorBlender colorBlender) {
    this.colorBlender = colorBlender;
  }

  public double getWidth()
  {
      return width;
  }

  public double getHeight()
  {
      return height;
  }

  // 1 = Full, 0 = Empty
  /**
   * Returns the completion percentage of the progressbar
   *
   * @return progress percentage as a float [0.0 , 1.0]
   */
  public abstract float getPercent();

  /**
   * The bar never moves by itself. An owner such as HealthBar places it with setPos.
   */
  @Override
  public void move(double moveAmount) {
    //do nothing.
  }

  /**
   * The offset of the bar from the origin position
   */
  private Point offset = Point.zero;

  /**
   * Sets the offset of the bar from the origin position
   *
   * @param offset the offset in world coordinates
   */
  public void setOffset(Point offset)
  {
      this.offset = offset;
  }

  /**
   * Returns the offset from the origin position
   *
   * @return the offset of the bar in world coordinates
   */
  public Point getOffset()
  {
      return offset;
  }

  /**
   * Draws the background, the filled portion and the border of the bar
   * 
   * @param graphicsObject The Graphics2D to be drawn to
   * @param regionDisplay The area of the Graphics2D to draw to
   *                      ie. the area of the screen to draw to
   * @param view The View area, what portion of the game world is seen
   */
  public void drawDefault(Graphics2D graphicsObject, IntDomain regionDisplay,
          DoubleDomain view)
  {
      final double progress = getPercent();
      Point[] corners = getBoundingRect().getCorners();

      // corners[1] and corners[3] are used as the top-left and bottom-right corners. Adding the
      // same offset to both shifts the bar without changing its size.
      final Point topLeft = corners[1].getPointSum(this.getOffset());
      final Point bottomRight = corners[3].getPointSum(this.getOffset());

      PointInt topLeft_d = GameDrawer.toDrawDomain(view, topLeft, regionDisplay);
      PointInt bottomRight_d = GameDrawer.toDrawDomain(view, bottomRight, regionDisplay);

      // Only the fill width is clamped to [0, 1]. colorBlender below still gets the raw value, so
      // a value above 1 (HealthBar's over-max white) still picks its colour.
      double frac = Math.min(Math.max(progress, 0), 1);
      // Linear blend in world x. For example, left 0, right 4 and frac 0.25 give a fill edge at 1.
      double highlightRight = topLeft.x * (1 - frac) + bottomRight.x * frac;
      // The y of 0 is a placeholder; only the x of the converted point is used.
      PointInt highlightRight_d = GameDrawer.toDrawDomain(view, new Point(highlightRight, 0), regionDisplay);

      int width = bottomRight_d.x - topLeft_d.x;
      int height = bottomRight_d.y - topLeft_d.y;

      graphicsObject.setColor(backColor);
      graphicsObject.fillRect(topLeft_d.x, topLeft_d.y, width, height);

      graphicsObject.setColor(colorBlender.getColor(progress));
      // The fill is inset by one pixel so the border drawn last stays visible around it. Drawing
      // order is background, then fill, then border.
      graphicsObject.fillRect(topLeft_d.x + 1, topLeft_d.y + 1,
              highlightRight_d.x - topLeft_d.x - 1,
              height - 1);

      graphicsObject.setColor(borderColor);
      graphicsObject.drawRect(topLeft_d.x, topLeft_d.y, width, height);
  }

}
