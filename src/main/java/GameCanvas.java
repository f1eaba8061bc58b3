/*
 * Runs a full-screen canvas game. paint shows three splash images over about thirty repaints.
 * After that, each repaint latches held keys into direction flags, then calls tick and render.
 * keyPressed and keyReleased set and clear bits in the shared static inputBits mask and move
 * gameState between numbered screens. updateInputFlags turns those bits into the upPressed,
 * downPressed, leftPressed, rightPressed and firePressed flags. High-score data sits in one RecordStore record,
 * written by saveHighScores and read back by loadHighScores. The image loaders cut each packed
 * resource stream into consecutive images using a fixed table of byte sizes, so the order and
 * sizes in each table must match the resource exactly.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * Nearly all game state is static and shared. Any method can read or change it, and the key
 * callbacks write it between repaints.
 */
public class GameCanvas extends FullCanvas {
	int choice = 0;
	private boolean showingSplash = true;
	private int splashTimer = 0;
	private Image logoImage;
	private Image copyrightImage;
	private Image fontImage;
	Font font;

	private int frameDelay = 1;
	private int helpPage;

	boolean active;
	long startTime;
	hammer controller;

	Display display = null;
	InputStream dataStream = null;

	/**
	 * 128 / 16 is 8, so canvasWidth and spawnX are both 8, not a pixel width. levelHeight and
	 * playHeight are both 120.
	 */
	final int canvasWidth = 128 / 16;
	final int levelHeight = 128 - 8;
	final int spawnX = canvasWidth;
	final int playHeight = 128 - 8;
	final int screenWidth = 128;
	final int screenHeight = 128;

	Random random = new Random();

	RecordStore recordStore = null;
	/**
	 * Static so that the id found by loadHighScores at construction is the one saveHighScores
	 * later overwrites.
	 */
	static int recordId = 0;

	/**
	 * Replaced on every post-splash paint with the Graphics that paint received.
	 */
	static Graphics graphics = null;
	static int gameState = 0;

	/**
	 * One bit per held key. A press sets its bit and clears the bit of the opposite direction, and
	 * a release clears its bit. Direction flags are derived from these bits only while frameHeld
	 * is true.
	 */
	static int inputBits = 0x00000000;
	static int gameAction = 0;
	static boolean pendingRedraw = false;
	static boolean debugFlag = false;
	static boolean pausePressed = false;
	static boolean firePressed = false;
	static boolean upPressed = false;
	static boolean downPressed = false;
	static boolean leftPressed = false;
	static boolean rightPressed = false;
	static boolean blinkToggle = false;
	/**
	 * Starts false in the constructor. While it stays false, updateInputFlags returns at once and
	 * only the direct assignments in keyPressed set direction flags.
	 */
	static boolean frameHeld;
	static boolean isGameOver = false;
	static int lineHeight;

	static int wipeStep = 0;
	static int loopIndex;
	static int phase;
	static int spawnTimer;
	static boolean animating = false;
	static boolean uncovering = false;
	static int menuCursor = 0;
	static int nextState = 0;

	static int stateTimer;
	/**
	 * Each entry starts at 10 * 60 * 60 = 36000. Entries are indexed by level, 0 to 4, and a
	 * finishing elapsedTime replaces an entry only if it is less than or equal to it.
	 */
	static int[] bestTimes = { 10 * 60 * 60, 10 * 60 * 60, 10 * 60 * 60,
			10 * 60 * 60, 10 * 60 * 60 };
	/**
	 * 33 entries in the range -16 to 16. Entry 0 and entry 32 are both 16, so index 32 wraps
	 * cleanly back to the start.
	 */
	static int[] cosTable2 = { 16, 16, 15, 13, 11, 9, 6, 3, 0, -3, -6, -9, -11,
			-13, -15, -16, -16, -16, -15, -13, -11, -9, -6, -3, 0, 3, 6, 9, 11,
			13, 15, 16, 16 };
	/**
	 * Same 33-entry layout, but it starts at 0 and falls first, so it runs a quarter of the cycle
	 * apart from cosTable2. Index 0 and index 32 are both 0.
	 */
	static int[] cosTable = { 0, -3, -6, -9, -11, -13, -15, -16, -16, -16,
			-15, -13, -11, -9, -6, -3, 0, 3, 6, 9, 11, 13, 15, 16, 16, 16, 15,
			13, 11, 9, 6, 3, 0 };

	/**
	 * 16 entries running from -12 up to 12, with two middle zeros at indices 7 and 8.
	 */
	static int[] offsetTable = { -12, -10, -8, -6, -4, -2, -1, 0, 0, 1, 2, 4,
			6, 8, 10, 12 };

	static int level;
	/**
	 * These are compile-time constants, so they can serve as case labels in the level switch.
	 */
	protected static final int level0 = 0;
	protected static final int level1 = 1;
	protected static final int level2 = 2;
	protected static final int level3 = 3;
	protected static final int level4 = 4;

	static int subStage;
	static int windowStart;
	static int windowEnd;

	static boolean inBossRound;

	/**
	 * Two parallel tables of 60 entries. The same index refers to one element in both.
	 */
	static int[] platformX = new int[60];
	static int[] platformY = new int[60];
	/**
	 * Ten block slots. activeBlock, blockTimers, blockX and blockY share the same slot index.
	 */
	static boolean[] activeBlock = new boolean[10];
	static int[] blockTimers = new int[10];
	static int[] blockX = new int[10];
	static int[] blockY = new int[10];

	/**
	 * Ten crusher slots. The flag, phase, x and depth of one crusher share the same index.
	 */
	static boolean[] crusherActive = new boolean[10];
	static int[] crusherPhase = new int[10];
	static int[] crusherX = new int[10];
	static int[] crusherDepth = new int[10];
	static int viewX;
	static int bossX;
	static int bossY;
	static int bossHalfWidth;
	static int bossHalfHeight;
	static int bossState;
	static int bossStateTimer;
	static int bossSpot;
	static int bossHitsLeft;
	static int bossHp;
	static int bossPose;
	static int pauseTimer;
	static int flashStep;
	static boolean bossTouched;
	static boolean bossFlashing;
	static boolean bossReady;
	static boolean escaping;
	static boolean specialMoveUsed;

	/**
	 * Sixteen bullet slots in parallel arrays. A slot is live while bulletActive is true at that
	 * index.
	 */
	static boolean[] bulletActive = new boolean[16];
	static int[] bulletX = new int[16];
	static int[] bulletY = new int[16];
	static int[] bulletDirection = new int[16];
	static int[] bulletAge = new int[16];
	static int[] bulletLife = new int[16];

	/**
	 * Three enemy slots in parallel arrays, indexed like the bullet slots.
	 */
	static boolean[] enemyAlive = new boolean[3];
	static int[] enemyX = new int[3];
	static int[] enemyY = new int[3];
	static int[] enemyPattern = new int[3];
	static int[] enemyAge = new int[3];
	static int[] enemyLife = new int[3];

	static int bulletIndex;
	static int enemyIndex;
	static int playerScreenX;
	static int playerX;
	static int playerY;
	static int hitX;
	static int hitY;
	static int action;
	static int facing;
	static int mode;
	static int modeTimer;
	static int graceTimer;
	static int jumpPower;
	static int reboundStep;
	static boolean steering;
	static boolean fellInPit;
	static int reboundTimer;
	static int score;
	static int ammo, lives;
	static int bestScore = 0;
	static int progress = 0;
	static int elapsedTime;
	/**
	 * Matches the 15 images loadPlayerImages reads into playerImages (indices 0 to 14). enemyImages
	 * is sized the same, but only 10 of its slots are loaded.
	 */
	final static int IMAGE_COUNT = 15;
	/**
	 * loadMapImages fills exactly these five tiles: two chosen per level plus three shared by all
	 * levels.
	 */
	final static int MAP_IMAGE_COUNT = 5;
	static int[] itemX = new int[20];
	static int[] itemY = new int[20];
	static int[] itemType = new int[20];
	static int[] itemStep = new int[20];
	static boolean bonusActive;
	static int bonusType;
	static int bonusTimer;
	static int bonusX;
	static int bonusY;
	static Image[] playerImages = new Image[IMAGE_COUNT];
	static Image[] mapTiles = new Image[MAP_IMAGE_COUNT];
	static Image[] enemyImages = new Image[IMAGE_COUNT];
	static Image[] bulletImages = new Image[4];
	static Image backgroundImage = null;

	long lastTick;
	int currentKey;
	int counter = 0;

	/**
	 * Makes this canvas the current screen before any image is loaded. The following repaints
	 * therefore run the splash sequence while the high-score record is read synchronously.
	 */
	public GameCanvas(Display display, hammer controller) {
		super();
		this.controller = controller;
		this.display = display;
		this.display.setCurrent(this);
		// MIDP constants: face 0 is system, style 1 is bold, size 8 is small.
		font = Font.getFont(0, 1, 8);
		lineHeight = 17;
		frameHeld = false;

		// Loads bestTimes, bestScore and progress before the first game state can use them.
		loadHighScores();
	}

	/**
	 * When the canvas is hidden during play (state 3), it switches to the pause menu (state 11).
	 * It also drops every latched direction flag and key bit, so keys held when focus was lost do
	 * not stay active.
	 */
	protected void hideNotify() {
		if (GameCanvas.gameState == 3) {
			GameCanvas.gameState = 11;
			GameCanvas.upPressed = false;
			GameCanvas.downPressed = false;
			GameCanvas.leftPressed = false;
			GameCanvas.rightPressed = false;
			GameCanvas.inputBits = 0x00000000;
		}
	}

	public void paint(Graphics g) {
		// Each splash paint draws one image and advances splashTimer by one. Timer values 0 to 10
		// show the first image (11 paints), 11 to 20 the second (10 paints), and 21 to 29 the
		// third (9 paints). At 29 the increment reaches 30, which ends the splash before the third
		// branch can see 30.
		if (showingSplash) {
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, screenWidth, screenHeight);

			if (splashTimer <= 10) {
				try {
					// Re-created on every paint in its range, because the splash branch keeps no
					// loaded flag.
					logoImage = Image.createImage("/monternet.png");
				} catch (IOException e) {
				}
				g.drawImage(logoImage, (screenWidth - logoImage.getWidth()) >> 1,
						(screenHeight - logoImage.getHeight()) >> 1,
						Graphics.LEFT | Graphics.TOP);
			} else if (splashTimer <= 20) {
				// Dropping the earlier image reference lets it be collected before the next one is
				// created.
				logoImage = null;
				try {
					fontImage = Image.createImage("/sp.png");
				} catch (IOException e) {
				}
				g.drawImage(fontImage, (screenWidth - fontImage.getWidth()) >> 1,
						(screenHeight - fontImage.getHeight()) >> 1,
						Graphics.LEFT | Graphics.TOP);
			} else if (splashTimer <= 30) {
				fontImage = null;
				try {
					copyrightImage = Image.createImage("/cp.png");
				} catch (IOException e) {
				}
				g.drawImage(
						copyrightImage,
						(screenWidth - copyrightImage.getWidth()) >> 1,
						(screenHeight - copyrightImage.getHeight()) >> 1,
						Graphics.LEFT | Graphics.TOP);
			}

			splashTimer++;

			// Releases the last splash image, so game paints do not keep it alive.
			if (splashTimer >= 30) {
				copyrightImage = null;
				showingSplash = false;
			}

		} else {
			GameCanvas.graphics = g;
			GameCanvas.graphics.setFont(font);
			// Flags are not latched on screens 0, 9 and 10, so held keys there do not turn into
			// movement.
			if ((((GameCanvas.gameState != 0)
					&& (GameCanvas.gameState != 9))
					&& (GameCanvas.gameState != 10)))
				updateInputFlags();
			tick();
			render();
		}
	}

	/**
	 * The only place, apart from hideNotify, that resets the four direction flags. Neither
	 * updateInputFlags nor keyReleased ever sets them back to false.
	 */
	public void clearDirections() {
	// アクションフラグ
	GameCanvas.upPressed = false;
	GameCanvas.downPressed = false;
	GameCanvas.leftPressed = false;
	GameCanvas.rightPressed = false;
	}

	/**
	 * Only turns flags on. A flag stays true until clearDirections or hideNotify clears it, even
	 * after its key is released. Keys 1 and 3 are diagonals: each sets upPressed plus one
	 * horizontal flag, except on screen 0.
	 */
	public void updateInputFlags() {
		if(!GameCanvas.frameHeld) {
			return;
		}

		// アクションフラグ
		if(pendingRedraw) {
			GameCanvas.pendingRedraw = false;
		}
		if(debugFlag) {
		}
		if(0 != (inputBits & 0x00040000)) {
			GameCanvas.upPressed = true; // 2|up
		}
		if(0 != (inputBits & 0x01000000)) {
			GameCanvas.downPressed = true; // 8|down
		}
		if(0 != (inputBits & 0x00100000)) {
			GameCanvas.leftPressed = true; // 4|left
		}
		if(0 != (inputBits & 0x00400000)) {
			GameCanvas.rightPressed = true; // 6|right
		}
		if((0 != (inputBits & 0x00020000)) && GameCanvas.gameState != 0) {
			GameCanvas.upPressed = true; // 1
			GameCanvas.leftPressed = true;
		}
		if((0 != (inputBits & 0x00080000)) && GameCanvas.gameState != 0) {
			GameCanvas.upPressed = true; // 3
			GameCanvas.rightPressed = true;
		}
		if(0 != (inputBits & 0x00200000)) {
			GameCanvas.firePressed = true;
		}
	}

	/**
	 * Serialises eight big-endian ints (32 bytes): bestScore, the five bestTimes, progress,
	 * then the constant 14. loadHighScores reads only the first seven.
	 */
	public boolean saveHighScores() {
		boolean success = true;

		int bufferSize = 4 + (4 * 5) + 4;
		byte[] buffer = new byte[bufferSize];
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);

			dos.writeInt(bestScore);
			for (loopIndex = 0; loopIndex < 5; loopIndex++) {
				dos.writeInt(bestTimes[loopIndex]);
			}
			dos.writeInt(progress);
			dos.writeInt(14);

			// The true argument creates the "HiScore" store if it does not exist, so the first
			// save succeeds on a fresh device.
			recordStore = RecordStore.openRecordStore("HiScore", true);
			byte[] data = baos.toByteArray();

			// The first save adds the record and keeps its id. Later saves overwrite the record at
			// recordId, as set by loadHighScores or by this add.
			if (recordStore.getNumRecords() == 0) {
				recordId = recordStore.addRecord(data, 0, data.length);
			} else {
				recordStore.setRecord(recordId, data, 0, data.length);
			}

			recordStore.closeRecordStore();
			dos.close();
			baos.close();
		} catch (Exception e) {
			try {
				recordStore.closeRecordStore();
			} catch (Exception e2) {
			}
			success = false;
		}

		return success;
	}

	/**
	 * Returns false both when no record exists and on any read error. In either case progress
	 * is left at the default 4, unless the error came after progress was read.
	 */
	public boolean loadHighScores() {
		boolean success = true;

		int bufferSize = 4 + (4 * 5) + 4;
		byte[] buffer = new byte[bufferSize];
		for (int i = 0; i < buffer.length; i++) {
			buffer[i] = 0;
		}
		try {
			// Default used when there is no saved record. It is also the ceiling enforced after a
			// read.
			progress = 4;
			recordStore = RecordStore.openRecordStore("HiScore", true);
			// Takes the next id minus one as the record to read, which assumes the single record
			// was the last one added. For example, with one record the next id is 2, so record 1
			// is read.
			recordId = recordStore.getNextRecordID();
			if (recordId > 0)
				recordId--;

			if (recordStore.getNumRecords() != 0) {
				byte[] data = recordStore.getRecord(recordId);

				ByteArrayInputStream bais = new ByteArrayInputStream(data);
				DataInputStream dis = new DataInputStream(bais);

				bestScore = dis.readInt();
				for (loopIndex = 0; loopIndex < 5; loopIndex++) {
					bestTimes[loopIndex] = dis.readInt();
				}
				progress = dis.readInt();
				// Clamps the stored value to at most 4. For example, a stored 7 becomes 4, while
				// values of 4 or less pass through unchanged.
				if (progress > 4) {
					progress = 4;
				}

				dis.close();
				bais.close();
			} else {
				success = false;
			}

			recordStore.closeRecordStore();
		} catch (Exception e) {
			try {
				recordStore.closeRecordStore();
			} catch (Exception e2) {
			}
			success = false;
		}

		return success;
	}

	/**
	 * Works in two passes. The first switch handles soft keys and up/down for the current
	 * gameState. The second switch records the key itself in inputBits and the direction flags.
	 * Both passes run for every key unless the -6 branch of the second pass returns early.
	 */
	public void keyPressed(int keyCode) {
currentKey = keyCode;

switch (gameState) {

case 3:
	switch (keyCode) {
	case -6:// left soft key
		gameState=11;
		firePressed=false;

		break;
	}
	break;

case 4:
	switch (keyCode) {
	case -6:// left soft key

		// The left soft key on screen 4 does nothing until stateTimer reaches 40. Then menuCursor, set
		// with up (0) or down (1), picks between starting a new run and changeState(5).
		if (40 <= stateTimer) {

			if (menuCursor == 0) {
				animating = true;
				nextState = 2;
				subStage = -1;
				fellInPit = false;
				inBossRound = false;

				// Map tiles depend on level, so level must already hold the intended value when
				// this runs. A new run then resets score, time and stateTimer, and starts with ammo 10
				// and lives 5.
				loadMapImages();
				loadEnemyImages();
				stateTimer = 0;
				elapsedTime = 0;
				score = 0;
				ammo = 10;
				lives = 5;
			}
			if (menuCursor == 1) {
				changeState(5);
			}

		}
		break;
	case -2:// down
		menuCursor = 1;
		break;
	case -1:// up
		menuCursor = 0;
		break;
	}
	break;

case 6:
	switch (keyCode) {
	case -6:// left soft key
	{
		animating = true;
		if (level == 4) {
			nextState = 7;
		} else {
			nextState = 2;
		}
		playerX = -50;
		// bestTimes is indexed by level, so level must be 0 to 4 here. A time equal to the stored
		// best still replaces it.
		if (elapsedTime <= bestTimes[level])
			bestTimes[level] = elapsedTime;
		// progress only grows. For example, finishing level 2 raises it to at least 3, and
		// level 4 raises it to 5. loadHighScores clamps that back to 4 on the next start.
		if ((level + 1) > progress)
			progress = (level + 1);
		// Saved on every completion, even when neither value changed.
		saveHighScores();
	}
		break;

	}
	break;

case 9:
{
	switch (keyCode) {
	default:
		break;
	}
}
	break;

case 11:
	switch (keyCode) {
	case -6:

		// On the pause screen, up selects choice 0 (resume to state 3) and down selects choice 1
		// (go to state 0). The left soft key applies the current choice.
		if (choice == 0) {
			gameState = 3;
		}
		if (choice == 1) {
			gameState = 0;
		}
		break;
	case -2:// down
		choice = 1;
		break;
	case -1:// up
		choice = 0;
		break;
	}
	break;
}

switch (keyCode) {
case -7:
	// The right soft key sets the pause toggle off the title, and leaves screens 9 and 10,
	// returning to state 0.
	if((GameCanvas.gameState == 8) || ((GameCanvas.gameState != 0) || GameCanvas.isGameOver)) {
		GameCanvas.pausePressed = true;
	}
	if ((GameCanvas.gameState == 9) || (GameCanvas.gameState == 10))
		GameCanvas.gameState = 0;
	break;

case -6:
	// On screen 0 the left soft key sets firePressed. In every other state, handling ends here, so
	// the key never reaches the game-action lookup below.
	if(GameCanvas.gameState == 0) {
		GameCanvas.firePressed = true;
	} else {
		return;
	}
	break;

case KEY_STAR:
	inputBits |= 0x00000400;
	break;
case KEY_POUND:
	inputBits |= 0x00000008;
	break;
case KEY_NUM0:
	inputBits |= 0x00010000;
	break;
// Sets this key's bit and clears the opposite direction's bit, so left and right can never both be
// held in inputBits. The flag is also set directly, so movement starts even before
// updateInputFlags latches it.
case KEY_NUM4:
	inputBits |= 0x00100000;
	inputBits &= ~0x00400000;
	leftPressed = true; // left
	break;
case KEY_NUM5:
	inputBits |= 0x00200000;
	break;
case KEY_NUM6:
	inputBits |= 0x00400000;
	inputBits &= ~0x00100000;
	rightPressed = true; // right
	break;

// Each diagonal key clears the bit of the diagonal opposite it, for example 1 against 9. Its two
// flags are set only outside screen 0.
case KEY_NUM1:
	inputBits |= 0x00020000;
	inputBits &= ~0x02000000;
	if (GameCanvas.gameState != 0) {
		upPressed = true; // up|left
		leftPressed = true;
	}
	break;
case KEY_NUM3:
	inputBits |= 0x00080000;
	inputBits &= ~0x00800000;
	if (GameCanvas.gameState != 0) {
		upPressed = true; // up|right
		rightPressed = true;
	}
	break;
case KEY_NUM2:
	inputBits |= 0x00040000;
	inputBits &= ~0x01000000;
	upPressed = true; // up
	break;
case KEY_NUM8:
	inputBits |= 0x01000000;
	inputBits &= ~0x00040000;
	downPressed = true; // down
	break;
case KEY_NUM7:
	inputBits |= 0x00800000;
	inputBits &= ~0x00080000;
	if (GameCanvas.gameState != 0) {
		downPressed = true; // down|left
		leftPressed = true;
	}
	break;
case KEY_NUM9:
	inputBits |= 0x02000000;
	inputBits &= ~0x00020000;
	if (GameCanvas.gameState != 0) {
		downPressed = true; // down|right
		rightPressed = true;
	}
	break;

default:
	gameAction = 0;
	// getGameAction throws IllegalArgumentException for a key code that is not valid. The catch
	// then leaves gameAction at 0, which matches none of the cases below.
	try {
		gameAction=getGameAction(keyCode);
	} catch (Exception e) {
	}
	switch (gameAction) {
	case UP:
		inputBits |= 0x00040000;
		inputBits &= ~0x01000000;
		upPressed = true;
		break;
	case LEFT:
		inputBits |= 0x00100000;
		inputBits &= ~0x00400000;
		leftPressed = true;
		break;
	case RIGHT:
		inputBits |= 0x00400000;
		inputBits &= ~0x00100000;
		rightPressed = true;
		break;
	case DOWN:
		inputBits |= 0x01000000;
		inputBits &= ~0x00040000;
		downPressed = true;
		break;
	case FIRE:
		inputBits |= 0x00200000;
		break;
	}
	break;
}
}

/**
 * Clears only the released key's bit. Direction flags stay set until clearDirections or hideNotify
 * runs.
 */
public void keyReleased(int keyCode) {
switch(keyCode) {
case KEY_STAR:
	inputBits &= ~0x00000400;
	break;
case KEY_POUND:
	inputBits &= ~0x00000008;
	break;
case KEY_NUM0:
	inputBits &= ~0x00010000;
	break;
case KEY_NUM4:
	inputBits &= ~0x00100000;
	break;
case KEY_NUM5:
	inputBits &= ~0x00200000;
	break;
case KEY_NUM6:
	inputBits &= ~0x00400000;
	break;
case KEY_NUM1:
	inputBits &= ~0x00020000;
	break;
case KEY_NUM3:
	inputBits &= ~0x00080000;
	break;
case KEY_NUM2:
	inputBits &= ~0x00040000;
	break;
case KEY_NUM8:
	inputBits &= ~0x01000000;
	break;
case KEY_NUM7:
	inputBits &= ~0x00800000;
	break;
case KEY_NUM9:
	inputBits &= ~0x02000000;
	break;
default:
	// gameAction is not reset before this lookup. If the lookup throws, the value left from the
	// last lookup decides which bit is cleared.
	try {
		gameAction=getGameAction(keyCode);
	} catch (Exception e) {
	}
	switch(gameAction) {
	case UP:
		inputBits &= ~0x00040000;
		break;
	case LEFT:
		inputBits &= ~0x00100000;
		break;
	case RIGHT:
		inputBits &= ~0x00400000;
		break;
	case DOWN:
		inputBits &= ~0x01000000;
		break;
	case FIRE:
		inputBits &= ~0x00200000;
		break;
	}
	break;
}

}

// Player画像ロード関数
public void loadPlayerImages() {
	// 各画像のサイズ配列
	int[] sizes = { 294, 267, 248, 245, 249, 247, 266, 265, 283, 302, 283, 301,
			280, 281, 298 };
	// The "/Player" resource holds 15 images stored back to back, and each entry in sizes is the
	// byte length of one. Reading them in order with these exact lengths is what keeps each slice
	// aligned with the next image.
	byte[] data;

	try {
		for (loopIndex = 0; loopIndex <= 14; loopIndex++) {
			if (loopIndex == 0) {
				// The stream is opened only on the first pass and closed after the fifteenth
				// image. Any exception stops the loop silently and leaves the remaining playerImages
				// slots unchanged.
				dataStream = getClass().getResourceAsStream(
						"/Player");
			}

			data = new byte[sizes[loopIndex]];
			dataStream.read(data);
			playerImages[loopIndex] = Image.createImage(data, 0, data.length);

			data = null;

			if (loopIndex == 14) {
				dataStream.close();
			}

		}
	} catch (Exception e) {
	}
}

// マップイメージロード
public void loadMapImages() {
	// "/MAP" holds seven images, but only five tiles exist. Every image is still read so that the
	// stream reaches the next one, even when a level discards it.
	int[] sizes = { 384, 619, 352, 359, 145, 215, 130 };
	byte[] data;

	for (loopIndex = 0; loopIndex < mapTiles.length; loopIndex++) {
		mapTiles[loopIndex] = null;
	}

	try {
		for (loopIndex = 0; loopIndex <= 6; loopIndex++) {
			if (loopIndex == 0) {
				dataStream = getClass()
						.getResourceAsStream(
								"/MAP");
			}

			data = new byte[sizes[loopIndex]];
			dataStream.read(data);
			
			// Levels 0 and 1 use images 0 and 2 as tiles 0 and 1, while other levels use images 1
			// and 3. For example, level 3 maps image 1 to tile 0, image 3 to tile 1, and images 4
			// to 6 to tiles 2 to 4.
			switch (level) {
			case 0:
			case 1:
				if (loopIndex == 0) {
					mapTiles[0] = Image.createImage(data, 0,
							data.length);
				}
				if (loopIndex == 2) {
					mapTiles[1] = Image.createImage(data, 0,
							data.length);
				}
				break;

			default:
				if (loopIndex == 1) {
					mapTiles[0] = Image.createImage(data, 0,
							data.length);
				}
				if (loopIndex == 3) {
					mapTiles[1] = Image.createImage(data, 0,
							data.length);
				}
				break;
			}

			// Images 4, 5 and 6 always fill tiles 2, 3 and 4, whatever the level.
			if (4 <= loopIndex) {
				mapTiles[2 + (loopIndex - 4)] = Image
						.createImage(data, 0, data.length);
			}

			data = null;

			if (loopIndex == 6) {
				dataStream.close();
			}
		}
	} catch (Exception e) {
	}

}

// 敵イメージロード
public void loadEnemyImages() {
	int[] sizes = { 244, 243, 206, 196, 168, 167, 156, 156, 145, 140 };
	byte[] paletteData = { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0x00,
			(byte) 0xBE, (byte) 0xFF, (byte) 0x00, (byte) 0x88, (byte) 0xFF,
			(byte) 0xFF, (byte) 0x00, (byte) 0xFF, (byte) 0x00, (byte) 0x00,
			(byte) 0x00, (byte) 0x95, (byte) 0xA8, (byte) 0x91, (byte) 0x03 };
	byte[] paletteData2 = { (byte) 0xFF, (byte) 0xFF, (byte) 0xFC, (byte) 0xBB,
			(byte) 0x9B, (byte) 0xFF, (byte) 0x39, (byte) 0xB5, (byte) 0x4A,
			(byte) 0x39, (byte) 0x75, (byte) 0x4A, (byte) 0xFF, (byte) 0x00,
			(byte) 0xFF, (byte) 0x00, (byte) 0x00, (byte) 0xFF, (byte) 0x00,
			(byte) 0x00, (byte) 0xA3, (byte) 0x00, (byte) 0x00, (byte) 0x00,
			(byte) 0xA2, (byte) 0xEA, (byte) 0xA8, (byte) 0x67 };

	byte[] data;

	// All 15 slots are cleared first, but only slots 0 to 9 are refilled below. Slots 10 to 14 are
	// left null.
	for (loopIndex = 0; loopIndex < enemyImages.length; loopIndex++) {
		enemyImages[loopIndex] = null;
	}

	try {
		// Reads the ten "/Enemy" images in order into enemyImages 0 to 9. Their sizes must stay
		// identical to the table that loadLevelImages reuses to skip into this resource.
		for (loopIndex = 0; loopIndex <= 9; loopIndex++) {
			if (loopIndex == 0) {
				dataStream = getClass().getResourceAsStream(
						"/Enemy");
			}

			data = new byte[sizes[loopIndex]];
			dataStream.read(data);

			if (loopIndex <= 9) {
				enemyImages[loopIndex] = Image
						.createImage(data, 0, data.length);
			}

			data = null;

			if (loopIndex == 9) {
				dataStream.close();
			}

		}
	} catch (Exception e) {
	}
}

// レベルイメージロード
public void loadLevelImages() {
	byte[] data;
	int[] sizes;

	// Tile 1 survives the reload, while all other tiles are dropped and a collection is requested
	// before the larger boss images are decoded.
	for (loopIndex = 0; loopIndex < mapTiles.length; loopIndex++) {
		if(loopIndex!=1)
			mapTiles[loopIndex] = null;
	}
	System.gc();

	// ボスイメージロード
	try {
		// Levels 0 and 2 read five images from "/Boss1", and levels 1 and 3 read seven from
		// "/Boss2". Both overwrite enemyImages starting at index 0. Level 4 loads no boss images
		// and keeps the current enemy images.
		switch (level) {
		case 0:
		case 2:
			sizes = new int[] { 389, 399, 318, 346, 353 };
			byte[] paletteData = { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
					(byte) 0xCF, (byte) 0xE9, (byte) 0xFF, (byte) 0xC9,
					(byte) 0xC1, (byte) 0xFF, (byte) 0xA5, (byte) 0x98,
					(byte) 0xFF, (byte) 0x3C, (byte) 0xB8, (byte) 0x78,
					(byte) 0x0B, (byte) 0xAE, (byte) 0xEC, (byte) 0x75,
					(byte) 0x6A, (byte) 0xFC, (byte) 0x85, (byte) 0x6A,
					(byte) 0xAB, (byte) 0x57, (byte) 0x4C, (byte) 0xAB,
					(byte) 0x0B, (byte) 0x5C, (byte) 0x9B, (byte) 0x0B,
					(byte) 0x29, (byte) 0x5F, (byte) 0x51, (byte) 0x50,
					(byte) 0x34, (byte) 0x35 };
			byte[] paletteData2 = { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
					(byte) 0xCF, (byte) 0xE9, (byte) 0xFF, (byte) 0xC9,
					(byte) 0xC1, (byte) 0xFF, (byte) 0xA5, (byte) 0x98,
					(byte) 0xFF, (byte) 0x3C, (byte) 0xB8, (byte) 0x78,
					(byte) 0x75, (byte) 0x6A, (byte) 0xFC, (byte) 0x85,
					(byte) 0x6A, (byte) 0xAB, (byte) 0x57, (byte) 0x4C,
					(byte) 0xAB, (byte) 0x0B, (byte) 0x5C, (byte) 0x9B,
					(byte) 0x9D, (byte) 0xEC, (byte) 0x0B, (byte) 0x5D };

			for (loopIndex = 0; loopIndex < sizes.length; loopIndex++) {
				if (loopIndex == 0) {
					dataStream = getClass().getResourceAsStream(
							"/Boss1");
				}

				data = new byte[sizes[loopIndex]];
				dataStream.read(data);

				if (level == 0) {
					enemyImages[loopIndex] = Image.createImage(data, 0,
							data.length);
				} else {
					enemyImages[loopIndex] = Image.createImage(data, 0,
							data.length);
				}

				data = null;

				if (loopIndex == sizes.length - 1) {
					dataStream.close();
				}

			}

			break;
		case 1:
		case 3:
			sizes = new int[] { 266, 257, 265, 247, 255, 269, 265 };
			byte[] paletteData3 = { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
					(byte) 0xFF, (byte) 0xCB, (byte) 0xAE, (byte) 0x3C,
					(byte) 0xB8, (byte) 0x78, (byte) 0xCE, (byte) 0x7D,
					(byte) 0x75, (byte) 0xEC, (byte) 0x00, (byte) 0x8C,
					(byte) 0x36, (byte) 0x2F, (byte) 0x2D, (byte) 0x45,
					(byte) 0x16, (byte) 0xC5, (byte) 0xC4 };

			for (loopIndex = 0; loopIndex < sizes.length; loopIndex++) {
				if (loopIndex == 0) {
					dataStream = getClass().getResourceAsStream(
							"/Boss2");
				}

				data = new byte[sizes[loopIndex]];
				dataStream.read(data);

				if (level == 1) {
					enemyImages[loopIndex] = Image.createImage(data, 0,
							data.length);
				} else {
					enemyImages[loopIndex] = Image.createImage(data, 0,
							data.length);
				}

				data = null;

				if (loopIndex == sizes.length - 1) {
					dataStream.close();
				}

			}

			break;

		default:
			break;
		}

	} catch (Exception e) {
	}

	// バレットイメージロード
	try {
		// Four images from "/Bullet". For levels 0 to 3, images 1 to 3 each get a 19-byte block
		// copied over their bytes starting at offset 41 ((1 * 40) + 1) before decoding, while
		// image 0 is decoded unchanged.
		sizes = new int[] { 162, 169, 161, 145 };
		for (loopIndex = 0; loopIndex < bulletImages.length; loopIndex++) {
			bulletImages[loopIndex] = null;
		}

		byte[] paletteData1 = { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
				(byte) 0xE1, (byte) 0xD2, (byte) 0x46, (byte) 0xDC,
				(byte) 0x96, (byte) 0x46, (byte) 0x3C, (byte) 0xB8,
				(byte) 0x78, (byte) 0xF6, (byte) 0x77, (byte) 0x00,
				(byte) 0x56, (byte) 0x28, (byte) 0xA0, (byte) 0xD1 };
		byte[] paletteData2 = { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
				(byte) 0xF0, (byte) 0xDC, (byte) 0x51, (byte) 0x3C,
				(byte) 0xB8, (byte) 0x78, (byte) 0xD3, (byte) 0x88,
				(byte) 0x00, (byte) 0xD9, (byte) 0x65, (byte) 0x00,
				(byte) 0xDB, (byte) 0x5A, (byte) 0x77, (byte) 0xF9 };
		byte[] paletteData3 = { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
				(byte) 0xD2, (byte) 0xBE, (byte) 0x3C, (byte) 0x3C,
				(byte) 0xB8, (byte) 0x78, (byte) 0xC8, (byte) 0x78,
				(byte) 0x00, (byte) 0xBE, (byte) 0x62, (byte) 0x00,
				(byte) 0x20, (byte) 0x0D, (byte) 0x7B, (byte) 0xC0 };
		byte[] paletteData4 = { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
				(byte) 0x3C, (byte) 0xB8, (byte) 0x78, (byte) 0xFF,
				(byte) 0x6D, (byte) 0xEC, (byte) 0xF6, (byte) 0x6A,
				(byte) 0xB0, (byte) 0xF6, (byte) 0x00, (byte) 0x77,
				(byte) 0xF4, (byte) 0x7C, (byte) 0x0E, (byte) 0x12 };
		byte[] paletteData5 = { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
				(byte) 0x3C, (byte) 0xB8, (byte) 0x78, (byte) 0xF0,
				(byte) 0x51, (byte) 0xDC, (byte) 0xE7, (byte) 0x51,
				(byte) 0x9C, (byte) 0xD9, (byte) 0x00, (byte) 0x65,
				(byte) 0x65, (byte) 0xF3, (byte) 0x1A, (byte) 0x19 };
		byte[] paletteData6 = { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
				(byte) 0x3C, (byte) 0xB8, (byte) 0x78, (byte) 0xDE,
				(byte) 0x4E, (byte) 0xCE, (byte) 0xD6, (byte) 0x4B,
				(byte) 0x93, (byte) 0xCB, (byte) 0x00, (byte) 0x62,
				(byte) 0x46, (byte) 0xC9, (byte) 0x44, (byte) 0x88 };

		for (loopIndex = 0; loopIndex < bulletImages.length; loopIndex++) {
			if (loopIndex == 0) {
				dataStream = getClass().getResourceAsStream(
						"/Bullet");
			}

			data = new byte[sizes[loopIndex]];
			dataStream.read(data);

			switch (level) {
			case 0:
			case 2:
				if (loopIndex == 1) {
					System.arraycopy(paletteData4, 0, data,
							(1 * 40) + 1, paletteData4.length);
				}
				if (loopIndex == 2) {
					System.arraycopy(paletteData5, 0, data,
							(1 * 40) + 1, paletteData5.length);
				}
				if (loopIndex == 3) {
					System.arraycopy(paletteData6, 0, data,
							(1 * 40) + 1, paletteData6.length);
				}
				bulletImages[loopIndex] = Image
						.createImage(data, 0, data.length);
				break;
			case 1:
			case 3:
				if (loopIndex == 1) {
					System.arraycopy(paletteData1, 0, data,
							(1 * 40) + 1, paletteData1.length);
				}
				if (loopIndex == 2) {
					System.arraycopy(paletteData2, 0, data,
							(1 * 40) + 1, paletteData2.length);
				}
				if (loopIndex == 3) {
					System.arraycopy(paletteData3, 0, data,
							(1 * 40) + 1, paletteData3.length);
				}
				bulletImages[loopIndex] = Image
						.createImage(data, 0, data.length);
				break;
			// Level 4 decodes all four bullet images unchanged. A level outside 0 to 4 matches no
			// case and leaves bulletImages null.
			case 4:
				bulletImages[loopIndex] = Image
						.createImage(data, 0, data.length);
				break;
			}

			data = null;

			// Closed after the last of the four reads. An exception earlier in the loop skips this
			// close.
			if (loopIndex == bulletImages.length - 1) {
				dataStream.close();
			}

		}
	} catch (Exception e) {
	}
	

	// Same table as loadEnemyImages. The skip below passes the first seven images,
	// 244+243+206+196+168+167+156 = 1380 bytes.
	sizes = new int[] { 244, 243, 206, 196, 168, 167, 156, 156, 145, 140 };
 
	// Tile 0 is dropped and a collection requested before the new reference is assigned.
	mapTiles[0] = null;
	System.gc();

	// 敵イメージ8を背景タイル0として使う
	try {
		dataStream = getClass().getResourceAsStream("/Enemy");

		data = new byte[sizes[7]];
		dataStream.skip(sizes[0] + sizes[1] + sizes[2] + sizes[3] + sizes[4]
				+ sizes[5] + sizes[6]);
		dataStream.read(data);
		mapTiles[0] = Image.createImage(data, 0, data.length);
		data = null;
		System.gc();
		dataStream.close();
	} catch (Exception e) {
	}
}



/*
 * Runs the game's screen flow as a state machine held in static fields, with gameState picking the
 * current screen. tick advances one frame and reads the key flags set elsewhere. It clears those
 * flags at the end of each frame, so each press is handled only once. changeState moves to a new
 * screen and adds up timing. It also moves through the stages and bonus rounds, and records best
 * results when a run ends. Transitions requested with animating and nextState are held back,
 * because tick does nothing while animating or uncovering is set.
 */
    /**
     * Sets every slot of the four shared image arrays to null; changeState(0) calls it when play
     * returns to the menu.
     */
    public void clearImages() {
        for (loopIndex = 0; loopIndex < enemyImages.length; loopIndex++) {
            enemyImages[loopIndex] = null;
        }
        for (loopIndex = 0; loopIndex < mapTiles.length; loopIndex++) {
            mapTiles[loopIndex] = null;
        }
        for (loopIndex = 0; loopIndex < playerImages.length; loopIndex++) {
            playerImages[loopIndex] = null;
        }
        for (loopIndex = 0; loopIndex < bulletImages.length; loopIndex++) {
            bulletImages[loopIndex] = null;
        }
    }

    /**
     * Every switch resets stateTimer, the pause and hold flags and the keys, so the new screen
     * starts with no leftover input.
     */
    public void changeState(int newState) {
        gameState = newState;
        if (newState == 2 || newState == 6) {
            // The frames just spent count toward the run time, for example 35990 plus 25 gives
            // 36015, which is then held at 36000.
            elapsedTime += stateTimer;
            // elapsed time is capped
            if (36000 <= elapsedTime) {
                elapsedTime = 36000;
            }
        }
        stateTimer = 0;
        frameHeld = false;
        pausePressed = false;
        clearDirections();
        switch (newState) {
            case 0:
                menuCursor = 0;
                level = 0;
                clearImages();
                break;
            case 2:
                // A pit fall replays the same stage with 10 ammo and leaves subStage unchanged.
                // Otherwise, starting from subStage -1, the stages go 0, 1, 2, then a bonus round,
                // then the next level at stage 0.
                if (!fellInPit) {
                    if (inBossRound) {
                        inBossRound = false;
                        subStage = 0;
                        level++;
                        elapsedTime = 0;
                        ammo = 10;
                        loadMapImages();
                        loadEnemyImages();
                    } else if (subStage == 2) {
                        inBossRound = true;
                        bossX = 200;
                        bossY = 100;
                        viewX = 200;
                        loadLevelImages();
                    } else {
                        subStage++;
                    }
                } else {
                    fellInPit = false;
                    ammo = 10;
                }
                break;
            case 4:
                // Run is over: the menu cursor is reset, bestScore and progress keep their
                // maximums, and both are saved.
                menuCursor = 0;
                if (bestScore <= score) {
                    bestScore = score;
                }
                if (level > progress) {
                    progress = level;
                }
                saveHighScores();
                break;
            case 7:
                // Start position for the ending scroll animated in tick state 7.
                playerX = -20;
                break;
            default:
                break;
        }
    }

    // Advances the current screen by one frame.
    public void tick() {
        // Flips every frame to drive blinking graphics.
        if (blinkToggle) {
            blinkToggle = false;
        } else {
            blinkToggle = true;
        }
        if (!animating && !uncovering) {
            switch (gameState) {
                case 0:
                    if (rightPressed) {
                        rightPressed = false;
                        // The cursor stops at 0 and 3 and does not wrap.
                        if (menuCursor < 3) {
                            menuCursor++;
                        }
                    }
                    if (leftPressed) {
                        leftPressed = false;
                        if (menuCursor > 0) {
                            menuCursor--;
                        }
                    }
                    if (firePressed) {
                        firePressed = false;
                        // Starting a game also needs counter above 5. This keeps a fire press
                        // carried over from the previous screen from starting a game at once.
                        if (menuCursor == 0 && counter > 5) {
                            animating = true;
                            nextState = 1;
                            lives = 5;
                            level = 0;
                            subStage = 0;
                            loadPlayerImages();
                            counter = 0;
                        } else if (menuCursor == 1) {
                            loadHighScores();
                            gameState = 9;
                        } else if (menuCursor == 2) {
                            helpPage = 1;
                            gameState = 10;
                        } else if (menuCursor == 3) {
                            try {
                                // Quitting calls destroyApp on controller and then
                                // notifyDestroyed, and any exception is ignored.
                                controller.destroyApp(false);
                                ((MIDlet) controller).notifyDestroyed();
                            } catch (Exception e1) {
                            }
                        }
                    }
                    break;

                case 1:
                    playerX = 56;
                    playerY = 86;
                    action = facing = mode = modeTimer = 0;
                    elapsedTime = 0;
                    // Set to -1 so that the changeState(2) below raises it to stage 0.
                    subStage = -1;
                    loadMapImages();
                    loadEnemyImages();
                    jumpPower = reboundStep = reboundTimer = score = 0;
                    ammo = 10;
                    lives = 5;
                    inBossRound = fellInPit = false;
                    graceTimer = 15;
                    playerScreenX = 56;
                    steering = false;
                    changeState(2);
                    break;

                case 2:
                    stateTimer++;
                    // Waits 10 frames on the stage intro, unless fire is pressed to skip it.
                    if (10 > stateTimer && !firePressed) {
                        break;
                    }
                    firePressed = false;
                    playerX = 56;
                    playerY = 86;
                    jumpPower = 0;
                    reboundStep = 0;
                    action = facing = mode = modeTimer = 0;
                    playerScreenX = 56;
                    bonusActive = false;
                    bonusX = bonusY = bonusType = bonusTimer = 0;
                    graceTimer = 15;
                    steering = false;
                    // A normal stage is built from subStage, and the bonus round uses resetState
                    // and initLevelTable.
                    if (!inBossRound) {
                        setLevel(subStage);
                    } else {
                        resetState();
                        initLevelTable();
                    }
                    animating = true;
                    nextState = 3;
                    break;

                case 3:
                    // pausePressed acts as a pause toggle: the flag is consumed and play goes to
                    // state 8.
                    if (pausePressed) {
                        pausePressed = false;
                        gameState = 8;
                        break;
                    }
                    updateGame();
                    break;

                case 4:
                    stateTimer++;
                    // Input is ignored for the first 40 frames of the game-over screen, and fire
                    // presses during that time are thrown away.
                    if (40 <= stateTimer) {
                        if (upPressed) {
                            upPressed = false;
                            menuCursor = 0;
                        }
                        if (downPressed) {
                            downPressed = false;
                            menuCursor = 1;
                        }
                        if (firePressed) {
                            firePressed = false;
                            // Cursor 0 retries: score, lives and time are reset, but level is
                            // kept, so play resumes at stage 0 of the same level.
                            if (menuCursor == 0) {
                                animating = true;
                                nextState = 2;
                                subStage = -1;
                                fellInPit = false;
                                inBossRound = false;
                                loadMapImages();
                                loadEnemyImages();
                                stateTimer = 0;
                                elapsedTime = 0;
                                score = 0;
                                ammo = 10;
                                lives = 5;
                                break;
                            }
                            // Cursor 1 ends the run, and state 5 then returns to the menu.
                            changeState(5);
                        }
                        break;
                    }
                    firePressed = false;
                    break;

                case 5:
                    animating = true;
                    nextState = 0;
                    break;

                case 6:
                    stateTimer++;
                    if (firePressed) {
                        firePressed = false;
                        animating = true;
                        // Level 4 is the last entry in bestTimes, so clearing it leads to the
                        // ending screen instead of another stage.
                        if (level == 4) {
                            nextState = 7;
                        } else {
                            nextState = 2;
                        }
                        playerX = -50;
                        // Equal times also overwrite the record.
                        if (elapsedTime <= bestTimes[level]) {
                            bestTimes[level] = elapsedTime;
                        }
                        // For example, clearing level 2 raises progress to 3 if it was lower.
                        if (level + 1 > progress) {
                            progress = level + 1;
                        }
                        saveHighScores();
                    }
                    break;

                case 7:
                    stateTimer++;
                    // Starting from -20 the scroll moves 4 per frame. It moves for 4 frames, then
                    // during frames 5 to 40 it moves on 7 of every 12 frames (21 steps), then for
                    // 14 more frames. That is 156 in all, so it stops at 136.
                    if (stateTimer < 5) {
                        playerX += 4;
                    } else if (stateTimer < 41) {
                        if ((stateTimer - 5) % 12 < 7) {
                            playerX += 4;
                        }
                    } else if (stateTimer < 55) {
                        playerX += 4;
                    }
                    if (firePressed) {
                        firePressed = false;
                        animating = true;
                        nextState = 0;
                    }
                    break;

                case 8:
                    // This is a second flip on top of the one at the top of tick, so blinkToggle keeps
                    // its value while paused.
                    if (blinkToggle) {
                        blinkToggle = false;
                    } else {
                        blinkToggle = true;
                    }
                    firePressed = false;
                    // Pressing pause again clears the flag and resumes play in state 3.
                    if (pausePressed) {
                        pausePressed = false;
                        gameState = 3;
                    }
                    break;

                case 9:
                    if (firePressed) {
                    }
                    break;

                case 10:
                    // Each held frame moves the value one step within 1 to 4, and clearDirections below
                    // clears the direction flags after every tick.
                    if (downPressed && helpPage < 4) {
                        helpPage++;
                    }
                    if (upPressed && helpPage > 1) {
                        helpPage--;
                    }
                    break;

                default:
                    break;
            }
            // Every handled frame ends by clearing the key flags, so a key must be pressed again
            // to act again.
            clearDirections();
            return;
        }
    }

/*
 * Draws every frame of a small game's screens on a Nokia full-screen canvas: render() clears the
 * screen, picks what to draw from the static gameState, and then calls updateTransition() to lay a
 * tile-wipe over the frame. The static fields hold state shared with the rest of the program,
 * which sets gameState, stateTimer, lineHeight, blinkToggle and the menu indices that render only
 * reads. A screen change runs in two steps: with animating set, tiles cover the screen over four
 * frames, then changeState(nextState) is called and, with uncovering set, the wipe uncovers the new screen over the next
 * frames.
 */
    /**
     * Clears the whole 129x129 area to black, draws the screen for gameState, then runs the
     * transition overlay, so a wipe always sits on top of that frame's content.
     */
    public void render() {

    	
		System.out.println(gameState);
		//填充屏幕颜色
		graphics.setColor(0);
		graphics.fillRect(0,0, 129, 129);
		
		//gameState游戏与游戏状态有关
		switch(gameState){
		// Title screen. counter goes up on every title frame, so the first entry shows only
		// after about six frames, while the other entries show at once.
		case 0:
			counter++;
			try {
			      // The title image loads once and is cached; state 1 sets it back to null so it
			      // loads again on the next return to the title.
			      if (backgroundImage == null) {
			        backgroundImage = Image.createImage("/title.png");
			      }
			    }
			    catch (Exception e) { 
			    	
			    	}
			
			graphics.drawImage(backgroundImage, 0, 0, 0);
			
			int buttonY = 92;
			if((menuCursor == 0)&&(counter>5)){
				drawCenteredText("<开始游戏>", 84, buttonY+10, 255, 0, 0);
			}else if(menuCursor==1){
				drawCenteredText("<关于信息>", 84, buttonY+10, 255, 0, 0);
			}else if(menuCursor==2){
				drawCenteredText("<帮   助>", 84, buttonY+10, 255, 0, 0);
			}else if(menuCursor==3){
				drawCenteredText("<结   束>", 84, buttonY+10, 255, 0, 0);
			}
			break;
		// About screen; drawText adds 8 to both coordinates, so y steps of 14 give lines from y=8
		// to y=106.
		case 9:

		      graphics.setColor(0);
		      graphics.fillRect(8, 8, 112, 112);
		      
		      int startY = 20;
		      drawText("运营商：", 0,0,255,255,255);
		      drawText("Acme Telecom", 0,14,255,255,255);
		      drawText("电话:800-555-0100", 0,28,255,255,255);
		      drawText("邮箱：support@mail.", 0,42,255,255,255);
		   
		      drawText("acme.example", 0,56,255,255,255);
		      drawText("游戏名称：", 0,70,255,255,255);
		      drawText("星海-火影苍月双流斩", 0,84,255,255,255);
		      drawText("游戏版本：1.0", 0,98,255,255,255);
		      break;
		case 10:
			graphics.setColor(0);
		      graphics.fillRect(0, 0, getWidth(), getHeight());
			// Page 3 repeats the about text and page 4 holds the credits line.
			if (this.helpPage == 1) {
				drawText("帮助", 42, 0, 255, 255, 255);
		        drawText("", 0, 14, 255, 255, 255);
		        drawText("此游戏共有5关，每", 0, 28, 255, 255, 255);
		        drawText("一关有4个场景。", 0, 42, 255, 255, 255);
		        drawText("按键说明：", 0, 56, 255, 255, 255);
		        drawText("4键同左键，", 0, 70, 255, 255, 255);
		        drawText("6键同右键，", 0, 84, 255, 255, 255);
		        drawText("2键同上键，", 0, 98, 255, 255, 255);
			} else if (this.helpPage == 2) {
				drawText("8键同下键，", 0, 0, 255, 255, 255);
				drawText("5键同左键(确定)，", 0, 14, 255, 255, 255);
		        drawText("1键为左上组合键，", 0, 28, 255, 255, 255);
		        drawText("3键为右上组合键，", 0, 42, 255, 255, 255);
		        drawText("7键为左下组合键，", 0, 56, 255, 255, 255);
		        drawText("9键为右下组合键，", 0, 70, 255, 255, 255);
		        drawText("右键起返回作用，游", 0, 84, 255, 255, 255);
		        drawText("戏中左键确定。", 0, 98, 255, 255, 255);
			}else if (this.helpPage == 3) {
				drawText("运营商：", 0,0,255,255,255);
			      drawText("Acme Telecom", 0,14,255,255,255);
			      drawText("电话:800-555-0100", 0,28,255,255,255);
			      drawText("邮箱：support@mail.", 0,42,255,255,255);
			      drawText("acme.example", 0,56,255,255,255);
			      drawText("游戏名称：", 0,70,255,255,255);
			      drawText("星海-火影苍月双流斩", 0,84,255,255,255);
			      drawText("游戏版本：1.0", 0,98,255,255,255);
			}else if(this.helpPage == 4){
				   drawText("游戏提供：示例团队", 0,0,255,255,255);
			       drawText("", 0,14,255,255,255);
			       drawText("", 0,28,255,255,255);
			}
			
			break;
		case 11:
		{
		      graphics.setColor(0);
		      graphics.fillRect(0, 0, getWidth(), getHeight());
		      // The selected pause entry is drawn in yellow and the other in white; choice 0
		      // highlights continue and 1 highlights return to the main menu.
		      if (this.choice == 0)
		      {
		        graphics.setColor(255, 255, 0);
		        graphics.drawString("继续", 50, 50, 0);
		        graphics.setColor(255, 255, 255);
		        graphics.drawString("回主菜单", 40, 80, 0);
		      }
		      if (this.choice == 1)
		      {
		        graphics.setColor(255, 255, 255);
		        graphics.drawString("继续", 50, 50, 0);
		        graphics.setColor(255, 255, 0);
		        graphics.drawString("回主菜单", 40, 80, 0);
		      }
		      break;
		    } 
		case 8:
			drawScene();
			graphics.setColor(0);
			break;
		// Stage intro. Clearing backgroundImage here makes the title image load again later.
		case 1:
	    	 backgroundImage = null;
		      graphics.setColor(0);
		      graphics.fillRect(0, 0, 129, 129);
		      drawText("最高记录 "+bestScore, 1,2,255,255,255);
		      if (this.blinkToggle) {
                graphics.setColor(16711680);
		      } else {
                graphics.setColor(14483456);
		      }    
              
		      // Shows the 1-based level and sub-stage, for example level 0 and subStage 2 give "第
		      // 1-3关"; the colour alternates with blinkToggle.
		      graphics.drawString("第 "+(level+1)+"-"+(subStage+1)+"关", 54, 54,0);
		      graphics.drawImage(playerImages[0], 8 , 98, 0);
		      drawText("×"+lives, playerImages[0].getWidth(), 90, 255, 255, 255);
			 break;
		case 2:
			graphics.setColor(0);
		      graphics.fillRect(0, 0, 129, 129);
		      drawText("最高记录 "+bestScore, 1,2,255,255,255);
		      if (this.blinkToggle) {
              graphics.setColor(16711680);
		      } else {
              graphics.setColor(14483456);
		      }   

		      // Bonus stages show only the level number and add the boss label, pushed down by
		      // lineHeight.
		      if (this.inBossRound == false) {
			      graphics.drawString("第 "+(level+1)+"-"+(subStage+1)+"关", 54, 54,0);
		      }	
		      else {
	              graphics.drawString("第 "+(level+1)+" 关", 54, 54,0);
	              if (this.blinkToggle) {
	                graphics.setColor(14540032);
			      } else {
	                graphics.setColor(16776960);
	              }
			      graphics.drawString("老怪", 64, 64+lineHeight, 0);
	          }
			      graphics.drawImage(playerImages[0], 8 , 98, 0);
			      drawText("×"+lives, playerImages[0].getWidth(), 90, 255, 255, 255);
			 break;
		
		case 3:		
			drawScene();
			break;
		case 4:
			// While a wipe is running, the finished game-over menu is drawn straight away, so it
			// stays still under the covering tiles.
			if(animating == true){

		      graphics.setColor(6316128);
		      graphics.fillRect(8, 41, 112, lineHeight + 6);
		      graphics.setColor(3158064);
		      graphics.fillRect(8, 42, 112, lineHeight + 4);
		      graphics.setColor(328965);
		      graphics.fillRect(8, 44, 112, lineHeight);
		      graphics.setColor(16711680);
		      graphics.drawString("游戏结束", 38, 46,0);
		      if(menuCursor == 0){
				      if(blinkToggle){
				    	  graphics.setColor(16776960);
				      }else{
				    	  graphics.setColor(13684736);
				      }
		      }else{
		    	  graphics.setColor(13421772);
		      }
		      graphics.drawString("继续", 50, 64+lineHeight/2,0);
		      if(menuCursor == 1){
		    	  if(blinkToggle){
			    	  graphics.setColor(16776960);
			      }else{
			    	  graphics.setColor(13684736);
			      }
		      }else{
		    	  graphics.setColor(13421772);
		      }
		      graphics.drawString("返回", 50, 64 + lineHeight*2,0);
		      
			}else{
				// Up to stateTimer 30, the band sits at y=61 and the four characters of the label
				// appear one by one: each first shows as an empty string for two frames, for
				// example the first at stateTimer 7 to 8, then is drawn from stateTimer 9 on.
				if(stateTimer <= 30)
			     {
			       graphics.setColor(6316128);
			       graphics.fillRect(8, 61, 112, lineHeight + 6);
			       graphics.setColor(3158064);
			       graphics.fillRect(8, 62, 112, lineHeight + 4);
			       graphics.setColor(328965);
			       graphics.fillRect(8, 64, 112, lineHeight);
			       
			       graphics.setColor(16711680);
			       if (stateTimer > 6)
			       {
			         if (stateTimer <= 8) {
			           graphics.drawString("", 34, 66, 0);
			         } else {
			           graphics.drawString("游", 34, 66, 0);
			         }
			       }
			       if (stateTimer > 10)
			       {
			         if (stateTimer <= 12) {
			           graphics.drawString("", 46, 66, 0);
			         } else {
			           graphics.drawString("戏", 46, 66, 0);
			         }
			       }
			       if (stateTimer > 16)
			       {
			         if (stateTimer <= 18) {
			           graphics.drawString("", 70, 66, 0);
			         } else {
			           graphics.drawString("结", 70, 66, 0);
			         }
			       }
			       if (stateTimer > 20)
			       {
			         if (stateTimer <= 22) {
			           graphics.drawString("", 82, 66, 0);
			         } else {
			           graphics.drawString("束", 82, 66, 0);
			         }
			       }
			     } else if (stateTimer <= 40) {
			       graphics.setColor(6316128);
			       // From stateTimer 31 to 40 the band and label rise 2 pixels a frame, for example
			       // stateTimer 35 puts the band top at 61 - 10 = 51; at 40 it reaches 41, where the
			       // menu layout below starts.
			       graphics.fillRect(8, 61 - (stateTimer - 30) * 2, 112, lineHeight + 6);
			       graphics.setColor(3158064);
			       graphics.fillRect(8, 62 - (stateTimer - 30) * 2, 112, lineHeight + 4);
			       graphics.setColor(328965);
			       graphics.fillRect(8, 64 - (stateTimer - 30) * 2, 112, lineHeight);
			       graphics.setColor(16711680);
			       graphics.drawString("游戏结束", 38, 64 - (stateTimer - 30) * 2 + 2, 0);
			     } else {
			       // After stateTimer 40, the score is drawn twice, shifted by one pixel, for a
			       // shadow, and the continue and return entries show under the band, with the
			       // selected one blinking.
			       graphics.setColor(2105376);
			       graphics.drawString("得分 "+score, 14, 14, 0);
			       graphics.setColor(16777215);
			       graphics.drawString("得分 "+score, 13, 13, 0);
			       graphics.setColor(6316128);
			       graphics.fillRect(8, 41, 112, lineHeight + 6);
			       graphics.setColor(3158064);
			       graphics.fillRect(8, 42, 112, lineHeight + 4);
			       graphics.setColor(328965);
			       graphics.fillRect(8, 44, 112, lineHeight);
			       graphics.setColor(16711680);
			       graphics.drawString("游戏结束", 38, 46,0);
			       if(menuCursor == 0){
					      if(blinkToggle){
					    	  graphics.setColor(16776960);
					      }else{
					    	  graphics.setColor(13684736);
					      }
			       }else{
			    	  graphics.setColor(13421772);
			       }
			       graphics.drawString("继续", 50, 64+lineHeight/2,0);
			       	 if(menuCursor == 1){
					       if(blinkToggle){
					    	  graphics.setColor(16776960);
					       }else{
					    	  graphics.setColor(13684736);
					       }
			       	 }else{
			    	  graphics.setColor(13421772);
			       	 }
			       graphics.drawString("返回", 50, 64 + lineHeight*2,0);
			     }
			}
			break;
		case 5:
			graphics.setColor(0);
			graphics.fillRect(0, 0, 129, 129);
			break;
		case 6:
			// 过关清单界面
			int offset = 0;
			// The title drops in from 140 pixels above, from stateTimer 0 (-140) to 7 (0), then bobs
			// through cosTable[0..16] from stateTimer 8 to 24, then stays at 0.
			if(stateTimer <= 7){
				offset = -140+stateTimer*20;
			}else if(stateTimer<=24){
				offset = cosTable[stateTimer-8];
			}
			
			if(blinkToggle){
				graphics.setColor(14540032);
			}else{
				graphics.setColor(16776960);
			}
			graphics.drawString("过关清单", 38, 64-lineHeight*3+offset,0);
			
		    if(blinkToggle){
			    graphics.setColor(16711680);
		    }else{
                graphics.setColor(14483456);
		    }	   
		    graphics.drawString("过关时间", 38, 64-3*lineHeight/2 + offset,0 );
		    graphics.drawString("第"+(level+1)+"关"+"", 38, 64+lineHeight+offset,0 );
		    if(blinkToggle){
			    graphics.setColor(13684944);
		    }else{
		    	graphics.setColor(16777215);
		    }
			// The first test is just 10 <= seconds. elapsedTime is split into minutes (/600),
			// seconds (/10 % 60) and a last digit (% 10) followed by "0"; zeros are added so that
			// 1234 shows as "02:03:40".
			if((10/10)*10<=elapsedTime / 10%60){
				if(elapsedTime/60/10 < 10){
			    	  graphics.drawString("0"+elapsedTime/60/10+":"+elapsedTime/10%60+":"+elapsedTime%10+"0", 38, 64-lineHeight/2+offset, 0);
			      }else{
			    	  graphics.drawString(""+elapsedTime/60/10+":"+elapsedTime/10%60+":"+elapsedTime%10+"0", 38, 64-lineHeight/2+offset, 0);
			      }
			}else{
				 if(elapsedTime/60/10 < 10){
				    	  graphics.drawString("0"+elapsedTime/60/10+":0"+elapsedTime/10%60+":"+elapsedTime%10+"0", 38, 64-lineHeight/2+offset, 0);
				 }else{
				    	  graphics.drawString(""+elapsedTime/60/10+":0"+elapsedTime/10%60+":"+elapsedTime%10+"0", 38, 64-lineHeight/2+offset, 0);
				 }
		    	
			}
			
			
			// The best time for the current level uses the same format; level must be 0 to 4 to
			// index bestTimes.
			if(10<=bestTimes[level]/10%60){
				if(bestTimes[level]/60/10 < 10){
			    	  graphics.drawString("0"+bestTimes[level]/60/10+":"+bestTimes[level]/10%60+":"+bestTimes[level]%10+"0", 38, 64+lineHeight*2+offset, 0);
			    }else{
			    	  graphics.drawString(""+bestTimes[level]/60/10+":"+bestTimes[level]/10%60+":"+bestTimes[level]%10+"0", 38, 64+lineHeight*2+offset, 0);

			    }
			}else{
		    	  if(bestTimes[level]/60/10 < 10){
		    	  	graphics.drawString("0"+bestTimes[level]/60/10+":0"+bestTimes[level]/10%60+":"+bestTimes[level]%10+"0", 38, 64+lineHeight*2+offset, 0);
		    	  }else{
			    	  graphics.drawString(""+bestTimes[level]/60/10+":0"+bestTimes[level]/10%60+":"+bestTimes[level]%10+"0", 38, 64+lineHeight*2+offset, 0);
			      }
			}
			
			break;
		case 7:
			// 结束动画人物
			if(stateTimer < 5 ){
				if(blinkToggle){
					graphics.drawImage(playerImages[4], 8+playerX, 78,1|2);
				}else{
					graphics.drawImage(playerImages[5], 8+playerX+2, 78,1|2);
				}
			}else if(stateTimer < 41){
				 // From stateTimer 5 to 40 the sprite runs a 12-frame cycle: 7 alternating frames,
				 // then image 10 for 2 frames, then image 11 for 3, for example stateTimer 12 gives 7
				 // and so image 10.
				 if ((stateTimer - 5) % 12 < 7) {
				        if (this.blinkToggle) {
				            graphics.drawImage(playerImages[4], 8+playerX, 78,1|2);
				        } else {
				            graphics.drawImage(playerImages[5], 8+playerX + 2, 78,1|2);
				        }
				      } else if ((stateTimer - 5) % 12 < 9) {
				        graphics.drawImage(playerImages[10], 8+playerX, 78,1|2);
				      } else {
				        graphics.drawImage(playerImages[11], 8+playerX+2, 78,1|2);
				      }
			}else if(stateTimer < 60){
				if(blinkToggle){
					graphics.drawImage(playerImages[4], 8+playerX,78,1|2);
				}else{
					graphics.drawImage(playerImages[5], 8+playerX+2,78,1|2);
				}
			}
			

			
			// -140 keeps a character above the screen until its start frame.
			int offsetA = -140;
			int offsetB = -140;
			int offsetC = -140;
			int offsetD = -140;
			// "结" flies in from stateTimer 13 (-120) to 19 (0), then bobs through cosTable[5..16]
			// until stateTimer 31.
			if(12 < stateTimer){//第13帧开始,第一个结字起
				if(stateTimer <= 19){// 刚出现有飞起效果
					offsetA = -140+(stateTimer-12)*20;
				}else if(stateTimer <= 31){//20-31帧上下晃动
					offsetA=cosTable[stateTimer-15];
				}else{//31帧后,定值0
					offsetA=0;
				}
			}
			
			if(24 < stateTimer){
				if(stateTimer<=31){
					offsetD = -140+(stateTimer-24)*20;
				}else if(stateTimer<=43){
						offsetD=cosTable[stateTimer-27];
				}else{
					offsetD=0;
			    }	
			}
			
			// "束" follows the same pattern, starting 24 frames after "结", and settles at stateTimer
			// 56.
			if(36 < stateTimer){
				if(stateTimer<=43){
					offsetC = -140+(stateTimer-36)*20;
				}else if(stateTimer<=55){
						offsetC=cosTable[stateTimer-39];
				}else{
					offsetC=0;
			    }	
			}
			
			graphics.setColor(16742144);
			// The characters are drawn one pixel off in four directions in the outline colour,
			// then drawn again in the centre in the blinking colour, which gives an outline.
			drawOutlinedText("结", 36, 64+offsetA);
			drawOutlinedText("束", 92, 64+offsetC);
			if(blinkToggle){
				graphics.setColor(14540032);
			}else{
				graphics.setColor(16776960);
			}
			graphics.drawString("结", 36, 64+offsetA, 0);
			graphics.drawString("束", 92, 64+offsetC, 0);
			
			
			break;
		default:
			break;	
		}
	
		// Runs after the screen content so the wipe tiles are painted over it.
		updateTransition();
		frameHeld = true;
	}	
	      
	 /**
	  * Coordinates are relative to an inner frame 8 pixels from the top-left corner; the string is
	  * anchored at its top-left.
	  */
	 public void drawText(String text, int x, int y, int red, int green, int blue)
	  {
		graphics.setColor(red, green, blue);
		graphics.drawString(text, 8 + x, 8 + y, 0);	
	  }
	  /**
	   * Unlike drawText, x is used as given and the anchor is top and horizontal centre, so x is
	   * the middle of the text.
	   */
	  public void drawCenteredText(String text, int x, int y, int red, int green, int blue)
	  {
		  graphics.setColor(red, green, blue);
	    graphics.drawString(text, x, y, 16 | 1);
	  }
	  /**
	   * Draws four nested bands starting at top - 2; each is 2 pixels lower and 4 pixels shorter
	   * than the one before, starting from lineHeight + 4.
	   */
	  public void drawColorBands(int top)
	  {
		  graphics.setColor(0);
	    graphics.fillRect(8, top - 2, 112, lineHeight + 4);
	    graphics.setColor(255, 0, 0);
	    graphics.fillRect(8, top, 112, lineHeight);
	    graphics.setColor(0, 255, 0);
	    graphics.fillRect(8, top + 2, 112, lineHeight - 4);
	    graphics.setColor(0, 0, 255);
	    graphics.fillRect(8, top + 4, 112, lineHeight - 8);
	  }
	  /**
	   * Paints the text at the four one-pixel neighbours of (x, y) in the current colour; the
	   * caller then draws the text in the centre.
	   */
	  public void drawOutlinedText(String text, int x, int y)
	  {
		  graphics.drawString(text, x + 1, y, 0);
		  graphics.drawString(text, x, y + 1, 0);
		  graphics.drawString(text, x - 1, y, 0);
		  graphics.drawString(text, x, y - 1, 0);
	  }
	  public void updateTransition()
			  
	   {
		  	// Cover wipe: each 28-pixel cell of a 6x6 grid (168 pixels, wider than the 128-pixel
		  	// screen) gets one more 14-pixel quarter each frame, in the order top-left,
		  	// bottom-right, top-right, bottom-left.
		  	if(animating==true) {
			        if (wipeStep < 4) {
			          int[] tileOffsetsX = { 0, 1, 1, 0 };
			          int[] tileOffsetsY = { 0, 1, 0, 1 };
			          graphics.setColor(48);
			          for (int col = 0; col < 6; col++) {
			            for (int row = 0; row < 6; row++) {
			              for (loopIndex = 0; loopIndex < wipeStep + 1; loopIndex++) {
			            	  graphics.fillRect(0 + col * 28 + tileOffsetsX[loopIndex] * 14, 
			                		  0 + row * 28 + tileOffsetsY[loopIndex] * 14, 14, 14);
			              }
			            }
			          }
			          wipeStep++;
			        } else{
			          wipeStep = 0;
			          // The state change happens only once all four quarters are covered. uncovering
			          // is set in the same call, so the block below fills the whole screen at once
			          // and the new screen stays hidden until the uncover starts.
			          changeState(nextState);	
			          uncovering = true;
			          animating = false;
			          // The best score is updated at each completed cover wipe; an equal score is
			          // also written.
			          if(bestScore<=score) bestScore = score;
			        }

			        // Cleared on every frame while animating is set, not only when the wipe ends.
			        pausePressed = false;
			      }
		  	
		  	//方块渐隐过场
		  	if (uncovering) {
		        // Uncover wipe: frame 0 covers the whole screen, then frames 1 to 3 leave 3, 2 and
		        // then 1 covered quarters per cell, taken from the front of this order: top-right,
		        // bottom-left, bottom-right, top-left.
		        if (wipeStep == 0) {
		          graphics.setColor(48);
		          graphics.fillRect(0, 0, screenWidth, screenHeight);
		          wipeStep++;
		        } else if (wipeStep < 4) {
		          int[] tileOffsetsX = { 1, 0, 1, 0 };
		          int[] tileOffsetsY = { 0, 1, 1, 0 };
		          graphics.setColor(48);
		          for (int col = 0; col < 6; col++) {
		            for (int row = 0; row < 6; row++) {
		              for (loopIndex = 0; loopIndex < 4 - wipeStep; loopIndex++) {
		            	  graphics.fillRect(0 + col * 28 + tileOffsetsX[loopIndex] * 14, 
		                		  0 + row * 28 + tileOffsetsY[loopIndex] * 14, 14, 14);
		              }
		            }
		          }
		          wipeStep++;
		        } else {
		          // After the last partial frame no tiles are drawn, and both uncovering and firePressed
		          // are cleared.
		          wipeStep = 0;
		          uncovering = false;
		          firePressed = false;
		        }
		      }
	   }
	  /**
	   * Sets upPressed off, mode to 2, modeTimer to 0 and jumpPower to 3, and raises a negative
	   * graceTimer to 0; a positive graceTimer is kept.
	   */
	  public void startJump()
	   {
		  upPressed = false;
		  mode = 2;
		  modeTimer = 0;
		  jumpPower = 3;
	    if (graceTimer <= 0) {
	    	graceTimer=0;
	    }
	   }
	  /**
	   * Switches mode to 1 and clears the stored down-key flag.
	   */
	  public void crouch()
	   {	    
		  downPressed = false;
		  mode = 1;
	   }

/*
 * Player movement, collision, landing and drawing for a side-scrolling game on a Nokia FullCanvas,
 * with almost all state kept in static fields that every method reads and writes. Each tick,
 * updateGame advances the counters, calls update or updateBossRound, then lets resolveLanding pick
 * the new playerY from the platforms and blocks under the player. Only platforms whose indices lie
 * in the window windowStart..windowEnd are tested or drawn, and shiftWindowLeft and
 * shiftWindowRight slide that window as moveLeft and moveRight change playerX. After a hit,
 * graceTimer drops to 0 and climbs by one per tick, and checkHazards and checkItemHits do nothing
 * until it is back at 15. drawScene and drawPlayer draw into the static graphics field, so it must
 * be set before they run.
 */
    /**
     * Steps 5 pixels left, updates the platform window, then clamps, so the window is computed
     * from the unclamped position.
     */
    public void moveLeft()
    {
        leftPressed = false;
        playerX -= 5;
        action = 2;
        shiftWindowLeft();
        if(playerX <= 5)
            playerX = 5;
    }

    /**
     * Mirror of moveRight's left step; the right limit is 1000 in normal levels and 200 on a bonus
     * level, so playerX 998 ends at 1000 rather than 1003.
     */
    public void moveRight()
    {
        rightPressed = false;
        playerX += 5;
        action = 1;
        shiftWindowRight();
        if(!inBossRound)
        {
            if(1000 <= playerX)
                playerX = 1000;
        } else
        if(200 <= playerX)
            playerX = 200;
    }

    public void startDash()
    {
        firePressed = false;
        mode = 5;
        modeTimer = 0;
    }

    /**
     * Enters mode 4 with facing 2 when action is 2 or leftPressed is set, and with facing 1
     * when action is 1 or rightPressed is set. action is checked before the flags, and if none
     * match only firePressed is cleared.
     */
    public void prepareRebound() {
        firePressed = false;
        if (action == 2) {
            facing = 2;
            mode = 4;
            reboundStep = 0;
            reboundTimer = 0;
        } else if (action == 1) {
            facing = 1;
            mode = 4;
            reboundStep = 0;
            reboundTimer = 0;
        } else if (leftPressed) {
            facing = 2;
            mode = 4;
            reboundStep = 0;
            reboundTimer = 0;
        } else if (rightPressed) {
            facing = 1;
            mode = 4;
            reboundStep = 0;
            reboundTimer = 0;
        }
    }

    /**
     * Each call adds one to jumpPower, which raises the value resolveLanding tests before checking
     * platforms in mode 2.
     */
    public void raiseJump()
    {
        upPressed = false;
        jumpPower++;
    }

    /**
     * Sets steering and clamps playerX without moving it.
     */
    public void steerLeft()
    {
        leftPressed = false;
        steering = true;
        if(playerX <= 5)
            playerX = 5;
    }

    public void steerRight()
    {
        rightPressed = false;
        steering = true;
        if(!inBossRound)
        {
            if(1000 <= playerX)
                playerX = 1000;
        } else
        if(200 <= playerX)
            playerX = 200;
    }

    /**
     * Collects any item whose point lies in a 36x28 box from playerX-8 to playerX+28 and from playerY-14
     * to playerY+14; at playerX 100 that is x 92..128. Every item in the box is handled in one pass,
     * not just the first.
     */
    public void collectItemsRight() {
        hitX = playerX - 8;
        hitY = playerY - 14;
        for (loopIndex = 0; loopIndex < 20; loopIndex++) {
            if (itemType[loopIndex] == 0 || hitX > itemX[loopIndex] || itemX[loopIndex] > hitX + 36
                    || hitY > itemY[loopIndex] || itemY[loopIndex] > hitY + 28) {
                continue;
            }
            // Touching an item also changes the player state: mode 0 goes to mode 3, and mode 2
            // goes to mode 4 with facing 1.
            if (mode == 0) {
                mode = 3;
                modeTimer = 0;
                reboundStep = 0;
                reboundTimer = 0;
            } else if (mode == 2) {
                facing = 1;
                mode = 4;
                reboundStep = 0;
                reboundTimer = 0;
            }
            // spawnBonus is called for every touched item, even one that is already remapped and
            // scores nothing more.
            itemStep[loopIndex] = 0;
            spawnBonus(itemX[loopIndex], itemY[loopIndex]);
            // Types 1..3 give 200, 6..8 give 400 and 11..13 give 1000, then change to the next
            // type for the current action, so each item scores once. Types 4, 5, 9, 10, 14 and 15
            // score nothing.
            if (itemType[loopIndex] <= 5) {
                if (itemType[loopIndex] <= 3) {
                    score = score + 200;
                    if (action == 2) {
                        itemType[loopIndex] = 4;
                    } else {
                        itemType[loopIndex] = 5;
                    }
                }
            } else if (itemType[loopIndex] <= 10) {
                if (itemType[loopIndex] <= 8) {
                    score = score + 400;
                    if (action == 2) {
                        itemType[loopIndex] = 9;
                    } else {
                        itemType[loopIndex] = 10;
                    }
                }
            } else if (itemType[loopIndex] <= 13) {
                score = score + 1000;
                if (action == 2) {
                    itemType[loopIndex] = 14;
                } else {
                    itemType[loopIndex] = 15;
                }
            }
        }
    }

    /**
     * Same as collectItemsRight, but the box spans playerX-28 to playerX+8, so at playerX 100 it covers x
     * 72..108, and mode 2 leads to facing 2.
     */
    public void collectItemsLeft() {
        hitX = playerX - 28;
        hitY = playerY - 14;
        for (loopIndex = 0; loopIndex < 20; loopIndex++) {
            if (itemType[loopIndex] == 0 || hitX > itemX[loopIndex] || itemX[loopIndex] > hitX + 36
                    || hitY > itemY[loopIndex] || itemY[loopIndex] > hitY + 28) {
                continue;
            }
            if (mode == 0) {
                mode = 3;
                modeTimer = 0;
                reboundStep = 0;
                reboundTimer = 0;
            } else if (mode == 2) {
                facing = 2;
                mode = 4;
                reboundStep = 0;
                reboundTimer = 0;
            }
            itemStep[loopIndex] = 0;
            spawnBonus(itemX[loopIndex], itemY[loopIndex]);
            if (itemType[loopIndex] <= 5) {
                if (itemType[loopIndex] <= 3) {
                    score = score + 200;
                    if (action == 2) {
                        itemType[loopIndex] = 4;
                    } else {
                        itemType[loopIndex] = 5;
                    }
                }
            } else if (itemType[loopIndex] <= 10) {
                if (itemType[loopIndex] <= 8) {
                    score = score + 400;
                    if (action == 2) {
                        itemType[loopIndex] = 9;
                    } else {
                        itemType[loopIndex] = 10;
                    }
                }
            } else if (itemType[loopIndex] <= 13) {
                score = score + 1000;
                if (action == 2) {
                    itemType[loopIndex] = 14;
                } else {
                    itemType[loopIndex] = 15;
                }
            }
        }
    }

    /**
     * Tests the boss centre against the player box widened by the boss half-size on each side. A
     * touch in mode 0 or 2 only changes mode; any other mode counts as a bounce on the boss.
     */
    public void checkBounceRight()
    {
        bossTouched = false;
        hitX = playerX - bossHalfWidth;
        hitY = playerY - 14 - bossHalfHeight;
        if(hitX <= bossX && bossX <= hitX + 28 + bossHalfWidth * 2 && hitY <= bossY && bossY <= hitY + 28 + bossHalfHeight * 2)
            if(mode == 0)
            {
                mode = 3;
                modeTimer = 0;
                reboundStep = 0;
                reboundTimer = 0;
            } else
            if(mode == 2)
            {
                facing = 1;
                mode = 4;
                reboundStep = 0;
                reboundTimer = 0;
            } else
            {
                bossTouched = true;
            }
        // A bounce counts only while bossFlashing is false and bossReady is true, and it sets bossFlashing, so
        // it cannot count again until bossFlashing is cleared.
        if(bossTouched && !bossFlashing && bossReady)
        {
            bossHitsLeft--;
            bossFlashing = true;
            flashStep = 0;
            trySpawnBonus();
            // The escaping guard makes the final bounce run once: with bossHitsLeft at 1, a bounce
            // brings it to 0, sets escaping and zeroes bossStateTimer and bossState.
            if(bossHitsLeft <= 0 && !escaping)
            {
                bossHitsLeft = 0;
                escaping = true;
                bossStateTimer = 0;
                bossState = 0;
            }
        }
    }

    /**
     * Same as checkBounceRight with the box moved 28 pixels left, and mode 2 leads to facing 2.
     */
    public void checkBounceLeft()
    {
        bossTouched = false;
        hitX = playerX - 28 - bossHalfWidth;
        hitY = playerY - 14 - bossHalfHeight;
        if(hitX <= bossX && bossX <= hitX + 28 + bossHalfWidth * 2 && hitY <= bossY && bossY <= hitY + 28 + bossHalfHeight * 2)
            if(mode == 0)
            {
                mode = 3;
                modeTimer = 0;
                reboundStep = 0;
                reboundTimer = 0;
            } else
            if(mode == 2)
            {
                facing = 2;
                mode = 4;
                reboundStep = 0;
                reboundTimer = 0;
            } else
            {
                bossTouched = true;
            }
        if(bossTouched && !bossFlashing && bossReady)
        {
            bossHitsLeft--;
            bossFlashing = true;
            flashStep = 0;
            trySpawnBonus();
            if(bossHitsLeft <= 0 && !escaping)
            {
                bossHitsLeft = 0;
                escaping = true;
                bossStateTimer = 0;
                bossState = 0;
            }
        }
    }

    /**
     * Tests the player against the boss, then bullets, then the second hazard pool, and stops at
     * the first hit. It runs only when graceTimer is 15, so after a hit there are 15 ticks without
     * damage.
     */
    public void checkHazards() {
        if (mode == 7 || mode == 5) return;
        if (graceTimer == 15) {
            int boxWidth = 0;
            int boxHeight = 0;
            // player hit box for the current mode
            switch (mode) {
                // In mode 0 at playerX 50 and playerY 60, the box covers x 40..60 and y 52..68.
                case 0:
                    boxWidth = 20;
                    boxHeight = 16;
                    hitX = playerX - 10;
                    hitY = playerY - 8;
                    break;
                case 1:
                    boxWidth = 28;
                    boxHeight = 8;
                    hitX = playerX - 14;
                    hitY = playerY + 4;
                    break;
                case 2:
                    boxWidth = 20;
                    boxHeight = 16;
                    hitX = playerX - 10;
                    hitY = playerY;
                    break;
                case 3:
                case 4:
                case 6:
                    boxWidth = 8;
                    boxHeight = 4;
                    hitX = playerX - 4;
                    hitY = playerY - 2;
                    break;
                // Any other mode keeps hitX and hitY from an earlier call with a 0x0 box.
                default:
                    break;
            }
            // Overlap of two rectangles; while level is 4 the boss is harmless until bossPose
            // reaches 6.
            if (hitX <= bossX + bossHalfWidth && bossX - bossHalfWidth <= hitX + boxWidth &&
                    hitY <= bossY + bossHalfHeight && bossY - bossHalfHeight <= hitY + boxHeight &&
                    (level != 4 || 6 <= bossPose)) {
                // A hit costs 1 ammo and restarts the graceTimer grace period; at 0 ammo the
                // player enters mode 7, graceTimer starts at 10 and playerY is raised by 12.
                mode = 6;
                modeTimer = 0;
                graceTimer = 0;
                ammo--;
                if (ammo <= 0) {
                    ammo = 0;
                    mode = 7;
                    modeTimer = 0;
                    graceTimer = 10;
                    playerY -= 12;
                }
                return;
            }
            // In mode 1 only the boss can hurt the player; bullets and the second pool are
            // skipped.
            if (mode == 1 || mode == 5) return;
            for (bulletIndex = 0; bulletIndex < 16; bulletIndex++) {
                if (bulletActive[bulletIndex] && hitX <= bulletX[bulletIndex] && bulletX[bulletIndex] <= hitX + boxWidth &&
                        hitY <= bulletY[bulletIndex] && bulletY[bulletIndex] <= hitY + boxHeight) {
                    bulletActive[bulletIndex] = false;
                    mode = 6;
                    modeTimer = 0;
                    graceTimer = 0;
                    ammo--;
                    if (ammo <= 0) {
                        ammo = 0;
                        mode = 7;
                        modeTimer = 0;
                        graceTimer = 10;
                        playerY -= 12;
                    }
                    return;
                }
            }
            for (enemyIndex = 0; enemyIndex < 3; enemyIndex++) {
                if (enemyAlive[enemyIndex] && hitX <= enemyX[enemyIndex] && enemyX[enemyIndex] <= hitX + boxWidth &&
                        hitY <= enemyY[enemyIndex] && enemyY[enemyIndex] <= hitY + boxHeight) {
                    enemyAlive[enemyIndex] = false;
                    mode = 6;
                    modeTimer = 0;
                    graceTimer = 0;
                    ammo--;
                    if (ammo <= 0) {
                        ammo = 0;
                        mode = 7;
                        modeTimer = 0;
                        graceTimer = 10;
                        playerY -= 12;
                    }
                    return;
                }
            }
        }
    }

    /**
     * Draws the background, the platforms in the active window, the world or bonus frame, the ammo
     * bar and the score.
     */
    public void drawScene() {
        if (!inBossRound) {
            // Eight 16-pixel tiles cover 128 pixels across the top.
            for (loopIndex = 0; loopIndex < 8; loopIndex++) {
                graphics.drawImage(mapTiles[0], 0 + loopIndex * 16, 0, 0);
            }
        }

        // At playerScreenX 56 the world is shifted by playerX-56; at playerX 300 the offset is 244, so a
        // platform at x 300 lands on screen at 64, the same column drawPlayer uses (8+56).
        if (playerScreenX == 56) {
            int viewRight = playerX + 56;
            int viewLeft = playerX - 84;
            int offset = playerX - 56;
            for (loopIndex = windowStart; loopIndex <= windowEnd; loopIndex++) {
                graphics.drawImage(mapTiles[1], 8 + platformX[loopIndex] - offset, 8 + platformY[loopIndex], 0);
            }
        } else if (playerScreenX < 56) {
            for (loopIndex = windowStart; loopIndex <= windowEnd; loopIndex++) {
                graphics.drawImage(mapTiles[1], 8 + platformX[loopIndex], 8 + platformY[loopIndex], 0);
            }
        } else if (!inBossRound) {
            int viewLeft = 860;
            int offset = 888;
            for (loopIndex = windowStart; loopIndex <= windowEnd; loopIndex++) {
                graphics.drawImage(mapTiles[1], 8 + platformX[loopIndex] - offset, 8 + platformY[loopIndex], 0);
            }
        } else {
            int viewLeft = 60;
            int offset = 88;
            for (loopIndex = windowStart; loopIndex <= windowEnd; loopIndex++) {
                graphics.drawImage(mapTiles[1], 8 + platformX[loopIndex] - offset, 8 + platformY[loopIndex], 0);
            }
        }

        if (!inBossRound) renderWorld();
        else drawBossRound();

        // Ammo bar: ten 2x5 cells 3 pixels apart, red for each remaining point, so ammo 4 lights
        // the first four.
        graphics.setColor(0);
        graphics.fillRect(11, 112, 31, 7);
        for (loopIndex = 0; loopIndex < 10; loopIndex++) {
            if (loopIndex < ammo) graphics.setColor(0xff0000);
            else graphics.setColor(0x505050);
            graphics.fillRect(12 + loopIndex * 3, 113, 2, 5);
        }
        // The score is drawn twice, dark and one pixel down-right, then white, to give it a
        // shadow.
        graphics.setColor(0x202020);
        graphics.drawString("得分 " + score, 14, 6, 0);
        graphics.setColor(0xffffff);
        graphics.drawString("得分 " + score, 13, 5, 0);
    }

    /**
     * While graceTimer is below 15 the sprite is hidden on every frame where blinkToggle is true,
     * which makes it flicker. The sprite is always placed at column 8+playerScreenX, centred on its
     * anchor.
     */
    public void drawPlayer() {
        if (graceTimer < 15 && blinkToggle) return;
        switch (mode) {
            case 0:
                if (action == 0) {
                    graphics.drawImage(playerImages[0], 8 + playerScreenX, 8 + playerY, Graphics.VCENTER | Graphics.HCENTER);
                } else if (action == 1) {
                    if (blinkToggle) {
                        graphics.drawImage(playerImages[4], 8 + playerScreenX, 8 + playerY, Graphics.VCENTER | Graphics.HCENTER);
                    } else {
                        graphics.drawImage(playerImages[5], 8 + playerScreenX + 2, 8 + playerY, Graphics.VCENTER | Graphics.HCENTER);
                    }
                } else {
                    if (blinkToggle) {
                        graphics.drawImage(playerImages[2], 8 + playerScreenX, 8 + playerY, Graphics.VCENTER | Graphics.HCENTER);
                    } else {
                        graphics.drawImage(playerImages[3], 8 + playerScreenX - 2, 8 + playerY, Graphics.VCENTER | Graphics.HCENTER);
                    }
                }
                break;
            case 1:
                graphics.drawImage(playerImages[1], 8 + playerScreenX, 8 + playerY, Graphics.VCENTER | Graphics.HCENTER);
                break;
            case 2:
                if (action == 2) {
                    graphics.drawImage(playerImages[6], 8 + playerScreenX, 8 + playerY, Graphics.VCENTER | Graphics.HCENTER);
                } else if (action == 1) {
                    graphics.drawImage(playerImages[7], 8 + playerScreenX, 8 + playerY, Graphics.VCENTER | Graphics.HCENTER);
                } else if (facing == 1) {
                    graphics.drawImage(playerImages[7], 8 + playerScreenX, 8 + playerY, Graphics.VCENTER | Graphics.HCENTER);
                } else {
                    graphics.drawImage(playerImages[6], 8 + playerScreenX, 8 + playerY, Graphics.VCENTER | Graphics.HCENTER);
                }
                break;
            case 3:
                if (action == 2) {
                    if (reboundStep < 1) {
                        graphics.drawImage(playerImages[8], 8 + playerScreenX, 8 + playerY, Graphics.VCENTER | Graphics.HCENTER);
                    } else {
                        graphics.drawImage(playerImages[9], 8 + playerScreenX, 8 + playerY, Graphics.VCENTER | Graphics.HCENTER);
                    }
                } else {
                    if (reboundStep < 1) {
                        graphics.drawImage(playerImages[10], 8 + playerScreenX, 8 + playerY, Graphics.VCENTER | Graphics.HCENTER);
                    } else {
                        graphics.drawImage(playerImages[11], 8 + playerScreenX, 8 + playerY, Graphics.VCENTER | Graphics.HCENTER);
                    }
                }
                break;
            // Mode 4 faces by facing rather than action, using the same sprites as mode 3.
            case 4:
                if (facing == 2) {
                    if (reboundStep < 1) {
                        graphics.drawImage(playerImages[8], 8 + playerScreenX, 8 + playerY, Graphics.VCENTER | Graphics.HCENTER);
                    } else {
                        graphics.drawImage(playerImages[9], 8 + playerScreenX, 8 + playerY, Graphics.VCENTER | Graphics.HCENTER);
                    }
                } else {
                    if (reboundStep < 1) {
                        graphics.drawImage(playerImages[10], 8 + playerScreenX, 8 + playerY, Graphics.VCENTER | Graphics.HCENTER);
                    } else {
                        graphics.drawImage(playerImages[11], 8 + playerScreenX, 8 + playerY, Graphics.VCENTER | Graphics.HCENTER);
                    }
                }
                break;
            case 5:
                if (modeTimer == 0) {
                    graphics.drawImage(playerImages[1], 8 + playerScreenX, 8 + playerY, Graphics.VCENTER | Graphics.HCENTER);
                } else if (action == 2) {
                    graphics.drawImage(playerImages[12], 8 + playerScreenX, 8 + playerY, Graphics.VCENTER | Graphics.HCENTER);
                } else {
                    graphics.drawImage(playerImages[13], 8 + playerScreenX, 8 + playerY, Graphics.VCENTER | Graphics.HCENTER);
                }
                break;
            case 6:
            case 7:
                graphics.drawImage(playerImages[14], 8 + playerScreenX, 8 + playerY, Graphics.VCENTER | Graphics.HCENTER);
                break;
            default:
                break;
        }
    }

    /**
     * The tick order matters: counters first, then the level update, then landing, which can
     * change mode and playerY before the fall check.
     */
    public void updateGame() {
        reboundTimer++;
        stateTimer++;
        if (graceTimer < 15)
            graceTimer++;
        if (!inBossRound) {
            update();
        } else {
            updateBossRound();
        }
        playerY = resolveLanding();
        // fell below the bottom of the screen
        if (126 <= playerY) {
            lives--;
            if (lives <= 0) {
                playerY = 126;
                animating = true;
                nextState = 4;
            } else {
                fellInPit = true;
                mode = 0;
                animating = true;
                nextState = 2;
            }
        }
    }

    /**
     * Returns the next playerY, and may change mode as a side effect. The player stands on a
     * platform when playerX lies within platformX-2..platformX+30 and the platform top within
     * playerY+14..playerY+26, and then lands 14 above it.
     */
    public int resolveLanding() {
        // Mode 7 falls 12 per tick and never lands.
        if (mode == 7)
            return playerY + 12;
        // In mode 2, platforms are skipped while 2+5*jumpPower-6*modeTimer is zero or more: with
        // jumpPower 0 and modeTimer 10 it is -58, so platforms are tested; with jumpPower 12 and
        // modeTimer 0 it is 62, so they are not.
        if (mode != 2 || 0 > 14 + jumpPower * 5 - modeTimer * 6 - 12) {
            for (loopIndex = windowStart; loopIndex <= windowEnd; loopIndex++) {
                if (playerX <= platformX[loopIndex] + 30 && platformX[loopIndex] - 2 <= playerX &&
                        playerY + 14 <= platformY[loopIndex] && platformY[loopIndex] <= playerY + 26) {
                    // Landing in mode 2 ends the fall only once modeTimer is non-zero; mode 4
                    // turns into mode 3 only after reboundStep passes 1.
                    if (mode == 2) {
                        if (modeTimer != 0) {
                            mode = 0;
                            modeTimer = 0;
                            reboundStep = 0;
                        }
                    } else if (mode == 4) {
                        if (1 < reboundStep) {
                            mode = 3;
                            modeTimer = 0;
                            action = facing;
                            reboundStep = 2;
                            reboundTimer = 2;
                        }
                    }
                    // With platformY 80 and playerY 60, the top lies in 74..86, so playerY becomes 66.
                    return platformY[loopIndex] - 14;
                }
            }
        }
        // Blocks use a narrower range than platforms, blockX+2..blockX+30. Landing on a block from
        // mode 4 does not copy facing into action.
        if (!inBossRound) {
            for (loopIndex = 0; loopIndex < 10; loopIndex++) {
                if (activeBlock[loopIndex] && playerX <= blockX[loopIndex] + 30 && blockX[loopIndex] + 2 <= playerX &&
                        playerY + 14 <= blockY[loopIndex] && blockY[loopIndex] <= playerY + 26) {
                    if (mode == 2) {
                        if (modeTimer != 0) {
                            mode = 0;
                            modeTimer = 0;
                            reboundStep = 0;
                        }
                    } else if (mode == 4) {
                        if (1 < reboundStep) {
                            mode = 3;
                            modeTimer = 0;
                            reboundStep = 2;
                        }
                    }
                    if (blockTimers[loopIndex] == 0) {
                        blockTimers[loopIndex] = 1;
                    }
                    return blockY[loopIndex] - 14;
                }
            }
        }
        // nothing underfoot: start falling
        if (0 <= graceTimer && mode == 0) {
            jumpPower = 0;
            mode = 2;
            modeTimer = 10;
        }
        return playerY + 12;
    }

    /**
     * Ground search for item i against the active platform window. The item rests 10 above a
     * platform when itemX[i] lies within platformX..platformX+28 and the top within
     * itemY[i]+10..+26; otherwise it falls 12.
     */
    public int findGroundForItem(int i) {
        for (int j = windowStart; j <= windowEnd; j++) {
            if (itemX[i] <= platformX[j] + 28 && platformX[j] <= itemX[i] &&
                    itemY[i] + 10 <= platformY[j] && platformY[j] <= itemY[i] + 26) {
                return platformY[j] - 10;
            }
        }
        return itemY[i] + 12;
    }

    /**
     * Harmful items cost 2 ammo, using the same grace period and the same move to mode 7 as
     * checkHazards. Only the first overlapping item counts.
     */
    public void checkItemHits() {
        if (mode == 7 || mode == 5) return;
        if (graceTimer == 15) {
            int boxWidth = 0;
            int boxHeight = 0;
            // player hit box for the current mode
            switch (mode) {
                case 0:
                    boxWidth = 20;
                    boxHeight = 16;
                    hitX = playerX - 10;
                    hitY = playerY - 8;
                    break;
                case 1:
                // Mode 5 is already rejected above, so only mode 1 reaches this box.
                case 5:
                    boxWidth = 28;
                    boxHeight = 8;
                    hitX = playerX - 14;
                    hitY = playerY + 4;
                    break;
                case 2:
                    boxWidth = 20;
                    boxHeight = 16;
                    hitX = playerX - 10;
                    hitY = playerY;
                    break;
                case 3:
                case 4:
                case 6:
                    boxWidth = 8;
                    boxHeight = 4;
                    hitX = playerX - 4;
                    hitY = playerY - 2;
                    break;
                default:
                    break;
            }
            for (loopIndex = 0; loopIndex < 20; loopIndex++) {
                // Empty slots are skipped, and so are types whose remainder mod 5 is 4, such as 4,
                // 9 and 14.
                if (itemType[loopIndex] == 0 || itemType[loopIndex] % 5 > 3 || hitX > itemX[loopIndex] || itemX[loopIndex] > hitX + boxWidth || hitY > itemY[loopIndex] || itemY[loopIndex] > hitY + boxHeight) {
                    continue;
                }
                mode = 6;
                modeTimer = 0;
                graceTimer = 0;
                ammo -= 2;
                if (ammo <= 0) {
                    ammo = 0;
                    mode = 7;
                    modeTimer = 0;
                    graceTimer = 10;
                    playerY -= 12;
                }
                return;
            }
        }
    }

    /**
     * Moves the window only while the view follows the player (playerScreenX 56). The visible span is
     * playerX-84..playerX+56, and each end moves by at most one platform per call, since only
     * neighbouring entries are compared.
     */
    public void shiftWindowLeft()
    {
        if(playerScreenX == 56)
        {
            // The windowStart check keeps the left end from going below index 0.
            if(windowStart != 0 && playerX - 84 < platformX[windowStart - 1])
                windowStart--;
            if(playerX + 56 < platformX[windowEnd - 1])
                windowEnd--;
        }
    }

    /**
     * Moves the left end past a platform that has dropped behind playerX-84 and extends the right
     * end to the next platform before playerX+56, capped at 59 or 19 to stay within the filled
     * entries.
     */
    public void shiftWindowRight()
    {
        if(playerScreenX == 56)
        {
            if(platformX[windowStart + 1] < playerX - 84)
                windowStart++;
            if(!inBossRound)
            {
                if(windowEnd != 59 && platformX[windowEnd + 1] < playerX + 56)
                    windowEnd++;
            } else
            if(windowEnd != 19 && platformX[windowEnd + 1] < playerX + 56)
                windowEnd++;
        }
    }

/*
 * Holds the game's shared state in static arrays and counters, fills that state from level data,
 * and draws the scrolling play field. setLevel picks one of fifteen data sets from a fresh
 * StatTables by level * 3 + stageIndex and copies it through loadTables into the terrain and item
 * tables, then places blocks and crushers. initLevelTable instead fills only the first twenty
 * terrain entries from arrays written inline. resetState clears timers, bullets and bosses and
 * sets per-level counters, and it reads enemyImages[0], so the images must be loaded before it
 * runs. renderWorld draws items, blocks, the player, crushers and the bonus into the static graphics
 * with a horizontal scroll taken from playerX; nearly every loop here shares the static loopIndex,
 * so these methods must not be called from inside one another's loops.
 */
    public void setLevel(int stageIndex) {
        // Each level has three stages. For example, level 2 with stageIndex 1 gives 2 * 3 + 1 = 7,
        // case 7; an index outside 0 to 14 matches no case, so the crushers and blocks are cleared
        // but the tables from the previous level stay.
        int tableIndex = (level * 3) + stageIndex; // 查找表索引公式

        // Everything is cleared first so that slots past the end of the source arrays below stay
        // inactive instead of keeping the old level's objects.
        for (loopIndex = 0; loopIndex < 10; loopIndex++) { // 清空所有移动物体
            crusherActive[loopIndex] = false;
            activeBlock[loopIndex] = false;
        }
        
        // A new StatTables is built on every call; its arrays are only read and copied, never
        // kept.
        StatTables stats = new StatTables();
        switch (tableIndex) {
        // Cases 0, 1 and 6 load only terrain and items and place no blocks or crushers.
        case 0:
            loadTables(stats.stage0PlatformX, stats.stage0PlatformY, stats.stage0ItemX, stats.stage0ItemY, stats.stage0ItemType);
            break;

        case 1:
            loadTables(stats.stage1PlatformX, stats.stage1PlatformY, stats.stage1ItemX, stats.stage1ItemY, stats.stage1ItemType);
            break;

        case 2:
            loadTables(stats.stage2PlatformX, stats.stage2PlatformY, stats.stage2ItemX, stats.stage2ItemY, stats.stage2ItemType);
            // Each block table must have at most ten entries, the size of the block arrays, or
            // this loop throws; hits start at 0 so the block is drawn still.
            for (loopIndex = 0; loopIndex < stats.stage2BlockX.length; loopIndex++) {
                activeBlock[loopIndex] = true;
                blockTimers[loopIndex] = 0;
                blockX[loopIndex] = stats.stage2BlockX[loopIndex];
                blockY[loopIndex] = stats.stage2BlockY[loopIndex];
            }
            break;

        case 3:
            loadTables(stats.stage3PlatformX, stats.stage3PlatformY, stats.stage3ItemX, stats.stage3ItemY, stats.stage3ItemType);
            // Same placement as case 2: the first table gives blockX and the second blockY, slot
            // by slot.
            for (loopIndex = 0; loopIndex < stats.stage3BlockX.length; loopIndex++) {
                activeBlock[loopIndex] = true;
                blockTimers[loopIndex] = 0;
                blockX[loopIndex] = stats.stage3BlockX[loopIndex];
                blockY[loopIndex] = stats.stage3BlockY[loopIndex];
            }
            break;

        case 4:
            loadTables(stats.stage4PlatformX, stats.stage4PlatformY, stats.stage4ItemX, stats.stage4ItemY, stats.stage4ItemType);
            for (loopIndex = 0; loopIndex < stats.stage4BlockX.length; loopIndex++) {
                activeBlock[loopIndex] = true;
                blockTimers[loopIndex] = 0;
                blockX[loopIndex] = stats.stage4BlockX[loopIndex];
                blockY[loopIndex] = stats.stage4BlockY[loopIndex];
            }
            break;

        case 5:
            loadTables(stats.stage5PlatformX, stats.stage5PlatformY, stats.stage5ItemX, stats.stage5ItemY, stats.stage5ItemType);
            for (loopIndex = 0; loopIndex < stats.stage5BlockX.length; loopIndex++) {
                activeBlock[loopIndex] = true;
                blockTimers[loopIndex] = 0;
                blockX[loopIndex] = stats.stage5BlockX[loopIndex];
                blockY[loopIndex] = stats.stage5BlockY[loopIndex];
            }
            break;

        case 6:
            loadTables(stats.stage6PlatformX, stats.stage6PlatformY, stats.stage6ItemX, stats.stage6ItemY, stats.stage6ItemType);
            break;

        case 7:
            loadTables(stats.stage7PlatformX, stats.stage7PlatformY, stats.stage7ItemX, stats.stage7ItemY, stats.stage7ItemType);
            // Crushers start with crusherDepth 0, so renderWorld draws only their base tile; crusherX
            // gets the world x from the table.
            for (loopIndex = 0; loopIndex < stats.stage7CrusherX.length; loopIndex++) {
                crusherActive[loopIndex] = true;
                crusherPhase[loopIndex] = 0;
                crusherX[loopIndex] = stats.stage7CrusherX[loopIndex];
                crusherDepth[loopIndex] = 0;
            }
            break;

        case 8:
            loadTables(stats.stage8PlatformX, stats.stage8PlatformY, stats.stage8ItemX, stats.stage8ItemY, stats.stage8ItemType);
            for (loopIndex = 0; loopIndex < stats.stage8CrusherX.length; loopIndex++) {
                crusherActive[loopIndex] = true;
                crusherPhase[loopIndex] = 0;
                crusherX[loopIndex] = stats.stage8CrusherX[loopIndex];
                crusherDepth[loopIndex] = 0;
            }
            break;

        case 9:
            loadTables(stats.stage9PlatformX, stats.stage9PlatformY, stats.stage9ItemX, stats.stage9ItemY, stats.stage9ItemType);
            // Case 9 places both blocks and crushers, each loop running over its own table length.
            for (loopIndex = 0; loopIndex < stats.stage9BlockX.length; loopIndex++) {
                activeBlock[loopIndex] = true;
                blockTimers[loopIndex] = 0;
                blockX[loopIndex] = stats.stage9BlockX[loopIndex];
                blockY[loopIndex] = stats.stage9BlockY[loopIndex];
            }
            for (loopIndex = 0; loopIndex < stats.stage9CrusherX.length; loopIndex++) {
                crusherActive[loopIndex] = true;
                crusherPhase[loopIndex] = 0;
                crusherX[loopIndex] = stats.stage9CrusherX[loopIndex];
                crusherDepth[loopIndex] = 0;
            }
            break;

        case 10:
            loadTables(stats.stage10PlatformX, stats.stage10PlatformY, stats.stage10ItemX, stats.stage10ItemY, stats.stage10ItemType);
            for (loopIndex = 0; loopIndex < stats.stage10BlockX.length; loopIndex++) {
                activeBlock[loopIndex] = true;
                blockTimers[loopIndex] = 0;
                blockX[loopIndex] = stats.stage10BlockX[loopIndex];
                blockY[loopIndex] = stats.stage10BlockY[loopIndex];
            }
            // The crusher loop reuses loopIndex from 0, so block and crusher slots with the same index
            // are independent.
            for (loopIndex = 0; loopIndex < stats.stage10CrusherX.length; loopIndex++) {
                crusherActive[loopIndex] = true;
                crusherPhase[loopIndex] = 0;
                crusherX[loopIndex] = stats.stage10CrusherX[loopIndex];
                crusherDepth[loopIndex] = 0;
            }
            break;

        case 11:
            loadTables(stats.stage11PlatformX, stats.stage11PlatformY, stats.stage11ItemX, stats.stage11ItemY, stats.stage11ItemType);
            for (loopIndex = 0; loopIndex < stats.stage11BlockX.length; loopIndex++) {
                activeBlock[loopIndex] = true;
                blockTimers[loopIndex] = 0;
                blockX[loopIndex] = stats.stage11BlockX[loopIndex];
                blockY[loopIndex] = stats.stage11BlockY[loopIndex];
            }
            break;

        case 12:
            loadTables(stats.stage12PlatformX, stats.stage12PlatformY, stats.stage12ItemX, stats.stage12ItemY, stats.stage12ItemType);
            for (loopIndex = 0; loopIndex < stats.stage12BlockX.length; loopIndex++) {
                activeBlock[loopIndex] = true;
                blockTimers[loopIndex] = 0;
                blockX[loopIndex] = stats.stage12BlockX[loopIndex];
                blockY[loopIndex] = stats.stage12BlockY[loopIndex];
            }
            break;

        case 13:
            loadTables(stats.stage13PlatformX, stats.stage13PlatformY, stats.stage13ItemX, stats.stage13ItemY, stats.stage13ItemType);
            for (loopIndex = 0; loopIndex < stats.stage13BlockX.length; loopIndex++) {
                activeBlock[loopIndex] = true;
                blockTimers[loopIndex] = 0;
                blockX[loopIndex] = stats.stage13BlockX[loopIndex];
                blockY[loopIndex] = stats.stage13BlockY[loopIndex];
            }
            // As in cases 9 and 10, both blocks and crushers are placed; every source table must be
            // ten entries or fewer.
            for (loopIndex = 0; loopIndex < stats.stage13CrusherX.length; loopIndex++) {
                crusherActive[loopIndex] = true;
                crusherPhase[loopIndex] = 0;
                crusherX[loopIndex] = stats.stage13CrusherX[loopIndex];
                crusherDepth[loopIndex] = 0;
            }
            break;

        case 14:
            loadTables(stats.stage14PlatformX, stats.stage14PlatformY, stats.stage14ItemX, stats.stage14ItemY, stats.stage14ItemType);
            for (loopIndex = 0; loopIndex < stats.stage14BlockX.length; loopIndex++) {
                activeBlock[loopIndex] = true;
                blockTimers[loopIndex] = 0;
                blockX[loopIndex] = stats.stage14BlockX[loopIndex];
                blockY[loopIndex] = stats.stage14BlockY[loopIndex];
            }
            break;
        }

        // Reset on every level load so the platform window of the new terrain starts at its first entry.
        windowStart = 0;

        // 找到第一个位置不小于112的索引
        for (loopIndex = 0; loopIndex < 60; loopIndex++) {
            // If no position reaches 112, windowEnd is not changed and keeps the value from the
            // previous level.
            if (112 <= platformX[loopIndex]) {
                windowEnd = loopIndex;
                break;
            }
        }
    }
    
    /**
     * Each source must hold at least 60 entries for the two platform tables and 20 for the other
     * three, or the copy throws; longer arrays are cut off. All items start with itemStep 0.
     */
    public void loadTables(int[] platformXValues, int[] platformYValues, int[] itemXValues, int[] itemYValues, int[] itemTypeValues) {
        for (loopIndex = 0; loopIndex < 60; loopIndex++) {
            platformX[loopIndex] = platformXValues[loopIndex];
            platformY[loopIndex] = platformYValues[loopIndex];
        }

        for (loopIndex = 0; loopIndex < 20; loopIndex++) {
            itemX[loopIndex] = itemXValues[loopIndex];
            itemY[loopIndex] = itemYValues[loopIndex];
            itemType[loopIndex] = itemTypeValues[loopIndex];
            itemStep[loopIndex] = 0;
        }
    }

    // 初始化关卡数据表
    public void initLevelTable() {
        // Only levels 0 to 4 have data; any other level leaves the tables as they were but still
        // rescans them for windowEnd below. Item tables and slots 20 to 59 are not touched.
        switch (level) {
        case 0:
        	// Positions rise in steps of 14 and then pad with 300; sizes pair with them by index.
        	int[] a0 = {0, 28, 42, 56, 70, 84, 98, 112, 126, 140, 154, 168, 196, 300, 300, 300, 300, 300, 300, 300};
        	int[] a1 = {100, 100, 70, 100, 50, 100, 50, 100, 50, 100, 70, 100, 100, 100, 100, 100, 100, 100, 100, 100};
            for (loopIndex = 0; loopIndex < 20; loopIndex++) {
                platformX[loopIndex] = a0[loopIndex];
                platformY[loopIndex] = a1[loopIndex];
            }
            break;

        case 1:
            int[] b0 = {0, 14, 28, 42, 56, 70, 84, 98, 112, 126, 140, 154, 168, 196, 300, 300, 300, 300, 300, 300};
            int[] b1 = {100, 65, 100, 30, 100, 65, 100, 30, 100, 65, 100, 30, 100, 100, 100, 100, 100, 100, 100, 100};
            for (loopIndex = 0; loopIndex < 20; loopIndex++) {
                platformX[loopIndex] = b0[loopIndex];
                platformY[loopIndex] = b1[loopIndex];
            }
            break;

        case 2:
            // This level starts at −10, so its first terrain piece begins left of world x 0.
            int[] c0 = {-10, 2, 18, 30, 46, 58, 74, 86, 102, 114, 130, 142, 158, 170, 186, 300, 300, 300, 300, 300};
            int[] c1 = {100, 70, 100, 40, 100, 40, 100, 70, 100, 40, 100, 40, 100, 70, 100, 100, 100, 100, 100, 100};
            for (loopIndex = 0; loopIndex < 20; loopIndex++) {
                platformX[loopIndex] = c0[loopIndex];
                platformY[loopIndex] = c1[loopIndex];
            }
            break;

        case 3:
            int[] d0 = {-10, 4, 18, 32, 46, 60, 74, 88, 102, 116, 130, 144, 158, 172, 186, 200, 300, 300, 300, 300};
            int[] d1 = {100, 30, 65, 100, 30, 65, 100, 30, 65, 100, 30, 65, 100, 30, 65, 100, 30, 65, 100, 30};
            for (loopIndex = 0; loopIndex < 20; loopIndex++) {
                platformX[loopIndex] = d0[loopIndex];
                platformY[loopIndex] = d1[loopIndex];
            }
            break;

        case 4:
            // Case 4 is the last case, so no fall-through happens even without a break.
            int[] e0 = {16, 30, 44, 58, 72, 86, 100, 114, 128, 142, 156, 300, 300, 300, 300, 300, 300, 300, 300, 300};
            int[] e1 = {100, 65, 100, 35, 100, 65, 100, 35, 100, 65, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100};
            for (loopIndex = 0; loopIndex < 20; loopIndex++) {
                platformX[loopIndex] = e0[loopIndex];
                platformY[loopIndex] = e1[loopIndex];
            }
        }

        windowStart = 0;
        // Only the 20 filled slots are scanned here. Worked results: level 0 finds 112 at index 7,
        // level 1 finds 112 at 8, level 2 finds 114 at 9, level 3 finds 116 at 9, and level 4
        // finds 114 at 7.
        for (loopIndex = 0; loopIndex < 20; loopIndex++)
            if (112 <= platformX[loopIndex]) {
                windowEnd = loopIndex;
                break;
            }

    }

    // 随机触发奖励
    public void trySpawnBonus() {
        // In Java random.nextInt() % 7 lies between −6 and 6, so the test is true for about one
        // call in seven; a bonus never spawns while one is already active or while bossReady
        // is false.
        if (!bonusActive && bossReady && random.nextInt() % 7 == 0) {
            bonusActive = true;
            bonusTimer = 0;
            // bonusType 0 makes renderWorld draw enemyImages[6] at the bonus position.
            bonusType = 0;
            // The bonus appears at the point held in bossX and bossY, the values
            // resetState sets per level.
            bonusX = bossX;
            bonusY = bossY;
        }
    }

    public void resetState() {
        bossX = 150;
        // Centres on an image height; for example a 16-pixel image gives 100 − 8 = 92. This throws
        // if enemyImages[0] is not loaded yet.
        bossY = 100 - enemyImages[0].getHeight() / 2;
        flashStep = 0;
        viewX = 200;
        bossPose = 0;
        pauseTimer = 0;
        bossState = 0;
        bossStateTimer = 0;

        bossSpot = 0;
        bossHitsLeft = 1;
        bonusActive = false;
        bonusTimer = 0;
        bonusType = 0;
        // Both are set to −20 and bonusActive is false, so nothing is drawn until trySpawnBonus
        // moves the bonus.
        bonusX = -20;
        bonusY = -20;
        bossFlashing = false;
        bossReady = false;
        escaping = false;
        specialMoveUsed = false;
        // Sixteen bullet slots are cleared in full so no shot carries over from the previous run.
        for (loopIndex = 0; loopIndex < 16; loopIndex++) {
            bulletX[loopIndex] = 0;
            bulletY[loopIndex] = 0;
            bulletDirection[loopIndex] = 0;
            bulletAge[loopIndex] = 0;
            bulletLife[loopIndex] = 0;
            bulletActive[loopIndex] = false;
        }

        for (loopIndex = 0; loopIndex < 3; loopIndex++) {
            enemyX[loopIndex] = 0;
            enemyY[loopIndex] = 0;
            enemyPattern[loopIndex] = 0;
            enemyAge[loopIndex] = 0;
            enemyLife[loopIndex] = 0;
            enemyAlive[loopIndex] = false;
        }

        // Per-level values override the defaults above. A level outside 0 to 4 keeps bossX
        // 150 and the computed bossY, while bossHalfWidth, bossHalfHeight and bossHp keep their
        // values from the last run because nothing above resets them.
        switch (level) {
        case 0:
            bossHalfWidth = 10;
            bossHalfHeight = 8;
            bossHp = 25;
            // Five pixels lower than the default: with a 16-pixel image, 105 − 8 = 97 instead of
            // 92.
            bossY = 105 - enemyImages[0].getHeight() / 2;
            break;

        case 1:
            bossHalfWidth = 2;
            bossHalfHeight = 6;
            bossHp = 20;
            bossX = 168;
            bossY = 15;
            break;

        case 2:
            bossHalfWidth = 10;
            bossHalfHeight = 8;
            bossHp = 35;
            bossY = 105 - enemyImages[0].getHeight() / 2;
            break;

        case 3:
            bossHalfWidth = 2;
            bossHalfHeight = 6;
            bossHp = 20;
            bossX = 186;
            bossY = 14;
            break;

        case 4:
            bossHalfWidth = 8;
            bossHalfHeight = 8;
            bossHp = 70;
            bossX = 170;
            bossY = 86;
            break;
        }
    }

    public void renderWorld() {
        // World x of the left screen edge, clamped to 0..888. For example playerX 30 gives 0,
        // playerX 500 gives 444 and playerX 1000 gives 888.
        int targetScreenX = 0;
        // 计算渲染偏移
        if (playerX < 56) {
            targetScreenX = 0;
        } else if (944 < playerX) {
            targetScreenX = 888;
        } else {
            targetScreenX = playerX - 56;
        }

        // 渲染道具
        if (playerX < 56) {
            // At the left edge the scroll is 0, so items are drawn at 8 + itemX without
            // subtracting it, and only those with itemX below 126 are drawn.
            for (loopIndex = 0; loopIndex < 20; loopIndex++) {
                if (itemType[loopIndex] != 0 && itemX[loopIndex] < 126) {
                    // Types are grouped by fives into sprite pairs; any nonzero type outside 1 to
                    // 15 matches no case and is not drawn.
                    switch (itemType[loopIndex]) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        if (blinkToggle) {
                            graphics.drawImage(enemyImages[0], 8 + itemX[loopIndex], 8 + itemY[loopIndex], Graphics.VCENTER | Graphics.HCENTER);
                        } else {
                            graphics.drawImage(enemyImages[1], 8 + itemX[loopIndex], 8 + itemY[loopIndex], Graphics.VCENTER | Graphics.HCENTER);
                        }
                        break;

                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        if (blinkToggle) {
                            graphics.drawImage(enemyImages[2], 8 + itemX[loopIndex], 8 + itemY[loopIndex], Graphics.VCENTER | Graphics.HCENTER);
                        } else {
                            graphics.drawImage(enemyImages[3], 8 + itemX[loopIndex], 8 + itemY[loopIndex], Graphics.VCENTER | Graphics.HCENTER);
                        }
                        break;

                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                        if (blinkToggle) {
                            graphics.drawImage(enemyImages[4], 8 + itemX[loopIndex], 8 + itemY[loopIndex], Graphics.VCENTER | Graphics.HCENTER);
                        } else {
                        	graphics.drawImage(enemyImages[5], 8 + itemX[loopIndex], 8 + itemY[loopIndex], Graphics.VCENTER | Graphics.HCENTER);
                        }
                        break;
                    }
                }
            }
        } else if (944 < playerX) {
        	for (loopIndex = 0; loopIndex < 20; loopIndex++) {
                // At the right edge only items past world x 874 are drawn, shifted by the fixed
                // scroll of 888.
                if (itemType[loopIndex] != 0 && 874 < itemX[loopIndex]) {
                    switch (itemType[loopIndex]) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        if (blinkToggle) {
                            graphics.drawImage(enemyImages[0], 8 - targetScreenX + itemX[loopIndex], 8 + itemY[loopIndex], Graphics.VCENTER | Graphics.HCENTER);
                        } else {
                            graphics.drawImage(enemyImages[1], 8 - targetScreenX + itemX[loopIndex], 8 + itemY[loopIndex], Graphics.VCENTER | Graphics.HCENTER);
                        }
                        break;

                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        if (blinkToggle) {
                            graphics.drawImage(enemyImages[2], 8 - targetScreenX + itemX[loopIndex], 8 + itemY[loopIndex], Graphics.VCENTER | Graphics.HCENTER);
                        } else {
                            graphics.drawImage(enemyImages[3], 8 - targetScreenX + itemX[loopIndex], 8 + itemY[loopIndex], Graphics.VCENTER | Graphics.HCENTER);
                        }
                        break;

                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                        if (blinkToggle) {
                            graphics.drawImage(enemyImages[4], 8 - targetScreenX + itemX[loopIndex], 8 + itemY[loopIndex], Graphics.VCENTER | Graphics.HCENTER);
                        } else {
                        	graphics.drawImage(enemyImages[5], 8 - targetScreenX + itemX[loopIndex], 8 + itemY[loopIndex], Graphics.VCENTER | Graphics.HCENTER);
                        }
                        break;
                    }
                }
            }
        } else {
        	for (loopIndex = 0; loopIndex < 20; loopIndex++) {
                // In the middle, items are culled to the open range playerX − 94 to playerX + 66
                // in world x before being shifted by the scroll.
                if (itemType[loopIndex] != 0 && playerX - 84 - 10 < itemX[loopIndex] && itemX[loopIndex] < playerX + 56 + 10) {
                    switch (itemType[loopIndex]) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        if (blinkToggle) {
                            graphics.drawImage(enemyImages[0], 8 - targetScreenX + itemX[loopIndex], 8 + itemY[loopIndex], Graphics.VCENTER | Graphics.HCENTER);
                        } else {
                            graphics.drawImage(enemyImages[1], 8 - targetScreenX + itemX[loopIndex], 8 + itemY[loopIndex], Graphics.VCENTER | Graphics.HCENTER);
                        }
                        break;

                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        if (blinkToggle) {
                            graphics.drawImage(enemyImages[2], 8 - targetScreenX + itemX[loopIndex], 8 + itemY[loopIndex], Graphics.VCENTER | Graphics.HCENTER);
                        } else {
                            graphics.drawImage(enemyImages[3], 8 - targetScreenX + itemX[loopIndex], 8 + itemY[loopIndex], Graphics.VCENTER | Graphics.HCENTER);
                        }
                        break;

                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                        if (blinkToggle) {
                            graphics.drawImage(enemyImages[4], 8 - targetScreenX + itemX[loopIndex], 8 + itemY[loopIndex], Graphics.VCENTER | Graphics.HCENTER);
                        } else {
                        	graphics.drawImage(enemyImages[5], 8 - targetScreenX + itemX[loopIndex], 8 + itemY[loopIndex], Graphics.VCENTER | Graphics.HCENTER);
                        }
                        break;
                    }
                }
            }
        }

        // 渲染方块
        for (loopIndex = 0; loopIndex < 10; loopIndex++) {
            // Blocks are not culled; every active block is drawn, even off screen.
            if (activeBlock[loopIndex])
                if (blockTimers[loopIndex] == 0) {
                    graphics.drawImage(mapTiles[2], 8 - targetScreenX + blockX[loopIndex], 8 + blockY[loopIndex], 0);
                } else if (blockTimers[loopIndex] <= 10) {
                    if (blinkToggle) {
                        graphics.drawImage(mapTiles[2], 8 - targetScreenX + blockX[loopIndex] + 1, 8 + blockY[loopIndex], 0);
                    } else {
                        graphics.drawImage(mapTiles[2], 8 - targetScreenX + blockX[loopIndex] - 1, 8 + blockY[loopIndex], 0);
                    }
                } else {
                    graphics.drawImage(mapTiles[2], 8 - targetScreenX + blockX[loopIndex], 8 + blockY[loopIndex], 0);
                }
        }

        // Draw order sets overlap: the player covers blocks and items, and crushers and the bonus
        // cover the player.
        drawPlayer();

        // 渲染飞行物
        for (loopIndex = 0; loopIndex < 10; loopIndex++) {
            if (crusherActive[loopIndex])
                if (crusherX[loopIndex] <= targetScreenX + 112 && targetScreenX - 20 <= crusherX[loopIndex]) {
                    graphics.drawImage(mapTiles[3], 8 - targetScreenX + crusherX[loopIndex] + 1, 8 + crusherDepth[loopIndex], 0);
                    // Stacks up to ten segments, each 10 pixels higher than the last, while
                    // crusherDepth − phase * 10 is positive. For crusherDepth 25, phase 0 draws at y 8 +
                    // 25 − 10 = 23, phase 1 at 13 and phase 2 at 3; phase 3 gives −5 and adds
                    // nothing.
                    for (phase = 0; phase < 10; phase++) { // 按高度逐段绘制
                        if (0 < crusherDepth[loopIndex] - phase * 10) {
                            graphics.drawImage(mapTiles[4], 8 - targetScreenX + crusherX[loopIndex] + 8, 8 + crusherDepth[loopIndex] - (phase + 1) * 10, 0);
                        }
                    }
                }
        }

        // 渲染奖励物
        if (bonusActive) {
            // Type 4 draws the text with its outline first, then the same string on top in a
            // flickering colour.
            if (bonusType == 4) { // 渲染加1
                // Black is set before drawOutlinedText so that helper draws its outline in that
                // colour.
                graphics.setColor(0);
                drawOutlinedText("加1", 8 - targetScreenX + bonusX, 8 + bonusY);
                if (blinkToggle) { // 闪烁颜色
                	graphics.setColor(0xffffff);
                } else {
                	graphics.setColor(0xd0d0d0);
                }
                graphics.drawString("加1", 8 - targetScreenX + bonusX, 8 + bonusY, 0);
            } else {
            	// Other types index the enemy images from 6, so with fifteen images bonusType must
            	// stay within 0 to 8; for example type 0 draws enemyImages[6].
            	graphics.drawImage(enemyImages[(6 + bonusType)], 8 - targetScreenX + bonusX, 8 + bonusY, Graphics.VCENTER | Graphics.HCENTER);
            }
        }
    }

/*
 * Draws one game frame onto a shared static Graphics from static fields it reads but, apart from
 * bossFlashing, never sets. drawBossRound first calls drawPlayer. Unless an animation is running, it then
 * picks one enemy image by level and a per-level step counter (bossState, or bossPose on level 4),
 * using bossStateTimer as a sub-step. It draws that image centred at a scrolled position, then calls
 * drawSprites and draws the bonus tile. While escaping it instead shows the enemy through a clip
 * that cuts rows off its bottom, and unless it returned early it ends with a ten-segment status
 * bar that shows bossHitsLeft in laps of ten.
 */
    /**
     * Draws in a fixed order: player, then enemy, sprites and bonus, then the status bar last, so
     * later items cover earlier ones. The images it picks must be loaded. As a side effect it
     * clears bossFlashing whenever escaping is true.
     */
    public void drawBossRound()
    {

        // Runs before the animating check, so it still runs on frames that return early.
        drawPlayer();
        if (animating)
            return;
        if (!escaping)
        {
            // On a flash frame with flashStep 1 the enemy is skipped, but sprites and the bonus
            // are still drawn.
            if (bossFlashing && flashStep == 1)
            {
                // skip to draw sprites
            } else
            {
                switch (level)
                {
                // Steps 0 to 3 and 8 to 11 flicker between images 0 and 1; steps 4 to 7 play a
                // sequence keyed by bossStateTimer.
                case level0:
                    switch (bossState)
                    {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                        if (blinkToggle)
                            graphics.drawImage(enemyImages[0], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            graphics.drawImage(enemyImages[1], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        // bossStateTimer 0 or 37 draws image 2 five pixels lower, 1 or 36 draws image 0,
                        // 2 or 35 draws image 3 seven pixels higher, and 38 draws image 1. Any
                        // other value, e.g. 20, falls through to image 4 at y 8 + bossY − 8.
                        // The pairs are symmetric, so the sequence plays the same at both ends.
                        if (bossStateTimer == 0 || bossStateTimer == 37)
                            graphics.drawImage(enemyImages[2], 8 + bossX - viewX, 8 + bossY + 5, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            if (bossStateTimer == 1 || bossStateTimer == 36)
                                graphics.drawImage(enemyImages[0], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                            else
                                if (bossStateTimer == 2 || bossStateTimer == 35)
                                    graphics.drawImage(enemyImages[3], 8 + bossX - viewX, 8 + bossY - 7, Graphics.VCENTER | Graphics.HCENTER);
                                else
                                    if (bossStateTimer == 38)
                                        graphics.drawImage(enemyImages[1], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                                    else
                                        graphics.drawImage(enemyImages[4], 8 + bossX - viewX, 8 + bossY - 8, Graphics.VCENTER | Graphics.HCENTER);
                        break;

                    }
                    // Without this break, level 0 would fall into the level 1 table and draw a
                    // second image.
                    break;

                // Steps 0 to 2 flicker; from step 3 on, the image also depends on bossStateTimer.
                case level1:
                    switch (bossState)
                    {
                    case 0:
                    case 1:
                    case 2:
                        if (blinkToggle)
                            graphics.drawImage(enemyImages[0], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            graphics.drawImage(enemyImages[1], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 3:
                        // Shows image 0 at bossStateTimer 0 and 8, and flickers between images 3 and 4
                        // for every other value.
                        if (bossStateTimer == 0 || bossStateTimer == 8)
                            graphics.drawImage(enemyImages[0], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        else if (blinkToggle)
                            graphics.drawImage(enemyImages[3], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            graphics.drawImage(enemyImages[4], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 4:
                        // The bounds are tested in rising order, so each else covers only values
                        // above the previous bound. Below 5 or exactly 16 gives image 0, 5 to 9
                        // image 2, 10 to 12 image 0, and the rest, e.g. 14, flicker between images
                        // 3 and 4.
                        if (bossStateTimer < 5 || bossStateTimer == 16)
                            graphics.drawImage(enemyImages[0], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        else if (bossStateTimer <= 6)
                        {
                            graphics.drawImage(enemyImages[2], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        } else if (bossStateTimer <= 9)
                            graphics.drawImage(enemyImages[2], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        else if (bossStateTimer <= 12)
                            graphics.drawImage(enemyImages[0], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            if (blinkToggle)
                                graphics.drawImage(enemyImages[3], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                            else
                                graphics.drawImage(enemyImages[4], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        break;

                    case 5:
                        // bossStateTimer up to 2, or exactly 8, gives image 0; any other value, e.g. 5,
                        // draws image 2.
                        if (bossStateTimer == 0 || bossStateTimer <= 2 || bossStateTimer == 8)
                            graphics.drawImage(enemyImages[0], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            if (bossStateTimer <= 4)
                            graphics.drawImage(enemyImages[2], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            graphics.drawImage(enemyImages[2], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        break;

                    case 6:
                    case 7:
                        // Image 6 for every bossStateTimer except 0.
                        if (bossStateTimer == 0)
                            graphics.drawImage(enemyImages[0], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            graphics.drawImage(enemyImages[6], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 8:
                    case 9:
                        // Image 5 for every bossStateTimer except 0.
                        if (bossStateTimer == 0)
                            graphics.drawImage(enemyImages[0], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            graphics.drawImage(enemyImages[5], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    }
                    break;

                // Same layout as level 0, except that step 10 joins the sequence group and steps
                // 11 and 12 get rules of their own.
                case level2:
                    switch (bossState)
                    {
                    case 0:
                            case 1:
                            case 2:
                                    case 3:
                                            case 8:
                                            case 9:
                        if (blinkToggle)
                            graphics.drawImage(enemyImages[0], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            graphics.drawImage(enemyImages[1], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 4:
                  case 5:
                          case 6:
                                  case 7:
                                          case 10:
                        // Same sequence as level 0 steps 4 to 7, but the end values are 19 to 22
                        // instead of 35 to 38.
                        if (bossStateTimer == 0 || bossStateTimer == 21)
                            graphics.drawImage(enemyImages[2], 8 + bossX - viewX, 8 + bossY + 5, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            if (bossStateTimer == 1 || bossStateTimer == 20)
                                graphics.drawImage(enemyImages[0], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                            else
                                if (bossStateTimer == 2 || bossStateTimer == 19)
                                    graphics.drawImage(enemyImages[3], 8 + bossX - viewX, 8 + bossY - 7, Graphics.VCENTER | Graphics.HCENTER);
                                else
                                    if (bossStateTimer == 22)
                                        graphics.drawImage(enemyImages[1], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                                    else
                                        graphics.drawImage(enemyImages[4], 8 + bossX - viewX, 8 + bossY - 8, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                
                 case 11:
                            // The level 0 sequence with its end values moved up by one: 36, 37, 38
                            // and 39.
                            if (bossStateTimer == 0 || bossStateTimer == 38)
                                graphics.drawImage(enemyImages[2], 8 + bossX - viewX, 8 + bossY + 5, Graphics.VCENTER | Graphics.HCENTER);
                            else
                                if (bossStateTimer == 1 || bossStateTimer == 37)
                                    graphics.drawImage(enemyImages[0], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                                else
                                    if (bossStateTimer == 2 || bossStateTimer == 36)
                                        graphics.drawImage(enemyImages[3], 8 + bossX - viewX, 8 + bossY - 7, Graphics.VCENTER | Graphics.HCENTER);
                                    else
                                        if (bossStateTimer == 39)
                                            graphics.drawImage(enemyImages[1], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                                        else
                                            graphics.drawImage(enemyImages[4], 8 + bossX - viewX, 8 + bossY - 8, Graphics.VCENTER | Graphics.HCENTER);
                            break;
           
                    case 12:
                       // Two short dips. 7 and 17 draw image 2 five pixels lower, 8 and 18 draw
                       // image 0, and 9 to 12 or 19 to 22 draw image 3 seven pixels higher. All
                       // other values, e.g. 15, flicker between images 0 and 1.
                       if (bossStateTimer == 7 || bossStateTimer == 17)
                           graphics.drawImage(enemyImages[2], 8 + bossX - viewX, 8 + bossY + 5, Graphics.VCENTER | Graphics.HCENTER);
                       else
                           if (bossStateTimer == 8 || bossStateTimer == 18)
                               graphics.drawImage(enemyImages[0], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                           else
                               if (9 <= bossStateTimer && bossStateTimer <= 12)
                                   graphics.drawImage(enemyImages[3], 8 + bossX - viewX, 8 + bossY - 7, Graphics.VCENTER | Graphics.HCENTER);
                               else
                                   if (19 <= bossStateTimer && bossStateTimer <= 22)
                                       graphics.drawImage(enemyImages[3], 8 + bossX - viewX, 8 + bossY - 7, Graphics.VCENTER | Graphics.HCENTER);
                                   else
                                       if (blinkToggle)
                                           graphics.drawImage(enemyImages[0], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                                       else
                                           graphics.drawImage(enemyImages[1], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                       break;
                
                    }
                    break;
                // Same table as level 1 except for step 5.
                case level3:
                    switch (bossState)
                    {
                    case 0:
                    case 1:
                    case 2:
                        if (blinkToggle)
                            graphics.drawImage(enemyImages[0], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            graphics.drawImage(enemyImages[1], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 3:
                        if (bossStateTimer == 0 || bossStateTimer == 8)
                            graphics.drawImage(enemyImages[0], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        else if (blinkToggle)
                            graphics.drawImage(enemyImages[3], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            graphics.drawImage(enemyImages[4], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 4:
                        if (bossStateTimer < 5 || bossStateTimer == 16)
                            graphics.drawImage(enemyImages[0], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        else if (bossStateTimer <= 6)
                            graphics.drawImage(enemyImages[2], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            if (bossStateTimer <= 9)
                            graphics.drawImage(enemyImages[2], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            if (bossStateTimer <= 12)
                            graphics.drawImage(enemyImages[0], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            if (blinkToggle)
                            graphics.drawImage(enemyImages[3], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            graphics.drawImage(enemyImages[4], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);

                        break;
                    case 5:
                        // Unlike level 1, bossStateTimer up to 4 or exactly 12 gives image 0, 5 and 6
                        // give image 3, and anything else gives image 4.
                        if (bossStateTimer == 0 || bossStateTimer <= 4 || bossStateTimer == 12)
                            graphics.drawImage(enemyImages[0], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            if (bossStateTimer <= 6)
                            graphics.drawImage(enemyImages[3], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            graphics.drawImage(enemyImages[4], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        break;

                    case 6:
                    case 7:
                        if (bossStateTimer == 0)
                            graphics.drawImage(enemyImages[0], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            graphics.drawImage(enemyImages[6], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 8:
                    case 9:
                        if (bossStateTimer == 0)
                            graphics.drawImage(enemyImages[0], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            graphics.drawImage(enemyImages[5], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    }
                    break;

                // Level 4 ignores bossState and bossStateTimer and picks one of the hero's sprites per
                // bossPose value, indexed as drawPlayer does; values outside 0 to 13 draw nothing.
                case level4:
                    switch (bossPose)
                    {
                    case 0:
                        graphics.drawImage(playerImages[0], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 1:
                        graphics.drawImage(playerImages[1], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 2:
                        // The alternate image is drawn 2 pixels right here and 2 pixels left in
                        // bossPose 3, so the flicker also jolts the enemy sideways.
                        if (blinkToggle)
                            graphics.drawImage(playerImages[4], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            graphics.drawImage(playerImages[5], 8 + bossX - viewX + 2, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 3:
                        if (blinkToggle)
                            graphics.drawImage(playerImages[2], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            graphics.drawImage(playerImages[3], 8 + bossX - viewX - 2, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 4:
                        graphics.drawImage(playerImages[7], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 5:
                        graphics.drawImage(playerImages[6], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 6:
                        graphics.drawImage(playerImages[10], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 7:
                        graphics.drawImage(playerImages[11], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 8:
                        graphics.drawImage(playerImages[8], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 9:
                        graphics.drawImage(playerImages[9], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 10:
                        graphics.drawImage(playerImages[12], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 11:
                        graphics.drawImage(playerImages[13], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    }

                    break;
                }
            }
            // Drawn after the enemy, even on skipped flash frames, so sprites sit on top of it.
            drawSprites();

            if (bonusActive)
            {
                // Uses the same +8 and −viewX as the enemy, so both scroll together.
                graphics.drawImage(mapTiles[0], 8 + bonusX - viewX, 8 + bonusY, Graphics.VCENTER | Graphics.HCENTER);
            }
        } else
        { // ESCAPING

            // Escaping draws only the enemy, clipped from its top-left corner (centre minus half
            // the size) to a height bossStateTimer pixels less than the image's. For a 16-pixel image,
            // bossStateTimer = 4 shows 12 rows, and bossStateTimer = 16 draws nothing, because the check needs
            // at least one row.
            if (level == level4)
            {
                // reveal the image from the top as bossStateTimer shrinks the clip
                if (1 <= playerImages[14].getHeight() - bossStateTimer)
                {

                    graphics.setClip(8 + bossX - viewX - playerImages[14].getWidth() / 2, 8 + bossY - playerImages[14].getHeight() / 2, playerImages[14].getWidth(), playerImages[14].getHeight() - bossStateTimer);
                    graphics.drawImage(playerImages[14], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                    // Restores a 129 by 129 clip at the origin so the status bar is not cut by the
                    // enemy clip.
                    graphics.setClip(0, 0, 129, 129);
                }
            } else if (1 <= enemyImages[0].getHeight() - bossStateTimer)
            {

                graphics.setClip(8 + bossX - viewX - enemyImages[0].getWidth() / 2, 8 + bossY - enemyImages[0].getHeight() / 2, enemyImages[0].getWidth(), enemyImages[0].getHeight() - bossStateTimer);
                // Escapes on levels 0 to 3 keep the two-image flicker inside the clip.
                if (blinkToggle)
                    graphics.drawImage(enemyImages[0], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);
                else
                    graphics.drawImage(enemyImages[1], 8 + bossX - viewX, 8 + bossY, Graphics.VCENTER | Graphics.HCENTER);

                // Same restore as on the level 4 path, needed before the bar is drawn.
                graphics.setClip(0, 0, 129, 129);
            }
        }
        // STATUS BAR
        if (escaping)
            bossFlashing = false;

        // The background is black except on a flash frame with flashStep 1, where it turns white.
        // Because bossFlashing was just cleared, escapes always get black.
        if (!bossFlashing)
        {
            graphics.setColor(0x000000); // normal background color
        } else if (flashStep == 1)
            graphics.setColor(0xffffff);
        else
            graphics.setColor(0x000000); // reset background black

        // Clears a 31 by 7 box that leaves a one-pixel border around the ten segments, which span
        // x 87 to 115 and y 113 to 117.
        graphics.fillRect(86, 112, 31, 7);

        // Segment i sits at x = 114 − 3i. With a width of 2 this leaves a one-pixel gap, and index
        // 0 is rightmost, so the bar fills from right to left.
        int LAPLENGTH = 10;
        int BAR_WIDTH = 2;
        int BAR_HEIGHT = 5;
        
        // Each lap lights the segments whose index is below bossHitsLeft minus the lap start. It
        // paints the rest in a darker shade of the previous lap's colour, so a new lap grows over
        // the old one. For bossHitsLeft = 13, the second branch lights i 0 to 2 green at x 114, 111
        // and 108 and leaves seven dark red.
        if (bossHitsLeft <= 10) // 1st lap - red
        {
            for (loopIndex = 0; loopIndex < LAPLENGTH; loopIndex++)
            {
                // Unlit first-lap segments are grey; bossHitsLeft of 0 or below lights none.
                graphics.setColor((loopIndex < bossHitsLeft) ? 0xff0000 : 0x505050);
                graphics.fillRect(114 - loopIndex * 3, 113, BAR_WIDTH, BAR_HEIGHT);

            }
        }

        else
            if (bossHitsLeft <= 20) // 2nd lap - green
            {
                for (loopIndex = 0; loopIndex < LAPLENGTH; loopIndex++)
                {
                	graphics.setColor((loopIndex < bossHitsLeft - 10) ? 0x00ff00 : 0xD00000);
                    graphics.fillRect(114 - loopIndex * 3, 113, BAR_WIDTH, BAR_HEIGHT);
                }
            }
            else
                if (bossHitsLeft <= 30) // 3rd lap - blue
                {
                    for (loopIndex = 0; loopIndex < LAPLENGTH; loopIndex++)
                    {
                    	graphics.setColor((loopIndex < bossHitsLeft - 20) ? 0x0000ff : 0x00d000);
                        graphics.fillRect(114 - loopIndex * 3, 113, BAR_WIDTH, BAR_HEIGHT);
                    }
                }
                else
                    if (bossHitsLeft <= 40) // 4th lap - magenta
                    {
                        for (loopIndex = 0; loopIndex < LAPLENGTH; loopIndex++)
                        {
                        	graphics.setColor((loopIndex < bossHitsLeft - 30) ? 0xF000F0 : 0x0000D0);
                            graphics.fillRect(114 - loopIndex * 3, 113, BAR_WIDTH, BAR_HEIGHT);
                        }
                    }
                    else
                        if (bossHitsLeft <= 50) // 5th lap - cyan
                        {
                            for (loopIndex = 0; loopIndex < LAPLENGTH; loopIndex++)
                            {
                            	graphics.setColor((loopIndex < bossHitsLeft - 40) ? 0x00ffff : 0xD000D0);
                                graphics.fillRect(114 - loopIndex * 3, 113, BAR_WIDTH, BAR_HEIGHT);
                            }
                        }
                        else
                            if (bossHitsLeft <= 60) // 6th lap - yellow
                            {
                                for (loopIndex = 0; loopIndex < LAPLENGTH; loopIndex++)
                                {
                                	graphics.setColor((loopIndex < bossHitsLeft - 50) ? 0xffff00 : 0x00D0D0);
                                    graphics.fillRect(114 - loopIndex * 3, 113, BAR_WIDTH, BAR_HEIGHT);
                                }
                            }
                            else
                                // 7th lap - white
                                for (loopIndex = 0; loopIndex < LAPLENGTH; loopIndex++)
                                {
                                	// This last branch has no upper bound, so from 70 on all ten
                                	// segments stay white.
                                	graphics.setColor((loopIndex < bossHitsLeft - 60) ? 0xffffff : 0xD0D000);
                                    graphics.fillRect(114 - loopIndex * 3, 113, BAR_WIDTH, BAR_HEIGHT);
                                }
    }

/*
 * Runs one frame of game logic for a side-scrolling stage drawn on a Nokia FullCanvas, all of it
 * kept in static fields that other methods also read and write. update handles a normal stage. Its
 * mode state machine moves the tracked position (playerX, playerY) inside a 5..1000 world, then
 * steps the 20 item slots, the single bonus pickup, the 10 falling blocks and the 10 swinging
 * hazards, runs the hit check and works out the on-screen position. updateBossRound is the variant
 * for a narrower 5..200 arena. It uses bounce checks instead of item collection, fills a counter
 * before handing each frame to updateBoss and checkHazards, and runs a separate escape sequence.
 * spawnBonus fills the one bonus slot, which update then animates and pays out.
 */
    /**
     * Advances one frame of a normal stage in a fixed order: the mode switch moves the tracked
     * position, then items, the bonus, blocks and hazards react to the new position, and only
     * after the hit check is the screen position worked out from the final playerX.
     */
    public void update() {
        // Modes 4 and 2 share one body through a deliberate fall-through; every other case ends
        // with break.
        switch (mode) {
            case 0:
                // Input-driven calls below may set action and mode, so both are cleared first and
                // each frame starts idle.
                action = 0;
                steering = false;
                if (GameCanvas.upPressed) {
                    startJump();
                }
                if (downPressed) {
                    crouch();
                }
                if (leftPressed) {
                    moveLeft();
                }
                if (rightPressed) {
                    moveRight();
                }
                // startDash runs only if a call above has set a direction and has not moved the
                // state into mode 5.
                if (action != 0 && mode != 5) {
                    if (firePressed) {
                        startDash();
                    }
                }
                firePressed = false;

                // When a call above has just switched to mode 2, the first step of that jump runs
                // in this same frame: 6 sideways and 24 up.
                if (mode == 2) {
                    modeTimer++;
                    if (action == 1) {
                        playerX += 6;
                        shiftWindowRight();
                        // Clamping comes after the window shift, so a step of 6 from 997 is cut
                        // back to 1000 after shiftWindowRight has already seen 1003.
                        if (1000 <= playerX) {
                            playerX = 1000;
                        }
                    } else if (action == 2) {
                        playerX -= 6;
                        shiftWindowLeft();
                        if (playerX <= 5) {
                            playerX = 5;
                        }
                    } else {
                        facing = 1;
                    }
                    // The first frame of a jump always lifts by a fixed 24; later frames take the
                    // jumpPower formula in the mode 2 case.
                    playerY -= 24;
                } else {
                    if (mode == 0) {
                        // Items are collected on the ground only when reboundTimer is at least 5,
                        // and only in the direction of the current action.
                        if (5 <= reboundTimer) {
                            switch (action) {
                                case 1:
                                    collectItemsRight();
                                    break;
                                case 2:
                                    collectItemsLeft();
                                    break;
                                case 0:
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                // Reaching the right edge at 1000 ends the stage by requesting nextState 2.
                if (playerX == 1000) {
                    animating = true;
                    nextState = 2;
                }
                break;
            case 1:
                // Lasts a single frame: it resets to mode 0 and crouches again at once if
                // downPressed is set.
                mode = 0;
                action = 0;
                firePressed = false;
                if (downPressed) {
                    crouch();
                }
                break;
            case 4:
                // Counts frames in reboundStep and collects in the direction stored in facing
                // rather than action, then runs the mode 2 movement below.
                reboundStep++;
                firePressed = false;
                switch (facing) {
                    case 1:
                        collectItemsRight();
                        break;
                    case 2:
                        collectItemsLeft();
                        break;
                    case 0:
                        break;
                    default:
                        break;
                }
                // モード4も以下の移動処理を続けて行う
            case 2:
                modeTimer++;
                // prepareRebound is limited to real mode 2, so mode 4 falling through here never
                // triggers it.
                if (mode == 2 && firePressed) {
                    prepareRebound();
                }
                // Boosting halves the sideways step from 6 to 3; a queued jump in the opposite
                // direction is checked before the window shift.
                if (action == 1) {
                    if (!steering) {
                        playerX += 6;
                    } else {
                        playerX += 3;
                    }
                    if (leftPressed) {
                        steerLeft();
                    }
                    shiftWindowRight();
                    if (1000 <= playerX) {
                        playerX = 1000;
                    }
                } else if (action == 2) {
                    if (!steering) {
                        playerX -= 6;
                    } else {
                        playerX -= 3;
                    }
                    if (rightPressed) {
                        steerRight();
                    }
                    shiftWindowLeft();
                    if (playerX <= 5) {
                        playerX = 5;
                    }
                } else {
                    // With no direction, both edges are handled in turn: possible right jump,
                    // shift right and clamp, then possible left jump, shift left and clamp.
                    if (rightPressed) {
                        facing = 1;
                        steerRight();
                    }
                    if (steering) {
                        playerX += 3;
                    }
                    steering = false;
                    shiftWindowRight();
                    if (1000 <= playerX) {
                        playerX = 1000;
                    }
                    if (leftPressed) {
                        facing = 2;
                        steerLeft();
                    }
                    // steering was cleared just above, so this check only sees a value set again
                    // by one of the calls in between.
                    if (steering) {
                        playerX -= 3;
                    }
                    steering = false;
                    shiftWindowLeft();
                    if (playerX <= 5) {
                        playerX = 5;
                    }
                }

                // raiseJump is limited to the first three frames of the mode.
                if (modeTimer <= 3) {
                    if (GameCanvas.upPressed) {
                        raiseJump();
                    }
                }

                // The lift shrinks by 6 each frame; with jumpPower 3, frames 1, 2 and 3 lift by
                // 23, 17 and 11, and no lift is added once modeTimer passes jumpPower.
                if (modeTimer <= jumpPower) {
                    // 程よく飛ぶ
                    playerY -= (14 + (jumpPower * 5)) - modeTimer * 6;
                }
                // A pending downPressed is consumed here, and that frame skips collection.
                if (downPressed) {
                    downPressed = false;
                } else {
                    if (mode == 2) {
                        if (5 <= reboundTimer) {
                            if (action != 0) {
                                facing = action;
                            }
                            // With no direction, both sides are collected; the second call runs
                            // only if the first has left the mode at 2.
                            switch (action) {
                                case 0:
                                    collectItemsRight();
                                    if (mode == 2) {
                                        collectItemsLeft();
                                    }
                                    break;
                                case 1:
                                    collectItemsRight();
                                    break;
                                case 2:
                                    collectItemsLeft();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                break;
            // Counts reboundStep up; starting from 0, two frames collect and the third frame returns
            // to mode 0 with the counters cleared.
            case 3:
                firePressed = false;
                reboundStep++;
                if (3 <= reboundStep) {
                    mode = 0;
                    modeTimer = 0;
                    reboundStep = 0;
                } else {
                    switch (action) {
                        case 1:
                            collectItemsRight();
                            break;
                        case 2:
                            collectItemsLeft();
                            break;
                        case 0:
                            break;
                        default:
                            break;
                    }
                }

                break;
            // Moves 8 per frame for frames 1 to 5, to the left when action is 2 and otherwise to
            // the right; on frame 6 it switches to mode 1, which then resets to mode 0.
            case 5:
                modeTimer++;
                firePressed = false;
                if (6 <= modeTimer) {
                    mode = 1;
                    modeTimer = 0;
                    reboundStep = 0;
                } else if (modeTimer != 0) {
                    firePressed = false;
                    if (action == 2) {
                        playerX -= 8;
                        shiftWindowLeft();
                        if (playerX <= 5) {
                            playerX = 5;
                        }
                    } else {
                        playerX += 8;
                        shiftWindowRight();
                        if (1000 <= playerX) {
                            playerX = 1000;
                        }
                    }
                }
                break;
            // Knockback entered from a hazard hit: for two frames it moves 8 against the action
            // direction and 15 upward, and on frame 3 it returns to mode 0 with action cleared.
            case 6:
                modeTimer++;
                firePressed = false;
                if (modeTimer <= 2) {
                    if (action == 2) {
                        playerX += 8;
                        playerY -= 15;
                        shiftWindowRight();
                        if (1000 <= playerX) {
                            playerX = 1000;
                        }
                    } else {
                        playerX -= 8;
                        playerY -= 15;
                        shiftWindowLeft();
                        if (playerX <= 5) {
                            playerX = 5;
                        }
                    }
                } else {
                    action = 0;
                    mode = 0;
                    modeTimer = 0;
                }
                break;
            // Has no exit in this method; it drifts 4 per frame against the action direction.
            case 7:
                modeTimer++;
                firePressed = false;
                if (action == 2) {
                    playerX += 4;
                    // The lift fades with time: modeTimer 1 lifts by 15, 4 by 13, 30 by 0, and
                    // from 32 onward the value turns negative, so playerY grows and the position
                    // sinks.
                    playerY -= 15 - (modeTimer / 2);
                    shiftWindowRight();
                    if (1000 <= playerX) {
                        playerX = 1000;
                    }
                } else {
                    playerX -= 4;
                    playerY -= 15 - (modeTimer / 2);
                    shiftWindowLeft();
                    if (playerX <= 5) {
                        playerX = 5;
                    }
                }
                break;
        }

        // Each item type has its own motion; most move only when itemX is at most 65 right of
        // playerX, and that check has no left limit.
        for (loopIndex = 0; loopIndex < 20; loopIndex++) {
            switch (itemType[loopIndex]) {
                case 1:
                case 2:
                case 3:
                    // Types 1 to 3 close in on playerX by itemType pixels per frame, so a type 3
                    // item moves 3 per frame.
                    if (itemX[loopIndex] <= playerX + 65) {
                        if (playerX <= itemX[loopIndex]) {
                            itemX[loopIndex] -= itemType[loopIndex];
                        } else {
                            itemX[loopIndex] += itemType[loopIndex];
                        }
                    }
                    // Within 56 either side, the item's height is replaced by the ground height
                    // from findGroundForItem.
                    if (itemX[loopIndex] <= playerX + 56 && playerX - 56 <= itemX[loopIndex]) {
                        itemY[loopIndex] = findGroundForItem(loopIndex);
                    }
                    // Items that reach y 126 or lower on screen are freed by setting the type to
                    // 0.
                    if (126 <= itemY[loopIndex]) {
                        itemType[loopIndex] = 0;
                    }

                    break;
                case 4:
                case 9:
                case 14:
                    // A two-step burst up and to the left: step 0 adds (-3/2 = -1, -3) and step 1
                    // adds (-6/2 = -3, -6); on step 2 the slot is freed.
                    if (itemStep[loopIndex] <= 1) {
                        itemX[loopIndex] += cosTable2[9 + itemStep[loopIndex]] / 2;
                        itemY[loopIndex] += cosTable[1 + itemStep[loopIndex]];
                    } else {
                        itemType[loopIndex] = 0;
                    }
                    itemStep[loopIndex]++;
                    break;
                case 5:
                case 10:
                case 15:
                    // Mirror of the case above: the negated table value gives x steps of +1 and
                    // then +3, with the same upward steps.
                    if (itemStep[loopIndex] <= 1) {
                        itemX[loopIndex] += (-cosTable2[9 + itemStep[loopIndex]]) / 2;
                        itemY[loopIndex] += cosTable[1 + itemStep[loopIndex]];
                    } else {
                        itemType[loopIndex] = 0;
                    }
                    itemStep[loopIndex]++;
                    break;
                // Only reached with itemType 6, so the sideways step is 6 - 4 = 2 and the vertical
                // steps below work out to -1 or -4 and then +1 or +4.
                case 6:
                    if (itemX[loopIndex] <= playerX + 65) {
                        itemStep[loopIndex]++;
                        if (playerX <= itemX[loopIndex]) {
                            itemX[loopIndex] -= (itemType[loopIndex] - 4);
                        } else {
                            itemX[loopIndex] += (itemType[loopIndex] - 4);
                        }
                        // From playerX 888 onward these chasers stop bobbing and fall 12 per frame
                        // until they are freed at 126.
                        if (888 <= playerX) {
                            itemY[loopIndex] += 12;
                            if (126 <= itemY[loopIndex]) {
                                itemType[loopIndex] = 0;
                            }
                        } else if ((itemStep[loopIndex] % 6) < 3) {
                            if (playerY >= itemY[loopIndex]) {
                                itemY[loopIndex] += 5 - itemType[loopIndex];
                            } else {
                                itemY[loopIndex] += 2 - itemType[loopIndex];
                            }
                        } else {
                            if (playerY <= itemY[loopIndex]) {
                                itemY[loopIndex] += itemType[loopIndex] - 5;
                            } else {
                                itemY[loopIndex] += itemType[loopIndex] - 2;
                            }
                        }
                    }
                    break;
                // Same chase-and-bob pattern with a sideways step of 3, vertical steps of 2 or 4,
                // and a reference height 28 above playerY.
                case 7:
                    if (itemX[loopIndex] <= playerX + 65) {
                        itemStep[loopIndex]++;
                        if (playerX <= itemX[loopIndex]) {
                            itemX[loopIndex] -= 3;
                        } else {
                            itemX[loopIndex] += 3;
                        }
                        if (888 <= playerX) {
                            itemY[loopIndex] += 12;
                            if (126 <= itemY[loopIndex]) {
                                itemType[loopIndex] = 0;
                            }
                        } else if ((itemStep[loopIndex] % 6) < 3) {
                            if (playerY - 28 >= itemY[loopIndex]) {
                                itemY[loopIndex] -= 2;
                            } else {
                                itemY[loopIndex] -= 4;
                            }
                        } else {
                            if (playerY - 28 <= itemY[loopIndex]) {
                                itemY[loopIndex] += 2;
                            } else {
                                itemY[loopIndex] += 4;
                            }
                        }
                    }
                    break;
                // Faster variant: a sideways step of 5, vertical steps of 4 or 8, and a reference
                // height 14 above playerY.
                case 8:
                    if (itemX[loopIndex] <= playerX + 65) {
                        itemStep[loopIndex]++;
                        if (playerX <= itemX[loopIndex]) {
                            itemX[loopIndex] -= 5;
                        } else {
                            itemX[loopIndex] += 5;
                        }
                        if (888 <= playerX) {
                            itemY[loopIndex] += 12;
                            if (126 <= itemY[loopIndex]) {
                                itemType[loopIndex] = 0;
                            }
                        } else if ((itemStep[loopIndex] % 6) < 3) {
                            if (playerY - 14 >= itemY[loopIndex]) {
                                itemY[loopIndex] -= 4;
                            } else {
                                itemY[loopIndex] -= 8;
                            }
                        } else {
                            if (playerY - 14 <= itemY[loopIndex]) {
                                itemY[loopIndex] += 4;
                            } else {
                                itemY[loopIndex] += 8;
                            }
                        }
                    }
                    break;
                // Sways sideways by wave/6 each frame; the steps 16/6, 13/6 and 6/6 give 2, 2 and
                // 1, so the movement follows the table's shape at small scale.
                case 11:
                    if (itemX[loopIndex] <= playerX + 65) {
                        itemStep[loopIndex]++;
                        if (0 != (cosTable2[itemStep[loopIndex] % 32])) {
                            itemX[loopIndex] += (cosTable2[itemStep[loopIndex] % 32]) / 6;
                        }
                    }
                    break;
                // Vertical counterpart of type 11 using cosTable, again only when within 65 to the
                // right of playerX.
                case 12:
                    if (itemX[loopIndex] <= playerX + 65) {
                        itemStep[loopIndex]++;
                        if (0 != (cosTable[itemStep[loopIndex] % 32])) {
                            itemY[loopIndex] += (cosTable[itemStep[loopIndex] % 32]) / 6;
                        }
                    }
                    break;
                // Sways by wave/2, up to 8 per frame, every frame whatever its distance from
                // playerX.
                case 13:
                    itemStep[loopIndex]++;
                    if (0 != (cosTable2[itemStep[loopIndex] % 32])) {
                        itemX[loopIndex] += (cosTable2[itemStep[loopIndex] % 32]) / 2;
                    }
                    break;
                default:
                    break;
            }
        }

        // The bonus first rises for a few frames, then can be collected, and expires after 30
        // frames if it is not collected.
        if (bonusActive) {
            bonusTimer++;
            // Type 4 is the display shown after an extra life: it rises 2 per frame for seven
            // frames and ends when the timer reaches 8.
            if (bonusType == 4) {
                if (bonusTimer < 8) {
                    bonusY -= 2;
                } else {
                    bonusActive = false;
                }
            } else {
                // The expiry is set before the collection check, so on frame 30 the bonus can
                // still be collected in the same pass.
                if (30 <= bonusTimer) {
                    bonusActive = false;
                }
                // Frames 1 to 4 only rise; from frame 5 the bonus is collected when it lies within
                // 14 of the tracked position on both axes.
                if (5 <= bonusTimer) {
                    if (playerX - 14 <= bonusX && bonusX <= playerX + 14) {
                        if (playerY - 14 <= bonusY && bonusY <= playerY + 14) {
                            bonusActive = false;
                            // In mode 7 the touch removes the bonus without paying anything and
                            // without resetting the timer.
                            if (mode != 7) {
                                switch (bonusType) {
                                    case 0:
                                        score += 1000;
                                        break;
                                    case 1:
                                        score += 10000;
                                        break;
                                    case 2:
                                        ammo++;
                                        if (10 <= ammo) {
                                            ammo = 10;
                                        }
                                        break;
                                    case 3:
                                        lives++;
                                        if (9 < lives) {
                                            lives = 9;
                                        }
                                        // The same slot is reused as the type 4 display, starting
                                        // from the point of collection.
                                        bonusType = 4;
                                        bonusActive = true;
                                        break;
                                    default:
                                        break;
                                }
                                // Restarting the timer lets the type 4 display run its own
                                // eight-frame count.
                                bonusTimer = 0;
                            }
                        }
                    }
                } else {
                    // Before frame 5 the bonus only rises by 2 per frame.
                    bonusY -= 2;
                }
            }
        }

        // Only blocks whose hit count has been started are advanced; from count 1 it takes 14
        // frames to reach 15, and after that the block falls 16 per frame.
        for (loopIndex = 0; loopIndex < 10; loopIndex++) {
            if (activeBlock[loopIndex]) {
                if (blockTimers[loopIndex] != 0) {
                    blockTimers[loopIndex]++;
                    if (15 <= blockTimers[loopIndex]) {
                        blockY[loopIndex] += 16;
                    }
                    if (126 <= blockY[loopIndex]) {
                        activeBlock[loopIndex] = false;
                    }
                }
            }
        }
        // Each active hazard cycles its phase counter and vertical offset, then checks whether the
        // tracked position lies inside its 20-wide box.
        for (loopIndex = 0; loopIndex < 10; loopIndex++) {
            if (crusherActive[loopIndex]) {
                // Phases 0 to 4 raise the offset by 20 each, 5 to 9 hold it, 10 to 29 lower it by
                // 5 each, and phase 30 resets both to 0.
                if (crusherPhase[loopIndex] < 5) {
                    crusherDepth[loopIndex] += 20;
                } else if (crusherPhase[loopIndex] >= 10) {
                    if (crusherPhase[loopIndex] < 30) {
                        crusherDepth[loopIndex] -= 5;
                    } else {
                        crusherPhase[loopIndex] = 0;
                        crusherDepth[loopIndex] = 0;
                    }
                }
                // Because this increment follows the reset in the same frame, later cycles start
                // at phase 1 and climb 80 rather than the first cycle's 100.
                crusherPhase[loopIndex]++;
                // Horizontal test covers crusherX to crusherX + 20 and vertical test covers the offset
                // ±20; mode 7 is excluded, so a hit never interrupts it.
                if (crusherX[loopIndex] <= playerX &&
                        playerX <= crusherX[loopIndex] + 20 &&
                        crusherDepth[loopIndex] - 20 <= playerY &&
                        playerY <= crusherDepth[loopIndex] + 20
                        && mode != 7) {
                    // A hit does anything only while graceTimer is 15; clearing it to 0 stops
                    // later hits from taking effect until it is set back to 15.
                    if (graceTimer == 15) {
                        mode = 6;
                        modeTimer = 0;
                        graceTimer = 0;
                        ammo -= 3;
                        // Each hit costs 3 ammo; ammo 5 drops to 2 and stays in mode 6, while ammo
                        // 3 drops to 0 and switches to mode 7 with graceTimer set to 10.
                        if (ammo <= 0) {
                            ammo = 0;
                            mode = 7;
                            modeTimer = 0;
                            graceTimer = 10;
                            playerY -= 12;
                        }
                    }
                }
            }
        }
        // The hit check runs after everything has moved, so it sees this frame's final positions.
        checkItemHits();
        // 画面上の表示位置を求める
        if (playerX <= 56) {
            // Near the left edge the camera stays still and the screen x equals playerX.
            playerScreenX = playerX;
        } else if (944 <= playerX) {
            // Near the right edge the camera is fixed at 888, so playerX 1000 is drawn at 112; the
            // two edge formulas and the middle value meet at 56.
            playerScreenX = playerX - 888;
        } else {
            playerScreenX = 56;
        }
    }

    /**
     * Fills the single bonus slot at the given position unless a bonus is already showing.
     */
    public void spawnBonus(int newBonusX, int newBonusY) {
        if (!bonusActive) {
            // nextInt can be negative, so the roll lies in -29..29; every roll below 2 spawns
            // nothing, which covers roughly half of all calls.
            int roll = random.nextInt() % 30;
            if (2 <= roll) { // 低いときは発生しない
                bonusActive = true;
                // Among spawning rolls, 2..14 give type 0, 15..17 type 1, 18..28 type 2 and only
                // 29 gives type 3, the extra life.
                if (roll <= 14) {
                    bonusType = 0;
                } else if (roll <= 17) {
                    bonusType = 1;
                } else if (roll <= 28) {
                    bonusType = 2;
                } else {
                    bonusType = 3;
                }
                bonusX = newBonusX;
                bonusY = newBonusY;
                bonusTimer = 0;
            }
        }
    }

    /**
     * Advances one frame of the narrower stage: it runs either the escape countdown or the mode
     * switch, clamped to 5..200, followed by the boss fill or boss logic and the camera offset.
     */
    public void updateBossRound() {
        // Each frame of the escape adds 1 to bossStateTimer and to bossY until bossStateTimer exceeds an
        // image height.
        if (escaping) {
            bossStateTimer++;
            bossY++;
            if (level == 4) {
                // Level 4 measures against the hero's sprite 14, and every other level measures
                // against enemy image 0.
                if (playerImages[14].getHeight() < bossStateTimer) {
                    animating = true;
                    nextState = 6;
                    // The payout grows with the level: level 2 adds 3 × 50000 = 150000.
                    score += ((level + 1) * 50000);
                }
            } else if (enemyImages[0].getHeight() < bossStateTimer) {
                animating = true;
                nextState = 6;
                score += ((level + 1) * 50000);
            }
        } else {
            // Same mode logic as update, except that movement is clamped at 200 and ground checks
            // call checkBounceRight and checkBounceLeft instead of the collect methods.
            switch (mode) {
                case 0:
                    action = 0;
                    steering = false;
                    if (GameCanvas.upPressed) {
                        startJump();
                    }
                    if (downPressed) {
                        crouch();
                    }
                    if (leftPressed) {
                        moveLeft();
                    }
                    if (rightPressed) {
                        moveRight();
                    }
                    if (action != 0 && mode != 5) {
                        if (firePressed) {
                            startDash();
                        }
                    }
                    firePressed = false;

                    if (mode == 2) {
                        modeTimer++;
                        if (action == 1) {
                            playerX += 6;
                            shiftWindowRight();
                            // The right clamp here is 200 instead of 1000, so this stage has a
                            // much shorter arena.
                            if (200 <= playerX) {
                                playerX = 200;
                            }
                        } else if (action == 2) {
                            playerX -= 6;
                            shiftWindowLeft();
                            if (playerX <= 5) {
                                playerX = 5;
                            }
                        } else {
                            facing = 1;
                        }
                        playerY -= 24;
                    } else {
                        if (mode == 0) {
                            if (5 <= reboundTimer) {
                                switch (action) {
                                    case 1:
                                        // With at least 5 in reboundTimer, the bounce check runs in
                                        // the direction of the action.
                                        checkBounceRight();
                                        break;
                                    case 2:
                                        checkBounceLeft();
                                        break;
                                    case 0:
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                    if (playerX == 1000) {
                        animating = true;
                        nextState = 2;
                    }
                    break;
                case 1:
                    mode = 0;
                    action = 0;
                    firePressed = false;
                    if (downPressed) {
                        crouch();
                    }
                    break;
                case 4:
                    reboundStep++;
                    firePressed = false;
                    switch (facing) {
                        case 1:
                            checkBounceRight();
                            break;
                        case 2:
                            checkBounceLeft();
                            break;
                        case 0:
                            break;
                        default:
                            break;
                    }
                    // モード4も以下の移動処理を続けて行う
                case 2:
                    modeTimer++;
                    if (mode == 2 && firePressed) {
                        prepareRebound();
                    }
                    if (action == 1) {
                        if (!steering) {
                            playerX += 6;
                        } else {
                            playerX += 3;
                        }
                        if (leftPressed) {
                            steerLeft();
                        }
                        shiftWindowRight();
                        if (200 <= playerX) {
                            playerX = 200;
                        }
                    } else if (action == 2) {
                        if (!steering) {
                            playerX -= 6;
                        } else {
                            playerX -= 3;
                        }
                        if (rightPressed) {
                            steerRight();
                        }
                        shiftWindowLeft();
                        if (playerX <= 5) {
                            playerX = 5;
                        }
                    } else {
                        if (rightPressed) {
                            facing = 1;
                            steerRight();
                        }
                        if (steering) {
                            playerX += 3;
                        }
                        steering = false;
                        shiftWindowRight();
                        if (200 <= playerX) {
                            playerX = 200;
                        }
                        if (leftPressed) {
                            facing = 2;
                            steerLeft();
                        }
                        if (steering) {
                            playerX -= 3;
                        }
                        steering = false;
                        shiftWindowLeft();
                        if (playerX <= 5) {
                            playerX = 5;
                        }
                    }

                    if (modeTimer <= 3) {
                        if (GameCanvas.upPressed) {
                            raiseJump();
                        }
                    }

                    if (modeTimer <= jumpPower) {
                        // 程よく飛ぶ
                        playerY -= (14 + (jumpPower * 5)) - modeTimer * 6;
                    }
                    if (downPressed) {
                        downPressed = false;
                    } else {
                        if (mode == 2) {
                            if (5 <= reboundTimer) {
                                if (action != 0) {
                                    facing = action;
                                }
                                switch (action) {
                                    case 0:
                                        checkBounceRight();
                                        if (mode == 2) {
                                            checkBounceLeft();
                                        }
                                        break;
                                    case 1:
                                        checkBounceRight();
                                        break;
                                    case 2:
                                        checkBounceLeft();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }

                    }
                    break;
                case 3:
                    firePressed = false;
                    reboundStep++;
                    if (3 <= reboundStep) {
                        mode = 0;
                        modeTimer = 0;
                        reboundStep = 0;
                    } else {
                        switch (action) {
                            case 1:
                                checkBounceRight();
                                break;
                            case 2:
                                checkBounceLeft();
                                break;
                            case 0:
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case 5:
                    modeTimer++;
                    firePressed = false;
                    if (6 <= modeTimer) {
                        mode = 1;
                        modeTimer = 0;
                        reboundStep = 0;
                    } else if (modeTimer != 0) {
                        if (action == 2) {
                            playerX -= 8;
                            shiftWindowLeft();
                            if (playerX <= 5) {
                                playerX = 5;
                            }
                        } else {
                            playerX += 8;
                            shiftWindowRight();
                            if (200 <= playerX) {
                                playerX = 200;
                            }
                        }
                    }
                    break;
                case 6:
                    modeTimer++;
                    firePressed = false;
                    if (modeTimer <= 2) {
                        if (action == 2) {
                            playerX += 8;
                            playerY -= 15;
                            shiftWindowRight();
                            if (200 <= playerX) {
                                playerX = 200;
                            }
                        } else {
                            playerX -= 8;
                            playerY -= 15;
                            shiftWindowLeft();
                            if (playerX <= 5) {
                                playerX = 5;
                            }
                        }
                    } else {
                        action = 0;
                        mode = 0;
                        modeTimer = 0;
                    }
                    break;
                case 7:
                    modeTimer++;
                    firePressed = false;
                    if (action == 2) {
                        playerX += 4;
                        playerY -= 15 - (modeTimer / 2);
                        shiftWindowRight();
                        if (200 <= playerX) {
                            playerX = 200;
                        }
                    } else {
                        playerX -= 4;
                        playerY -= 15 - (modeTimer / 2);
                        shiftWindowLeft();
                        if (playerX <= 5) {
                            playerX = 5;
                        }
                    }
                    break;
            }
            // bossHitsLeft fills by 1 per frame, or 2 at level 4, until it reaches bossHp; with
            // bossHp 100 that takes 100 frames, or 50 at level 4.
            if (!bossReady) {
                if (level == 4) {
                    bossHitsLeft = bossHitsLeft + 2;
                } else {
                    bossHitsLeft++;
                }
                bossFlashing = false;
                // The counter is clamped to exactly bossHp when the fill ends, so it never
                // overshoots.
                if (bossHp <= bossHitsLeft) {
                    bossReady = true;
                    bossHitsLeft = bossHp;
                }
            } else {
                // After the fill, the boss and its hazards update every frame; before it, neither
                // runs.
                updateBoss();
                checkHazards();
            }

            // 画面上の表示位置と背景のずれを求める
            if (playerX <= 56) {
                // Below 56 the background stays at offset 0 and the screen x equals playerX.
                playerScreenX = playerX;
                viewX = 0;
            } else if (144 <= playerX) {
                // From 144 on, the background stops at offset 88, so playerX 200 is drawn at 112.
                playerScreenX = playerX - 88;
                viewX = 88;
            } else {
                // In between, the position stays at screen x 56 and the background scrolls
                // instead; playerX 100 gives offset 44.
                playerScreenX = 56;
                viewX = playerX - 56;
            }
        }

    }

/*
 * Advances one tick of a scripted movement pattern for the position held in bossX (x) and
 * bossY (y). For the current level it runs a state machine: bossState is the current state
 * and bossStateTimer counts ticks inside that state. Each state counts bossStateTimer up, moves the position or
 * calls spawnBullet and spawnEnemy at fixed ticks, then resets bossStateTimer to 0 and picks the next
 * state. The next state depends on which side of playerX the position lies, on bossHitsLeft thresholds
 * and on random draws. Levels 1 and 3 move between fixed slots indexed by bossSpot. After the level
 * logic, updateSprites runs, x is clamped to 0..200, and a floating bonus item is moved and checked for
 * pickup.
 */
	public void updateBoss() {
		// bossFlashing lasts five calls: flashStep counts 1..5, then both are reset.
		if(bossFlashing) {
			flashStep++;
			if(5 <= flashStep) {
				bossFlashing = false;
				flashStep = 0;
			}
		}
		
		// level selects the pattern. Level 4 is handled entirely by updateLastBoss.
		switch(level) {
		case 0:
			switch(bossState) {
			// Three-tick pause before moving on to the approach state.
			case 0:
				bossStateTimer++;
				if(3 <= bossStateTimer) {
					bossStateTimer = 0;
					bossState = 1;
				}
				break;
			case 1:
				// Steps one pixel toward playerX each tick. When the two are equal it steps left.
				if(playerX <= bossX) {
					bossX--;
				} else {
					bossX++;
				}
				bossStateTimer++;
				// At bossHitsLeft 6 or below, the wait is skipped and the side-based sweep choice
				// follows at once.
				if(bossHitsLeft <= 6) {
					bossState = 2;
					break;
				}
				// After 10 ticks: within 40 px of playerX it chooses a sweep (state 2), otherwise
				// a spawn state (3).
				if(10 <= bossStateTimer) {
					bossStateTimer = 0;
					if(Math.abs(playerX - bossX) <= 40) {
						bossState = 2;
						break;
					}
					bossState = 3;
				}
				break;
			case 2:
				bossStateTimer = 0;
				// The target is at or left of bossX. Near the right edge (>=140), state 4
				// sweeps 102 left; near the left edge (<=60), state 7 sweeps 102 right. Otherwise
				// state 5 (40 left, toward the target) wins 3 to 1 over state 6 (40 right).
				if(playerX - bossX <= 0) {
					if(140 <= bossX) {
						bossState = 4;
						break;
					}
					if(bossX <= 60) {
						bossState = 7;
						break;
					}
					if(random.nextInt() % 4 == 0) {
						bossState = 6;
						break;
					}
					bossState = 5;
				} else {
					if(bossX <= 60) {
						bossState = 7;
						break;
					}
					if(140 <= bossX) {
						bossState = 4;
						break;
					}
					if(random.nextInt() % 4 == 0) {
						bossState = 5;
						break;
					}
					bossState = 6;
				}
				break;
			case 3:
				bossStateTimer = 0;
				if(playerX - bossX <= 0) {
					if(random.nextInt() % 2 == 0) {
						bossState = 8;
						break;
					}
					bossState = 10;
				} else {
					if(random.nextInt() % 2 == 0) {
						bossState = 9;
						break;
					}
					bossState = 11;
				}
				break;
			case 4:
				// A 39-tick sweep. Ticks 0..2 wait, and ticks 3..34 walk table indices 0..15 twice
				// each via (t-3)/2, so x moves 2*(-51) = -102 and y ends where it started. Tick 35
				// fires, ticks 36..37 idle, and tick 38 returns to state 0. The % 32 never wraps
				// because the index peaks at 15.
				if(bossStateTimer >= 38) {
					bossStateTimer = 0;
					bossState = 0;
					break;
				}
				if(3 <= bossStateTimer && bossStateTimer <= 34) {
					bossX += cosTable[(bossStateTimer - 3) / 2 % 32] / 3;
					bossY += offsetTable[(bossStateTimer - 3) / 2 % 32];
				} else if(bossStateTimer == 35) {
					spawnBullet(bossX, bossY + 10, 16, 13);
					spawnBullet(bossX, bossY + 10, 16, 15);
					spawnBullet(bossX, bossY + 10, 16, 1);
					spawnBullet(bossX, bossY + 10, 16, 3);
					// Below 6 bossHitsLeft, the four-shot volley also comes with two spawnEnemy calls.
					if(bossHitsLeft < 6) {
						spawnEnemy(bossX, bossY, 14, 2);
						spawnEnemy(bossX, bossY, 14, 3);
					}
				}
				bossStateTimer++;
				break;
			case 5:
				// Same timing as state 4, but with cosTable/6 the net x change is 2*(-20) = -40.
				if(bossStateTimer >= 38) {
					bossStateTimer = 0;
					bossState = 0;
					break;
				}
				if(3 <= bossStateTimer && bossStateTimer <= 34) {
					bossX += cosTable[(bossStateTimer - 3) / 2 % 32] / 6;
					bossY += offsetTable[(bossStateTimer - 3) / 2 % 32];
				} else if(bossStateTimer == 35) {
					spawnBullet(bossX, bossY + 10, 16, 13);
					spawnBullet(bossX, bossY + 10, 16, 15);
					spawnBullet(bossX, bossY + 10, 16, 1);
					spawnBullet(bossX, bossY + 10, 16, 3);
					if(bossHitsLeft < 6) {
						spawnEnemy(bossX, bossY, 14, 2);
						spawnEnemy(bossX, bossY, 14, 3);
					}
				}
				bossStateTimer++;
				break;
			case 6:
				// Subtracting reverses state 5, for a net x change of +40.
				if(bossStateTimer >= 38) {
					bossStateTimer = 0;
					bossState = 0;
					break;
				}
				if(3 <= bossStateTimer && bossStateTimer <= 34) {
					bossX -= cosTable[(bossStateTimer - 3) / 2 % 32] / 6;
					bossY += offsetTable[(bossStateTimer - 3) / 2 % 32];
				} else if(bossStateTimer == 35) {
					spawnBullet(bossX, bossY + 10, 16, 13);
					spawnBullet(bossX, bossY + 10, 16, 15);
					spawnBullet(bossX, bossY + 10, 16, 1);
					spawnBullet(bossX, bossY + 10, 16, 3);
					if(bossHitsLeft < 6) {
						spawnEnemy(bossX, bossY, 14, 2);
						spawnEnemy(bossX, bossY, 14, 3);
					}
				}
				bossStateTimer++;
				break;
			case 7:
				// Reverse of state 4, for a net x change of +102.
				if(bossStateTimer >= 38) {
					bossStateTimer = 0;
					bossState = 0;
					break;
				}
				if(3 <= bossStateTimer && bossStateTimer <= 34) {
					bossX -= cosTable[(bossStateTimer - 3) / 2 % 32] / 3;
					bossY += offsetTable[(bossStateTimer - 3) / 2 % 32];
				} else if(bossStateTimer == 35) {
					spawnBullet(bossX, bossY + 10, 16, 13);
					spawnBullet(bossX, bossY + 10, 16, 15);
					spawnBullet(bossX, bossY + 10, 16, 1);
					spawnBullet(bossX, bossY + 10, 16, 3);
					if(bossHitsLeft < 6) {
						spawnEnemy(bossX, bossY, 14, 2);
						spawnEnemy(bossX, bossY, 14, 3);
					}
				}
				bossStateTimer++;
				break;
			case 8:
				// A single spawn on the first tick; bossStateTimer then counts up, and at 6 the state
				// returns to 0.
				if(bossStateTimer == 0) {
					spawnEnemy(bossX, bossY, 16, 0);
				}
				if(5 < bossStateTimer) {
					bossStateTimer = 0;
					bossState = 0;
					break;
				}
				bossStateTimer++;
				break;
			case 9:
				if(bossStateTimer == 0) {
					spawnEnemy(bossX, bossY, 16, 1);
				}
				if(5 < bossStateTimer) {
					bossStateTimer = 0;
					bossState = 0;
					break;
				}
				bossStateTimer++;
				break;
			case 10:
				if(bossStateTimer == 0) {
					spawnEnemy(bossX, bossY, 14, 2);
				}
				if(5 < bossStateTimer) {
					bossStateTimer = 0;
					bossState = 0;
					break;
				}
				bossStateTimer++;
				break;
			case 11:
				if(bossStateTimer == 0) {
					spawnEnemy(bossX, bossY, 14, 3);
				}
				if(5 < bossStateTimer) {
					bossStateTimer = 0;
					bossState = 0;
					break;
				}
				bossStateTimer++;
			default:
				break;
			}
			break;
		case 1:
			switch(bossState) {
			case 0:
				// Slot positions for bossSpot 0..8. Slots 3k and 3k+1 share an x at y 15 and 85, and
				// slot 3k+2 sits 28 px further left at y 50.
				int[] xs = {168, 168, 140, 112, 112, 84, 56, 56, 28};
				int[] ys = {15, 85, 50, 15, 85, 50, 15, 85, 50};
				// Unless escaping, the position snaps to the exact slot, which absorbs any drift
				// from the step moves.
				if(!escaping) {
					bossX = xs[bossSpot];
					bossY = ys[bossSpot];
				}
				bossState = 1;
				bossStateTimer = 0;
				// falls through: the next move is chosen right away
			case 1:
				// Below 6 bossHitsLeft it always picks state 2. Otherwise the choice follows the x
				// distance to playerX. From 40 to 80 px: 1/3 gives state 2, then 1/6 of the rest
				// gives state 3, else state 4. Over 80 px gives state 3. Under 40 px gives state 5
				// with 1/5, else state 2.
				if(bossHitsLeft < 6) {
					bossState = 2;
					break;
				}
				if(40 <= Math.abs(playerX - bossX)) {
					if(Math.abs(playerX - bossX) <= 80) {
						if(random.nextInt() % 3 == 0) {
							bossState = 2;
							break;
						}
						if(random.nextInt() % 6 == 0) {
							bossState = 3;
							break;
						}
						bossState = 4;
						break;
					}
					bossState = 3;
					break;
				}
				if(random.nextInt() % 5 == 0) {
					bossState = 5;
					break;
				}
				bossState = 2;
				break;
			case 2:
				// At low bossHitsLeft, one in three step moves also fires the four-shot volley before
				// the step.
				if(bossHitsLeft < 6 && random.nextInt() % 3 == 0) {
					spawnBullet(bossX, bossY + 10, 16, 13);
					spawnBullet(bossX, bossY + 10, 16, 15);
					spawnBullet(bossX, bossY + 10, 16, 1);
					spawnBullet(bossX, bossY + 10, 16, 3);
				}
				// Each bossSpot is offered only moves that land inside 0..8, where state 6 is +2, 7
				// is +1, 8 is -1 and 9 is -2. For example, bossSpot 0 can only use state 6 (to slot
				// 2), and bossSpot 8 only states 8 or 9 (to slots 7 or 6).
				switch(bossSpot) {
				case 0:
					bossState = 6;
					break;
				case 1:
					bossState = 7;
					break;
				case 2:
					if(random.nextInt() % 3 == 0) {
						if(random.nextInt() % 2 == 0) {
							bossState = 9;
							break;
						}
						bossState = 8;
						break;
					}
					if(random.nextInt() % 2 == 0) {
						bossState = 7;
						break;
					}
					bossState = 6;
					break;
				case 3:
				case 6:
					if(random.nextInt() % 2 == 0) {
						bossState = 6;
						break;
					}
					bossState = 8;
					break;
				case 4:
				case 7:
					if(random.nextInt() % 2 == 0) {
						bossState = 7;
						break;
					}
					bossState = 9;
					break;
				case 5:
					if(random.nextInt() % 2 == 0) {
						if(random.nextInt() % 2 == 0) {
							bossState = 9;
							break;
						}
						bossState = 8;
						break;
					}
					if(random.nextInt() % 2 == 0) {
						bossState = 7;
						break;
					}
					bossState = 6;
					break;
				case 8:
					if(random.nextInt() % 2 == 0) {
						bossState = 8;
						break;
					}
					bossState = 9;
					break;
				}
				break;
			case 3:
				// Idles for 8 ticks, then returns to state 0 and its slot snap.
				if(8 <= bossStateTimer) {
					bossState = 0;
					bossStateTimer = 0;
					break;
				}
				bossStateTimer++;
				break;
			case 4:
				if(16 <= bossStateTimer) {
					bossState = 0;
					bossStateTimer = 0;
					break;
				}

				// At tick 8, two in three cases spawn at the current position; otherwise one
				// spawns above the target at (playerX, -20).
				if(bossStateTimer == 8) {
					if(random.nextInt() % 3 != 0) {
						spawnEnemy(bossX, bossY, 20, 11);
					} else {
						spawnEnemy(playerX, -20, 9, 12);
					}
				}
				bossStateTimer++;
				break;
			case 5:
				if(8 <= bossStateTimer) {
					bossState = 0;
					bossStateTimer = 0;
					break;
				}
				// At tick 5, makes eight spawnBullet calls from the current position with last
				// arguments 0, 2, … 14.
				if(bossStateTimer == 5) {
					spawnBullet(bossX, bossY, 16, 0);
					spawnBullet(bossX, bossY, 16, 2);
					spawnBullet(bossX, bossY, 16, 4);
					spawnBullet(bossX, bossY, 16, 6);
					spawnBullet(bossX, bossY, 16, 8);
					spawnBullet(bossX, bossY, 16, 10);
					spawnBullet(bossX, bossY, 16, 12);
					spawnBullet(bossX, bossY, 16, 14);
				}
				bossStateTimer++;
				break;
			case 6:
				// Steps on ticks 1..4 are (-7,+9), (-7,+9), (-7,+8), (-7,+9), a total of
				// (-28,+35). For example, slot 0 (168,15) reaches slot 2 (140,50). bossSpot is
				// updated at tick 5, and state 0 then snaps to the table.
				if(4 < bossStateTimer) {
					bossState = 0;
					bossStateTimer = 0;
					bossSpot += 2;
					break;
				}
				if(1 <= bossStateTimer) {
					bossX -= 7;
					if(bossStateTimer == 3) {
						bossY += 8;
					} else {
						bossY += 9;
					}
				}
				bossStateTimer++;
				break;
			case 7:
				// Same steps with y decreasing, a total of (-28,-35). For example, slot 1 (168,85)
				// reaches slot 2 (140,50).
				if(4 < bossStateTimer) {
					bossState = 0;
					bossStateTimer = 0;
					bossSpot++;
					break;
				}
				if(1 <= bossStateTimer) {
					bossX -= 7;
					if(bossStateTimer == 3) {
						bossY -= 8;
					} else {
						bossY -= 9;
					}
				}
				bossStateTimer++;
				break;
			case 8:
				// Total (+28,+35). For example, slot 3 (112,15) reaches slot 2 (140,50).
				if(4 < bossStateTimer) {
					bossState = 0;
					bossStateTimer = 0;
					bossSpot--;
					break;
				}
				if(1 <= bossStateTimer) {
					bossX += 7;
					if(bossStateTimer == 3) {
						bossY += 8;
					} else {
						bossY += 9;
					}
				}
				bossStateTimer++;
				break;
			case 9:
				// Total (+28,-35). For example, slot 4 (112,85) reaches slot 2 (140,50).
				if(4 < bossStateTimer) {
					bossState = 0;
					bossStateTimer = 0;
					bossSpot -= 2;
					break;
				}
				if(1 <= bossStateTimer) {
					bossX += 7;
					if(bossStateTimer == 3) {
						bossY -= 8;
					} else {
						bossY -= 9;
					}
				}
				bossStateTimer++;
				break;
			default:
				break;
			}
			break;
		case 2:
			switch(bossState) {
			case 0:
				bossStateTimer++;
				if(3 <= bossStateTimer) {
					bossStateTimer = 0;
					bossState = 1;
				}
				break;
			case 1:
				// Two pixels per tick toward playerX, twice the level 0 speed.
				if(playerX <= bossX) {
					bossX -= 2;
				} else {
					bossX += 2;
				}
				bossStateTimer++;
				if(bossHitsLeft <= 6) {
					bossState = 2;
					break;
				}
				// After 10 ticks: below 16 bossHitsLeft it picks state 11 within 40 px of playerX, else
				// state 12. Otherwise it chooses between sweep (2) and spawn (3) as in level 0.
				if(10 <= bossStateTimer) {
					bossStateTimer = 0;
					if(bossHitsLeft < 16) {
						if(Math.abs(playerX - bossX) <= 40) {
							bossState = 11;
							break;
						}
						bossState = 12;
						break;
					}
					if(Math.abs(playerX - bossX) <= 40) {
						bossState = 2;
						break;
					}
					bossState = 3;
				}
				break;
			case 2:
				bossStateTimer = 0;
				// Same side and edge rules as level 0, but the sweeps below are half as long.
				if(playerX - bossX <= 0) {
					if(140 <= bossX) {
						bossState = 4;
						break;
					}
					if(bossX <= 60) {
						bossState = 7;
						break;
					}
					if(random.nextInt() % 4 == 0) {
						bossState = 6;
						break;
					}
					bossState = 5;
				} else {
					if(bossX <= 60) {
						bossState = 7;
						break;
					}
					if(140 <= bossX) {
						bossState = 4;
						break;
					}
					if(random.nextInt() % 4 == 0) {
						bossState = 5;
						break;
					}
					bossState = 6;
				}
				break;
			case 3:
				bossStateTimer = 0;
				// The spawn variant here is chosen by side alone, with no random draw.
				if(playerX - bossX <= 0) {
					bossState = 8;
					break;
				}
				bossState = 9;
				break;
			case 4:
				// A 22-tick sweep. Ticks 3..18 walk indices 0..15 once, so x moves -51 and y
				// returns to its start, and tick 19 spawns. At tick 22, a position within 30 px of
				// playerX goes to state 10, otherwise back to state 0.
				if(22 <= bossStateTimer) {
					bossStateTimer = 0;
					if(Math.abs(playerX - bossX) <= 30) {
						bossState = 10;
						break;
					}
					bossState = 0;
					break;
				}
				if(3 <= bossStateTimer && bossStateTimer <= 18) {
					bossX += cosTable[(bossStateTimer - 3) % 16] / 3;
					bossY += offsetTable[(bossStateTimer - 3) % 16];
				} else if(bossStateTimer == 19) {
					spawnEnemy(bossX, bossY, 14, 5);
					spawnEnemy(bossX, bossY, 14, 6);
					if(bossHitsLeft < 6) {
						spawnBullet(bossX, bossY + 10, 16, 13);
						spawnBullet(bossX, bossY + 10, 16, 15);
						spawnBullet(bossX, bossY + 10, 16, 1);
						spawnBullet(bossX, bossY + 10, 16, 3);
					}
				}
				bossStateTimer++;
				break;
			case 5:
				// cosTable/6 gives a net x change of -20 over the sweep.
				if(22 <= bossStateTimer) {
					bossStateTimer = 0;
					if(Math.abs(playerX - bossX) <= 30) {
						bossState = 10;
						break;
					}
					bossState = 0;
					break;
				}
				if(3 <= bossStateTimer && bossStateTimer <= 18) {
					bossX += cosTable[(bossStateTimer - 3) % 16] / 6;
					bossY += offsetTable[(bossStateTimer - 3) % 16];
				} else if(bossStateTimer == 19) {
					spawnEnemy(bossX, bossY, 14, 5);
					spawnEnemy(bossX, bossY, 14, 6);
					if(bossHitsLeft < 6) {
						spawnBullet(bossX, bossY + 10, 16, 13);
						spawnBullet(bossX, bossY + 10, 16, 15);
						spawnBullet(bossX, bossY + 10, 16, 1);
						spawnBullet(bossX, bossY + 10, 16, 3);
					}
				}
				bossStateTimer++;
				break;
			case 6:
				// Subtracting gives a net x change of +20.
				if(22 <= bossStateTimer) {
					bossStateTimer = 0;
					if(Math.abs(playerX - bossX) <= 30) {
						bossState = 10;
						break;
					}
					bossState = 0;
					break;
				}
				if(3 <= bossStateTimer && bossStateTimer <= 18) {
					bossX -= cosTable[(bossStateTimer - 3) % 16] / 6;
					bossY += offsetTable[(bossStateTimer - 3) % 16];
				} else if(bossStateTimer == 19) {
					spawnEnemy(bossX, bossY, 14, 5);
					spawnEnemy(bossX, bossY, 14, 6);
					if(bossHitsLeft < 6) {
						spawnBullet(bossX, bossY + 10, 16, 13);
						spawnBullet(bossX, bossY + 10, 16, 15);
						spawnBullet(bossX, bossY + 10, 16, 1);
						spawnBullet(bossX, bossY + 10, 16, 3);
					}
				}
				bossStateTimer++;
				break;
			case 7:
				// Subtracting cosTable/3 gives a net x change of +51.
				if(22 <= bossStateTimer) {
					bossStateTimer = 0;
					if(Math.abs(playerX - bossX) <= 30) {
						bossState = 10;
						break;
					}
					bossState = 0;
					break;
				}
				if(3 <= bossStateTimer && bossStateTimer <= 18) {
					bossX -= cosTable[(bossStateTimer - 3) % 16] / 3;
					bossY += offsetTable[(bossStateTimer - 3) % 16];
				} else if(bossStateTimer == 19) {
					spawnEnemy(bossX, bossY, 14, 5);
					spawnEnemy(bossX, bossY, 14, 6);
					if(bossHitsLeft < 6) {
						spawnBullet(bossX, bossY + 10, 16, 13);
						spawnBullet(bossX, bossY + 10, 16, 15);
						spawnBullet(bossX, bossY + 10, 16, 1);
						spawnBullet(bossX, bossY + 10, 16, 3);
					}
				}
				bossStateTimer++;
				break;
			case 8:
				if(bossStateTimer == 0) {
					spawnEnemy(bossX, bossY, 7, 7);
				}
				if(5 < bossStateTimer) {
					bossStateTimer = 0;
					bossState = 0;
					break;
				}
				bossStateTimer++;
				break;
			case 9:
				if(bossStateTimer == 0) {
					spawnEnemy(bossX, bossY, 7, 8);
				}
				if(5 < bossStateTimer) {
					bossStateTimer = 0;
					bossState = 0;
					break;
				}
				bossStateTimer++;
				break;
			case 10:
				// A vertical-only bob over ticks 3..18 with one spawnEnemy call at tick 10; state
				// 0 follows at tick 22.
				if(22 <= bossStateTimer) {
					bossStateTimer = 0;
					bossState = 0;
					break;
				}
				if(3 <= bossStateTimer && bossStateTimer <= 18) {
					bossY += offsetTable[(bossStateTimer - 3) % 16];
					if(bossStateTimer == 10) {
						spawnEnemy(bossX, bossY, 3, 4);
					}
				}
				bossStateTimer++;
				break;
			case 11:
				// A 39-tick drop. Ticks 3..18 move y by -15 each (-240 in total), tick 19 jumps x
				// to playerX, and ticks 20..35 bring y back by +240. Tick 36 fires six bullets and
				// makes two spawnEnemy calls at the target's x.
				if(39 <= bossStateTimer) {
					bossStateTimer = 0;
					bossState = 0;
					break;
				}
				if(3 <= bossStateTimer && bossStateTimer <= 18) {
					bossY -= 15;
				} else if(bossStateTimer == 19) {
					bossX = playerX;
				} else if(20 <= bossStateTimer && bossStateTimer < 36) {
					bossY += 15;
				} else if(bossStateTimer == 36) {
					spawnBullet(bossX, bossY + 10, 16, 1);
					spawnBullet(bossX, bossY + 10, 16, 2);
					spawnBullet(bossX, bossY + 10, 16, 3);
					spawnBullet(bossX, bossY + 10, 16, 13);
					spawnBullet(bossX, bossY + 10, 16, 14);
					spawnBullet(bossX, bossY + 10, 16, 15);
					spawnEnemy(bossX, bossY, 14, 5);
					spawnEnemy(bossX, bossY, 14, 6);
				}
				// At the landing tick, unless mode is 2, 4 or 7, it sets action from the side
				// playerX lies on, lowers playerY by 20 and sets mode 6.
				if(36 == bossStateTimer && mode != 2 && mode != 4 && mode != 7) {
					if(bossX < playerX) {
						action = 2;
					} else {
						action = 1;
					}
					playerY -= 20;
					mode = 6;
				}
				bossStateTimer++;
				break;
			case 12:
				// Counts to 30, then resets on the next call. The bursts at ticks 10 and 20 each
				// make eight spawnBullet calls with last argument Math.abs(nextInt() % 16), which
				// always falls in 0..15.
				if(30 <= bossStateTimer) {
					bossStateTimer = 0;
					bossState = 0;
				} else {
					bossStateTimer++;
				}
				if(bossStateTimer == 10 || bossStateTimer == 20) {
					for(loopIndex = 0; loopIndex < 8; loopIndex++) {
						spawnBullet(bossX, bossY - 20, 16, Math.abs(random.nextInt() % 16));
					}
				}
				break;
			}
			break;
		case 3:
			switch(bossState) {
			case 0:
				// 13 slots (0..12), each 14 px left of the one before, with y cycling 15, 85, 50.
				int[] xs = {186, 172, 158, 144, 130, 116, 102, 88, 74, 60, 46, 32, 18};
				int[] ys = {15, 85, 50, 15, 85, 50, 15, 85, 50, 15, 85, 50, 15};
				if(!escaping) {
					bossX = xs[bossSpot];
					bossY = ys[bossSpot];
				}
				bossState = 1;
				bossStateTimer = 0;
				// falls through: the next move is chosen right away
			case 1:
				if(bossHitsLeft < 6) {
					bossState = 2;
					break;
				}
				if(40 <= Math.abs(playerX - bossX)) {
					if(Math.abs(playerX - bossX) <= 80) {
						if(random.nextInt() % 3 == 0) {
							bossState = 2;
							break;
						}
						if(random.nextInt() % 6 == 0) {
							bossState = 3;
							break;
						}
						bossState = 4;
						break;
					}
					bossState = 3;
					break;
				}
				if(random.nextInt() % 5 == 0) {
					bossState = 5;
					break;
				}
				bossState = 2;
				break;
			case 2:
				// The volley chance here is 1/2 instead of level 1's 1/3.
				if(bossHitsLeft < 6) {
					if(random.nextInt() % 2 == 0) {
						spawnBullet(bossX, bossY + 10, 16, 13);
						spawnBullet(bossX, bossY + 10, 16, 15);
						spawnBullet(bossX, bossY + 10, 16, 1);
						spawnBullet(bossX, bossY + 10, 16, 3);
					}
				}
				// As in level 1, each bossSpot is offered only moves that keep it in 0..12. For
				// example, bossSpot 12 has only state 8 (to 11), and bossSpot 11 gets state 7 (+1) with
				// 1/4, otherwise 9 or 8.
				switch(bossSpot) {
				case 0:
					bossState = 6;
					break;
				case 1:
					bossState = 7;
					break;
				case 2:
					if(random.nextInt() % 4 == 0) {
						if(random.nextInt() % 2 == 0) {
							bossState = 9;
							break;
						}
						bossState = 8;
						break;
					}
					if(random.nextInt() % 2 == 0) {
						bossState = 7;
						break;
					}
					bossState = 6;
					break;
				case 3:
					if(random.nextInt() % 3 == 0) {
						bossState = 8;
						break;
					}
					bossState = 6;
					break;
				case 4:
					if(random.nextInt() % 3 == 0) {
						bossState = 9;
						break;
					}
					bossState = 7;
					break;
				case 5:
					if(random.nextInt() % 2 == 0) {
						if(random.nextInt() % 2 == 0) {
							bossState = 9;
							break;
						}
						bossState = 8;
						break;
					}
					if(random.nextInt() % 2 == 0) {
						bossState = 7;
						break;
					}
					bossState = 6;
					break;
				case 6:
					if(random.nextInt() % 2 == 0) {
						bossState = 6;
						break;
					}
					bossState = 8;
					break;
				case 7:
					if(random.nextInt() % 2 == 0) {
						bossState = 7;
						break;
					}
					bossState = 9;
					break;
				case 8:
					if(random.nextInt() % 2 == 0) {
						if(random.nextInt() % 2 == 0) {
							bossState = 9;
							break;
						}
						bossState = 8;
						break;
					}
					if(random.nextInt() % 2 == 0) {
						bossState = 7;
						break;
					}
					bossState = 6;
					break;
				case 9:
					if(random.nextInt() % 3 == 0) {
						bossState = 6;
						break;
					}
					bossState = 8;
					break;
				case 10:
					if(random.nextInt() % 3 == 0) {
						bossState = 7;
						break;
					}
					bossState = 9;
					break;
				case 11:
					if(random.nextInt() % 4 == 0) {
						bossState = 7;
						break;
					}
					if(random.nextInt() % 2 == 0) {
						bossState = 9;
						break;
					}
					bossState = 8;
					break;
				case 12:
					bossState = 8;
					break;
				}
				break;
			case 3:
				if(8 <= bossStateTimer) {
					bossState = 0;
					bossStateTimer = 0;
					break;
				}
				bossStateTimer++;
				break;
			case 4:
				if(16 <= bossStateTimer) {
					bossState = 0;
					bossStateTimer = 0;
					break;
				}
				// At tick 8, two in three cases spawn 20 px beside playerX on bossX's side at
				// y 5; otherwise one spawns at the current position.
				if(bossStateTimer == 8) {
					if(random.nextInt() % 3 != 0) {
						if(bossX < playerX) {
							spawnEnemy(playerX - 20, 5, 10, 14);
						} else {
							spawnEnemy(playerX + 20, 5, 10, 15);
						}
					} else {
						spawnEnemy(bossX, bossY, 15, 16);
					}
				}
				bossStateTimer++;
				break;
			case 5:
				if(12 <= bossStateTimer) {
					bossState = 0;
					bossStateTimer = 0;
					break;
				}
				// At tick 8, the spawnEnemy variant depends on whether bossY is less than
				// playerY.
				if(bossStateTimer == 8) {
					if(bossY < playerY) {
						spawnEnemy(bossX, bossY, 3, 4);
					} else {
						spawnEnemy(bossX, bossY, 3, 13);
					}
				}
				bossStateTimer++;
				break;
			case 6:
				// Steps total (-28,+35). With 14 px between slots this reaches bossSpot+2, for
				// example slot 0 (186,15) to slot 2 (158,50).
				if(4 < bossStateTimer) {
					bossState = 0;
					bossStateTimer = 0;
					bossSpot += 2;
					break;
				}
				if(1 <= bossStateTimer) {
					bossX -= 7;
					if(bossStateTimer == 3) {
						bossY += 8;
					} else {
						bossY += 9;
					}
				}
				bossStateTimer++;
				break;
			case 7:
				if(4 < bossStateTimer) {
					bossState = 0;
					bossStateTimer = 0;
					bossSpot++;
					break;
				}
				// x moves -3 on tick 1 and -4 on ticks 2..4, while y moves -35 in total. State 0
				// then snaps to the exact slot.
				if(1 <= bossStateTimer) {
					if(bossStateTimer <= 1) {
						bossX -= 3;
					} else {
						bossX -= 4;
					}
					if(bossStateTimer == 3) {
						bossY -= 8;
					} else {
						bossY -= 9;
					}
				}
				bossStateTimer++;
				break;
			case 8:
				if(4 < bossStateTimer) {
					bossState = 0;
					bossStateTimer = 0;
					bossSpot--;
					break;
				}
				// x moves +3 on tick 1 and +4 on ticks 2..4, while y moves +35 in total. State 0
				// then snaps to the exact slot.
				if(1 <= bossStateTimer) {
					if(bossStateTimer <= 1) {
						bossX += 3;
					} else {
						bossX += 4;
					}
					if(bossStateTimer == 3) {
						bossY += 8;
					} else {
						bossY += 9;
					}
				}
				bossStateTimer++;
				break;
			case 9:
				if(4 < bossStateTimer) {
					bossState = 0;
					bossStateTimer = 0;
					bossSpot -= 2;
					break;
				}
				// Total (+28,-35), which reaches bossSpot-2 on the 14 px grid.
				if(1 <= bossStateTimer) {
					bossX += 7;
					if(bossStateTimer == 3) {
						bossY -= 8;
					} else {
						bossY -= 9;
					}
				}
				bossStateTimer++;
				break;
			default:
				break;
			}
			break;
		case 4:
			updateLastBoss();
			break;
		}

		// Runs every tick after the level logic and before the clamp.
		updateSprites();

		// Clamps x to 0..200 after all of this tick's movement. For example, a rightward sweep
		// started at 150 stops at 200.
		if(bossX <= 0) {
			bossX = 0;
		}
		if(200 <= bossX) {
			bossX = 200;
		}
		if(bonusActive) {
			// The bonus is frozen entirely while mode is 7.
			if(mode != 7) {
				bonusTimer++;
				// Type 1 rises 2 px per tick while bonusTimer is below 8, then disappears.
				if(bonusType == 1) {
					if(bonusTimer < 8) {
						bonusY -= 2;
					} else {
						bonusActive = false;
					}
				} else {
					// Other types rise 2 px for bonusTimer 1..4 and expire at 60. From tick 5 they
					// can be picked up inside the inclusive ±14 box around playerX/playerY.
					if(60 <= bonusTimer) {
						bonusActive = false;
					}
					if(5 <= bonusTimer) {
						if(playerX - 14 <= bonusX && bonusX <= playerX + 14 && playerY - 14 <= bonusY && bonusY <= playerY + 14) {
							bonusActive = false;
							ammo++;
							if(10 < ammo) {
								ammo = 10;
							}
							// A pickup switches the item to type 1 and restarts its timer.
							bonusType = 1;
							bonusTimer = 0;
							bonusActive = true;
						}
					} else {
						bonusY -= 2;
					}
					
				}
			}
		}
	}

/*
 * Moves one boss through a chain of multi-call sequences, advancing exactly one step per call of
 * updateLastBoss. bossState names the current state and bossStateTimer counts steps inside it. bossX and
 * bossY serve as the boss's horizontal and vertical coordinates, and they are compared
 * against playerX and playerY. bossSpot indexes eleven fixed columns. State 0 reloads the
 * coordinates from those columns. States 1–4, 5, 20, 25, 30 and 37 only choose what runs next.
 * Every other state is a move or an attack that calls spawnEnemy or spawnBullet and returns to
 * state 0 when its step count runs out. All of this state lives in static fields, so other code
 * sees and can change it between calls.
 */
    /**
     * Must be called repeatedly. A sequence spans many calls and keeps its progress only in
     * bossState and bossStateTimer, so a caller that changes either one mid-sequence skips or restarts
     * steps. A chooser state consumes a whole call, so the pattern it selects begins on the
     * following call.
     */
    public void updateLastBoss(){
        switch(bossState){            
            case 0:
                // Column x for each bossSpot, equal to 170 - 14 * bossSpot. Raising bossSpot therefore
                // lowers bossX, which is why every move that adds to bossSpot also subtracts
                // from bossX, and the reverse.
                final int[] offset = {170, 156, 142, 128, 114, 100, 86, 72, 58, 44, 30};
                // Row for each bossSpot. Even spots are at 86, spots 1, 5 and 9 at 51, and spots 3
                // and 7 at 21. The arcs and hops move bossY by roughly these gaps, e.g. 35
                // between 51 and 86 and 30 between 21 and 51.
                final int[] position = {86, 51, 86, 21, 86, 51, 86, 21, 86, 51, 86};
                // Both tables have 11 entries, so bossSpot must be 0..10 here. Reloading them also
                // erases any drift a finished move left behind. For example, state 6 shifts
                // bossX by 35 while two spots differ by only 28, and this reload snaps it
                // back.
                if(escaping == false){
                    bossX = offset[bossSpot];
                    bossY = position[bossSpot];
                }
                bossPose = 0;
                // Example: bossHitsLeft of 40 fails the first test and passes 36 < 40, so state 2
                // runs next and then 25 or the walk chooser 5.
                if(54 < bossHitsLeft){
                    bossState = 1;
                } else if(36 < bossHitsLeft){
                    bossState = 2;
                } else if(15 < bossHitsLeft){
                    bossState = 3;
                } else {
                    bossState = 4;
                }
                // Cleared here so the chooser, and the sequence it selects, begin at step 0.
                bossStateTimer = 0;
                break;
            case 1:     
                bossStateTimer = 0;
                // Half of the draws go straight to 20. Otherwise 20 is used only when the target
                // is within 19 of the boss on both axes (the bounds are exclusive), and state 5
                // walks toward a new column when it is farther away.
                if(random.nextInt() % 2 == 0){
                    if(playerX < bossX + 20 && bossX - 20 < playerX && playerY < bossY + 20 && bossY - 20 < playerY){
                        bossState = 20;
                    } else {
                        bossState = 5;
                    }
                } else {
                    bossState = 20;
                }
                break;
            case 2:    
                bossStateTimer = 0;
                // Same nearness test as case 1, but the direct path is taken two times in three,
                // because only a draw where % 3 == 0 leads to the test.
                if(random.nextInt() % 3 == 0){
                    if(playerX < bossX + 20 && bossX - 20 < playerX && playerY < bossY + 20 && bossY - 20 < playerY){
                        bossState = 25;
                    } else {
                        bossState = 5;
                    }
                } else {
                    bossState = 25;
                }
                break;
            case 3:
                bossStateTimer = 0;
                // Same shape as case 1, leading to the wide-and-narrow chooser 30.
                if(random.nextInt() % 2 == 0){
                    if(playerX < bossX + 20 && bossX - 20 < playerX && playerY < bossY + 20 && bossY - 20 < playerY){
                        bossState = 30;
                    } else {
                        bossState = 5;
                    }
                } else {
                    bossState = 30;
                }
                break;
            case 4:
                bossStateTimer = 0;
                // Same shape as case 2, leading to chooser 37, which holds the most patterns.
                if(random.nextInt() % 3 == 0){
                    if(playerX < bossX + 20 && bossX - 20 < playerX && playerY < bossY + 20 && bossY - 20 < playerY){
                        bossState = 37;
                    } else {
                        bossState = 5;
                    }
                } else {
                    bossState = 37;
                }
                break;
            case 5:
                bossStateTimer = 0;
                // Chooses a walk from a per-spot list. Even spots use states 6–11 and odd spots
                // use 12–19, and every candidate keeps bossSpot inside 0..10. For example, bossSpot 0
                // gets only 6, 8 or 10 (+2, +4, +1), and bossSpot 10 gets only 7, 9 or 11 (-2, -4,
                // -1).
                switch(bossSpot){
                    case 0:
                        // Each nextInt() is a fresh draw. At bossSpot 0 the odds are 1/5 for state 6,
                        // 4/5 × 1/3 = 4/15 for state 8, and the remaining 8/15 for state 10.
                        if(random.nextInt() % 5 == 0){
                            bossState = 6;
                        } else if(random.nextInt() % 3 == 0){
                            bossState = 8;
                        } else {
                            bossState = 10;
                        }                        
                        break;
                    case 1:
                        // Spot 1 can reach bossSpot 0 (12), bossSpot 2 (13), bossSpot 5 (14) or bossSpot 3
                        // (16). There is no -2 or -4 here, since either would leave the range.
                        if(random.nextInt() % 3 == 0){
                            if(random.nextInt() % 2 == 0){
                                bossState = 12;
                            } else {
                                bossState = 13;
                            }
                        } else {
                            if(random.nextInt() % 2 == 0){
                                bossState = 14;
                            } else {
                                bossState = 16;
                            }
                        }
                        break;
                    case 2:
                        if(random.nextInt() % 3 == 0){
                            if(random.nextInt() % 3 == 0){
                                bossState = 7;
                            } else {
                                bossState = 11;
                            }
                        } else {
                            if(random.nextInt() % 3 == 0){
                                bossState = 6;
                            } else {
                                bossState = 8;
                            }
                        }
                        break;
                    case 3:
                        // Spots 3 and 7 offer +4 (14) or -4 (15), plus the two-spot states 18
                        // and 19, which end on another odd spot.
                        if(random.nextInt() % 3 == 0){
                            bossState = 14;
                        } else {
                            if(random.nextInt() % 3 == 0){
                                bossState = 18;
                            } else {
                                bossState = 19;
                            }
                        }
                        break;
                    case 4:
                        if(random.nextInt() % 2 == 0){
                            if(random.nextInt() % 3 == 0){
                                bossState = 7;
                            } else {
                                bossState = 9;
                            }
                        } else {
                            if(random.nextInt() % 2 == 0){
                                bossState = 10;
                            } else if(random.nextInt() % 3 == 0){
                                bossState = 6;
                            } else {
                                bossState = 8;
                            }
                        }
                        break;
                    case 5:
                        if(random.nextInt() % 3 == 0){
                            if(random.nextInt() % 2 == 0){
                                bossState = 12;
                            } else {
                                bossState = 13;
                            }
                        } else {
                            if(random.nextInt() % 2 == 0){
                                if(random.nextInt() % 2 == 0){
                                    bossState = 14;
                                } else {
                                    bossState = 16;
                                }
                            } else {
                                if(random.nextInt() % 2 == 0){
                                    bossState = 15;
                                } else {
                                    bossState = 17;
                                }
                            }
                        }
                        break;
                    case 6:                
                        if(random.nextInt() % 3 == 0){
                            if(random.nextInt() % 3 == 0){
                                bossState = 6;
                            } else {
                                bossState = 8;
                            }
                        } else {
                            if(random.nextInt() % 2 == 0){
                                bossState = 11;
                            } else if(random.nextInt() % 3 == 0){
                                bossState = 7;
                            } else {
                                bossState = 9;
                            }                    
                        }
                        break;
                    case 7:
                        if(random.nextInt() % 3 == 0){
                            bossState = 15;
                        } else if(random.nextInt() % 3 == 0){
                            bossState = 19;
                        } else {
                            bossState = 18;
                        }                        
                        break;
                    case 8:
                        if(random.nextInt() % 2 == 0){
                            if(random.nextInt() % 3 == 0){
                                bossState = 6;
                            } else {
                                bossState = 10;
                            }
                        } else {
                            if(random.nextInt() % 3 == 0){
                                bossState = 7;
                            } else {
                                bossState = 9;
                            }
                        }
                        break;
                    case 9:
                        if(random.nextInt() % 3 == 0){
                            if(random.nextInt() % 2 == 0){
                                bossState = 13;
                            } else {
                                bossState = 12;
                            }
                        } else {
                            if(random.nextInt() % 2 == 0){
                                bossState = 15;
                            } else {
                                bossState = 17;
                            }
                        }
                        break;
                    case 10:
                        // At bossSpot 10 only downward moves remain: 7 for one time in five, then 9
                        // or 11 in the ratio 1:2 of the rest.
                        if(random.nextInt() % 5 == 0){
                            bossState = 7;
                        } else {
                            if(random.nextInt() % 3 == 0){
                                bossState = 9;
                            } else {
                                bossState = 11;
                            }
                        }
                        break;
                }
                break;
            // Takes five calls. bossStateTimer is counted from 0 to 3, and the fifth call, seeing 4, ends
            // the move and adds 2 to bossSpot. bossX drops by 7 on every call, the last one
            // included, for 35 in total.
            case 6:
                if(3 < bossStateTimer){
                    bossState = 0;
                    bossStateTimer = 0;
                    bossSpot = bossSpot + 2;  
                } else {
                    // Moves toward smaller bossX (6, 8) set bossPose 3, and their mirrors (7, 9)
                    // set bossPose 2.
                    bossPose = 3;
                    bossStateTimer++;     
                }
                bossX = bossX - 7;
                break;
            // Mirror of case 6. bossX rises by 35 over five calls, and bossSpot falls by 2 at
            // the end.
            case 7:
                if(3 < bossStateTimer){
                    bossState = 0;
                    bossStateTimer = 0;
                    bossSpot = bossSpot - 2;  
                } else {
                    bossPose = 2;
                    bossStateTimer++;    
                }   
                bossX = bossX + 7;
                break;
            // Takes eight calls, with 0..6 counted and 7 ending it. The total shift of 7 × 8 = 56
            // equals the four columns of 14 by which bossSpot advances.
            case 8:
                if(6 < bossStateTimer){
                    bossState = 0;
                    bossStateTimer = 0;
                    bossSpot = bossSpot + 4;  
                } else {
                    bossPose = 3;
                    bossStateTimer++;     
                }
                bossX = bossX - 7;
                break;
            // Mirror of case 8. Over eight calls bossX gains 56 and bossSpot drops by 4.
            case 9:
                if(6 < bossStateTimer){
                    bossState = 0;
                    bossStateTimer = 0;
                    bossSpot = bossSpot - 4;   
                } else {
                    bossPose = 2;
                    bossStateTimer++; 
                }   
                bossX = bossX + 7;
                break;
            case 10:
            case 13:
                // Vertical step for each call, indexed by bossStateTimer 0..4. State 10 subtracts the
                // entries in order, a total drop of 23 + 15 + 7 - 1 - 5 = 39. State 13 reads them
                // backwards as -5, -1, 7, 15 and adds 19 on the last call, a total gain of 35, the
                // gap from row 51 to row 86.
                final int[] zMove = {23, 15, 7, -1, -5};                
                if(bossState == 10){
                    bossY = bossY - zMove[bossStateTimer];
                } else {
                    // bossStateTimer reaches 4 only on the final call. There, 4 - bossStateTimer would index the
                    // 23 entry, so the fixed 19 is added instead.
                    if(bossStateTimer != 4){
                        bossY = bossY + zMove[4 - bossStateTimer];
                    } else {
                        bossY = bossY + 19;
                    }
                }
                // The counter is updated before the horizontal step, so the bossStateTimer <= 1 test sees
                // the new value. Calls one to five leave it at 1, 2, 3, 4 and 0, giving shifts of
                // 4, 3, 3, 3 and 4, which total 17.
                if(3 < bossStateTimer){
                    bossStateTimer = 0;
                    bossState = 0;
                    bossSpot++;        
                } else {
                    bossPose = 5;
                    bossStateTimer++;                    
                }
                if (bossStateTimer <= 1) {
                    bossX = bossX - 4;
                } else {
                    bossX = bossX - 3;
                }
                break;
            case 11:
            case 12:
                // Same table and counting as 10/13 with the horizontal direction reversed and
                // bossSpot lowered by one. State 11 drops bossY by 39, and state 12 raises it
                // by 35.
                final int[] moves = {23, 15, 7, -1, -5};
                if(bossState == 11){
                    bossY = bossY - moves[bossStateTimer];
                } else {
                    if(bossStateTimer != 4){
                        bossY = bossY + moves[4 - bossStateTimer];
                    } else {
                        bossY = bossY + 19;
                    }
                }
                if(3 < bossStateTimer){
                    bossState = 0;
                    bossStateTimer = 0;
                    bossSpot--;        
                } else {
                    bossPose = 4;
                    bossStateTimer++;                    
                }
                // Mirrors the 4, 3, 3, 3, 4 pattern of cases 10/13, adding 17 in total.
                if (bossStateTimer <= 1) {
                    bossX = bossX + 4;
                } else {
                    bossX = bossX + 3;
                }
                break;
                
            // Takes eight calls. The counter is raised before the vertical step, so steps 1..3
            // take 5 each from bossY and steps 4..7 add 4 each, a net +1. bossX loses 7
            // on all eight calls, 56 in total, matching the four spots added to bossSpot.
            case 14:
                if(6 < bossStateTimer){
                    bossState = 0;
                    bossStateTimer = 0;
                    bossSpot = bossSpot + 4;  
                    bossPose = 3;
                } else {
                    bossPose = 5;
                    bossStateTimer++;
                    if(bossStateTimer <= 3){
                        bossY -= 5;
                    } else {
                        bossY += 4;
                    }                    
                }
                this.bossX -= 7;                                
                break;
            // Mirror of case 14. bossX gains 56 and bossSpot drops by 4, with the same -15/+16
            // vertical path.
            case 15:
                if(6 < bossStateTimer){
                    bossState = 0;
                    bossStateTimer = 0;
                    bossSpot = bossSpot - 4;  
                    bossPose = 2;
                } else {
                    bossPose = 4;
                    bossStateTimer++; 
                    if(bossStateTimer <= 3){
                        bossY -= 5;
                    } else {
                        bossY += 4;
                    }   
                }   
                this.bossX += 7;
                break;
            case 16:
            case 18:
                // Same table as zMove, but the last call adds 14. State 16 drops bossY by 39,
                // and state 18 raises it by -5 - 1 + 7 + 15 + 14 = 30, the gap between rows 21 and
                // 51.
                final int[] yMove = {23, 15, 7, -1, -5};
                if(bossState == 16){
                    bossY = bossY - yMove[bossStateTimer];
                } else {
                    if(bossStateTimer != 4){
                        bossY = bossY + yMove[4 - bossStateTimer];
                    } else {
                        bossY = bossY + 14;
                    }
                }
                if(3 < bossStateTimer){
                    bossStateTimer = 0;
                    bossState = 0;
                    bossSpot = bossSpot + 2;        
                } else {
                    bossPose = 5;
                    bossStateTimer++;                    
                }
                // Runs on all five calls, 30 in total, for a move of two spots.
                this.bossX -= 6;
                break;
            case 17:
            case 19:
                // Mirror of 16/18. State 17 drops bossY by 39, state 19 raises it by 30,
                // bossX gains 30, and bossSpot falls by 2.
                final int[] xMove = {23, 15, 7, -1, -5};
                if(bossState == 17){
                    bossY = bossY - xMove[bossStateTimer];
                } else {
                    if(bossStateTimer != 4){
                        bossY = bossY + xMove[4 - bossStateTimer];
                    } else {
                        bossY = bossY + 14;
                    }
                }
                if(3 < bossStateTimer){
                    bossState = 0;
                    bossStateTimer = 0;
                    bossSpot = bossSpot - 2;        
                } else {
                    bossPose = 4;
                    bossStateTimer++;                    
                }  
                
                this.bossX += 6;  
                break;
            // About one draw in five idles in state 24. Otherwise a target with a larger x leads
            // to 21, which raises bossX and lowers bossSpot by 2, and the other side leads to
            // 22. Odd spots, or a target whose y is at least 60 below bossY, take the attack
            // 23 instead.
            case 20://アチョール→
                this.bossStateTimer = 0;
                if(random.nextInt() % 5 == 0){
                    bossState = 24;
                } else {                    
                    if(bossX < playerX){
                        if(bossSpot % 2 == 0){
                            // At bossSpot 0, state 21 would push bossSpot to -2, so 23 is used. The
                            // other branch keeps state 22 away from bossSpot 10 in the same way by
                            // walking through 5.
                            if(bossSpot == 0){
                                bossState = 23;
                            } else if(playerY + 60 <= bossY){
                                bossState = 23;
                            } else {
                                bossState = 21;
                            }                        
                        } else {
                            bossState = 23;                        
                        }
                    }else {                    
                        if(bossSpot % 2 == 0){
                            if(bossSpot == 10){
                                bossState = 5;
                            } else if(playerY + 60 <= bossY) {
                                bossState = 23;                            
                            } else {
                                bossState = 22;
                            }
                        } else {
                            bossState = 23;    
                        }
                    }                    
                }
                break;
            // Takes ten calls. Steps 0..4 hop by -16, -8, 0, +8 and +16 (net 0) while bossX
            // gains 7 each, 35 in total. Steps 5..8 only count, and the call that sees 9 lowers
            // bossSpot by 2.
            case 21:                
                if(8 < bossStateTimer){                                           
                    bossStateTimer = 0;
                    bossState = 0; 
                    bossSpot = bossSpot - 2;
                } else {
                    if(bossStateTimer <= 4){
                        // bossPose becomes 6 at the start of the hop and 7 on its way down.
                        switch(this.bossStateTimer){
                            case 0:
                                this.bossY -= 16;
                                this.bossPose = 6;
                                break;
                            case 1:
                                this.bossY -= 8;
                                break;    
                            case 2:
                                break;      
                            case 3:
                                this.bossY += 8;
                                this.bossPose = 7;
                                break;                            
                            case 4:
                                this.bossY += 16;
                                break;
                        }
                        this.bossX += 7;                                                
                    }
                    this.bossStateTimer++;
                }
                break;
            // Mirror of case 21. bossX loses 35, bossSpot rises by 2, and bossPose takes the
            // values 8 and 9.
            case 22:                
                if(8 < bossStateTimer){
                    bossStateTimer = 0;
                    bossState = 0; 
                    bossSpot = bossSpot + 2;
                    
                } else {
                    if(bossStateTimer <= 4){
                        switch(this.bossStateTimer){
                            case 0:
                                this.bossY -= 16;
                                this.bossPose = 8;
                                break;
                            case 1:
                                this.bossY -= 8;
                                break;    
                            case 2:
                                break;      
                            case 3:
                                this.bossY += 8;
                                this.bossPose = 9;
                                break;                            
                            case 4:
                                this.bossY += 16;
                                break;
                        }
                        this.bossX -= 7;                                                
                    }
                    this.bossStateTimer++;
                }
                break;
            // Takes fourteen calls, and neither the boss nor bossSpot moves. Step 2 sets bossPose to 6,
            // or to 8 when the target has the smaller x. Step 4 advances bossPose and spawns at
            // playerX with -10 as the second argument. Step 6 sets bossPose to 1.
            case 23:                 
                if(12 < bossStateTimer){                                           
                    bossState = 0;
                    bossStateTimer = 0;                    
                } else {
                    if(bossStateTimer == 2){
                        this.bossPose = 6;
                        if(playerX < this.bossX){
                            this.bossPose += 2;
                        }
                    } 
                    if(bossStateTimer == 4){
                        this.bossPose++;
                        this.spawnEnemy(playerX, -10, 8, 12);
                    }
                    if(bossStateTimer == 6){
                        this.bossPose = 1;
                    }
                    this.bossStateTimer++;                    
                }
                break;
            // Pure wait lasting twelve calls, with bossPose held at 1 throughout.
            case 24:                
                if(10 < bossStateTimer){
                    bossState = 0;
                    bossStateTimer = 0;                    
                } else {
                    this.bossStateTimer++;                    
                }
                this.bossPose = 1;
                break;
            // Idles one time in eight. Spot 0 always walks through 5. Other even spots use a
            // move only half the time and only where there is room: 26 subtracts 4 from bossSpot and
            // so needs bossSpot >= 4, while 27 adds 4 and needs bossSpot <= 6. Otherwise the boss
            // walks. Spots 1, 5 and 9 jump through 28/29, and spots 3 and 7 attack with 23.
            case 25://→アチョール
                this.bossStateTimer = 0;
                if(random.nextInt() % 8 == 0){
                    bossState = 24;
                } else {                    
                    if(bossX < playerX){
                        if(bossSpot % 2 == 0){
                            if(bossSpot == 0){
                                bossState = 5;
                            } else if(4 <= bossSpot && random.nextInt() % 2 == 0){
                                if(playerY + 60 <= bossY){
                                    bossState = 23;
                                } else if(random.nextInt() % 2 == 0){
                                    bossState = 21;
                                } else {
                                    bossState = 26;
                                }
                            }else {
                                bossState = 5;
                            }                        
                        } else if(bossSpot == 1 || bossSpot == 5 || bossSpot == 9){
                            bossState = 28;                        
                        } else {
                            bossState = 23;  
                        }
                    } else {                    
                        if(bossSpot % 2 == 0){
                            if(bossSpot == 0){
                                bossState = 5;
                            } else if(bossSpot <= 6 && random.nextInt() % 2 == 0){
                                if(playerY + 60 <= bossY){
                                    bossState = 23;
                                } else if(random.nextInt() % 2 == 0){
                                    bossState = 22;
                                } else {
                                    bossState = 27;
                                }
                            } else {
                                bossState = 5;
                            }
                        } else if(bossSpot == 1 || bossSpot == 5 || bossSpot == 9){
                            bossState = 29;                        
                        } else {
                            bossState = 23;  
                        }
                    }                    
                }
                break;
            // Takes seven calls. The counter is raised first, so steps 1..5 each add 11 to
            // bossX, 55 in total. Step 6 and the resetting call show bossPose 1 without moving,
            // and the end lowers bossSpot by 4.
            case 26:
                if(5 < bossStateTimer){     
                    bossState = 0;
                    bossStateTimer = 0;
                    bossSpot -= 4;
                } else {                                                                                       
                    bossStateTimer++;       
                }
                bossPose = 11;
                if(bossStateTimer == 0 || bossStateTimer == 6){
                    bossPose = 1;
                } else {
                    this.bossX += 11;                                            
                }
                break;
            // Mirror of case 26. bossX loses 55, bossPose uses 10, and bossSpot rises by 4.
            case 27:
                if(5 < bossStateTimer){    
                    bossState = 0;
                    bossStateTimer = 0;
                    bossSpot += 4;
                } else {                                                                                       
                    bossStateTimer++;       
                }
                bossPose = 10;
                if(bossStateTimer == 0 || bossStateTimer == 6){
                    bossPose = 1;
                } else {
                    this.bossX -= 11;                                            
                }                   
                break;
            case 28:    //←__→移動
                // Eighteen calls in total, with 0..16 counted. Steps 0..6 follow an arc,
                // subtracting 19, 10, 3, -6, -12, -20 and -29 from bossY. That lowers it by
                // 32, then raises it by 67, for a net +35 (from row 51 to row 86). Meanwhile
                // bossX gains 2 per step, 14 in total, one spot.
                if(16 < bossStateTimer){       
                    bossState = 0;
                    bossStateTimer = 0;
                    bossSpot--;
                } else {                    
                    if(bossStateTimer <= 6){
                        final int[] left = {19, 10, 3, -6, -12, -20, -29};
                        bossY -= left[bossStateTimer];
                        bossX += 2;
                        bossPose = 6;                        
                    } else if(bossStateTimer <= 10){
                        bossPose = 7;
                    } else {                        
                        bossPose = 0;
                    }
                    // The test runs before the counter is raised, so the three bullets come on the
                    // call after the last arc step. They start 20 past bossX and differ only
                    // in their last argument (1, 2, 3).
                    if(bossStateTimer == 7){
                        spawnBullet(this.bossX + 20, this.bossY + 10, 15, 1);
                        spawnBullet(this.bossX + 20, this.bossY + 10, 15, 2);
                        spawnBullet(this.bossX + 20, this.bossY + 10, 15, 3);                        
                        // The empty branch leaves everything as it is when mode is 2, 4 or 7.
                        // Otherwise action records the target's side, playerY drops by 20 and mode
                        // becomes 6. The same block appears unchanged in 29, 31, 38, 42/43 and 45.
                        if(mode == 2 || mode == 4 || mode == 7){
                        } else {
                            if(bossX < playerX){
                                action = 2;//右移動
                            } else {
                                action = 1;//左移動
                            }
                            playerY -= 20;//移動量
                            mode = 6;//ブラウン運動
                        }
                    }
                    bossStateTimer++;                     
                }                                                  
                break;
            // Mirror of case 28. The arc moves bossX down by 14, bossPose uses 8/9, the bullets
            // start 20 before bossX, and bossSpot rises by 1.
            case 29:    //→__←移動
                if(16 < bossStateTimer){                                           
                    bossState = 0;
                    bossStateTimer = 0;
                    bossSpot++;        
                } else {                    
                    if(bossStateTimer <= 6){
                        final int[] right = {19, 10, 3, -6, -12, -20, -29};
                        bossY -= right[bossStateTimer];
                        bossX -= 2;
                        bossPose = 8;                        
                    } else if(bossStateTimer <= 10){
                        bossPose = 9;
                    } else {                        
                        bossPose = 0;
                    }
                    // Here the counter is raised before the test, so the bullets fire on the same
                    // call as the last arc step (index 6), one call earlier than in 28.
                    bossStateTimer++; 
                    if(bossStateTimer == 7){
                        spawnBullet(this.bossX - 20, this.bossY + 10, 15, 13);
                        spawnBullet(this.bossX - 20, this.bossY + 10, 15, 14);
                        spawnBullet(this.bossX - 20, this.bossY + 10, 15, 15);                        
                        if(mode == 2 || mode == 4 || mode == 7){
                        } else {
                            if(bossX < playerX){
                                action = 2;//右移動
                            } else {
                                action = 1;//左移動
                            }
                            playerY -= 20;//移動量
                            mode = 6;//ブラウン運動
                        }
                    }
                }
                break;
            case 30://広＋狭
                // Tests run in order, and the first match wins. 31 is chosen half of the times
                // mode is 1. Spots 3 and 7 always get 32. Even spots with playerX of at least
                // 60 get 34/35 by side, two times in three. Odd spots jump through 28/29 one time
                // in three. Everything else splits evenly between 33 and 36.
                if(this.mode == 1 && random.nextInt() % 2 == 0){
                    bossState = 31;//狭
                } else {
                    if(bossSpot == 3 || bossSpot == 7){
                        bossState = 32;//広２
                    } else if(bossSpot % 2 == 0 && random.nextInt() % 3 != 0 && 60 <= playerX){
                            if(bossX < playerX){
                                bossState = 34;
                            } else {
                                bossState = 35;
                            }                    
                    } else if(bossSpot % 2 == 1 && random.nextInt() % 3 == 0){
                        if(bossX < playerX){
                            bossState = 28;//左右移動
                        } else {
                            bossState = 29;
                        }
                    } else {
                        if(random.nextInt() % 2 == 0){
                            bossState = 33;//広１
                        } else {
                            bossState = 36;//地面ズン
                        }
                    }
                }
                // Cleared after the choice so the chosen sequence starts at step 0.
                bossStateTimer = 0;
                break;
            case 31://狭３方向
                // Takes five calls: the counter goes 1, 2, 3, 4 and is then reset. Step 1 picks
                // bossPose 6 or 8, and step 2 advances it and runs the mode block. The reset call
                // does neither, because bossStateTimer is then 0.
                if(3 < bossStateTimer){                                           
                    bossState = 0;
                    bossStateTimer = 0;                    
                } else {
                    bossStateTimer++;
                }
                if(bossStateTimer == 1){
                    if(bossX < playerX){
                        bossPose = 6;
                    } else {
                        bossPose = 8;
                    }
                } 
                if(bossStateTimer == 2){
                    bossPose++;
                    if(mode == 2 || mode == 4 || mode == 7){
                    } else {
                        if(bossX < playerX){
                            action = 2;//右移動
                        } else {
                            action = 1;//左移動
                        }
                        playerY -= 20;//移動量
                        mode = 6;//ブラウン運動
                    }
                }
                break;
            case 32://広２
                // The counter is raised before the switch, so steps 1..17 are handled and the
                // final call sees 0, which matches no case. Steps 1..5 hop with net 0, step 5
                // spawns two enemies 10 below the boss (last arguments 17 and 18), and step 8 sets
                // bossPose 0.
                if(16 < bossStateTimer){                                           
                    bossState = 0;
                    bossStateTimer = 0;                    
                } else {
                    bossStateTimer++;
                }
                switch(bossStateTimer){                
                    case 1:
                        bossY -= 16;
                        if(bossX < playerX){
                            bossPose = 6;
                        } else {
                            bossPose = 8;
                        }
                        break;
                    case 2:
                        bossY -= 8;
                        break;
                    case 3:
                        break;        
                    case 4:
                        bossY += 8;
                        bossPose++;
                        break;                    
                    case 5:
                        bossY += 16;
                        spawnEnemy(bossX, bossY + 10, 30, 17);
                        spawnEnemy(bossX, bossY + 10, 30, 18);
                        break;
                    case 8:
                        bossPose = 0;
                        break;
                }
                break;
            case 33://広1
                // Takes twenty-two calls, and the boss's x and bossSpot stay the same. Two volleys
                // of four bullets fire at steps 3 and 7, with the second volley adding one enemy.
                // Steps 9..15 then hop.
                if(20 < bossStateTimer){                                           
                    bossState = 0;
                    bossStateTimer = 0;                    
                } else {
                    bossStateTimer++;
                }
                switch(bossStateTimer){                
                    case 1:
                        if(bossX < playerX){
                            bossPose = 6;
                        } else {
                            bossPose = 8;
                        }
                        break;
                    case 3:
                        bossPose++;
                        // bossPose is 7 or 9 after the increment. A 7 (target with the larger x)
                        // places the bullets 14 toward larger x, and a 9 places them 14 toward
                        // smaller x.
                        int headX = -14;
                        if(bossPose <= 8){
                            headX = 14;
                        }
                        spawnBullet(bossX + headX, this.bossY + 10, 6, 13);
                        spawnBullet(bossX + headX, this.bossY + 10, 6, 15);
                        spawnBullet(bossX + headX, this.bossY + 10, 6, 1);
                        spawnBullet(bossX + headX, this.bossY + 10, 6, 3);
                        break;            
                    case 5:
                        // Steps back to 6 or 8 so that step 7 advances to the same 7 or 9 and
                        // fires from the same side.
                        bossPose--;
                        break;
                    case 7:
                        bossPose++;
                        int tailX = -14;
                        if(bossPose <= 8){
                            tailX = 14;
                        }
                        spawnBullet(bossX + tailX, this.bossY + 10, 6, 13);
                        spawnBullet(bossX + tailX, this.bossY + 10, 6, 15);
                        spawnBullet(bossX + tailX, this.bossY + 10, 6, 1);
                        spawnBullet(bossX + tailX, this.bossY + 10, 6, 3); 
                        spawnEnemy(bossX + tailX, this.bossY + 10, 8, 20);
                        break;            
                    case 8:
                        break;
                    case 9:
                        // Steps 9..15 move bossY by -20, -10, -5, 0, +5, +10 and +20, a net
                        // of 0.
                        bossY -= 20;
                        bossPose--;
                        break;
                    case 10:
                        bossY -= 10;
                        break;
                    case 11:
                        bossY -= 5;
                        break;
                    case 12:
                        break;
                    case 13:
                        bossY += 5;
                        break;
                    case 14:
                        bossY += 10;
                        bossPose++;
                        break;
                    case 15:
                        bossY += 20;
                        break;
                }
                break;
            case 34:
            case 35:
                // 34 and 35 run the same steps. The choosers pick between them only by the
                // target's side, and the bullets' direction comes from bossPose. Twenty-two calls in
                // total.
                if(20 < bossStateTimer){                                           
                    bossState = 0;
                    bossStateTimer = 0;                    
                } else {
                    bossStateTimer++;
                }
                switch(bossStateTimer){                
                    case 1:
                        // Steps 1..5 are the same zero-sum hop of -16, -8, 0, +8, +16 used by 32,
                        // 36 and 39.
                        bossY -= 16;
                        if(bossX < playerX){
                            bossPose = 6;
                        } else {
                            bossPose = 8;
                        }
                        break;
                    case 2:
                        bossY -= 8;
                        break;
                    case 3:
                        break;        
                    case 4:
                        bossY += 8;
                        bossPose++;
                        break;                    
                    case 5:
                        bossY += 16;
                        break;                    
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        // Steps 6..14 each fire one bullet whose offset grows by 6 per step, from
                        // 6 to 54, plus -9..9 of jitter. Frame 7 sends them toward larger x and
                        // bossPose 9 toward smaller x. Example: step 10 with bossPose 7 gives bossX
                        // + 30 + jitter, with a third argument of 8 + (-3..3), i.e. 5..11.
                        if(bossPose <= 7){
                            spawnBullet(bossX + (bossStateTimer - 5) * 6 + random.nextInt() % 10, this.bossY + 14, 8 + random.nextInt() % 4, 0);
                        } else {
                            spawnBullet(bossX - (bossStateTimer - 5) * 6 + random.nextInt() % 10, this.bossY + 14, 8 + random.nextInt() % 4, 0);                            
                        }                        
                        break;
                    case 15:
                        break;
                    case 16:
                        bossPose = 1;
                        break;
                }
                break;
            case 36:    //地面ズン
                // Takes sixteen calls. A zero-sum hop runs in steps 1..5, and one enemy spawns 10
                // below the boss at step 5. Frame returns to 1 at step 8, and the remaining steps
                // only wait.
                if(14 < bossStateTimer){                                           
                    bossState = 0;
                    bossStateTimer = 0;                    
                } else {
                    bossStateTimer++;
                }
                switch(bossStateTimer){                
                    case 1:
                        bossY -= 16;
                        if(bossX < playerX){
                            bossPose = 6;
                        } else {
                            bossPose = 8;
                        }
                        break;
                    case 2:
                        bossY -= 8;
                        break;
                    case 3:
                        break;        
                    case 4:
                        bossY += 8;
                        bossPose++;
                        break;                    
                    case 5:
                        bossY += 16;
                        spawnEnemy(bossX, bossY + 10, 30, 19);
                        break;
                    case 6:
                    case 7:
                        break;
                    case 8:
                        bossPose = 1;
                        break;
                    case 9:
                    case 10:
                    case 11:
                        break;
                    case 12:
                        break;
                    case 13:
                        break;
                    case 14:
                        break;
                    case 15:
                        break;
                }
                break;
            case 37:
                // Tests run in order, and the first match wins. 31 is chosen one time in four when
                // mode is 1. Next comes 45, only while specialMoveUsed is false, bossHitsLeft is 5 or less
                // and the bossSpot is even. Spots 3 and 7 skip the inner block and get 38 three
                // times in four, else 39.
                if(this.mode == 1 && random.nextInt() % 4 == 0){
                    bossState = 31;//狭
                } else if(!specialMoveUsed && bossHitsLeft <= 5 && bossSpot % 2 == 0){
                    bossState = 45;
                } else if(bossSpot != 3 && bossSpot != 7){
                    // Odd spots reaching here are 1, 5 or 9, since 3 and 7 were filtered out
                    // above. A target within 29 horizontally gets the close attack 39.
                    if(bossSpot % 2 == 1 && bossX - 30 < playerX && playerX < bossX + 30){
                        bossState = 39;
                    } else if(bossSpot % 2 == 0 && playerY <= 40){
                        if(random.nextInt() % 3 != 0){
                            if(bossX < playerX){
                                bossState = 34;
                            } else {
                                bossState = 35;
                            }   
                        } else {
                            bossState = 44;
                        }                    
                    } else if(bossSpot % 2 == 1){
                        if(random.nextInt() % 4 == 0){
                            if(bossX < playerX){
                                bossState = 28;//左右移動
                            } else {
                                bossState = 29;
                            }
                        } else {
                            if(bossX < playerX){
                                bossState = 42;
                            } else {
                                bossState = 43;
                            }
                        }
                    } else if(bossSpot == 0 || bossSpot == 10){
                        bossState = 33;//広１
                    } else {
                        if(bossX < playerX){
                           bossState = 40;
                       } else {
                           bossState = 41;
                       }
                    }
                } else if(random.nextInt() % 4 != 0){
                    bossState = 38;
                } else {
                    bossState = 39;
                }                        
                bossStateTimer = 0;
                break;
            case 38:    //→ 階段１
                // There is no end test at the top. The counter is raised first, so steps are
                // numbered from 1, unlisted steps only count, and the sequence ends at step 32.
                bossStateTimer++;
                switch(bossStateTimer){
                    case 1:
                    case 2:
                        bossY -= 16;
                        if(bossX < playerX){
                            bossPose = 4;                            
                        } else {
                            bossPose = 5;
                        }
                        break;
                    case 3:
                        // Set outright rather than shifted, so the climb always starts from -14,
                        // even after the 180 drop of state 44.
                        bossY = -14;                        
                        break;
                    // The thresholds 156, 128, 100, 72 and 44 lie halfway between the even-spot
                    // columns 170, 142, 114, 86, 58 and 30. For example, a playerX of 130 snaps to
                    // 142, which step 32 turns into bossSpot 2.
                    case 10:
                        // snap to the column nearest the target
                        if(156 <= playerX){
                            bossX = 170;
                        } else if(128 <= playerX){
                            bossX = 142;
                        } else if(100 <= playerX){
                            bossX = 114;
                        } else if(72 <= playerX){
                            bossX = 86;
                        } else if(44 <= playerX){
                            bossX = 58;
                        } else {
                            bossX = 30;
                        }
                        break;
                    case 11:
                        if(bossX < playerX){
                            bossPose = 6;
                        } else {
                            bossPose = 8;
                        }
                        break;
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:                        
                        // Starting from -14, five steps of +20 give 6, 26, 46, 66 and 86. The
                        // clamp is reached exactly at step 16, leaving the boss on the even-spot
                        // row.
                        bossY += 20;                        
                        if(86 <= bossY){
                            bossY = 86;
                        }
                        break;
                    case 17:
                        // There is no break after this case. Step 17 falls through into the bullet
                        // code and fires its pair with an offset of 0.
                        bossPose++;
                        
                        if(mode == 2 || mode == 4 || mode == 7){
                        } else {
                            if(bossX < playerX){
                                action = 2;//右移動
                            } else {
                                action = 1;//左移動
                            }
                            playerY -= 20;//移動量
                            mode = 6;//ブラウン運動
                        }                        
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                        // Each step from 17 to 27 fires a mirrored pair at bossX ± (bossStateTimer -
                        // 17) × 6, each bullet with its own -9..9 jitter, so the spread widens
                        // from 0 to 60.
                        spawnBullet(bossX + (bossStateTimer - 17) * 6 + random.nextInt() % 10, this.bossY + 14, 8 + random.nextInt() % 4, 0);
                        spawnBullet(bossX - (bossStateTimer - 17) * 6 + random.nextInt() % 10, this.bossY + 14, 8 + random.nextInt() % 4, 0);
                        break;
                    case 28:
                    case 29:
                        break;
                    case 30:
                        bossPose = 1;
                        break;
                    case 31:
                        break;
                    case 32:
                        bossState = 0;
                        bossStateTimer = 0;
                        // Maps the snapped column back to its even spot using the offset table
                        // (170 is bossSpot 0, 30 is bossSpot 10). On the next call, case 0 reloads the
                        // same x and row 86.
                        if(bossX == 170){this.bossSpot = 0;}else
                        if(bossX == 142){this.bossSpot = 2;}else
                        if(bossX == 114){this.bossSpot = 4;}else
                        if(bossX == 86){this.bossSpot = 6;}else
                        if(bossX == 58){this.bossSpot = 8;}else
                        {this.bossSpot = 10;}                        
                        break;
                }
                break;
            case 39://→ 狭中広
                // Takes sixteen calls, and bossSpot stays the same. Step 3 spawns one enemy 15
                // toward the side bossPose points at (7 means +15, 9 means -15). Steps 5..9 hop with
                // net 0, and step 14 sets bossPose 1.
                if(14 < bossStateTimer){                                           
                    bossState = 0;
                    bossStateTimer = 0;                    
                } else {
                    bossStateTimer++;
                }
                switch(bossStateTimer){                
                    case 1:
                        if(bossX < playerX){
                            bossPose = 6;
                        } else {
                            bossPose = 8;
                        }
                        break;
                    case 2:
                        break;
                    case 3:
                        bossPose++;
                        if(bossPose <= 7){
                            spawnEnemy(bossX + 15, bossY + 10, 30, 21);
                        } else {
                            spawnEnemy(bossX - 15, bossY + 10, 30, 21);                            
                        }
                        break;                    
                    case 4:
                        break;   
                    case 5:
                        bossY -= 16;
                        bossPose--;
                        break;
                    case 6:
                        bossY -= 8;
                        break;
                    case 7:
                        break;
                    case 8:
                        bossY += 8;
                        bossPose++;
                        break;
                    case 9:
                        bossY += 16;
                        break;
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        break;
                    case 14:
                        bossPose = 1;
                        break;
                }
                break;
            case 40:    //→ 三段階ジャンプ →
            case 41:
                // Takes fourteen calls, with 0..12 counted. 40 lowers bossSpot by 2 and raises
                // bossX, and 41 does the reverse. Only steps 5..8 move bossX, by 7 each,
                // 28 in total, exactly two columns.
                if(12 < bossStateTimer){                                           
                    bossStateTimer = 0;                                        
                    if(bossState == 40){
                        bossSpot -= 2;
                    }  else {
                        bossSpot += 2;
                    }   
                    bossState = 0;
                } else {
                    // Steps 0..4 wind up. Step 0 sets bossPose by state number rather than by target
                    // side, and step 2 spawns 15 ahead (last argument 24 for 40, 25 for 41).
                    if(bossStateTimer <= 4){
                        if(bossStateTimer == 0){
                            if(bossState == 40){
                                bossPose = 6;
                            } else {
                                bossPose = 8;
                            }
                        }
                        if(bossStateTimer == 2){
                            bossPose++;
                            if(bossState == 40){
                                spawnEnemy(bossX + 15, bossY + 10, 26, 24);
                            } else {
                                spawnEnemy(bossX - 15, bossY + 10, 26, 25);
                            } 
                        }
                    } else {
                        // Steps 5..9 repeat the zero-sum hop while the counter is still at 8 or
                        // less, so the sideways shift overlaps the first four of them.
                        switch(bossStateTimer){
                            case 5:
                                bossY -= 16;
                                bossPose--;
                                break;
                            case 6:
                                bossY -= 8;
                                break;
                            case 7:
                                break;
                            case 8:
                                bossY += 8;
                                bossPose++;
                                break;
                            case 9:
                                bossY += 16;
                                break;
                            case 10:
                                break;
                            case 11:
                                bossPose = 0;
                                break;
                        }
                        if(bossStateTimer <= 8){
                            if(bossState == 40){
                                bossX += 7;
                            } else {
                                bossX -= 7;
                            }                            
                        }
                    }                    
                    bossStateTimer++;                                                            
                }
                break;
            case 42:    //→ ジャンプ＋チョコ →
            case 43:
                // Takes twenty-two calls. Steps 0..3 wind up and spawn at step 2. Steps 4..10 then
                // follow the arc of 28/29, a net +35 on bossY and 14 on bossX, which
                // carries the boss from an odd spot on row 51 to its even neighbour on row 86.
                if(20 < bossStateTimer){          
                    bossStateTimer = 0;                                        
                    if(bossState == 42){
                        bossSpot--;
                    }  else {
                        bossSpot++;
                    }   
                    bossState = 0;
                } else {
                    if(4 <= bossStateTimer){
                        if(bossStateTimer <= 10){   
                            final int[] yMoves = {19, 10, 3, -6, -12, -20, -29};
                            // bossStateTimer is 4..10 here, so bossStateTimer - 4 spans exactly the seven
                            // entries of the table.
                            bossY = bossY - yMoves[bossStateTimer - 4];
                            if(bossState == 42){
                                bossX += 2;
                            } else {
                                bossX -= 2;
                            }
                            
                            if(bossState == 42){
                                bossPose = 6;
                            } else {
                                bossPose = 8;
                            }
                        }                
                        // The mode block runs at step 10, the last arc step, and bossPose advances
                        // right after it. Step 14 resets bossPose to 0.
                        if(bossStateTimer == 10){
                            if(mode == 2 || mode == 4 || mode == 7){
                            } else {
                                if(bossX < playerX){
                                    action = 2;//右移動
                                } else {
                                    action = 1;//左移動
                                }
                                playerY -= 20;//移動量
                                mode = 6;//ブラウン運動
                            }      
                        }
                        if(bossStateTimer == 10){
                            bossPose++;
                        }
                        if(bossStateTimer == 14){
                            bossPose = 0;
                        }
                    } else {
                        if(bossStateTimer == 0){
                            if(bossState == 42){
                                bossPose = 6;
                            } else {
                                bossPose = 8;
                            }
                        }
                        if(bossStateTimer == 2){
                            bossPose++;
                            if(bossState == 42){
                                spawnEnemy(bossX + 15, bossY + 10, 26, 22);
                            } else {
                                spawnEnemy(bossX - 15, bossY + 10, 26, 23);
                            } 
                        }
                    }
                    bossStateTimer++;                       
                }
               break;
            case 44:    //ズン連発
                // Takes fourteen calls. From step 4 to step 12, bossY falls by 20 per call,
                // 180 in total. The state then passes to 38 rather than 0, which overwrites
                // bossY with -14 at its own step 3.
                if(12 < bossStateTimer){                                           
                    bossStateTimer = 0;    
                    bossState = 38;
                } else {
                    if (bossStateTimer == 0) {
                        bossPose = 1;
                    }                    
                    if(bossStateTimer == 2){
                        if(bossX < playerX){
                            bossPose = 4;                            
                        } else {
                            bossPose = 5;
                        }
                    }
                    if(4 <= bossStateTimer){
                        bossY -= 20;
                    }
                    bossStateTimer++;
                } 
                break;
            case 45:
                // There is no end test at the top. The counter is raised first, steps run from 1
                // to 76, and unlisted steps only count. The sequence lowers the boss, drops
                // enemies, snaps to a column, climbs back to row 86 and fires a widening spread.
                this.bossStateTimer++;
                switch(this.bossStateTimer){
                    case 1:
                        if(bossX < playerX){
                            bossPose = 6;
                        } else {
                            bossPose = 8;
                        }
                        break;
                    case 5:
                        bossPose++;
                        if(mode == 2 || mode == 4 || mode == 7){
                        } else {
                            if(bossX < playerX){
                                action = 2;//右移動
                            } else {
                                action = 1;//左移動
                            }
                            playerY -= 20;//移動量
                            mode = 6;//ブラウン運動
                        }
                        break;
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                        // Steps 6..11 each fire two mirrored pairs at ±(bossStateTimer - 5) × 9, i.e. 9
                        // up to 54, every bullet with its own jitter.
                        for(int i = 0; i < 2; i++){
                            spawnBullet(bossX + (bossStateTimer - 5) * 9 + random.nextInt() % 10, this.bossY + 14, 8 + random.nextInt() % 4, 0);
                            spawnBullet(bossX - (bossStateTimer - 5) * 9 + random.nextInt() % 10, this.bossY + 14, 8 + random.nextInt() % 4, 0);
                        }                        
                        break;
                    case 12:
                        this.bossPose = 1;
                        break;
                    case 13:
                        // Steps 13..20 each lower bossY by 20, 160 in total, before step 21
                        // sets it to -14 outright.
                        this.bossY -= 20;
                        if(bossX < playerX){
                            bossPose = 4;                            
                        } else {
                            bossPose = 5;
                        }
                        break;
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                        this.bossY -= 20;
                        break;
                    case 21:
                        this.bossY = -14;
                        break;
                    case 24:
                    case 26:
                    case 28:
                    case 30:
                    case 32:
                    case 34:
                    case 36:
                    case 38:
                    case 40:
                        if(bossStateTimer % 2 == 0){
                            // Every second step from 24 to 40 (nine spawns) drops an enemy 0..29
                            // past playerX. The second argument is the -14 set at step 21.
                            spawnEnemy(playerX + Math.abs(random.nextInt() % 30), this.bossY, 4, 26);
                        } else {
                            spawnEnemy(playerX - Math.abs(random.nextInt() % 30), this.bossY, 4, 26);
                        }
                        break;
                    
                    // Step 56 advances bossPose, runs the mode block and fires the first pair with
                    // offset 0. Steps 57..66 widen the spread by 6 per step, up to 60, as in state
                    // 38.
                    case 56:
                        bossPose++;
                        if(mode == 2 || mode == 4 || mode == 7){
                        } else {
                            if(bossX < playerX){
                                action = 2;//右移動
                            } else {
                                action = 1;//左移動
                            }
                            playerY -= 20;//移動量
                            mode = 6;//ブラウン運動
                        }
                        spawnBullet(bossX + (bossStateTimer - 56) * 6 + random.nextInt() % 10, this.bossY + 14, 8 + random.nextInt() % 4, 0);
                        spawnBullet(bossX - (bossStateTimer - 56) * 6 + random.nextInt() % 10, this.bossY + 14, 8 + random.nextInt() % 4, 0);
                        break;   

                    // Uses the same thresholds as in 38. The boss is snapped while bossY is
                    // still -14, before the climb of steps 51..55.
                    case 46:
                        // snap to the column nearest the target
                        if(156 <= playerX){
                            bossX = 170;
                        } else if(128 <= playerX){
                            bossX = 142;
                        } else if(100 <= playerX){
                            bossX = 114;
                        } else if(72 <= playerX){
                            bossX = 86;
                        } else if(44 <= playerX){
                            bossX = 58;
                        } else {
                            bossX = 30;
                        }
                        break;
                    case 47:
                    case 48:
                    case 49:
                        break;
                    case 50:
                        if(bossX < playerX){
                            bossPose = 6;
                        } else {
                            bossPose = 8;
                        }
                        break;
                    case 51:
                    case 52:
                    case 53:
                    case 54:
                    case 55:                       
                        // From -14, steps 51..55 give 6, 26, 46, 66 and 86, so the clamp lands
                        // exactly on the even-spot row.
                        bossY += 20;                        
                        if(86 <= bossY){
                            bossY = 86;
                        }
                        break;
                    case 70:
                        this.bossPose = 1;
                        break;     
                        
                    case 57:
                    case 58:
                    case 59:
                    case 60:
                    case 61:
                    case 62:
                    case 63:
                    case 64:
                    case 65:
                    case 66:                        
                        spawnBullet(bossX + (bossStateTimer - 56) * 6 + random.nextInt() % 10, this.bossY + 14, 8 + random.nextInt() % 4, 0);
                        spawnBullet(bossX - (bossStateTimer - 56) * 6 + random.nextInt() % 10, this.bossY + 14, 8 + random.nextInt() % 4, 0);
                        break;
                        
                    case 76:
                        // Final step: bossSpot is recovered from the snapped column, and specialMoveUsed is
                        // set, so case 37 stops choosing this state.
                        this.bossState = 0;
                        this.bossStateTimer = 0;
                        if(bossX == 170){this.bossSpot = 0;}else
                        if(bossX == 142){this.bossSpot = 2;}else
                        if(bossX == 114){this.bossSpot = 4;}else
                        if(bossX == 86){this.bossSpot = 6;}else
                        if(bossX == 58){this.bossSpot = 8;}else
                        {this.bossSpot = 10;}    
                        specialMoveUsed = true;
                        break;
                }
                break;            
        }
    }

/*
 * Drives and draws a small pool of projectiles and a pool of at most three enemies, all held in
 * static parallel arrays indexed by slot. updateSprites first moves every active bullet one step along
 * one of 16 directions and retires it by age. It then advances each enemy by its own movement
 * pattern. When an enemy's timer runs out, or for some patterns when it reaches the bottom line,
 * it bursts into bullets, or for patterns 7 and 8 into two new enemies. spawnBullet and spawnEnemy
 * fill the first free slot and do nothing when the pool is full, and drawSprites renders both
 * pools through the shared graphics field, shifted by viewX.
 */
	/**
	 * Called once per frame; bullets are moved before enemies, so bullets spawned by an enemy
	 * burst stay at the enemy's position until the next call, and spawnBullet's reuse of
	 * bulletIndex does not disturb the bullet loop, which has already finished.
	 */
	public void updateSprites() {
		// Bullet update
		for (bulletIndex = 0; bulletIndex < 16; bulletIndex++) {
			// If active
			if (bulletActive[bulletIndex]) {
				// Move bullet in one of 16 directions, clockwise from up
				switch (bulletDirection[bulletIndex]) {
					case 0:
						// Up
						bulletY[bulletIndex] -= 8;
						break;
					case 1:
						// Top-Right-Up
						bulletX[bulletIndex] += 2;
						bulletY[bulletIndex] -= 6;
						break;
					case 2:
						// Right-Top
						bulletX[bulletIndex] += 4;
						bulletY[bulletIndex] -= 4;
						break;
					case 3:
						// Right-Up
						bulletX[bulletIndex] += 6;
						bulletY[bulletIndex] -= 2;
						break;
					case 4:
						// Right
						bulletX[bulletIndex] += 8;
						break;
					case 5:
						// Right-Down
						bulletX[bulletIndex] += 6;
						bulletY[bulletIndex] += 2;
						break;
					case 6:
						// Down-Right
						bulletX[bulletIndex] += 4;
						bulletY[bulletIndex] += 4;
						break;
					case 7:
						// Down-Right-Down
						bulletX[bulletIndex] += 2;
						bulletY[bulletIndex] += 6;
						break;
					case 8:
						// Down
						bulletY[bulletIndex] += 8;
						break;
					case 9:
						// Down-Left-Down
						bulletX[bulletIndex] -= 2;
						bulletY[bulletIndex] += 6;
						break;
					case 10:
						// Down-Left
						bulletX[bulletIndex] -= 4;
						bulletY[bulletIndex] += 4;
						break;
					case 11:
						// Left-Down
						bulletX[bulletIndex] -= 6;
						bulletY[bulletIndex] += 2;
						break;
					case 12:
						// Left
						bulletX[bulletIndex] -= 8;
						break;
					case 13:
						// Left-Up
						bulletX[bulletIndex] -= 6;
						bulletY[bulletIndex] -= 2;
						break;
					case 14:
						// Up-Left
						bulletX[bulletIndex] -= 4;
						bulletY[bulletIndex] -= 4;
						break;
					case 15:
						// Up-Up-Left
						bulletX[bulletIndex] -= 2;
						bulletY[bulletIndex] -= 6;
						break;
				}
				// The step is taken before the age test, so a bullet spawned with lifetime 8 moves
				// at ages 0 through 8 (nine steps of 8 pixels) and is cleared in the update where
				// its age equals 8.
				if (bulletLife[bulletIndex] <= bulletAge[bulletIndex]) {
					// Expired
					bulletActive[bulletIndex] = false;
				} else {
					bulletAge[bulletIndex]++;
				}
			}
		}
		// Enemy update
		for (enemyIndex = 0; enemyIndex < 3; enemyIndex++) {
			// If active
			if ((enemyAlive[enemyIndex])) {
				// Death is decided from the phase before it is incremented, but the movement below
				// still runs in the same update, so the burst appears at the moved position; an
				// enemy with lifetime 16 dies in its 17th update.
				if (enemyLife[enemyIndex] <= enemyAge[enemyIndex]) {
					enemyAlive[enemyIndex] = false;
				}
				enemyAge[enemyIndex]++;
				// Nothing in updateSprites changes the pattern.
				switch (enemyPattern[enemyIndex]) {
					// 0 => Move left
					case 0: {
						enemyX[enemyIndex] -= 3;
						if (!enemyAlive[enemyIndex]) {
							// Dead
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									10);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									12);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									14);
						}
						break;
					}
					// 1 => Move Right
					case 1: {
						enemyX[enemyIndex] += 3;
						if (!enemyAlive[enemyIndex]) {
							// Dead
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									2);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									4);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									6);
						}
						break;
					}
					// 2 / 3 => Sway sideways (mirrored for 3) while bobbing
					// up and down
					case 2:
					case 3: {
						if (enemyPattern[enemyIndex] == 2) {
							// cosTable[phase % 16] is 0 or negative and Java division truncates
							// toward zero, so pattern 2 drifts left and 3 drifts right; at phase
							// 5, -13 / 3 gives a step of -4.
							enemyX[enemyIndex] += cosTable[enemyAge[enemyIndex]
									% 16] / 3;
						} else {
							enemyX[enemyIndex] -= cosTable[enemyAge[enemyIndex]
									% 16] / 3;
						}
						// Halved offsetTable steps sum to zero over 16 phases, so the vertical bob
						// returns to its start every 16 updates.
						enemyY[enemyIndex] += offsetTable[enemyAge[enemyIndex]
								% 16] / 2;
						if (!enemyAlive[enemyIndex]) {
							// Dead
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									14);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									0);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									2);
						}
						break;
					}
					// 4 => Move down, and explode
					// 13 => Move up, and explode
					case 4:
					case 13: {
						if (enemyPattern[enemyIndex] == 4) {
							enemyY[enemyIndex] += 8;
						} else {
							enemyY[enemyIndex] -= 8;
						}
						if (!enemyAlive[enemyIndex]) {
							// Dead
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 16,
									1);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 16,
									3);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 16,
									5);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 16,
									7);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 16,
									9);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 16,
									11);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 16,
									13);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 16,
									15);
						}
						break;
					}
					// 5 / 6 => Same as 2 / 3 but slower x and faster y
					case 5:
					case 6: {
						if (enemyPattern[enemyIndex] == 5) {
							enemyX[enemyIndex] += cosTable[enemyAge[enemyIndex]
									% 16] / 4;
						} else {
							enemyX[enemyIndex] -= cosTable[enemyAge[enemyIndex]
									% 16] / 4;
						}
						enemyY[enemyIndex] += offsetTable[enemyAge[enemyIndex]
								% 16];
						if (!enemyAlive[enemyIndex]) {
							// Dead
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									13);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									15);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									1);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									3);
						}
						break;
					}
					// 7 / 8 => Faster sway for the first 16 frames, then split
					// into two enemies of kind 9 and 10
					case 7:
					case 8: {
						// The phase check keeps offsetTable[phase] in range without % 16; after
						// phase 15 the enemy stops moving until its lifetime ends.
						if (enemyAge[enemyIndex] < 16) {
							if (enemyPattern[enemyIndex] == 7) {
								enemyX[enemyIndex] += cosTable[enemyAge[enemyIndex]
										% 16] / 2;
							} else {
								enemyX[enemyIndex] -= cosTable[enemyAge[enemyIndex]
										% 16] / 2;
							}
							enemyY[enemyIndex] += offsetTable[enemyAge[enemyIndex]];
						}
						if (!enemyAlive[enemyIndex]) {
							// Dead
							spawnEnemy(enemyX[enemyIndex], enemyY[enemyIndex], 16,
									9);
							spawnEnemy(enemyX[enemyIndex], enemyY[enemyIndex], 16,
									10);
						}
						break;
					}
					// 9 / 10 => Same movement as 2 / 3, diagonal burst
					case 9:
					case 10: {
						if (enemyPattern[enemyIndex] == 9) {
							enemyX[enemyIndex] += cosTable[enemyAge[enemyIndex]
									% 16] / 3;
						} else {
							enemyX[enemyIndex] -= cosTable[enemyAge[enemyIndex]
									% 16] / 3;
						}
						enemyY[enemyIndex] += offsetTable[enemyAge[enemyIndex]
								% 16] / 2;
						if (!enemyAlive[enemyIndex]) {
							// Dead
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									2);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									6);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									10);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									14);
						}
						break;
					}
					// 11 => Move towards the target
					// 16 => Same, but twice as fast
					case 11:
					case 16: {
						// Because the test uses <=, an enemy already level with the target still
						// steps +1 and then back, so it jitters by one pixel around the target
						// instead of resting on it.
						if (enemyX[enemyIndex] <= playerX) {
							enemyX[enemyIndex] += 1;
						} else {
							enemyX[enemyIndex] -= 1;
						}
						if (enemyY[enemyIndex] <= playerY) {
							enemyY[enemyIndex] += 1;
						} else {
							enemyY[enemyIndex] -= 1;
						}
						if (enemyPattern[enemyIndex] == 16) {
							if (enemyX[enemyIndex] <= playerX) {
								enemyX[enemyIndex] += 1;
							} else {
								enemyX[enemyIndex] -= 1;
							}
							if (enemyY[enemyIndex] <= playerY) {
								enemyY[enemyIndex] += 1;
							} else {
								enemyY[enemyIndex] -= 1;
							}
						}
						if (!enemyAlive[enemyIndex]) {
							// Dead
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									2);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									6);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									10);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									14);
						}
						break;
					}
					// 12 => Go down fast
					case 12: {
						enemyY[enemyIndex] += 12;
						if (!enemyAlive[enemyIndex]) {
							// Dead
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									1);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									2);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									3);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									13);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									14);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									15);
						}
						break;
					}
					// 14 => Stays in place, bursts right and down
					case 14: {
						if (!enemyAlive[enemyIndex]) {
							// Dead
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									4);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									5);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									6);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									7);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									8);
						}
						break;
					}
					// 15 => Stays in place, bursts down and left
					case 15: {
						if (!enemyAlive[enemyIndex]) {
							// Dead
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									8);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									9);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									10);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									11);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									12);
						}
						break;
					}
					// 17 => Move to the left a bit, move down a lot
					// 18 => Move to the right a bit, move down a lot
					case 17:
					case 18: {
						// Phase stays at most 13 here, so cosTable2 is read at index 16 at most
						// and cosTable within its first 14 entries.
						if (enemyAge[enemyIndex] < 14) {
							if (enemyPattern[enemyIndex] == 17) {
								enemyX[enemyIndex] -= cosTable[enemyAge[enemyIndex]] / 4;
							} else {
								enemyX[enemyIndex] += cosTable[enemyAge[enemyIndex]] / 4;
							}
							enemyY[enemyIndex] -= cosTable2[3 + enemyAge[enemyIndex]];
						}
						// Adding the phase itself makes the fall accelerate by one more pixel each
						// update until y reaches 90 or the lifetime ends.
						enemyY[enemyIndex] += enemyAge[enemyIndex];
						// 90 acts as the bottom line: reaching it kills the enemy early and
						// triggers its burst in this same update.
						if (90 <= enemyY[enemyIndex]) {
							enemyAlive[enemyIndex] = false;
						}
						if (!enemyAlive[enemyIndex]) {
							// Dead
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									2);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									6);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									10);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8,
									14);
						}
						break;
					}
					// 19 => Bob down, slowing after a while
					// 20 => Rise and fall along the cosine table
					// 21 => Move down fast
					case 19:
					case 20:
					case 21: {
						if (enemyPattern[enemyIndex] == 19) {
							if (enemyAge[enemyIndex] < 14) {
								enemyY[enemyIndex] += offsetTable[enemyAge[enemyIndex] % 16];
							} else {
								enemyY[enemyIndex] += offsetTable[enemyAge[enemyIndex] % 16] / 3;
							}
						} else if (enemyPattern[enemyIndex] == 20) {
							// Read without wrapping, this index stays inside the 33-entry table
							// only while phase is at most 29, which the enemy's lifetime has to
							// keep.
							enemyY[enemyIndex] -= cosTable2[3 + enemyAge[enemyIndex]];
						} else {
							// For phases 1 to 6 offsetTable gives -10 up to -1, lifting the enemy
							// before it plunges 20 per update.
							if (enemyAge[enemyIndex] <= 6) {
								enemyY[enemyIndex] += offsetTable[enemyAge[enemyIndex] % 16];
							} else {
								enemyY[enemyIndex] += 20;
							}
							if (90 <= enemyY[enemyIndex]) {
								enemyAlive[enemyIndex] = false;
							}
						}
						if (!enemyAlive[enemyIndex]) {
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8, 0);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8, 2);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8, 4);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8, 6);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8, 8);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8, 10);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8, 12);
							spawnBullet(enemyX[enemyIndex], enemyY[enemyIndex], 8, 14);
						}
						break;
					}
					// 22 => Drift a bit to the right while bouncing, then
					// spawn explosion
					// 23 => Same as 22 but to the left instead
					case 22:
					case 23: {
						if (enemyPattern[enemyIndex] == 22) {
							enemyX[enemyIndex] += 2;
						} else {
							enemyX[enemyIndex] -= 2;
						}
						// The first ten phases give a springy hop: subtracting cosTable2 lifts the
						// enemy early while the growing phase * 2 pulls it down, e.g. phase 1
						// steps -16 + 2 = -14 and phase 9 steps 3 + 18 = 21; after that
						// cosTable[(phase - 2) % 32] keeps it oscillating.
						if (enemyAge[enemyIndex] <= 9) {
							// Gradual down spring movement
							enemyY[enemyIndex] -= cosTable2[enemyAge[enemyIndex] % 16];
							enemyY[enemyIndex] += enemyAge[enemyIndex] * 2;
						} else {
							// Circle movement
							enemyY[enemyIndex] += cosTable[(enemyAge[enemyIndex] - 2) % 32];
						}
						// Phase 9 is the last hop step; bullets then fire in the eight odd
						// directions from a fixed height of 90, not from the enemy's y, while the
						// death burst below uses the eight even directions.
						if (enemyAge[enemyIndex] == 9) {
							// On phase 9 => Spawn bullets
							for (int i1 = 0; i1 < 8; i1++) {
								spawnBullet(enemyX[enemyIndex], 90, 16, 1 + 2 * i1);
							}
						}
						if (!enemyAlive[enemyIndex]) {
							// Dead => Explode
							for (int i1 = 0; i1 < 8; i1++) {
								spawnBullet(enemyX[enemyIndex], 90, 16, 0 + 2 * i1);
							}
						}
						break;
					}
					// 24 / 25 => Like 22 / 23 but faster, spawns a smaller
					// explosion
					case 24:
					case 25: {
						if (enemyPattern[enemyIndex] == 24) {
							enemyX[enemyIndex] += 4;
						} else {
							enemyX[enemyIndex] -= 4;
						}
						// After phase 6 the enemy falls 8 per update and slides 8 sideways on top
						// of the steady 4, so it drops along a steep diagonal until y reaches 90.
						if (enemyAge[enemyIndex] <= 6) {
							// Gradual down spring movement
							enemyY[enemyIndex] -= cosTable2[enemyAge[enemyIndex] % 16];
							enemyY[enemyIndex] += enemyAge[enemyIndex] * 2;
						} else {
							// Fall diagonally
							enemyY[enemyIndex] += 8;
							if (enemyPattern[enemyIndex] == 24) {
								enemyX[enemyIndex] += 8;
							} else {
								enemyX[enemyIndex] -= 8;
							}
							if (90 <= enemyY[enemyIndex]) {
								enemyAlive[enemyIndex] = false;
							}
						}
						if (!enemyAlive[enemyIndex]) {
							// Dead => Explode and spawn an arc
							if (enemyPattern[enemyIndex] == 24) {
								// Pattern 24 fans out rightwards (directions 1 to 4) and 25
								// leftwards (12 to 15), both from height 90.
								spawnBullet(enemyX[enemyIndex], 90, 16, 1);
								spawnBullet(enemyX[enemyIndex], 90, 16, 2);
								spawnBullet(enemyX[enemyIndex], 90, 16, 3);
								spawnBullet(enemyX[enemyIndex], 90, 16, 4);
							} else {
								spawnBullet(enemyX[enemyIndex], 90, 16, 12);
								spawnBullet(enemyX[enemyIndex], 90, 16, 13);
								spawnBullet(enemyX[enemyIndex], 90, 16, 14);
								spawnBullet(enemyX[enemyIndex], 90, 16, 15);
							}
						}
						break;
					}
					// 26 => Drop straight down very fast
					case 26: {
						// No bottom check kills this pattern, so it dies only by lifetime, and the
						// short six-update burst appears only if by then y has reached 90.
						enemyY[enemyIndex] += 26;
						if (90 <= enemyY[enemyIndex]) {
							if (!enemyAlive[enemyIndex]) {
								// Dead => Explode
								spawnBullet(enemyX[enemyIndex], 90, 6, 2);
								spawnBullet(enemyX[enemyIndex], 90, 6, 3);
								spawnBullet(enemyX[enemyIndex], 90, 6, 4);
								spawnBullet(enemyX[enemyIndex], 90, 6, 12);
								spawnBullet(enemyX[enemyIndex], 90, 6, 13);
								spawnBullet(enemyX[enemyIndex], 90, 6, 14);
							}
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * Each sprite is centred 8 pixels right of and below its stored coordinates, and x is shifted
	 * by viewX so objects scroll with the background.
	 */
	public void drawSprites() {
		// Per-direction trail offsets pointing opposite to each bulletDirection's motion: direction 0
		// moves up, so its trail is drawn 12 and 24 pixels below the head.
		int[] dx = {0, -3, -6, -9, -12, -9, -6, -3, 0, 3, 6, 9, 12, 9,
		 6, 3};
		int[] dy = {12, 9, 6, 3, 0, -3, -6, -9, -12, -9, -6, -3, 0, 3,
		 6, 9};
		// Draw bullets
		for (bulletIndex = 0; bulletIndex < 16; bulletIndex++) {
			// If active
			if (bulletActive[bulletIndex]) {
				// Draw the bullet and its two-step trail opposite to its direction
				graphics.drawImage(bulletImages[1], 8 + bulletX[bulletIndex] - viewX, 8 + bulletY[bulletIndex],
				 Graphics.VCENTER | Graphics.HCENTER);
				// The nearer trail sprite uses one table step and the farther one uses twice that.
				graphics.drawImage(bulletImages[2],
				 ((8 + bulletX[bulletIndex] - viewX) + dx[bulletDirection[bulletIndex]]),
				 ((8 + bulletY[bulletIndex]) + dy[bulletDirection[bulletIndex]]), Graphics.VCENTER | Graphics.HCENTER);
				graphics.drawImage(bulletImages[3], ((8 + bulletX[bulletIndex] - viewX) + (dx[bulletDirection[bulletIndex]] * 2)),
				 ((8 + bulletY[bulletIndex]) + (dy[bulletDirection[bulletIndex]] * 2)), Graphics.VCENTER | Graphics.HCENTER);
			}
		}
		// Draw enemies
		for (enemyIndex = 0; enemyIndex < 3; enemyIndex++) {
			// Enemies are drawn after bullets, so they cover any bullet at the same spot.
			if ((enemyAlive[enemyIndex])) {
				// If shown
				graphics.drawImage(bulletImages[0], 8 + enemyX[enemyIndex] - viewX, 8 + enemyY[enemyIndex],
				 Graphics.VCENTER | Graphics.HCENTER);
			}
		}
	}

	/**
	 * Fills the lowest-numbered free bullet slot with age 0; if all 16 are active the bullet is
	 * silently dropped, and direction has to be 0 to 15 to match the movement switch and the trail
	 * tables in drawSprites.
	 */
	public void spawnBullet(int bx, int by, int lifeTime, int direction) {
		// Get a non-active slot
		for (bulletIndex = 0; bulletIndex < 16; bulletIndex++) {
			// If non-active
			if (!bulletActive[bulletIndex]) {
				// Activated in that slot, which will expire in lifeTime
				bulletX[bulletIndex] = bx;
				bulletY[bulletIndex] = by;
				bulletDirection[bulletIndex] = direction;
				bulletAge[bulletIndex] = 0;
				bulletLife[bulletIndex] = lifeTime;
				bulletActive[bulletIndex] = true;
				return;
			}
		}
	}

	/**
	 * Fills the lowest free enemy slot with its lifetime and movement pattern and the age reset
	 * to 0; when all three slots are alive the request is dropped.
	 */
	public void spawnEnemy(int bx, int by, int lifeTime, int pattern) {
		for (int slot = 0; slot < 3; slot++) {
			// If non-active
			if (!enemyAlive[slot]) {
				enemyX[slot] = bx;
				enemyY[slot] = by;
				enemyPattern[slot] = pattern;
				enemyAge[slot] = 0;
				enemyLife[slot] = lifeTime;
				enemyAlive[slot] = true;
				return;
			}
		}
	}
}
