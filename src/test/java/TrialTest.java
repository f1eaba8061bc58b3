import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Form;

import org.junit.Test;

import com.fourthpass.billing.midp.TrialOnLaunches;

/** Job 1 past the trial: the stand-in's expired screen, and no game. */
public class TrialTest {

	@Test
	public void pastTheTrialOnlyTheExpiredScreenShows() {
		Phone.init();
		for (int i = 0; i < 10; i++)
			TrialOnLaunches.setIsCheckedExpiration();
		Phone.emulator.initMIDlet(true);
		Phone.frames(40);
		assertEquals("Trial expired", ((Form) Phone.display().getCurrent()).getTitle());
		// The game's screen never painted past its splash.
		assertNull(GameCanvas.graphics);
	}
}
