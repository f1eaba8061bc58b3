import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 12 and the fifth level's boss: the ending after it, and back to the title with 5. */
public class EndingTest {

	/** The flat colour of the placeholder player sprites. */
	static final int PLAYER_COLOUR = 0x1e5ae6;

	@Test
	public void theLastBossIsTheHerosDoubleAndAfterItTheEndingIsLeftWith5() {
		Phone.startToTitle();
		Phone.newGame();
		BossTest.bossRound(4);

		// Frozen, the boss stands in a pose of the hero's sprites, clear of the player.
		Phone.press(-7);
		GameCanvas.bossX = GameCanvas.viewX + GameCanvas.playerScreenX + (GameCanvas.playerScreenX < 60 ? 50 : -50);
		for (int pose : new int[] { 0, 4, 6, 11 }) {
			GameCanvas.bossPose = pose;
			Phone.frames(2);
			assertEquals(PLAYER_COLOUR, Phone.pixel(8 + GameCanvas.bossX - GameCanvas.viewX,
					8 + GameCanvas.bossY));
		}
		Phone.press(-7);

		GameCanvas.bossHitsLeft = 1;
		BossTest.hitTheBoss();
		Phone.waitFor(() -> GameCanvas.gameState == 6 && !GameCanvas.uncovering);
		// A best time that is better than this clear is kept.
		GameCanvas.bestTimes[4] = 1;
		Phone.pressFive();
		Phone.waitFor(() -> GameCanvas.gameState == 7);
		assertEquals(1, GameCanvas.bestTimes[4]);

		Phone.frames(30);
		Phone.pressFive();
		Phone.waitFor(() -> GameCanvas.gameState == 0);
	}
}
