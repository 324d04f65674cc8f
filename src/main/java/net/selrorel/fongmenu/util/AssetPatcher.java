/*
 * Copies language-specific files bundled under assets/files into patch storage and tracks when
 * that copy must be redone. needsPatch compares the app version code and GameConfig.languageCode
 * with values saved in the predownloadpatcher preferences. patch runs PatchTask on the patch
 * executor; the task copies matching files through copyAsset, saves the version and language, and
 * posts the callback to the UI thread. needsPatch keeps returning true until PatchTask has saved
 * the current values.
 */
package net.selrorel.fongmenu.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import kr.co.sysavan.sspatcher.PatchExecutors;
import kr.co.sysavan.sspatcher.PatchLog;
import kr.co.sysavan.sspatcher.PatchStorage;

import net.selrorel.fongmenu.config.GameConfig;

public class AssetPatcher {

    // 설정값
    final static String logTag = "PredownloadPatcher";


    /**
     * predownload file 패치.<br>
     * 여기서는 assets에서 기존파일을 덮어쓰는 동작만 동작
     *
     * @param callback 완료 시 호출할 콜백
     */
    public static void patch(Activity activity, Runnable callback) {
        // The single 0L parameter reaches doInBackground, which does not read it.
        new PatchTask(activity, callback).executeOnExecutor(PatchExecutors.getExecutor(), new Long[]{0L});
    }

    /**
     * patch 파일 runtime으로 확인
     */
    public static boolean needsPatch(Context context) {
        boolean rv = false;

        SharedPreferences prefs = context.getSharedPreferences("predownloadpatcher", Context.MODE_PRIVATE);
        // With the -1 default any non-negative version code counts as newer, so a first run needs
        // a patch.
        int lastAppVer = prefs.getInt("lastUsedAppVersionCode", -1);
        String lastLanguage = prefs.getString("lastUsedLanguage", "");
        // Stays 0 if the package lookup fails; then a stored version of 0 or more hides any update
        // and only a language change triggers a patch.
        int curAppVer = 0;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            curAppVer = pInfo.versionCode;
        } catch (Exception e) {
            PatchLog.error(logTag, "", e);
        }

        PatchLog.info(logTag, "Version compare " + lastAppVer + " " + curAppVer);
        // 앱 버전이 더 높거나, 기존과 언어가 바뀌었을때 진행
        if ((curAppVer <= lastAppVer) && lastLanguage.equals(GameConfig.languageCode)) {
            return rv;
        } else {
            rv = true;
        }

        return rv;
    }


    /**
     * Resolves newPath through PatchStorage, creates its parent directories and streams the asset
     * in 1 KB chunks. Returns true only after the whole copy and flush; any exception is logged
     * and yields false. Each stream is closed in its own try so one failed close does not skip the
     * other.
     */
    static boolean copyAsset(Context context, AssetManager manager, String oldPath, String newPath) {
        PatchLog.debug(logTag, "copy " + oldPath + " -> " + newPath);
        String fullPath = PatchStorage.getInstance().getFilePath(newPath);
        PatchStorage.getInstance().createParentDirectories(fullPath);
        InputStream in = null;
        OutputStream out = null;
        boolean rv = false;
        try {
            in = manager.open(oldPath);
            out = new FileOutputStream(fullPath);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            rv = true;
        } catch (Exception e) {
            PatchLog.warn(logTag, e.toString(), e);
        } finally {
            if (in != null)
                try {
                    in.close();
                } catch (Exception e) {
                    PatchLog.error(logTag, "", e);
                }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    PatchLog.error(logTag, "", e);
                }
            }
        }

        return rv;
    }


}
