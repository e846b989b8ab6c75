package PriviLio.GameExtra;

import PriviLio.ActionTimer;
import PriviLio.Game;
import PriviLio.Geometry.Point;
import PriviLio.SimpleGameObject;

/**
 * The CountdownTimer class is an extension of SimpleGameObject providing a
 * timed delay action before firing the action
 */

public class CountdownTimer extends SimpleGameObject {

    private ActionTimer deathTimer;

    private String text;
    private boolean displayTime;

    /**
     * @param ga the associated game
     * @param text the text to display to the user
     * @param time the time until firing the countdowns action
     * @param displayTime if the time should be displayed
     */
    public CountdownTimer(Game ga, String text, float time, boolean displayTime) {
        super(ga);
        setSolid(false);
        setPos(new Point(0.5, 0.5));
        this.text = text;
        this.displayTime = displayTime;
        drawDepth = 1f;

        // time is in the same units as the moveAmount passed to move.
        deathTimer = new ActionTimer(time, false);
    }

    /**
     * Advances the countdown by a specified amount
     * @param moveAmount
     */
    @Override
    public void move(double moveAmount) {
        deathTimer.step(moveAmount);
        // fire runs before die, so a subclass's fire still sees the timer as a live object.
        if (deathTimer.isExpired()) {
            fire();
            die();
        }
    }

    /**
     * Override the fire method to provide custom actions when the CountdownTimer fires
     */
    protected void fire() {
        //does nothing by default.
    }

    @Override
    public String toString() {
        // The int cast truncates the time left, so 2.9 is shown as 2.
        if (displayTime)
            return text + " " + (int) deathTimer.getTimeLeft();
        else
            return text;
    }

}
