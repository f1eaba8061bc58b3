/*
 * Level data that GameCanvas.setLevel copies from, one member per table it reads. Every stage
 * shares one plain layout: the first member of each kind holds the data and the others refer to it.
 */
public class StatTables {
	// platform x, ascending: ground every 28 px up to the tile that holds x 1000, a ledge at x 294,
	// then entries out of reach
	int[] stageOffsets = {
			0, 28, 56, 84, 112, 140, 168, 196, 224, 252, 280, 294, 308, 336, 364,
			392, 420, 448, 476, 504, 532, 560, 588, 616, 644, 672, 700, 728, 756, 784,
			812, 840, 868, 896, 924, 952, 980, 1064, 1092, 1120, 1148, 1176, 1204, 1232, 1260,
			1288, 1316, 1344, 1372, 1400, 1428, 1456, 1484, 1512, 1540, 1568, 1596, 1624, 1652, 1680 };
	// platform top y, by index: ground at 100, the ledge at 72
	int[] rangeValues = {
			100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 72, 100, 100, 100,
			100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
			100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100,
			100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100 };
	// item x, 40 px apart
	int[] hitPoints = {
			150, 190, 230, 270, 310, 350, 390, 430, 470, 510, 550, 590, 630, 670, 710,
			750, 790, 830, 870, 910 };
	// item y: walkers on the ground, flyers and swayers above it
	int[] attackDelays = {
			90, 60, 80, 90, 60, 80, 90, 60, 80, 90, 60, 80, 90, 60, 80,
			90, 60, 80, 90, 60 };
	// item type: 1 walker, 6 flyer, 11 swayer
	int[] unitCounts = {
			1, 6, 11, 1, 6, 11, 1, 6, 11, 1, 6, 11, 1, 6, 11,
			1, 6, 11, 1, 6 };
	int[] levelOffsets = stageOffsets;
	int[] hitChances = rangeValues;
	int[] healthBases = hitPoints;
	int[] moveCooldowns = attackDelays;
	int[] spawnCounts = unitCounts;
	int[] rowOffsets = stageOffsets;
	int[] ammoRates = rangeValues;
	int[] goldRewards = hitPoints;
	int[] rechargeTimes = attackDelays;
	int[] lootCounts = unitCounts;
	// falling block x
	int[] bossThresholds = {
			240, 480, 620, 760 };
	// falling block y
	int[] shieldValues = {
			72, 72, 72, 72 };
	int[] columnOffsets = stageOffsets;
	int[] critChances = rangeValues;
	int[] armorValues = hitPoints;
	int[] reloadTimes = attackDelays;
	int[] enemyTypes = unitCounts;
	int[] gateLimits = bossThresholds;
	int[] characterSpeeds = shieldValues;
	int[] tileOffsets = stageOffsets;
	int[] dodgeChances = rangeValues;
	int[] expRewards = hitPoints;
	int[] spawnDelays = attackDelays;
	int[] itemTypes = unitCounts;
	int[] checkpoints = bossThresholds;
	int[] jumpHeights = shieldValues;
	int[] sectorOffsets = stageOffsets;
	int[] missChances = rangeValues;
	int[] maxPowers = hitPoints;
	int[] burstTimes = attackDelays;
	int[] weaponTypes = unitCounts;
	int[] timeLimits = bossThresholds;
	int[] nullCooldowns = shieldValues;
	int[] frameOffsets = stageOffsets;
	int[] blockChances = rangeValues;
	int[] scoreThresholds = hitPoints;
	int[] pickupTimes = attackDelays;
	int[] tierTypes = unitCounts;
	int[] pixelOffsets = stageOffsets;
	int[] bounceChances = rangeValues;
	int[] energyCosts = hitPoints;
	int[] dashTimes = attackDelays;
	int[] animTypes = unitCounts;
	// crusher x
	int[] screenPositions = {
			360, 560, 840 };
	int[] stepOffsets = stageOffsets;
	int[] slowChances = rangeValues;
	int[] unlockCosts = hitPoints;
	int[] cooldownTimes = attackDelays;
	int[] effectTypes = unitCounts;
	int[] bulletOffsets = screenPositions;
	int[] waveOffsets = stageOffsets;
	int[] fireChances = rangeValues;
	int[] healRates = hitPoints;
	int[] flashTimes = attackDelays;
	int[] wallTypes = unitCounts;
	int[] laneOffsets = bossThresholds;
	int[] widthValues = shieldValues;
	int[] speedLimits = screenPositions;
	int[] distanceOffsets = stageOffsets;
	int[] evadeChances = rangeValues;
	int[] velocityTypes = hitPoints;
	int[] respawnTimes = attackDelays;
	int[] attackTypes = unitCounts;
	int[] focusPoints = bossThresholds;
	int[] newGameCounts = shieldValues;
	int[] jumpOffsets = screenPositions;
	int[] cellOffsets = stageOffsets;
	int[] caseChances = rangeValues;
	int[] ultimateCosts = hitPoints;
	int[] mineTimes = attackDelays;
	int[] abilityTypes = unitCounts;
	int[] entityOffsets = bossThresholds;
	int[] forestCounts = shieldValues;
	int[] bodyOffsets = stageOffsets;
	int[] byteChances = rangeValues;
	int[] timerValues = hitPoints;
	int[] lifeTimes = attackDelays;
	int[] zoneTypes = unitCounts;
	int[] accelerations = bossThresholds;
	int[] upgradeCosts = shieldValues;
	int[] voidOffsets = stageOffsets;
	int[] tryChances = rangeValues;
	int[] reachValues = hitPoints;
	int[] kickTimes = attackDelays;
	int[] xpTypes = unitCounts;
	int[] auraOffsets = bossThresholds;
	int[] tempLimits = shieldValues;
	int[] noiseOffsets = screenPositions;
	int[] longOffsets = stageOffsets;
	int[] intChances = rangeValues;
	int[] pauseTimes = hitPoints;
	int[] jitterValues = attackDelays;
	int[] variantTypes = unitCounts;
	int[] yOffsets = bossThresholds;
	int[] sizeValues = shieldValues;
}
