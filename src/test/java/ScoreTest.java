/*
 * Tests the single "HiScore" record: a best score saved at game over survives a fresh start, and a
 * hand-written record loads with its progress capped. record() reads the newest record for these
 * tests and BossTest.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 13: the record store "HiScore" keeps the best score, best times and progress. */
public class ScoreTest {

	@BeforeClass
	public static void startAtTheTitle() {
		Phone.startToTitle();
	}

	@Test
	public void aBestScoreSavedAtGameOverIsReadBackByANewStart() {
		Phone.newGame();
		PlayTest.walkTo(160);
		int score = GameCanvas.score;
		assertTrue(score > 0);
		GameOverTest.loseTheLastLife();
		// A new start begins with nothing in memory but the record store.
		GameCanvas.bestScore = 0;
		GameCanvas.score = 0;
		// Starts the MIDlet again in the same emulator, so bestScore can only return to score by
		// loading the record saved at game over.
		Phone.emulator.initMIDlet(true);
		Phone.waitFor(() -> GameCanvas.bestScore == score);
	}

	@Test
	public void theRecordHoldsEightIntsAndTheStoredProgressIsClampedToFour() throws Exception {
		GameCanvas canvas = (GameCanvas) Phone.display().getCurrent();
		GameCanvas.bestScore = 1234;
		GameCanvas.bestTimes[2] = 999;
		GameCanvas.progress = 3;
		assertTrue(canvas.saveHighScores());
		DataInputStream record = new DataInputStream(new ByteArrayInputStream(record()));
		// Eight ints of four bytes each: the best score, five best times, the progress, then a
		// fixed 14.
		assertEquals(32, record.available());
		assertEquals(1234, record.readInt());
		for (int level = 0; level < 5; level++)
			assertEquals(GameCanvas.bestTimes[level], record.readInt());
		assertEquals(3, record.readInt());
		assertEquals(14, record.readInt());

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(bytes);
		// Progress 7 is above the cap, so loading must bring it down to 4, while best score 50 and
		// the time 3 at index 2 load as written.
		for (int value : new int[] { 50, 1, 2, 3, 4, 5, 7, 14 })
			data.writeInt(value);
		RecordStore store = RecordStore.openRecordStore("HiScore", true);
		// The newest record's ID is one below the next ID the store would hand out.
		store.setRecord(store.getNextRecordID() - 1, bytes.toByteArray(), 0, 32);
		store.closeRecordStore();
		assertTrue(canvas.loadHighScores());
		assertEquals(50, GameCanvas.bestScore);
		assertEquals(3, GameCanvas.bestTimes[2]);
		assertEquals(4, GameCanvas.progress);
	}

	static byte[] record() throws Exception {
		RecordStore store = RecordStore.openRecordStore("HiScore", true);
		byte[] data = store.getRecord(store.getNextRecordID() - 1);
		store.closeRecordStore();
		return data;
	}
}
