package PriviLio.GameExtra;

import PriviLio.Attachment;
import PriviLio.Game;
import PriviLio.Geometry.Circle;
import PriviLio.Geometry.Point;
import PriviLio.HasAttachments;
import PriviLio.Java2D.ColorBlender;

import java.awt.Color;

/**
 * An extension of the AbstractStatusBar class representing the current
 * health of a LivingGameObject
 */

public class HealthBar extends AbstractStatusBar implements Attachment {


    private LivingGameObject target;

    /**
     * Positions pair by index with healthbarColors, as the inline comments show. They run from 2
     * down to 0.2, so the white entry covers health above max.
     */
    private static final double[] healthbarPositions = {2, 1, 0.6, 0.2};
    private static final float healthBarFillAlpha = (float) 0.75;
    private static final Color healthbarColors[] = {
              new Color(1, 1, 1, healthBarFillAlpha), // > 1 (Health upgraded to more than max) White
        new Color(0, 0.75f, 0, healthBarFillAlpha), // 1 (healthy) Green
        new Color(1, 1, 0, healthBarFillAlpha),     // 0.6 Yellow
        new Color(1, 0, 0, healthBarFillAlpha)      // 0.2 Red
    };

    /**
     * Health bar colour scheme used as default. Also available for other
     * classes to display health bar colour scheme.
     */
    public static final ColorBlender StandardColorBlender = new ColorBlender(healthbarColors, healthbarPositions);


    /**
     * @param ga
     * @param target
     * @param width
     * @param height
     */
    public HealthBar(Game ga, LivingGameObject target,
                     double width, double height) {
        // Uses the shared standard colour scheme.
        this(ga, target, width, height, StandardColorBlender);
    }


    /**
     * @param ga
     * @param target
     * @param width
     * @param height
     * @param colourScheme
     */
    public HealthBar(Game ga, LivingGameObject target,
                     double width, double height,
                     ColorBlender colourScheme) {
        super(ga, width, height, colourScheme);
        // The offset is taken from the target given here; a later attachTo to another target keeps
        // it.
        Point currentOffset = getOffset();
        Circle targetCircle = target.getCollisionZone().createZoneShape().getBoundingCircle();
        // Moves the offset to just above the target bounding circle.
        setOffset(new Point(currentOffset.x, currentOffset.y - targetCircle.radius));
        attachTo(target);
    }


    /**
     * Attachs healthbar to LivingGameObject target
     * @param newTarget
     */
    public void attachTo(LivingGameObject newTarget) {
        // Shows the bar, which the base constructor hid.
        setVisible(true);
        target = newTarget;
        target.addAttachment(this);
    }

    public HasAttachments getTarget() {
        return target;
    }

    public void updatePosition(HasAttachments o) {
        //do nothing
    }

    @Override
    public void updateAttachment(HasAttachments o, Event e) {
        // The bar follows its target on Moved and dies when the target releases it.
        if (e == Event.Moved) {
            setPos(o.getPos());
        }
        if (e == Event.Release) {
            die();
        }
    }

    /**
     * @return the float of how much health the target LivingGameObject has
     */
    @Override
    public float getPercent(){
        // Above 1 when health exceeds max, which selects the white part of the standard scheme.
        return target.getHealth() / target.getMaxHealth();
    }

}
