/*
 * Draws one game frame onto a shared static Graphics from static fields it reads but, apart from
 * blink, never sets. drawFrame first calls drawPlayer. Unless an animation is running, it then
 * picks one enemy image by level and a per-level step counter (bonusTimer2, or frame on level 4),
 * using bossHp2 as a sub-step. It draws that image centred at a scrolled position, then calls
 * drawSprites and draws the bonus tile. While escaping it instead shows the enemy through a clip
 * that cuts rows off its bottom, and unless it returned early it ends with a ten-segment status
 * bar that shows difficulty2 in laps of ten.
 */
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Every field is static, so all instances share one set of values and one Graphics, and a change
 * made anywhere shows in the next drawFrame.
 */
public class GameCanvas extends FullCanvas
{
    /**
     * Target of every draw call. It is null until assigned elsewhere, and drawFrame uses it
     * without a check, so it must be set before the first frame.
     */
    static Graphics graphics = null;
    /**
     * Picks one image of an alternating pair in many branches (0 or 1, 3 or 4, 4 or 5, 2 or 3), so
     * flipping it between frames makes the enemy flicker.
     */
    static boolean blinkToggle = false;
    /**
     * Static counter shared by the status-bar loops; after a bar is drawn it is left at 10.
     */
    static int loopIndex;
    /**
     * Only slot 0 is read here, as the bonus image.
     */
    static Image[] backgroundTiles = new Image[5];
    /**
     * Slots 0 to 6 are read on levels 0 to 3, slots up to 13 on level 4, and slot 14 for the level
     * 4 escape. Every slot read must hold a loaded image, because drawImage throws on null.
     */
    static Image[] enemyImages = new Image[15];
    /**
     * When true, drawFrame returns right after drawPlayer, so no enemy, sprites, bonus or status
     * bar are drawn.
     */
    static boolean animating = false;
    /**
     * Matched against level0 to level4; any other value draws no enemy image but still draws
     * sprites, the bonus and the bar.
     */
    static int level;
    /**
     * Subtracted from every enemy and bonus x, so raising it shifts them left on screen.
     */
    static int bgOffset;
    static int introTimer;
    /**
     * Used only as the enemy's y coordinate, before the per-image shifts of +5, −7 or −8.
     */
    static int enemyCount;
    /**
     * Step counter on levels 0 to 3. Each value with a case selects an image rule, and a value
     * without a case draws no enemy for that frame.
     */
    static int bonusTimer2;
    /**
     * Sub-step inside a bonusTimer2 step on levels 0 to 3; while escaping, it is the number of
     * rows cut from the bottom of the enemy image.
     */
    static int bossHp2;
    static int stage;
    /**
     * Value shown by the status bar: each lap of ten lights one more segment, up to ten, before
     * the next lap starts in a new colour.
     */
    static int difficulty2;
    /**
     * These are compile-time constants, so they can serve as case labels in the level switch.
     */
    protected static final int level0 = 0;
    protected static final int level1 = 1;
    protected static final int level2 = 2;
    protected static final int level3 = 3;
    protected static final int level4 = 4;
    static int bossHp;
    /**
     * Step counter used instead of bonusTimer2 on level 4; values 0 to 13 each map to an image.
     */
    static int frame;
    /**
     * Together with blink, the value 1 hides the enemy image and turns the bar background white.
     */
    static int highlight;
    /**
     * escaping switches drawFrame to the clipped path and forces blink to false.
     */
    static boolean blink, escaping;
    static int coinIndex;
    /**
     * When true, backgroundTiles[0] is drawn at bonusX, bonusY with the same scroll and offset as
     * the enemy.
     */
    static boolean bonusActive;
    static int bonusX, bonusY;

    /**
     * Draws in a fixed order: player, then enemy, sprites and bonus, then the status bar last, so
     * later items cover earlier ones. The images it picks must be loaded. As a side effect it
     * clears blink whenever escaping is true.
     */
    public void drawFrame()
    {

        // Runs before the animating check, so it still runs on frames that return early.
        drawPlayer();
        if (animating)
            return;
        if (!escaping)
        {
            // On a flash frame with highlight 1 the enemy is skipped, but sprites and the bonus
            // are still drawn.
            if (blink && highlight == 1)
            {
                // skip to draw sprites
            } else
            {
                switch (level)
                {
                // Steps 0 to 3 and 8 to 11 flicker between images 0 and 1; steps 4 to 7 play a
                // sequence keyed by bossHp2.
                case level0:
                    switch (bonusTimer2)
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
                            graphics.drawImage(enemyImages[0], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            graphics.drawImage(enemyImages[1], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        // bossHp2 0 or 37 draws image 2 five pixels lower, 1 or 36 draws image 0,
                        // 2 or 35 draws image 3 seven pixels higher, and 38 draws image 1. Any
                        // other value, e.g. 20, falls through to image 4 at y 8 + enemyCount − 8.
                        // The pairs are symmetric, so the sequence plays the same at both ends.
                        if (bossHp2 == 0 || bossHp2 == 37)
                            graphics.drawImage(enemyImages[2], 8 + introTimer - bgOffset, 8 + enemyCount + 5, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            if (bossHp2 == 1 || bossHp2 == 36)
                                graphics.drawImage(enemyImages[0], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                            else
                                if (bossHp2 == 2 || bossHp2 == 35)
                                    graphics.drawImage(enemyImages[3], 8 + introTimer - bgOffset, 8 + enemyCount - 7, Graphics.VCENTER | Graphics.HCENTER);
                                else
                                    if (bossHp2 == 38)
                                        graphics.drawImage(enemyImages[1], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                                    else
                                        graphics.drawImage(enemyImages[4], 8 + introTimer - bgOffset, 8 + enemyCount - 8, Graphics.VCENTER | Graphics.HCENTER);
                        break;

                    }
                    // Without this break, level 0 would fall into the level 1 table and draw a
                    // second image.
                    break;

                // Steps 0 to 2 flicker; from step 3 on, the image also depends on bossHp2.
                case level1:
                    switch (bonusTimer2)
                    {
                    case 0:
                    case 1:
                    case 2:
                        if (blinkToggle)
                            graphics.drawImage(enemyImages[0], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            graphics.drawImage(enemyImages[1], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 3:
                        // Shows image 0 at bossHp2 0 and 8, and flickers between images 3 and 4
                        // for every other value.
                        if (bossHp2 == 0 || bossHp2 == 8)
                            graphics.drawImage(enemyImages[0], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        else if (blinkToggle)
                            graphics.drawImage(enemyImages[3], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            graphics.drawImage(enemyImages[4], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 4:
                        // The bounds are tested in rising order, so each else covers only values
                        // above the previous bound. Below 5 or exactly 16 gives image 0, 5 to 9
                        // image 2, 10 to 12 image 0, and the rest, e.g. 14, flicker between images
                        // 3 and 4.
                        if (bossHp2 < 5 || bossHp2 == 16)
                            graphics.drawImage(enemyImages[0], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        else if (bossHp2 <= 6)
                        {
                            graphics.drawImage(enemyImages[2], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        } else if (bossHp2 <= 9)
                            graphics.drawImage(enemyImages[2], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        else if (bossHp2 <= 12)
                            graphics.drawImage(enemyImages[0], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            if (blinkToggle)
                                graphics.drawImage(enemyImages[3], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                            else
                                graphics.drawImage(enemyImages[4], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        break;

                    case 5:
                        // bossHp2 up to 2, or exactly 8, gives image 0; any other value, e.g. 5,
                        // draws image 2.
                        if (bossHp2 == 0 || bossHp2 <= 2 || bossHp2 == 8)
                            graphics.drawImage(enemyImages[0], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            if (bossHp2 <= 4)
                            graphics.drawImage(enemyImages[2], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            graphics.drawImage(enemyImages[2], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        break;

                    case 6:
                    case 7:
                        // Image 6 for every bossHp2 except 0.
                        if (bossHp2 == 0)
                            graphics.drawImage(enemyImages[0], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            graphics.drawImage(enemyImages[6], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 8:
                    case 9:
                        // Image 5 for every bossHp2 except 0.
                        if (bossHp2 == 0)
                            graphics.drawImage(enemyImages[0], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            graphics.drawImage(enemyImages[5], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    }
                    break;

                // Same layout as level 0, except that step 10 joins the sequence group and steps
                // 11 and 12 get rules of their own.
                case level2:
                    switch (bonusTimer2)
                    {
                    case 0:
                            case 1:
                            case 2:
                                    case 3:
                                            case 8:
                                            case 9:
                        if (blinkToggle)
                            graphics.drawImage(enemyImages[0], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            graphics.drawImage(enemyImages[1], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 4:
                  case 5:
                          case 6:
                                  case 7:
                                          case 10:
                        // Same sequence as level 0 steps 4 to 7, but the end values are 19 to 22
                        // instead of 35 to 38.
                        if (bossHp2 == 0 || bossHp2 == 21)
                            graphics.drawImage(enemyImages[2], 8 + introTimer - bgOffset, 8 + enemyCount + 5, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            if (bossHp2 == 1 || bossHp2 == 20)
                                graphics.drawImage(enemyImages[0], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                            else
                                if (bossHp2 == 2 || bossHp2 == 19)
                                    graphics.drawImage(enemyImages[3], 8 + introTimer - bgOffset, 8 + enemyCount - 7, Graphics.VCENTER | Graphics.HCENTER);
                                else
                                    if (bossHp2 == 22)
                                        graphics.drawImage(enemyImages[1], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                                    else
                                        graphics.drawImage(enemyImages[4], 8 + introTimer - bgOffset, 8 + enemyCount - 8, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                
                 case 11:
                            // The level 0 sequence with its end values moved up by one: 36, 37, 38
                            // and 39.
                            if (bossHp2 == 0 || bossHp2 == 38)
                                graphics.drawImage(enemyImages[2], 8 + introTimer - bgOffset, 8 + enemyCount + 5, Graphics.VCENTER | Graphics.HCENTER);
                            else
                                if (bossHp2 == 1 || bossHp2 == 37)
                                    graphics.drawImage(enemyImages[0], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                                else
                                    if (bossHp2 == 2 || bossHp2 == 36)
                                        graphics.drawImage(enemyImages[3], 8 + introTimer - bgOffset, 8 + enemyCount - 7, Graphics.VCENTER | Graphics.HCENTER);
                                    else
                                        if (bossHp2 == 39)
                                            graphics.drawImage(enemyImages[1], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                                        else
                                            graphics.drawImage(enemyImages[4], 8 + introTimer - bgOffset, 8 + enemyCount - 8, Graphics.VCENTER | Graphics.HCENTER);
                            break;
           
                    case 12:
                       // Two short dips. 7 and 17 draw image 2 five pixels lower, 8 and 18 draw
                       // image 0, and 9 to 12 or 19 to 22 draw image 3 seven pixels higher. All
                       // other values, e.g. 15, flicker between images 0 and 1.
                       if (bossHp2 == 7 || bossHp2 == 17)
                           graphics.drawImage(enemyImages[2], 8 + introTimer - bgOffset, 8 + enemyCount + 5, Graphics.VCENTER | Graphics.HCENTER);
                       else
                           if (bossHp2 == 8 || bossHp2 == 18)
                               graphics.drawImage(enemyImages[0], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                           else
                               if (9 <= bossHp2 && bossHp2 <= 12)
                                   graphics.drawImage(enemyImages[3], 8 + introTimer - bgOffset, 8 + enemyCount - 7, Graphics.VCENTER | Graphics.HCENTER);
                               else
                                   if (19 <= bossHp2 && bossHp2 <= 22)
                                       graphics.drawImage(enemyImages[3], 8 + introTimer - bgOffset, 8 + enemyCount - 7, Graphics.VCENTER | Graphics.HCENTER);
                                   else
                                       if (blinkToggle)
                                           graphics.drawImage(enemyImages[0], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                                       else
                                           graphics.drawImage(enemyImages[1], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                       break;
                
                    }
                    break;
                // Same table as level 1 except for step 5.
                case level3:
                    switch (bonusTimer2)
                    {
                    case 0:
                    case 1:
                    case 2:
                        if (blinkToggle)
                            graphics.drawImage(enemyImages[0], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            graphics.drawImage(enemyImages[1], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 3:
                        if (bossHp2 == 0 || bossHp2 == 8)
                            graphics.drawImage(enemyImages[0], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        else if (blinkToggle)
                            graphics.drawImage(enemyImages[3], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            graphics.drawImage(enemyImages[4], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 4:
                        if (bossHp2 < 5 || bossHp2 == 16)
                            graphics.drawImage(enemyImages[0], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        else if (bossHp2 <= 6)
                            graphics.drawImage(enemyImages[2], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            if (bossHp2 <= 9)
                            graphics.drawImage(enemyImages[2], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            if (bossHp2 <= 12)
                            graphics.drawImage(enemyImages[0], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            if (blinkToggle)
                            graphics.drawImage(enemyImages[3], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            graphics.drawImage(enemyImages[4], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);

                        break;
                    case 5:
                        // Unlike level 1, bossHp2 up to 4 or exactly 12 gives image 0, 5 and 6
                        // give image 3, and anything else gives image 4.
                        if (bossHp2 == 0 || bossHp2 <= 4 || bossHp2 == 12)
                            graphics.drawImage(enemyImages[0], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            if (bossHp2 <= 6)
                            graphics.drawImage(enemyImages[3], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            graphics.drawImage(enemyImages[4], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        break;

                    case 6:
                    case 7:
                        if (bossHp2 == 0)
                            graphics.drawImage(enemyImages[0], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            graphics.drawImage(enemyImages[6], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 8:
                    case 9:
                        if (bossHp2 == 0)
                            graphics.drawImage(enemyImages[0], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            graphics.drawImage(enemyImages[5], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    }
                    break;

                // Level 4 ignores bonusTimer2 and bossHp2 and picks one image per frame value;
                // values outside 0 to 13 draw nothing.
                case level4:
                    switch (frame)
                    {
                    case 0:
                        graphics.drawImage(enemyImages[0], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 1:
                        graphics.drawImage(enemyImages[1], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 2:
                        // The alternate image is drawn 2 pixels right here and 2 pixels left in
                        // frame 3, so the flicker also jolts the enemy sideways.
                        if (blinkToggle)
                            graphics.drawImage(enemyImages[4], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            graphics.drawImage(enemyImages[5], 8 + introTimer - bgOffset + 2, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 3:
                        if (blinkToggle)
                            graphics.drawImage(enemyImages[2], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        else
                            graphics.drawImage(enemyImages[3], 8 + introTimer - bgOffset - 2, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 4:
                        graphics.drawImage(enemyImages[7], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 5:
                        graphics.drawImage(enemyImages[6], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 6:
                        graphics.drawImage(enemyImages[10], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 7:
                        graphics.drawImage(enemyImages[11], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 8:
                        graphics.drawImage(enemyImages[8], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 9:
                        graphics.drawImage(enemyImages[9], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 10:
                        graphics.drawImage(enemyImages[12], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    case 11:
                        graphics.drawImage(enemyImages[13], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                        break;
                    }

                    break;
                }
            }
            // Drawn after the enemy, even on skipped flash frames, so sprites sit on top of it.
            drawSprites();

            if (bonusActive)
            {
                // Uses the same +8 and −bgOffset as the enemy, so both scroll together.
                graphics.drawImage(backgroundTiles[0], 8 + bonusX - bgOffset, 8 + bonusY, Graphics.VCENTER | Graphics.HCENTER);
            }
        } else
        { // ESCAPING

            // Escaping draws only the enemy, clipped from its top-left corner (centre minus half
            // the size) to a height bossHp2 pixels less than the image's. For a 16-pixel image,
            // bossHp2 = 4 shows 12 rows, and bossHp2 = 16 draws nothing, because the check needs
            // at least one row.
            if (level == level4)
            {
                // reveal the image from the top as bossHp2 shrinks the clip
                if (1 <= enemyImages[14].getHeight() - bossHp2)
                {

                    graphics.setClip(8 + introTimer - bgOffset - enemyImages[14].getWidth() / 2, 8 + enemyCount - enemyImages[14].getHeight() / 2, enemyImages[0].getWidth(), enemyImages[14].getHeight() - bossHp2);
                    graphics.drawImage(enemyImages[14], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                    // Restores a 129 by 129 clip at the origin so the status bar is not cut by the
                    // enemy clip.
                    graphics.setClip(0, 0, 129, 129);
                }
            } else if (1 <= enemyImages[0].getHeight() - bossHp2)
            {

                graphics.setClip(8 + introTimer - bgOffset - enemyImages[0].getWidth() / 2, 8 + enemyCount - enemyImages[0].getHeight() / 2, enemyImages[0].getWidth(), enemyImages[0].getHeight() - bossHp2);
                // Escapes on levels 0 to 3 keep the two-image flicker inside the clip.
                if (blinkToggle)
                    graphics.drawImage(enemyImages[0], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);
                else
                    graphics.drawImage(enemyImages[1], 8 + introTimer - bgOffset, 8 + enemyCount, Graphics.VCENTER | Graphics.HCENTER);

                // Same restore as on the level 4 path, needed before the bar is drawn.
                graphics.setClip(0, 0, 129, 129);
            }
        }
        // STATUS BAR
        if (escaping)
            blink = false;

        // The background is black except on a flash frame with highlight 1, where it turns white.
        // Because blink was just cleared, escapes always get black.
        if (!blink)
        {
            graphics.setColor(0x000000); // normal background color
        } else if (highlight == 1)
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
        
        // Each lap lights the segments whose index is below difficulty2 minus the lap start. It
        // paints the rest in a darker shade of the previous lap's colour, so a new lap grows over
        // the old one. For difficulty2 = 13, the second branch lights i 0 to 2 green at x 114, 111
        // and 108 and leaves seven dark red.
        if (difficulty2 <= 10) // 1st lap - red
        {
            for (loopIndex = 0; loopIndex < LAPLENGTH; loopIndex++)
            {
                // Unlit first-lap segments are grey; difficulty2 of 0 or below lights none.
                graphics.setColor((loopIndex < difficulty2) ? 0xff0000 : 0x505050);
                graphics.fillRect(114 - loopIndex * 3, 113, BAR_WIDTH, BAR_HEIGHT);

            }
        }

        else
            if (difficulty2 <= 20) // 2nd lap - green
            {
                for (loopIndex = 0; loopIndex < LAPLENGTH; loopIndex++)
                {
                	graphics.setColor((loopIndex < difficulty2 - 10) ? 0x00ff00 : 0xD00000);
                    graphics.fillRect(114 - loopIndex * 3, 113, BAR_WIDTH, BAR_HEIGHT);
                }
            }
            else
                if (difficulty2 <= 30) // 3rd lap - blue
                {
                    for (loopIndex = 0; loopIndex < LAPLENGTH; loopIndex++)
                    {
                    	graphics.setColor((loopIndex < difficulty2 - 20) ? 0x0000ff : 0x00d000);
                        graphics.fillRect(114 - loopIndex * 3, 113, BAR_WIDTH, BAR_HEIGHT);
                    }
                }
                else
                    if (difficulty2 <= 40) // 4th lap - magenta
                    {
                        for (loopIndex = 0; loopIndex < LAPLENGTH; loopIndex++)
                        {
                        	graphics.setColor((loopIndex < difficulty2 - 30) ? 0xF000F0 : 0x0000D0);
                            graphics.fillRect(114 - loopIndex * 3, 113, BAR_WIDTH, BAR_HEIGHT);
                        }
                    }
                    else
                        if (difficulty2 <= 50) // 5th lap - cyan
                        {
                            for (loopIndex = 0; loopIndex < LAPLENGTH; loopIndex++)
                            {
                            	graphics.setColor((loopIndex < difficulty2 - 40) ? 0x00ffff : 0xD000D0);
                                graphics.fillRect(114 - loopIndex * 3, 113, BAR_WIDTH, BAR_HEIGHT);
                            }
                        }
                        else
                            if (difficulty2 <= 60) // 6th lap - yellow
                            {
                                for (loopIndex = 0; loopIndex < LAPLENGTH; loopIndex++)
                                {
                                	graphics.setColor((loopIndex < difficulty2 - 50) ? 0xffff00 : 0x00D0D0);
                                    graphics.fillRect(114 - loopIndex * 3, 113, BAR_WIDTH, BAR_HEIGHT);
                                }
                            }
                            else
                                // 7th lap - white
                                for (loopIndex = 0; loopIndex < LAPLENGTH; loopIndex++)
                                {
                                	// This last branch has no upper bound, so from 70 on all ten
                                	// segments stay white.
                                	graphics.setColor((loopIndex < difficulty2 - 60) ? 0xffffff : 0xD0D000);
                                    graphics.fillRect(114 - loopIndex * 3, 113, BAR_WIDTH, BAR_HEIGHT);
                                }
    }


}
