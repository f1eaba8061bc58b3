/*
 * Holds the game's shared state in static arrays and counters, fills that state from level data,
 * and draws the scrolling play field. setLevel picks one of fifteen data sets from a fresh
 * StatTables by level * 3 + stageIndex and copies it through loadTables into the terrain and item
 * tables, then places blocks and flyers. initLevelTable instead fills only the first twenty
 * terrain entries from arrays written inline. resetState clears timers, bullets and bosses and
 * sets per-level counters, and it reads enemyImages[0], so the images must be loaded before it
 * runs. renderWorld draws items, blocks, the player, flyers and the bonus into the static graphics
 * with a horizontal scroll taken from targetX; nearly every loop here shares the static loopIndex,
 * so these methods must not be called from inside one another's loops.
 */
import com.nokia.mid.ui.FullCanvas;
import java.io.InputStream;
import java.util.Random;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Almost all state is static, so every instance reads and writes the same tables, and a second
 * canvas would overwrite the first one's level.
 */
public class GameCanvas extends FullCanvas {
    int choice = 0;
    private Image logoImage;
    private Image copyrightImage;
    private Image fontImage;
    Font font;
    private int frameDelay = 1;
    boolean active;
    hammer controller;
    Display display = null;
    InputStream dataStream = null;
    final int canvasWidth;
    final int levelHeight;
    final int spawnX;
    final int playHeight;
    final int screenWidth;
    final int screenHeight;
    Random random;
    /**
     * renderWorld draws only through this static reference, so it must be assigned before the
     * first call or the first drawImage throws a NullPointerException.
     */
    static Graphics graphics = null;
    static int gameState = 0;
    static int cursorX = 0;
    static int cursorY = 0;
    static boolean clearing = false;
    static boolean downPressed2 = false;
    static boolean hasBonus = false;
    static boolean downPressed = false;
    /**
     * renderWorld reads this to pick between the two sprites of each item, to shift hit blocks by
     * one pixel left or right, and to switch the bonus text colour, so toggling it each frame
     * makes all three flicker together.
     */
    static boolean blinkToggle = false; // 闪烁
    static boolean frameHeld;
    static boolean isGameOver = false;
    static int frameDelay2;
    static int phase2 = 0;
    /**
     * Shared by setLevel, loadTables, initLevelTable, resetState and renderWorld; a method that
     * loops on it while calling another of them would have its count overwritten.
     */
    static int loopIndex; // 通用循环控制
    static int phase;
    static int spawnTimer;
    static boolean animating = false;
    static boolean falling = false;
    static int lifeCount = 0;
    static int nextState = 0;
    static int energy;
    static int[] bestTimes = {36000, 36000, 36000, 36000, 36000};
    static int[] offsetTable = {-12, -10, -8, -6, -4, -2, -1, 0, 0, 1, 2, 4, 6, 8, 10, 12};
    static int level;
    static int hitIndex;
    static int pauseTimer2;
    static int animFrame;
    static boolean bonusLevel;
    /**
     * Terrain positions and sizes, 60 slots; loadTables fills all 60, but initLevelTable fills
     * only slots 0 to 19 and leaves the rest as they were.
     */
    static int[] positionTable = new int[60];
    static int[] sizeTable = new int[60];
    /**
     * Up to ten blocks held in parallel arrays by slot; blockX is the world x, blockY the y, and
     * blockHits picks how renderWorld draws the block.
     */
    static boolean[] activeBlock = new boolean[10];
    static int[] blockHits = new int[10];
    static int[] blockX = new int[10];
    static int[] blockY = new int[10];
    /**
     * Up to ten flyers; renderWorld uses enemyFrame as the world x and enemyKind as the y and
     * stack height, while enemyY is only zeroed here.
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
    static boolean blink;
    static boolean bulletsFrozen;
    static boolean escaping;
    static boolean dirty;
    /**
     * Sixteen bullet slots and three boss slots below, all in parallel arrays that resetState
     * zeroes and marks inactive.
     */
    static boolean[] bulletActive = new boolean[16];
    static int[] bulletX = new int[16];
    static int[] bulletY = new int[16];
    static int[] bulletKind = new int[16];
    static int[] bulletAge = new int[16];
    static int[] shotTimers = new int[16];
    static boolean[] bossAlive = new boolean[3];
    static int[] bossX = new int[3];
    static int[] bossY = new int[3];
    static int[] bossHealth = new int[3];
    static int[] bossPhase = new int[3];
    static int[] bossKind = new int[3];
    static int coinIndex;
    static int displayHeight;
    static int targetX;
    static int targetY;
    static int action;
    static int difficulty;
    static int mode;
    static int modeTimer;
    static int blockCount;
    static boolean boosting;
    static int comboCount;
    static int elapsedTime = 0;
    static int stepCount;
    static final int ENEMY_IMAGE_COUNT = 15;
    static final int TILE_IMAGE_COUNT = 5;
    /**
     * Twenty item slots; itemType 0 marks an empty slot, and types 1–5, 6–10 and 11–15 each map to
     * a pair of sprites in renderWorld.
     */
    static int[] itemX = new int[20];
    static int[] itemY = new int[20];
    static int[] itemType = new int[20];
    static int[] itemVisible = new int[20];
    static boolean bonusActive;
    static int bonusType;
    static int bonusTimer;
    static int bonusX;
    static int bonusY;
    /**
     * The five tile images and fifteen enemy images are loaded outside these methods; index 2 is
     * the block tile, 3 the flyer base and 4 its stacked segment.
     */
    static Image[] backgroundTiles = new Image[5];
    static Image[] enemyImages = new Image[15];
    static Image backgroundImage = null;
    int currentKey;
    int frameCounter;

    public void setLevel(int stageIndex) {
        // Each level has three stages. For example, level 2 with stageIndex 1 gives 2 * 3 + 1 = 7,
        // case 7; an index outside 0 to 14 matches no case, so the flyers and blocks are cleared
        // but the tables from the previous level stay.
        int tableIndex = (level * 3) + stageIndex; // 查找表索引公式

        // Everything is cleared first so that slots past the end of the source arrays below stay
        // inactive instead of keeping the old level's objects.
        for (loopIndex = 0; loopIndex < 10; loopIndex++) { // 清空所有移动物体
            activeFlyFlags[loopIndex] = false;
            activeBlock[loopIndex] = false;
        }
        
        // A new StatTables is built on every call; its arrays are only read and copied, never
        // kept.
        StatTables stats = new StatTables();
        switch (tableIndex) {
        // Cases 0, 1 and 6 load only terrain and items and place no blocks or flyers.
        case 0:
            loadTables(stats.stageOffsets, stats.rangeValues, stats.hitPoints, stats.attackDelays, stats.unitCounts);
            break;

        case 1:
            loadTables(stats.levelOffsets, stats.hitChances, stats.healthBases, stats.moveCooldowns, stats.spawnCounts);
            break;

        case 2:
            loadTables(stats.rowOffsets, stats.ammoRates, stats.goldRewards, stats.rechargeTimes, stats.lootCounts);
            // Each block table must have at most ten entries, the size of the block arrays, or
            // this loop throws; hits start at 0 so the block is drawn still.
            for (loopIndex = 0; loopIndex < stats.bossThresholds.length; loopIndex++) {
                activeBlock[loopIndex] = true;
                blockHits[loopIndex] = 0;
                blockX[loopIndex] = stats.bossThresholds[loopIndex];
                blockY[loopIndex] = stats.shieldValues[loopIndex];
            }
            break;

        case 3:
            loadTables(stats.columnOffsets, stats.critChances, stats.armorValues, stats.reloadTimes, stats.enemyTypes);
            // Same placement as case 2: the first table gives blockX and the second blockY, slot
            // by slot.
            for (loopIndex = 0; loopIndex < stats.gateLimits.length; loopIndex++) {
                activeBlock[loopIndex] = true;
                blockHits[loopIndex] = 0;
                blockX[loopIndex] = stats.gateLimits[loopIndex];
                blockY[loopIndex] = stats.characterSpeeds[loopIndex];
            }
            break;

        case 4:
            loadTables(stats.tileOffsets, stats.dodgeChances, stats.expRewards, stats.spawnDelays, stats.itemTypes);
            for (loopIndex = 0; loopIndex < stats.checkpoints.length; loopIndex++) {
                activeBlock[loopIndex] = true;
                blockHits[loopIndex] = 0;
                blockX[loopIndex] = stats.checkpoints[loopIndex];
                blockY[loopIndex] = stats.jumpHeights[loopIndex];
            }
            break;

        case 5:
            loadTables(stats.sectorOffsets, stats.missChances, stats.maxPowers, stats.burstTimes, stats.weaponTypes);
            for (loopIndex = 0; loopIndex < stats.timeLimits.length; loopIndex++) {
                activeBlock[loopIndex] = true;
                blockHits[loopIndex] = 0;
                blockX[loopIndex] = stats.timeLimits[loopIndex];
                blockY[loopIndex] = stats.nullCooldowns[loopIndex];
            }
            break;

        case 6:
            loadTables(stats.frameOffsets, stats.blockChances, stats.scoreThresholds, stats.pickupTimes, stats.tierTypes);
            break;

        case 7:
            loadTables(stats.pixelOffsets, stats.bounceChances, stats.energyCosts, stats.dashTimes, stats.animTypes);
            // Flyers start with enemyKind 0, so renderWorld draws only their base tile; enemyFrame
            // gets the world x from the table.
            for (loopIndex = 0; loopIndex < stats.screenPositions.length; loopIndex++) {
                activeFlyFlags[loopIndex] = true;
                enemyY[loopIndex] = 0;
                enemyFrame[loopIndex] = stats.screenPositions[loopIndex];
                enemyKind[loopIndex] = 0;
            }
            break;

        case 8:
            loadTables(stats.stepOffsets, stats.slowChances, stats.unlockCosts, stats.cooldownTimes, stats.effectTypes);
            for (loopIndex = 0; loopIndex < stats.bulletOffsets.length; loopIndex++) {
                activeFlyFlags[loopIndex] = true;
                enemyY[loopIndex] = 0;
                enemyFrame[loopIndex] = stats.bulletOffsets[loopIndex];
                enemyKind[loopIndex] = 0;
            }
            break;

        case 9:
            loadTables(stats.waveOffsets, stats.fireChances, stats.healRates, stats.flashTimes, stats.wallTypes);
            // Case 9 places both blocks and flyers, each loop running over its own table length.
            for (loopIndex = 0; loopIndex < stats.laneOffsets.length; loopIndex++) {
                activeBlock[loopIndex] = true;
                blockHits[loopIndex] = 0;
                blockX[loopIndex] = stats.laneOffsets[loopIndex];
                blockY[loopIndex] = stats.widthValues[loopIndex];
            }
            for (loopIndex = 0; loopIndex < stats.speedLimits.length; loopIndex++) {
                activeFlyFlags[loopIndex] = true;
                enemyY[loopIndex] = 0;
                enemyFrame[loopIndex] = stats.speedLimits[loopIndex];
                enemyKind[loopIndex] = 0;
            }
            break;

        case 10:
            loadTables(stats.distanceOffsets, stats.evadeChances, stats.velocityTypes, stats.respawnTimes, stats.attackTypes);
            for (loopIndex = 0; loopIndex < stats.focusPoints.length; loopIndex++) {
                activeBlock[loopIndex] = true;
                blockHits[loopIndex] = 0;
                blockX[loopIndex] = stats.focusPoints[loopIndex];
                blockY[loopIndex] = stats.newGameCounts[loopIndex];
            }
            // The flyer loop reuses loopIndex from 0, so block and flyer slots with the same index
            // are independent.
            for (loopIndex = 0; loopIndex < stats.jumpOffsets.length; loopIndex++) {
                activeFlyFlags[loopIndex] = true;
                enemyY[loopIndex] = 0;
                enemyFrame[loopIndex] = stats.jumpOffsets[loopIndex];
                enemyKind[loopIndex] = 0;
            }
            break;

        case 11:
            loadTables(stats.cellOffsets, stats.caseChances, stats.ultimateCosts, stats.mineTimes, stats.abilityTypes);
            for (loopIndex = 0; loopIndex < stats.entityOffsets.length; loopIndex++) {
                activeBlock[loopIndex] = true;
                blockHits[loopIndex] = 0;
                blockX[loopIndex] = stats.entityOffsets[loopIndex];
                blockY[loopIndex] = stats.forestCounts[loopIndex];
            }
            break;

        case 12:
            loadTables(stats.bodyOffsets, stats.byteChances, stats.timerValues, stats.lifeTimes, stats.zoneTypes);
            for (loopIndex = 0; loopIndex < stats.accelerations.length; loopIndex++) {
                activeBlock[loopIndex] = true;
                blockHits[loopIndex] = 0;
                blockX[loopIndex] = stats.accelerations[loopIndex];
                blockY[loopIndex] = stats.upgradeCosts[loopIndex];
            }
            break;

        case 13:
            loadTables(stats.voidOffsets, stats.tryChances, stats.reachValues, stats.kickTimes, stats.xpTypes);
            for (loopIndex = 0; loopIndex < stats.auraOffsets.length; loopIndex++) {
                activeBlock[loopIndex] = true;
                blockHits[loopIndex] = 0;
                blockX[loopIndex] = stats.auraOffsets[loopIndex];
                blockY[loopIndex] = stats.tempLimits[loopIndex];
            }
            // As in cases 9 and 10, both blocks and flyers are placed; every source table must be
            // ten entries or fewer.
            for (loopIndex = 0; loopIndex < stats.noiseOffsets.length; loopIndex++) {
                activeFlyFlags[loopIndex] = true;
                enemyY[loopIndex] = 0;
                enemyFrame[loopIndex] = stats.noiseOffsets[loopIndex];
                enemyKind[loopIndex] = 0;
            }
            break;

        case 14:
            loadTables(stats.longOffsets, stats.intChances, stats.pauseTimes, stats.jitterValues, stats.variantTypes);
            for (loopIndex = 0; loopIndex < stats.yOffsets.length; loopIndex++) {
                activeBlock[loopIndex] = true;
                blockHits[loopIndex] = 0;
                blockX[loopIndex] = stats.yOffsets[loopIndex];
                blockY[loopIndex] = stats.sizeValues[loopIndex];
            }
            break;
        }

        Object tempRegionstatObj = null;
        // Reset on every level load so the new terrain starts from the same timer value.
        pauseTimer2 = 0;

        // 找到第一个位置不小于112的索引
        for (loopIndex = 0; loopIndex < 60; loopIndex++) {
            // If no position reaches 112, animFrame is not changed and keeps the value from the
            // previous level.
            if (112 <= positionTable[loopIndex]) {
                animFrame = loopIndex;
                break;
            }
        }
    }
    
    /**
     * Each source must hold at least 60 entries for positions and sizes and 20 for the other
     * three, or the copy throws; longer arrays are cut off. All items start with itemVisible 0.
     */
    public void loadTables(int[] positions, int[] sizes, int[] xValues, int[] yValues, int[] typeValues) {
        for (loopIndex = 0; loopIndex < 60; loopIndex++) {
            positionTable[loopIndex] = positions[loopIndex];
            sizeTable[loopIndex] = sizes[loopIndex];
        }

        for (loopIndex = 0; loopIndex < 20; loopIndex++) {
            itemX[loopIndex] = xValues[loopIndex];
            itemY[loopIndex] = yValues[loopIndex];
            itemType[loopIndex] = typeValues[loopIndex];
            itemVisible[loopIndex] = 0;
        }
    }

    // 初始化关卡数据表
    public void initLevelTable() {
        // Only levels 0 to 4 have data; any other level leaves the tables as they were but still
        // rescans them for animFrame below. Item tables and slots 20 to 59 are not touched.
        switch (level) {
        case 0:
        	// Positions rise in steps of 14 and then pad with 300; sizes pair with them by index.
        	int[] a0 = {0, 28, 42, 56, 70, 84, 98, 112, 126, 140, 154, 168, 196, 300, 300, 300, 300, 300, 300, 300};
        	int[] a1 = {100, 100, 70, 100, 50, 100, 50, 100, 50, 100, 70, 100, 100, 100, 100, 100, 100, 100, 100, 100};
            for (loopIndex = 0; loopIndex < 20; loopIndex++) {
                positionTable[loopIndex] = a0[loopIndex];
                sizeTable[loopIndex] = a1[loopIndex];
            }
            break;

        case 1:
            int[] b0 = {0, 14, 28, 42, 56, 70, 84, 98, 112, 126, 140, 154, 168, 196, 300, 300, 300, 300, 300, 300};
            int[] b1 = {100, 65, 100, 30, 100, 65, 100, 30, 100, 65, 100, 30, 100, 100, 100, 100, 100, 100, 100, 100};
            for (loopIndex = 0; loopIndex < 20; loopIndex++) {
                positionTable[loopIndex] = b0[loopIndex];
                sizeTable[loopIndex] = b1[loopIndex];
            }
            break;

        case 2:
            // This level starts at −10, so its first terrain piece begins left of world x 0.
            int[] c0 = {-10, 2, 18, 30, 46, 58, 74, 86, 102, 114, 130, 142, 158, 170, 186, 300, 300, 300, 300, 300};
            int[] c1 = {100, 70, 100, 40, 100, 40, 100, 70, 100, 40, 100, 40, 100, 70, 100, 100, 100, 100, 100, 100};
            for (loopIndex = 0; loopIndex < 20; loopIndex++) {
                positionTable[loopIndex] = c0[loopIndex];
                sizeTable[loopIndex] = c1[loopIndex];
            }
            break;

        case 3:
            int[] d0 = {-10, 4, 18, 32, 46, 60, 74, 88, 102, 116, 130, 144, 158, 172, 186, 200, 300, 300, 300, 300};
            int[] d1 = {100, 30, 65, 100, 30, 65, 100, 30, 65, 100, 30, 65, 100, 30, 65, 100, 30, 65, 100, 30};
            for (loopIndex = 0; loopIndex < 20; loopIndex++) {
                positionTable[loopIndex] = d0[loopIndex];
                sizeTable[loopIndex] = d1[loopIndex];
            }
            break;

        case 4:
            // Case 4 is the last case, so no fall-through happens even without a break.
            int[] e0 = {16, 30, 44, 58, 72, 86, 100, 114, 128, 142, 156, 300, 300, 300, 300, 300, 300, 300, 300, 300};
            int[] e1 = {100, 65, 100, 35, 100, 65, 100, 35, 100, 65, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100};
            for (loopIndex = 0; loopIndex < 20; loopIndex++) {
                positionTable[loopIndex] = e0[loopIndex];
                sizeTable[loopIndex] = e1[loopIndex];
            }
        }

        pauseTimer2 = 0;
        // Only the 20 filled slots are scanned here. Worked results: level 0 finds 112 at index 7,
        // level 1 finds 112 at 8, level 2 finds 114 at 9, level 3 finds 116 at 9, and level 4
        // finds 114 at 7.
        for (loopIndex = 0; loopIndex < 20; loopIndex++)
            if (112 <= positionTable[loopIndex]) {
                animFrame = loopIndex;
                break;
            }

    }

    // 随机触发奖励
    public void trySpawnEvent() {
        // In Java random.nextInt() % 7 lies between −6 and 6, so the test is true for about one
        // call in seven; a bonus never spawns while one is already active or while bulletsFrozen
        // is false.
        if (!bonusActive && bulletsFrozen && random.nextInt() % 7 == 0) {
            bonusActive = true;
            bonusTimer = 0;
            // bonusType 0 makes renderWorld draw enemyImages[6] at the bonus position.
            bonusType = 0;
            // The bonus appears at the point held in introTimer and enemyCount, the values
            // resetState sets per level.
            bonusX = introTimer;
            bonusY = enemyCount;
        }
    }

    public void resetState() {
        introTimer = 150;
        // Centres on an image height; for example a 16-pixel image gives 100 − 8 = 92. This throws
        // if enemyImages[0] is not loaded yet.
        enemyCount = 100 - enemyImages[0].getHeight() / 2;
        highlight = 0;
        bgOffset = 200;
        frame = 0;
        pauseTimer = 0;
        bonusTimer2 = 0;
        bossHp2 = 0;

        stage = 0;
        difficulty2 = 1;
        bonusActive = false;
        bonusTimer = 0;
        bonusType = 0;
        // Both are set to −20 and bonusActive is false, so nothing is drawn until trySpawnEvent
        // moves the bonus.
        bonusX = -20;
        bonusY = -20;
        blink = false;
        bulletsFrozen = false;
        escaping = false;
        dirty = false;
        // Sixteen bullet slots are cleared in full so no shot carries over from the previous run.
        for (loopIndex = 0; loopIndex < 16; loopIndex++) {
            bulletX[loopIndex] = 0;
            bulletY[loopIndex] = 0;
            bulletKind[loopIndex] = 0;
            bulletAge[loopIndex] = 0;
            shotTimers[loopIndex] = 0;
            bulletActive[loopIndex] = false;
        }

        for (loopIndex = 0; loopIndex < 3; loopIndex++) {
            bossX[loopIndex] = 0;
            bossY[loopIndex] = 0;
            bossHealth[loopIndex] = 0;
            bossPhase[loopIndex] = 0;
            bossKind[loopIndex] = 0;
            bossAlive[loopIndex] = false;
        }

        // Per-level values override the defaults above. A level outside 0 to 4 keeps introTimer
        // 150 and the computed enemyCount, while explosionCount, bonusCount and bossHp keep their
        // values from the last run because nothing above resets them.
        switch (level) {
        case 0:
            explosionCount = 10;
            bonusCount = 8;
            bossHp = 25;
            // Five pixels lower than the default: with a 16-pixel image, 105 − 8 = 97 instead of
            // 92.
            enemyCount = 105 - enemyImages[0].getHeight() / 2;
            break;

        case 1:
            explosionCount = 2;
            bonusCount = 6;
            bossHp = 20;
            introTimer = 168;
            enemyCount = 15;
            break;

        case 2:
            explosionCount = 10;
            bonusCount = 8;
            bossHp = 35;
            enemyCount = 105 - enemyImages[0].getHeight() / 2;
            break;

        case 3:
            explosionCount = 2;
            bonusCount = 6;
            bossHp = 20;
            introTimer = 186;
            enemyCount = 14;
            break;

        case 4:
            explosionCount = 8;
            bonusCount = 8;
            bossHp = 70;
            introTimer = 170;
            enemyCount = 86;
            break;
        }
    }

    public void renderWorld() {
        // World x of the left screen edge, clamped to 0..888. For example targetX 30 gives 0,
        // targetX 500 gives 444 and targetX 1000 gives 888.
        int targetScreenX = 0;
        // 计算渲染偏移
        if (targetX < 56) {
            targetScreenX = 0;
        } else if (944 < targetX) {
            targetScreenX = 888;
        } else {
            targetScreenX = targetX - 56;
        }

        // 渲染道具
        if (targetX < 56) {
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
        } else if (944 < targetX) {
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
                // In the middle, items are culled to the open range targetX − 94 to targetX + 66
                // in world x before being shifted by the scroll.
                if (itemType[loopIndex] != 0 && targetX - 84 - 10 < itemX[loopIndex] && itemX[loopIndex] < targetX + 56 + 10) {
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
                if (blockHits[loopIndex] == 0) {
                    graphics.drawImage(backgroundTiles[2], 8 - targetScreenX + blockX[loopIndex], 8 + blockY[loopIndex], 0);
                } else if (blockHits[loopIndex] <= 10) {
                    if (blinkToggle) {
                        graphics.drawImage(backgroundTiles[2], 8 - targetScreenX + blockX[loopIndex] + 1, 8 + blockY[loopIndex], 0);
                    } else {
                        graphics.drawImage(backgroundTiles[2], 8 - targetScreenX + blockX[loopIndex] - 1, 8 + blockY[loopIndex], 0);
                    }
                } else {
                    graphics.drawImage(backgroundTiles[2], 8 - targetScreenX + blockX[loopIndex], 8 + blockY[loopIndex], 0);
                }
        }

        // Draw order sets overlap: the player covers blocks and items, and flyers and the bonus
        // cover the player.
        drawPlayer();

        // 渲染飞行物
        for (loopIndex = 0; loopIndex < 10; loopIndex++) {
            if (activeFlyFlags[loopIndex])
                if (enemyFrame[loopIndex] <= targetX + 56 && targetX - 76 <= enemyFrame[loopIndex]) {
                    graphics.drawImage(backgroundTiles[3], 8 - targetScreenX + enemyFrame[loopIndex] + 1, 8 + enemyKind[loopIndex], 0);
                    // Stacks up to ten segments, each 10 pixels higher than the last, while
                    // enemyKind − phase * 10 is positive. For enemyKind 25, phase 0 draws at y 8 +
                    // 25 − 10 = 23, phase 1 at 13 and phase 2 at 3; phase 3 gives −5 and adds
                    // nothing.
                    for (phase = 0; phase < 10; phase++) { // 按高度逐段绘制
                        if (0 < enemyKind[loopIndex] - phase * 10) {
                            graphics.drawImage(backgroundTiles[4], 8 - targetScreenX + enemyFrame[loopIndex] + 8, 8 + enemyKind[loopIndex] - (phase + 1) * 10, 0);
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
}
