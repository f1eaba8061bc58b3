import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs 10 and 11: the boss round, its results and the next level, and the rules they rest on. */
public class BossTest {

	@BeforeClass
	public static void startAGame() {
		Phone.startToTitle();
		Phone.newGame();
	}

	/** Goes on from the third stage of the level to its boss round, and waits for the HP fill. */
	static void bossRound(int level) {
		GameCanvas.level = level;
		PlayTest.stage(3);
		assertTrue(GameCanvas.inBossRound);
		Phone.waitFor(() -> GameCanvas.bossReady);
	}

	/** Walks and jumps into the boss, as a user does, until its hits left count down. */
	static void hitTheBoss() {
		int hits = GameCanvas.bossHitsLeft;
		Phone.waitFor(60, () -> {
			int toward = GameCanvas.bossX < GameCanvas.playerX ? -3 : -4;
			Phone.hold(toward);
			Phone.frames(1);
			Phone.release(toward);
			return GameCanvas.bossHitsLeft < hits;
		});
	}

	@Test
	public void aBossRoundWonLeadsToResultsThenTheNextLevelWithTheBestTimeSaved() throws Exception {
		bossRound(0);
		assertEquals(25, GameCanvas.bossHitsLeft);
		hitTheBoss();
		// The last hit: the boss sinks away and pays (level + 1) x 50000.
		GameCanvas.bossHitsLeft = 1;
		Phone.frames(20);
		int score = GameCanvas.score;
		hitTheBoss();
		assertTrue(GameCanvas.escaping);
		Phone.waitFor(() -> GameCanvas.gameState == 6);
		assertTrue(GameCanvas.score >= score + 50000);

		Phone.frames(5);
		int time = GameCanvas.elapsedTime;
		Phone.press(-6);
		Phone.waitFor(() -> GameCanvas.gameState == 2);
		assertEquals(1, GameCanvas.level);
		assertEquals(0, GameCanvas.subStage);
		assertFalse(GameCanvas.inBossRound);
		assertEquals(time, GameCanvas.bestTimes[0]);
		DataInputStream record = new DataInputStream(new ByteArrayInputStream(ScoreTest.record()));
		record.skipBytes(4);
		assertEquals(time, record.readInt());
		Phone.waitFor(() -> GameCanvas.gameState == 3 && !GameCanvas.uncovering);
	}

	@Test
	public void theHpFillsBeforeHitsCountAndAHitCountsOncePerFlash() {
		GameCanvas.level = 2;
		PlayTest.stage(3);
		// The round's bonus tile is made from the eighth "/Enemy" image that loadLevelImages reads,
		// not taken from the ninth that loadEnemyImages holds.
		assertNotSame(GameCanvas.enemyImages[8], GameCanvas.mapTiles[0]);
		GameCanvas canvas = (GameCanvas) Phone.display().getCurrent();
		Phone.press(-7);
		assertEquals(8, GameCanvas.gameState);
		assertFalse(GameCanvas.bossReady);
		int filled = GameCanvas.bossHitsLeft;
		assertTrue(filled < GameCanvas.bossHp);
		touchTheBossInAttack(canvas);
		assertEquals(filled, GameCanvas.bossHitsLeft);

		Phone.press(-7);
		Phone.waitFor(() -> GameCanvas.bossReady);
		Phone.press(-7);
		assertEquals(GameCanvas.bossHp, GameCanvas.bossHitsLeft);
		GameCanvas.bossFlashing = false;
		touchTheBossInAttack(canvas);
		assertEquals(GameCanvas.bossHp - 1, GameCanvas.bossHitsLeft);
		assertTrue(GameCanvas.bossFlashing);
		touchTheBossInAttack(canvas);
		assertEquals(GameCanvas.bossHp - 1, GameCanvas.bossHitsLeft);
		Phone.press(-7);
	}

	@Test
	public void anEnemySplittingInTwoLeavesTheOtherEnemiesMoving() {
		GameCanvas canvas = (GameCanvas) Phone.display().getCurrent();
		Phone.press(-7);
		assertEquals(8, GameCanvas.gameState);
		// Slot 0 ends its life on this update and splits; slots 1 and 2 walk left.
		for (int slot = 0; slot < 3; slot++) {
			GameCanvas.enemyAlive[slot] = true;
			GameCanvas.enemyX[slot] = 100 + slot * 20;
			GameCanvas.enemyY[slot] = 50;
			GameCanvas.enemyAge[slot] = slot == 0 ? 16 : 0;
			GameCanvas.enemyLife[slot] = 16;
			GameCanvas.enemyPattern[slot] = slot == 0 ? 7 : 0;
		}
		canvas.updateSprites();
		assertEquals(120 - 3, GameCanvas.enemyX[1]);
		assertEquals(140 - 3, GameCanvas.enemyX[2]);
		for (int slot = 0; slot < 3; slot++)
			GameCanvas.enemyAlive[slot] = false;
		Phone.press(-7);
	}

	/** With the game frozen, puts the player in a strike onto the boss, as a frame of play would. */
	static void touchTheBossInAttack(GameCanvas canvas) {
		GameCanvas.playerX = GameCanvas.bossX;
		GameCanvas.playerY = GameCanvas.bossY;
		GameCanvas.mode = 3;
		canvas.checkBounceRight();
	}
}
