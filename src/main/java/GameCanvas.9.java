/*
 * Moves one boss through a chain of multi-call sequences, advancing exactly one step per call of
 * update3. bonusTimer2 names the current state and bossHp2 counts steps inside it. introTimer and
 * enemyCount serve as the boss's horizontal and vertical coordinates, and they are compared
 * against targetX and targetY. stage2 indexes eleven fixed columns. State 0 reloads the
 * coordinates from those columns. States 1–4, 5, 20, 25, 30 and 37 only choose what runs next.
 * Every other state is a move or an attack that calls spawnEnemy or spawnBullet and returns to
 * state 0 when its step count runs out. All of this state lives in static fields, so other code
 * sees and can change it between calls.
 */
import com.nokia.mid.ui.FullCanvas;
import java.util.Random;

// Game canvas. update3 runs the boss state machine: it picks the next attack
// pattern, moves the boss and spawns its enemies and bullets.
public class GameCanvas extends FullCanvas{
    
    /**
     * Drives every random branch and every spawn jitter. nextInt() can return any int, including
     * negatives, so x % k lies in -(k-1)..k-1 and x % k == 0 holds about once in k draws. For
     * example, % 10 adds -9..9 to a bullet's position.
     */
    Random random;
    
    /**
     * Gate for state 45. Case 37 chooses 45 only while this is false, and the last step of 45 sets
     * it to true. Inside update3 it is never set back to false.
     */
    static boolean dirty = false;
    
    /**
     * Current state of update3's switch. 0 re-anchors the boss. The chooser states pick the next
     * value in a single call. Every other value is a sequence that sets this back to 0 when it
     * ends; 44 is the exception and hands over to 38 instead.
     */
    static int bonusTimer2 = 0;
    
    static int bossHp = 0;
    /**
     * Step counter of the current sequence. Every chooser clears it, so the sequence it selects
     * starts at step 0, and each sequence clears it again when it ends. Some states raise it
     * before acting on it and some after, which shifts which call a given step lands on.
     */
    static int bossHp2 = 0;    
    /**
     * Used throughout update3 as the horizontal coordinate. It is loaded from the offset table in
     * case 0, shifted by every move, snapped to a column in 38 and 45, and compared with targetX
     * to decide which side the target is on.
     */
    static int introTimer = 0;
    /**
     * Number the sequences set at fixed steps. Most attacks start at 6 when targetX is larger than
     * introTimer and at 8 otherwise, then add one to get 7 or 9. Later tests such as frame <= 7
     * rely on that pairing to tell the side.
     */
    static int frame = 0;
    /**
     * Used as the vertical coordinate. It is compared with targetY, loaded from the position table
     * in case 0, and raised or lowered by the hop and arc tables.
     */
    static int enemyCount = 0;
    /**
     * Point the choosers aim at. It is tested for nearness (within 19 on both axes), for side
     * (targetX against introTimer) and for distance (targetY at least 60 below enemyCount). The
     * shared action block lowers targetY by 20 each time it runs.
     */
    static int targetX = 0, targetY = 0;
    /**
     * When true, case 0 skips the table reload and keeps whatever coordinates the last move
     * produced.
     */
    static boolean escaping;
    /**
     * Column index, 0..10, into case 0's tables. Moves change it by 1, 2 or 4. Each chooser offers
     * only moves that keep it in range, e.g. state 21 (stage2 - 2) is never offered at stage 0.
     */
    static int stage2 = 0;
    /**
     * Chosen once per cycle in case 0 to pick the chooser. Above 54 leads to 1, 37..54 to 2,
     * 16..36 to 3, and 15 or less to 4. In case 37, a value of 5 or less also allows state 45.
     */
    static int difficulty2 =0;  
    /**
     * Written as 6 by the shared block found in states 28, 29, 31, 38, 42/43 and 45. That block
     * does nothing while action is 2, 4 or 7, and case 30 and case 37 choose 31 only when action
     * is 1.
     */
    static int action = 0;
    static int []blockX = new int[10];
    /**
     * Set in the shared block to 2 when targetX is larger than introTimer and to 1 otherwise, in
     * the same step that sets action to 6.
     */
    static int mode = 0;
    
    /**
     * Must be called repeatedly. A sequence spans many calls and keeps its progress only in
     * bonusTimer2 and bossHp2, so a caller that changes either one mid-sequence skips or restarts
     * steps. A chooser state consumes a whole call, so the pattern it selects begins on the
     * following call.
     */
    public void update3(){
        switch(bonusTimer2){            
            case 0:
                // Column x for each stage, equal to 170 - 14 * stage2. Raising stage2 therefore
                // lowers introTimer, which is why every move that adds to stage2 also subtracts
                // from introTimer, and the reverse.
                final int[] offset = {170, 156, 142, 128, 114, 100, 86, 72, 58, 44, 30};
                // Row for each stage. Even stages are at 86, stages 1, 5 and 9 at 51, and stages 3
                // and 7 at 21. The arcs and hops move enemyCount by roughly these gaps, e.g. 35
                // between 51 and 86 and 30 between 21 and 51.
                final int[] position = {86, 51, 86, 21, 86, 51, 86, 21, 86, 51, 86};
                // Both tables have 11 entries, so stage2 must be 0..10 here. Reloading them also
                // erases any drift a finished move left behind. For example, state 6 shifts
                // introTimer by 35 while two stages differ by only 28, and this reload snaps it
                // back.
                if(escaping == false){
                    introTimer = offset[stage2];
                    enemyCount = position[stage2];
                }
                frame = 0;
                // Example: difficulty2 of 40 fails the first test and passes 36 < 40, so state 2
                // runs next and then 25 or the walk chooser 5.
                if(54 < difficulty2){
                    bonusTimer2 = 1;
                } else if(36 < difficulty2){
                    bonusTimer2 = 2;
                } else if(15 < difficulty2){
                    bonusTimer2 = 3;
                } else {
                    bonusTimer2 = 4;
                }
                // Cleared here so the chooser, and the sequence it selects, begin at step 0.
                bossHp2 = 0;
                break;
            case 1:     
                bossHp2 = 0;
                // Half of the draws go straight to 20. Otherwise 20 is used only when the target
                // is within 19 of the boss on both axes (the bounds are exclusive), and state 5
                // walks toward a new column when it is farther away.
                if(random.nextInt() % 2 == 0){
                    if(targetX < introTimer + 20 && introTimer - 20 < targetX && targetY < enemyCount + 20 && enemyCount - 20 < targetY){
                        bonusTimer2 = 20;
                    } else {
                        bonusTimer2 = 5;
                    }
                } else {
                    bonusTimer2 = 20;
                }
                break;
            case 2:    
                bossHp2 = 0;
                // Same nearness test as case 1, but the direct path is taken two times in three,
                // because only a draw where % 3 == 0 leads to the test.
                if(random.nextInt() % 3 == 0){
                    if(targetX < introTimer + 20 && introTimer - 20 < targetX && targetY < enemyCount + 20 && enemyCount - 20 < targetY){
                        bonusTimer2 = 25;
                    } else {
                        bonusTimer2 = 5;
                    }
                } else {
                    bonusTimer2 = 25;
                }
                break;
            case 3:
                bossHp2 = 0;
                // Same shape as case 1, leading to the wide-and-narrow chooser 30.
                if(random.nextInt() % 2 == 0){
                    if(targetX < introTimer + 20 && introTimer - 20 < targetX && targetY < enemyCount + 20 && enemyCount - 20 < targetY){
                        bonusTimer2 = 30;
                    } else {
                        bonusTimer2 = 5;
                    }
                } else {
                    bonusTimer2 = 30;
                }
                break;
            case 4:
                bossHp2 = 0;
                // Same shape as case 2, leading to chooser 37, which holds the most patterns.
                if(random.nextInt() % 3 == 0){
                    if(targetX < introTimer + 20 && introTimer - 20 < targetX && targetY < enemyCount + 20 && enemyCount - 20 < targetY){
                        bonusTimer2 = 37;
                    } else {
                        bonusTimer2 = 5;
                    }
                } else {
                    bonusTimer2 = 37;
                }
                break;
            case 5:
                bossHp2 = 0;
                // Chooses a walk from a per-stage list. Even stages use states 6–11 and odd stages
                // use 12–19, and every candidate keeps stage2 inside 0..10. For example, stage 0
                // gets only 6, 8 or 10 (+2, +4, +1), and stage 10 gets only 7, 9 or 11 (-2, -4,
                // -1).
                switch(stage2){
                    case 0:
                        // Each nextInt() is a fresh draw. At stage 0 the odds are 1/5 for state 6,
                        // 4/5 × 1/3 = 4/15 for state 8, and the remaining 8/15 for state 10.
                        if(random.nextInt() % 5 == 0){
                            bonusTimer2 = 6;
                        } else if(random.nextInt() % 3 == 0){
                            bonusTimer2 = 8;
                        } else {
                            bonusTimer2 = 10;
                        }                        
                        break;
                    case 1:
                        // Stage 1 can reach stage 0 (12), stage 2 (13), stage 5 (14) or stage 3
                        // (16). There is no -2 or -4 here, since either would leave the range.
                        if(random.nextInt() % 3 == 0){
                            if(random.nextInt() % 2 == 0){
                                bonusTimer2 = 12;
                            } else {
                                bonusTimer2 = 13;
                            }
                        } else {
                            if(random.nextInt() % 2 == 0){
                                bonusTimer2 = 14;
                            } else {
                                bonusTimer2 = 16;
                            }
                        }
                        break;
                    case 2:
                        if(random.nextInt() % 3 == 0){
                            if(random.nextInt() % 3 == 0){
                                bonusTimer2 = 7;
                            } else {
                                bonusTimer2 = 11;
                            }
                        } else {
                            if(random.nextInt() % 3 == 0){
                                bonusTimer2 = 6;
                            } else {
                                bonusTimer2 = 8;
                            }
                        }
                        break;
                    case 3:
                        // Stages 3 and 7 offer +4 (14) or -4 (15), plus the two-stage states 18
                        // and 19, which end on another odd stage.
                        if(random.nextInt() % 3 == 0){
                            bonusTimer2 = 14;
                        } else {
                            if(random.nextInt() % 3 == 0){
                                bonusTimer2 = 18;
                            } else {
                                bonusTimer2 = 19;
                            }
                        }
                        break;
                    case 4:
                        if(random.nextInt() % 2 == 0){
                            if(random.nextInt() % 3 == 0){
                                bonusTimer2 = 7;
                            } else {
                                bonusTimer2 = 9;
                            }
                        } else {
                            if(random.nextInt() % 2 == 0){
                                bonusTimer2 = 10;
                            } else if(random.nextInt() % 3 == 0){
                                bonusTimer2 = 6;
                            } else {
                                bonusTimer2 = 8;
                            }
                        }
                        break;
                    case 5:
                        if(random.nextInt() % 3 == 0){
                            if(random.nextInt() % 2 == 0){
                                bonusTimer2 = 12;
                            } else {
                                bonusTimer2 = 13;
                            }
                        } else {
                            if(random.nextInt() % 2 == 0){
                                if(random.nextInt() % 2 == 0){
                                    bonusTimer2 = 14;
                                } else {
                                    bonusTimer2 = 16;
                                }
                            } else {
                                if(random.nextInt() % 2 == 0){
                                    bonusTimer2 = 15;
                                } else {
                                    bonusTimer2 = 17;
                                }
                            }
                        }
                        break;
                    case 6:                
                        if(random.nextInt() % 3 == 0){
                            if(random.nextInt() % 3 == 0){
                                bonusTimer2 = 6;
                            } else {
                                bonusTimer2 = 8;
                            }
                        } else {
                            if(random.nextInt() % 2 == 0){
                                bonusTimer2 = 11;
                            } else if(random.nextInt() % 3 == 0){
                                bonusTimer2 = 7;
                            } else {
                                bonusTimer2 = 9;
                            }                    
                        }
                        break;
                    case 7:
                        if(random.nextInt() % 3 == 0){
                            bonusTimer2 = 15;
                        } else if(random.nextInt() % 3 == 0){
                            bonusTimer2 = 19;
                        } else {
                            bonusTimer2 = 18;
                        }                        
                        break;
                    case 8:
                        if(random.nextInt() % 2 == 0){
                            if(random.nextInt() % 3 == 0){
                                bonusTimer2 = 6;
                            } else {
                                bonusTimer2 = 10;
                            }
                        } else {
                            if(random.nextInt() % 3 == 0){
                                bonusTimer2 = 7;
                            } else {
                                bonusTimer2 = 9;
                            }
                        }
                        break;
                    case 9:
                        if(random.nextInt() % 3 == 0){
                            if(random.nextInt() % 2 == 0){
                                bonusTimer2 = 13;
                            } else {
                                bonusTimer2 = 12;
                            }
                        } else {
                            if(random.nextInt() % 2 == 0){
                                bonusTimer2 = 15;
                            } else {
                                bonusTimer2 = 17;
                            }
                        }
                        break;
                    case 10:
                        // At stage 10 only downward moves remain: 7 for one time in five, then 9
                        // or 11 in the ratio 1:2 of the rest.
                        if(random.nextInt() % 5 == 0){
                            bonusTimer2 = 7;
                        } else {
                            if(random.nextInt() % 3 == 0){
                                bonusTimer2 = 9;
                            } else {
                                bonusTimer2 = 11;
                            }
                        }
                        break;
                }
                break;
            // Takes five calls. bossHp2 is counted from 0 to 3, and the fifth call, seeing 4, ends
            // the move and adds 2 to stage2. introTimer drops by 7 on every call, the last one
            // included, for 35 in total.
            case 6:
                if(3 < bossHp2){
                    bonusTimer2 = 0;
                    bossHp2 = 0;
                    stage2 = stage2 + 2;  
                } else {
                    // Moves toward smaller introTimer (6, 8) set frame 3, and their mirrors (7, 9)
                    // set frame 2.
                    frame = 3;
                    bossHp2++;     
                }
                introTimer = introTimer - 7;
                break;
            // Mirror of case 6. introTimer rises by 35 over five calls, and stage2 falls by 2 at
            // the end.
            case 7:
                if(3 < bossHp2){
                    bonusTimer2 = 0;
                    bossHp2 = 0;
                    stage2 = stage2 - 2;  
                } else {
                    frame = 2;
                    bossHp2++;    
                }   
                introTimer = introTimer + 7;
                break;
            // Takes eight calls, with 0..6 counted and 7 ending it. The total shift of 7 × 8 = 56
            // equals the four columns of 14 by which stage2 advances.
            case 8:
                if(6 < bossHp2){
                    bonusTimer2 = 0;
                    bossHp2 = 0;
                    stage2 = stage2 + 4;  
                } else {
                    frame = 3;
                    bossHp2++;     
                }
                introTimer = introTimer - 7;
                break;
            // Mirror of case 8. Over eight calls introTimer gains 56 and stage2 drops by 4.
            case 9:
                if(6 < bossHp2){
                    bonusTimer2 = 0;
                    bossHp2 = 0;
                    stage2 = stage2 - 4;   
                } else {
                    frame = 2;
                    bossHp2++; 
                }   
                introTimer = introTimer + 7;
                break;
            case 10:
            case 13:
                // Vertical step for each call, indexed by bossHp2 0..4. State 10 subtracts the
                // entries in order, a total drop of 23 + 15 + 7 - 1 - 5 = 39. State 13 reads them
                // backwards as -5, -1, 7, 15 and adds 19 on the last call, a total gain of 35, the
                // gap from row 51 to row 86.
                final int[] zMove = {23, 15, 7, -1, -5};                
                if(bonusTimer2 == 10){
                    enemyCount = enemyCount - zMove[bossHp2];
                } else {
                    // bossHp2 reaches 4 only on the final call. There, 4 - bossHp2 would index the
                    // 23 entry, so the fixed 19 is added instead.
                    if(bossHp2 != 4){
                        enemyCount = enemyCount + zMove[4 - bossHp2];
                    } else {
                        enemyCount = enemyCount + 19;
                    }
                }
                // The counter is updated before the horizontal step, so the bossHp2 <= 1 test sees
                // the new value. Calls one to five leave it at 1, 2, 3, 4 and 0, giving shifts of
                // 4, 3, 3, 3 and 4, which total 17.
                if(3 < bossHp2){
                    bossHp2 = 0;
                    bonusTimer2 = 0;
                    stage2++;        
                } else {
                    frame = 5;
                    bossHp2++;                    
                }
                if (bossHp2 <= 1) {
                    introTimer = introTimer - 4;
                } else {
                    introTimer = introTimer - 3;
                }
                break;
            case 11:
            case 12:
                // Same table and counting as 10/13 with the horizontal direction reversed and
                // stage2 lowered by one. State 11 drops enemyCount by 39, and state 12 raises it
                // by 35.
                final int[] moves = {23, 15, 7, -1, -5};
                if(bonusTimer2 == 11){
                    enemyCount = enemyCount - moves[bossHp2];
                } else {
                    if(bossHp2 != 4){
                        enemyCount = enemyCount + moves[4 - bossHp2];
                    } else {
                        enemyCount = enemyCount + 19;
                    }
                }
                if(3 < bossHp2){
                    bonusTimer2 = 0;
                    bossHp2 = 0;
                    stage2--;        
                } else {
                    frame = 4;
                    bossHp2++;                    
                }
                // Mirrors the 4, 3, 3, 3, 4 pattern of cases 10/13, adding 17 in total.
                if (bossHp2 <= 1) {
                    introTimer = introTimer + 4;
                } else {
                    introTimer = introTimer + 3;
                }
                break;
                
            // Takes eight calls. The counter is raised before the vertical step, so steps 1..3
            // take 5 each from enemyCount and steps 4..7 add 4 each, a net +1. introTimer loses 7
            // on all eight calls, 56 in total, matching the four stages added to stage2.
            case 14:
                if(6 < bossHp2){
                    bonusTimer2 = 0;
                    bossHp2 = 0;
                    stage2 = stage2 + 4;  
                    frame = 3;
                } else {
                    frame = 5;
                    bossHp2++;
                    if(bossHp2 <= 3){
                        enemyCount -= 5;
                    } else {
                        enemyCount += 4;
                    }                    
                }
                this.introTimer -= 7;                                
                break;
            // Mirror of case 14. introTimer gains 56 and stage2 drops by 4, with the same -15/+16
            // vertical path.
            case 15:
                if(6 < bossHp2){
                    bonusTimer2 = 0;
                    bossHp2 = 0;
                    stage2 = stage2 - 4;  
                    frame = 2;
                } else {
                    frame = 4;
                    bossHp2++; 
                    if(bossHp2 <= 3){
                        enemyCount -= 5;
                    } else {
                        enemyCount += 4;
                    }   
                }   
                this.introTimer += 7;
                break;
            case 16:
            case 18:
                // Same table as zMove, but the last call adds 14. State 16 drops enemyCount by 39,
                // and state 18 raises it by -5 - 1 + 7 + 15 + 14 = 30, the gap between rows 21 and
                // 51.
                final int[] yMove = {23, 15, 7, -1, -5};
                if(bonusTimer2 == 16){
                    enemyCount = enemyCount - yMove[bossHp2];
                } else {
                    if(bossHp2 != 4){
                        enemyCount = enemyCount + yMove[4 - bossHp2];
                    } else {
                        enemyCount = enemyCount + 14;
                    }
                }
                if(3 < bossHp2){
                    bossHp2 = 0;
                    bonusTimer2 = 0;
                    stage2 = stage2 + 2;        
                } else {
                    frame = 5;
                    bossHp2++;                    
                }
                // Runs on all five calls, 30 in total, for a move of two stages.
                this.introTimer -= 6;
                break;
            case 17:
            case 19:
                // Mirror of 16/18. State 17 drops enemyCount by 39, state 19 raises it by 30,
                // introTimer gains 30, and stage2 falls by 2.
                final int[] xMove = {23, 15, 7, -1, -5};
                if(bonusTimer2 == 17){
                    enemyCount = enemyCount - xMove[bossHp2];
                } else {
                    if(bossHp2 != 4){
                        enemyCount = enemyCount + xMove[4 - bossHp2];
                    } else {
                        enemyCount = enemyCount + 14;
                    }
                }
                if(3 < bossHp2){
                    bonusTimer2 = 0;
                    bossHp2 = 0;
                    stage2 = stage2 - 2;        
                } else {
                    frame = 4;
                    bossHp2++;                    
                }  
                
                this.introTimer += 6;  
                break;
            // About one draw in five idles in state 24. Otherwise a target with a larger x leads
            // to 21, which raises introTimer and lowers stage2 by 2, and the other side leads to
            // 22. Odd stages, or a target whose y is at least 60 below enemyCount, take the attack
            // 23 instead.
            case 20://アチョール→
                this.bossHp2 = 0;
                if(random.nextInt() % 5 == 0){
                    bonusTimer2 = 24;
                } else {                    
                    if(introTimer < targetX){
                        if(stage2 % 2 == 0){
                            // At stage 0, state 21 would push stage2 to -2, so 23 is used. The
                            // other branch keeps state 22 away from stage 10 in the same way by
                            // walking through 5.
                            if(stage2 == 0){
                                bonusTimer2 = 23;
                            } else if(targetY + 60 <= enemyCount){
                                bonusTimer2 = 23;
                            } else {
                                bonusTimer2 = 21;
                            }                        
                        } else {
                            bonusTimer2 = 23;                        
                        }
                    }else {                    
                        if(stage2 % 2 == 0){
                            if(stage2 == 10){
                                bonusTimer2 = 5;
                            } else if(targetY + 60 <= enemyCount) {
                                bonusTimer2 = 23;                            
                            } else {
                                bonusTimer2 = 22;
                            }
                        } else {
                            bonusTimer2 = 23;    
                        }
                    }                    
                }
                break;
            // Takes ten calls. Steps 0..4 hop by -16, -8, 0, +8 and +16 (net 0) while introTimer
            // gains 7 each, 35 in total. Steps 5..8 only count, and the call that sees 9 lowers
            // stage2 by 2.
            case 21:                
                if(8 < bossHp2){                                           
                    bossHp2 = 0;
                    bonusTimer2 = 0; 
                    stage2 = stage2 - 2;
                } else {
                    if(bossHp2 <= 4){
                        // frame becomes 6 at the start of the hop and 7 on its way down.
                        switch(this.bossHp2){
                            case 0:
                                this.enemyCount -= 16;
                                this.frame = 6;
                                break;
                            case 1:
                                this.enemyCount -= 8;
                                break;    
                            case 2:
                                break;      
                            case 3:
                                this.enemyCount += 8;
                                this.frame = 7;
                                break;                            
                            case 4:
                                this.enemyCount += 16;
                                break;
                        }
                        this.introTimer += 7;                                                
                    }
                    this.bossHp2++;
                }
                break;
            // Mirror of case 21. introTimer loses 35, stage2 rises by 2, and frame takes the
            // values 8 and 9.
            case 22:                
                if(8 < bossHp2){
                    bossHp2 = 0;
                    bonusTimer2 = 0; 
                    stage2 = stage2 + 2;
                    
                } else {
                    if(bossHp2 <= 4){
                        switch(this.bossHp2){
                            case 0:
                                this.enemyCount -= 16;
                                this.frame = 8;
                                break;
                            case 1:
                                this.enemyCount -= 8;
                                break;    
                            case 2:
                                break;      
                            case 3:
                                this.enemyCount += 8;
                                this.frame = 9;
                                break;                            
                            case 4:
                                this.enemyCount += 16;
                                break;
                        }
                        this.introTimer -= 7;                                                
                    }
                    this.bossHp2++;
                }
                break;
            // Takes fourteen calls, and neither the boss nor stage2 moves. Step 2 sets frame to 6,
            // or to 8 when the target has the smaller x. Step 4 advances frame and spawns at
            // targetX with -10 as the second argument. Step 6 sets frame to 1.
            case 23:                 
                if(12 < bossHp2){                                           
                    bonusTimer2 = 0;
                    bossHp2 = 0;                    
                } else {
                    if(bossHp2 == 2){
                        this.frame = 6;
                        if(targetX < this.introTimer){
                            this.frame += 2;
                        }
                    } 
                    if(bossHp2 == 4){
                        this.frame++;
                        this.spawnEnemy(targetX, -10, 8, 12);
                    }
                    if(bossHp2 == 6){
                        this.frame = 1;
                    }
                    this.bossHp2++;                    
                }
                break;
            // Pure wait lasting twelve calls, with frame held at 1 throughout.
            case 24:                
                if(10 < bossHp2){
                    bonusTimer2 = 0;
                    bossHp2 = 0;                    
                } else {
                    this.bossHp2++;                    
                }
                this.frame = 1;
                break;
            // Idles one time in eight. Stage 0 always walks through 5. Other even stages use a
            // move only half the time and only where there is room: 26 subtracts 4 from stage2 and
            // so needs stage2 >= 4, while 27 adds 4 and needs stage2 <= 6. Otherwise the boss
            // walks. Stages 1, 5 and 9 jump through 28/29, and stages 3 and 7 attack with 23.
            case 25://→アチョール
                this.bossHp2 = 0;
                if(random.nextInt() % 8 == 0){
                    bonusTimer2 = 24;
                } else {                    
                    if(introTimer < targetX){
                        if(stage2 % 2 == 0){
                            if(stage2 == 0){
                                bonusTimer2 = 5;
                            } else if(4 <= stage2 && random.nextInt() % 2 == 0){
                                if(targetY + 60 <= enemyCount){
                                    bonusTimer2 = 23;
                                } else if(random.nextInt() % 2 == 0){
                                    bonusTimer2 = 21;
                                } else {
                                    bonusTimer2 = 26;
                                }
                            }else {
                                bonusTimer2 = 5;
                            }                        
                        } else if(stage2 == 1 || stage2 == 5 || stage2 == 9){
                            bonusTimer2 = 28;                        
                        } else {
                            bonusTimer2 = 23;  
                        }
                    } else {                    
                        if(stage2 % 2 == 0){
                            if(stage2 == 0){
                                bonusTimer2 = 5;
                            } else if(stage2 <= 6 && random.nextInt() % 2 == 0){
                                if(targetY + 60 <= enemyCount){
                                    bonusTimer2 = 23;
                                } else if(random.nextInt() % 2 == 0){
                                    bonusTimer2 = 22;
                                } else {
                                    bonusTimer2 = 27;
                                }
                            } else {
                                bonusTimer2 = 5;
                            }
                        } else if(stage2 == 1 || stage2 == 5 || stage2 == 9){
                            bonusTimer2 = 29;                        
                        } else {
                            bonusTimer2 = 23;  
                        }
                    }                    
                }
                break;
            // Takes seven calls. The counter is raised first, so steps 1..5 each add 11 to
            // introTimer, 55 in total. Step 6 and the resetting call show frame 1 without moving,
            // and the end lowers stage2 by 4.
            case 26:
                if(5 < bossHp2){     
                    bonusTimer2 = 0;
                    bossHp2 = 0;
                    stage2 -= 4;
                } else {                                                                                       
                    bossHp2++;       
                }
                frame = 11;
                if(bossHp2 == 0 || bossHp2 == 6){
                    frame = 1;
                } else {
                    this.introTimer += 11;                                            
                }
                break;
            // Mirror of case 26. introTimer loses 55, frame uses 10, and stage2 rises by 4.
            case 27:
                if(5 < bossHp2){    
                    bonusTimer2 = 0;
                    bossHp2 = 0;
                    stage2 += 4;
                } else {                                                                                       
                    bossHp2++;       
                }
                frame = 10;
                if(bossHp2 == 0 || bossHp2 == 6){
                    frame = 1;
                } else {
                    this.introTimer -= 11;                                            
                }                   
                break;
            case 28:    //←__→移動
                // Eighteen calls in total, with 0..16 counted. Steps 0..6 follow an arc,
                // subtracting 19, 10, 3, -6, -12, -20 and -29 from enemyCount. That lowers it by
                // 32, then raises it by 67, for a net +35 (from row 51 to row 86). Meanwhile
                // introTimer gains 2 per step, 14 in total, one stage.
                if(16 < bossHp2){       
                    bonusTimer2 = 0;
                    bossHp2 = 0;
                    stage2--;
                } else {                    
                    if(bossHp2 <= 6){
                        final int[] left = {19, 10, 3, -6, -12, -20, -29};
                        enemyCount -= left[bossHp2];
                        introTimer += 2;
                        frame = 6;                        
                    } else if(bossHp2 <= 10){
                        frame = 7;
                    } else {                        
                        frame = 0;
                    }
                    // The test runs before the counter is raised, so the three bullets come on the
                    // call after the last arc step. They start 20 past introTimer and differ only
                    // in their last argument (1, 2, 3).
                    if(bossHp2 == 7){
                        spawnBullet(this.introTimer + 20, this.enemyCount + 10, 15, 1);
                        spawnBullet(this.introTimer + 20, this.enemyCount + 10, 15, 2);
                        spawnBullet(this.introTimer + 20, this.enemyCount + 10, 15, 3);                        
                        // The empty branch leaves everything as it is when action is 2, 4 or 7.
                        // Otherwise mode records the target's side, targetY drops by 20 and action
                        // becomes 6. The same block appears unchanged in 29, 31, 38, 42/43 and 45.
                        if(action == 2 || action == 4 || action == 7){
                        } else {
                            if(introTimer < targetX){
                                mode = 2;//右移動
                            } else {
                                mode = 1;//左移動
                            }
                            targetY -= 20;//移動量
                            action = 6;//ブラウン運動
                        }
                    }
                    bossHp2++;                     
                }                                                  
                break;
            // Mirror of case 28. The arc moves introTimer down by 14, frame uses 8/9, the bullets
            // start 20 before introTimer, and stage2 rises by 1.
            case 29:    //→__←移動
                if(16 < bossHp2){                                           
                    bonusTimer2 = 0;
                    bossHp2 = 0;
                    stage2++;        
                } else {                    
                    if(bossHp2 <= 6){
                        final int[] right = {19, 10, 3, -6, -12, -20, -29};
                        enemyCount -= right[bossHp2];
                        introTimer -= 2;
                        frame = 8;                        
                    } else if(bossHp2 <= 10){
                        frame = 9;
                    } else {                        
                        frame = 0;
                    }
                    // Here the counter is raised before the test, so the bullets fire on the same
                    // call as the last arc step (index 6), one call earlier than in 28.
                    bossHp2++; 
                    if(bossHp2 == 7){
                        spawnBullet(this.introTimer - 20, this.enemyCount + 10, 15, 13);
                        spawnBullet(this.introTimer - 20, this.enemyCount + 10, 15, 14);
                        spawnBullet(this.introTimer - 20, this.enemyCount + 10, 15, 15);                        
                        if(action == 2 || action == 4 || action == 7){
                        } else {
                            if(introTimer < targetX){
                                mode = 2;//右移動
                            } else {
                                mode = 1;//左移動
                            }
                            targetY -= 20;//移動量
                            action = 6;//ブラウン運動
                        }
                    }
                }
                break;
            case 30://広＋狭
                // Tests run in order, and the first match wins. 31 is chosen half of the times
                // action is 1. Stages 3 and 7 always get 32. Even stages with targetX of at least
                // 60 get 34/35 by side, two times in three. Odd stages jump through 28/29 one time
                // in three. Everything else splits evenly between 33 and 36.
                if(this.action == 1 && random.nextInt() % 2 == 0){
                    bonusTimer2 = 31;//狭
                } else {
                    if(stage2 == 3 || stage2 == 7){
                        bonusTimer2 = 32;//広２
                    } else if(stage2 % 2 == 0 && random.nextInt() % 3 != 0 && 60 <= targetX){
                            if(introTimer < targetX){
                                bonusTimer2 = 34;
                            } else {
                                bonusTimer2 = 35;
                            }                    
                    } else if(stage2 % 2 == 1 && random.nextInt() % 3 == 0){
                        if(introTimer < targetX){
                            bonusTimer2 = 28;//左右移動
                        } else {
                            bonusTimer2 = 29;
                        }
                    } else {
                        if(random.nextInt() % 2 == 0){
                            bonusTimer2 = 33;//広１
                        } else {
                            bonusTimer2 = 36;//地面ズン
                        }
                    }
                }
                // Cleared after the choice so the chosen sequence starts at step 0.
                bossHp2 = 0;
                break;
            case 31://狭３方向
                // Takes five calls: the counter goes 1, 2, 3, 4 and is then reset. Step 1 picks
                // frame 6 or 8, and step 2 advances it and runs the action block. The reset call
                // does neither, because bossHp2 is then 0.
                if(3 < bossHp2){                                           
                    bonusTimer2 = 0;
                    bossHp2 = 0;                    
                } else {
                    bossHp2++;
                }
                if(bossHp2 == 1){
                    if(introTimer < targetX){
                        frame = 6;
                    } else {
                        frame = 8;
                    }
                } 
                if(bossHp2 == 2){
                    frame++;
                    if(action == 2 || action == 4 || action == 7){
                    } else {
                        if(introTimer < targetX){
                            mode = 2;//右移動
                        } else {
                            mode = 1;//左移動
                        }
                        targetY -= 20;//移動量
                        action = 6;//ブラウン運動
                    }
                }
                break;
            case 32://広２
                // The counter is raised before the switch, so steps 1..17 are handled and the
                // final call sees 0, which matches no case. Steps 1..5 hop with net 0, step 5
                // spawns two enemies 10 below the boss (last arguments 17 and 18), and step 8 sets
                // frame 0.
                if(16 < bossHp2){                                           
                    bonusTimer2 = 0;
                    bossHp2 = 0;                    
                } else {
                    bossHp2++;
                }
                switch(bossHp2){                
                    case 1:
                        enemyCount -= 16;
                        if(introTimer < targetX){
                            frame = 6;
                        } else {
                            frame = 8;
                        }
                        break;
                    case 2:
                        enemyCount -= 8;
                        break;
                    case 3:
                        break;        
                    case 4:
                        enemyCount += 8;
                        frame++;
                        break;                    
                    case 5:
                        enemyCount += 16;
                        spawnEnemy(introTimer, enemyCount + 10, 30, 17);
                        spawnEnemy(introTimer, enemyCount + 10, 30, 18);
                        break;
                    case 8:
                        frame = 0;
                        break;
                }
                break;
            case 33://広1
                // Takes twenty-two calls, and the boss's x and stage2 stay the same. Two volleys
                // of four bullets fire at steps 3 and 7, with the second volley adding one enemy.
                // Steps 9..15 then hop.
                if(20 < bossHp2){                                           
                    bonusTimer2 = 0;
                    bossHp2 = 0;                    
                } else {
                    bossHp2++;
                }
                switch(bossHp2){                
                    case 1:
                        if(introTimer < targetX){
                            frame = 6;
                        } else {
                            frame = 8;
                        }
                        break;
                    case 3:
                        frame++;
                        // frame is 7 or 9 after the increment. A 7 (target with the larger x)
                        // places the bullets 14 toward larger x, and a 9 places them 14 toward
                        // smaller x.
                        int headX = -14;
                        if(frame <= 8){
                            headX = 14;
                        }
                        spawnBullet(introTimer + headX, this.enemyCount + 10, 6, 13);
                        spawnBullet(introTimer + headX, this.enemyCount + 10, 6, 15);
                        spawnBullet(introTimer + headX, this.enemyCount + 10, 6, 1);
                        spawnBullet(introTimer + headX, this.enemyCount + 10, 6, 3);
                        break;            
                    case 5:
                        // Steps back to 6 or 8 so that step 7 advances to the same 7 or 9 and
                        // fires from the same side.
                        frame--;
                        break;
                    case 7:
                        frame++;
                        int tailX = -14;
                        if(frame <= 8){
                            tailX = 14;
                        }
                        spawnBullet(introTimer + tailX, this.enemyCount + 10, 6, 13);
                        spawnBullet(introTimer + tailX, this.enemyCount + 10, 6, 15);
                        spawnBullet(introTimer + tailX, this.enemyCount + 10, 6, 1);
                        spawnBullet(introTimer + tailX, this.enemyCount + 10, 6, 3); 
                        spawnEnemy(introTimer + tailX, this.enemyCount + 10, 8, 20);
                        break;            
                    case 8:
                        break;
                    case 9:
                        // Steps 9..15 move enemyCount by -20, -10, -5, 0, +5, +10 and +20, a net
                        // of 0.
                        enemyCount -= 20;
                        frame--;
                        break;
                    case 10:
                        enemyCount -= 10;
                        break;
                    case 11:
                        enemyCount -= 5;
                        break;
                    case 12:
                        break;
                    case 13:
                        enemyCount += 5;
                        break;
                    case 14:
                        enemyCount += 10;
                        frame++;
                        break;
                    case 15:
                        enemyCount += 20;
                        break;
                }
                break;
            case 34:
            case 35:
                // 34 and 35 run the same steps. The choosers pick between them only by the
                // target's side, and the bullets' direction comes from frame. Twenty-two calls in
                // total.
                if(20 < bossHp2){                                           
                    bonusTimer2 = 0;
                    bossHp2 = 0;                    
                } else {
                    bossHp2++;
                }
                switch(bossHp2){                
                    case 1:
                        // Steps 1..5 are the same zero-sum hop of -16, -8, 0, +8, +16 used by 32,
                        // 36 and 39.
                        enemyCount -= 16;
                        if(introTimer < targetX){
                            frame = 6;
                        } else {
                            frame = 8;
                        }
                        break;
                    case 2:
                        enemyCount -= 8;
                        break;
                    case 3:
                        break;        
                    case 4:
                        enemyCount += 8;
                        frame++;
                        break;                    
                    case 5:
                        enemyCount += 16;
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
                        // frame 9 toward smaller x. Example: step 10 with frame 7 gives introTimer
                        // + 30 + jitter, with a third argument of 8 + (-3..3), i.e. 5..11.
                        if(frame <= 7){
                            spawnBullet(introTimer + (bossHp2 - 5) * 6 + random.nextInt() % 10, this.enemyCount + 14, 8 + random.nextInt() % 4, 0);
                        } else {
                            spawnBullet(introTimer - (bossHp2 - 5) * 6 + random.nextInt() % 10, this.enemyCount + 14, 8 + random.nextInt() % 4, 0);                            
                        }                        
                        break;
                    case 15:
                        break;
                    case 16:
                        frame = 1;
                        break;
                }
                break;
            case 36:    //地面ズン
                // Takes sixteen calls. A zero-sum hop runs in steps 1..5, and one enemy spawns 10
                // below the boss at step 5. Frame returns to 1 at step 8, and the remaining steps
                // only wait.
                if(14 < bossHp2){                                           
                    bonusTimer2 = 0;
                    bossHp2 = 0;                    
                } else {
                    bossHp2++;
                }
                switch(bossHp2){                
                    case 1:
                        enemyCount -= 16;
                        if(introTimer < targetX){
                            frame = 6;
                        } else {
                            frame = 8;
                        }
                        break;
                    case 2:
                        enemyCount -= 8;
                        break;
                    case 3:
                        break;        
                    case 4:
                        enemyCount += 8;
                        frame++;
                        break;                    
                    case 5:
                        enemyCount += 16;
                        spawnEnemy(introTimer, enemyCount + 10, 30, 19);
                        break;
                    case 6:
                    case 7:
                        break;
                    case 8:
                        frame = 1;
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
                // action is 1. Next comes 45, only while dirty is false, difficulty2 is 5 or less
                // and the stage is even. Stages 3 and 7 skip the inner block and get 38 three
                // times in four, else 39.
                if(this.action == 1 && random.nextInt() % 4 == 0){
                    bonusTimer2 = 31;//狭
                } else if(!dirty && difficulty2 <= 5 && stage2 % 2 == 0){
                    bonusTimer2 = 45;
                } else if(stage2 != 3 && stage2 != 7){
                    // Odd stages reaching here are 1, 5 or 9, since 3 and 7 were filtered out
                    // above. A target within 29 horizontally gets the close attack 39.
                    if(stage2 % 2 == 1 && introTimer - 30 < targetX && targetX < introTimer + 30){
                        bonusTimer2 = 39;
                    } else if(stage2 % 2 == 0 && targetY <= 40){
                        if(random.nextInt() % 3 != 0){
                            if(introTimer < targetX){
                                bonusTimer2 = 34;
                            } else {
                                bonusTimer2 = 35;
                            }   
                        } else {
                            bonusTimer2 = 44;
                        }                    
                    } else if(stage2 % 2 == 1){
                        if(random.nextInt() % 4 == 0){
                            if(introTimer < targetX){
                                bonusTimer2 = 28;//左右移動
                            } else {
                                bonusTimer2 = 29;
                            }
                        } else {
                            if(introTimer < targetX){
                                bonusTimer2 = 42;
                            } else {
                                bonusTimer2 = 43;
                            }
                        }
                    } else if(stage2 == 0 || stage2 == 10){
                        bonusTimer2 = 33;//広１
                    } else {
                        if(introTimer < targetX){
                           bonusTimer2 = 40;
                       } else {
                           bonusTimer2 = 41;
                       }
                    }
                } else if(random.nextInt() % 4 != 0){
                    bonusTimer2 = 38;
                } else {
                    bonusTimer2 = 39;
                }                        
                bossHp2 = 0;
                break;
            case 38:    //→ 階段１
                // There is no end test at the top. The counter is raised first, so steps are
                // numbered from 1, unlisted steps only count, and the sequence ends at step 32.
                bossHp2++;
                switch(bossHp2){
                    case 1:
                    case 2:
                        enemyCount -= 16;
                        if(introTimer < targetX){
                            frame = 4;                            
                        } else {
                            frame = 5;
                        }
                        break;
                    case 3:
                        // Set outright rather than shifted, so the climb always starts from -14,
                        // even after the 180 drop of state 44.
                        enemyCount = -14;                        
                        break;
                    // The thresholds 156, 128, 100, 72 and 44 lie halfway between the even-stage
                    // columns 170, 142, 114, 86, 58 and 30. For example, a targetX of 130 snaps to
                    // 142, which step 32 turns into stage2 2.
                    case 10:
                        // snap to the column nearest the target
                        if(156 <= targetX){
                            introTimer = 170;
                        } else if(128 <= targetX){
                            introTimer = 142;
                        } else if(100 <= targetX){
                            introTimer = 114;
                        } else if(72 <= targetX){
                            introTimer = 86;
                        } else if(44 <= targetX){
                            introTimer = 58;
                        } else {
                            introTimer = 30;
                        }
                        break;
                    case 11:
                        if(introTimer < targetX){
                            frame = 6;
                        } else {
                            frame = 8;
                        }
                        break;
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:                        
                        // Starting from -14, five steps of +20 give 6, 26, 46, 66 and 86. The
                        // clamp is reached exactly at step 16, leaving the boss on the even-stage
                        // row.
                        enemyCount += 20;                        
                        if(86 <= enemyCount){
                            enemyCount = 86;
                        }
                        break;
                    case 17:
                        // There is no break after this case. Step 17 falls through into the bullet
                        // code and fires its pair with an offset of 0.
                        frame++;
                        
                        if(action == 2 || action == 4 || action == 7){
                        } else {
                            if(introTimer < targetX){
                                mode = 2;//右移動
                            } else {
                                mode = 1;//左移動
                            }
                            targetY -= 20;//移動量
                            action = 6;//ブラウン運動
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
                        // Each step from 17 to 27 fires a mirrored pair at introTimer ± (bossHp2 -
                        // 17) × 6, each bullet with its own -9..9 jitter, so the spread widens
                        // from 0 to 60.
                        spawnBullet(introTimer + (bossHp2 - 17) * 6 + random.nextInt() % 10, this.enemyCount + 14, 8 + random.nextInt() % 4, 0);
                        spawnBullet(introTimer - (bossHp2 - 17) * 6 + random.nextInt() % 10, this.enemyCount + 14, 8 + random.nextInt() % 4, 0);
                        break;
                    case 28:
                    case 29:
                        break;
                    case 30:
                        frame = 1;
                        break;
                    case 31:
                        break;
                    case 32:
                        bonusTimer2 = 0;
                        bossHp2 = 0;
                        // Maps the snapped column back to its even stage using the offset table
                        // (170 is stage 0, 30 is stage 10). On the next call, case 0 reloads the
                        // same x and row 86.
                        if(introTimer == 170){this.stage2 = 0;}else
                        if(introTimer == 142){this.stage2 = 2;}else
                        if(introTimer == 114){this.stage2 = 4;}else
                        if(introTimer == 86){this.stage2 = 6;}else
                        if(introTimer == 58){this.stage2 = 8;}else
                        {this.stage2 = 10;}                        
                        break;
                }
                break;
            case 39://→ 狭中広
                // Takes sixteen calls, and stage2 stays the same. Step 3 spawns one enemy 15
                // toward the side frame points at (7 means +15, 9 means -15). Steps 5..9 hop with
                // net 0, and step 14 sets frame 1.
                if(14 < bossHp2){                                           
                    bonusTimer2 = 0;
                    bossHp2 = 0;                    
                } else {
                    bossHp2++;
                }
                switch(bossHp2){                
                    case 1:
                        if(introTimer < targetX){
                            frame = 6;
                        } else {
                            frame = 8;
                        }
                        break;
                    case 2:
                        break;
                    case 3:
                        frame++;
                        if(frame <= 7){
                            spawnEnemy(introTimer + 15, enemyCount + 10, 30, 21);
                        } else {
                            spawnEnemy(introTimer - 15, enemyCount + 10, 30, 21);                            
                        }
                        break;                    
                    case 4:
                        break;   
                    case 5:
                        enemyCount -= 16;
                        frame--;
                        break;
                    case 6:
                        enemyCount -= 8;
                        break;
                    case 7:
                        break;
                    case 8:
                        enemyCount += 8;
                        frame++;
                        break;
                    case 9:
                        enemyCount += 16;
                        break;
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                        break;
                    case 14:
                        frame = 1;
                        break;
                }
                break;
            case 40:    //→ 三段階ジャンプ →
            case 41:
                // Takes fourteen calls, with 0..12 counted. 40 lowers stage2 by 2 and raises
                // introTimer, and 41 does the reverse. Only steps 5..8 move introTimer, by 7 each,
                // 28 in total, exactly two columns.
                if(12 < bossHp2){                                           
                    bossHp2 = 0;                                        
                    if(bonusTimer2 == 40){
                        stage2 -= 2;
                    }  else {
                        stage2 += 2;
                    }   
                    bonusTimer2 = 0;
                } else {
                    // Steps 0..4 wind up. Step 0 sets frame by state number rather than by target
                    // side, and step 2 spawns 15 ahead (last argument 24 for 40, 25 for 41).
                    if(bossHp2 <= 4){
                        if(bossHp2 == 0){
                            if(bonusTimer2 == 40){
                                frame = 6;
                            } else {
                                frame = 8;
                            }
                        }
                        if(bossHp2 == 2){
                            frame++;
                            if(bonusTimer2 == 40){
                                spawnEnemy(introTimer + 15, enemyCount + 10, 26, 24);
                            } else {
                                spawnEnemy(introTimer - 15, enemyCount + 10, 26, 25);
                            } 
                        }
                    } else {
                        // Steps 5..9 repeat the zero-sum hop while the counter is still at 8 or
                        // less, so the sideways shift overlaps the first four of them.
                        switch(bossHp2){
                            case 5:
                                enemyCount -= 16;
                                frame--;
                                break;
                            case 6:
                                enemyCount -= 8;
                                break;
                            case 7:
                                break;
                            case 8:
                                enemyCount += 8;
                                frame++;
                                break;
                            case 9:
                                enemyCount += 16;
                                break;
                            case 10:
                                break;
                            case 11:
                                frame = 0;
                                break;
                        }
                        if(bossHp2 <= 8){
                            if(bonusTimer2 == 40){
                                introTimer += 7;
                            } else {
                                introTimer -= 7;
                            }                            
                        }
                    }                    
                    bossHp2++;                                                            
                }
                break;
            case 42:    //→ ジャンプ＋チョコ →
            case 43:
                // Takes twenty-two calls. Steps 0..3 wind up and spawn at step 2. Steps 4..10 then
                // follow the arc of 28/29, a net +35 on enemyCount and 14 on introTimer, which
                // carries the boss from an odd stage on row 51 to its even neighbour on row 86.
                if(20 < bossHp2){          
                    bossHp2 = 0;                                        
                    if(bonusTimer2 == 42){
                        stage2--;
                    }  else {
                        stage2++;
                    }   
                    bonusTimer2 = 0;
                } else {
                    if(4 <= bossHp2){
                        if(bossHp2 <= 10){   
                            final int[] yMoves = {19, 10, 3, -6, -12, -20, -29};
                            // bossHp2 is 4..10 here, so bossHp2 - 4 spans exactly the seven
                            // entries of the table.
                            enemyCount = enemyCount - yMoves[bossHp2 - 4];
                            if(bonusTimer2 == 42){
                                introTimer += 2;
                            } else {
                                introTimer -= 2;
                            }
                            
                            if(bonusTimer2 == 42){
                                frame = 6;
                            } else {
                                frame = 8;
                            }
                        }                
                        // The action block runs at step 10, the last arc step, and frame advances
                        // right after it. Step 14 resets frame to 0.
                        if(bossHp2 == 10){
                            if(action == 2 || action == 4 || action == 7){
                            } else {
                                if(introTimer < targetX){
                                    mode = 2;//右移動
                                } else {
                                    mode = 1;//左移動
                                }
                                targetY -= 20;//移動量
                                action = 6;//ブラウン運動
                            }      
                        }
                        if(bossHp2 == 10){
                            frame++;
                        }
                        if(bossHp2 == 14){
                            frame = 0;
                        }
                    } else {
                        if(bossHp2 == 0){
                            if(bonusTimer2 == 42){
                                frame = 6;
                            } else {
                                frame = 8;
                            }
                        }
                        if(bossHp2 == 2){
                            frame++;
                            if(bonusTimer2 == 42){
                                spawnEnemy(introTimer + 15, enemyCount + 10, 26, 22);
                            } else {
                                spawnEnemy(introTimer - 15, enemyCount + 10, 26, 23);
                            } 
                        }
                    }
                    bossHp2++;                       
                }
               break;
            case 44:    //ズン連発
                // Takes fourteen calls. From step 4 to step 12, enemyCount falls by 20 per call,
                // 180 in total. The state then passes to 38 rather than 0, which overwrites
                // enemyCount with -14 at its own step 3.
                if(12 < bossHp2){                                           
                    bossHp2 = 0;    
                    bonusTimer2 = 38;
                } else {
                    if (bossHp2 == 0) {
                        frame = 1;
                    }                    
                    if(bossHp2 == 2){
                        if(introTimer < targetX){
                            frame = 4;                            
                        } else {
                            frame = 5;
                        }
                    }
                    if(4 <= bossHp2){
                        enemyCount -= 20;
                    }
                    bossHp2++;
                } 
                break;
            case 45:
                // There is no end test at the top. The counter is raised first, steps run from 1
                // to 76, and unlisted steps only count. The sequence lowers the boss, drops
                // enemies, snaps to a column, climbs back to row 86 and fires a widening spread.
                this.bossHp2++;
                switch(this.bossHp2){
                    case 1:
                        if(introTimer < targetX){
                            frame = 6;
                        } else {
                            frame = 8;
                        }
                        break;
                    case 5:
                        frame++;
                        if(action == 2 || action == 4 || action == 7){
                        } else {
                            if(introTimer < targetX){
                                mode = 2;//右移動
                            } else {
                                mode = 1;//左移動
                            }
                            targetY -= 20;//移動量
                            action = 6;//ブラウン運動
                        }
                        break;
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                        // Steps 6..11 each fire two mirrored pairs at ±(bossHp2 - 5) × 9, i.e. 9
                        // up to 54, every bullet with its own jitter.
                        for(int i = 0; i < 2; i++){
                            spawnBullet(introTimer + (bossHp2 - 5) * 9 + random.nextInt() % 10, this.enemyCount + 14, 8 + random.nextInt() % 4, 0);
                            spawnBullet(introTimer - (bossHp2 - 5) * 9 + random.nextInt() % 10, this.enemyCount + 14, 8 + random.nextInt() % 4, 0);
                        }                        
                        break;
                    case 12:
                        this.frame = 1;
                        break;
                    case 13:
                        // Steps 13..20 each lower enemyCount by 20, 160 in total, before step 21
                        // sets it to -14 outright.
                        this.enemyCount -= 20;
                        if(introTimer < targetX){
                            frame = 4;                            
                        } else {
                            frame = 5;
                        }
                        break;
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                        this.enemyCount -= 20;
                        break;
                    case 21:
                        this.enemyCount = -14;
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
                        if(bossHp2 % 2 == 0){
                            // Every second step from 24 to 40 (nine spawns) drops an enemy 0..29
                            // past targetX. The second argument is the -14 set at step 21.
                            spawnEnemy(targetX + Math.abs(random.nextInt() % 30), this.enemyCount, 4, 26);
                        } else {
                            spawnEnemy(targetX - Math.abs(random.nextInt() % 30), this.enemyCount, 4, 26);
                        }
                        break;
                    
                    // Step 56 advances frame, runs the action block and fires the first pair with
                    // offset 0. Steps 57..66 widen the spread by 6 per step, up to 60, as in state
                    // 38.
                    case 56:
                        frame++;
                        if(action == 2 || action == 4 || action == 7){
                        } else {
                            if(introTimer < targetX){
                                mode = 2;//右移動
                            } else {
                                mode = 1;//左移動
                            }
                            targetY -= 20;//移動量
                            action = 6;//ブラウン運動
                        }
                        spawnBullet(introTimer + (bossHp2 - 56) * 6 + random.nextInt() % 10, this.enemyCount + 14, 8 + random.nextInt() % 4, 0);
                        spawnBullet(introTimer - (bossHp2 - 56) * 6 + random.nextInt() % 10, this.enemyCount + 14, 8 + random.nextInt() % 4, 0);
                        break;   

                    // Uses the same thresholds as in 38. The boss is snapped while enemyCount is
                    // still -14, before the climb of steps 51..55.
                    case 46:
                        // snap to the column nearest the target
                        if(156 <= targetX){
                            introTimer = 170;
                        } else if(128 <= targetX){
                            introTimer = 142;
                        } else if(100 <= targetX){
                            introTimer = 114;
                        } else if(72 <= targetX){
                            introTimer = 86;
                        } else if(44 <= targetX){
                            introTimer = 58;
                        } else {
                            introTimer = 30;
                        }
                        break;
                    case 47:
                    case 48:
                    case 49:
                        break;
                    case 50:
                        if(introTimer < targetX){
                            frame = 6;
                        } else {
                            frame = 8;
                        }
                        break;
                    case 51:
                    case 52:
                    case 53:
                    case 54:
                    case 55:                       
                        // From -14, steps 51..55 give 6, 26, 46, 66 and 86, so the clamp lands
                        // exactly on the even-stage row.
                        enemyCount += 20;                        
                        if(86 <= enemyCount){
                            enemyCount = 86;
                        }
                        break;
                    case 70:
                        this.frame = 1;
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
                        spawnBullet(introTimer + (bossHp2 - 56) * 6 + random.nextInt() % 10, this.enemyCount + 14, 8 + random.nextInt() % 4, 0);
                        spawnBullet(introTimer - (bossHp2 - 56) * 6 + random.nextInt() % 10, this.enemyCount + 14, 8 + random.nextInt() % 4, 0);
                        break;
                        
                    case 76:
                        // Final step: stage2 is recovered from the snapped column, and dirty is
                        // set, so case 37 stops choosing this state.
                        this.bonusTimer2 = 0;
                        this.bossHp2 = 0;
                        if(introTimer == 170){this.stage2 = 0;}else
                        if(introTimer == 142){this.stage2 = 2;}else
                        if(introTimer == 114){this.stage2 = 4;}else
                        if(introTimer == 86){this.stage2 = 6;}else
                        if(introTimer == 58){this.stage2 = 8;}else
                        {this.stage2 = 10;}    
                        dirty = true;
                        break;
                }
                break;            
        }
    }
}
