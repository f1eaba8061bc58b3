import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

	@Test
	public void withinTheTrialThreeSplashImagesLeadToTheTitle() {
		Phone.start();
		// The placeholder splash images' colours, each centred on white, in the order shown.
		for (int colour : new int[] { 0xc82828, 0x28a03c, 0x3c3cc8 }) {
			Phone.waitFor(() -> Phone.pixel(64, 64) == colour);
			assertEquals(0xffffff, Phone.pixel(0, 0));
		}
		Phone.waitFor(() -> Phone.pixel(0, 0) == Phone.TITLE_COLOUR);
		assertEquals(0, GameCanvas.gameState);
		assertTrue(Phone.display().getCurrent() instanceof GameCanvas);
	}
}
