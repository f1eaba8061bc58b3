/*
 * Runs the game's screen flow as a state machine held in static fields, with gameState picking the
 * current screen. tick advances one frame and reads the key flags set elsewhere. It clears those
 * flags at the end of each frame, so each press is handled only once. changeState moves to a new
 * screen and adds up timing. It also moves through the stages and bonus rounds, and records best
 * results when a run ends. Transitions requested with animating and nextState are held back,
 * because tick does nothing while animating or loading is set.
 */
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GameCanvas extends FullCanvas {

    /**
     * Value picked on the settings screen (state 10), kept between 1 and 4.
     */
    private int settingValue;
    hammer controller;
    final int screenWidth;
    final int screenHeight;
    static int gameState = 0;
    static boolean freezeGame = false;
    static boolean firePressed = false;
    static boolean leftPressed = false;
    static boolean rightPressed = false;
    static boolean upPressed = false;
    static boolean downPressed = false;
    static boolean blinkOn = false;
    /**
     * Cleared on every changeState.
     */
    static boolean frameHeld;
    /**
     * A single static loop counter that clearImages reuses for all of its loops.
     */
    static int loopIndex;
    static boolean animating = false, loading = false;
    /**
     * lifeCount is the cursor on the menu (0 to 3) and on the game-over screen (0 or 1), not a
     * life total.
     */
    static int lifeCount = 0, nextState = 0;
    /**
     * Counts frames spent in states 2, 4, 6 and 7, and changeState sets it back to 0; on entering
     * 2 or 6 it is first added to elapsedTime.
     */
    static int jumpPower;
    /**
     * Best clear time for each of levels 0 to 4; 36000 is the same ceiling that changeState puts
     * on elapsedTime, so any real time can beat it.
     */
    static int[] bestTimes = {36000, 36000, 36000, 36000, 36000};
    static int level;
    /**
     * Index of the stage within a level; 2 is the last normal stage before the bonus round.
     */
    static int hitCount;
    static boolean bonusLevel;
    static int[] blockY = new int[10];
    static int bgOffset;
    static int introTimer;
    static int enemyCount;
    static int keyDown;
    static boolean dirty;
    static int[] bulletKind = new int[16];
    static int displayHeight;
    static int targetY, targetX;
    static int dirX, dirY, verticalDir, glideDir;
    static int blockCount;
    static int coinCount;
    static int cursorRow;
    static boolean powerUp;
    static boolean fellInPit;
    static int comboCount;
    static int score, ammo, lives;
    static int bestScore = 0;
    /**
     * Highest level reached or cleared, saved along with the scores.
     */
    static int bonusOffset = 0;
    static int elapsedTime;
    static int[] itemY = new int[20];
    static boolean bonusActive;
    static int bonusType, bonusTimer, bonusX, bonusY;
    static Image[] iconImages = new Image[15];
    static Image[] backgroundTiles = new Image[5];
    static Image[] enemyImages = new Image[15];
    static Image[] bulletImages = new Image[4];
    int frameCount;

    /**
     * Sets every slot of the four shared image arrays to null; changeState(0) calls it when play
     * returns to the menu.
     */
    public void clearImages() {
        for (loopIndex = 0; loopIndex < enemyImages.length; loopIndex++) {
            enemyImages[loopIndex] = null;
        }
        for (loopIndex = 0; loopIndex < backgroundTiles.length; loopIndex++) {
            backgroundTiles[loopIndex] = null;
        }
        for (loopIndex = 0; loopIndex < iconImages.length; loopIndex++) {
            iconImages[loopIndex] = null;
        }
        for (loopIndex = 0; loopIndex < bulletImages.length; loopIndex++) {
            bulletImages[loopIndex] = null;
        }
    }

    /**
     * Every switch resets jumpPower, the pause and hold flags and the keys, so the new screen
     * starts with no leftover input.
     */
    public void changeState(int newState) {
        gameState = newState;
        if (newState == 2 || newState == 6) {
            // The frames just spent count toward the run time, for example 35990 plus 25 gives
            // 36015, which is then held at 36000.
            elapsedTime += jumpPower;
            // elapsed time is capped
            if (36000 <= elapsedTime) {
                elapsedTime = 36000;
            }
        }
        jumpPower = 0;
        frameHeld = false;
        freezeGame = false;
        resetKeys();
        switch (newState) {
            case 0:
                lifeCount = 0;
                level = 0;
                clearImages();
                break;
            case 2:
                // A pit fall replays the same stage with 10 ammo and leaves hitCount unchanged.
                // Otherwise, starting from hitCount -1, the stages go 0, 1, 2, then a bonus round,
                // then the next level at stage 0.
                if (!fellInPit) {
                    if (bonusLevel) {
                        bonusLevel = false;
                        hitCount = 0;
                        level++;
                        elapsedTime = 0;
                        ammo = 10;
                        loadMapImages();
                        loadEnemyImages();
                    } else if (hitCount == 2) {
                        bonusLevel = true;
                        introTimer = 200;
                        enemyCount = 100;
                        bgOffset = 200;
                        loadLevelImages();
                    } else {
                        hitCount++;
                    }
                } else {
                    fellInPit = false;
                    ammo = 10;
                }
                break;
            case 4:
                // Run is over: the menu cursor is reset, bestScore and bonusOffset keep their
                // maximums, and both are saved.
                lifeCount = 0;
                if (bestScore <= score) {
                    bestScore = score;
                }
                if (level > bonusOffset) {
                    bonusOffset = level;
                }
                saveHighScores();
                break;
            case 7:
                // Start position for the ending scroll animated in tick state 7.
                targetY = -20;
                break;
            default:
                break;
        }
    }

    // Advances the current screen by one frame.
    public void tick() {
        // Flips every frame to drive blinking graphics.
        if (blinkOn) {
            blinkOn = false;
        } else {
            blinkOn = true;
        }
        if (!animating && !loading) {
            switch (gameState) {
                case 0:
                    if (downPressed) {
                        downPressed = false;
                        // The cursor stops at 0 and 3 and does not wrap.
                        if (lifeCount < 3) {
                            lifeCount++;
                        }
                    }
                    if (upPressed) {
                        upPressed = false;
                        if (lifeCount > 0) {
                            lifeCount--;
                        }
                    }
                    if (firePressed) {
                        firePressed = false;
                        // Starting a game also needs frameCount above 5. This keeps a fire press
                        // carried over from the previous screen from starting a game at once.
                        if (lifeCount == 0 && frameCount > 5) {
                            animating = true;
                            nextState = 1;
                            lives = 5;
                            level = 0;
                            hitCount = 0;
                            loadPlayerImages();
                            frameCount = 0;
                        } else if (lifeCount == 1) {
                            loadHighScores();
                            gameState = 9;
                        } else if (lifeCount == 2) {
                            settingValue = 1;
                            gameState = 10;
                        } else if (lifeCount == 3) {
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
                    targetY = 56;
                    targetX = 86;
                    dirX = dirY = verticalDir = glideDir = 0;
                    elapsedTime = 0;
                    // Set to -1 so that the changeState(2) below raises it to stage 0.
                    hitCount = -1;
                    loadMapImages();
                    loadEnemyImages();
                    coinCount = cursorRow = comboCount = score = 0;
                    ammo = 10;
                    lives = 5;
                    bonusLevel = fellInPit = false;
                    blockCount = 15;
                    displayHeight = 56;
                    powerUp = false;
                    changeState(2);
                    break;

                case 2:
                    jumpPower++;
                    // Waits 10 frames on the stage intro, unless fire is pressed to skip it.
                    if (10 > jumpPower && !firePressed) {
                        break;
                    }
                    firePressed = false;
                    targetY = 56;
                    targetX = 86;
                    coinCount = 0;
                    cursorRow = 0;
                    dirX = dirY = verticalDir = glideDir = 0;
                    displayHeight = 56;
                    bonusActive = false;
                    bonusX = bonusY = bonusType = bonusTimer = 0;
                    blockCount = 15;
                    powerUp = false;
                    // A normal stage is built from hitCount, and the bonus round uses resetState
                    // and initLevelTable.
                    if (!bonusLevel) {
                        setLevel(hitCount);
                    } else {
                        resetState();
                        initLevelTable();
                    }
                    animating = true;
                    nextState = 3;
                    break;

                case 3:
                    // freezeGame acts as a pause toggle: the flag is consumed and play goes to
                    // state 8.
                    if (freezeGame) {
                        freezeGame = false;
                        gameState = 8;
                        break;
                    }
                    updateGame();
                    break;

                case 4:
                    jumpPower++;
                    // Input is ignored for the first 40 frames of the game-over screen, and fire
                    // presses during that time are thrown away.
                    if (40 <= jumpPower) {
                        if (leftPressed) {
                            leftPressed = false;
                            lifeCount = 0;
                        }
                        if (rightPressed) {
                            rightPressed = false;
                            lifeCount = 1;
                        }
                        if (firePressed) {
                            firePressed = false;
                            // Cursor 0 retries: score, lives and time are reset, but level is
                            // kept, so play resumes at stage 0 of the same level.
                            if (lifeCount == 0) {
                                animating = true;
                                nextState = 2;
                                hitCount = -1;
                                fellInPit = false;
                                bonusLevel = false;
                                loadMapImages();
                                loadEnemyImages();
                                jumpPower = 0;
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
                    jumpPower++;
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
                        targetY = -50;
                        // Equal times also overwrite the record.
                        if (elapsedTime <= bestTimes[level]) {
                            bestTimes[level] = elapsedTime;
                        }
                        // For example, clearing level 2 raises bonusOffset to 3 if it was lower.
                        if (level + 1 > bonusOffset) {
                            bonusOffset = level + 1;
                        }
                        saveHighScores();
                    }
                    break;

                case 7:
                    jumpPower++;
                    // Starting from -20 the scroll moves 4 per frame. It moves for 4 frames, then
                    // during frames 5 to 40 it moves on 7 of every 12 frames (21 steps), then for
                    // 14 more frames. That is 156 in all, so it stops at 136.
                    if (jumpPower < 5) {
                        targetY += 4;
                    } else if (jumpPower < 41) {
                        if ((jumpPower - 5) % 12 < 7) {
                            targetY += 4;
                        }
                    } else if (jumpPower < 55) {
                        targetY += 4;
                    }
                    if (firePressed) {
                        firePressed = false;
                        animating = true;
                        nextState = 0;
                    }
                    break;

                case 8:
                    // This is a second flip on top of the one at the top of tick, so blinkOn keeps
                    // its value while paused.
                    if (blinkOn) {
                        blinkOn = false;
                    } else {
                        blinkOn = true;
                    }
                    firePressed = false;
                    // Pressing pause again clears the flag and resumes play in state 3.
                    if (freezeGame) {
                        freezeGame = false;
                        gameState = 3;
                    }
                    break;

                case 9:
                    if (firePressed) {
                    }
                    break;

                case 10:
                    // Each held frame moves the value one step within 1 to 4, and resetKeys below
                    // clears the direction flags after every tick.
                    if (rightPressed && settingValue < 4) {
                        settingValue++;
                    }
                    if (leftPressed && settingValue > 1) {
                        settingValue--;
                    }
                    break;

                default:
                    break;
            }
            // Every handled frame ends by clearing the key flags, so a key must be pressed again
            // to act again.
            resetKeys();
            return;
        }
    }
}
