package MISC;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;

import org.junit.jupiter.api.Test;

/**
 * The start as the launcher's Play makes it.
 */
public class StartTest {
	@Test
	public void playReachesTheMainMenu() throws InterruptedException {
		MISCApplication2 app = new MISCApplication2(new Dimension(512, 512), false, null, true, true, false, false);
		MISCGame game = app.game;
		// The loop pauses while the window has no focus.
		game.focusGained(null);
		for (int i = 0; i < 100 && !game.getControlHandler().hasControl(game.getMainMenu()); i++)
			Thread.sleep(50);
		assertTrue(game.getControlHandler().hasControl(game.getMainMenu()));
		assertFalse(game.isInGame());
		assertNotNull(game.getSoundManager());
		assertFalse(game.getSoundManager().getPlaysSound());
		game.stop();
	}
}
