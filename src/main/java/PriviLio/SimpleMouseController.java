package PriviLio;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.LinkedList;

/**
 * Input is double-buffered. Listener callbacks write the live fields, updateState copies them once
 * per frame, and the getters read only that snapshot, so all readers in a frame see the same
 * input.
 */
public class SimpleMouseController implements MouseListener, MouseController {
	
	protected float mouseX, mouseY, tempMouseX, tempMouseY;
	protected boolean mouseOnComponent= true, tempMouseOnComponent;

	private LinkedList<Integer> currentStatus, pressedStatus, releasedStatus, tempCurrentStatus, tempPressedStatus, tempReleasedStatus;

	/**
	 * Creates a new Mouse Controller
	 */
	public SimpleMouseController() {
		tempCurrentStatus= new LinkedList<>();
		tempPressedStatus= new LinkedList<>();
		tempReleasedStatus= new LinkedList<>();
		currentStatus= new LinkedList<>();
		pressedStatus= new LinkedList<>();
		releasedStatus= new LinkedList<>();
	}

	/**
	 * Updates the state of the Mouse Controller
	 */

	public synchronized void updateState() {
		//Move to temps
		tempCurrentStatus = new LinkedList<>();
		tempCurrentStatus.addAll(currentStatus);

		tempPressedStatus = new LinkedList<>();
		tempPressedStatus.addAll(pressedStatus);
		pressedStatus.clear();

		tempReleasedStatus = new LinkedList<>();
		tempReleasedStatus.addAll(releasedStatus);
		releasedStatus.clear();

		tempMouseX= mouseX;
		tempMouseY= mouseY;

		tempMouseOnComponent = mouseOnComponent;
	}

	/**
	 * Returns the mouse's X location.
	 * 
	 * @return The mouse's X location.
	 */

	public float getMouseX() {
		return tempMouseX;
	}

	/**
	 * Returns the mouse's Y location.
	 * 
	 * @return The mouse's Y location.
	 */

	public float getMouseY() {
		return tempMouseY;
	}

	/**
	 * Returns whether or not the mouse is on the component.
	 * 
	 * @return True if the mouse is on the component.
	 */

	public boolean isMouseOnComponent() {
		return tempMouseOnComponent;
	}

	public boolean getCurrentStatus(Integer button) {
		return tempCurrentStatus.contains(button);
	}

	public void resetMouseStatus(Integer button) {
		// Only the snapshot changes. The next updateState restores the button if it is still held.
		tempCurrentStatus.remove(button);
	}
		
	public boolean wasMousePressed(Integer button) {
		return tempPressedStatus.contains(button);
	}
		
	public void consumeMousePress(Integer button) {
		tempPressedStatus.remove(button);
	}
	
	public boolean wasMouseReleased(Integer button) {
		return tempReleasedStatus.contains(button);
	}

	public void consumeMouseRelease(Integer button) {
		tempReleasedStatus.remove(button);
	}
		
	protected synchronized void updatePos(float x, float y) {
		mouseX= x;
		mouseY= y;
	}

	/**
	 * Listens to the mouse's motion on the component.
	 * 
	 * @param comp The component in which will be tracked for motion.
	 * @param offset The offset of the game's area on the component.
	 * @param dim The real dimensions of the game's area.
	 */

	public void listenForMotion(Component comp, Point offset, Dimension dim) {
		comp.addMouseMotionListener(new MouseMotionListener() {
			public void mouseMoved(MouseEvent e) {
				updatePos(e);
			}

			public void mouseDragged(MouseEvent e) {
				updatePos(e);
			}

			private void updatePos(MouseEvent e) {
				// Normalized to the game area: with offset x 100 and width 800, event x 500 gives
				// 0.5. Outside the area the values fall below 0 or above 1.
				float x= (float)((e.getX() - offset.getX()) / dim.getWidth());
				float y= (float)((e.getY() - offset.getY()) / dim.getHeight());
				SimpleMouseController.this.updatePos(x, y);
			}
		});
	}

	public synchronized void mouseClicked(MouseEvent e) {}

	public synchronized void mouseEntered(MouseEvent e) {
		mouseOnComponent= true;
	}

	public synchronized void mouseExited(MouseEvent e) {
		mouseOnComponent= false;
	}

	public synchronized void mousePressed(MouseEvent e) {
		Integer button = e.getButton();
		// Duplicates are avoided because remove(Object) drops only the first occurrence.
		if(!currentStatus.contains(button)) {
			currentStatus.add(button);
		}
		if(!pressedStatus.contains(button)) 
			pressedStatus.add(button);
	}

	public synchronized void mouseReleased(MouseEvent e) {
		Integer button = e.getButton();
		// The button is boxed, so remove(Object) removes the value rather than an index.
		currentStatus.remove(button);
		if(!releasedStatus.contains(button)) 
			releasedStatus.add(button);
	}

}
