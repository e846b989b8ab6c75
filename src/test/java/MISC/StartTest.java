package MISC;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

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

	/**
	 * Waits until the file, written on another thread, holds a whole image of the given size and
	 * kept its length while it was read, and gives that length.
	 */
	private static long wholeImageLength(File file, Dimension size) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			long length = file.length();
			try {
				BufferedImage image = ImageIO.read(file);
				if (image != null && image.getWidth() == size.width && image.getHeight() == size.height
						&& length == file.length())
					return length;
			} catch (IOException e) {
				// Still being written.
			}
			Thread.sleep(50);
		}
		return fail("no whole screenshot in " + file);
	}

	@Test
	public void screenshotsTakeTheFirstFreeNameAndOverwriteNone() throws Exception {
		Dimension canvas = new Dimension(512, 512);
		MISCApplication2 app = new MISCApplication2(canvas, false, null, false, false, false, true);
		File folder = new File("Screenshots");
		// The game makes the folder if it is not there yet.
		boolean made = !folder.exists();
		File taken = app.findScreenshotFile(), next;
		try {
			assertFalse(taken.exists());
			app.takeScreenshot();
			long size = wholeImageLength(taken, canvas);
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
