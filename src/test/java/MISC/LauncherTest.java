/*
 * Builds the launcher on the Swing event thread, clears every list selection, checks the option
 * checkboxes and presses Play!. It then finds the window that Play opened and checks the size of
 * its canvas. The collect helper walks the whole component tree, so nested panels are searched
 * too.
 */
package MISC;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.FocusListener;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The launcher's window, worked as a user works it.
 */
public class LauncherTest {
	/**
	 * Adds each child before its own children, recursing into every child that is a Container.
	 */
	private static void collect(Container c, LinkedList<Component> all) {
		for (Component child : c.getComponents()) {
			all.add(child);
			if (child instanceof Container)
				collect((Container) child, all);
		}
	}

	@Test
	public void playWithNoResolutionPickedStartsTheGameAtTheFirstOne() throws Exception {
		final MISCLauncher[] launcher = new MISCLauncher[1];
		// The one-element array lets the lambda hand the launcher out, since a lambda cannot
		// assign a local variable.
		SwingUtilities.invokeAndWait(() -> launcher[0] = new MISCLauncher(false));
		LinkedList<Component> all = new LinkedList<Component>();
		collect(launcher[0].getContentPane(), all);
		LinkedList<String> options = new LinkedList<String>();
		AbstractButton play = null;
		for (Component c : all) {
			// Clearing every list's selection is what leaves no resolution picked.
			if (c instanceof JList)
				((JList) c).clearSelection();
			else if (c instanceof JCheckBox)
				options.add(((JCheckBox) c).getText());
			else if (c instanceof AbstractButton && "Play!".equals(((AbstractButton) c).getText()))
				play = (AbstractButton) c;
		}
		assertEquals("[Sound SFX, Music, GFX Caching, Adv. Swearing]", options.toString());
		final AbstractButton button = play;
		// Other tests' game windows stay open, so only a window that Play opens counts.
		List<Frame> before = Arrays.asList(Frame.getFrames());
		SwingUtilities.invokeAndWait(() -> button.doClick());
		// Once Play has run, the launcher window is no longer displayable.
		assertFalse(launcher[0].isDisplayable());
		Canvas canvas = null;
		for (Frame f : Frame.getFrames())
			if (!before.contains(f) && "Beyond Negotiation".equals(f.getTitle())) {
				all.clear();
				collect(f, all);
				// If the window holds more than one Canvas, the last one found is kept.
				for (Component c : all)
					if (c instanceof Canvas)
						canvas = (Canvas) c;
			}
		assertEquals(new Dimension(512, 512), canvas.getSize());
		// The game is found among the canvas's focus listeners and stopped, so that its loop does
		// not outlive the test.
		for (FocusListener l : canvas.getFocusListeners())
			if (l instanceof MISCGame)
				((MISCGame) l).stop();
	}
}
