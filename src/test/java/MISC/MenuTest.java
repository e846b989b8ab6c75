/*
 * Works the menus through a GameHarness by clicking at fractions of the game area and tapping
 * keys. After each action the test checks which Controller holds the top of the control stack.
 */
package MISC;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

/**
 * The main menu, the controls setup, the credits and Escape, worked with the mouse and keyboard.
 * The main menu's four rows lie between y 1/3 and 2/3, 1/12 each.
 */
public class MenuTest {
	/**
	 * Gives the centre of row i in a menu of the given number of rows, each 1/12 high and centred
	 * on 0.5. For example, row(0, 4) = 0.5 - 4/24 + 0.5/12 = 0.375, and row(1, 2) = 0.5 - 2/24 +
	 * 1.5/12 ≈ 0.542.
	 */
	private static double row(int i, int rows) {
		return 0.5 - rows / 24.0 + (i + 0.5) / 12;
	}

	@Test
	public void aRowPickedByTheMouseRunsItsItemAndAClickBesideDoesNothing() {
		GameHarness h = new GameHarness();
		assertTrue(h.inControl(h.game.getMainMenu()));
		// At x 0.9 the click falls beside the rows, so the main menu keeps control.
		h.click(0.9, row(0, 4));
		assertTrue(h.inControl(h.game.getMainMenu()));
		h.click(0.5, row(1, 4));
		assertTrue(h.inControl(h.game.getControlsMenu()));
		assertFalse(h.game.getObjects().contains(h.game.getMainMenu()));
	}

	@Test
	public void customKeysWithAnUndoAndARefusedKeyReachTheShip() {
		GameHarness h = new GameHarness();
		h.click(0.5, row(1, 4));
		// Picks the second row of the two-row controls menu.
		h.click(0.5, row(1, 2));
		h.key(KeyEvent.VK_A);
		h.key(KeyEvent.VK_ESCAPE);
		for (int k : new int[] {KeyEvent.VK_J, KeyEvent.VK_J, KeyEvent.VK_L, KeyEvent.VK_I, KeyEvent.VK_K})
			h.key(k);
		h.steps(0.5);
		assertTrue(h.inControl(h.game.getMainMenu()));
		h.hold(KeyEvent.VK_J, true);
		h.hold(KeyEvent.VK_I, true);
		h.steps(0.05);
		assertTrue(h.game.controls.isLeftPressed());
		assertTrue(h.game.controls.isUpPressed());
		assertFalse(h.game.controls.isRightPressed());
		h.hold(KeyEvent.VK_J, false);
		h.hold(KeyEvent.VK_A, true);
		h.steps(0.05);
		// Once J is released, holding A no longer counts as left, because its binding was undone.
		assertFalse(h.game.controls.isLeftPressed());
	}

	@Test
	public void theCreditsReturnToTheMainMenuOnAClick() {
		GameHarness h = new GameHarness();
		h.click(0.5, row(2, 4));
		assertFalse(h.inControl(h.game.getMainMenu()));
		h.click(0.2, 0.2);
		assertTrue(h.inControl(h.game.getMainMenu()));
	}

	@Test
	public void escapeInAGameResetsToTheMainMenu() {
		GameHarness h = new GameHarness();
		// Escape while no game is running leaves the main menu in control.
		h.key(KeyEvent.VK_ESCAPE);
		assertTrue(h.inControl(h.game.getMainMenu()));
		h.click(0.5, row(0, 4));
		assertTrue(h.game.isInGame());
		h.key(KeyEvent.VK_ESCAPE);
		h.steps(0.5);
		assertFalse(h.game.isInGame());
		assertTrue(h.inControl(h.game.getMainMenu()));
	}
}
