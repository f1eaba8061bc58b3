import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 2, 3, 4 and 6: the title menu, About, Help and a new game, each begun from the title. */
public class MenuTest {

	@BeforeClass
	public static void startAtTheTitle() {
		Phone.startToTitle();
	}

	/** Moves the title cursor to the entry, as left and right do. */
	static void flashStep(int entry) {
		for (int i = 0; i < 4; i++)
			Phone.press(-3);
		for (int i = 0; i < entry; i++)
			Phone.press(-4);
	}

	@Test
	public void theTitleCursorStopsAtBothEnds() {
		flashStep(0);
		Phone.press(-3);
		assertEquals(0, GameCanvas.menuCursor);
		for (int i = 0; i < 5; i++)
			Phone.press(-4);
		assertEquals(3, GameCanvas.menuCursor);
		Phone.press(-3);
		assertEquals(2, GameCanvas.menuCursor);
	}

	@Test
	public void aboutOpensAndTheRightSoftKeyGoesBack() {
		flashStep(1);
		Phone.press(-6);
		Phone.waitFor(() -> GameCanvas.gameState == 9);
		Phone.press(-7);
		assertEquals(0, GameCanvas.gameState);
	}

	@Test
	public void helpTurnsPagesOneToFourAndGoesBack() {
		flashStep(2);
		Phone.press(-6);
		Phone.waitFor(() -> GameCanvas.gameState == 10);
		assertEquals(1, Phone.canvasField("helpPage"));
		for (int i = 0; i < 4; i++)
			Phone.press(-2);
		assertEquals(4, Phone.canvasField("helpPage"));
		Phone.press(-1);
		assertEquals(3, Phone.canvasField("helpPage"));
		Phone.press(-7);
		assertEquals(0, GameCanvas.gameState);
	}

	@Test
	public void aNewGameWipesToTheFirstStageIntroThenPlay() {
		flashStep(0);
		Phone.press(-6);
		Phone.waitFor(() -> GameCanvas.gameState == 2);
		assertEquals(0, GameCanvas.level);
		assertEquals(0, GameCanvas.subStage);
		assertEquals(5, GameCanvas.lives);
		Phone.waitFor(() -> GameCanvas.gameState == 3);
		assertEquals(56, GameCanvas.playerX);
		// Back to the title through the pause menu, for the tests that follow.
		Phone.press(-6);
		Phone.press(-2);
		Phone.press(-6);
		Phone.waitFor(() -> GameCanvas.gameState == 0);
	}
}
