/*
 * Loads the sticker packages a book needs into BookActivity's static fields, then posts
 * OpenBookRunnable to the fragment's handler. The activity switch therefore runs on that handler's
 * thread, and only after all initialize calls here have returned.
 */
package net.selrorel.fongmenu.uicomponent;

import java.util.Locale;

import net.selrorel.engine.book.StickerPackage;
import net.selrorel.fongmenu.config.GameConfig;
import net.selrorel.fongsticker_us_googlemarket.BookActivity;

class PreloadRunnable implements Runnable {
     final PackageFragment fragment;
     final int spreadIndex;

     PreloadRunnable(PackageFragment fragment, int spreadIndex) {
          this.fragment = fragment;
          this.spreadIndex = spreadIndex;
     }

     public void run() {
          BookActivity.sMainPackage = new StickerPackage(PackageFragment.pagerAdapter.getActivity().getApplicationContext());
          BookActivity.sTutorialPackage = new StickerPackage(PackageFragment.pagerAdapter.getActivity().getApplicationContext());
          BookActivity.sOpeningPackage = new StickerPackage(PackageFragment.pagerAdapter.getActivity().getApplicationContext());
          // Only pager position 0 sets the language prefix and loads the tutorial. Other positions
          // keep whatever prefix GameConfig already holds.
          if(fragment.position == 0) {
               // The locale checks use exact equals: ko_KR or plain ko give "ko_", but a locale
               // such as ko_KP matches none of the checks and keeps the existing prefix.
               if(!Locale.getDefault().equals(Locale.KOREA) && !Locale.getDefault().equals(Locale.KOREAN)) {
                    if(!Locale.getDefault().equals(Locale.CHINA) && !Locale.getDefault().equals(Locale.CHINESE)) {
                         if(Locale.getDefault().equals(Locale.JAPAN) || Locale.getDefault().equals(Locale.JAPANESE)) {
                              GameConfig.fileNamePrefix = "ja_";
                         }
                    } else {
                         GameConfig.fileNamePrefix = "zh_";
                    }
               } else {
                    GameConfig.fileNamePrefix = "ko_";
               }

               BookActivity.sTutorialPackage.initialize(GameConfig.fileNamePrefix + "tutorial_4p.pln", null, false);
          }

          // The main package is initialized with true and the others with false. The opening file
          // name uses the prefix current at this point.
          BookActivity.sMainPackage.initialize(this.fragment.packageInfo.fileName, null, true);
          BookActivity.sOpeningPackage.initialize(GameConfig.fileNamePrefix + "opening.pln", null, false);
          this.fragment.handler.post(new OpenBookRunnable(this));
     }
}
