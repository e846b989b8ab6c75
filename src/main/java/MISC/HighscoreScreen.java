/*
 * A prompt centred at (0.5, 0.5) that keeps a HighscoreController for others to query and waits
 * for the player to continue. It stays hidden and ignores input for its first half second. After
 * that, the space key or the left mouse button runs continueAction and marks the screen for
 * removal.
 */
package MISC;

import PriviLio.Action;
import PriviLio.Geometry.Point;
import PriviLio.SimpleGameObject;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public final class HighscoreScreen extends SimpleGameObject
{
    protected boolean active;
    protected final MISCGame ma;
    
    private final Action continueAction;
    private final HighscoreController hc;

    public HighscoreScreen(MISCGame ma, Action continueAction, HighscoreController hc)
    {
        super(ma, new Point(0.5, 0.5));
        this.ma = ma;
        this.continueAction = continueAction;
        this.hc = hc;
        
        setVisible(false);
        setSolid(false);
        drawDepth = 1;
        
        active = false;
        // The timer calls activate after 0.5 seconds, which shows the screen and turns on input
        // handling.
        timeline.addTimer(0.5, new Action()
            {public void performAction(){activate();}});
    }
    
    public void activate()
    {
        setVisible(true);
        active = true;
    }

    public void move(double etm)
    {
        // Until activation no input is read, so a key or click in the first half second does
        // nothing.
        if (!active) return;

        // Continue by hitting spacebar
        if (ga.getKeyboardController().isKeyPressed(KeyEvent.VK_SPACE))
            {performAction(); return;}

        // Continue by using the mouse
        if (ga.getMouseController().wasMousePressed(MouseEvent.BUTTON1))
            {performAction(); return;}
    }
    
    public HighscoreController getHighscoreController(){return hc;}
    
    public void performAction()
    {
        if (continueAction != null) continueAction.performAction();
        markForRemoval();
    }
}
