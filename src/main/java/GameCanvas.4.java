/*
 * Player movement, collision, landing and drawing for a side-scrolling game on a Nokia FullCanvas,
 * with almost all state kept in static fields that every method reads and writes. Each tick,
 * updateGame advances the counters, calls update or updateScrolling, then lets resolveLanding pick
 * the new playY from the platforms and blocks under the player. Only platforms whose indices lie
 * in the window pauseTimer2..animFrame are tested or drawn, and shiftWindowLeft and
 * shiftWindowRight slide that window as moveLeft and moveRight change playX. After a hit,
 * blockCount drops to 0 and climbs by one per tick, and checkHazards and checkItemHits do nothing
 * until it is back at 15. drawScene and drawPlayer draw into the static graphics field, so it must
 * be set before they run.
 */
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas {
    int choice = 0;
    Font font;
    private int frameDelay = 1;
    hammer controller;
    Display display = null;
    final int playWidth;
    /**
     * Shared drawing target for drawScene and drawPlayer; it starts null, so it must be assigned
     * before either is called.
     */
    static Graphics graphics = null;
    static boolean autoFire = false;
    static boolean upPressed = false;
    static boolean hasBonus = false;
    static boolean downPressed = false;
    static boolean blinkToggle = false;
    static int level;
    static int pauseTimer = 0;
    static int loopIndex;
    static boolean animStop = false;
    static boolean falling = false;
    static int nextState = 0;
    /**
     * Counts up once per updateGame call; nothing here reads it.
     */
    static int timer;
    static int bossState;
    /**
     * Index of the first platform in the active window, which runs from here to animFrame
     * inclusive; resolveLanding, findGroundForItem and drawScene scan only this range.
     */
    static int pauseTimer2;
    /**
     * Index of the last platform in the active window, capped at 59 by shiftWindowRight, or at 19
     * on a bonus level.
     */
    static int animFrame;
    static boolean bonusLevel;
    /**
     * World positions of up to 60 platforms; resolveLanding stands the player 14 pixels above
     * platformY, and drawScene offsets each one by 8 on both axes.
     */
    static int platformX[] = new int[60];
    static int platformY[] = new int[60];
    /**
     * Blocks are tested for landing only when bonusLevel is false; blockHits is set to 1 the first
     * time the player stands on a block.
     */
    static boolean blockActive[] = new boolean[10];
    static int blockHits[] = new int[10];
    static int blockX[] = new int[10];
    static int blockY[] = new int[10];
    static int bossX;
    static int bossY;
    static int bossHalfWidth;
    static int bossHalfHeight;
    static int explodeX;
    /**
     * Set to 0 when checkBounceFar or checkBounceNear drive difficulty2 to zero.
     */
    static int bossLives;
    static int stage;
    /**
     * Number of boss bounces still needed; each successful bounce lowers it by one, and reaching 0
     * starts escaping.
     */
    static int difficulty2;
    static int gameState;
    static int bossFrame;
    static int option;
    static int highlight;
    static boolean bossActive;
    static boolean blink;
    static boolean bossReady;
    static boolean escaping;
    /**
     * Pool of 16 projectiles; checkHazards tests only active ones and deactivates the one that
     * hits the player.
     */
    static boolean bulletActive[] = new boolean[16];
    static int bulletX[] = new int[16];
    static int bulletY[] = new int[16];
    static int bulletKind[] = new int[16];
    /**
     * Three more hazards, handled like bullets in checkHazards.
     */
    static boolean bonus2Active[] = new boolean[3];
    static int bonus2X[] = new int[3];
    static int bonus2Y[] = new int[3];
    static int bonus2Kind[] = new int[3];
    static int bulletIndex;
    static int bonus2Index;
    /**
     * Player's screen-column offset: at 56 the view follows the player, below 56 the world is
     * drawn unshifted, and above 56 it uses a fixed right-edge offset.
     */
    static int scrollX;
    /**
     * Player world position; moveLeft and moveRight step it by 5, clamped to 5..1000, or 5..200 on
     * a bonus level.
     */
    static int playX;
    static int playY;
    /**
     * Top-left corner of the most recent hit box; several methods overwrite it, so it only holds a
     * value within one call.
     */
    static int hitX;
    static int hitY;
    /**
     * Last horizontal move: 1 from moveRight, 2 from moveLeft, 0 before any move; picks sprites
     * and the remapped bonusType.
     */
    static int action;
    /**
     * Holds 1 or 2, the same values action takes, chosen when mode 4 starts; resolveLanding copies
     * it into action on landing.
     */
    static int difficulty;
    /**
     * Player state: 0 after landing, 2 when nothing is underfoot, 3 and 4 entered by collisions, 5
     * from startDying, 6 after a hit, and 7 once ammo is used up.
     */
    static int mode;
    static int modeTimer;
    /**
     * Ticks since the last hit, held at 15 by updateGame; hit tests need exactly 15, and
     * drawPlayer blinks the sprite below it.
     */
    static int blockCount;
    /**
     * Raised by countIdle and reset to 0 when a fall begins; resolveLanding uses it to decide
     * whether platforms are tested in mode 2.
     */
    static int coinCount;
    static int cursorRow;
    static boolean boosting;
    static boolean lifeLost;
    static int comboCount;
    static int score;
    /**
     * Hit points, drawn as up to 10 red cells: hazards take 1, items take 2, and reaching 0
     * switches to mode 7.
     */
    static int ammo;
    /**
     * Lives lost by dropping off the bottom of the screen in updateGame.
     */
    static int hp;
    static int bonusX[] = new int[20];
    static int bonusY[] = new int[20];
    static int bonusType[] = new int[20];
    /**
     * bonusType 0 marks an empty slot in these 20-entry item arrays; collecting sets bonusState to
     * 0.
     */
    static int bonusState[] = new int[20];
    static int frame;
    /**
     * Player sprites; drawPlayer uses every index from 0 to 14.
     */
    static Image[] imgMt = new Image[15];
    /**
     * Index 0 is the 16-pixel background tile and index 1 the platform image.
     */
    static Image[] imgBg = new Image[5];

    /**
     * Steps 5 pixels left, updates the platform window, then clamps, so the window is computed
     * from the unclamped position.
     */
    public void moveLeft()
    {
        hasBonus = false;
        playX -= 5;
        action = 2;
        shiftWindowLeft();
        if(playX <= 5)
            playX = 5;
    }

    /**
     * Mirror of moveRight's left step; the right limit is 1000 in normal levels and 200 on a bonus
     * level, so playX 998 ends at 1000 rather than 1003.
     */
    public void moveRight()
    {
        downPressed = false;
        playX += 5;
        action = 1;
        shiftWindowRight();
        if(!bonusLevel)
        {
            if(1000 <= playX)
                playX = 1000;
        } else
        if(200 <= playX)
            playX = 200;
    }

    public void startDying()
    {
        autoFire = false;
        mode = 5;
        modeTimer = 0;
    }

    /**
     * Enters mode 4 with difficulty 2 when action is 2 or hasBonus is set, and with difficulty 1
     * when action is 1 or downPressed is set. action is checked before the flags, and if none
     * match only autoFire is cleared.
     */
    public void prepareRebound() {
        autoFire = false;
        if (action == 2) {
            difficulty = 2;
            mode = 4;
            cursorRow = 0;
            comboCount = 0;
        } else if (action == 1) {
            difficulty = 1;
            mode = 4;
            cursorRow = 0;
            comboCount = 0;
        } else if (hasBonus) {
            difficulty = 2;
            mode = 4;
            cursorRow = 0;
            comboCount = 0;
        } else if (downPressed) {
            difficulty = 1;
            mode = 4;
            cursorRow = 0;
            comboCount = 0;
        }
    }

    /**
     * Each call adds one to coinCount, which raises the value resolveLanding tests before checking
     * platforms in mode 2.
     */
    public void countIdle()
    {
        upPressed = false;
        coinCount++;
    }

    /**
     * Sets boosting and clamps playX without moving it.
     */
    public void queueLeftJump()
    {
        hasBonus = false;
        boosting = true;
        if(playX <= 5)
            playX = 5;
    }

    public void queueRightJump()
    {
        downPressed = false;
        boosting = true;
        if(!bonusLevel)
        {
            if(1000 <= playX)
                playX = 1000;
        } else
        if(200 <= playX)
            playX = 200;
    }

    /**
     * Collects any item whose point lies in a 36x28 box from playX-8 to playX+28 and from playY-14
     * to playY+14; at playX 100 that is x 92..128. Every item in the box is handled in one pass,
     * not just the first.
     */
    public void collectItemsNear() {
        hitX = playX - 8;
        hitY = playY - 14;
        for (loopIndex = 0; loopIndex < 20; loopIndex++) {
            if (bonusType[loopIndex] == 0 || hitX > bonusX[loopIndex] || bonusX[loopIndex] > hitX + 36
                    || hitY > bonusY[loopIndex] || bonusY[loopIndex] > hitY + 28) {
                continue;
            }
            // Touching an item also changes the player state: mode 0 goes to mode 3, and mode 2
            // goes to mode 4 with difficulty 1.
            if (mode == 0) {
                mode = 3;
                modeTimer = 0;
                cursorRow = 0;
                comboCount = 0;
            } else if (mode == 2) {
                difficulty = 1;
                mode = 4;
                cursorRow = 0;
                comboCount = 0;
            }
            // spawnBonus is called for every touched item, even one that is already remapped and
            // scores nothing more.
            bonusState[loopIndex] = 0;
            spawnBonus(bonusX[loopIndex], bonusY[loopIndex]);
            // Types 1..3 give 200, 6..8 give 400 and 11..13 give 1000, then change to the next
            // type for the current action, so each item scores once. Types 4, 5, 9, 10, 14 and 15
            // score nothing.
            if (bonusType[loopIndex] <= 5) {
                if (bonusType[loopIndex] <= 3) {
                    score = score + 200;
                    if (action == 2) {
                        bonusType[loopIndex] = 4;
                    } else {
                        bonusType[loopIndex] = 5;
                    }
                }
            } else if (bonusType[loopIndex] <= 10) {
                if (bonusType[loopIndex] <= 8) {
                    score = score + 400;
                    if (action == 2) {
                        bonusType[loopIndex] = 9;
                    } else {
                        bonusType[loopIndex] = 10;
                    }
                }
            } else if (bonusType[loopIndex] <= 13) {
                score = score + 1000;
                if (action == 2) {
                    bonusType[loopIndex] = 14;
                } else {
                    bonusType[loopIndex] = 15;
                }
            }
        }
    }

    /**
     * Same as collectItemsNear, but the box spans playX-28 to playX+8, so at playX 100 it covers x
     * 72..108, and mode 2 leads to difficulty 2.
     */
    public void collectItemsFar() {
        hitX = playX - 28;
        hitY = playY - 14;
        for (loopIndex = 0; loopIndex < 20; loopIndex++) {
            if (bonusType[loopIndex] == 0 || hitX > bonusX[loopIndex] || bonusX[loopIndex] > hitX + 36
                    || hitY > bonusY[loopIndex] || bonusY[loopIndex] > hitY + 28) {
                continue;
            }
            if (mode == 0) {
                mode = 3;
                modeTimer = 0;
                cursorRow = 0;
                comboCount = 0;
            } else if (mode == 2) {
                difficulty = 2;
                mode = 4;
                cursorRow = 0;
                comboCount = 0;
            }
            bonusState[loopIndex] = 0;
            spawnBonus(bonusX[loopIndex], bonusY[loopIndex]);
            if (bonusType[loopIndex] <= 5) {
                if (bonusType[loopIndex] <= 3) {
                    score = score + 200;
                    if (action == 2) {
                        bonusType[loopIndex] = 4;
                    } else {
                        bonusType[loopIndex] = 5;
                    }
                }
            } else if (bonusType[loopIndex] <= 10) {
                if (bonusType[loopIndex] <= 8) {
                    score = score + 400;
                    if (action == 2) {
                        bonusType[loopIndex] = 9;
                    } else {
                        bonusType[loopIndex] = 10;
                    }
                }
            } else if (bonusType[loopIndex] <= 13) {
                score = score + 1000;
                if (action == 2) {
                    bonusType[loopIndex] = 14;
                } else {
                    bonusType[loopIndex] = 15;
                }
            }
        }
    }

    /**
     * Tests the boss centre against the player box widened by the boss half-size on each side. A
     * touch in mode 0 or 2 only changes mode; any other mode counts as a bounce on the boss.
     */
    public void checkBounceFar()
    {
        bossActive = false;
        hitX = playX - bossHalfWidth;
        hitY = playY - 14 - bossHalfHeight;
        if(hitX <= bossX && bossX <= hitX + 28 + bossHalfWidth * 2 && hitY <= bossY && bossY <= hitY + 28 + bossHalfHeight * 2)
            if(mode == 0)
            {
                mode = 3;
                modeTimer = 0;
                cursorRow = 0;
                comboCount = 0;
            } else
            if(mode == 2)
            {
                difficulty = 1;
                mode = 4;
                cursorRow = 0;
                comboCount = 0;
            } else
            {
                bossActive = true;
            }
        // A bounce counts only while blink is false and bossReady is true, and it sets blink, so
        // it cannot count again until blink is cleared.
        if(bossActive && !blink && bossReady)
        {
            difficulty2--;
            blink = true;
            highlight = 0;
            trySpawnEvent();
            // The escaping guard makes the final bounce run once: with difficulty2 at 1, a bounce
            // brings it to 0, sets escaping and zeroes bossLives and explodeX.
            if(difficulty2 <= 0 && !escaping)
            {
                difficulty2 = 0;
                escaping = true;
                bossLives = 0;
                explodeX = 0;
            }
        }
    }

    /**
     * Same as checkBounceFar with the box moved 28 pixels left, and mode 2 leads to difficulty 2.
     */
    public void checkBounceNear()
    {
        bossActive = false;
        hitX = playX - 28 - bossHalfWidth;
        hitY = playY - 14 - bossHalfHeight;
        if(hitX <= bossX && bossX <= hitX + 28 + bossHalfWidth * 2 && hitY <= bossY && bossY <= hitY + 28 + bossHalfHeight * 2)
            if(mode == 0)
            {
                mode = 3;
                modeTimer = 0;
                cursorRow = 0;
                comboCount = 0;
            } else
            if(mode == 2)
            {
                difficulty = 2;
                mode = 4;
                cursorRow = 0;
                comboCount = 0;
            } else
            {
                bossActive = true;
            }
        if(bossActive && !blink && bossReady)
        {
            difficulty2--;
            blink = true;
            highlight = 0;
            trySpawnEvent();
            if(difficulty2 <= 0 && !escaping)
            {
                difficulty2 = 0;
                escaping = true;
                bossLives = 0;
                explodeX = 0;
            }
        }
    }

    /**
     * Tests the player against the boss, then bullets, then the second hazard pool, and stops at
     * the first hit. It runs only when blockCount is 15, so after a hit there are 15 ticks without
     * damage.
     */
    public void checkHazards() {
        if (mode == 7 || mode == 5) return;
        if (blockCount == 15) {
            int boxWidth = 0;
            int boxHeight = 0;
            // player hit box for the current mode
            switch (mode) {
                // In mode 0 at playX 50 and playY 60, the box covers x 40..60 and y 52..68.
                case 0:
                    boxWidth = 20;
                    boxHeight = 16;
                    hitX = playX - 10;
                    hitY = playY - 8;
                    break;
                case 1:
                    boxWidth = 28;
                    boxHeight = 8;
                    hitX = playX - 14;
                    hitY = playY + 4;
                    break;
                case 2:
                    boxWidth = 20;
                    boxHeight = 16;
                    hitX = playX - 10;
                    hitY = playY;
                    break;
                case 3:
                case 4:
                case 6:
                    boxWidth = 8;
                    boxHeight = 4;
                    hitX = playX - 4;
                    hitY = playY - 2;
                    break;
                // Any other mode keeps hitX and hitY from an earlier call with a 0x0 box.
                default:
                    break;
            }
            // Overlap of two rectangles; while bossState is 4 the boss is harmless until bossFrame
            // reaches 6.
            if (hitX <= bossX + bossHalfWidth && bossX - bossHalfWidth <= hitX + boxWidth &&
                    hitY <= bossY + bossHalfHeight && bossY - bossHalfHeight <= hitY + boxHeight &&
                    (bossState != 4 || 6 <= bossFrame)) {
                // A hit costs 1 ammo and restarts the blockCount grace period; at 0 ammo the
                // player enters mode 7, blockCount starts at 10 and playY is raised by 12.
                mode = 6;
                modeTimer = 0;
                blockCount = 0;
                ammo--;
                if (ammo <= 0) {
                    ammo = 0;
                    mode = 7;
                    modeTimer = 0;
                    blockCount = 10;
                    playY -= 12;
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
                    blockCount = 0;
                    ammo--;
                    if (ammo <= 0) {
                        ammo = 0;
                        mode = 7;
                        modeTimer = 0;
                        blockCount = 10;
                        playY -= 12;
                    }
                    return;
                }
            }
            for (bonus2Index = 0; bonus2Index < 3; bonus2Index++) {
                if (bonus2Active[bonus2Index] && hitX <= bonus2X[bonus2Index] && bonus2X[bonus2Index] <= hitX + boxWidth &&
                        hitY <= bonus2Y[bonus2Index] && bonus2Y[bonus2Index] <= hitY + boxHeight) {
                    bonus2Active[bonus2Index] = false;
                    mode = 6;
                    modeTimer = 0;
                    blockCount = 0;
                    ammo--;
                    if (ammo <= 0) {
                        ammo = 0;
                        mode = 7;
                        modeTimer = 0;
                        blockCount = 10;
                        playY -= 12;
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
        if (!bonusLevel) {
            // Eight 16-pixel tiles cover 128 pixels across the top.
            for (loopIndex = 0; loopIndex < 8; loopIndex++) {
                graphics.drawImage(imgBg[0], 0 + loopIndex * 16, 0, 0);
            }
        }

        // At scrollX 56 the world is shifted by playX-56; at playX 300 the offset is 244, so a
        // platform at x 300 lands on screen at 64, the same column drawPlayer uses (8+56).
        if (scrollX == 56) {
            int viewRight = playX + 56;
            int viewLeft = playX - 84;
            int offset = playX - 56;
            for (loopIndex = pauseTimer2; loopIndex <= animFrame; loopIndex++) {
                graphics.drawImage(imgBg[1], 8 + platformX[loopIndex] - offset, 8 + platformY[loopIndex], 0);
            }
        } else if (scrollX < 56) {
            for (loopIndex = pauseTimer2; loopIndex <= animFrame; loopIndex++) {
                graphics.drawImage(imgBg[1], 8 + platformX[loopIndex], 8 + platformY[loopIndex], 0);
            }
        } else if (!bonusLevel) {
            int viewLeft = 860;
            int offset = 888;
            for (loopIndex = pauseTimer2; loopIndex <= animFrame; loopIndex++) {
                graphics.drawImage(imgBg[1], 8 + platformX[loopIndex] - offset, 8 + platformY[loopIndex], 0);
            }
        } else {
            int viewLeft = 60;
            int offset = 88;
            for (loopIndex = pauseTimer2; loopIndex <= animFrame; loopIndex++) {
                graphics.drawImage(imgBg[1], 8 + platformX[loopIndex] - offset, 8 + platformY[loopIndex], 0);
            }
        }

        if (!bonusLevel) renderWorld();
        else drawFrame();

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
     * While blockCount is below 15 the sprite is hidden on every frame where blinkToggle is true,
     * which makes it flicker. The sprite is always placed at column 8+scrollX, centred on its
     * anchor.
     */
    public void drawPlayer() {
        if (blockCount < 15 && blinkToggle) return;
        switch (mode) {
            case 0:
                if (action == 0) {
                    graphics.drawImage(imgMt[0], 8 + scrollX, 8 + playY, Graphics.VCENTER | Graphics.HCENTER);
                } else if (action == 1) {
                    if (blinkToggle) {
                        graphics.drawImage(imgMt[4], 8 + scrollX, 8 + playY, Graphics.VCENTER | Graphics.HCENTER);
                    } else {
                        graphics.drawImage(imgMt[5], 8 + scrollX + 2, 8 + playY, Graphics.VCENTER | Graphics.HCENTER);
                    }
                } else {
                    if (blinkToggle) {
                        graphics.drawImage(imgMt[2], 8 + scrollX, 8 + playY, Graphics.VCENTER | Graphics.HCENTER);
                    } else {
                        graphics.drawImage(imgMt[3], 8 + scrollX - 2, 8 + playY, Graphics.VCENTER | Graphics.HCENTER);
                    }
                }
                break;
            case 1:
                graphics.drawImage(imgMt[1], 8 + scrollX, 8 + playY, Graphics.VCENTER | Graphics.HCENTER);
                break;
            case 2:
                if (action == 2) {
                    graphics.drawImage(imgMt[6], 8 + scrollX, 8 + playY, Graphics.VCENTER | Graphics.HCENTER);
                } else if (action == 1) {
                    graphics.drawImage(imgMt[7], 8 + scrollX, 8 + playY, Graphics.VCENTER | Graphics.HCENTER);
                } else if (difficulty == 1) {
                    graphics.drawImage(imgMt[7], 8 + scrollX, 8 + playY, Graphics.VCENTER | Graphics.HCENTER);
                } else {
                    graphics.drawImage(imgMt[6], 8 + scrollX, 8 + playY, Graphics.VCENTER | Graphics.HCENTER);
                }
                break;
            case 3:
                if (action == 2) {
                    if (cursorRow < 1) {
                        graphics.drawImage(imgMt[8], 8 + scrollX, 8 + playY, Graphics.VCENTER | Graphics.HCENTER);
                    } else {
                        graphics.drawImage(imgMt[9], 8 + scrollX, 8 + playY, Graphics.VCENTER | Graphics.HCENTER);
                    }
                } else {
                    if (cursorRow < 1) {
                        graphics.drawImage(imgMt[10], 8 + scrollX, 8 + playY, Graphics.VCENTER | Graphics.HCENTER);
                    } else {
                        graphics.drawImage(imgMt[11], 8 + scrollX, 8 + playY, Graphics.VCENTER | Graphics.HCENTER);
                    }
                }
                break;
            // Mode 4 faces by difficulty rather than action, using the same sprites as mode 3.
            case 4:
                if (difficulty == 2) {
                    if (cursorRow < 1) {
                        graphics.drawImage(imgMt[8], 8 + scrollX, 8 + playY, Graphics.VCENTER | Graphics.HCENTER);
                    } else {
                        graphics.drawImage(imgMt[9], 8 + scrollX, 8 + playY, Graphics.VCENTER | Graphics.HCENTER);
                    }
                } else {
                    if (cursorRow < 1) {
                        graphics.drawImage(imgMt[10], 8 + scrollX, 8 + playY, Graphics.VCENTER | Graphics.HCENTER);
                    } else {
                        graphics.drawImage(imgMt[11], 8 + scrollX, 8 + playY, Graphics.VCENTER | Graphics.HCENTER);
                    }
                }
                break;
            case 5:
                if (modeTimer == 0) {
                    graphics.drawImage(imgMt[1], 8 + scrollX, 8 + playY, Graphics.VCENTER | Graphics.HCENTER);
                } else if (action == 2) {
                    graphics.drawImage(imgMt[12], 8 + scrollX, 8 + playY, Graphics.VCENTER | Graphics.HCENTER);
                } else {
                    graphics.drawImage(imgMt[13], 8 + scrollX, 8 + playY, Graphics.VCENTER | Graphics.HCENTER);
                }
                break;
            case 6:
            case 7:
                graphics.drawImage(imgMt[14], 8 + scrollX, 8 + playY, Graphics.VCENTER | Graphics.HCENTER);
                break;
            default:
                break;
        }
    }

    /**
     * The tick order matters: counters first, then the level update, then landing, which can
     * change mode and playY before the fall check.
     */
    public void updateGame() {
        comboCount++;
        timer++;
        if (blockCount < 15)
            blockCount++;
        if (!bonusLevel) {
            update();
        } else {
            updateScrolling();
        }
        playY = resolveLanding();
        // fell below the bottom of the screen
        if (126 <= playY) {
            hp--;
            if (hp <= 0) {
                playY = 126;
                animStop = true;
                nextState = 4;
            } else {
                lifeLost = true;
                mode = 0;
                animStop = true;
                nextState = 2;
            }
        }
    }

    /**
     * Returns the next playY, and may change mode as a side effect. The player stands on a
     * platform when playX lies within platformX-2..platformX+30 and the platform top within
     * playY+14..playY+26, and then lands 14 above it.
     */
    public int resolveLanding() {
        // Mode 7 falls 12 per tick and never lands.
        if (mode == 7)
            return playY + 12;
        // In mode 2, platforms are skipped while 2+5*coinCount-6*modeTimer is zero or more: with
        // coinCount 0 and modeTimer 10 it is -58, so platforms are tested; with coinCount 12 and
        // modeTimer 0 it is 62, so they are not.
        if (mode != 2 || 0 > 14 + coinCount * 5 - modeTimer * 6 - 12) {
            for (loopIndex = pauseTimer2; loopIndex <= animFrame; loopIndex++) {
                if (playX <= platformX[loopIndex] + 30 && platformX[loopIndex] - 2 <= playX &&
                        playY + 14 <= platformY[loopIndex] && platformY[loopIndex] <= playY + 26) {
                    // Landing in mode 2 ends the fall only once modeTimer is non-zero; mode 4
                    // turns into mode 3 only after cursorRow passes 1.
                    if (mode == 2) {
                        if (modeTimer != 0) {
                            mode = 0;
                            modeTimer = 0;
                            cursorRow = 0;
                        }
                    } else if (mode == 4) {
                        if (1 < cursorRow) {
                            mode = 3;
                            modeTimer = 0;
                            action = difficulty;
                            cursorRow = 2;
                            comboCount = 2;
                        }
                    }
                    // With platformY 80 and playY 60, the top lies in 74..86, so playY becomes 66.
                    return platformY[loopIndex] - 14;
                }
            }
        }
        // Blocks use a narrower range than platforms, blockX+2..blockX+30. Landing on a block from
        // mode 4 does not copy difficulty into action.
        if (!bonusLevel) {
            for (loopIndex = 0; loopIndex < 10; loopIndex++) {
                if (blockActive[loopIndex] && playX <= blockX[loopIndex] + 30 && blockX[loopIndex] + 2 <= playX &&
                        playY + 14 <= blockY[loopIndex] && blockY[loopIndex] <= playY + 26) {
                    if (mode == 2) {
                        if (modeTimer != 0) {
                            mode = 0;
                            modeTimer = 0;
                            cursorRow = 0;
                        }
                    } else if (mode == 4) {
                        if (1 < cursorRow) {
                            mode = 3;
                            modeTimer = 0;
                            cursorRow = 2;
                        }
                    }
                    if (blockHits[loopIndex] == 0) {
                        blockHits[loopIndex] = 1;
                    }
                    return blockY[loopIndex] - 14;
                }
            }
        }
        // nothing underfoot: start falling
        if (0 <= blockCount && mode == 0) {
            coinCount = 0;
            mode = 2;
            modeTimer = 10;
        }
        return playY + 12;
    }

    /**
     * Ground search for item i against the active platform window. The item rests 10 above a
     * platform when bonusX[i] lies within platformX..platformX+28 and the top within
     * bonusY[i]+10..+26; otherwise it falls 12.
     */
    public int findGroundForItem(int i) {
        for (int j = pauseTimer2; j <= animFrame; j++) {
            if (bonusX[i] <= platformX[j] + 28 && platformX[j] <= bonusX[i] &&
                    bonusY[i] + 10 <= platformY[j] && platformY[j] <= bonusY[i] + 26) {
                return platformY[j] - 10;
            }
        }
        return bonusY[i] + 12;
    }

    /**
     * Harmful items cost 2 ammo, using the same grace period and the same move to mode 7 as
     * checkHazards. Only the first overlapping item counts.
     */
    public void checkItemHits() {
        if (mode == 7 || mode == 5) return;
        if (blockCount == 15) {
            int boxWidth = 0;
            int boxHeight = 0;
            // player hit box for the current mode
            switch (mode) {
                case 0:
                    boxWidth = 20;
                    boxHeight = 16;
                    hitX = playX - 10;
                    hitY = playY - 8;
                    break;
                case 1:
                // Mode 5 is already rejected above, so only mode 1 reaches this box.
                case 5:
                    boxWidth = 28;
                    boxHeight = 8;
                    hitX = playX - 14;
                    hitY = playY + 4;
                    break;
                case 2:
                    boxWidth = 20;
                    boxHeight = 16;
                    hitX = playX - 10;
                    hitY = playY;
                    break;
                case 3:
                case 4:
                case 6:
                    boxWidth = 8;
                    boxHeight = 4;
                    hitX = playX - 4;
                    hitY = playY - 2;
                    break;
                default:
                    break;
            }
            for (loopIndex = 0; loopIndex < 20; loopIndex++) {
                // Empty slots are skipped, and so are types whose remainder mod 5 is 4, such as 4,
                // 9 and 14.
                if (bonusType[loopIndex] == 0 || bonusType[loopIndex] % 5 > 3 || hitX > bonusX[loopIndex] || bonusX[loopIndex] > hitX + boxWidth || hitY > bonusY[loopIndex] || bonusY[loopIndex] > hitY + boxHeight) {
                    continue;
                }
                mode = 6;
                modeTimer = 0;
                blockCount = 0;
                ammo -= 2;
                if (ammo <= 0) {
                    ammo = 0;
                    mode = 7;
                    modeTimer = 0;
                    blockCount = 10;
                    playY -= 12;
                }
                return;
            }
        }
    }

    /**
     * Moves the window only while the view follows the player (scrollX 56). The visible span is
     * playX-84..playX+56, and each end moves by at most one platform per call, since only
     * neighbouring entries are compared.
     */
    public void shiftWindowLeft()
    {
        if(scrollX == 56)
        {
            // The pauseTimer2 check keeps the left end from going below index 0.
            if(pauseTimer2 != 0 && playX - 84 < platformX[pauseTimer2 - 1])
                pauseTimer2--;
            if(playX + 56 < platformX[animFrame - 1])
                animFrame--;
        }
    }

    /**
     * Moves the left end past a platform that has dropped behind playX-84 and extends the right
     * end to the next platform before playX+56, capped at 59 or 19 to stay within the filled
     * entries.
     */
    public void shiftWindowRight()
    {
        if(scrollX == 56)
        {
            if(platformX[pauseTimer2 + 1] < playX - 84)
                pauseTimer2++;
            if(!bonusLevel)
            {
                if(animFrame != 59 && platformX[animFrame + 1] < playX + 56)
                    animFrame++;
            } else
            if(animFrame != 19 && platformX[animFrame + 1] < playX + 56)
                animFrame++;
        }
    }
}
