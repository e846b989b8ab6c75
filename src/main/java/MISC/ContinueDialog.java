/*
 * Centred dialog that stays hidden and ignores input for its first 2.5 seconds, then shows a
 * header and a prompt. Pressing space or the left mouse button runs the continue action and
 * removes the dialog. The reveal is a timer queued on the inherited timeline.
 */
package MISC;

import PriviLio.Action;
import PriviLio.Geometry.DoubleDomain;
import PriviLio.Geometry.IntDomain;
import PriviLio.Geometry.Point;
import PriviLio.Geometry.PointInt;
import PriviLio.Java2D.GameDrawer;
import PriviLio.SimpleGameObject;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class ContinueDialog extends SimpleGameObject {

	protected boolean active;
	protected final MISCGame ma;
	private final Action continueAction;
	private final String headerText;
	private final String continueText;

	public ContinueDialog(MISCGame ma, String headerText, String continueText,
			Action continueAction) {
		super(ma, new Point(0.5, 0.5));

		this.ma = ma;
		this.headerText = headerText;
		this.continueText = continueText;
		this.continueAction = continueAction;

		setVisible(false);
		setSolid(false);

		drawDepth = 1f;

		active = false;

		timeline.addTimer(2.5, new Action() {
			@Override
			public void performAction() {
				setVisible(true);
				active = true;
			}
		});
	}

	@Override
	public void move(double delta) {
		// Input is ignored until the reveal timer has fired.
		if (!active)
			return;

		if (ga.getKeyboardController().isKeyPressed(KeyEvent.VK_SPACE)) {
			performAction();
			// Returning here keeps a key press and a click in the same frame from running the
			// action twice.
			return;
		}

		if (ga.getMouseController().wasMousePressed(MouseEvent.BUTTON1)) {
			performAction();
			return;
		}

	}

	public void performAction() {
		// A null action is allowed; the dialog is then only removed.
		if (continueAction != null)
			continueAction.performAction();

		markForRemoval();
	}

	public void drawDefault(MISCDrawer drawer, Graphics2D g,
			IntDomain intDomain, DoubleDomain doubleDomain) {
		// The box is drawn before the text so the text sits on top of it.
		MISCDrawer.drawBox(g, new Point(0.25, 0.1), getPos(), intDomain,
				doubleDomain);

		Font font = g.getFont();

		// Font sizes follow the drawer's scale, and the original font is restored at the end so
		// later drawing is unaffected.
		g.setFont(font.deriveFont(Font.BOLD, 22f * drawer.getScale()));

		PointInt pi = GameDrawer.toDrawDomain(doubleDomain, getPos(), intDomain);

		int x = pi.x;
		int y = pi.y;

		MISCDrawer.drawShadowedText(g, x, y + 0, headerText);

		g.setFont(font.deriveFont(18f * drawer.getScale()));
		// The prompt sits 32 pixels below the header.
		MISCDrawer.drawShadowedText(g, x, y + 32, continueText);

		g.setFont(font);
	}
}
