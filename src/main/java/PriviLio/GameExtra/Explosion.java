package PriviLio.GameExtra;

import PriviLio.ActionTimer;
import PriviLio.Attachment;
import PriviLio.CircularCollisionZone;
import PriviLio.Game;
import PriviLio.Geometry.IntDomain;
import PriviLio.Geometry.Point;
import PriviLio.Geometry.PointInt;
import PriviLio.HasAttachments;
import PriviLio.Java2D.GameDrawer;
import PriviLio.SimpleGameObject;
import PriviLio.View;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Stroke;

/**
 * Animation of a circle growing, shrinking is also a possibility
 */

public class Explosion extends SimpleGameObject implements Attachment {

    private ActionTimer deathTimer;

    public final float minSize, maxSize;
    protected Color color;
    protected float width = 2.5f;
    protected final boolean invert;


    /**
     * Default constructor for Explosion object
     * @param ga the game using the object
     * @param pos the start position of the object in game units
     * @param minSize the minimum size to shrink to in game units
     * @param maxSize the max size to grow to in game units
     * @param lifeTime the time the animation takes to complete
     * @param color the color of the object (or line in the case of draw)
     * @param invert if true reverses the grow/shrink animation
     */
    public Explosion(Game ga,
            Point pos,
            float minSize, float maxSize,
            float lifeTime,
            Color color,
            boolean invert) {
        super(ga, pos);
        setSolid(false);
        // The collision zone is a fixed small circle and does not grow with the drawn size.
        colZone = new CircularCollisionZone(this, 0.05f);
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.color = color;

        drawDepth = 0.8f;

        deathTimer = new ActionTimer(lifeTime, false);
        this.invert = invert;
    }

    /**
     * Attaches the object to another HasAttachments object
     * @param o the HasAttachments object to attach to
     */
    public void attachTo(HasAttachments o){
        o.addAttachment(this);
        // The position is copied once here; after that it follows the target through Moved events.
        setPos(o.getPos());
    }

    @Override
    public void updateAttachment(HasAttachments a, Event e) {
        // Release removes the explosion along with its target; Moved keeps it centred on the
        // target.
        if (e == Event.Release) {
            markForRemoval();
        }

        if (e == Event.Moved) {
            setPos(a.getPos());
        }
    }


    /**
     * @return the width of the object
     */
    public float getLineWidth() {
        return width;
    }

    /**
     * @return the Color of the object
     */
    public Color getColor() {
        return color;
    }


    /**
     * @return the current size of the object in Game units
     */
    public double getSize() {
        // The size runs from minSize when all time is left to maxSize at expiry. With min 0.1, max
        // 1 and half the time left, the size is 0.55. invert does not affect the size, only the
        // stroke and the alpha.
        return maxSize + (minSize - maxSize) * getPercentLeft();
    }

    /**
     * @return the percent of time left on the object
     */
    public double getPercentLeft() {
        return deathTimer.getPercentLeft();
    }


    /**
     * Advances the Explosion animation by a set amount
     * @param moveAmount the amount to advance the animation
     */
    @Override
    public void move(double moveAmount){
        deathTimer.step(moveAmount);
        if(deathTimer.isExpired())
            die();
    }


    /**
     * Get the stroke the object is using for the explosion
     * @return the stroke being used
     */
    public Stroke getDrawStroke() {
        // Without invert the line thins as time runs out. With width 2.5 and 0.4 left, the stroke
        // is 1.0.
        double progress = invert ? 1 - getPercentLeft() : getPercentLeft();
        return new BasicStroke((float) (getLineWidth()*progress));
    }


    /**
     * Gets the alpha used to draw the explosion
     * @return the alpha of the animation
     */
    public double getDrawAlpha() {
        // AlphaComposite.getInstance rejects values outside [0, 1], so this relies on
        // getPercentLeft staying in that range.
        return invert ? 1 - getPercentLeft() : getPercentLeft();
    }

    /**
     * Draws the explosion circle
     * 
     * @param g The Graphics2D to be drawn to
     * @param displayArea The area of the Graphics2D to draw to
     *                      ie. the area of the screen to draw to
     * @param view The View area, what portion of the game world is seen
     */
    public void drawDefault(Graphics2D g, IntDomain displayArea, View view) {

        double drawSize = getSize();
        // The box is 2 * size wide around the centre and drawOval fits a circle inside it, so size
        // acts as the radius.
        Point min = getPos().getPointSum(new Point(-drawSize, -drawSize));
        Point max = getPos().getPointSum(new Point(drawSize, drawSize));


        PointInt point_min = GameDrawer.toDrawDomain(view.asDomain(), min,
                displayArea);
        PointInt point_max = GameDrawer.toDrawDomain(view.asDomain(), max,
                displayArea);

        int width = point_max.x - point_min.x;
        int height = point_max.y - point_min.y;

        // The composite and stroke are saved and restored because the Graphics2D is shared with
        // later draws. The colour is left changed.
        Composite composite = g.getComposite();
        Stroke stroke = g.getStroke();

        g.setStroke(getDrawStroke());
        g.setComposite(
                AlphaComposite.getInstance(
                AlphaComposite.SRC_OVER,
                (float) getDrawAlpha()));
        g.setColor(getColor());

        g.drawOval(point_min.x, point_min.y, width, height);

        g.setComposite(composite);
        g.setStroke(stroke);
    }


}
