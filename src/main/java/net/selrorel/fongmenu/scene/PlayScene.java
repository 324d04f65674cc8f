/*
 * A sticker book page scene. The constructor loads the hand sprite, preparePage sets up the page
 * through the base class and then loads five sounds into a fresh SoundPool, and showButtons places
 * previous, next and home sprites on the sprite layer before the base handling runs. showEffectAt
 * plays a seven-frame particle animation around a touch point. The animation sprite is built on
 * first use and reused afterwards, and EffectEndListener deactivates it when it ends.
 */
package net.selrorel.fongmenu.scene;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;

import net.selrorel.engine.GameScreen;
import net.selrorel.engine.GameStage;
import net.selrorel.engine.SceneManager;
import net.selrorel.engine.book.StickerPackage;
import net.selrorel.engine.library.graphics.animation.AnimatedSprite;
import net.selrorel.engine.library.graphics.animation.AnimationFrame;
import net.selrorel.engine.library.ui.image.BitmapSprite;
import net.selrorel.fongsticker_us_googlemarket.R;

public class PlayScene extends GameScreen {

    /**
     * Names passed to loadBitmap, indexed by frame number in showEffectAt.
     */
    public final String[] particleFiles = {"particle0001.png",
            "particle0002.png",
            "particle0003.png",
            "particle0004.png",
            "particle0005.png",
            "particle0006.png",
            "particle0007.png",
            "particle0008.png",
            "particle0009.png",
            "particle0010.png",
            "particle0011.png",
            "particle0012.png"};
    

    public PlayScene(Context context, SceneManager sceneManager, GameStage stage) {
        super(context, sceneManager, stage);
        // loadHandTexture reads context, so it must run after the base constructor has set it.
        loadHandTexture();
    }

    private void loadHandTexture() {
        Resources resources = context.getResources();
        Bitmap handBitmap = BitmapFactory.decodeResource(resources, R.drawable.hand_sticker);
        this.handSprite = new BitmapSprite(handBitmap);

    }


    @Override
    public void showEffectAt(int x, int y) {
        // The effect is built only once; later touches reuse the same sprite and move it to the
        // new point.
        if (animation == null) {
            AnimationFrame[] frames = new AnimationFrame[7];
            int i = 0;
            while (true) {
                // Walks i from 0 to 6, one frame per particle image, each with duration value 66.
                if (i >= frames.length)
                    break;
                frames[i] = new AnimationFrame(
                        loadBitmap(particleFiles[i]),
                        66);
                ++i;
            }

            animation = new AnimatedSprite(frames);
            animation.setListener(new EffectEndListener(this));

            // Added to the layer only when created, under the child name bomb_effect.
            spriteLayer.addChild("bomb_effect", animation);
        }

        animation.setActive(true);
        // Reordered on every call, because children such as the buttons may have been added after
        // the effect was first inserted.
        spriteLayer.moveChildToEnd(animation);

        // Bounds are x, y, width, height: a touch at (400, 500) gives a 630x642 box from (90,
        // 190), centred on x within 5 px and 11 px above centre on y (642 / 2 = 321).
        animation.setBounds(x - 310, y - 310, 630, 642);
        animation.setRepeatCount(1);
    }

    @Override
    public void preparePage(StickerPackage stickerPackage, int index) {
        super.preparePage(stickerPackage, index);

        // A new pool allowing 5 streams at once on the music stream is made on each preparePage
        // call; the IDs that load returns are kept for later playback.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundMiss = soundPool.load(context, R.raw.miss, 0);
        soundAttach = soundPool.load(context, R.raw.attach2, 0);
        soundTap = soundPool.load(context, R.raw.tap, 0);
        soundHint = soundPool.load(context, R.raw.kr_b_cook_03_veffect02, 0);
        soundButton = soundPool.load(context, R.raw.ui_click, 0);

        this.openBackground();
    }

    @Override
    public void showButtons() {
        // One Options object with dithering is shared by all three decodes.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = true;
        Bitmap homeImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_home, options);
        Bitmap previousImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.left, options);
        Bitmap nextImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.right, options);

        previousButton = new BitmapSprite(previousImage);
        // Vertically centred 63x90 box 20 px from the left; with height 1280 its top is 640 - 45 =
        // 595.
        previousButton.setBounds(20.0F, book.screenSize.height / 2.0F - 45.0F,
                63.0F,
                90.0F);

        nextButton = new BitmapSprite(nextImage);
        // width - 83 leaves 20 px between the 63 px button and the right edge, e.g. x 637 to 700
        // on a 720 px screen.
        nextButton.setBounds(
                book.screenSize.width - 83.0F,
                book.screenSize.height / 2.0F - 45.0F,
                63.0F,
                90.0F);

        // homeButton shows the home image in the top-left corner, 20 px in from both edges.
        homeButton = new BitmapSprite(homeImage);
        homeButton.setBounds(20.0F, 20.0F,
                90.0F,
                90.0F);

        // Drawn on the page layer, on top of what is there already.
        spriteLayer.addChild("previous_button", previousButton);
        spriteLayer.addChild("next_button", nextButton);
        spriteLayer.addChild("home_button", homeButton);

        // The base handling runs only after all three sprites exist and are on the layer.
        super.showButtons();

    }


    /**
     * These lifecycle overrides only forward to GameScreen and add no behaviour.
     */
    @Override
    public void pause() {
        super.pause();

    }

    @Override
    public void resume() {
        super.resume();

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void stop() {
        super.stop();

    }

}
