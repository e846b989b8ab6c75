/*
 * Shows a vertical list of actions and lets the mouse pick one while the menu holds control. New
 * entries wait in a queue until updateItems moves them into the live list and resizes the
 * collision box to fit them. Each move call maps the mouse onto rows of fixed height, measured
 * from the top of that box. On a left click over a row, the menu drops control and runs the row's
 * action.
 */
package PriviLio.GameExtra;

import PriviLio.Action;
import PriviLio.Game;
import PriviLio.Geometry.GeoCalcModule;
import PriviLio.Geometry.Point;
import PriviLio.Geometry.Rectangle;
import PriviLio.MouseController;
import PriviLio.RectangularCollisionZone;
import PriviLio.View;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class ListMenu<T extends Action> extends MovingMenu {
	private final Collection<T> tempItems = new LinkedList<T>();
	private final List<T> items = new ArrayList<T>();
	private final MouseController mCon;

	private int selectedIndex = 0;
	/**
	 * Each row is one twelfth of the unit view, about 0.083.
	 */
	private static final double ITEM_HEIGHT = 1.f/12.f;

	public ListMenu(Game game) {
		super(game);
		mCon = game.getMouseController();
		// Fails at construction when the game has no mouse controller, since move depends on it.
		if (mCon == null)
			throw new NullPointerException();
		// Starts as a 0.5 by 0.5 box, using the same half-extent arguments as updateItems, until
		// updateItems sizes it to the items.
		colZone = new RectangularCollisionZone(this, .25, 0.25);
	}

	public void addListItem(T toAdd) {
		tempItems.add(toAdd);
	}

	public void updateItems() {
		items.addAll(tempItems);
		tempItems.clear();
		double WIDTH = .5;
		double HEIGHT = items.size() * getItemHeight();
		// Height grows with the item count, e.g. 3 items give 0.25 tall, passed as 0.125.
		colZone = new RectangularCollisionZone(this, WIDTH / 2.0, HEIGHT / 2.0);
	}

	public List<T> getItems() {
		return items;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	@Override
	public void move(double delta) {
		super.move(delta);

		if (!ga.getControlHandler().hasControl(this))
			return;

		View view = new View(0, 0, 1, 1);// TODO make it respect actual viewport

		Rectangle r = getCollisionZone().createZoneShape().getBoundingRect();

		// FIXME not quite right for cases where selectedIndex !=items.size()/2
		Point mPos = new Point(ga.getMouseX(view) - getX(), ga
				.getMouseY(view)
				- getY());
		double itemHeight = getItemHeight();

		// Reset every frame, so the selection reflects only where the mouse is now; -1 means no
		// row is under it.
		selectedIndex = -1;

		for (int index = 0; index < items.size(); index++) {
			// Rows stack down from the box top, e.g. with 3 items (height 0.25) row 0 spans -0.125
			// to about -0.042 around the centre.
			double top = itemHeight * index - (r.height/2.); // index*height - h/2;
			double bottom = itemHeight * (index + 1) - (r.height/2.); // (index+1)*height - h/2;
			if (GeoCalcModule.isPointWithinBox(mPos, -(r.width/2.),
					top, r.width/2., bottom)) {
				// If rows overlapped, the last matching index would win.
				selectedIndex = index;
			}
		}

		// Clicks outside every row are left unconsumed.
		if (selectedIndex == -1)
			return;

		if (mCon.wasMousePressed(MouseEvent.BUTTON1)) {
			mCon.consumeMousePress(MouseEvent.BUTTON1);
			ga.getControlHandler().removeController(this);
			items.get(selectedIndex).performAction();
		}
	}

	public double getItemHeight() {
		return ITEM_HEIGHT;
	}

	public interface ListMenuItem extends Action {
		public boolean isSelected();
	}

	public class TextItem implements ListMenuItem {

		private final Action al;
		private final String text;
		

		public TextItem(String text, Action al) {
			this.text = text;
			this.al = al;
		}

		/**
		 * Reports selected unconditionally.
		 */
		public boolean isSelected() {
			return true;
		}

		public void performAction() {
			// With a null action nothing happens and the menu stays; otherwise the action runs and
			// then the enclosing ListMenu dies.
			if (al != null) {
				al.performAction();
				die();
			}
		}

		public String getText() {
			return text;
		}
	}
}
