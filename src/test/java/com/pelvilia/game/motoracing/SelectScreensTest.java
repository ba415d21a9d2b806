/*
 * Builds the island select and stage select layers by hand: it adds sprites and menu items and
 * sets the fields their layouts would fill. It then drives them with taps and frames and checks
 * visibility, positions within 0.01, enabled state, stored preferences and the session's
 * currentMap, currentGrade and gameState. The island layer keeps the chosen island in the map
 * preference. The stage layer reads the open stage count from the island's stage key to decide
 * where its marker may go.
 */
package com.pelvilia.game.motoracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvilia.game.motoracing.layers.ResultShowLayer;
import com.pelvilia.game.motoracing.layers.SelectIslandLayer;
import com.pelvilia.game.motoracing.manager.GameSession;
import com.pelvilia.game.motoracing.manager.Preferences;
import com.pelvilia.game.motoracing.scene.GameScene;

import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCSprite;
import org.junit.Test;

/** Island select (job 8) and stage select (job 9), wired as their .ccb files would. */
public class SelectScreensTest extends GameTestSupport {

    private static void at(CCSprite node, float x, float y) {
        assertEquals(x, node.getPosition().x, 0.01f);
        assertEquals(y, node.getPosition().y, 0.01f);
    }

    /**
     * currentMap 0 opens on island 1 with only the right arrow shown. A right tap disables both
     * arrows while the islands slide, so a second tap 3 frames in does nothing. 35 frames later
     * island 2 is shown at the centre, island 1 is hidden but back at the centre, and the map
     * preference is 2. The left arrow reverses this: it stores 1 and hides itself again.
     */
    @Test
    public void arrowsSlideIslandsAndPlayOpensStageSelect() {
        GameSession.currentMap = 0;
        SelectIslandLayer layer = new SelectIslandLayer();
        CCSprite[] isl = new CCSprite[3];
        for (int n = 0; n < 3; n++) {
            // All three islands start at the centre and hidden; the layer picks which to show once
            // it enters the scene.
            isl[n] = sprite("gamebg_" + (n + 1) + ".png", 400, 240);
            isl[n].setVisible(false);
            layer.addChild(isl[n]);
            set(layer, "mapisland" + (n + 1), isl[n]);
        }
        CCMenuItemSprite left = item(layer, "ccsplayLeftButton", 60, 240), right = item(layer, "ccsplayRightButton", 740, 240);
        set(layer, "playLeftMenuImage", left);
        set(layer, "playRightMenuImage", right);
        layer.addChild(menu(left, right, item(layer, "ccsplayGame", 400, 60), item(layer, "ccsplayLayerCloseButton", 760, 450)));
        scene().addChild(layer);
        assertTrue(isl[0].getVisible());
        assertFalse(left.getVisible());
        assertTrue(right.getVisible());

        tap(740, 240);
        assertFalse(right.isEnabled());
        assertFalse(left.isEnabled());
        frames(3);
        tap(740, 240); // disabled while sliding: no second step
        frames(35);
        assertFalse(isl[0].getVisible());
        at(isl[0], 400, 240);
        assertTrue(isl[1].getVisible());
        at(isl[1], 400, 240);
        assertFalse(isl[2].getVisible());
        assertTrue(right.isEnabled() && left.isEnabled() && left.getVisible());
        assertEquals(2, Preferences.getInstance().getValue("map", 0));

        tap(60, 240);
        frames(35);
        assertTrue(isl[0].getVisible());
        at(isl[0], 400, 240);
        assertFalse(isl[1].getVisible());
        at(isl[1], 400, 240);
        assertFalse(left.getVisible());
        assertEquals(1, Preferences.getInstance().getValue("map", 0));

        tap(740, 240);
        frames(35);
        // The close button at 760,450 leaves gameState at 0. The play tap in the same frame still
        // takes island 2 and sets gameState 1 at once.
        tap(760, 450);
        assertEquals(0, GameSession.getInstance().gameState);
        tap(400, 60); // same frame: the menu scene takes over at the next one
        assertEquals(2, GameSession.currentMap);
        assertEquals(1, GameSession.getInstance().gameState);
        frames(1);
        assertFalse(layer.isRunning());
    }

    /**
     * Stages stand at x 200, 400 and 600 under the fields map101 to map103, with only the first
     * shown beforehand. The loading sprite starts hidden, and the start button sits at 700,60.
     */
    private ResultShowLayer stageSelect(CCSprite[] stages, CCSprite marker, CCSprite loading) {
        ResultShowLayer layer = new ResultShowLayer();
        set(layer, "loading", loading);
        set(layer, "selectnumber", marker);
        loading.setVisible(false);
        layer.addChild(loading);
        layer.addChild(marker);
        for (int n = 0; n < 3; n++) {
            stages[n] = sprite("gamebg_1.png", 200 + 200 * n, 240);
            stages[n].setVisible(n == 0);
            layer.addChild(stages[n]);
            set(layer, "map10" + (n + 1), stages[n]);
        }
        layer.addChild(menu(item(layer, "ccsstartGame", 700, 60)));
        scene().addChild(layer);
        return layer;
    }

    /**
     * Island 1 has 2 stored, so stages 1 and 2 are open, and with currentGrade 3 the marker starts
     * on stage 2 at x 400. Taps on locked stage 3 or on empty space leave it there. A tap near
     * stage 1 snaps it to that stage's centre. Start shows loading, blocks further touches and
     * sets the session to island 1, stage 1.
     */
    @Test
    public void stageSelectShowsProgressMovesMarkerAndStartsRace() {
        GameSession.currentMap = 1;
        GameSession.currentGrade = 3;
        Preferences.getInstance().putValue(GameSession.getInstance().getStageKey(1), 2);
        CCSprite[] st = new CCSprite[3];
        CCSprite marker = sprite("ui_analog_block.png", 0, 0), loading = sprite("menu_map_practive.png", 400, 240);
        ResultShowLayer layer = stageSelect(st, marker, loading);
        assertTrue(st[2].getVisible());
        at(marker, 400, 240);

        tap(600, 240); // stage 3 is locked
        at(marker, 400, 240);
        tap(100, 400); // no stage
        at(marker, 400, 240);
        tap(205, 245);
        at(marker, 200, 240);

        tap(700, 60);
        assertTrue(loading.getVisible());
        assertFalse(layer.isTouchEnabled());
        assertEquals(1, GameSession.currentMap);
        assertEquals(1, GameSession.currentGrade);
        // 8 frames bring the GameScene on, and a GameScene is still running 2 frames later.
        frames(8);
        assertTrue(scene() instanceof GameScene);
        frames(2);
        assertTrue(scene() instanceof GameScene);
    }

    /**
     * Nothing is stored for island 2, so only stage 1 is open: the marker stays on stage 1 even
     * when stage 2 is tapped. ccsstartGame called directly with a null sender starts island 2,
     * stage 1.
     */
    @Test
    public void nothingStoredOpensStageOneOnly() {
        GameSession.currentMap = 2;
        CCSprite[] st = new CCSprite[3];
        CCSprite marker = sprite("ui_analog_block.png", 0, 0);
        ResultShowLayer layer = stageSelect(st, marker, sprite("menu_map_practive.png", 400, 240));
        at(marker, 200, 240);
        tap(400, 240);
        at(marker, 200, 240);
        layer.ccsstartGame(null);
        assertEquals(2, GameSession.currentMap);
        assertEquals(1, GameSession.currentGrade);
    }
}
