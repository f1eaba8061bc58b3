import com.fourthpass.billing.midp.TrialOnLaunches;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The hammer class extends the MIDlet class. It creates the game canvas
 * and a thread that repaints it periodically.
 */
public class hammer
extends MIDlet
implements Runnable {

	private static boolean trialStared = false;

    Display display;

    /**
     * Thread that repaints the canvas
     */
    Thread renderThread = null;

    private GameCanvas canvas;

  protected void startGame() throws MIDletStateChangeException {

  }

  /**
   * Whenever the application is launched the method startApp is called.
   * On the first launch the trial expiration is checked; if the trial
   * has expired the game is not started.
   */
  protected void startApp() throws MIDletStateChangeException {
	  // The static flag limits the check to the first successful start, so resuming after pauseApp
	  // goes straight to startGame.
	  if (!trialStared) {
		  // On true, startApp returns with the flag still false, so the next call repeats the
		  // check.
		  if (TrialOnLaunches.expirationOnLaunches(this))
			  return;

		  trialStared = true;
		  TrialOnLaunches.setIsCheckedExpiration();
	  }

      startGame();
  }

  public hammer() {
      display = Display.getDisplay(this);
      canvas = new GameCanvas(display, this);
      // Repainting starts here, before startApp and the trial check run.
      renderThread = new Thread(this);
      renderThread.start();
  }

  /**
   * The pauseApp method is called whenever the system or user (by pressing
   * the menu key) sets the application to pause.
   */
  protected void pauseApp() {}

  protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
      renderThread = null;

  }

  public void run() {
      while (renderThread != null) {
          try {
              // About ten repaints a second; any exception is dropped and the loop goes on.
              Thread.sleep(100);
              canvas.repaint();
          }
          catch (Exception e) {}
      }
  }
}
