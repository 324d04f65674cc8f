/*
 * Plays one randomly chosen page of a sticker package on the scene manager's ending layer through
 * a BookPlayer. It dispatches the player's events on each update and clears and hides the layer on
 * release.
 */
package net.selrorel.engine;

import android.content.Context;

import org.json.JSONException;

import net.selrorel.engine.book.BookPlayer;
import net.selrorel.engine.book.PathFilter;
import net.selrorel.engine.book.StickerPackage;

public class StageController {
    int index;
    public BookPlayer player;
    private StickerPackage stage;
    private SceneManager manager;

    public StageController(Context context,
                           StickerPackage stage, int index, SceneManager manager, GameStage parent, PathFilter filter) {
        super();
        // references
        this.stage = stage;
        this.index = index;
        this.manager = manager;
        // Picks a page from 1 to pageCount - 1. With pageCount 5, random() in [0, 1) times 4
        // truncates to 0..3, and adding 1 gives 1..4.
        int page = (int) ((stage.pageCount - 1) * Math.random()) + 1;
        // initializing
        this.player = new BookPlayer(context, manager, parent);
        this.player.setSpriteLayer(manager.sceneEnding);
        this.player.repeatCounted = true;
        this.player.actionFilter = filter;
        this.player.preparePage(this.stage, page);
    }

    public void update() {
        try {
            player.dispatchEvents();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void release() {
        manager.sceneEnding.clearChildren();
        manager.sceneEnding.setActive(false);
        player = null;
    }
}
