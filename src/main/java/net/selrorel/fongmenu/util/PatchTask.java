/*
 * Background task behind AssetPatcher.patch. It lists assets/files, copies each file whose name
 * starts with the current language code to the same name in patch storage, then records the
 * version code and language so that needsPatch reports false afterwards. onPostExecute runs the
 * callback on the UI thread.
 */
package net.selrorel.fongmenu.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;

import kr.co.sysavan.sspatcher.PatchAsyncTask;
import kr.co.sysavan.sspatcher.PatchLog;

import net.selrorel.fongmenu.config.GameConfig;

final class PatchTask extends PatchAsyncTask<Long, Long, Long> {

    final Activity activity;
    final Runnable callback;

    PatchTask(Activity activity, Runnable callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected Long doInBackground(Long... params) {
        try {
            AssetManager manager = activity.getAssets();
            String files[] = null;
            try {
                // If listing fails, files stays null and nothing is copied, but the version and
                // language are still saved.
                files = manager.list("files");
            } catch (Exception e) {
                PatchLog.error(AssetPatcher.logTag, e.toString(), e);
            }

            if (files != null) {
                for (String filename : files) {
                    // Prefix match: with code en, both en_a.png and en.png are copied; an empty
                    // code copies every file.
                    if (filename.startsWith(GameConfig.languageCode)) {
                        if (AssetPatcher.copyAsset(activity, manager, "files/" + filename, filename)) {
                            PatchLog.debug(AssetPatcher.logTag, "files/" + filename + " -> " + filename);
                        } else {
                            // Throwing skips the preference update, so needsPatch keeps returning
                            // true; files copied before the failure stay in place.
                            throw new Exception("copy failed " + filename);
                        }
                    }
                }
            }

            SharedPreferences prefs = activity.getSharedPreferences("predownloadpatcher", Activity.MODE_PRIVATE);
            try {
                PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("lastUsedAppVersionCode", pInfo.versionCode);
                editor.putString("lastUsedLanguage", GameConfig.languageCode);
                // commit writes synchronously, which is fine on this background thread.
                editor.commit();
            } catch (Exception e) {
                PatchLog.error(AssetPatcher.logTag, "", e);
            }
        } catch (Exception e) {
            PatchLog.error(AssetPatcher.logTag, "", e);
        }

        // Every path returns null, which is passed on to super.onPostExecute.
        return null;
    }

    @Override
    protected void onPostExecute(Long result) {
        if (this.callback != null) {
            // Posted whether or not the copy succeeded, since doInBackground catches every
            // exception.
            this.activity.runOnUiThread(this.callback);
        }
        super.onPostExecute(result);
    }
}
