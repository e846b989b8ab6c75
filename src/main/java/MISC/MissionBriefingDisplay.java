/*
 * Shows a block of briefing text, given directly or taken from a Stage, in a panel that MovingMenu
 * moves between three positions. In standalone mode the display registers its ControlLock with the
 * game's control handler. It sets activated once the left mouse button or space is pressed, then
 * removes the lock from the handler. The draw methods render the text in green bold type over a
 * back box.
 */
package MISC;

import PriviLio.GameExtra.MovingMenu;
import PriviLio.Geometry.DoubleDomain;
import PriviLio.Geometry.IntDomain;
import PriviLio.Geometry.Point;
import PriviLio.Geometry.PointInt;
import PriviLio.Java2D.FormattedLine;
import PriviLio.Java2D.GameDrawer;
import PriviLio.Java2D.TextWriter;
import PriviLio.View;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.LinkedList;

public class MissionBriefingDisplay extends MovingMenu
{
	//
	// EXTERNAL PROPERTIES
	//

	public static final DoubleDomain MENU_DOMAIN = new DoubleDomain(-1,-1,1,1);

	//
	// CONSTANTS
	//

	private static final Point START_POS = new Point(-2.0,0);
	/**
	 * START_POS, LIVE_POS and DIE_POS are passed to MovingMenu in that order. Since the menu
	 * domain is 2 wide, x values of -2, 0 and 2 put the panel one full menu width left of centre
	 * at the start and one width right of it at the end.
	 */
	private static final Point LIVE_POS = new Point(0.0,0.0);
	private static final Point DIE_POS = new Point(2.0,0.0);

	//
	// INSTANCE PROPERTIES
	//

	protected boolean activated = false;
	protected final String text;
	protected final MISCGame ma;
	/**
	 * Lock that a standalone display registers with the game's control handler; move() reads input
	 * only while the handler gives control to this lock.
	 */
	protected final ControlLock cl;
	/**
	 * When false, addControl, removeControl and the input checks in move() do nothing, so move()
	 * never sets activated.
	 */
	protected final boolean standalone;

	//
	// CONSTRUCTORS
	//


	public MissionBriefingDisplay( MISCGame ma, ControlLock cl, boolean standalone, Stage s)
	{
		// Delegates with the stage's briefing text; the Stage itself is not kept.
		this(ma,cl,standalone,s.getBriefingText());
	}
	public MissionBriefingDisplay( MISCGame ma, ControlLock cl, boolean standalone, String text )
	{
		super(ma,START_POS,LIVE_POS,DIE_POS);
		this.ma = ma;
		this.text = text;

		this.cl = cl;
		this.standalone = standalone;
	}

	//
	// METHODS
	//

	@Override
	protected void addControl()
	{
		if (standalone)
			ga.getControlHandler().addController(cl);
	}

	@Override
	protected void removeControl()
	{
		if (standalone)
			ga.getControlHandler().removeController(cl);
	}

	@Override
	public void move(double dt)
	{
		super.move(dt);

		if (standalone)
		{
			// Without control of the lock, input belongs to another controller, so no click or key
			// is acted on this frame.
			if (!ga.getControlHandler().hasControl(cl))
				return;

			// The mouse is checked first, and either input sets activated and removes the lock, so
			// later frames return early at the hasControl check.
			if ( ga.getMouseController().wasMousePressed(MouseEvent.BUTTON1) )
			{
				activated = true;
				ga.getControlHandler().removeController(cl);
			}
			else if ( ga.getKeyboardController().isKeyPressed(KeyEvent.VK_SPACE) )
			{
				activated = true;
				ga.getControlHandler().removeController(cl);
			}
		}
	}

	@Override
	public void onSpawn()
	{
		// The display registers itself with the lock before the superclass spawn logic runs, and
		// onCleanup removes it only after the superclass cleanup.
		cl.addController(this);
		super.onSpawn();

		ma.getSoundManager().playSound(MISCSoundManager.doorCloseSound);
	}

	@Override
	public void onCleanup()
	{
		super.onCleanup();

		cl.removeController(this);
	}

	public void drawDefault(
			MISCDrawer md, Graphics2D g2d,
			IntDomain drawDomain, View gameView)
	{
		TextWriter tw = new TextWriter();
		// Wrap width scales with the drawer: 400 pixels at scale 1, 600 at scale 1.5.
		tw.setRowWidth((int)(400*md.getScale()));

		// Text starts at an offset of -0.8 on both axes from the panel position, which is 0.1
		// inside the back box corner at -0.9.
		Point cornerPoint =
				this.getPos().getPointSum(new Point(-.8f,-.8f));
		PointInt upperLeft =
				GameDrawer.toDrawDomain(UpgradeMenu.MENU_DOMAIN,cornerPoint,
						drawDomain);

		// Draws on a copy of the graphics context so the colour and font changes do not reach the
		// caller's context; the copy is disposed at the end.
		Graphics2D g2 = (Graphics2D)g2d.create();
		g2.setColor( new Color(0,192,0,255) );
		g2.setFont( g2.getFont()
				.deriveFont( Font.BOLD , 14.0f*md.getScale() ) );

		LinkedList<FormattedLine> lines = tw.clipText(g2,text);
		tw.drawFormattedLines(g2, lines, upperLeft.x, upperLeft.y);
		g2.dispose();

	}

	public void drawDefaultBack(Graphics2D g, Point curPos,
								IntDomain drawDomain, DoubleDomain menuDomain)
	{
		// The box spans from curPos+(-0.9,-0.9) to curPos+(0.9,-0.1), making it 1.8 units wide and
		// 0.8 high.
		Point pCr1 = curPos.getPointSum(new Point(-.9f,-.9f));
		Point pCr2 = curPos.getPointSum(new Point(.9f,-.1f));

		UpgradeMenu.drawBackBox(g,drawDomain,menuDomain,pCr1,pCr2);
	}
}
