package PriviLio.GameExtra;

import PriviLio.Game;
import PriviLio.GameObject;
import PriviLio.Geometry.Point;
import PriviLio.KeyboardController;
import PriviLio.SimpleGameObject;

/**
 * The ImageDisplay2 class is used to display an image followed by a secondary
 * object when a key is pressed.
 *
 * The ImageDisplay2 allows for adding custom GameObjects to the GameArea readily.
 */

public class ImageDisplay2 extends SimpleGameObject {

    protected final KeyboardController kCon;
    protected final GameObject nextObject;

    /**
     * The type of ImageDisplay2 it will be, describes the to what the killKey is
     * attached
     */
    protected final int type;

    /**
     * The key to use for the action
     */
    protected final int killKey;

    /**
     * @param ga
     * @param killKey
     * @param type
     * @param nextObject
     * @param pos
     */
    public ImageDisplay2(Game ga, int killKey, int type, GameObject nextObject, Point pos) {
        super(ga, pos);
        setSolid(false);
        setVisible(true);
        drawDepth = 1f;
        kCon = ga.getKeyboardController();
        this.nextObject = nextObject;
        this.type = type;
        this.killKey = killKey;
    }

    /**
     * Describes which event the killKey is attached to
     * @return
     */
    public int getType() {
        return type;
    }

    /**
     * Checks for the kill key and fires when it is pressed
     * @param moveAmount
     */
    @Override
    public void move(double moveAmount) {
        if (kCon.isKeyPressed(killKey)) {
            // The press is consumed so other objects polling the controller, such as a following
            // ImageDisplay2 on the same key, do not react to the same press.
            kCon.consumeKeyPress(killKey);
            fire();
        }
    }

    /**
     * Kills the current image and adds the next one to the GameArea
     */
    public void fire() {
        // With a null nextObject the chain simply ends here.
        die();
        if (nextObject != null) {
            ga.addObject(nextObject);
        }
    }
}
