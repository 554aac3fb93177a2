/*
 * Turn-based duel screen run as a state machine inside paint, which a background thread calls
 * about every 50 ms. keyPressed only sets the flags MY_LEFT, MY_RIGHT and MY_FIRE, and paint reads
 * and clears them. Each frame either advances processid or draws the current phase. A round goes:
 * show stage, choose move, stop the power bar, show player damage, show enemy counterattack, then
 * back to choosing. It branches to win or lose when a side reaches 0 HP. A win raises stageid, and
 * after the last stage the ending wipe and "THE END" screen run.
 */
package game;

import vellelor.dxCanvas;
import vellelor.dxCommon;
import vellelor.dxControler;

import java.util.Date;
import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

//////////////////////////////////////////////////
//////////////////////////////////////////////////
////主页面
public class GameMap extends dxCanvas implements CommandListener {
    /**
     * Frame counter drawn and incremented only by the default branch of paint.
     */
    int si = 0;
    Random rnd;
    Thread thread = null;
    //运行开关
    boolean running = true;
    //背景清除开关
    boolean clrscr = true;
    //上部显示高度
    int top1;
    /**
     * top2 is the y of every sprite, and top3 (set in the constructor) is the y of the text and
     * power-bar row.
     */
    int top2;
    int top3;
    
    /**
     * Values for processid, spaced by 10; paint switches on them.
     */
    final int PRO_SHOW_STAGE = 10;
    final int PRO_CHOOSE = 20;
    final int PRO_POWER = 30;
    final int PRO_PHITTING = 40;
    final int PRO_EHITTING = 50;
    final int PRO_WIN = 60;
    final int PRO_LOSE = 70;
    final int PRO_ENDING = 80;
    final int PRO_ENDING2 = 90;

    //游戏流程标识
    int stageid;
    int processid;
    //按键状态
    boolean MY_FIRE = false;
    boolean MY_LEFT = false;
    boolean MY_RIGHT = false;
    //键盘锁定
    boolean keylocking = false;

    
    /**
     * player and enemy are the normal poses; playerp and enemyp are the alternate images shown
     * while that side attacks or during the ending. initSprite rebuilds all four for the current
     * stageid.
     */
    SeiyaSprite player;
    SeiyaSprite playerp;
    SeiyaSprite enemy;
    SeiyaSprite enemyp;
    //玩家HP
    int php;
    //敌人HP
    int ehp;
    //玩家HP容量
    final int[] phpmax = new int[] { 100,100,110,100,100,100,100,170,170};
    //敌人HP容量
    final int[] ehpmax = new int[] { 100,100,110,110,120,120,120,200,200};
    //玩家POWER
    int ppower;
    //敌人POWER
    int epower;
    //权力值显示
    int powering;
    //减少的HP增量
    int phpreduced;
    int ehpreduced;
    //招式选择 0=必，1=超，2=防
    int pchoose;
    int echoose;
    //玩家站位图片小图标
    final String[] strImgp1 = new String[] { "/6.png","/9.png","/7.png","/10.png","/8.png","/10.png","/9.png","/11.png","/13.png" };
    //玩家站位black图片小图标
    final String[] strImgp2 = new String[] { "/6p.png","/9p.png","/7p.png","/10p.png","/8p.png","/10p.png","/9p.png","/11p.png","/13p.png" };
    //敌人站位图片小图标
    final String[] strImge1 = new String[] { "/62.png","/63.png","/64.png","/65.png","/66.png","/68.png","/67.png","/69.png","/69.png" };
    //敌人站位black图片小图标
    final String[] strImge2 = new String[] { "/62p.png","/63p.png","/64p.png","/65p.png","/66p.png","/68p.png","/67p.png","/69p.png","/69p.png" };

    //密封高度，用来密封敌方
    int endHeight = 40;
    /**
     * Becomes true once the ending wipe has hidden the enemy completely (endHeight below 0).
     */
    boolean isend = false;

    public GameMap(dxControler C) {
        super(C);
        this.addCommand(new Command("退出", Command.EXIT, 10));
        this.setCommandListener(this);

        rnd = new Random(new Date().getTime());
        //精灵起始位置
        top1 = 0;
        top2 = 20;
        // Centres the row in the space below the sprites, e.g. myHeight 208 gives
        // 0+60+(208-0-60-20)/2 = 124.
        top3 = top1 +60+(myHeight-top1-60-20)/2;
        //开始
        stageid = 0;
        processid = PRO_SHOW_STAGE;
        // Starts the repaint thread right away; showNotify calls start again later, but the null
        // check there prevents a second thread.
        start();
    }

    // 执行动画显示动作 可以写成线程
    public void paint(Graphics g) {
        if(clrscr) { // 清除背景
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, scrWidth, scrHeight);
        }

        switch(processid){
        case PRO_SHOW_STAGE://显示关卡
            if(MY_FIRE) {
                // Sprites are built only here and on entering the ending, so they always match the
                // current stageid.
                initSprite();
                //等级开始
                php = phpmax[stageid];
                // Both HP values are reset at every stage start, so a retry after losing begins
                // with full HP.
                ehp = ehpmax[stageid];
                //进入选择
                processid = PRO_CHOOSE;
                MY_FIRE = false;
            }else{
                g.setColor(0, 0, 0);
                String s = "STAGE "+(stageid+1);
                // Centring assumes 6 pixels per character, e.g. "STAGE 1" is 7 chars, so x =
                // (myWidth-42)/2.
                g.drawString(s, (myWidth-6*s.length())/2, (myHeight-Font.getDefaultFont().getHeight())/2, Graphics.TOP | Graphics.LEFT);
            }
            break;
        case PRO_CHOOSE://选择招式
            if(MY_FIRE){
                // choosing is a field that is never reset, so the cursor stays on the last move
                // for the next round.
                pchoose = choosing;
                // Setting powering to 0 makes the first drawPower call roll fresh power values.
                powering = 0;
                //选择能力
                processid = PRO_POWER;
                MY_FIRE = false;
            }else{
                if(MY_RIGHT) {
                    //向右
                    choosing++;
                    // The cursor is clamped to 0..2 rather than wrapping, matching the three
                    // options drawn by drawChoose.
                    if(choosing>2) {
                        choosing = 2;
                    }
                    MY_RIGHT = false;
                }
                if(MY_LEFT) {
                    //向左
                    choosing--;
                    if(choosing<0) {
                        choosing = 0;
                    }
                    MY_LEFT = false;
                }
                drawLife(g);
                player.blit(g);
                enemy.blit(g);
                //绘制选择项
                drawChoose(g);
            }
            break;
        case PRO_POWER://权力之弦
            if(MY_FIRE){
                processid = PRO_PHITTING;
                MY_FIRE = false;
                System.out.println(ppower);
                System.out.println(epower);
                //按所选招式和权力值计算敌方HP减少量
                switch( pchoose ){
                case 0:
                    // Damage is a base of a tenth of the player's stage max HP plus up to about 10
                    // from power. For example, with myWidth 176 and ppower 83: 10 + 830/166 = 15.
                    // Move 1 doubles the power part (20) but costs the player 10 HP, never
                    // dropping below 1. Move 2 halves the base (5+5 = 10).
                    ehpreduced = (phpmax[stageid]/10)+ppower*10/(myWidth-10);
                    break;
                case 1:
                    ehpreduced = (phpmax[stageid]/10)+ppower*10*2/(myWidth-10);
                    //消耗能量
                    php -= (phpmax[stageid]/10);
                    if( php < 1 ){
                        php = 1;
                    }
                    break;
                case 2:
                    ehpreduced = (phpmax[stageid]/10)/2+ppower*10/(myWidth-10);
                    break;
                }
                //神之护盾
                if(rnd.nextInt()%5 == 1) {
                    // nextInt()%5 can be any of -4..4, so the damage is cancelled only when the
                    // remainder is exactly 1.
                    ehpreduced = 0;
                }

                ehp -= ehpreduced;
                // Clamping to 0 is what lets the ehp==0 check in the next phase detect the win.
                if(ehp<0) ehp = 0;
            }else{
                drawLife(g);
                player.blit(g);
                enemy.blit(g);
                //绘制权力Power
                drawPower(g);
            }
            break;
        case PRO_PHITTING://战斗
            if(MY_FIRE){
                processid = PRO_EHITTING;
                MY_FIRE = false;

                // The win check runs only after the damage screen is dismissed, and the break
                // skips the enemy counterattack.
                if(ehp==0)  {
                    processid = PRO_WIN;
                    break;
                }
                //敌方反击，减去玩家血量
                switch( pchoose ){
                case 2:
                    // Choosing defence (2) halves the base of the enemy's hit. The enemy's hit
                    // uses the enemy's stage max HP and the epower rolled together with ppower.
                    phpreduced = (ehpmax[stageid]/10)/2+epower*10/(myWidth-10);
                    break;
                default:
                    phpreduced = (ehpmax[stageid]/10)+epower*10/(myWidth-10);
                    break;
                }
                //神之护盾
                if(rnd.nextInt()%5 == 1) {
                    phpreduced = 0;
                }
                php -= phpreduced;
                // Clamped so the php==0 test in PRO_EHITTING can send the game to PRO_LOSE.
                if(php<0) php = 0;
            }else{
                drawLife(g);
                playerp.blit(g);
                enemy.blit(g);
                g.setColor(0, 0, 255);
                g.drawString("敌人HP减少 "+ehpreduced, 0, top3, Graphics.TOP | Graphics.LEFT);
            }
            break;
        case PRO_EHITTING://战斗
            if(MY_FIRE){
                processid = PRO_CHOOSE;
                MY_FIRE = false;
                if(php==0)  {
                    processid = PRO_LOSE;
                }
            }else{
                drawLife(g);
                player.blit(g);
                enemyp.blit(g);
                g.setColor(0, 0, 255);
                g.drawString("HP减少 "+phpreduced, 0, top3, Graphics.TOP | Graphics.LEFT);
            }
            break;
        case PRO_WIN://YOU WIN
            if(MY_FIRE){
                processid = PRO_SHOW_STAGE;
                MY_FIRE = false;
                //下一个阶段
                stageid++;
                // With 9 entries, stageid reaches 8 after winning the eighth stage. Index 8 is
                // used only for the ending sprites, never as a played stage.
                if(stageid == phpmax.length-1)  {
                    initSprite();
                    processid = PRO_ENDING;
                }
            }else{
                drawLife(g);
                player.blit(g);
                g.drawString("YOU WIN", 0, top3, Graphics.TOP | Graphics.LEFT);
            }
            break;
        case PRO_LOSE://LOSE
            if(MY_FIRE){
                // stageid is not changed, so the same stage is replayed from PRO_SHOW_STAGE with
                // full HP.
                processid = PRO_SHOW_STAGE;
                MY_FIRE = false;
            }else{
                drawLife(g);
                player.blit(g);
                g.drawString("YOU LOSE", 0, top3, Graphics.TOP | Graphics.LEFT);
            }
            break;
        case PRO_ENDING:
            // FIRE is ignored until the wipe finishes, but the flag is left set, so a press during
            // the wipe advances as soon as isend becomes true.
            if(MY_FIRE && isend){
                processid = PRO_ENDING2;
                MY_FIRE = false;
            }else{
                if(isend){
                    player.blit(g);
                }else{
                    playerp.blit(g);
                    // The clip limits the enemy to a 40-wide box of height endHeight. Shrinking by
                    // 2 from 40 hides it from the bottom up in 21 frames, about a second.
                    g.clipRect(enemy.x, enemy.y, 40, endHeight);
                    enemy.blit(g);
                    endHeight -= 2;
                    if(endHeight < 0){
                        isend = true;
                    }
                }
            }
            break;
        case PRO_ENDING2:
            if(MY_FIRE){
                // Pops this canvas from the controller stack, or ends the program if it is the
                // only screen.
                dxctrl.killLastProcess();
            }else{
                g.setColor(0, 0, 0);
                // 3*14 = 42 pixels is the assumed text width, the same as 7 characters at 6 pixels
                // each.
                g.drawString("THE END", (myWidth-3*14)/2, (myHeight-Font.getDefaultFont().getHeight())/2, Graphics.TOP | Graphics.LEFT);
            }
            break;
        default:
            g.setColor(0, 0, 0);
            g.drawString(String.valueOf(si++), 0, 0, Graphics.TOP | Graphics.LEFT);
            break;
        }
        // Unlocking only after a full frame means at most one key press is taken per repaint;
        // presses made before that are dropped.
        keylocking = false;
    }
    //选择项
    int choosing;


    //键盘响应
    public void keyPressed(int keyCode) {
        // Presses while locked are ignored entirely, not queued.
        if(keylocking) return;
        keylocking = true;
        // Game actions map device key codes, for example a joystick or number keys, to LEFT, RIGHT
        // and FIRE.
        switch(super.getGameAction(keyCode)) {
        //左
        case LEFT:
            MY_LEFT = true;
            break;
        //右
        case RIGHT:
            MY_RIGHT = true;
            break;
        //攻
        case FIRE:
            MY_FIRE = true;
            break;
        default:
            break;
        }
        dxCommon.ODS("keyPressed...");
    }

    //绘制血量
    public void drawLife(Graphics g) {
        g.setColor(255, 0, 0);
        // Background bars: the player's is at y=2 starting at x=0, and the enemy's is at y=12
        // shifted right by 10.
        g.fillRect(0,2, myWidth-10,6);
        g.fillRect(10,12, myWidth-10,6);
        g.setColor(255, 255, 0);
        // 剩余血量
        g.fillRect(0,2, (myWidth-10)*(php*100/phpmax[stageid])/100,6);
        // The enemy fill is anchored at the right edge: it starts at myWidth minus the filled
        // width, and the part past the screen is cut off. For example, ehp 50 of 100 starts at x =
        // 176-83 = 93.
        g.fillRect(myWidth-(myWidth-10)*(ehp*100/ehpmax[stageid])/100,12, myWidth-10,6);
        g.setColor(255, 0, 0);
        g.drawRect(0,2, myWidth-10,6);
        g.drawRect(10,12, myWidth-10,6);
    }
    //权力值
    public void drawPower(Graphics g) {
        //动画
        if(powering == 0) {
            //生成自己的权力值
            ppower = Math.abs(rnd.nextInt()%(myWidth-10));
            //生成敌方的权力值
            epower = Math.abs(rnd.nextInt()%(myWidth-10));
        }
        // powering goes 0, 35, 70, 105, then resets to 0, so new random lengths (0..myWidth-11)
        // are rolled every fourth frame. FIRE keeps whatever values are showing.
        powering = powering+35;
        if(powering>100) powering = 0;

        g.setColor(0, 0, 255);
        g.fillRect(0,top3, ppower,6);
        // The enemy bar grows leftward from the right edge, one row below the player's bar.
        g.fillRect(myWidth-epower,top3+12, myWidth,6);
    }


    //绘制选择
    public void drawChoose(Graphics g) {
        // The selected move is drawn red and the others yellow, at x = 0, 20 and 40.
        if(choosing == 0) {
            g.setColor(255, 0, 0);
        }else{
            g.setColor(255, 255, 0);
        }
        g.drawString("必", 0, top3, Graphics.TOP | Graphics.LEFT);
        if(choosing == 1) {
            g.setColor(255, 0, 0);
        }else{
            g.setColor(255, 255, 0);
        }
        g.drawString("超", 20, top3, Graphics.TOP | Graphics.LEFT);
        if(choosing == 2) {
            g.setColor(255, 0, 0);
        }else{
            g.setColor(255, 255, 0);
        }
        g.drawString("防", 40, top3, Graphics.TOP | Graphics.LEFT);
    }
    //初始化精灵
    public void initSprite() {
        //释放图形缓存
        System.gc();
        // The image arrays are indexed by stageid, so stageid must stay within 0..8. The enemy's x
        // offset is 25 for the first seven stages and 40 after, while enemyp always uses 40.
        player = new SeiyaSprite( strImgp1[stageid], 8,top2 );
        playerp = new SeiyaSprite( strImgp2[stageid], 8,top2 );
        if( stageid < 7 ){
            enemy = new SeiyaSprite( strImge1[stageid], myWidth-8-25,top2 );
        }else{
            enemy = new SeiyaSprite( strImge1[stageid], myWidth-8-40,top2 );
        }

        enemyp = new SeiyaSprite( strImge2[stageid], myWidth-8-40,top2 );
    }
    //命令响应
    public void commandAction( Command c, Displayable s )
    {
        //whichever command it is?
        switch (c.getPriority()){
        // Priority 10 identifies the exit command added in the constructor.
        case 10:
            //确认是否退出
            dxctrl.newProcess(new ConfirmForm("退出吗？",dxctrl));
            break;
        default:
            break;
        }

    }

    //大循环
    //启动线程
    public void start() {
        // hideNotify sets thread to null, so the next showNotify creates a new thread instead of
        // reusing the finished one.
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
        running = true;
    }
    //显示时启动线程，离开画面时停止
    protected void showNotify() {
        start();
    }
    protected void hideNotify() {
        running = false;
        // The run loop compares thread with itself, so clearing it makes the old thread exit after
        // its current sleep.
        thread = null;
    }

    //定时重绘
    public void run() {
        while (running && thread == Thread.currentThread()) {
            try {
                // A 50 ms pause gives roughly 20 repaints, and so 20 game steps, per second.
                Thread.sleep(50);
            } catch(Exception e) {
                System.out.println(e.getMessage());
            }
            repaint();
        }
    }
}
