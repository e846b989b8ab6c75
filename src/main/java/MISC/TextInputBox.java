package MISC;

import PriviLio.Action;
import PriviLio.GameExtra.MovingMenu;
import PriviLio.Geometry.DoubleDomain;
import PriviLio.Geometry.Point;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Keyboard text field. It is registered as a key listener on the owner at construction and is
 * removed when it leaves the game.
 */
public abstract class TextInputBox extends MovingMenu implements KeyListener
{
	public static final DoubleDomain MENU_DOMAIN = new DoubleDomain(-1, -1, 1, 1);
	
	private static final Point START_POS = new Point(-2, 0);
	private static final Point LIVE_POS =  new Point(0, 0);
	private static final Point DIE_POS =   new Point(2, 0);
	
	protected String inputText = "";
	private boolean returned;
	
	protected final String infoText;
	protected final Action action;
	protected final MISCGame ma;
	protected final int maxLength;
	
	public TextInputBox(MISCGame game, String infoText, int maxLength, Action action)
	{
		super(game, START_POS, LIVE_POS, DIE_POS);
		
		ma = game;
		this.maxLength = maxLength;
		this.action = action;
		this.infoText = infoText;
		
		ma.getOwner().addKeyListener(this);
	}
	
	protected void finalize()
	{
		ma.getOwner().removeKeyListener(this);
	}
	
	public void onCleanup()
	{
		super.onCleanup();
		// The owner would otherwise hold on to the box, so finalize would never run.
		ma.getOwner().removeKeyListener(this);
	}
	
	public void keyPressed(KeyEvent e)
	{
	}
	
	public void keyReleased(KeyEvent e)
	{
	}
	
	public void keyTyped(KeyEvent e)
	{
		// Ignore input while not in the game
		if (!isInGame())
			return;
		
		// After Enter, further keys are ignored and move() triggers the action.
		if (returned)
			return;
		
		int keyCode = e.getKeyCode();
		char c = e.getKeyChar();
		String charString = String.valueOf(c);
		
		if (c == '\n')
		{
			returned = true;
			return;
		}
		
		// Backspace on empty text leaves it empty. Other characters are appended only while under
		// maxLength and when isValidChar accepts them.
		if (c == '\b')
		{
			int newLength = Math.max(0, inputText.length() - 1);
			inputText = inputText.substring(0, newLength);
		}
		else if (inputText.length() < maxLength && isValidChar(c))
			inputText += charString;
	}
	
	public boolean isValidChar(char c)
	{
		return true;
	}
	
	public void move(double delta)
	{
		super.move(delta);

		// This fires on every frame while returned and in control, so overrides must give up
		// control.
		if (returned && ga.getControlHandler().hasControl(TextInputBox.this))
			performAction();
	}

	public void performAction()
	{
		if (action != null)
			action.performAction();
	}
	
	public String getInfoText()
	{
		return infoText;
	}
	
	public String getInputText()
	{
		return inputText;
	}
}
