/*
 * Advances one tick of a scripted movement pattern for the position held in introTimer (x) and
 * enemyCount (y). For the current level it runs a state machine: bonusTimer2 is the current state
 * and bossHp2 counts ticks inside that state. Each state counts bossHp2 up, moves the position or
 * calls spawnBullet and spawnEnemy at fixed ticks, then resets bossHp2 to 0 and picks the next
 * state. The next state depends on which side of targetX the position lies, on bossHp thresholds
 * and on random draws. Levels 1 and 3 move between fixed slots indexed by stage. After the level
 * logic, update4 runs, x is clamped to 0..200, and a floating bonus item is moved and checked for
 * pickup.
 */
import com.nokia.mid.ui.FullCanvas;
import java.util.Random;

/**
 * All game state here is static except random and frameCounter, so every instance of this canvas
 * shares it.
 */
public class GameCanvas extends FullCanvas {


	/**
	 * Source of every random branch below. On a signed nextInt(), x % n == 0 is true with
	 * probability 1/n, because negative values give remainders from -(n-1) to 0.
	 */
	Random random;

	static int loopIndex;
	/**
	 * Slot index into the xs/ys tables of levels 1 and 3, which hold 0..8 and 0..12 slots. The
	 * move states only change it by amounts that keep it inside that range.
	 */
	static int stage;
	/**
	 * Reference point the pattern steers by. The x side chooses move directions, and a ±14 box
	 * around both values is the bonus pickup area.
	 */
	static int targetX, targetY;
	static int action;
	static int mode;

	static boolean[] bulletActive = new boolean[16];
	int frameCounter;
	static boolean escaping;
	static int level;

	/**
	 * Only indices 0..15 are reached below, and all of those are zero or negative. Divided by 3
	 * they sum to -51 and divided by 6 to -20, which sets the net horizontal shift of each sweep
	 * state.
	 */
	static int[] cosTable = {0, -3, -6, -9, -11, -13, -15, -16, -16, -16, -15, -13, -11, -9, -6, -3, 0, 3, 6, 9, 11, 13, 15, 16, 16, 16, 15, 13, 11, 9, 6, 3, 0};
	static int introTimer;
	static int[] blockX = new int[10];
	/**
	 * Sixteen vertical steps that sum to zero: the first half adds up to -43 and the second to
	 * +43. A sweep that walks all of them returns enemyCount to its starting value.
	 */
	static int[] offsetTable = {-12, -10, -8, -6, -4, -2, -1, 0,
								0, 1, 2, 4, 6, 8, 10, 12};
	/**
	 * Raised by one per bonus pickup and capped at 10.
	 */
	static int ammo;
	static int originalEnemyCount;
	static int bonusType;
	static boolean bonusActive;
	static int bonusX;
	static int bonusTimer2;
	static int bonusTimer;
	/**
	 * Only read here. At low values (below 6, or at most 6) it forces the aggressive branches. In
	 * level 2, below 16 it switches to states 11 and 12.
	 */
	static int bossHp;
	/**
	 * Used as the vertical coordinate paired with introTimer. Unlike introTimer, this method never
	 * clamps it.
	 */
	static int enemyCount;
	/**
	 * Tick counter inside the current state. Every state change resets it to 0, so each case reads
	 * its own elapsed ticks.
	 */
	static int bossHp2;
	static int highlight;
	static boolean blink;
	static int bonusY;

	public void update2() {
		// blink lasts five calls: highlight counts 1..5, then both are reset.
		if(blink) {
			highlight++;
			if(5 <= highlight) {
				blink = false;
				highlight = 0;
			}
		}
		
		// level selects the pattern. Level 4 is handled entirely by update3.
		switch(level) {
		case 0:
			switch(bonusTimer2) {
			// Three-tick pause before moving on to the approach state.
			case 0:
				bossHp2++;
				if(3 <= bossHp2) {
					bossHp2 = 0;
					bonusTimer2 = 1;
				}
				break;
			case 1:
				// Steps one pixel toward targetX each tick. When the two are equal it steps left.
				if(targetX <= introTimer) {
					introTimer--;
				} else {
					introTimer++;
				}
				bossHp2++;
				// At bossHp 6 or below, the wait is skipped and the side-based sweep choice
				// follows at once.
				if(bossHp <= 6) {
					bonusTimer2 = 2;
					break;
				}
				// After 10 ticks: within 40 px of targetX it chooses a sweep (state 2), otherwise
				// a spawn state (3).
				if(10 <= bossHp2) {
					bossHp2 = 0;
					if(Math.abs(targetX - introTimer) <= 40) {
						bonusTimer2 = 2;
						break;
					}
					bonusTimer2 = 3;
				}
				break;
			case 2:
				bossHp2 = 0;
				// The target is at or left of introTimer. Near the right edge (>=140), state 4
				// sweeps 102 left; near the left edge (<=60), state 7 sweeps 102 right. Otherwise
				// state 5 (40 left, toward the target) wins 3 to 1 over state 6 (40 right).
				if(targetX - introTimer <= 0) {
					if(140 <= introTimer) {
						bonusTimer2 = 4;
						break;
					}
					if(introTimer <= 60) {
						bonusTimer2 = 7;
						break;
					}
					if(random.nextInt() % 4 == 0) {
						bonusTimer2 = 6;
						break;
					}
					bonusTimer2 = 5;
				} else {
					if(introTimer <= 60) {
						bonusTimer2 = 7;
						break;
					}
					if(140 <= introTimer) {
						bonusTimer2 = 4;
						break;
					}
					if(random.nextInt() % 4 == 0) {
						bonusTimer2 = 5;
						break;
					}
					bonusTimer2 = 6;
				}
				break;
			case 3:
				bossHp2 = 0;
				if(targetX - introTimer <= 0) {
					if(random.nextInt() % 2 == 0) {
						bonusTimer2 = 8;
						break;
					}
					bonusTimer2 = 10;
				} else {
					if(random.nextInt() % 2 == 0) {
						bonusTimer2 = 9;
						break;
					}
					bonusTimer2 = 11;
				}
				break;
			case 4:
				// A 39-tick sweep. Ticks 0..2 wait, and ticks 3..34 walk table indices 0..15 twice
				// each via (t-3)/2, so x moves 2*(-51) = -102 and y ends where it started. Tick 35
				// fires, ticks 36..37 idle, and tick 38 returns to state 0. The % 32 never wraps
				// because the index peaks at 15.
				if(bossHp2 >= 38) {
					bossHp2 = 0;
					bonusTimer2 = 0;
					break;
				}
				if(3 <= bossHp2 && bossHp2 <= 34) {
					introTimer += cosTable[(bossHp2 - 3) / 2 % 32] / 3;
					enemyCount += offsetTable[(bossHp2 - 3) / 2 % 32];
				} else if(bossHp2 == 35) {
					spawnBullet(introTimer, enemyCount + 10, 16, 13);
					spawnBullet(introTimer, enemyCount + 10, 16, 15);
					spawnBullet(introTimer, enemyCount + 10, 16, 1);
					spawnBullet(introTimer, enemyCount + 10, 16, 3);
					// Below 6 bossHp, the four-shot volley also comes with two spawnEnemy calls.
					if(bossHp < 6) {
						spawnEnemy(introTimer, enemyCount, 14, 2);
						spawnEnemy(introTimer, enemyCount, 14, 3);
					}
				}
				bossHp2++;
				break;
			case 5:
				// Same timing as state 4, but with cosTable/6 the net x change is 2*(-20) = -40.
				if(bossHp2 >= 38) {
					bossHp2 = 0;
					bonusTimer2 = 0;
					break;
				}
				if(3 <= bossHp2 && bossHp2 <= 34) {
					introTimer += cosTable[(bossHp2 - 3) / 2 % 32] / 6;
					enemyCount += offsetTable[(bossHp2 - 3) / 2 % 32];
				} else if(bossHp2 == 35) {
					spawnBullet(introTimer, enemyCount + 10, 16, 13);
					spawnBullet(introTimer, enemyCount + 10, 16, 15);
					spawnBullet(introTimer, enemyCount + 10, 16, 1);
					spawnBullet(introTimer, enemyCount + 10, 16, 3);
					if(bossHp < 6) {
						spawnEnemy(introTimer, enemyCount, 14, 2);
						spawnEnemy(introTimer, enemyCount, 14, 3);
					}
				}
				bossHp2++;
				break;
			case 6:
				// Subtracting reverses state 5, for a net x change of +40.
				if(bossHp2 >= 38) {
					bossHp2 = 0;
					bonusTimer2 = 0;
					break;
				}
				if(3 <= bossHp2 && bossHp2 <= 34) {
					introTimer -= cosTable[(bossHp2 - 3) / 2 % 32] / 6;
					enemyCount += offsetTable[(bossHp2 - 3) / 2 % 32];
				} else if(bossHp2 == 35) {
					spawnBullet(introTimer, enemyCount + 10, 16, 13);
					spawnBullet(introTimer, enemyCount + 10, 16, 15);
					spawnBullet(introTimer, enemyCount + 10, 16, 1);
					spawnBullet(introTimer, enemyCount + 10, 16, 3);
					if(bossHp < 6) {
						spawnEnemy(introTimer, enemyCount, 14, 2);
						spawnEnemy(introTimer, enemyCount, 14, 3);
					}
				}
				bossHp2++;
				break;
			case 7:
				// Reverse of state 4, for a net x change of +102.
				if(bossHp2 >= 38) {
					bossHp2 = 0;
					bonusTimer2 = 0;
					break;
				}
				if(3 <= bossHp2 && bossHp2 <= 34) {
					introTimer -= cosTable[(bossHp2 - 3) / 2 % 32] / 3;
					enemyCount += offsetTable[(bossHp2 - 3) / 2 % 32];
				} else if(bossHp2 == 35) {
					spawnBullet(introTimer, enemyCount + 10, 16, 13);
					spawnBullet(introTimer, enemyCount + 10, 16, 15);
					spawnBullet(introTimer, enemyCount + 10, 16, 1);
					spawnBullet(introTimer, enemyCount + 10, 16, 3);
					if(bossHp < 6) {
						spawnEnemy(introTimer, enemyCount, 14, 2);
						spawnEnemy(introTimer, enemyCount, 14, 3);
					}
				}
				bossHp2++;
				break;
			case 8:
				// A single spawn on the first tick; bossHp2 then counts up, and at 6 the state
				// returns to 0.
				if(bossHp2 == 0) {
					spawnEnemy(introTimer, enemyCount, 16, 0);
				}
				if(5 < bossHp2) {
					bossHp2 = 0;
					bonusTimer2 = 0;
					break;
				}
				bossHp2++;
				break;
			case 9:
				if(bossHp2 == 0) {
					spawnEnemy(introTimer, enemyCount, 16, 1);
				}
				if(5 < bossHp2) {
					bossHp2 = 0;
					bonusTimer2 = 0;
					break;
				}
				bossHp2++;
				break;
			case 10:
				if(bossHp2 == 0) {
					spawnEnemy(introTimer, enemyCount, 14, 2);
				}
				if(5 < bossHp2) {
					bossHp2 = 0;
					bonusTimer2 = 0;
					break;
				}
				bossHp2++;
				break;
			case 11:
				if(bossHp2 == 0) {
					spawnEnemy(introTimer, enemyCount, 14, 3);
				}
				if(5 < bossHp2) {
					bossHp2 = 0;
					bonusTimer2 = 0;
					break;
				}
				bossHp2++;
			default:
				break;
			}
			break;
		case 1:
			switch(bonusTimer2) {
			case 0:
				// Slot positions for stage 0..8. Slots 3k and 3k+1 share an x at y 15 and 85, and
				// slot 3k+2 sits 28 px further left at y 50.
				int[] xs = {168, 168, 140, 112, 112, 84, 56, 56, 28};
				int[] ys = {15, 85, 50, 15, 85, 50, 15, 85, 50};
				// Unless escaping, the position snaps to the exact slot, which absorbs any drift
				// from the step moves.
				if(!escaping) {
					introTimer = xs[stage];
					enemyCount = ys[stage];
				}
				bonusTimer2 = 1;
				bossHp2 = 0;
				// falls through: the next move is chosen right away
			case 1:
				// Below 6 bossHp it always picks state 2. Otherwise the choice follows the x
				// distance to targetX. From 40 to 80 px: 1/3 gives state 2, then 1/6 of the rest
				// gives state 3, else state 4. Over 80 px gives state 3. Under 40 px gives state 5
				// with 1/5, else state 2.
				if(bossHp < 6) {
					bonusTimer2 = 2;
					break;
				}
				if(40 <= Math.abs(targetX - introTimer)) {
					if(Math.abs(targetX - introTimer) <= 80) {
						if(random.nextInt() % 3 == 0) {
							bonusTimer2 = 2;
							break;
						}
						if(random.nextInt() % 6 == 0) {
							bonusTimer2 = 3;
							break;
						}
						bonusTimer2 = 4;
						break;
					}
					bonusTimer2 = 3;
					break;
				}
				if(random.nextInt() % 5 == 0) {
					bonusTimer2 = 5;
					break;
				}
				bonusTimer2 = 2;
				break;
			case 2:
				// At low bossHp, one in three step moves also fires the four-shot volley before
				// the step.
				if(bossHp < 6 && random.nextInt() % 3 == 0) {
					spawnBullet(introTimer, enemyCount + 10, 16, 13);
					spawnBullet(introTimer, enemyCount + 10, 16, 15);
					spawnBullet(introTimer, enemyCount + 10, 16, 1);
					spawnBullet(introTimer, enemyCount + 10, 16, 3);
				}
				// Each stage is offered only moves that land inside 0..8, where state 6 is +2, 7
				// is +1, 8 is -1 and 9 is -2. For example, stage 0 can only use state 6 (to slot
				// 2), and stage 8 only states 8 or 9 (to slots 7 or 6).
				switch(stage) {
				case 0:
					bonusTimer2 = 6;
					break;
				case 1:
					bonusTimer2 = 7;
					break;
				case 2:
					if(random.nextInt() % 3 == 0) {
						if(random.nextInt() % 2 == 0) {
							bonusTimer2 = 9;
							break;
						}
						bonusTimer2 = 8;
						break;
					}
					if(random.nextInt() % 2 == 0) {
						bonusTimer2 = 7;
						break;
					}
					bonusTimer2 = 6;
					break;
				case 3:
				case 6:
					if(random.nextInt() % 2 == 0) {
						bonusTimer2 = 6;
						break;
					}
					bonusTimer2 = 8;
					break;
				case 4:
				case 7:
					if(random.nextInt() % 2 == 0) {
						bonusTimer2 = 7;
						break;
					}
					bonusTimer2 = 9;
					break;
				case 5:
					if(random.nextInt() % 2 == 0) {
						if(random.nextInt() % 2 == 0) {
							bonusTimer2 = 9;
							break;
						}
						bonusTimer2 = 8;
						break;
					}
					if(random.nextInt() % 2 == 0) {
						bonusTimer2 = 7;
						break;
					}
					bonusTimer2 = 6;
					break;
				case 8:
					if(random.nextInt() % 2 == 0) {
						bonusTimer2 = 8;
						break;
					}
					bonusTimer2 = 9;
					break;
				}
				break;
			case 3:
				// Idles for 8 ticks, then returns to state 0 and its slot snap.
				if(8 <= bossHp2) {
					bonusTimer2 = 0;
					bossHp2 = 0;
					break;
				}
				bossHp2++;
				break;
			case 4:
				if(16 <= bossHp2) {
					bonusTimer2 = 0;
					bossHp2 = 0;
					break;
				}

				// At tick 8, two in three cases spawn at the current position; otherwise one
				// spawns above the target at (targetX, -20).
				if(bossHp2 == 8) {
					if(random.nextInt() % 3 != 0) {
						spawnEnemy(introTimer, enemyCount, 20, 11);
					} else {
						spawnEnemy(targetX, -20, 9, 12);
					}
				}
				bossHp2++;
				break;
			case 5:
				if(8 <= bossHp2) {
					bonusTimer2 = 0;
					bossHp2 = 0;
					break;
				}
				// At tick 5, makes eight spawnBullet calls from the current position with last
				// arguments 0, 2, … 14.
				if(bossHp2 == 5) {
					spawnBullet(introTimer, enemyCount, 16, 0);
					spawnBullet(introTimer, enemyCount, 16, 2);
					spawnBullet(introTimer, enemyCount, 16, 4);
					spawnBullet(introTimer, enemyCount, 16, 6);
					spawnBullet(introTimer, enemyCount, 16, 8);
					spawnBullet(introTimer, enemyCount, 16, 10);
					spawnBullet(introTimer, enemyCount, 16, 12);
					spawnBullet(introTimer, enemyCount, 16, 14);
				}
				bossHp2++;
				break;
			case 6:
				// Steps on ticks 1..4 are (-7,+9), (-7,+9), (-7,+8), (-7,+9), a total of
				// (-28,+35). For example, slot 0 (168,15) reaches slot 2 (140,50). stage is
				// updated at tick 5, and state 0 then snaps to the table.
				if(4 < bossHp2) {
					bonusTimer2 = 0;
					bossHp2 = 0;
					stage += 2;
					break;
				}
				if(1 <= bossHp2) {
					introTimer -= 7;
					if(bossHp2 == 3) {
						enemyCount += 8;
					} else {
						enemyCount += 9;
					}
				}
				bossHp2++;
				break;
			case 7:
				// Same steps with y decreasing, a total of (-28,-35). For example, slot 1 (168,85)
				// reaches slot 2 (140,50).
				if(4 < bossHp2) {
					bonusTimer2 = 0;
					bossHp2 = 0;
					stage++;
					break;
				}
				if(1 <= bossHp2) {
					introTimer -= 7;
					if(bossHp2 == 3) {
						enemyCount -= 8;
					} else {
						enemyCount -= 9;
					}
				}
				bossHp2++;
				break;
			case 8:
				// Total (+28,+35). For example, slot 3 (112,15) reaches slot 2 (140,50).
				if(4 < bossHp2) {
					bonusTimer2 = 0;
					bossHp2 = 0;
					stage--;
					break;
				}
				if(1 <= bossHp2) {
					introTimer += 7;
					if(bossHp2 == 3) {
						enemyCount += 8;
					} else {
						enemyCount += 9;
					}
				}
				bossHp2++;
				break;
			case 9:
				// Total (+28,-35). For example, slot 4 (112,85) reaches slot 2 (140,50).
				if(4 < bossHp2) {
					bonusTimer2 = 0;
					bossHp2 = 0;
					stage -= 2;
					break;
				}
				if(1 <= bossHp2) {
					introTimer += 7;
					if(bossHp2 == 3) {
						enemyCount -= 8;
					} else {
						enemyCount -= 9;
					}
				}
				bossHp2++;
				break;
			default:
				break;
			}
			break;
		case 2:
			switch(bonusTimer2) {
			case 0:
				bossHp2++;
				if(3 <= bossHp2) {
					bossHp2 = 0;
					bonusTimer2 = 1;
				}
				break;
			case 1:
				// Two pixels per tick toward targetX, twice the level 0 speed.
				if(targetX <= introTimer) {
					introTimer -= 2;
				} else {
					introTimer += 2;
				}
				bossHp2++;
				if(bossHp <= 6) {
					bonusTimer2 = 2;
					break;
				}
				// After 10 ticks: below 16 bossHp it picks state 11 within 40 px of targetX, else
				// state 12. Otherwise it chooses between sweep (2) and spawn (3) as in level 0.
				if(10 <= bossHp2) {
					bossHp2 = 0;
					if(bossHp < 16) {
						if(Math.abs(targetX - introTimer) <= 40) {
							bonusTimer2 = 11;
							break;
						}
						bonusTimer2 = 12;
						break;
					}
					if(Math.abs(targetX - introTimer) <= 40) {
						bonusTimer2 = 2;
						break;
					}
					bonusTimer2 = 3;
				}
				break;
			case 2:
				bossHp2 = 0;
				// Same side and edge rules as level 0, but the sweeps below are half as long.
				if(targetX - introTimer <= 0) {
					if(140 <= introTimer) {
						bonusTimer2 = 4;
						break;
					}
					if(introTimer <= 60) {
						bonusTimer2 = 7;
						break;
					}
					if(random.nextInt() % 4 == 0) {
						bonusTimer2 = 6;
						break;
					}
					bonusTimer2 = 5;
				} else {
					if(introTimer <= 60) {
						bonusTimer2 = 7;
						break;
					}
					if(140 <= introTimer) {
						bonusTimer2 = 4;
						break;
					}
					if(random.nextInt() % 4 == 0) {
						bonusTimer2 = 5;
						break;
					}
					bonusTimer2 = 6;
				}
				break;
			case 3:
				bossHp2 = 0;
				// The spawn variant here is chosen by side alone, with no random draw.
				if(targetX - introTimer <= 0) {
					bonusTimer2 = 8;
					break;
				}
				bonusTimer2 = 9;
				break;
			case 4:
				// A 22-tick sweep. Ticks 3..18 walk indices 0..15 once, so x moves -51 and y
				// returns to its start, and tick 19 spawns. At tick 22, a position within 30 px of
				// targetX goes to state 10, otherwise back to state 0.
				if(22 <= bossHp2) {
					bossHp2 = 0;
					if(Math.abs(targetX - introTimer) <= 30) {
						bonusTimer2 = 10;
						break;
					}
					bonusTimer2 = 0;
					break;
				}
				if(3 <= bossHp2 && bossHp2 <= 18) {
					introTimer += cosTable[(bossHp2 - 3) % 16] / 3;
					enemyCount += offsetTable[(bossHp2 - 3) % 16];
				} else if(bossHp2 == 19) {
					spawnEnemy(introTimer, enemyCount, 14, 5);
					spawnEnemy(introTimer, enemyCount, 14, 6);
					if(bossHp < 6) {
						spawnBullet(introTimer, enemyCount + 10, 16, 13);
						spawnBullet(introTimer, enemyCount + 10, 16, 15);
						spawnBullet(introTimer, enemyCount + 10, 16, 1);
						spawnBullet(introTimer, enemyCount + 10, 16, 3);
					}
				}
				bossHp2++;
				break;
			case 5:
				// cosTable/6 gives a net x change of -20 over the sweep.
				if(22 <= bossHp2) {
					bossHp2 = 0;
					if(Math.abs(targetX - introTimer) <= 30) {
						bonusTimer2 = 10;
						break;
					}
					bonusTimer2 = 0;
					break;
				}
				if(3 <= bossHp2 && bossHp2 <= 18) {
					introTimer += cosTable[(bossHp2 - 3) % 16] / 6;
					enemyCount += offsetTable[(bossHp2 - 3) % 16];
				} else if(bossHp2 == 19) {
					spawnEnemy(introTimer, enemyCount, 14, 5);
					spawnEnemy(introTimer, enemyCount, 14, 6);
					if(bossHp < 6) {
						spawnBullet(introTimer, enemyCount + 10, 16, 13);
						spawnBullet(introTimer, enemyCount + 10, 16, 15);
						spawnBullet(introTimer, enemyCount + 10, 16, 1);
						spawnBullet(introTimer, enemyCount + 10, 16, 3);
					}
				}
				bossHp2++;
				break;
			case 6:
				// Subtracting gives a net x change of +20.
				if(22 <= bossHp2) {
					bossHp2 = 0;
					if(Math.abs(targetX - introTimer) <= 30) {
						bonusTimer2 = 10;
						break;
					}
					bonusTimer2 = 0;
					break;
				}
				if(3 <= bossHp2 && bossHp2 <= 18) {
					introTimer -= cosTable[(bossHp2 - 3) % 16] / 6;
					enemyCount += offsetTable[(bossHp2 - 3) % 16];
				} else if(bossHp2 == 19) {
					spawnEnemy(introTimer, enemyCount, 14, 5);
					spawnEnemy(introTimer, enemyCount, 14, 6);
					if(bossHp < 6) {
						spawnBullet(introTimer, enemyCount + 10, 16, 13);
						spawnBullet(introTimer, enemyCount + 10, 16, 15);
						spawnBullet(introTimer, enemyCount + 10, 16, 1);
						spawnBullet(introTimer, enemyCount + 10, 16, 3);
					}
				}
				bossHp2++;
				break;
			case 7:
				// Subtracting cosTable/3 gives a net x change of +51.
				if(22 <= bossHp2) {
					bossHp2 = 0;
					if(Math.abs(targetX - introTimer) <= 30) {
						bonusTimer2 = 10;
						break;
					}
					bonusTimer2 = 0;
					break;
				}
				if(3 <= bossHp2 && bossHp2 <= 18) {
					introTimer -= cosTable[(bossHp2 - 3) % 16] / 3;
					enemyCount += offsetTable[(bossHp2 - 3) % 16];
				} else if(bossHp2 == 19) {
					spawnEnemy(introTimer, enemyCount, 14, 5);
					spawnEnemy(introTimer, enemyCount, 14, 6);
					if(bossHp < 6) {
						spawnBullet(introTimer, enemyCount + 10, 16, 13);
						spawnBullet(introTimer, enemyCount + 10, 16, 15);
						spawnBullet(introTimer, enemyCount + 10, 16, 1);
						spawnBullet(introTimer, enemyCount + 10, 16, 3);
					}
				}
				bossHp2++;
				break;
			case 8:
				if(bossHp2 == 0) {
					spawnEnemy(introTimer, enemyCount, 7, 7);
				}
				if(5 < bossHp2) {
					bossHp2 = 0;
					bonusTimer2 = 0;
					break;
				}
				bossHp2++;
				break;
			case 9:
				if(bossHp2 == 0) {
					spawnEnemy(introTimer, enemyCount, 7, 8);
				}
				if(5 < bossHp2) {
					bossHp2 = 0;
					bonusTimer2 = 0;
					break;
				}
				bossHp2++;
				break;
			case 10:
				// A vertical-only bob over ticks 3..18 with one spawnEnemy call at tick 10; state
				// 0 follows at tick 22.
				if(22 <= bossHp2) {
					bossHp2 = 0;
					bonusTimer2 = 0;
					break;
				}
				if(3 <= bossHp2 && bossHp2 <= 18) {
					enemyCount += offsetTable[(bossHp2 - 3) % 16];
					if(bossHp2 == 10) {
						spawnEnemy(introTimer, enemyCount, 3, 4);
					}
				}
				bossHp2++;
				break;
			case 11:
				// A 39-tick drop. Ticks 3..18 move y by -15 each (-240 in total), tick 19 jumps x
				// to targetX, and ticks 20..35 bring y back by +240. Tick 36 fires six bullets and
				// makes two spawnEnemy calls at the target's x.
				if(39 <= bossHp2) {
					bossHp2 = 0;
					bonusTimer2 = 0;
					break;
				}
				if(3 <= bossHp2 && bossHp2 <= 18) {
					enemyCount -= 15;
				} else if(bossHp2 == 19) {
					introTimer = targetX;
				} else if(20 <= bossHp2 && bossHp2 < 36) {
					enemyCount += 15;
				} else if(bossHp2 == 36) {
					spawnBullet(introTimer, enemyCount + 10, 16, 1);
					spawnBullet(introTimer, enemyCount + 10, 16, 2);
					spawnBullet(introTimer, enemyCount + 10, 16, 3);
					spawnBullet(introTimer, enemyCount + 10, 16, 13);
					spawnBullet(introTimer, enemyCount + 10, 16, 14);
					spawnBullet(introTimer, enemyCount + 10, 16, 15);
					spawnEnemy(introTimer, enemyCount, 14, 5);
					spawnEnemy(introTimer, enemyCount, 14, 6);
				}
				// At the landing tick, unless mode is 2, 4 or 7, it sets action from the side
				// targetX lies on, lowers targetY by 20 and sets mode 6.
				if(36 == bossHp2 && mode != 2 && mode != 4 && mode != 7) {
					if(introTimer < targetX) {
						action = 2;
					} else {
						action = 1;
					}
					targetY -= 20;
					mode = 6;
				}
				bossHp2++;
				break;
			case 12:
				// Counts to 30, then resets on the next call. The bursts at ticks 10 and 20 each
				// make eight spawnBullet calls with last argument Math.abs(nextInt() % 16), which
				// always falls in 0..15.
				if(30 <= bossHp2) {
					bossHp2 = 0;
					bonusTimer2 = 0;
				} else {
					bossHp2++;
				}
				if(bossHp2 == 10 || bossHp2 == 20) {
					for(loopIndex = 0; loopIndex < 8; loopIndex++) {
						spawnBullet(introTimer, enemyCount - 20, 16, Math.abs(random.nextInt() % 16));
					}
				}
				break;
			}
			break;
		case 3:
			switch(bonusTimer2) {
			case 0:
				// 13 slots (0..12), each 14 px left of the one before, with y cycling 15, 85, 50.
				int[] xs = {186, 172, 158, 144, 130, 116, 102, 88, 74, 60, 46, 32, 18};
				int[] ys = {15, 85, 50, 15, 85, 50, 15, 85, 50, 15, 85, 50, 15};
				if(!escaping) {
					introTimer = xs[stage];
					enemyCount = ys[stage];
				}
				bonusTimer2 = 1;
				bossHp2 = 0;
				// falls through: the next move is chosen right away
			case 1:
				if(bossHp < 6) {
					bonusTimer2 = 2;
					break;
				}
				if(40 <= Math.abs(targetX - introTimer)) {
					if(Math.abs(targetX - introTimer) <= 80) {
						if(random.nextInt() % 3 == 0) {
							bonusTimer2 = 2;
							break;
						}
						if(random.nextInt() % 6 == 0) {
							bonusTimer2 = 3;
							break;
						}
						bonusTimer2 = 4;
						break;
					}
					bonusTimer2 = 3;
					break;
				}
				if(random.nextInt() % 5 == 0) {
					bonusTimer2 = 5;
					break;
				}
				bonusTimer2 = 2;
				break;
			case 2:
				// The volley chance here is 1/2 instead of level 1's 1/3.
				if(bossHp < 6) {
					if(random.nextInt() % 2 == 0) {
						spawnBullet(introTimer, enemyCount + 10, 16, 13);
						spawnBullet(introTimer, enemyCount + 10, 16, 15);
						spawnBullet(introTimer, enemyCount + 10, 16, 1);
						spawnBullet(introTimer, enemyCount + 10, 16, 3);
					}
				}
				// As in level 1, each stage is offered only moves that keep it in 0..12. For
				// example, stage 12 has only state 8 (to 11), and stage 11 gets state 7 (+1) with
				// 1/4, otherwise 9 or 8.
				switch(stage) {
				case 0:
					bonusTimer2 = 6;
					break;
				case 1:
					bonusTimer2 = 7;
					break;
				case 2:
					if(random.nextInt() % 4 == 0) {
						if(random.nextInt() % 2 == 0) {
							bonusTimer2 = 9;
							break;
						}
						bonusTimer2 = 8;
						break;
					}
					if(random.nextInt() % 2 == 0) {
						bonusTimer2 = 7;
						break;
					}
					bonusTimer2 = 6;
					break;
				case 3:
					if(random.nextInt() % 3 == 0) {
						bonusTimer2 = 8;
						break;
					}
					bonusTimer2 = 6;
					break;
				case 4:
					if(random.nextInt() % 3 == 0) {
						bonusTimer2 = 9;
						break;
					}
					bonusTimer2 = 7;
					break;
				case 5:
					if(random.nextInt() % 2 == 0) {
						if(random.nextInt() % 2 == 0) {
							bonusTimer2 = 9;
							break;
						}
						bonusTimer2 = 8;
						break;
					}
					if(random.nextInt() % 2 == 0) {
						bonusTimer2 = 7;
						break;
					}
					bonusTimer2 = 6;
					break;
				case 6:
					if(random.nextInt() % 2 == 0) {
						bonusTimer2 = 6;
						break;
					}
					bonusTimer2 = 8;
					break;
				case 7:
					if(random.nextInt() % 2 == 0) {
						bonusTimer2 = 7;
						break;
					}
					bonusTimer2 = 9;
					break;
				case 8:
					if(random.nextInt() % 2 == 0) {
						if(random.nextInt() % 2 == 0) {
							bonusTimer2 = 9;
							break;
						}
						bonusTimer2 = 8;
						break;
					}
					if(random.nextInt() % 2 == 0) {
						bonusTimer2 = 7;
						break;
					}
					bonusTimer2 = 6;
					break;
				case 9:
					if(random.nextInt() % 3 == 0) {
						bonusTimer2 = 6;
						break;
					}
					bonusTimer2 = 8;
					break;
				case 10:
					if(random.nextInt() % 3 == 0) {
						bonusTimer2 = 7;
						break;
					}
					bonusTimer2 = 9;
					break;
				case 11:
					if(random.nextInt() % 4 == 0) {
						bonusTimer2 = 7;
						break;
					}
					if(random.nextInt() % 2 == 0) {
						bonusTimer2 = 9;
						break;
					}
					bonusTimer2 = 8;
					break;
				case 12:
					bonusTimer2 = 8;
					break;
				}
				break;
			case 3:
				if(8 <= bossHp2) {
					bonusTimer2 = 0;
					bossHp2 = 0;
					break;
				}
				bossHp2++;
				break;
			case 4:
				if(16 <= bossHp2) {
					bonusTimer2 = 0;
					bossHp2 = 0;
					break;
				}
				// At tick 8, two in three cases spawn 20 px beside targetX on introTimer's side at
				// y 5; otherwise one spawns at the current position.
				if(bossHp2 == 8) {
					if(random.nextInt() % 3 != 0) {
						if(introTimer < targetX) {
							spawnEnemy(targetX - 20, 5, 10, 14);
						} else {
							spawnEnemy(targetX + 20, 5, 10, 15);
						}
					} else {
						spawnEnemy(introTimer, enemyCount, 15, 16);
					}
				}
				bossHp2++;
				break;
			case 5:
				if(12 <= bossHp2) {
					bonusTimer2 = 0;
					bossHp2 = 0;
					break;
				}
				// At tick 8, the spawnEnemy variant depends on whether enemyCount is less than
				// targetY.
				if(bossHp2 == 8) {
					if(enemyCount < targetY) {
						spawnEnemy(introTimer, enemyCount, 3, 4);
					} else {
						spawnEnemy(introTimer, enemyCount, 3, 13);
					}
				}
				bossHp2++;
				break;
			case 6:
				// Steps total (-28,+35). With 14 px between slots this reaches stage+2, for
				// example slot 0 (186,15) to slot 2 (158,50).
				if(4 < bossHp2) {
					bonusTimer2 = 0;
					bossHp2 = 0;
					stage += 2;
					break;
				}
				if(1 <= bossHp2) {
					introTimer -= 7;
					if(bossHp2 == 3) {
						enemyCount += 8;
					} else {
						enemyCount += 9;
					}
				}
				bossHp2++;
				break;
			case 7:
				if(4 < bossHp2) {
					bonusTimer2 = 0;
					bossHp2 = 0;
					stage++;
					break;
				}
				// x moves -3 on tick 1 and -4 on ticks 2..4, while y moves -35 in total. State 0
				// then snaps to the exact slot.
				if(1 <= bossHp2) {
					if(bossHp2 <= 1) {
						introTimer -= 3;
					} else {
						introTimer -= 4;
					}
					if(bossHp2 == 3) {
						enemyCount -= 8;
					} else {
						enemyCount -= 9;
					}
				}
				bossHp2++;
				break;
			case 8:
				if(4 < bossHp2) {
					bonusTimer2 = 0;
					bossHp2 = 0;
					stage--;
					break;
				}
				// x moves +3 on tick 1 and +4 on ticks 2..4, while y moves +35 in total. State 0
				// then snaps to the exact slot.
				if(1 <= bossHp2) {
					if(bossHp2 <= 1) {
						introTimer += 3;
					} else {
						introTimer += 4;
					}
					if(bossHp2 == 3) {
						enemyCount += 8;
					} else {
						enemyCount += 9;
					}
				}
				bossHp2++;
				break;
			case 9:
				if(4 < bossHp2) {
					bonusTimer2 = 0;
					bossHp2 = 0;
					stage -= 2;
					break;
				}
				// Total (+28,-35), which reaches stage-2 on the 14 px grid.
				if(1 <= bossHp2) {
					introTimer += 7;
					if(bossHp2 == 3) {
						enemyCount -= 8;
					} else {
						enemyCount -= 9;
					}
				}
				bossHp2++;
				break;
			default:
				break;
			}
			break;
		case 4:
			update3();
			break;
		}

		// Runs every tick after the level logic and before the clamp.
		update4();

		// Clamps x to 0..200 after all of this tick's movement. For example, a rightward sweep
		// started at 150 stops at 200.
		if(introTimer <= 0) {
			introTimer = 0;
		}
		if(200 <= introTimer) {
			introTimer = 200;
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
					// can be picked up inside the inclusive ±14 box around targetX/targetY.
					if(60 <= bonusTimer) {
						bonusActive = false;
					}
					if(5 <= bonusTimer) {
						if(targetX - 14 <= bonusX && bonusX <= targetX + 14 && targetY - 14 <= bonusY && bonusY <= targetY + 14) {
							bonusActive = false;
							ammo++;
							if(10 < ammo) {
								ammo = 10;
							}
							// A pickup switches the item to type 1 and restarts its timer.
							bonusType = 1;
							bonusTimer = 0;
						}
					} else {
						bonusY -= 2;
					}
					
				}
			}
		}
	}
}
