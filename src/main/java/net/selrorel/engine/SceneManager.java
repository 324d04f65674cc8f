/*
 * Creates the four scene layers (main, tutorial, opening and ending) as FixedSizeRect sprites
 * registered by name, so callers such as GameStage.init can look them up through findSprite. All
 * four start non-clickable. Main, opening and tutorial start inactive, while the ending layer's
 * active flag is left at its default. GameStage.loadScene later turns main and opening on, and
 * reset hides and empties the main and ending layers.
 */
package net.selrorel.engine;

import android.content.Context;
import android.content.res.Resources;

import net.selrorel.engine.library.GameSurface;
import net.selrorel.engine.library.sizing.FixedSizeRect;
import net.selrorel.engine.library.view.SceneView;

public class SceneManager extends SceneView {
    public FixedSizeRect sceneMain;
    public FixedSizeRect sceneOpening;
    public FixedSizeRect sceneTutorial;
    public FixedSizeRect sceneEnding;
    public GameSurface gameSurface;

    public SceneManager(Context context, Resources resources, int width, int height, GameSurface surface) {
        super(context, resources, width, height);
        this.gameSurface = surface;
        initScenes();
    }

    private void initScenes() {
        sceneMain = new FixedSizeRect(this);
        sceneOpening = new FixedSizeRect(this);
        sceneTutorial = new FixedSizeRect(this);
        sceneEnding = new FixedSizeRect(this);
        addSprite("sceneMain", sceneMain);
        addSprite("sceneTutorial", sceneTutorial);
        addSprite("sceneOpening", sceneOpening);
        addSprite("sceneEnding", sceneEnding);
        // Some flags below are set twice; the later call decides, leaving tutorial and opening
        // inactive and non-clickable.
        sceneTutorial.setActive(false);
        sceneOpening.setClickable(false);
        sceneTutorial.setClickable(false);
        sceneEnding.setClickable(false);
        sceneMain.setActive(false);
        sceneMain.setClickable(false);
        sceneOpening.setActive(false);
        sceneOpening.setClickable(false);
        sceneTutorial.setActive(false);
        sceneTutorial.setClickable(false);
    }

    public void reset() {
        sceneMain.setActive(false);
        sceneEnding.setActive(false);
        sceneMain.clearChildren();
        sceneEnding.clearChildren();
    }


}
