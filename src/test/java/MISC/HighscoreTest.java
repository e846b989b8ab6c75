/*
 * Drives the highscore name entry and the upload through a GameHarness. Characters go straight to
 * the TextInputBox's keyTyped, and the harness then steps so the game takes them in. Each upload
 * first points the highscore.url system property at a local HttpServer, then polls the
 * HighscoreController until its state leaves Waiting.
 */
package MISC;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;

import java.awt.event.KeyEvent;
import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

import stubs.highscore.HighscoreServer;

/**
 * The highscore name entry and the upload, against the stand-in server of stubs/.
 */
public class HighscoreTest {
	/**
	 * Each char is sent as a KEY_TYPED event with an undefined key code, so the box can only go by
	 * the character itself.
	 */
	private static void type(GameHarness h, TextInputBox box, String text) {
		for (char c : text.toCharArray())
			box.keyTyped(new KeyEvent(h.canvas, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
		h.steps(0.1);
	}

	/**
	 * The property is set before the HighscoreController is built. The result table is checked
	 * only when the state is Returned, so a Failed state goes back to the caller unchecked.
	 */
	private static HighscoreController.SubmissionState upload(GameHarness h, String url) throws InterruptedException {
		System.setProperty("highscore.url", url);
		HighscoreController hc = new HighscoreController(h.game, "Ann Lee", 1200, h.game.getVersionString(), null, null);
		// At most 100 polls 50 ms apart, so a request that never answers ends the loop after about
		// five seconds with the state still Waiting.
		for (int i = 0; i < 100 && hc.getState() == HighscoreController.SubmissionState.Waiting; i++)
			Thread.sleep(50);
		if (hc.getState() == HighscoreController.SubmissionState.Returned)
			assertEquals("[1:Ann Lee:1200:0.28]", hc.getResult().toString());
		return hc.getState();
	}

	@Test
	public void theNameEntryTakesLettersDigitsAndSpacesUpToTen() throws Exception {
		GameHarness h = new GameHarness();
		h.game.getStageController().startHighscoreSubmission(null);
		h.steps(0.5);
		TextInputBox box = (TextInputBox) h.game.getClassContainer(TextInputBox.class).getList().getFirst();
		// The punctuation "!:-?" is dropped, and the trailing backspace removes the x, which
		// leaves "Ab 1".
		type(h, box, "Ab 1!:-?x\b");
		assertEquals("Ab 1", box.getInputText());
		// Nine more characters would make thirteen, but only six fit under the cap of ten: "Ab 1"
		// plus "234567".
		type(h, box, "234567890");
		assertEquals("Ab 1234567", box.getInputText());
		// Port 0 lets the system choose a free port, which is read back through getAddress().
		HttpServer server = HighscoreServer.start(0);
		try {
			System.setProperty("highscore.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
			type(h, box, "\n");
			HighscoreScreen screen = (HighscoreScreen) h.game.getClassContainer(HighscoreScreen.class).getList().getFirst();
			for (int i = 0; i < 100 && screen.getHighscoreController().getState() == HighscoreController.SubmissionState.Waiting; i++)
				Thread.sleep(50);
			assertEquals("[1:Ab 1234567:0:0.28]", screen.getHighscoreController().getResult().toString());
			// The box has left the game, and the canvas lets go of it.
			h.steps(0.5);
			assertFalse(box.isInGame());
			assertFalse(java.util.Arrays.asList(h.canvas.getKeyListeners()).contains(box));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void anUploadReturnsTheTableOrFailsOnAClosedPort() throws Exception {
		GameHarness h = new GameHarness();
		HttpServer server = HighscoreServer.start(0);
		try {
			assertEquals(HighscoreController.SubmissionState.Returned,
					upload(h, "http://127.0.0.1:" + server.getAddress().getPort() + "/UploadHighscore.php"));
		} finally {
			server.stop(0);
		}
		int closed;
		// A socket is opened on a free port and closed at once, so the second upload aims at a
		// port that the test no longer listens on.
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		assertEquals(HighscoreController.SubmissionState.Failed, upload(h, "http://127.0.0.1:" + closed + "/"));
	}
}
