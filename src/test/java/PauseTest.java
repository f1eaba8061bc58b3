import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Job 9: the pause menu, the hidden canvas and the frozen game, in one run of play. */
public class PauseTest {

	@BeforeClass
	public static void startAtTheTitle() {
		Phone.startToTitle();
	}

	/** Play goes on from where the last test left it, or a new game starts from the title. */
	@Before
	public void playing() {
		if (GameCanvas.gameState == 0)
			Phone.newGame();
	}

	@Test
	public void pauseMenuContinuesOrReturnsToTheTitleWhereTheCarriedPressStartsNoGame() {
		Phone.press(-6);
		assertEquals(11, GameCanvas.gameState);
		Phone.press(-2);
		Phone.press(-1);
		Phone.press(-6);
		assertEquals(3, GameCanvas.gameState);

		// Hiding the canvas in play opens the pause menu too.
		Displayable canvas = Phone.display().getCurrent();
		Phone.display().setCurrent(new Form("call"));
		// The show queues the hide behind what is already queued, so wait for the queue twice.
		Phone.settle();
		Phone.settle();
		assertEquals(11, GameCanvas.gameState);
		Phone.display().setCurrent(canvas);

		Phone.press(-2);
		Phone.press(-6);
		assertEquals(0, GameCanvas.gameState);
		// The same -6 reached the title as a pick, and the title has not been shown for long.
		Phone.frames(3);
		assertEquals(0, GameCanvas.gameState);
		assertFalse(GameCanvas.animating);
	}

	@Test
	public void theRightSoftKeyFreezesPlayAndResumesIt() {
		Phone.press(-7);
		assertEquals(8, GameCanvas.gameState);
		int x = GameCanvas.playerX;
		Phone.hold(-4);
		Phone.frames(5);
		Phone.release(-4);
		assertEquals(8, GameCanvas.gameState);
		assertEquals(x, GameCanvas.playerX);
		Phone.press(-7);
		assertEquals(3, GameCanvas.gameState);
	}
}
