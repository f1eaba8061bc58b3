/*
 * Runs a full-screen canvas game. paint shows three splash images over about thirty repaints.
 * After that, each repaint latches held keys into direction flags, then calls tick and render.
 * keyPressed and keyReleased set and clear bits in the shared static inputBits mask and move
 * gameState between numbered screens. updateInputFlags turns those bits into the autoFire,
 * downPressed2, hasBonus and downPressed flags. High-score data sits in one RecordStore record,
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
	private int frameCount;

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
	static boolean isBusy = false;
	static boolean clearing = false;
	static boolean autoFire = false;
	static boolean downPressed2 = false;
	static boolean hasBonus = false;
	static boolean downPressed = false;
	static boolean blinkToggle = false;
	/**
	 * Starts false in the constructor. While it stays false, updateInputFlags returns at once and
	 * only the direct assignments in keyPressed set direction flags.
	 */
	static boolean frameHeld;
	static boolean isGameOver = false;
	static int hudY;

	static int pageIndex = 0;
	static int loopIndex;
	static int phase;
	static int spawnTimer;
	static boolean animating = false;
	static boolean falling = false;
	static int lifeCount = 0;
	static int nextState = 0;

	static int energy;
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

	static int hitIndex;
	static int pauseTimer2;
	static int animFrame;

	static boolean resetFlag;

	/**
	 * Two parallel tables of 60 entries. The same index refers to one element in both.
	 */
	static int[] positionTable = new int[60];
	static int[] sizeTable = new int[60];
	/**
	 * Ten block slots. activeBlock, slotTimers, blockX and blockY share the same slot index.
	 */
	static boolean[] activeBlock = new boolean[10];
	static int[] slotTimers = new int[10];
	static int[] blockX = new int[10];
	static int[] blockY = new int[10];

	/**
	 * Ten enemy slots. The flag, Y position, frame and kind for one enemy share the same index.
	 */
	static boolean[] activeFlyFlags = new boolean[10];
	static int[] enemyY = new int[10];
	static int[] enemyFrame = new int[10];
	static int[] enemyKind = new int[10];
	static int bgOffset;
	static int introTimer;
	static int enemyCount;
	static int explosionCount;
	static int bonusCount;
	static int bonusTimer2;
	static int bossHp2;
	static int stage;
	static int difficulty2;
	static int bossHp;
	static int frame;
	static int pauseTimer;
	static int highlight;
	static boolean bossActive;
	static boolean blink;
	static boolean bulletsFrozen;
	static boolean escaping;
	static boolean dirty;

	/**
	 * Sixteen bullet slots in parallel arrays. A slot is live while bulletActive is true at that
	 * index.
	 */
	static boolean[] bulletActive = new boolean[16];
	static int[] bulletX = new int[16];
	static int[] bulletY = new int[16];
	static int[] bulletKind = new int[16];
	static int[] bulletAge = new int[16];
	static int[] bulletSpeed = new int[16];

	/**
	 * Three boss slots in parallel arrays, indexed like the bullet slots.
	 */
	static boolean[] bossAlive = new boolean[3];
	static int[] bossX = new int[3];
	static int[] bossY = new int[3];
	static int[] bossHealth = new int[3];
	static int[] bossPhase = new int[3];
	static int[] bossKind = new int[3];

	static int bulletIndex;
	static int coinIndex;
	static int zone;
	static int targetX;
	static int targetY;
	static int hitLeft;
	static int comboTimer;
	static int action;
	static int difficulty;
	static int mode;
	static int modeTimer;
	static int blockCount;
	static int coinCount;
	static int cursorRow;
	static boolean boosting;
	static boolean fellInPit;
	static int comboCount;
	static int score;
	static int ammo, lives;
	static int bestScore = 0;
	static int bonusOffset = 0;
	static int elapsedTime;
	/**
	 * Matches the 15 images loadPlayerImages reads into iconImages (indices 0 to 14). enemyImages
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
	static int[] itemVisible = new int[20];
	static boolean bonusActive;
	static int bonusType;
	static int bonusTimer;
	static int bonusX;
	static int bonusY;
	static Image[] iconImages = new Image[IMAGE_COUNT];
	static Image[] backgroundTiles = new Image[MAP_IMAGE_COUNT];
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
		hudY = 17;
		frameHeld = false;

		// Loads bestTimes, bestScore and bonusOffset before the first game state can use them.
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
			GameCanvas.autoFire = false;
			GameCanvas.downPressed2 = false;
			GameCanvas.hasBonus = false;
			GameCanvas.downPressed = false;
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
	GameCanvas.autoFire = false;
	GameCanvas.downPressed2 = false;
	GameCanvas.hasBonus = false;
	GameCanvas.downPressed = false;
	}

	/**
	 * Only turns flags on. A flag stays true until clearDirections or hideNotify clears it, even
	 * after its key is released. Keys 1 and 3 are diagonals: each sets autoFire plus one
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
			GameCanvas.autoFire = true; // 2|up
		}
		if(0 != (inputBits & 0x01000000)) {
			GameCanvas.downPressed2 = true; // 8|down
		}
		if(0 != (inputBits & 0x00100000)) {
			GameCanvas.hasBonus = true; // 4|left
		}
		if(0 != (inputBits & 0x00400000)) {
			GameCanvas.downPressed = true; // 6|right
		}
		if((0 != (inputBits & 0x00020000)) && GameCanvas.gameState != 0) {
			GameCanvas.autoFire = true; // 1
			GameCanvas.hasBonus = true;
		}
		if((0 != (inputBits & 0x00080000)) && GameCanvas.gameState != 0) {
			GameCanvas.autoFire = true; // 3
			GameCanvas.downPressed = true;
		}
		if(0 != (inputBits & 0x00200000)) {
		}
	}

	/**
	 * Serialises eight big-endian ints (32 bytes): bestScore, the five bestTimes, bonusOffset,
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
			dos.writeInt(bonusOffset);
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
	 * Returns false both when no record exists and on any read error. In either case bonusOffset
	 * is left at the default 4, unless the error came after bonusOffset was read.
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
			bonusOffset = 4;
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
				bonusOffset = dis.readInt();
				// Clamps the stored value to at most 4. For example, a stored 7 becomes 4, while
				// values of 4 or less pass through unchanged.
				if (bonusOffset > 4) {
					bonusOffset = 4;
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
		clearing=false;

		break;
	}
	break;

case 4:
	switch (keyCode) {
	case -6:// left soft key

		// The left soft key on screen 4 does nothing until energy reaches 40. Then lifeCount, set
		// with up (0) or down (1), picks between starting a new run and changeState(5).
		if (40 <= energy) {

			if (lifeCount == 0) {
				animating = true;
				nextState = 2;
				hitIndex = -1;
				fellInPit = false;
				resetFlag = false;

				// Map tiles depend on level, so level must already hold the intended value when
				// this runs. A new run then resets score, time and energy, and starts with ammo 10
				// and lives 5.
				loadMapImages();
				loadEnemyImages();
				energy = 0;
				elapsedTime = 0;
				score = 0;
				ammo = 10;
				lives = 5;
			}
			if (lifeCount == 1) {
				changeState(5);
			}

		}
		break;
	case -2:// down
		lifeCount = 1;
		break;
	case -1:// up
		lifeCount = 0;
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
		targetX = -50;
		// bestTimes is indexed by level, so level must be 0 to 4 here. A time equal to the stored
		// best still replaces it.
		if (elapsedTime <= bestTimes[level])
			bestTimes[level] = elapsedTime;
		// bonusOffset only grows. For example, finishing level 2 raises it to at least 3, and
		// level 4 raises it to 5. loadHighScores clamps that back to 4 on the next start.
		if ((level + 1) > bonusOffset)
			bonusOffset = (level + 1);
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
	// The right soft key only leaves screens 9 and 10, returning to state 0.
	if((GameCanvas.gameState == 8) || ((GameCanvas.gameState != 0) || GameCanvas.isGameOver)) {
	}
	if ((GameCanvas.gameState == 9) || (GameCanvas.gameState == 10))
		GameCanvas.gameState = 0;
	break;

case -6:
	// On screen 0 the left soft key sets clearing. In every other state, handling ends here, so
	// the key never reaches the game-action lookup below.
	if(GameCanvas.gameState == 0) {
		GameCanvas.clearing = true;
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
	hasBonus = true; // left
	break;
case KEY_NUM5:
	inputBits |= 0x00200000;
	break;
case KEY_NUM6:
	inputBits |= 0x00400000;
	inputBits &= ~0x00100000;
	downPressed = true; // right
	break;

// Each diagonal key clears the bit of the diagonal opposite it, for example 1 against 9. Its two
// flags are set only outside screen 0.
case KEY_NUM1:
	inputBits |= 0x00020000;
	inputBits &= ~0x02000000;
	if (GameCanvas.gameState != 0) {
		autoFire = true; // up|left
		hasBonus = true;
	}
	break;
case KEY_NUM3:
	inputBits |= 0x00080000;
	inputBits &= ~0x00800000;
	if (GameCanvas.gameState != 0) {
		autoFire = true; // up|right
		downPressed = true;
	}
	break;
case KEY_NUM2:
	inputBits |= 0x00040000;
	inputBits &= ~0x01000000;
	autoFire = true; // up
	break;
case KEY_NUM8:
	inputBits |= 0x01000000;
	inputBits &= ~0x00040000;
	downPressed2 = true; // down
	break;
case KEY_NUM7:
	inputBits |= 0x00800000;
	inputBits &= ~0x00080000;
	if (GameCanvas.gameState != 0) {
		downPressed2 = true; // down|left
		hasBonus = true;
	}
	break;
case KEY_NUM9:
	inputBits |= 0x02000000;
	inputBits &= ~0x00020000;
	if (GameCanvas.gameState != 0) {
		downPressed2 = true; // down|right
		downPressed = true;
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
		autoFire = true;
		break;
	case LEFT:
		inputBits |= 0x00100000;
		inputBits &= ~0x00400000;
		hasBonus = true;
		break;
	case RIGHT:
		inputBits |= 0x00400000;
		inputBits &= ~0x00100000;
		downPressed = true;
		break;
	case DOWN:
		inputBits |= 0x01000000;
		inputBits &= ~0x00040000;
		downPressed2 = true;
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
				// image. Any exception stops the loop silently and leaves the remaining iconImages
				// slots unchanged.
				dataStream = getClass().getResourceAsStream(
						"/Player");
			}

			data = new byte[sizes[loopIndex]];
			dataStream.read(data);
			iconImages[loopIndex] = Image.createImage(data, 0, data.length);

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

	for (loopIndex = 0; loopIndex < backgroundTiles.length; loopIndex++) {
		backgroundTiles[loopIndex] = null;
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
					backgroundTiles[0] = Image.createImage(data, 0,
							data.length);
				}
				if (loopIndex == 2) {
					backgroundTiles[1] = Image.createImage(data, 0,
							data.length);
				}
				break;

			default:
				if (loopIndex == 1) {
					backgroundTiles[0] = Image.createImage(data, 0,
							data.length);
				}
				if (loopIndex == 3) {
					backgroundTiles[1] = Image.createImage(data, 0,
							data.length);
				}
				break;
			}

			// Images 4, 5 and 6 always fill tiles 2, 3 and 4, whatever the level.
			if (4 <= loopIndex) {
				backgroundTiles[2 + (loopIndex - 4)] = Image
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
	for (loopIndex = 0; loopIndex < backgroundTiles.length; loopIndex++) {
		if(loopIndex!=1)
			backgroundTiles[loopIndex] = null;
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
	backgroundTiles[0] = null;
	System.gc();

	// 敵イメージ8を背景タイル0として使う
	try {
		dataStream = getClass().getResourceAsStream("/Enemy");

		data = new byte[sizes[7]];
		dataStream.skip(sizes[0] + sizes[1] + sizes[2] + sizes[3] + sizes[4]
				+ sizes[5] + sizes[6]);
		dataStream.read(data);
		// Tile 0 takes whatever enemyImages[8] holds. The boss loads above overwrite only indices
		// 0 to 4 or 0 to 6, so slot 8 still holds the ninth "/Enemy" image if loadEnemyImages has
		// run.
		backgroundTiles[0] = enemyImages[8];
		data = null;
		System.gc();
		dataStream.close();
	} catch (Exception e) {
	}
}


}
