/*
 * Runs one frame of game logic for a side-scrolling stage drawn on a Nokia FullCanvas, all of it
 * kept in static fields that other methods also read and write. update handles a normal stage. Its
 * mode state machine moves the tracked position (targetX, targetY) inside a 5..1000 world, then
 * steps the 20 item slots, the single bonus pickup, the 10 falling blocks and the 10 swinging
 * hazards, runs the hit check and works out the on-screen position. updateScrolling is the variant
 * for a narrower 5..200 arena. It uses bounce checks instead of item collection, fills a counter
 * before handing each frame to updateBoss and checkHazards, and runs a separate escape sequence.
 * spawnBonus fills the one bonus slot, which update then animates and pays out.
 */
import com.nokia.mid.ui.FullCanvas;
import java.util.Random;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Nearly all state is static, so every instance and every helper shares one copy; the per-frame
 * methods assume a single game running at a time.
 */
public class GameCanvas extends FullCanvas {

    hammer controller;
    Display display = null;
    int spare = 0;
    Font font;
    static boolean clearing = false;
    /**
     * State selector read by both per-frame switches; values 0 to 7 have cases, and any other
     * value skips movement but still runs the rest of the frame.
     */
    static int mode;
    private int frameDelay = 1;
    /**
     * Has no initializer, so it stays null until assigned elsewhere; spawnBonus needs it set
     * first.
     */
    Random random;
    static int bossHp2;
    /**
     * When true, updateScrolling runs only the escape countdown and skips the whole mode switch
     * and the boss logic.
     */
    static boolean escaping;
    static int difficulty2;
    static int bulletCount;
    static int phase2;
    static boolean downPressed2 = false;
    static int pauseTimer = 0;
    /**
     * Shared static loop counter used by both update loops; any method called inside them that
     * also writes loopIndex would disturb the iteration.
     */
    static int loopIndex;
    /**
     * Set together with animating when a stage ends: 2 when targetX reaches 1000, 6 when the
     * escape countdown finishes.
     */
    static int nextState = 0;
    /**
     * Periodic wave from -16 to 16 that starts at 0 and goes negative, 32 steps per period plus
     * one closing entry; the modulo-32 lookups below only ever reach indices 0..31.
     */
    static int[] cosTable = { 0, -3, -6, -9, -11, -13, -15, -16, -16, -16, -15, -13, -11, -9,
            -6, -3, 0, 3, 6, 9, 11, 13, 15, 16, 16, 16, 15, 13, 11, 9, 6, 3, 0 };

    /**
     * Same wave shifted to start at its peak of 16; it gives horizontal sway for item types 11 and
     * 13 and the sideways burst for types 4, 5, 9, 10, 14 and 15.
     */
    static int[] cosTable2 = { 16, 16, 15, 13, 11, 9, 6, 3, 0, -3, -6, -9, -11, -13, -15, -16, -16, -16,
            -15, -13, -11, -9, -6, -3, 0, 3, 6, 9, 11, 13, 15, 16, 16 };
    /**
     * A non-zero value starts a block's countdown; once it reaches 15 the block drops 16 per frame
     * until blockY passes 126.
     */
    static int[] blockHits = new int[10];
    static int[] blockY = new int[10];
    /**
     * Used as the hazard's vertical offset: it rises by 20 per frame early in the cycle and sinks
     * by 5 later, and the hit test compares targetY against it within 20.
     */
    static int[] enemyFrame = new int[10];
    static int[] enemyX = new int[10];
    static boolean[] activeBlock = new boolean[10];
    static boolean[] activeFlyFlags = new boolean[10];
    /**
     * Used as a per-hazard phase counter running from 0 to 30 and then wrapping, not as a screen
     * coordinate.
     */
    static int[] enemyY = new int[10];
    static int bgOffset;
    static int enemyCount;
    static int bossHp;
    static int highlight;
    static int level;
    static boolean animating = false;
    static boolean rebounding = false;
    static boolean blink;
    /**
     * False while difficulty2 is still counting up toward bossHp; once it becomes true,
     * updateScrolling calls updateBoss and checkHazards every frame.
     */
    static boolean bulletsFrozen;
    static boolean autoFire = false;
    static boolean hasBonus = false;
    static boolean downPressed = false;
    static boolean[] bulletActive2 = new boolean[16];

    static int[] bossKind3 = new int[3];
    static final int IMAGE_COUNT = 15;

    /**
     * Horizontal screen position of targetX after the camera offset, even though the name suggests
     * a height.
     */
    static int displayHeight;
    /**
     * World x of the tracked position, clamped after every move to 5..1000 in update and 5..200 in
     * updateScrolling.
     */
    static int targetX;
    /**
     * Vertical position; jumps and knockbacks subtract from it, so a smaller value is higher up.
     */
    static int targetY;
    static int action;
    static int difficulty;

    /**
     * Frames spent in the current mode; each mode change resets it to 0, and modes 2 to 7 use it
     * to time their arcs and exits.
     */
    static int modeTimer;
    static int blockCount;
    static int coinCount;
    static int cursorRow;
    static boolean boosting;
    static int comboCount;
    static int score;
    static int ammo;
    static int lives;
    /**
     * Parallel arrays form 20 item slots; itemType 0 marks an empty slot, which the update loop
     * skips and which removal sets.
     */
    static int[] itemX = new int[20];
    static int[] itemY = new int[20];
    static int[] itemType = new int[20];
    /**
     * Used as each item's step counter for its motion pattern, not as a visibility flag.
     */
    static int[] itemVisible = new int[20];
    /**
     * Only one bonus exists at a time; spawnBonus does nothing while this is true.
     */
    static boolean bonusActive;
    static int bonusType;
    static int bonusTimer;
    static int bonusX;
    static int bonusY;
    /**
     * Holds 15 images, matching IMAGE_COUNT; updateScrolling reads the heights of entries 0 and
     * 14, so both must be loaded before the escape sequence runs.
     */
    static Image[] enemyImages = new Image[15];

    /**
     * Advances one frame of a normal stage in a fixed order: the mode switch moves the tracked
     * position, then items, the bonus, blocks and hazards react to the new position, and only
     * after the hit check is the screen position worked out from the final targetX.
     */
    public void update() {
        // Modes 4 and 2 share one body through a deliberate fall-through; every other case ends
        // with break.
        switch (mode) {
            case 0:
                // Input-driven calls below may set action and mode, so both are cleared first and
                // each frame starts idle.
                action = 0;
                boosting = false;
                if (GameCanvas.autoFire) {
                    clearImages();
                }
                if (downPressed2) {
                    beginGame();
                }
                if (hasBonus) {
                    moveLeft();
                }
                if (downPressed) {
                    moveRight();
                }
                // startDying runs only if a call above has set a direction and has not moved the
                // state into mode 5.
                if (action != 0 && mode != 5) {
                    if (clearing) {
                        startDying();
                    }
                }
                clearing = false;

                // When a call above has just switched to mode 2, the first step of that jump runs
                // in this same frame: 6 sideways and 24 up.
                if (mode == 2) {
                    modeTimer++;
                    if (action == 1) {
                        targetX += 6;
                        shiftWindowRight();
                        // Clamping comes after the window shift, so a step of 6 from 997 is cut
                        // back to 1000 after shiftWindowRight has already seen 1003.
                        if (1000 <= targetX) {
                            targetX = 1000;
                        }
                    } else if (action == 2) {
                        targetX -= 6;
                        shiftWindowLeft();
                        if (targetX <= 5) {
                            targetX = 5;
                        }
                    } else {
                        difficulty = 1;
                    }
                    // The first frame of a jump always lifts by a fixed 24; later frames take the
                    // coinCount formula in the mode 2 case.
                    targetY -= 24;
                } else {
                    if (mode == 0) {
                        // Items are collected on the ground only when comboCount is at least 5,
                        // and only in the direction of the current action.
                        if (5 <= comboCount) {
                            switch (action) {
                                case 1:
                                    collectItemsNear();
                                    break;
                                case 2:
                                    collectItemsFar();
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
                if (targetX == 1000) {
                    animating = true;
                    nextState = 2;
                }
                break;
            case 1:
                // Lasts a single frame: it resets to mode 0 and can begin a new game at once if
                // downPressed2 is set.
                mode = 0;
                action = 0;
                clearing = false;
                if (downPressed2) {
                    beginGame();
                }
                break;
            case 4:
                // Counts frames in cursorRow and collects in the direction stored in difficulty
                // rather than action, then runs the mode 2 movement below.
                cursorRow++;
                clearing = false;
                switch (difficulty) {
                    case 1:
                        collectItemsNear();
                        break;
                    case 2:
                        collectItemsFar();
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
                if (mode == 2 && clearing) {
                    prepareRebound();
                }
                // Boosting halves the sideways step from 6 to 3; a queued jump in the opposite
                // direction is checked before the window shift.
                if (action == 1) {
                    if (!boosting) {
                        targetX += 6;
                    } else {
                        targetX += 3;
                    }
                    if (hasBonus) {
                        queueLeftJump();
                    }
                    shiftWindowRight();
                    if (1000 <= targetX) {
                        targetX = 1000;
                    }
                } else if (action == 2) {
                    if (!boosting) {
                        targetX -= 6;
                    } else {
                        targetX -= 3;
                    }
                    if (downPressed) {
                        queueRightJump();
                    }
                    shiftWindowLeft();
                    if (targetX <= 5) {
                        targetX = 5;
                    }
                } else {
                    // With no direction, both edges are handled in turn: possible right jump,
                    // shift right and clamp, then possible left jump, shift left and clamp.
                    if (downPressed) {
                        difficulty = 1;
                        queueRightJump();
                    }
                    if (boosting) {
                        targetX += 3;
                    }
                    boosting = false;
                    shiftWindowRight();
                    if (1000 <= targetX) {
                        targetX = 1000;
                    }
                    if (hasBonus) {
                        difficulty = 2;
                        queueLeftJump();
                    }
                    // boosting was cleared just above, so this check only sees a value set again
                    // by one of the calls in between.
                    if (boosting) {
                        targetX -= 3;
                    }
                    boosting = false;
                    shiftWindowLeft();
                    if (targetX <= 5) {
                        targetX = 5;
                    }
                }

                // countIdle is limited to the first three frames of the mode.
                if (modeTimer <= 3) {
                    if (GameCanvas.autoFire) {
                        countIdle();
                    }
                }

                // The lift shrinks by 6 each frame; with coinCount 3, frames 1, 2 and 3 lift by
                // 23, 17 and 11, and no lift is added once modeTimer passes coinCount.
                if (modeTimer <= coinCount) {
                    // 程よく飛ぶ
                    targetY -= (14 + (coinCount * 5)) - modeTimer * 6;
                }
                // A pending downPressed2 is consumed here, and that frame skips collection.
                if (downPressed2) {
                    downPressed2 = false;
                } else {
                    if (mode == 2) {
                        if (5 <= comboCount) {
                            if (action != 0) {
                                difficulty = action;
                            }
                            // With no direction, both sides are collected; the second call runs
                            // only if the first has left the mode at 2.
                            switch (action) {
                                case 0:
                                    collectItemsNear();
                                    if (mode == 2) {
                                        collectItemsFar();
                                    }
                                    break;
                                case 1:
                                    collectItemsNear();
                                    break;
                                case 2:
                                    collectItemsFar();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                break;
            // Counts cursorRow up; starting from 0, two frames collect and the third frame returns
            // to mode 0 with the counters cleared.
            case 3:
                clearing = false;
                cursorRow++;
                if (3 <= cursorRow) {
                    mode = 0;
                    modeTimer = 0;
                    cursorRow = 0;
                } else {
                    switch (action) {
                        case 1:
                            collectItemsNear();
                            break;
                        case 2:
                            collectItemsFar();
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
                clearing = false;
                if (6 <= modeTimer) {
                    mode = 1;
                    modeTimer = 0;
                    cursorRow = 0;
                } else if (modeTimer != 0) {
                    clearing = false;
                    if (action == 2) {
                        targetX -= 8;
                        shiftWindowLeft();
                        if (targetX <= 5) {
                            targetX = 5;
                        }
                    } else {
                        targetX += 8;
                        shiftWindowRight();
                        if (1000 <= targetX) {
                            targetX = 1000;
                        }
                    }
                }
                break;
            // Knockback entered from a hazard hit: for two frames it moves 8 against the action
            // direction and 15 upward, and on frame 3 it returns to mode 0 with action cleared.
            case 6:
                modeTimer++;
                clearing = false;
                if (modeTimer <= 2) {
                    if (action == 2) {
                        targetX += 8;
                        targetY -= 15;
                        shiftWindowRight();
                        if (1000 <= targetX) {
                            targetX = 1000;
                        }
                    } else {
                        targetX -= 8;
                        targetY -= 15;
                        shiftWindowLeft();
                        if (targetX <= 5) {
                            targetX = 5;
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
                clearing = false;
                if (action == 2) {
                    targetX += 4;
                    // The lift fades with time: modeTimer 1 lifts by 15, 4 by 13, 30 by 0, and
                    // from 32 onward the value turns negative, so targetY grows and the position
                    // sinks.
                    targetY -= 15 - (modeTimer / 2);
                    shiftWindowRight();
                    if (1000 <= targetX) {
                        targetX = 1000;
                    }
                } else {
                    targetX -= 4;
                    targetY -= 15 - (modeTimer / 2);
                    shiftWindowLeft();
                    if (targetX <= 5) {
                        targetX = 5;
                    }
                }
                break;
        }

        // Each item type has its own motion; most move only when itemX is at most 65 right of
        // targetX, and that check has no left limit.
        for (loopIndex = 0; loopIndex < 20; loopIndex++) {
            switch (itemType[loopIndex]) {
                case 1:
                case 2:
                case 3:
                    // Types 1 to 3 close in on targetX by itemType pixels per frame, so a type 3
                    // item moves 3 per frame.
                    if (itemX[loopIndex] <= targetX + 65) {
                        if (targetX <= itemX[loopIndex]) {
                            itemX[loopIndex] -= itemType[loopIndex];
                        } else {
                            itemX[loopIndex] += itemType[loopIndex];
                        }
                    }
                    // Within 56 either side, the item's height is replaced by the ground height
                    // from findGroundForItem.
                    if (itemX[loopIndex] <= targetX + 56 && targetX - 56 <= itemX[loopIndex]) {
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
                    if (itemVisible[loopIndex] <= 1) {
                        itemX[loopIndex] += cosTable2[9 + itemVisible[loopIndex]] / 2;
                        itemY[loopIndex] += cosTable[1 + itemVisible[loopIndex]];
                    } else {
                        itemType[loopIndex] = 0;
                    }
                    itemVisible[loopIndex]++;
                    break;
                case 5:
                case 10:
                case 15:
                    // Mirror of the case above: the negated table value gives x steps of +1 and
                    // then +3, with the same upward steps.
                    if (itemVisible[loopIndex] <= 1) {
                        itemX[loopIndex] += (-cosTable2[9 + itemVisible[loopIndex]]) / 2;
                        itemY[loopIndex] += cosTable[1 + itemVisible[loopIndex]];
                    } else {
                        itemType[loopIndex] = 0;
                    }
                    itemVisible[loopIndex]++;
                    break;
                // Only reached with itemType 6, so the sideways step is 6 - 4 = 2 and the vertical
                // steps below work out to -1 or -4 and then +1 or +4.
                case 6:
                    if (itemX[loopIndex] <= targetX + 65) {
                        itemVisible[loopIndex]++;
                        if (targetX <= itemX[loopIndex]) {
                            itemX[loopIndex] -= (itemType[loopIndex] - 4);
                        } else {
                            itemX[loopIndex] += (itemType[loopIndex] - 4);
                        }
                        // From targetX 888 onward these chasers stop bobbing and fall 12 per frame
                        // until they are freed at 126.
                        if (888 <= targetX) {
                            itemY[loopIndex] += 12;
                            if (126 <= itemY[loopIndex]) {
                                itemType[loopIndex] = 0;
                            }
                        } else if ((itemVisible[loopIndex] % 6) < 3) {
                            if (targetY >= itemY[loopIndex]) {
                                itemY[loopIndex] += 5 - itemType[loopIndex];
                            } else {
                                itemY[loopIndex] += 2 - itemType[loopIndex];
                            }
                        } else {
                            if (targetY <= itemY[loopIndex]) {
                                itemY[loopIndex] += itemType[loopIndex] - 5;
                            } else {
                                itemY[loopIndex] += itemType[loopIndex] - 2;
                            }
                        }
                    }
                    break;
                // Same chase-and-bob pattern with a sideways step of 3, vertical steps of 2 or 4,
                // and a reference height 28 above targetY.
                case 7:
                    if (itemX[loopIndex] <= targetX + 65) {
                        itemVisible[loopIndex]++;
                        if (targetX <= itemX[loopIndex]) {
                            itemX[loopIndex] -= 3;
                        } else {
                            itemX[loopIndex] += 3;
                        }
                        if (888 <= targetX) {
                            itemY[loopIndex] += 12;
                            if (126 <= itemY[loopIndex]) {
                                itemType[loopIndex] = 0;
                            }
                        } else if ((itemVisible[loopIndex] % 6) < 3) {
                            if (targetY - 28 >= itemY[loopIndex]) {
                                itemY[loopIndex] -= 2;
                            } else {
                                itemY[loopIndex] -= 4;
                            }
                        } else {
                            if (targetY - 28 <= itemY[loopIndex]) {
                                itemY[loopIndex] += 2;
                            } else {
                                itemY[loopIndex] += 4;
                            }
                        }
                    }
                    break;
                // Faster variant: a sideways step of 5, vertical steps of 4 or 8, and a reference
                // height 14 above targetY.
                case 8:
                    if (itemX[loopIndex] <= targetX + 65) {
                        itemVisible[loopIndex]++;
                        if (targetX <= itemX[loopIndex]) {
                            itemX[loopIndex] -= 5;
                        } else {
                            itemX[loopIndex] += 5;
                        }
                        if (888 <= targetX) {
                            itemY[loopIndex] += 12;
                            if (126 <= itemY[loopIndex]) {
                                itemType[loopIndex] = 0;
                            }
                        } else if ((itemVisible[loopIndex] % 6) < 3) {
                            if (targetY - 14 >= itemY[loopIndex]) {
                                itemY[loopIndex] -= 4;
                            } else {
                                itemY[loopIndex] -= 8;
                            }
                        } else {
                            if (targetY - 14 <= itemY[loopIndex]) {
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
                    if (itemX[loopIndex] <= targetX + 65) {
                        itemVisible[loopIndex]++;
                        if (0 != (cosTable2[itemVisible[loopIndex] % 32])) {
                            itemX[loopIndex] += (cosTable2[itemVisible[loopIndex] % 32]) / 6;
                        }
                    }
                    break;
                // Vertical counterpart of type 11 using cosTable, again only when within 65 to the
                // right of targetX.
                case 12:
                    if (itemX[loopIndex] <= targetX + 65) {
                        itemVisible[loopIndex]++;
                        if (0 != (cosTable[itemVisible[loopIndex] % 32])) {
                            itemY[loopIndex] += (cosTable[itemVisible[loopIndex] % 32]) / 6;
                        }
                    }
                    break;
                // Sways by wave/2, up to 8 per frame, every frame whatever its distance from
                // targetX.
                case 13:
                    itemVisible[loopIndex]++;
                    if (0 != (cosTable2[itemVisible[loopIndex] % 32])) {
                        itemX[loopIndex] += (cosTable2[itemVisible[loopIndex] % 32]) / 2;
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
                    if (targetX - 14 <= bonusX && bonusX <= targetX + 14) {
                        if (targetY - 14 <= bonusY && bonusY <= targetY + 14) {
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
                if (blockHits[loopIndex] != 0) {
                    blockHits[loopIndex]++;
                    if (15 <= blockHits[loopIndex]) {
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
            if (activeFlyFlags[loopIndex]) {
                // Phases 0 to 4 raise the offset by 20 each, 5 to 9 hold it, 10 to 29 lower it by
                // 5 each, and phase 30 resets both to 0.
                if (enemyY[loopIndex] < 5) {
                    enemyFrame[loopIndex] += 20;
                } else if (enemyY[loopIndex] >= 10) {
                    if (enemyY[loopIndex] < 30) {
                        enemyFrame[loopIndex] -= 5;
                    } else {
                        enemyY[loopIndex] = 0;
                        enemyFrame[loopIndex] = 0;
                    }
                }
                // Because this increment follows the reset in the same frame, later cycles start
                // at phase 1 and climb 80 rather than the first cycle's 100.
                enemyY[loopIndex]++;
                // Horizontal test covers enemyX to enemyX + 20 and vertical test covers the offset
                // ±20; mode 7 is excluded, so a hit never interrupts it.
                if (enemyX[loopIndex] <= targetX &&
                        targetX <= enemyX[loopIndex] + 20 &&
                        enemyFrame[loopIndex] - 20 <= targetY &&
                        targetY <= enemyFrame[loopIndex] + 20
                        && mode != 7) {
                    // A hit does anything only while blockCount is 15; clearing it to 0 stops
                    // later hits from taking effect until it is set back to 15.
                    if (blockCount == 15) {
                        mode = 6;
                        modeTimer = 0;
                        blockCount = 0;
                        ammo -= 3;
                        // Each hit costs 3 ammo; ammo 5 drops to 2 and stays in mode 6, while ammo
                        // 3 drops to 0 and switches to mode 7 with blockCount set to 10.
                        if (ammo <= 0) {
                            ammo = 0;
                            mode = 7;
                            modeTimer = 0;
                            blockCount = 10;
                            targetY -= 12;
                        }
                    }
                }
            }
        }
        // The hit check runs after everything has moved, so it sees this frame's final positions.
        checkItemHits();
        // 画面上の表示位置を求める
        if (targetX <= 56) {
            // Near the left edge the camera stays still and the screen x equals targetX.
            displayHeight = targetX;
        } else if (944 <= targetX) {
            // Near the right edge the camera is fixed at 888, so targetX 1000 is drawn at 112; the
            // two edge formulas and the middle value meet at 56.
            displayHeight = targetX - 888;
        } else {
            displayHeight = 56;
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
    public void updateScrolling() {
        // Each frame of the escape adds 1 to bossHp2 and to enemyCount until bossHp2 exceeds an
        // image height.
        if (escaping) {
            bossHp2++;
            enemyCount++;
            if (level == 4) {
                // Level 4 measures against image 14, and every other level measures against image
                // 0.
                if (enemyImages[14].getHeight() < bossHp2) {
                    animating = true;
                    nextState = 6;
                    // The payout grows with the level: level 2 adds 3 × 50000 = 150000.
                    score += ((level + 1) * 50000);
                }
            } else if (enemyImages[0].getHeight() < bossHp2) {
                animating = true;
                nextState = 6;
                score += ((level + 1) * 50000);
            }
        } else {
            // Same mode logic as update, except that movement is clamped at 200 and ground checks
            // call checkBounceNear and checkBounceFar instead of the collect methods.
            switch (mode) {
                case 0:
                    action = 0;
                    boosting = false;
                    if (GameCanvas.autoFire) {
                        clearImages();
                    }
                    if (downPressed2) {
                        beginGame();
                    }
                    if (hasBonus) {
                        moveLeft();
                    }
                    if (downPressed) {
                        moveRight();
                    }
                    if (action != 0 && mode != 5) {
                        if (clearing) {
                            startDying();
                        }
                    }
                    clearing = false;

                    if (mode == 2) {
                        modeTimer++;
                        if (action == 1) {
                            targetX += 6;
                            shiftWindowRight();
                            // The right clamp here is 200 instead of 1000, so this stage has a
                            // much shorter arena.
                            if (200 <= targetX) {
                                targetX = 200;
                            }
                        } else if (action == 2) {
                            targetX -= 6;
                            shiftWindowLeft();
                            if (targetX <= 5) {
                                targetX = 5;
                            }
                        } else {
                            difficulty = 1;
                        }
                        targetY -= 24;
                    } else {
                        if (mode == 0) {
                            if (5 <= comboCount) {
                                switch (action) {
                                    case 1:
                                        // With at least 5 in comboCount, the bounce check runs in
                                        // the direction of the action.
                                        checkBounceNear();
                                        break;
                                    case 2:
                                        checkBounceFar();
                                        break;
                                    case 0:
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                    if (targetX == 1000) {
                        animating = true;
                        nextState = 2;
                    }
                    break;
                case 1:
                    mode = 0;
                    action = 0;
                    clearing = false;
                    if (downPressed2) {
                        beginGame();
                    }
                    break;
                case 4:
                    cursorRow++;
                    clearing = false;
                    switch (difficulty) {
                        case 1:
                            checkBounceNear();
                            break;
                        case 2:
                            checkBounceFar();
                            break;
                        case 0:
                            break;
                        default:
                            break;
                    }
                    // モード4も以下の移動処理を続けて行う
                case 2:
                    modeTimer++;
                    if (mode == 2 && clearing) {
                        prepareRebound();
                    }
                    if (action == 1) {
                        if (!boosting) {
                            targetX += 6;
                        } else {
                            targetX += 3;
                        }
                        if (hasBonus) {
                            queueLeftJump();
                        }
                        shiftWindowRight();
                        if (200 <= targetX) {
                            targetX = 200;
                        }
                    } else if (action == 2) {
                        if (!boosting) {
                            targetX -= 6;
                        } else {
                            targetX -= 3;
                        }
                        if (downPressed) {
                            queueRightJump();
                        }
                        shiftWindowLeft();
                        if (targetX <= 5) {
                            targetX = 5;
                        }
                    } else {
                        if (downPressed) {
                            difficulty = 1;
                            queueRightJump();
                        }
                        if (boosting) {
                            targetX += 3;
                        }
                        boosting = false;
                        shiftWindowRight();
                        if (200 <= targetX) {
                            targetX = 200;
                        }
                        if (hasBonus) {
                            difficulty = 2;
                            queueLeftJump();
                        }
                        if (boosting) {
                            targetX -= 3;
                        }
                        boosting = false;
                        shiftWindowLeft();
                        if (targetX <= 5) {
                            targetX = 5;
                        }
                    }

                    if (modeTimer <= 3) {
                        if (GameCanvas.autoFire) {
                            countIdle();
                        }
                    }

                    if (modeTimer <= coinCount) {
                        // 程よく飛ぶ
                        targetY -= (14 + (coinCount * 5)) - modeTimer * 6;
                    }
                    if (downPressed2) {
                        downPressed2 = false;
                    } else {
                        if (mode == 2) {
                            if (5 <= comboCount) {
                                if (action != 0) {
                                    difficulty = action;
                                }
                                switch (action) {
                                    case 0:
                                        checkBounceNear();
                                        if (mode == 2) {
                                            checkBounceFar();
                                        }
                                        break;
                                    case 1:
                                        checkBounceNear();
                                        break;
                                    case 2:
                                        checkBounceFar();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }

                    }
                    break;
                case 3:
                    clearing = false;
                    cursorRow++;
                    if (3 <= cursorRow) {
                        mode = 0;
                        modeTimer = 0;
                        cursorRow = 0;
                    } else {
                        switch (action) {
                            case 1:
                                checkBounceNear();
                                break;
                            case 2:
                                checkBounceFar();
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
                    clearing = false;
                    if (6 <= modeTimer) {
                        mode = 1;
                        modeTimer = 0;
                        cursorRow = 0;
                    } else if (modeTimer != 0) {
                        if (action == 2) {
                            targetX -= 8;
                            shiftWindowLeft();
                            if (targetX <= 5) {
                                targetX = 5;
                            }
                        } else {
                            targetX += 8;
                            shiftWindowRight();
                            if (200 <= targetX) {
                                targetX = 200;
                            }
                        }
                    }
                    break;
                case 6:
                    modeTimer++;
                    clearing = false;
                    if (modeTimer <= 2) {
                        if (action == 2) {
                            targetX += 8;
                            targetY -= 15;
                            shiftWindowRight();
                            if (200 <= targetX) {
                                targetX = 200;
                            }
                        } else {
                            targetX -= 8;
                            targetY -= 15;
                            shiftWindowLeft();
                            if (targetX <= 5) {
                                targetX = 5;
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
                    clearing = false;
                    if (action == 2) {
                        targetX += 4;
                        targetY -= 15 - (modeTimer / 2);
                        shiftWindowRight();
                        if (200 <= targetX) {
                            targetX = 200;
                        }
                    } else {
                        targetX -= 4;
                        targetY -= 15 - (modeTimer / 2);
                        shiftWindowLeft();
                        if (targetX <= 5) {
                            targetX = 5;
                        }
                    }
                    break;
            }
            // difficulty2 fills by 1 per frame, or 2 at level 4, until it reaches bossHp; with
            // bossHp 100 that takes 100 frames, or 50 at level 4.
            if (!bulletsFrozen) {
                if (level == 4) {
                    difficulty2 = difficulty2 + 2;
                } else {
                    difficulty2++;
                }
                blink = false;
                // The counter is clamped to exactly bossHp when the fill ends, so it never
                // overshoots.
                if (bossHp <= difficulty2) {
                    bulletsFrozen = true;
                    difficulty2 = bossHp;
                }
            } else {
                // After the fill, the boss and its hazards update every frame; before it, neither
                // runs.
                updateBoss();
                checkHazards();
            }

            // 画面上の表示位置と背景のずれを求める
            if (targetX <= 56) {
                // Below 56 the background stays at offset 0 and the screen x equals targetX.
                displayHeight = targetX;
                bgOffset = 0;
            } else if (144 <= targetX) {
                // From 144 on, the background stops at offset 88, so targetX 200 is drawn at 112.
                displayHeight = targetX - 88;
                bgOffset = 88;
            } else {
                // In between, the position stays at screen x 56 and the background scrolls
                // instead; targetX 100 gives offset 44.
                displayHeight = 56;
                bgOffset = targetX - 56;
            }
        }

    }

}
