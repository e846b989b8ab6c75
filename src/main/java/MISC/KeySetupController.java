/*
 * Draws the key-binding setup screen on top of the library's KeySetupController, using the curKey,
 * keys and keyNames state that class holds. The upper box shows a title, a prompt naming the
 * action whose key is wanted next and, once a key has been taken, an undo hint. A button picture
 * for that action is drawn below. A second box lists every action name beside its bound key,
 * followed by two fixed rows for the undo and fire controls. Positions are offsets from the
 * controller's own position, converted to pixels through the given draw and detail domains.
 */
package MISC;

import PriviLio.Geometry.DoubleDomain;
import PriviLio.Geometry.IntDomain;
import PriviLio.Geometry.Point;
import PriviLio.Geometry.PointInt;
import PriviLio.Java2D.FormattedLine;
import PriviLio.Java2D.GameDrawer;
import PriviLio.Java2D.TextWriter;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.util.LinkedList;

/**
 * The {@code KeySetupController} class defines a set of menu-specific controls
 * that are designed to interact with the user to assist in configuring the
 * game's key bindings. Specifically, these menu controls define visual and
 * input response actions that maintain and display the current command
 * key-binding associations and allow the user to change them.
 */
public class KeySetupController extends PriviLio.GameExtra.KeySetupController {
	protected final MISCGame	ma;
	
	public KeySetupController(final MISCGame ma, final KeyTarget target,
			final String[] actions) {
		super(ma, target, actions);
		this.ma = ma;
	}
	
	public void drawDefault(final MISCDrawer md, final Graphics2D g,
			final IntDomain detailDomain, final DoubleDomain drawDomain) {
		
		// curKey wraps around the key count, so i is the index of the action being asked for; with
		// 5 keys and curKey 7, i is 2.
		final int i = curKey % keys.length, dir = curKey / keys.length;
		// The button is placed from this y, so the net button offset below works out to getY() -
		// 0.22.
		final double x = getX(), y = getY() - 0.5f;
		
		// - Draw in title:
		final Font origFont = g.getFont();
		// The title font is set here, before the box is drawn, and is also used by the prompt's
		// plain pieces.
		g.setFont(origFont.deriveFont(Font.BOLD, 16F * md.getScale()));
		
		// Draw in background
		final Point bPos =
				getPos().getPointSum(new Point(-0f, -0.25f));
		final Point bDim = new Point(0.35, 0.15);
		MISCDrawer.drawBox(g, bDim, bPos, detailDomain, drawDomain);
		
		// Draw in title:
		g.setColor(MISCDrawer.TEXT_COLOR);
		String text = "Please setup your controls:";
		PointInt dp =
				GameDrawer.toDrawDomain(
						drawDomain,
						getPos().getPointSum(
								new Point(0, -0.35)), detailDomain);
		MISCDrawer.drawTextCentered(g, dp.x, dp.y, text);
		
		// Draw in the key to press
		TextWriter writer =
				new TextWriter(TextWriter.vAlignType.Top, TextWriter.hAlignType.Center);
		// The writer centres and wraps each row within 512 scaled pixels.
		writer.setRowWidth((int) (512 * md.getScale()));
		float fontSize = 16 * md.getScale();
		Font altFont = g.getFont().deriveFont(Font.ITALIC | Font.BOLD, fontSize);
		
		LinkedList<FormattedLine> flist = new LinkedList<FormattedLine>();
		
		// Only the action name uses altFont (bold italic), so it stands out between the plain
		// "Press the " and "-key" pieces.
		flist.add(new FormattedLine("Press the ", false));
		flist.add(new FormattedLine(keyNames[i], altFont, false));
		flist.add(new FormattedLine("-key", true));
		
		dp = GameDrawer.toDrawDomain(drawDomain,
				getPos().getPointSum(new Point(0, -0.3125f)), detailDomain);
		// The writer aligns from the top, so lifting dp.y by half the font size (8 px at scale 1)
		// roughly centres the line on its anchor.
		writer.drawFormattedLines(g, flist, dp.x, dp.y - (int) (fontSize / 2));
		
		// Draw in Escape message:
		if (curKey != 0) {
			text = "Press the Escape key to undo last action...";
			dp = GameDrawer.toDrawDomain(drawDomain,
					getPos().getPointSum(new Point(0, -0.15625f)), detailDomain);
			MISCDrawer.drawTextCentered(g, dp.x, dp.y, text);
		}
		// - Draw in button (as currently selected key):
		MISCDrawer.drawButton(g, detailDomain, curKey % keys.length,
				new Point(x, y + 0.25 + 0.03),
				drawDomain);
		
		Point bPos2 =
				getPos().getPointSum(new Point(0f, 0.15));
		Point bDim2 = new Point(0.25, 0.203125);
		
		dp = GameDrawer.toDrawDomain(drawDomain, bPos2, detailDomain);
		
		float rowHeight = 16 * md.getScale();
		g.setFont(origFont.deriveFont(Font.BOLD, rowHeight));
		
		// Draw in background
		MISCDrawer.drawBox(g, bDim2, bPos2, detailDomain, drawDomain);
		
		g.setColor(MISCDrawer.DARK_TEXT_COLOR);
		FormattedLine line =
				new FormattedLine("Current key settings:", false);
		
		// dimX is both the label column's offset left of centre and the half-height term (dimY /
		// 2) that marks the table's top edge.
		int dimX = (int) (128F * md.getScale());
		int dimY = (int) (128F * md.getScale());
		// At scale 1 the heading baseline lands 1.5 rows (24 px) below the table top, that is dp.y
		// - 40.
		line.drawCentered(g, dp.x, dp.y - dimY / 2 + (int) (rowHeight + rowHeight / 2));
		
		// Draw labels
		int xx, yy;
		// Row j has its baseline at the table top plus (j + 3) rows. At scale 1, j = 0 gives dp.y
		// - 64 + 48 = dp.y - 16.
		for (int j = 0; j < keyNames.length; j++) {
			xx = (int) (dp.x - dimX + rowHeight / 2);
			yy = (int) (dp.y - dimY / 2F + rowHeight + (j + 1) * rowHeight + rowHeight);
			g.drawString(keyNames[j], xx, yy);
		}
		
		// Draw keys
		for (int j = 0; j < keys.length; j++) {
			xx = (int) (dp.x + rowHeight / 2);
			yy = (int) (dp.y - dimY / 2F + rowHeight + (j + 1) * rowHeight + rowHeight);
			// An unbound key shows a placeholder; any other key uses KeyEvent.getKeyText for a
			// readable name such as "Space".
			if (keys[j] == KeyEvent.VK_UNDEFINED) {
				g.drawString("*Undefined*", xx, yy);
			} else {
				g.drawString(KeyEvent.getKeyText(keys[j]), xx, yy);
			}
		}
		
		// Draw labels
		xx = (int) (dp.x - dimX + rowHeight / 2);
		// With n action names, the base is the table top plus (n + 2) rows, so the +1 and +2 rows
		// follow directly after the last key row.
		yy =
				(int) (dp.y - dimY / 2F + rowHeight * keyNames.length
						+ 2 * rowHeight);
		g.drawString("Undo Keys", xx, yy + (int) (1 * rowHeight));
		g.drawString("Fire Weapon", xx, yy + (int) (2 * rowHeight));
		
		xx = (int) (dp.x + rowHeight / 2);
		yy =
				(int) (dp.y - dimY / 2F + rowHeight * keyNames.length
						+ 2 * rowHeight);
		g.drawString("Escape", xx, yy + (int) (1 * rowHeight));
		g.drawString("Mouse 1", xx, yy + (int) (2 * rowHeight));
		
		// The original font is restored so that later drawing on this Graphics is not left in
		// bold.
		g.setFont(origFont);
		return;
	}
}
