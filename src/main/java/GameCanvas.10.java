/*
 * Drives and draws a small pool of projectiles and a pool of at most three enemies, all held in
 * static parallel arrays indexed by slot. update4 first moves every active bullet one step along
 * one of 16 directions and retires it by age. It then advances each enemy by its own movement
 * pattern. When an enemy's timer runs out, or for some patterns when it reaches the bottom line,
 * it bursts into bullets, or for patterns 7 and 8 into two new enemies. spawnBullet and spawnEnemy
 * fill the first free slot and do nothing when the pool is full, and drawSprites renders both
 * pools through the shared graphics field, shifted by bgOffset.
 */
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas {

	/**
	 * Must be assigned before drawSprites runs, since every draw call goes through it.
	 */
	static Graphics graphics = null;
	/**
	 * 33 entries forming one full wave in 32 steps: 16 at index 0, 0 at 8, -16 at 16 and back to
	 * 16 at 32, so index 32 can be read as well.
	 */
	static int[] cosTable2 = {16, 16, 15, 13, 11, 9, 6, 3, 0, -3, -6,
			-9, -11, -13, -15, -16, -16, -16, -15, -13, -11, -9,
			-6, -3, 0, 3, 6, 9, 11, 13, 15, 16, 16,};
	/**
	 * Same wave as cosTable2 shifted by eight steps, so cosTable[i] equals cosTable2[i + 8];
	 * indexing it with phase % 16 only ever reads the first half, whose values are 0 or negative.
	 */
	static int[] cosTable = {0, -3, -6, -9,
			-11, -13, -15, -16, -16, -16, -15, -13, -11, -9, -6, -3, 0, 3,
			6, 9, 11, 13, 15, 16, 16, 16, 15, 13, 11, 9, 6, 3, 0,};
	/**
	 * Symmetric vertical steps whose 16 entries sum to zero, so adding offsetTable[phase % 16]
	 * over 16 consecutive phases ends at the starting height; halved with integer division (-6,
	 * -5, ... 5, 6) the sum is still zero.
	 */
	static int[] offsetTable = {-12, -10, -8, -6, -4, -2, -1, 0,
			0, 1, 2, 4, 6, 8, 10, 12,};
	static int level;
	static int bgOffset;
	static int bossHp;
	/**
	 * Bullet pool of 16 parallel slots: bulletKind holds the direction 0 to 15, bulletAge counts
	 * updates since spawn, and bulletLife is the age at which the bullet is retired.
	 */
	static boolean[] bulletActive = new boolean[16];
	static int[] bulletX = new int[16];
	static int[] bulletY = new int[16];
	static int[] bulletKind = new int[16];
	static int[] bulletAge = new int[16];
	static int[] bulletLife = new int[16];
	/**
	 * Enemy pool of three parallel slots; as the code uses them, bossHealth selects the movement
	 * pattern, bossPhase counts updates since spawn and bossKind is the phase at which the enemy
	 * dies, and spawnEnemy fills them that way.
	 */
	static boolean[] bossAlive = new boolean[3];
	static int[] bossX = new int[3];
	static int[] bossY = new int[3];
	static int[] bossHealth = new int[3];
	static int[] bossPhase = new int[3];
	static int[] bossKind = new int[3];
	/**
	 * Shared loop cursors: the update and draw loops, spawnBullet and spawnEnemy all write these
	 * static fields rather than locals.
	 */
	static int bulletIndex;
	static int coinIndex;
	/**
	 * Point that patterns 11 and 16 home in on.
	 */
	static int targetX;
	static int targetY;
	/**
	 * Index 0 draws enemies, 1 the bullet head, and 2 and 3 the two trail sprites behind it.
	 */
	static Image[] bulletImages = new Image[4];
	int frameCounter;

	/**
	 * Called once per frame; bullets are moved before enemies, so bullets spawned by an enemy
	 * burst stay at the enemy's position until the next call, and spawnBullet's reuse of
	 * bulletIndex does not disturb the bullet loop, which has already finished.
	 */
	public void update4() {
		// Bullet update
		for (bulletIndex = 0; bulletIndex < 16; bulletIndex++) {
			// If active
			if (bulletActive[bulletIndex]) {
				// Move bullet in one of 16 directions, clockwise from up
				switch (bulletKind[bulletIndex]) {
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
		for (coinIndex = 0; coinIndex < 3; coinIndex++) {
			// If active
			if ((bossAlive[coinIndex])) {
				// Death is decided from the phase before it is incremented, but the movement below
				// still runs in the same update, so the burst appears at the moved position; an
				// enemy with lifetime 16 dies in its 17th update.
				if (bossKind[coinIndex] <= bossPhase[coinIndex]) {
					bossAlive[coinIndex] = false;
				}
				bossPhase[coinIndex]++;
				// Despite its name, bossHealth picks the movement pattern here, and nothing in
				// update4 changes it.
				switch (bossHealth[coinIndex]) {
					// 0 => Move left
					case 0: {
						bossX[coinIndex] -= 3;
						if (!bossAlive[coinIndex]) {
							// Dead
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									10);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									12);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									14);
						}
						break;
					}
					// 1 => Move Right
					case 1: {
						bossX[coinIndex] += 3;
						if (!bossAlive[coinIndex]) {
							// Dead
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									2);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									4);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									6);
						}
						break;
					}
					// 2 / 3 => Sway sideways (mirrored for 3) while bobbing
					// up and down
					case 2:
					case 3: {
						if (bossHealth[coinIndex] == 2) {
							// cosTable[phase % 16] is 0 or negative and Java division truncates
							// toward zero, so pattern 2 drifts left and 3 drifts right; at phase
							// 5, -13 / 3 gives a step of -4.
							bossX[coinIndex] += cosTable[bossPhase[coinIndex]
									% 16] / 3;
						} else {
							bossX[coinIndex] -= cosTable[bossPhase[coinIndex]
									% 16] / 3;
						}
						// Halved offsetTable steps sum to zero over 16 phases, so the vertical bob
						// returns to its start every 16 updates.
						bossY[coinIndex] += offsetTable[bossPhase[coinIndex]
								% 16] / 2;
						if (!bossAlive[coinIndex]) {
							// Dead
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									14);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									0);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									2);
						}
						break;
					}
					// 4 => Move down, and explode
					// 13 => Move up, and explode
					case 4:
					case 13: {
						if (bossHealth[coinIndex] == 4) {
							bossY[coinIndex] += 8;
						} else {
							bossY[coinIndex] -= 8;
						}
						if (!bossAlive[coinIndex]) {
							// Dead
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 16,
									1);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 16,
									3);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 16,
									5);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 16,
									7);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 16,
									9);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 16,
									11);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 16,
									13);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 16,
									15);
						}
						break;
					}
					// 5 / 6 => Same as 2 / 3 but slower x and faster y
					case 5:
					case 6: {
						if (bossHealth[coinIndex] == 5) {
							bossX[coinIndex] += cosTable[bossPhase[coinIndex]
									% 16] / 4;
						} else {
							bossX[coinIndex] -= cosTable[bossPhase[coinIndex]
									% 16] / 4;
						}
						bossY[coinIndex] += offsetTable[bossPhase[coinIndex]
								% 16];
						if (!bossAlive[coinIndex]) {
							// Dead
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									13);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									15);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									1);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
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
						if (bossPhase[coinIndex] < 16) {
							if (bossHealth[coinIndex] == 7) {
								bossX[coinIndex] += cosTable[bossPhase[coinIndex]
										% 16] / 2;
							} else {
								bossX[coinIndex] -= cosTable[bossPhase[coinIndex]
										% 16] / 2;
							}
							bossY[coinIndex] += offsetTable[bossPhase[coinIndex]];
						}
						if (!bossAlive[coinIndex]) {
							// Dead
							spawnEnemy(bossX[coinIndex], bossY[coinIndex], 16,
									9);
							spawnEnemy(bossX[coinIndex], bossY[coinIndex], 16,
									10);
						}
						break;
					}
					// 9 / 10 => Same movement as 2 / 3, diagonal burst
					case 9:
					case 10: {
						if (bossHealth[coinIndex] == 9) {
							bossX[coinIndex] += cosTable[bossPhase[coinIndex]
									% 16] / 3;
						} else {
							bossX[coinIndex] -= cosTable[bossPhase[coinIndex]
									% 16] / 3;
						}
						bossY[coinIndex] += offsetTable[bossPhase[coinIndex]
								% 16] / 2;
						if (!bossAlive[coinIndex]) {
							// Dead
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									2);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									6);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									10);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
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
						if (bossX[coinIndex] <= targetX) {
							bossX[coinIndex] += 1;
						} else {
							bossX[coinIndex] -= 1;
						}
						if (bossY[coinIndex] <= targetY) {
							bossY[coinIndex] += 1;
						} else {
							bossY[coinIndex] -= 1;
						}
						if (bossHealth[coinIndex] == 16) {
							if (bossX[coinIndex] <= targetX) {
								bossX[coinIndex] += 1;
							} else {
								bossX[coinIndex] -= 1;
							}
							if (bossY[coinIndex] <= targetY) {
								bossY[coinIndex] += 1;
							} else {
								bossY[coinIndex] -= 1;
							}
						}
						if (!bossAlive[coinIndex]) {
							// Dead
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									2);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									6);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									10);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									14);
						}
						break;
					}
					// 12 => Go down fast
					case 12: {
						bossY[coinIndex] += 12;
						if (!bossAlive[coinIndex]) {
							// Dead
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									1);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									2);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									3);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									13);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									14);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									15);
						}
						break;
					}
					// 14 => Stays in place, bursts right and down
					case 14: {
						if (!bossAlive[coinIndex]) {
							// Dead
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									4);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									5);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									6);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									7);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									8);
						}
						break;
					}
					// 15 => Stays in place, bursts down and left
					case 15: {
						if (!bossAlive[coinIndex]) {
							// Dead
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									8);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									9);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									10);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									11);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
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
						if (bossPhase[coinIndex] < 14) {
							if (bossHealth[coinIndex] == 17) {
								bossX[coinIndex] -= cosTable[bossPhase[coinIndex]] / 4;
							} else {
								bossX[coinIndex] += cosTable[bossPhase[coinIndex]] / 4;
							}
							bossY[coinIndex] -= cosTable2[3 + bossPhase[coinIndex]];
						}
						// Adding the phase itself makes the fall accelerate by one more pixel each
						// update until y reaches 90 or the lifetime ends.
						bossY[coinIndex] += bossPhase[coinIndex];
						// 90 acts as the bottom line: reaching it kills the enemy early and
						// triggers its burst in this same update.
						if (90 <= bossY[coinIndex]) {
							bossAlive[coinIndex] = false;
						}
						if (!bossAlive[coinIndex]) {
							// Dead
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									2);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									6);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
									10);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8,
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
						if (bossHealth[coinIndex] == 19) {
							if (bossPhase[coinIndex] < 14) {
								bossY[coinIndex] += offsetTable[bossPhase[coinIndex] % 16];
							} else {
								bossY[coinIndex] += offsetTable[bossPhase[coinIndex] % 16] / 3;
							}
						} else if (bossHealth[coinIndex] == 20) {
							// Read without wrapping, this index stays inside the 33-entry table
							// only while phase is at most 29, which the enemy's lifetime has to
							// keep.
							bossY[coinIndex] -= cosTable2[3 + bossPhase[coinIndex]];
						} else {
							// For phases 1 to 6 offsetTable gives -10 up to -1, lifting the enemy
							// before it plunges 20 per update.
							if (bossPhase[coinIndex] <= 6) {
								bossY[coinIndex] += offsetTable[bossPhase[coinIndex] % 16];
							} else {
								bossY[coinIndex] += 20;
							}
							if (90 <= bossY[coinIndex]) {
								bossAlive[coinIndex] = false;
							}
						}
						if (!bossAlive[coinIndex]) {
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8, 0);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8, 2);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8, 4);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8, 6);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8, 8);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8, 10);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8, 12);
							spawnBullet(bossX[coinIndex], bossY[coinIndex], 8, 14);
						}
						break;
					}
					// 22 => Drift a bit to the right while bouncing, then
					// spawn explosion
					// 23 => Same as 22 but to the left instead
					case 22:
					case 23: {
						if (bossHealth[coinIndex] == 22) {
							bossX[coinIndex] += 2;
						} else {
							bossX[coinIndex] -= 2;
						}
						// The first ten phases give a springy hop: subtracting cosTable2 lifts the
						// enemy early while the growing phase * 2 pulls it down, e.g. phase 1
						// steps -16 + 2 = -14 and phase 9 steps 3 + 18 = 21; after that
						// cosTable[(phase - 2) % 32] keeps it oscillating.
						if (bossPhase[coinIndex] <= 9) {
							// Gradual down spring movement
							bossY[coinIndex] -= cosTable2[bossPhase[coinIndex] % 16];
							bossY[coinIndex] += bossPhase[coinIndex] * 2;
						} else {
							// Circle movement
							bossY[coinIndex] += cosTable[(bossPhase[coinIndex] - 2) % 32];
						}
						// Phase 9 is the last hop step; bullets then fire in the eight odd
						// directions from a fixed height of 90, not from the enemy's y, while the
						// death burst below uses the eight even directions.
						if (bossPhase[coinIndex] == 9) {
							// On phase 9 => Spawn bullets
							for (int i1 = 0; i1 < 8; i1++) {
								spawnBullet(bossX[coinIndex], 90, 16, 1 + 2 * i1);
							}
						}
						if (!bossAlive[coinIndex]) {
							// Dead => Explode
							for (int i1 = 0; i1 < 8; i1++) {
								spawnBullet(bossX[coinIndex], 90, 16, 0 + 2 * i1);
							}
						}
						break;
					}
					// 24 / 25 => Like 22 / 23 but faster, spawns a smaller
					// explosion
					case 24:
					case 25: {
						if (bossHealth[coinIndex] == 24) {
							bossX[coinIndex] += 4;
						} else {
							bossX[coinIndex] -= 4;
						}
						// After phase 6 the enemy falls 8 per update and slides 8 sideways on top
						// of the steady 4, so it drops along a steep diagonal until y reaches 90.
						if (bossPhase[coinIndex] <= 6) {
							// Gradual down spring movement
							bossY[coinIndex] -= cosTable2[bossPhase[coinIndex] % 16];
							bossY[coinIndex] += bossPhase[coinIndex] * 2;
						} else {
							// Fall diagonally
							bossY[coinIndex] += 8;
							if (bossHealth[coinIndex] == 24) {
								bossX[coinIndex] += 8;
							} else {
								bossX[coinIndex] -= 8;
							}
							if (90 <= bossY[coinIndex]) {
								bossAlive[coinIndex] = false;
							}
						}
						if (!bossAlive[coinIndex]) {
							// Dead => Explode and spawn an arc
							if (bossHealth[coinIndex] == 24) {
								// Pattern 24 fans out rightwards (directions 1 to 4) and 25
								// leftwards (12 to 15), both from height 90.
								spawnBullet(bossX[coinIndex], 90, 16, 1);
								spawnBullet(bossX[coinIndex], 90, 16, 2);
								spawnBullet(bossX[coinIndex], 90, 16, 3);
								spawnBullet(bossX[coinIndex], 90, 16, 4);
							} else {
								spawnBullet(bossX[coinIndex], 90, 16, 12);
								spawnBullet(bossX[coinIndex], 90, 16, 13);
								spawnBullet(bossX[coinIndex], 90, 16, 14);
								spawnBullet(bossX[coinIndex], 90, 16, 15);
							}
						}
						break;
					}
					// 26 => Drop straight down very fast
					case 26: {
						// No bottom check kills this pattern, so it dies only by lifetime, and the
						// short six-update burst appears only if by then y has reached 90.
						bossY[coinIndex] += 26;
						if (90 <= bossY[coinIndex]) {
							if (!bossAlive[coinIndex]) {
								// Dead => Explode
								spawnBullet(bossX[coinIndex], 90, 6, 2);
								spawnBullet(bossX[coinIndex], 90, 6, 3);
								spawnBullet(bossX[coinIndex], 90, 6, 4);
								spawnBullet(bossX[coinIndex], 90, 6, 12);
								spawnBullet(bossX[coinIndex], 90, 6, 13);
								spawnBullet(bossX[coinIndex], 90, 6, 14);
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
	 * by bgOffset so objects scroll with the background.
	 */
	public void drawSprites() {
		// Per-direction trail offsets pointing opposite to each bulletKind's motion: direction 0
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
				graphics.drawImage(bulletImages[1], 8 + bulletX[bulletIndex] - bgOffset, 8 + bulletY[bulletIndex],
				 Graphics.VCENTER | Graphics.HCENTER);
				// The nearer trail sprite uses one table step and the farther one uses twice that.
				graphics.drawImage(bulletImages[2],
				 ((8 + bulletX[bulletIndex] - bgOffset) + dx[bulletKind[bulletIndex]]),
				 ((8 + bulletY[bulletIndex]) + dy[bulletKind[bulletIndex]]), Graphics.VCENTER | Graphics.HCENTER);
				graphics.drawImage(bulletImages[3], ((8 + bulletX[bulletIndex] - bgOffset) + (dx[bulletKind[bulletIndex]] * 2)),
				 ((8 + bulletY[bulletIndex]) + (dy[bulletKind[bulletIndex]] * 2)), Graphics.VCENTER | Graphics.HCENTER);
			}
		}
		// Draw enemies
		for (coinIndex = 0; coinIndex < 3; coinIndex++) {
			// Enemies are drawn after bullets, so they cover any bullet at the same spot.
			if ((bossAlive[coinIndex])) {
				// If shown
				graphics.drawImage(bulletImages[0], 8 + bossX[coinIndex] - bgOffset, 8 + bossY[coinIndex],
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
				bulletKind[bulletIndex] = direction;
				bulletAge[bulletIndex] = 0;
				bulletLife[bulletIndex] = lifeTime;
				bulletActive[bulletIndex] = true;
				return;
			}
		}
	}

	/**
	 * Fills the lowest free enemy slot, storing enemyKind as the lifetime and health as the
	 * movement pattern with the phase reset to 0; when all three slots are alive the request is
	 * dropped.
	 */
	public void spawnEnemy(int bx, int by, int enemyKind, int health) {
		for (coinIndex = 0; coinIndex < 3; coinIndex++) {
			// If non-active
			if (!bossAlive[coinIndex]) {
				bossX[coinIndex] = bx;
				bossY[coinIndex] = by;
				bossHealth[coinIndex] = health;
				bossPhase[coinIndex] = 0;
				bossKind[coinIndex] = enemyKind;
				bossAlive[coinIndex] = true;
				return;
			}
		}
	}

}
