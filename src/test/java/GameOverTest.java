import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 8: the last life lost leads to game over, and each of its two choices. */
public class GameOverTest {

	/** Plays on with one life left until the ground under the player gives way. */
	static void loseTheLastLife() {
		GameCanvas.lives = 1;
		for (int i = 0; i < 60; i++)
			GameCanvas.platformY[i] = 300;
		Phone.waitFor(() -> GameCanvas.gameState == 4);
	}

	@Test
	public void gameOverContinuesTheLevelOrReturnsToTheTitle() {
		Phone.startToTitle();
		Phone.newGame();
		PlayTest.walkTo(120);
		loseTheLastLife();
		// The choice is held back for about four seconds.
		Phone.press(-2);
		Phone.press(-6);
		assertEquals(4, GameCanvas.gameState);
		Phone.waitFor(() -> GameCanvas.stateTimer >= 40);
		Phone.press(-2);
		assertEquals(1, GameCanvas.menuCursor);
		Phone.press(-1);
		assertEquals(0, GameCanvas.menuCursor);
		Phone.press(-6);
		// 继续: the level again from its first stage, with a new score and lives.
		Phone.waitFor(() -> GameCanvas.gameState == 2);
		assertEquals(0, GameCanvas.subStage);
		assertEquals(0, GameCanvas.score);
		assertEquals(5, GameCanvas.lives);
		Phone.waitFor(() -> GameCanvas.gameState == 3 && !GameCanvas.uncovering);

		loseTheLastLife();
		Phone.waitFor(() -> GameCanvas.stateTimer >= 40);
		Phone.press(-2);
		Phone.pressFive();
		// 返回: back to the title.
		Phone.waitFor(() -> GameCanvas.gameState == 0);
	}
}
