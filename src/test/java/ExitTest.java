/*
 * Picks the title's exit entry and checks that the MIDlet and its render thread both end.
 */
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 5: 结束 on the title ends the MIDlet. */
public class ExitTest {

	@Test
	public void theExitEntryEndsTheMidletAndItsRepaints() throws InterruptedException {
		Phone.startToTitle();
		// Taken before the exit, while the current MIDlet is still a hammer.
		Thread repaints = ((hammer) MIDletBridge.getCurrentMIDlet()).renderThread;
		for (int i = 0; i < 3; i++)
			Phone.press(-4);
		Phone.press(-6);
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof hammer);
		repaints.join(2000);
		assertFalse(repaints.isAlive());
	}
}
