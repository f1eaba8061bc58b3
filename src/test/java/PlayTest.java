import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 7, playing a stage, and the rules it rests on; each test goes on from the last one's play. */
public class PlayTest {

	@BeforeClass
	public static void startAGame() {
		Phone.startToTitle();
		Phone.newGame();
	}

	/** Moves on to the given stage of this level the way the end of a stage does. */
	static void stage(int index) {
		GameCanvas.subStage = index - 1;
		GameCanvas.nextState = 2;
		GameCanvas.animating = true;
		Phone.waitFor(() -> GameCanvas.gameState == 2);
		Phone.waitFor(() -> GameCanvas.gameState == 3 && !GameCanvas.uncovering);
	}

	/** Holds right until the player reaches x, smashing what comes in the way. */
	static void walkTo(int x) {
		Phone.hold(-4);
		Phone.waitFor(60, () -> GameCanvas.playerX >= x);
		Phone.release(-4);
	}

	@Test
	public void walkingToXThousandLeadsToTheNextStage() {
		stage(0);
		Phone.hold(-4);
		Phone.waitFor(60, () -> GameCanvas.gameState == 2);
		Phone.release(-4);
		assertEquals(1, GameCanvas.subStage);
		Phone.waitFor(() -> GameCanvas.gameState == 3);
		assertEquals(56, GameCanvas.playerX);
		assertEquals(86, GameCanvas.playerY);
	}

	@Test
	public void aJumpLiftsAndLandsOnTheLedge() {
		stage(0);
		walkTo(296);
		Phone.frames(5);
		assertEquals(86, GameCanvas.playerY);
		Phone.hold(-1);
		Phone.frames(3);
		assertTrue(GameCanvas.playerY < 70);
		Phone.frames(5);
		Phone.release(-1);
		Phone.frames(5);
		assertEquals(72 - 14, GameCanvas.playerY);
		assertEquals(0, GameCanvas.mode);
	}

	@Test
	public void anEnemyTouchCostsHpAndSmashingOneScores() {
		stage(0);
		walkTo(90);
		// The first walker, at x 150, closes in on the player standing still.
		int ammo = GameCanvas.ammo;
		Phone.waitFor(() -> GameCanvas.ammo < ammo);
		assertEquals(ammo - 2, GameCanvas.ammo);
		int score = GameCanvas.score;
		Phone.frames(20);
		walkTo(GameCanvas.playerX + 40);
		assertTrue(GameCanvas.score > score);
	}

	@Test
	public void aBlockStoodOnFalls() {
		stage(2);
		walkTo(215);
		// Key 3 jumps up and to the right, onto the block at x 240, y 72.
		Phone.hold(Canvas.KEY_NUM3);
		Phone.waitFor(() -> GameCanvas.blockTimers[0] != 0);
		Phone.release(Canvas.KEY_NUM3);
		assertEquals(72 - 14, GameCanvas.playerY);
		Phone.waitFor(() -> !GameCanvas.activeBlock[0]);
		assertTrue(GameCanvas.blockY[0] >= 126);
	}

	@Test
	public void aCrusherInTheRightOfTheFirstScreenIsDrawnWithThePlayerAtTheLeftEdge() {
		stage(0);
		GameCanvas.crusherX[0] = 100;
		GameCanvas.crusherActive[0] = true;
		Phone.hold(-3);
		Phone.waitFor(() -> GameCanvas.playerX <= 30);
		Phone.release(-3);
		int colour = colour(GameCanvas.mapTiles[3]) & 0xffffff;
		boolean drawn = false;
		for (int y = 0; y < 128; y++)
			drawn |= Phone.pixel(120, y) == colour;
		GameCanvas.crusherActive[0] = false;
		assertTrue(drawn);
	}

	static int colour(Image image) {
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, 0, 0, 1, 1);
		return pixel[0];
	}

	@Test
	public void aPitCostsALifeAndReplaysTheStage() {
		stage(1);
		walkTo(100);
		int lives = GameCanvas.lives;
		// The ground under the player gives way.
		for (int i = 0; i < 60; i++)
			if (GameCanvas.platformX[i] < 200)
				GameCanvas.platformY[i] = 300;
		Phone.waitFor(() -> GameCanvas.gameState == 2);
		assertEquals(lives - 1, GameCanvas.lives);
		assertEquals(1, GameCanvas.subStage);
		Phone.waitFor(() -> GameCanvas.gameState == 3);
		assertEquals(56, GameCanvas.playerX);
		assertEquals(100, GameCanvas.platformY[0]);
		assertEquals(10, GameCanvas.ammo);
	}
}
