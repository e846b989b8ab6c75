package MISC;

import PriviLio.SimpleMouseController;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * A MISCGame joined as MISCApplication2 joins it, with no sound, stepped by the test instead of
 * its loop, and given input through its keyboard and mouse controllers.
 */
class GameHarness {
	final Canvas canvas = new Canvas();
	final SimpleMouseController mouse = new SimpleMouseController();
	final MISCGame game;

	GameHarness() {
		canvas.setSize(512, 512);
		// Made displayable, not shown, so that it has a graphics configuration.
		java.awt.Frame frame = new java.awt.Frame();
		frame.add(canvas);
		frame.pack();
		mouse.listenForMotion(canvas, new Point(0, 0), canvas.getSize());
		game = new MISCGame(() -> {}, canvas, mouse, new Dimension(512, 512), null, false, false, false, () -> {}, false);
		game.init();
		game.waitForLoading();
		steps(0.5);
	}

	void steps(double seconds) {
		for (double t = 0; t < seconds; t += 0.05) {
			game.step(0.05);
			game.postStep(0.05);
		}
	}

	/** Moves the mouse to a fraction of the game area, and clicks with button. */
	void click(double x, double y, int button) {
		MouseEvent move = new MouseEvent(canvas, MouseEvent.MOUSE_MOVED, 0, 0, (int) (x * 512), (int) (y * 512), 0, false);
		canvas.getMouseMotionListeners()[0].mouseMoved(move);
		steps(0.1);
		mouse.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0, 1, false, button));
		steps(0.05);
		mouse.mouseReleased(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0, 0, 0, 0, 1, false, button));
		steps(0.5);
	}

	void click(double x, double y) {
		click(x, y, MouseEvent.BUTTON1);
	}

	void hold(int code, boolean down) {
		KeyEvent e = new KeyEvent(canvas, down ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
		if (down)
			game.getKeyboardController().keyPressed(e);
		else
			game.getKeyboardController().keyReleased(e);
	}

	void key(int code) {
		hold(code, true);
		steps(0.05);
		hold(code, false);
		steps(0.05);
	}

	boolean inControl(Object menu) {
		return game.getControlHandler().hasControl((PriviLio.Controller) menu);
	}
}
