/*
 * Draws every frame of a small game's screens on a Nokia full-screen canvas: render() clears the
 * screen, picks what to draw from the static gameState, and then calls updateTransition() to lay a
 * tile-wipe over the frame. The static fields hold state shared with the rest of the program,
 * which sets gameState, energy, frameDelay2, blinkToggle and the menu indices that render only
 * reads. A screen change runs in two steps: with animating set, tiles cover the screen over four
 * frames, then changeState(nextState) is called and falling uncovers the new screen over the next
 * frames.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas {
	int choice = 0;// 暂停时的选择
	   /**
	    * Page number of the help screen (state 10); pages 1 to 4 have text, and any other value
	    * leaves that screen black.
	    */
	   private int frameCount;
	   boolean active;
	 final int canvasWidth;
	  final int screenWidth;
	  static Graphics graphics = null;
	  /**
	   * Selects the branch of render(): 0 title, 9 about, 10 help, 11 pause, 1 and 2 stage intro,
	   * 3 and 8 drawScene(), 4 game over, 5 blank, 6 stage results, 7 ending.
	   */
	  static int gameState = 0;
	  static boolean isBusy = false;
	  static boolean clearing = false;
	  static boolean autoFire = false;
	  static boolean downPressed2 = false;
	  static boolean blinkToggle = false;
	  /**
	   * Set to true at the end of every render() call.
	   */
	  static boolean frameHeld;
	  /**
	   * Used as a line height: band heights in states 4 and 6, the vertical spacing of the result
	   * lines, and the offset of the boss label in state 2.
	   */
	  static int frameDelay2;
	  /**
	   * Step counter for updateTransition(), shared by the cover and uncover wipes; each wipe puts
	   * it back to 0 when it finishes.
	   */
	  static int phase2 = 0;
	  /**
	   * Static, so the wipe loops leave their last count here after each frame.
	   */
	  static int loopIndex;
	  static boolean animating = false;
	  static boolean falling = false;
	  /**
	   * render() uses this as the highlighted menu entry: 0 to 3 on the title screen, and 0
	   * (continue) or 1 (return) on the game-over menu.
	   */
	  static int lifeCount = 0;
	  static int nextState = 0;
	  /**
	   * Used by render() as a frame counter for the timed sequences of states 4, 6 and 7; each
	   * threshold below picks a stage of the animation.
	   */
	  static int energy;
	  /**
	   * One best time per level, in the same units as elapsedTime; the starting value 36000 shows
	   * as "60:00:00" on the results screen.
	   */
	  static int[] bestTimes = new int[] { 3600*10, 3600*10, 3600*10, 3600*10, 3600*10 };
	  /**
	   * 33 entries forming one full wave from 0 through -16, back to 0, up to 16 and back to 0;
	   * callers index into part of it to make a label bob after it flies in.
	   */
	  static int[] cosTable = new int[]{0, -3, -6, -9, -11, -13, -15, -16, -16, -16, -15, -13, -11, -9, -6, -3, 0, 3, 6, 9, 11, 13, 15, 16, 16, 16, 15, 13, 11, 9, 6, 3, 0};//三角函数图表
	  static int level;
	  static int hitIndex;
	  static boolean bonusLevel;
	  static int bossHp;
	  static int targetX;
	  static int mode;
	  static int modeTimer;
	  static int blockCount;
	  static int coinCount;
	  static int score;
	  static int lives;

	  static int bestScore = 0;

	  static int elapsedTime;
	  static final int IMAGE_COUNT = 15;
	  /**
	   * Slot 0 is drawn as the lives icon; slots 4, 5, 10 and 11 are the ending sprites.
	   */
	  static Image[] iconImages = new Image[15];
	  static Image backgroundImage = null;
	  int frameCounter;
    
    /**
     * Clears the whole 129x129 area to black, draws the screen for gameState, then runs the
     * transition overlay, so a wipe always sits on top of that frame's content.
     */
    public void render() {

    	
		System.out.println(gameState);
		//填充屏幕颜色
		graphics.setColor(0);
		graphics.fillRect(0,0, 129, 129);
		
		//gameState游戏与游戏状态有关
		switch(gameState){
		// Title screen. frameCounter goes up on every title frame, so the first entry shows only
		// after about six frames, while the other entries show at once.
		case 0:
			frameCounter++;
			try {
			      // The title image loads once and is cached; state 1 sets it back to null so it
			      // loads again on the next return to the title.
			      if (backgroundImage == null) {
			        backgroundImage = Image.createImage("/title.png");
			      }
			    }
			    catch (Exception e) { 
			    	
			    	}
			
			graphics.drawImage(backgroundImage, 0, 0, 0);
			
			int buttonY = 92;
			if((lifeCount == 0)&&(frameCounter>5)){
				drawCenteredText("<开始游戏>", 84, buttonY+10, 255, 0, 0);
			}else if(lifeCount==1){
				drawCenteredText("<关于信息>", 84, buttonY+10, 255, 0, 0);
			}else if(lifeCount==2){
				drawCenteredText("<帮   助>", 84, buttonY+10, 255, 0, 0);
			}else if(lifeCount==3){
				drawCenteredText("<结   束>", 84, buttonY+10, 255, 0, 0);
			}
			break;
		// About screen; drawText adds 8 to both coordinates, so y steps of 14 give lines from y=8
		// to y=106.
		case 9:

		      graphics.setColor(0);
		      graphics.fillRect(8, 8, 112, 112);
		      
		      int startY = 20;
		      drawText("运营商：", 0,0,255,255,255);
		      drawText("Acme Telecom", 0,14,255,255,255);
		      drawText("电话:800-555-0100", 0,28,255,255,255);
		      drawText("邮箱：support@mail.", 0,42,255,255,255);
		   
		      drawText("acme.example", 0,56,255,255,255);
		      drawText("游戏名称：", 0,70,255,255,255);
		      drawText("星海-火影苍月双流斩", 0,84,255,255,255);
		      drawText("游戏版本：1.0", 0,98,255,255,255);
		      break;
		case 10:
			graphics.setColor(0);
		      graphics.fillRect(0, 0, getWidth(), getHeight());
			// Page 3 repeats the about text and page 4 holds the credits line.
			if (this.frameCount == 1) {
				drawText("帮助", 42, 0, 255, 255, 255);
		        drawText("", 0, 14, 255, 255, 255);
		        drawText("此游戏共有5关，每", 0, 28, 255, 255, 255);
		        drawText("一关有4个场景。", 0, 42, 255, 255, 255);
		        drawText("按键说明：", 0, 56, 255, 255, 255);
		        drawText("4键同左键，", 0, 70, 255, 255, 255);
		        drawText("6键同右键，", 0, 84, 255, 255, 255);
		        drawText("2键同上键，", 0, 98, 255, 255, 255);
			} else if (this.frameCount == 2) {
				drawText("8键同下键，", 0, 0, 255, 255, 255);
				drawText("5键同左键(确定)，", 0, 14, 255, 255, 255);
		        drawText("1键为左上组合键，", 0, 28, 255, 255, 255);
		        drawText("3键为右上组合键，", 0, 42, 255, 255, 255);
		        drawText("7键为左下组合键，", 0, 56, 255, 255, 255);
		        drawText("9键为右下组合键，", 0, 70, 255, 255, 255);
		        drawText("右键起返回作用，游", 0, 84, 255, 255, 255);
		        drawText("戏中左键确定。", 0, 98, 255, 255, 255);
			}else if (this.frameCount == 3) {
				drawText("运营商：", 0,0,255,255,255);
			      drawText("Acme Telecom", 0,14,255,255,255);
			      drawText("电话:800-555-0100", 0,28,255,255,255);
			      drawText("邮箱：support@mail.", 0,42,255,255,255);
			      drawText("acme.example", 0,56,255,255,255);
			      drawText("游戏名称：", 0,70,255,255,255);
			      drawText("星海-火影苍月双流斩", 0,84,255,255,255);
			      drawText("游戏版本：1.0", 0,98,255,255,255);
			}else if(this.frameCount == 4){
				   drawText("游戏提供：示例团队", 0,0,255,255,255);
			       drawText("", 0,14,255,255,255);
			       drawText("", 0,28,255,255,255);
			}
			
			break;
		case 11:
		{
		      graphics.setColor(0);
		      graphics.fillRect(0, 0, getWidth(), getHeight());
		      // The selected pause entry is drawn in yellow and the other in white; choice 0
		      // highlights continue and 1 highlights return to the main menu.
		      if (this.choice == 0)
		      {
		        graphics.setColor(255, 255, 0);
		        graphics.drawString("继续", 50, 50, 0);
		        graphics.setColor(255, 255, 255);
		        graphics.drawString("回主菜单", 40, 80, 0);
		      }
		      if (this.choice == 1)
		      {
		        graphics.setColor(255, 255, 255);
		        graphics.drawString("继续", 50, 50, 0);
		        graphics.setColor(255, 255, 0);
		        graphics.drawString("回主菜单", 40, 80, 0);
		      }
		      break;
		    } 
		case 8:
			drawScene();
			graphics.setColor(0);
			break;
		// Stage intro. Clearing backgroundImage here makes the title image load again later.
		case 1:
	    	 backgroundImage = null;
		      graphics.setColor(0);
		      graphics.fillRect(0, 0, 129, 129);
		      drawText("最高记录 "+bestScore, 1,2,255,255,255);
		      if (this.blinkToggle) {
                graphics.setColor(16711680);
		      } else {
                graphics.setColor(14483456);
		      }    
              
		      // Shows the 1-based level and sub-stage, for example level 0 and hitIndex 2 give "第
		      // 1-3关"; the colour alternates with blinkToggle.
		      graphics.drawString("第 "+(level+1)+"-"+(hitIndex+1)+"关", 54, 54,0);
		      graphics.drawImage(iconImages[0], 8 , 98, 0);
		      drawText("×"+lives, iconImages[0].getWidth(), 90, 255, 255, 255);
			 break;
		case 2:
			graphics.setColor(0);
		      graphics.fillRect(0, 0, 129, 129);
		      drawText("最高记录 "+bestScore, 1,2,255,255,255);
		      if (this.blinkToggle) {
              graphics.setColor(16711680);
		      } else {
              graphics.setColor(14483456);
		      }   

		      // Bonus stages show only the level number and add the boss label, pushed down by
		      // frameDelay2.
		      if (this.bonusLevel == false) {
			      graphics.drawString("第 "+(level+1)+"-"+(hitIndex+1)+"关", 54, 54,0);
		      }	
		      else {
	              graphics.drawString("第 "+(level+1)+" 关", 54, 54,0);
	              if (this.blinkToggle) {
	                graphics.setColor(14540032);
			      } else {
	                graphics.setColor(16776960);
	              }
			      graphics.drawString("老怪", 64, 64+frameDelay2, 0);
	          }
			      graphics.drawImage(iconImages[0], 8 , 98, 0);
			      drawText("×"+lives, iconImages[0].getWidth(), 90, 255, 255, 255);
			 break;
		
		case 3:		
			drawScene();
			break;
		case 4:
			// While a wipe is running, the finished game-over menu is drawn straight away, so it
			// stays still under the covering tiles.
			if(animating == true){

		      graphics.setColor(6316128);
		      graphics.fillRect(8, 41, 112, frameDelay2 + 6);
		      graphics.setColor(3158064);
		      graphics.fillRect(8, 42, 112, frameDelay2 + 4);
		      graphics.setColor(328965);
		      graphics.fillRect(8, 44, 112, frameDelay2);
		      graphics.setColor(16711680);
		      graphics.drawString("游戏结束", 38, 46,0);
		      if(lifeCount == 0){
				      if(blinkToggle){
				    	  graphics.setColor(16776960);
				      }else{
				    	  graphics.setColor(13684736);
				      }
		      }else{
		    	  graphics.setColor(13421772);
		      }
		      graphics.drawString("继续", 50, 64+frameDelay2/2,0);
		      if(lifeCount == 1){
		    	  if(blinkToggle){
			    	  graphics.setColor(16776960);
			      }else{
			    	  graphics.setColor(13684736);
			      }
		      }else{
		    	  graphics.setColor(13421772);
		      }
		      graphics.drawString("返回", 50, 64 + frameDelay2*2,0);
		      
			}else{
				// Up to energy 30, the band sits at y=61 and the four characters of the label
				// appear one by one: each first shows as an empty string for two frames, for
				// example the first at energy 7 to 8, then is drawn from energy 9 on.
				if(energy <= 30)
			     {
			       graphics.setColor(6316128);
			       graphics.fillRect(8, 61, 112, frameDelay2 + 6);
			       graphics.setColor(3158064);
			       graphics.fillRect(8, 62, 112, frameDelay2 + 4);
			       graphics.setColor(328965);
			       graphics.fillRect(8, 64, 112, frameDelay2);
			       
			       graphics.setColor(16711680);
			       if (energy > 6)
			       {
			         if (energy <= 8) {
			           graphics.drawString("", 34, 66, 0);
			         } else {
			           graphics.drawString("游", 34, 66, 0);
			         }
			       }
			       if (energy > 10)
			       {
			         if (energy <= 12) {
			           graphics.drawString("", 46, 66, 0);
			         } else {
			           graphics.drawString("戏", 46, 66, 0);
			         }
			       }
			       if (energy > 16)
			       {
			         if (energy <= 18) {
			           graphics.drawString("", 70, 66, 0);
			         } else {
			           graphics.drawString("结", 70, 66, 0);
			         }
			       }
			       if (energy > 20)
			       {
			         if (energy <= 22) {
			           graphics.drawString("", 82, 66, 0);
			         } else {
			           graphics.drawString("束", 82, 66, 0);
			         }
			       }
			     } else if (energy <= 40) {
			       graphics.setColor(6316128);
			       // From energy 31 to 40 the band and label rise 2 pixels a frame, for example
			       // energy 35 puts the band top at 61 - 10 = 51; at 40 it reaches 41, where the
			       // menu layout below starts.
			       graphics.fillRect(8, 61 - (energy - 30) * 2, 112, frameDelay2 + 6);
			       graphics.setColor(3158064);
			       graphics.fillRect(8, 62 - (energy - 30) * 2, 112, frameDelay2 + 4);
			       graphics.setColor(328965);
			       graphics.fillRect(8, 64 - (energy - 30) * 2, 112, frameDelay2);
			       graphics.setColor(16711680);
			       graphics.drawString("游戏结束", 38, 64 - (energy - 30) * 2 + 2, 0);
			     } else {
			       // After energy 40, the score is drawn twice, shifted by one pixel, for a
			       // shadow, and the continue and return entries show under the band, with the
			       // selected one blinking.
			       graphics.setColor(2105376);
			       graphics.drawString("得分 "+score, 14, 14, 0);
			       graphics.setColor(16777215);
			       graphics.drawString("得分 "+score, 13, 13, 0);
			       graphics.setColor(6316128);
			       graphics.fillRect(8, 41, 112, frameDelay2 + 6);
			       graphics.setColor(3158064);
			       graphics.fillRect(8, 42, 112, frameDelay2 + 4);
			       graphics.setColor(328965);
			       graphics.fillRect(8, 44, 112, frameDelay2);
			       graphics.setColor(16711680);
			       graphics.drawString("游戏结束", 38, 46,0);
			       if(lifeCount == 0){
					      if(blinkToggle){
					    	  graphics.setColor(16776960);
					      }else{
					    	  graphics.setColor(13684736);
					      }
			       }else{
			    	  graphics.setColor(13421772);
			       }
			       graphics.drawString("继续", 50, 64+frameDelay2/2,0);
			       	 if(lifeCount == 1){
					       if(blinkToggle){
					    	  graphics.setColor(16776960);
					       }else{
					    	  graphics.setColor(13684736);
					       }
			       	 }else{
			    	  graphics.setColor(13421772);
			       	 }
			       graphics.drawString("返回", 50, 64 + frameDelay2*2,0);
			     }
			}
			break;
		case 5:
			graphics.setColor(0);
			graphics.fillRect(0, 0, 129, 129);
			break;
		case 6:
			// 过关清单界面
			int offset = 0;
			// The title drops in from 140 pixels above, from energy 0 (-140) to 7 (0), then bobs
			// through cosTable[0..16] from energy 8 to 24, then stays at 0.
			if(energy <= 7){
				offset = -140+energy*20;
			}else if(energy<=24){
				offset = cosTable[energy-8];
			}
			
			if(blinkToggle){
				graphics.setColor(14540032);
			}else{
				graphics.setColor(16776960);
			}
			graphics.drawString("过关清单", 38, 64-frameDelay2*3+offset,0);
			
		    if(blinkToggle){
			    graphics.setColor(16711680);
		    }else{
                graphics.setColor(14483456);
		    }	   
		    graphics.drawString("过关时间", 38, 64-3*frameDelay2/2 + offset,0 );
		    graphics.drawString("第"+(level+1)+"关"+"", 38, 64+frameDelay2+offset,0 );
		    if(blinkToggle){
			    graphics.setColor(13684944);
		    }else{
		    	graphics.setColor(16777215);
		    }
			// The first test is just 10 <= seconds. elapsedTime is split into minutes (/600),
			// seconds (/10 % 60) and a last digit (% 10) followed by "0"; zeros are added so that
			// 1234 shows as "02:03:40".
			if((10/10)*10<=elapsedTime / 10%60){
				if(elapsedTime/60/10 < 10){
			    	  graphics.drawString("0"+elapsedTime/60/10+":"+elapsedTime/10%60+":"+elapsedTime%10+"0", 38, 64-frameDelay2/2+offset, 0);
			      }else{
			    	  graphics.drawString(""+elapsedTime/60/10+":"+elapsedTime/10%60+":"+elapsedTime%10+"0", 38, 64-frameDelay2/2+offset, 0);
			      }
			}else{
				 if(elapsedTime/60/10 < 10){
				    	  graphics.drawString("0"+elapsedTime/60/10+":0"+elapsedTime/10%60+":"+elapsedTime%10+"0", 38, 64-frameDelay2/2+offset, 0);
				 }else{
				    	  graphics.drawString(""+elapsedTime/60/10+":0"+elapsedTime/10%60+":"+elapsedTime%10+"0", 38, 64-frameDelay2/2+offset, 0);
				 }
		    	
			}
			
			
			// The best time for the current level uses the same format; level must be 0 to 4 to
			// index bestTimes.
			if(10<=bestTimes[level]/10%60){
				if(bestTimes[level]/60/10 < 10){
			    	  graphics.drawString("0"+bestTimes[level]/60/10+":"+bestTimes[level]/10%60+":"+bestTimes[level]%10+"0", 38, 64+frameDelay2*2+offset, 0);
			    }else{
			    	  graphics.drawString(""+bestTimes[level]/60/10+":"+bestTimes[level]/10%60+":"+bestTimes[level]%10+"0", 38, 64+frameDelay2*2+offset, 0);

			    }
			}else{
		    	  if(bestTimes[level]/60/10 < 10){
		    	  	graphics.drawString("0"+bestTimes[level]/60/10+":0"+bestTimes[level]/10%60+":"+bestTimes[level]%10+"0", 38, 64+frameDelay2*2+offset, 0);
		    	  }else{
			    	  graphics.drawString(""+bestTimes[level]/60/10+":0"+bestTimes[level]/10%60+":"+bestTimes[level]%10+"0", 38, 64+frameDelay2*2+offset, 0);
			      }
			}
			
			break;
		case 7:
			// 结束动画人物
			if(energy < 5 ){
				if(blinkToggle){
					graphics.drawImage(iconImages[4], 8+targetX, 78,1|2);
				}else{
					graphics.drawImage(iconImages[5], 8+targetX+2, 78,1|2);
				}
			}else if(energy < 41){
				 // From energy 5 to 40 the sprite runs a 12-frame cycle: 7 alternating frames,
				 // then image 10 for 2 frames, then image 11 for 3, for example energy 12 gives 7
				 // and so image 10.
				 if ((energy - 5) % 12 < 7) {
				        if (this.blinkToggle) {
				            graphics.drawImage(iconImages[4], 8+targetX, 78,1|2);
				        } else {
				            graphics.drawImage(iconImages[5], 8+targetX + 2, 78,1|2);
				        }
				      } else if ((energy - 5) % 12 < 9) {
				        graphics.drawImage(iconImages[10], 8+targetX, 78,1|2);
				      } else {
				        graphics.drawImage(iconImages[11], 8+targetX+2, 78,1|2);
				      }
			}else if(energy < 60){
				if(blinkToggle){
					graphics.drawImage(iconImages[4], 8+targetX,78,1|2);
				}else{
					graphics.drawImage(iconImages[5], 8+targetX+2,78,1|2);
				}
			}
			

			
			// -140 keeps a character above the screen until its start frame.
			int offsetA = -140;
			int offsetB = -140;
			int offsetC = -140;
			int offsetD = -140;
			// "结" flies in from energy 13 (-120) to 19 (0), then bobs through cosTable[5..16]
			// until energy 31.
			if(12 < energy){//第13帧开始,第一个结字起
				if(energy <= 19){// 刚出现有飞起效果
					offsetA = -140+(energy-12)*20;
				}else if(energy <= 31){//20-31帧上下晃动
					offsetA=cosTable[energy-15];
				}else{//31帧后,定值0
					offsetA=0;
				}
			}
			
			if(24 < energy){
				if(energy<=31){
					offsetD = -140+(energy-24)*20;
				}else if(energy<=43){
						offsetD=cosTable[energy-27];
				}else{
					offsetD=0;
			    }	
			}
			
			// "束" follows the same pattern, starting 24 frames after "结", and settles at energy
			// 56.
			if(36 < energy){
				if(energy<=43){
					offsetC = -140+(energy-36)*20;
				}else if(energy<=55){
						offsetC=cosTable[energy-39];
				}else{
					offsetC=0;
			    }	
			}
			
			graphics.setColor(16742144);
			// The characters are drawn one pixel off in four directions in the outline colour,
			// then drawn again in the centre in the blinking colour, which gives an outline.
			drawOutlinedText("结", 36, 64+offsetA);
			drawOutlinedText("束", 92, 64+offsetC);
			if(blinkToggle){
				graphics.setColor(14540032);
			}else{
				graphics.setColor(16776960);
			}
			graphics.drawString("结", 36, 64+offsetA, 0);
			graphics.drawString("束", 92, 64+offsetC, 0);
			
			
			break;
		default:
			break;	
		}
	
		// Runs after the screen content so the wipe tiles are painted over it.
		updateTransition();
		frameHeld = true;
	}	
	      
	 /**
	  * Coordinates are relative to an inner frame 8 pixels from the top-left corner; the string is
	  * anchored at its top-left.
	  */
	 public void drawText(String text, int x, int y, int red, int green, int blue)
	  {
		graphics.setColor(red, green, blue);
		graphics.drawString(text, 8 + x, 8 + y, 0);	
	  }
	  /**
	   * Unlike drawText, x is used as given and the anchor is top and horizontal centre, so x is
	   * the middle of the text.
	   */
	  public void drawCenteredText(String text, int x, int y, int red, int green, int blue)
	  {
		  graphics.setColor(red, green, blue);
	    graphics.drawString(text, x, y, 16 | 1);
	  }
	  /**
	   * Draws four nested bands starting at top - 2; each is 2 pixels lower and 4 pixels shorter
	   * than the one before, starting from frameDelay2 + 4.
	   */
	  public void drawColorBands(int top)
	  {
		  graphics.setColor(0);
	    graphics.fillRect(8, top - 2, 112, frameDelay2 + 4);
	    graphics.setColor(255, 0, 0);
	    graphics.fillRect(8, top, 112, frameDelay2);
	    graphics.setColor(0, 255, 0);
	    graphics.fillRect(8, top + 2, 112, frameDelay2 - 4);
	    graphics.setColor(0, 0, 255);
	    graphics.fillRect(8, top + 4, 112, frameDelay2 - 8);
	  }
	  /**
	   * Paints the text at the four one-pixel neighbours of (x, y) in the current colour; the
	   * caller then draws the text in the centre.
	   */
	  public void drawOutlinedText(String text, int x, int y)
	  {
		  graphics.drawString(text, x + 1, y, 0);
		  graphics.drawString(text, x, y + 1, 0);
		  graphics.drawString(text, x - 1, y, 0);
		  graphics.drawString(text, x, y - 1, 0);
	  }
	  public void updateTransition()
			  
	   {
		  	// Cover wipe: each 28-pixel cell of a 6x6 grid (168 pixels, wider than the 128-pixel
		  	// screen) gets one more 14-pixel quarter each frame, in the order top-left,
		  	// bottom-right, top-right, bottom-left.
		  	if(animating==true) {
			        if (phase2 < 4) {
			          int[] tileOffsetsX = { 0, 1, 1, 0 };
			          int[] tileOffsetsY = { 0, 1, 0, 1 };
			          graphics.setColor(48);
			          for (int col = 0; col < 6; col++) {
			            for (int row = 0; row < 6; row++) {
			              for (loopIndex = 0; loopIndex < phase2 + 1; loopIndex++) {
			            	  graphics.fillRect(0 + col * 28 + tileOffsetsX[loopIndex] * 14, 
			                		  0 + row * 28 + tileOffsetsY[loopIndex] * 14, 14, 14);
			              }
			            }
			          }
			          phase2++;
			        } else{
			          phase2 = 0;
			          // The state change happens only once all four quarters are covered. falling
			          // is set in the same call, so the block below fills the whole screen at once
			          // and the new screen stays hidden until the uncover starts.
			          changeState(nextState);	
			          falling = true;
			          animating = false;
			          // The best score is updated at each completed cover wipe; an equal score is
			          // also written.
			          if(bestScore<=score) bestScore = score;
			        }

			        // Cleared on every frame while animating is set, not only when the wipe ends.
			        isBusy = false;
			      }
		  	
		  	//方块渐隐过场
		  	if (falling) {
		        // Uncover wipe: frame 0 covers the whole screen, then frames 1 to 3 leave 3, 2 and
		        // then 1 covered quarters per cell, taken from the front of this order: top-right,
		        // bottom-left, bottom-right, top-left.
		        if (phase2 == 0) {
		          graphics.setColor(48);
		          graphics.fillRect(0, 0, 128, 128);
		          phase2++;
		        } else if (phase2 < 4) {
		          int[] tileOffsetsX = { 1, 0, 1, 0 };
		          int[] tileOffsetsY = { 0, 1, 1, 0 };
		          graphics.setColor(48);
		          for (int col = 0; col < 6; col++) {
		            for (int row = 0; row < 6; row++) {
		              for (loopIndex = 0; loopIndex < 4 - phase2; loopIndex++) {
		            	  graphics.fillRect(0 + col * 28 + tileOffsetsX[loopIndex] * 14, 
		                		  0 + row * 28 + tileOffsetsY[loopIndex] * 14, 14, 14);
		              }
		            }
		          }
		          phase2++;
		        } else {
		          // After the last partial frame no tiles are drawn, and both falling and clearing
		          // are cleared.
		          phase2 = 0;
		          falling = false;
		          clearing = false;
		        }
		      }
	   }
	  /**
	   * Sets autoFire off, mode to 2, modeTimer to 0 and coinCount to 3, and raises a negative
	   * blockCount to 0; a positive blockCount is kept.
	   */
	  public void resetState2()
	   {
		  autoFire = false;
		  mode = 2;
		  modeTimer = 0;
		  coinCount = 3;
	    if (blockCount <= 0) {
	    	blockCount=0;
	    }
	   }
	  /**
	   * Switches mode to 1 and clears the stored down-key flag.
	   */
	  public void beginGame()
	   {	    
		  downPressed2 = false;
		  mode = 1;
	   }
}
