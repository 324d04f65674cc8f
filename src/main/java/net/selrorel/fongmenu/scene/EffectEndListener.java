package net.selrorel.fongmenu.scene;

import net.selrorel.engine.library.graphics.animation.AnimationListener;

/**
 * Touch effect 애니메이션이 끝난 후 해당 애니메이션을 비활성화한다.
 */
class EffectEndListener implements AnimationListener {

    final PlayScene scene;

    EffectEndListener(PlayScene scene) {
        this.scene = scene;
    }

    @Override
    public void onAnimationEnd() {
        // Stops the finished effect so the next touch can restart it.
        scene.animation.setActive(false);
    }

}
