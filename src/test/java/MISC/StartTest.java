package MISC;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.io.File;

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

	@Test
	public void screenshotsTakeTheFirstFreeNameAndOverwriteNone() throws Exception {
		MISCApplication2 app = new MISCApplication2(new Dimension(512, 512), false, null, false, false, false, true);
		File folder = new File("Screenshots");
		boolean made = folder.mkdir();
		File taken = app.findScreenshotFile(), next;
		try {
			assertFalse(taken.exists());
			app.takeScreenshot();
			for (int i = 0; i < 100 && taken.length() == 0; i++)
				Thread.sleep(50);
			long size = taken.length();
			assertTrue(size > 0);
			next = app.findScreenshotFile();
			assertNotEquals(taken, next);
			assertFalse(next.exists());
			assertEquals(size, taken.length());
		} finally {
			app.game.stop();
			taken.delete();
			if (made)
				folder.delete();
		}
	}
}
