/*
 * Draws a sprite, rotated and scaled, centred on a point given in world coordinates. Images come
 * from two creators: a SingleImageCreator over the sprite, and an AdvancedImageCreator that caches
 * transformed copies built from it. GameDrawer.useBufferedDrawers picks which creator each call
 * uses. In the buffered path the cached image already holds the rotation and scale and is drawn as
 * is; otherwise drawSimple applies the transform to the base image itself. An optional alpha
 * composite is set on a copy of the Graphics2D, so the caller's composite is left as it was.
 */
package PriviLio.Java2D;

import PriviLio.GameObject;
import PriviLio.Geometry.DoubleDomain;
import PriviLio.Geometry.IntDomain;
import PriviLio.Geometry.Point;
import PriviLio.Geometry.PointInt;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Transparency;

public class AdvancedObjectDrawer implements ObjectDrawer
{
    /**
     * Tolerances for the image lookup. With these defaults a cached image within 3 degrees and
     * 0.03 scale counts as a match.
     */
    private double anglePrecision = 3;
    private double scalePrecision = 0.03f;
    /**
     * Angles are reduced modulo this value, for sprites that repeat after less than a full turn.
     */
    private double maxAngle = 360;
    private Composite compo = null;

    private final GameDrawer gd;
    private final ImageCreator firstBuffer;
    private final ImageCreator secondBuffer;
    private boolean relativeAngle = false;

    public AdvancedObjectDrawer(GameDrawer gd, int spriteID, double anglePrecision, double scalePrecision, int bufferSize, boolean relativeAngle)
    {
        this(gd,gd.getSprite(spriteID),anglePrecision,scalePrecision,bufferSize,relativeAngle);
    }
    public AdvancedObjectDrawer(GameDrawer gd, Sprite s, double anglePrecision, double scalePrecision, int bufferSize, boolean relativeAngle)
    {
        this.gd = gd;
        this.anglePrecision = anglePrecision;
        this.scalePrecision = scalePrecision;
        this.secondBuffer = new SingleImageCreator(s,Transparency.TRANSLUCENT,gd);
        // firstBuffer builds its images from secondBuffer, so secondBuffer must exist first and
        // both draw the same sprite.
        this.firstBuffer = new AdvancedImageCreator(secondBuffer,bufferSize,gd);
        this.relativeAngle = relativeAngle;
    }
    public void useRelativeAngle(boolean val)
    {
        relativeAngle = val;
    }
    public void setScalePrecision(double scalePrecision)
    {
        this.scalePrecision = scalePrecision;
    }
    public void setAnglePrecision(double anglePrecision)
    {
        this.anglePrecision = anglePrecision;
    }
    public void setMaxAngle(double maxAngle)
    {
        this.maxAngle = maxAngle;
    }

    public ImageCreator getFirstBuffer()
    {
        return firstBuffer;
    }
    public ImageCreator getSecondBuffer()
    {
        return secondBuffer;
    }
    public void setAlpha(float alpha)
    {
        // Alpha is clamped to 0 to 1, e.g. 1.5 becomes 1.
        this.compo = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,Math.max(0,Math.min(1,alpha)));
    }
    private double defaultScale = 1;
    public void setDefaultScale(double defaultScale)
    {
        this.defaultScale = defaultScale;
    }

    /**
     * Brings any angle into the range from 0 up to but not including 360, e.g. -30 becomes 330 and
     * 725 becomes 5.
     */
    private double fixAngle(double addA)
    {
        while(addA >= 360)
            addA-=360;
        while(addA < 0)
            addA+=360;
        return addA;
    }
    /**
     * With maxAngle 90, an angle of 135 becomes 45, so one cached image serves every quarter turn.
     */
    private double cycleAngle(double addA)
    {
        return fixAngle(addA)%this.maxAngle;
    }
    public void draw(Graphics2D g2,IntDomain intDom, DoubleDomain dDom, double addA, double scale, Point p)
    {
        BufferImage bi;
        if(gd.useBufferedDrawers())
            bi = firstBuffer.getImage(scale,scalePrecision,addA,anglePrecision);
        else
            bi = secondBuffer.getImage(scale,scalePrecision,addA,anglePrecision);
        if(bi == null)
            return;
        PointInt pi = GameDrawer.toDrawDomain(dDom, p, intDom);
        // The top-left corner is chosen so the image centre lands on the mapped point. In the
        // buffered path the image is the rotated bounding box, so its size changes with the angle.
        int xp = pi.x - bi.width/2;
        int yp = pi.y - bi.height/2;
        if(compo != null)
        {
            Graphics2D g2c = (Graphics2D)g2.create();
            g2c.setComposite(compo);
            drawSimple(g2c,addA,scale,xp,yp);
            g2c.dispose();
        }
        else
            drawSimple(g2,addA,scale,xp,yp);
    }

    /**
     * xp and yp are the top-left corner. Unbuffered: translate to the box centre, scale, rotate,
     * then shift back by half the base size, so the image turns about its own centre. Buffered:
     * the angle is normalized and cycled to match the cache keys, and the pre-rotated image is
     * drawn directly.
     */
    public void drawSimple(Graphics2D g2,double addA, double scale,int xp, int yp)
    {
        if(!gd.useBufferedDrawers())
        {
            // Works on a copy because the transforms below would otherwise stay on the caller's
            // graphics.
            g2 = (Graphics2D)g2.create();
            addA = fixAngle(addA);
            BufferImage bi = secondBuffer.getImage(scale,scalePrecision,addA,anglePrecision);
            if(bi == null)
                return;
            double w = bi.width;
            double h = bi.height;
            double sw = Math.abs(w*scale);
            double sh = Math.abs(h*scale);
            g2.translate(xp+w/2,yp+h/2);
            g2.scale(scale,scale);
            g2.rotate(Math.toRadians(addA));
            g2.translate(-w/2,-h/2);
            g2.drawImage(bi.image,0,0,null);
            g2.dispose();
        }
        else
        {
            addA = fixAngle(addA);
            addA = cycleAngle(addA);
            BufferImage bi = firstBuffer.getImage(scale,scalePrecision,addA,anglePrecision);
            if(bi == null)
                return;
            g2.drawImage(bi.image,xp,yp,null);
        }
    }
    /**
     * Uses the object's angle only when relativeAngle is set, and 0 otherwise. The scale is always
     * defaultScale.
     */
    public void drawObject(GameObject go, Graphics2D g2, IntDomain intDom, DoubleDomain dDom)
    {
        double addA = 0;
        if(relativeAngle)
            addA =  go.getAngle();
        addA = fixAngle(addA);
        // we find the addA modulo this.maxAngle. (in case sprite was create especially for not include all 360 degrees)
        addA = cycleAngle(addA);
	BufferImage bi;
        if(gd.useBufferedDrawers())
            bi = firstBuffer.getImage(defaultScale,scalePrecision,addA,anglePrecision);
        else
            bi = secondBuffer.getImage(defaultScale,scalePrecision,addA,anglePrecision);
        if(bi == null)
            return;
        PointInt pi = GameDrawer.toDrawDomain(dDom,go.getPos(),intDom);
        int xp = pi.x - bi.width/2;
        int yp = pi.y - bi.height/2;
        if(compo != null)
        {
            Graphics2D g2c = (Graphics2D)g2.create();
            g2c.setComposite(compo);
            drawSimple(g2c,addA,defaultScale,xp,yp);
            g2c.dispose();
        }
        else
            drawSimple(g2,addA,defaultScale,xp,yp);
    }
}
