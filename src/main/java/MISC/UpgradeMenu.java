/*
 * Shows a menu between stages that offers three random ship upgrades and applies the one the
 * player clicks. The constructor builds the pool of upgrade entries. onSpawn registers the menu
 * with the ControlLock and shuffles the pool, so its first three entries are the ones offered.
 * Each move hit-tests the mouse against the three slots to set selectedIndex, and a left click
 * raises that entry's level, applies it through the player's UpgradeModule and releases control.
 * The draw methods use the same slot layout and selectedIndex to highlight the hovered icon and
 * show its text, and onCleanup starts the next stage and respawns the player.
 */
package MISC;

import PriviLio.GameExtra.MovingMenu;
import PriviLio.Geometry.DoubleDomain;
import PriviLio.Geometry.IntDomain;
import PriviLio.Geometry.Point;
import PriviLio.Geometry.PointInt;
import PriviLio.Java2D.GameDrawer;
import PriviLio.Java2D.TextWriter;
import PriviLio.View;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.LinkedList;

public class UpgradeMenu extends MovingMenu {

    
    /**
     * Coordinate space of the menu layout, from -1 to 1 on both axes; the draw methods map menu
     * points from it into pixels.
     */
    public static final DoubleDomain MENU_DOMAIN =
            new DoubleDomain(-1, -1, 1, 1);
    
    /**
     * START_POS and DIE_POS are the same point, 1.5 along y and so outside MENU_DOMAIN, while
     * LIVE_POS is the origin; all three are passed to MovingMenu in the constructor.
     */
    private static final Point START_POS =
            new Point(0,1.5);
    
    private static final Point LIVE_POS =
            new Point(0,0);
    
    private static final Point DIE_POS =
            new Point(0,1.5);

    /**
     * Pool of upgrades on offer; only the first visibleUpgrades entries after the shuffle in
     * onSpawn are shown, and one-level upgrades are dropped from it once picked.
     */
    private LinkedList<Upgrade> upgrades = new LinkedList<>();
    
    /**
     * Slot under the mouse, 0 to visibleUpgrades-1, or -1 for none; move sets it, and the click
     * handler and both draw methods read it.
     */
    private int selectedIndex = -1;
    private int visibleUpgrades = 3;
    private final ControlLock cl;
    private final MISCGame ma;
    
    
    
    public UpgradeMenu(MISCGame ma, ControlLock cl) {
        super(ma,START_POS,LIVE_POS,DIE_POS);
        this.ma = ma;
        this.cl = cl;
        
        // Each entry is an anonymous Upgrade whose upgradeShip calls one UpgradeModule method; its
        // id also indexes MISCDrawer.upgradeSprites when the icon is drawn.
        upgrades.add(new Upgrade(1,"Detonate","Fires a number of projectiles in a all directions every once in a while.\n" +
                "Further upgrading decrease delay between each burst.") {
            @Override
            public void upgradeShip() {
                getUpgradeModule().addOverloadTimer();
            }
        });
        
        upgrades.add(new Upgrade(2,"Gun Turret","Equips your spaceship with an auto-firering turret targeting nearby enemy ships.\n" +
                "Further upgrading increase the clip-size of the turret.") {
            @Override
            public void upgradeShip() {
                getUpgradeModule().addGunTurret();
            }
        });
        
        upgrades.add(new Upgrade(3,"Max Health", "You start each stage with more health and can have a higher maxhealth overall.\n" +
                "Further upgrading increase health boost.") {
            @Override
            public void upgradeShip() {
                getUpgradeModule().increaseMaxHealth();
            }
        });
        
        upgrades.add(new Upgrade(4,"E.M.P Wave", "Fires a wave of E.M.P. every once in a while. The wave stuns targets hit for a short while.\n" +
                "Further upgrading decrease delay between each burst.") {
            @Override
            public void upgradeShip() {
                getUpgradeModule().addEmpWaveTimer();
            } 
        });
        
        upgrades.add(new Upgrade(6,"Laser Defense","Can neutralize an incomming shot with it's laser every once in a while.\n"+
                "Further upgrading decrease cooldown."){
            @Override
            public void upgradeShip() {
                getUpgradeModule().addLaserDefense();
            }
        });
        
        upgrades.add(new Upgrade(7,"Advanced Sensors","Upgrade your ships radar to display the health of your enemies.\n"+
                "This upgrade only has one level."){
            @Override
            public void upgradeShip() {
                getUpgradeModule().addSensor();
                // Setting remove makes move drop this entry from the pool after the pick, so this
                // menu does not offer a one-level upgrade again.
                remove = true;
            }
        });
        
        
        upgrades.add(new Upgrade(8,"Tractor Beam", "Point the crosshair to a powerup you wish to pickup to pull it in.\n"+
                "This upgrade only has one level."){
            @Override
            public void upgradeShip() {
                getUpgradeModule().addTractorBeam();
                remove = true;
            }
        });
        
        upgrades.add(new Upgrade(9,"Improved Salveging", "Powerups have higher efficiency. F.x. Health Powerups make you regain more health.\n"+
                "Further upgrading improves efficiency."){
            @Override
            public void upgradeShip() {
                getUpgradeModule().addSalvagingLevel();
            }
        }); 
    }
    
    /**
     * Looks the player up through the game on every call instead of storing it, so an upgrade goes
     * to whichever ship the game holds at pick time.
     */
    private PlayerShip getPlayer() {
        return ma.getPlayer();
    }
    
    private UpgradeModule getUpgradeModule() {
        return getPlayer().getUpgradeModule();
    }
    
    
    
    @Override
    public void onSpawn() {
        // Registers with the lock before the base spawn logic runs.
        cl.addController(this);
        super.onSpawn();
        // The shuffle puts a fresh random set of entries at the head of the pool each time the
        // menu spawns.
        Collections.shuffle(upgrades);
    }

    @Override
    public void onCleanup() {
        // Releases the lock, then sets up the next stage and respawns the player, so closing the
        // menu is what resumes play.
        super.onCleanup();
        cl.removeController(this);
        ma.getStageController().initStage();
        ma.getPlayer().respawn();
    }
    
    @Override
    public void putIntoPlace() {
        ma.getSoundManager().playSound(MISCSoundManager.menuPlacedSound);
    }
    
    @Override
    protected void addControl() {
        // These MovingMenu hooks add or remove the ControlLock, not the menu itself, in the game's
        // control handler.
        ga.getControlHandler().addController(cl);
    }

    @Override
    protected void removeControl() {
        ga.getControlHandler().removeController(cl);
    }

    @Override
    public void move(double deltaTime) {
        super.move(deltaTime);
        
        // Without control, for example after an upgrade has been picked, the hit test and click
        // handling are skipped and selectedIndex keeps its last value.
        if(!ga.getControlHandler().hasControl(cl))
            return;
        
        selectedIndex = -1;
        // The mouse is read in a -1..1 view that matches MENU_DOMAIN, so it compares directly with
        // the slot positions.
        View view = new View(-1,-1,1,1);
        
        double mouseX = ga.getMouseX(view);
        double mouseY = ga.getMouseY(view);
        
        Point upgradeCenter = getPos().getPointSum(new Point(0,0.15f));
        
        for(int i = 0; i < visibleUpgrades; ++i) {
            // Centres the row: with 3 slots, (1-3)/2 = -1, so the offsets are -1, 0 and 1 and the
            // slots sit at x -0.3, 0 and 0.3 from upgradeCenter.
            float offset = i + (1-visibleUpgrades)/2f;
            Point pOffset = new Point(0.3f*offset,0);
            Point upgradePos = upgradeCenter.getPointSum(pOffset);
            
            // The hit box is ±0.15, half the 0.3 spacing, so neighbouring boxes touch; on a shared
            // edge the lower index wins because of the break.
            Point upgradeMin = upgradePos.getPointSum(new Point(-0.15f,-0.15f));
            Point upgradeMax = upgradePos.getPointSum(new Point(0.15f,0.15f));
            
            if(mouseX < upgradeMin.x || upgradeMax.x < mouseX)
                continue;
            
            if(mouseY < upgradeMin.y || upgradeMax.y < mouseY)
                continue;
            
            selectedIndex = i;
            break;
        }
        
        // A left click that lands outside every slot does nothing.
        if(ga.getMouseController().wasMousePressed(MouseEvent.BUTTON1)) {
            if(selectedIndex != -1) {
                Upgrade upgrade = upgrades.get(selectedIndex);
                // pickUpgrade raises the level and applies the effect; removing the lock from the
                // handler afterwards makes the hasControl check fail, so each showing takes a
                // single pick.
                upgrade.pickUpgrade();
                if(upgrade.removeFromList())
                    upgrades.remove(upgrade);
                ga.getControlHandler().removeController(cl);
            }
        }
    }

    public void drawDefault(MISCDrawer drawer, Graphics2D g,
            IntDomain domain, View view) {
        TextWriter writer = new TextWriter();
        // Text wraps at 320 pixels, multiplied by the drawer scale.
        writer.setRowWidth((int)(320*drawer.getScale()));
        drawUpgradeIcons(drawer,writer,g,domain,MENU_DOMAIN);
        drawUpgradeText(drawer,writer,g,domain,MENU_DOMAIN);
    }
    
    public void drawUpgradeIcons(GameDrawer drawer, TextWriter writer, Graphics2D g,
            IntDomain domain, DoubleDomain menuDomain){
        
        // Uses the same centre and spacing as move, so the drawn icons line up with the hit boxes.
        Point upgradeCenter = getPos().getPointSum(new Point(0,0.15f));
        
        for(int i = 0; i < visibleUpgrades; ++i) {
            float offset = i + (1-visibleUpgrades)/2f;
            Point pOffset = new Point(0.3f*offset,0);
            Point upgradePos = upgradeCenter.getPointSum(pOffset);
            PointInt drawPos = GameDrawer.toDrawDomain(menuDomain,
                    upgradePos, domain);
            
            // The drawn frame is ±0.10, smaller than the ±0.15 hit box used in move.
            Point upgradeMin = upgradePos.getPointSum(new Point(-0.10f,-0.10f));
            Point upgradeMax = upgradePos.getPointSum(new Point(0.10f,0.10f));
            
            PointInt pdUpgradeMin = GameDrawer.toDrawDomain(menuDomain,
                    upgradeMin, domain);
            PointInt pdUpgradeMax = GameDrawer.toDrawDomain(menuDomain,
                    upgradeMax, domain);
            
            PointInt pd = getDimension(pdUpgradeMin, pdUpgradeMax);
            
            // The hovered slot gets a brighter green frame.
            if(selectedIndex == i) 
                g.setColor(new Color(0,192,0,192));
            else
                g.setColor(new Color(0,128,0,192));
            
            // Two rectangles, one a pixel outside the other, give a frame two pixels thick.
            g.drawRect(pdUpgradeMin.x - 1, pdUpgradeMin.y - 1,
                    pd.x + 1, pd.y + 1);
            g.drawRect(pdUpgradeMin.x, pdUpgradeMin.y, pd.x - 1,
                    pd.y - 1);
            Upgrade upgrade = upgrades.get(i);
            // The sprite is chosen by the upgrade's id, not by its slot, so every id must be a
            // valid index into upgradeSprites.
            drawer.getSprite(MISCDrawer.upgradeSprites[upgrade.id]).
                    drawImageCentered(g, drawPos.x, drawPos.y);
        }
    }
    
    public void drawUpgradeText(MISCDrawer drawer, TextWriter writer, Graphics2D g,
            IntDomain domain, DoubleDomain menuDomain){
        String title;
        String text;
        // A copy of the context, disposed at the end, keeps the colour and font changes from
        // reaching the caller's Graphics2D.
        Graphics2D textG = (Graphics2D)g.create();
        
        if(selectedIndex == -1) {
            title = "Select an upgrade.";
            text = "You have been awarded an upgrade from among" +
                " the three above. \n" +
                    "Click the upgrade you prefer to continue to the next level.";
        } else {
            Upgrade upgrade = upgrades.get(selectedIndex);
            // Shows the level the upgrade will reach if picked: an upgrade never picked has level
            // 0 and shows Level 1.
            title = upgrade.name + " - Level " + (upgrade.getLevel() + 1);
            text = upgrade.description;
        }
        // The title and text are anchored at offset (-0.65, 0.35) from the menu position, mapped
        // to pixels.
        Point p = new Point(-0.65f,0.35f);
        PointInt pi = GameDrawer.toDrawDomain(menuDomain, getPos().
                getPointSum(p), domain);
        
        textG.setColor(new Color(0,192,0,255));
        textG.setFont(textG.getFont().deriveFont(Font.BOLD,16f*(drawer.getScale())));
        writer.drawFormattedLines(textG, writer.clipText(textG, title), pi.x, pi.y);
        
        textG.setColor(new Color(0,128,0,255));
        textG.setFont(textG.getFont().deriveFont(Font.BOLD,14f*(drawer.getScale())));
        // The description starts 20 scaled pixels below the title's anchor.
        writer.drawFormattedLines(textG, writer.clipText(textG, text), pi.x, pi.y + (int)(20f*drawer.getScale()));
        textG.dispose();
    }

    public void drawDefaultBack(Graphics2D g,Point point,
            IntDomain domain, DoubleDomain menuDomain) {
        // The background spans (-0.8, -0.05) to (0.8, 0.9) from the given point, which covers the
        // icon row at +0.15 and the text anchored at +0.35.
        drawBackBox(g,domain,menuDomain,point.getPointSum(new Point(-0.8f,-0.05f)),
                point.getPointSum(new Point(0.8f,0.9f)));
    }
    
    /**
     * Fills Min..Max in translucent green and outlines it one pixel outside the fill; drawBackBox
     * below does the same in darker colours.
     */
    public static void drawDefaultBox(Graphics2D g, IntDomain domain,
            DoubleDomain menuDomain, Point Min, Point Max) {
        PointInt minPi = GameDrawer.toDrawDomain(menuDomain, Min, domain);
        PointInt maxPi = GameDrawer.toDrawDomain(menuDomain, Max, domain);
        PointInt pi = getDimension(minPi,maxPi);
        g.setColor(new Color(0,64,0,128));
        g.fillRect(minPi.x, minPi.y, pi.x, pi.y);
        g.setColor(new Color(0,192,0,128));
        g.drawRect(minPi.x - 1, minPi.y - 1,pi.x + 1,pi.y + 1);
    }
    
    public static void drawBackBox(Graphics2D g, IntDomain domain,
            DoubleDomain menuDomain, Point Min, Point Max) {
        PointInt minPi = GameDrawer.toDrawDomain(menuDomain, Min, domain);
        PointInt maxPi = GameDrawer.toDrawDomain(menuDomain, Max, domain);
        PointInt pi = getDimension(minPi,maxPi);
        g.setColor(new Color(0,32,0,128));
        g.fillRect(minPi.x, minPi.y, pi.x, pi.y);
        g.setColor(new Color(0,96,0,128));
        g.drawRect(minPi.x - 1, minPi.y - 1,pi.x + 1,pi.y + 1);
    }
    
    /**
     * Returns the width and height of the pixel box as a PointInt, not a position; if max lies
     * below min, the sizes come out negative.
     */
    private static PointInt getDimension(PointInt min, PointInt max){
        int dimx = max.x - min.x; 
        int dimy = max.y - min.y;
        
        return new PointInt(dimx,dimy);
    }
    
    /**
     * An inner, non-static class, so each upgradeShip can call the enclosing menu's
     * getUpgradeModule.
     */
    private abstract class Upgrade {
        public final String name;
        public final String description;
        public final int id;
        
        /**
         * Number of times this upgrade has been picked, starting at 0; it is counted here, apart
         * from any level kept in UpgradeModule.
         */
        private int level;
        
        public Upgrade(int id, String name, String description) {
            this.id = id;
            this.name = name;
            this.description = description;
        }
        
        /**
         * The level goes up before the effect is applied, so getLevel already counts this pick
         * while upgradeShip runs.
         */
        public void pickUpgrade() {
            ++level;
            upgradeShip();
        }
        
        abstract public void upgradeShip();
        
        public int getLevel() {
            return level;
        }
        
        protected boolean remove = false;

        public boolean removeFromList() {
            return remove;
        }
    }
}
