/*
 * One sticker package page of the store pager. loadData maps the tab position to a store-list
 * entry and fills a StoreItem, and onCreateView draws its cover, a 3x3 sticker grid, star ratings
 * and buy, preview or lock buttons at design coordinates scaled by DeviceUtil. A purchase starts a
 * FileDownloadTask kept in ItemRegistry under the product id, which reports through onProgress and
 * onResult to fill and then hide the pong overlay. The shared static pagerAdapter supplies the
 * activity and is told to refresh after purchases, downloads and dialog dismissal.
 */
package net.selrorel.fongmenu.uicomponent;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.HashSet;

import kr.co.sysavan.sspatcher.PatchManager;
import net.selrorel.fongmenu.config.GameConfig;
import net.selrorel.fongmenu.store.DownloadListener;
import net.selrorel.fongmenu.store.FileDownloadTask;
import net.selrorel.fongmenu.store.PrefsStore;
import net.selrorel.fongmenu.store.StoreList;
import net.selrorel.fongmenu.util.DeviceUtil;
import net.selrorel.fongsticker_us_googlemarket.ItemRegistry;
import net.selrorel.fongsticker_us_googlemarket.MainActivity;
import net.selrorel.fongsticker_us_googlemarket.R;

import org.json.JSONObject;

public class PackageFragment extends Fragment implements DialogInterface.OnDismissListener, DownloadListener {
    private static final String KEY_POSITION = "POSITION";
    private static final String KEY_CHECKSUM = "CHECKSUM";
    /**
     * Static, so every fragment shares the adapter passed to the most recent newInstance; when it
     * is null, openOrDownload and onResult return early.
     */
    static PackagePagerAdapter pagerAdapter;
    private Context context;
    PrefsStore settings;
    int position;
    private JSONObject packageData;
    StoreItem packageInfo;
    boolean owned;
    FileDownloadTask downloadTask;
    private AbsoluteLayout pongLayout;
    private ImageView pongRedView;
    ImageView pongView;
    ImageView blackView;
    Handler handler;
    /**
     * Store-list index this page actually shows, which differs from position when BUYALL is not
     * owned.
     */
    int dataIndex;
    PurchaseDialog dialog;
    ProgressDialog progressDialog;
    /**
     * Only saved to and restored from instance state here.
     */
    private String checksum = null;
    /**
     * Set while paused so a dialog dismissed by onPause does not restart music.
     */
    private boolean paused = false;
    /**
     * True while the mobile-data confirmation dialog is up, which makes purchase ignore further
     * calls.
     */
    boolean downloading = false;
    private View.OnClickListener stickerClickListener = new PackageClickListener(this);
    private View.OnClickListener buyClickListener = new ButtonClickListener(this);

    /**
     * Keeps the time of the last two taps on a sticker cell, so that a second tap coming while the
     * first one still opens its book is dropped.
     */
    static class TapTracker {
        private static final TapTracker instance = new TapTracker();
        private long lastTap = 0;
        private long previousTap = 0;

        static TapTracker getInstance() {
            return instance;
        }

        void recordTap() {
            this.previousTap = this.lastTap;
            this.lastTap = SystemClock.elapsedRealtime();
        }

        // True while the tap before this one is less than a second old.
        static boolean isDoubleTap() {
            return instance.previousTap != 0 && instance.lastTap - instance.previousTap < 1000;
        }
    }

    /**
     * All coordinates in this class are in design space and become device pixels only here, so new
     * views must go through this to line up with the cover art.
     */
    private AbsoluteLayout.LayoutParams createLayoutParams(int x, int y, int width, int height) {
        x = DeviceUtil.scaleX(x);
        y = DeviceUtil.scaleY(y);
        width = DeviceUtil.scaleXPixels(width);
        height = DeviceUtil.scaleYPixels(height);
        return new AbsoluteLayout.LayoutParams(width, height, x, y);
    }

    /**
     * Sets position directly rather than through fragment arguments, which is why
     * onSaveInstanceState stores it; also replaces the shared static adapter.
     */
    public static PackageFragment newInstance(int position, PackagePagerAdapter pagerAdapter) {
        PackageFragment f = new PackageFragment();
        f.position = position;
        PackageFragment.pagerAdapter = pagerAdapter;
        return f;
    }

    /**
     * A package whose file checksum does not match counts as not installed: its local file is
     * deleted and purchase starts a fresh download. An installed package disables swiping, shows a
     * non-cancelable progress dialog and preloads on a new thread with the tapped spread index;
     * the Handler created here is bound to the UI thread.
     */
    void openOrDownload(int spreadIndex) {

        // Without the shared adapter there is no activity to show dialogs on, so nothing happens.
        if(pagerAdapter == null) {

            return;
        }

        if (!this.isInstalled()) {
            PatchManager.getInstance().deleteFile(this.packageInfo.fileName);
            this.purchase();
        } else {
            pagerAdapter.setDownloading(true);
            pagerAdapter.getActivity().setSwipeEnabled(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                this.progressDialog = new ProgressDialog(pagerAdapter.getActivity(), ProgressDialog.THEME_HOLO_DARK);
            } else {
                this.progressDialog = new ProgressDialog(pagerAdapter.getActivity());
            }

            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.handler = new Handler();
            this.progressDialog.setMessage(this.getString(R.string.please_wait));
            this.progressDialog.show();
            (new Thread(new PreloadRunnable(this, spreadIndex))).start();
        }

    }

    /**
     * A missing or null pln entry, an empty local path or the path 0pack.pln all count as no
     * downloadable package.
     */
    private boolean hasLocalPackage(JSONObject packageData) {
        JSONObject data;
        if(packageData.isNull("pln")) {
            return false;
        } else {
            data = packageData.optJSONObject("pln");
            String localPath = data.optString("localpath", "");
            return !localPath.isEmpty() && !localPath.equals("0pack.pln");
        }
    }

    /**
     * Compares the checksum PatchManager reports for the local file with the one from the store
     * entry.
     */
    private boolean isInstalled() {
        return PatchManager.getInstance().getChecksum(this.packageInfo.fileName).equals(this.packageInfo.fileChecksum);
    }

    /**
     * Resolves the entry once; later calls reuse packageData and only re-read its fields and
     * ownership.
     */
    private void loadData() {
        if(this.packageData == null) {
            // BUYALL 미구매 시 1번 탭은 전체 패키지(11번) 데이터를 보여주고, 이후 탭은 하나씩 당겨진다
            int index = this.position;
            // Without BUYALL, position 1 reads entry 11 and position 3 reads entry 2, while
            // position 0 reads entry 0; with BUYALL the position is used as is.
            if(this.position == 1 && !this.settings.isPurchased("BUYALL")) {
                index = 11;
            } else if(this.position > 1 && !this.settings.isPurchased("BUYALL")) {
                --index;
            }

            this.dataIndex = index;
            this.packageData = StoreList.getInstance().getItem(this.dataIndex);
        }

        // A missing entry leaves packageInfo null, and onCreateView then returns an empty page.
        if(this.packageData == null) {
            Toast.makeText(this.getActivity(), "Can not load data", Toast.LENGTH_SHORT).show();
        } else {
            if(this.packageInfo == null) {
                this.packageInfo = new StoreItem(this);
            }

            // The cover object must exist, since its fields are read without a check; pln is
            // optional and leaves the file fields unset when absent.
            JSONObject data = this.packageData.optJSONObject("cover");
            this.packageInfo.coverChecksum = data.optString("checksum");
            this.packageInfo.coverPath = data.optString("localpath");
            this.packageInfo.coverUrl = data.optString("url");
            this.packageInfo.description = this.packageData.optString("description");
            this.packageInfo.discount = this.packageData.optBoolean("discount");
            this.packageInfo.hidden = this.packageData.optBoolean("hidden");
            this.packageInfo.packageNumber = this.packageData.optString("no");
            if(!this.packageData.isNull("pln")) {
                data = this.packageData.optJSONObject("pln");
                this.packageInfo.fileChecksum = data.optString("checksum");
                this.packageInfo.fileName = data.optString("localpath");
                this.packageInfo.downloadUrl = data.optString("url");
            }

            this.packageInfo.price = this.packageData.optString("price");
            this.packageInfo.title = this.packageData.optString("title");
            // Tabs fall back to the full title when short_title is missing.
            this.packageInfo.shortTitle = this.packageData.optString("short_title", this.packageInfo.title);
            this.packageInfo.type = this.packageData.optString("type");
            this.packageInfo.uid = this.packageData.optString("uid");
            this.packageInfo.productId = this.packageData.optString("pid");
            // Owning BUYALL counts as owning every package; the non-short-circuit | evaluates both
            // lookups.
            this.owned = this.settings.isPurchased(this.packageInfo.productId) | this.settings.isPurchased("BUYALL");
        }
    }

    /**
     * BUYALL becomes true only when every distinct product id with a downloadable package is
     * purchased; with no such entries the loop never runs and BUYALL is set true. The refresh then
     * rebuilds pages and tabs, whose count and mapping depend on BUYALL.
     */
    private void updateBuyAll() {
        HashSet<String> pids = new HashSet<>();

        for(int i = 0; i < StoreList.getInstance().size(); ++i) {
            JSONObject available = StoreList.getInstance().getItem(i);
            if(this.hasLocalPackage(available)) {
                pids.add(available.optString("pid", ""));
            }
        }

        boolean allBought = true;

        for(String pid : pids) {
            allBought = this.settings.isPurchased(pid);
            if(!allBought) {
                break;
            }
        }

        if(allBought) {
            this.settings.setPurchased("BUYALL", true);
        } else {
            this.settings.setPurchased("BUYALL", false);
        }

        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Ignored while a download for this page runs or the mobile-data prompt is open. With no
     * network it only warns, on mobile data it asks first, otherwise it downloads at once.
     */
    public void purchase() {

        if(this.downloadTask == null && !this.downloading) {
            MainActivity mainActivity = pagerAdapter.getActivity();
            int networkType = DeviceUtil.getNetworkType(mainActivity);
            if(networkType == DeviceUtil.TYPE_NONE) {
                Toast.makeText(mainActivity, R.string.network_not_connected, Toast.LENGTH_SHORT).show();
            } else if(networkType == DeviceUtil.TYPE_MOBILE) {
                AlertDialog.Builder builder = null;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    builder = new AlertDialog.Builder(mainActivity, AlertDialog.THEME_HOLO_DARK);
                } else {
                    builder = new AlertDialog.Builder(mainActivity);
                }

                builder.setPositiveButton(R.string.yes, new PurchaseConfirmListener(this));
                builder.setNegativeButton(R.string.no, new CancelDialogListener(this));
                builder.setTitle(R.string.alert_title_message);
                builder.setMessage(R.string.mobiledownload_alert);
                // Set before showing, so taps while the prompt is open are turned away by the
                // guard above.
                this.downloading = true;
                builder.create().show();
            } else {
                // Ownership is recorded under PURCHASED plus the package number before the
                // download finishes.
                this.owned = true;
                this.settings.setPurchased("PURCHASED" + this.packageInfo.packageNumber, this.owned);
                this.downloadTask = new FileDownloadTask(this, this.packageInfo.productId, pagerAdapter.getActivity());
                // Registering the task by product id lets a recreated fragment for this page find
                // and reattach to it in onCreateView.
                ItemRegistry.items.put(this.packageInfo.productId, this.downloadTask);

                // Arguments are the source URL and the local file name.
                this.downloadTask.execute(new String[]{this.packageInfo.downloadUrl, this.packageInfo.fileName});
                // Reveals the dark overlay and the empty pong outline that onProgress fills.
                this.pongView.setVisibility(View.VISIBLE);
                this.blackView.setVisibility( View.VISIBLE);
                pagerAdapter.notifyDataSetChanged();
                this.downloading = false;
            }
        }
    }

    @Override
    public void onProgress(float progress) {
        // Skipped once the fragment has left its activity.
        if(this.getActivity() != null) {
            // Progress runs from 0 to 1 over 275 design pixels, filling upward from y 522. At 0.5
            // the height is 137: the window spans y 385 to 522 and the red image sits at y -138
            // inside it, so its lower 137 pixels show, aligned with the pong outline at y 247 to
            // 522.
            int height = (int)(progress*275);
            this.pongLayout.setLayoutParams(this.createLayoutParams(196, 522-height, 207, height));
            this.pongRedView.setLayoutParams(this.createLayoutParams(0, height-275, 207, 275));
        }

    }

    @Override
    public void onResult(int statusCode, MainActivity mainActivity) {
        // Cleared first so purchase can run again whatever the outcome.
        this.downloadTask = null;
        if(mainActivity != null) {
            if(pagerAdapter == null) {
                return;
            } else {
                this.pongRedView.setVisibility(View.INVISIBLE);
                this.pongView.setVisibility(View.INVISIBLE);
                blackView.setVisibility(View.INVISIBLE);
                pagerAdapter.notifyDataSetChanged();
                // A non-zero status is a failed download; a zero status is still checked against
                // the store checksum, and a mismatch deletes the file so the next tap downloads
                // again.
                if(statusCode != 0) {
                    Toast.makeText(mainActivity, R.string.error_npk_download_failed, Toast.LENGTH_SHORT).show();
                } else if(this.isInstalled()) {
                    this.pongRedView.setVisibility(View.INVISIBLE);
                    this.pongView.setVisibility(View.INVISIBLE);
                    blackView.setVisibility(View.INVISIBLE);
                    pagerAdapter.notifyDataSetChanged();
                } else {
                    PatchManager.getInstance().deleteFile(this.packageInfo.fileName);
                    Toast.makeText(mainActivity, R.string.error_npk_md5_failed, Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * packageInfo is null when loadData found no entry.
     */
    public String getTitle() {
        return this.packageInfo.shortTitle;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Settings use the application context, which outlives this fragment's activity.
        this.context = this.getActivity().getApplicationContext();
        this.settings = PrefsStore.getInstance(this.context);
        // Restores the position set by newInstance; this must come before loadData, which reads
        // it.
        if(savedState != null && savedState.containsKey(KEY_POSITION)) {
            this.position = savedState.getInt(KEY_POSITION);
            this.checksum = savedState.getString(KEY_CHECKSUM);
        }

        this.loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout view = (RelativeLayout)inflater.inflate(R.layout.nsfong_package, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Without its store list entry (loadData has said so) the page stays empty.
        if(this.packageInfo == null) {
            return view;
        }
        NSTPackageView packageView = new NSTPackageView(this.getActivity());
        view.addView(packageView);
        // The page container is GameConfig.minWidth by minHeight design pixels, centred and 57
        // down from the top; all child coordinates below are relative to it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DeviceUtil.scaleXPixels(GameConfig.minWidth), DeviceUtil.scaleYPixels(GameConfig.minHeight));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.setMargins(0, DeviceUtil.scaleYPixels(57), 0, 0);
        String path = PatchManager.getInstance().getFilePath(this.packageInfo.coverPath);
        ImageView coverView = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses two bytes a pixel instead of four, as the cover needs no alpha.
        options.inPurgeable = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = null;
        // The BUYALL tab shows a bundled image instead of a downloaded cover.
        if(this.position == 1 && !this.settings.isPurchased("BUYALL")) {
            bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.pack_whole_b_discount, options);
        } else {
            bitmap = BitmapFactory.decodeFile(path, options);
        }

        packageView.setLayoutParams(params);
        // Before Jelly Bean the cover becomes the container's background; later it is a child
        // ImageView stretched to the full design size, added first so everything else draws over
        // it.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            BitmapDrawable drawable = new BitmapDrawable(this.getResources(), bitmap);
            packageView.setBackgroundDrawable(drawable);
        } else {
            coverView = new ImageView(this.context);
            coverView.setLayoutParams(this.createLayoutParams(0, 0, GameConfig.minWidth, GameConfig.minHeight));
            coverView.setImageBitmap(bitmap);
            coverView.setScaleType(ImageView.ScaleType.FIT_XY);
            packageView.addView(coverView);
        }

        int i;
        // The BUYALL tab has only a preview image, and the whole page is clickable with tag
        // BUY_ALL.
        if(this.position == 1 && !this.settings.isPurchased("BUYALL")) {
            coverView = new ImageView(this.context);
            coverView.setLayoutParams(this.createLayoutParams(330, 600, 215, 89));
            coverView.setImageResource(R.drawable.btn_preview);
            packageView.addView(coverView);
            view.setTag("BUY_ALL");
            view.setOnClickListener(this.buyClickListener);
        } else {
            // On page 0 the first four cells are free and PRESENTCOUNT unlocks that many more.
            int presentCount = this.settings.getInt("PRESENTCOUNT");

            // 3x3 스티커 칸
            for(i = 0; i < 9; ++i) {
                coverView = new ImageView(this.context);
                // Cells step 174 across and 173 down from (43, 203), so cell 4 lands at (217,
                // 376); Japanese shifts them 2 to the right.
                int x = i%3*174+43;
                int y = i/3*173+203;
                if(GameConfig.languageCode.equals("ja")) x+=2;

                coverView.setLayoutParams(this.createLayoutParams(x, y, 171, 169));

                // Order matters: lock on page 0 first, then a translucent white cover on unowned
                // paid packages, else a clear cell tagged with its index. With presentCount 1,
                // page 0 cells 5 to 8 are locked. packageNumber must parse as an int here.
                if(this.position == 0 && i >= presentCount+4) {
                    coverView.setBackgroundResource(R.drawable.lock);
                    coverView.setTag("LOCK");
                    coverView.setOnClickListener(this.buyClickListener);
                } else if(Integer.parseInt(this.packageInfo.packageNumber) > 0 && !this.owned) {
                    coverView.setBackgroundColor(Color.argb(200, 255, 255, 255));
                    coverView.setTag("PREV");
                    coverView.setOnClickListener(this.buyClickListener);
                } else {
                    coverView.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    coverView.setTag(String.valueOf(i));
                    coverView.setOnClickListener(this.stickerClickListener);
                }

                packageView.addView(coverView);
            }

            String starKeyPrefix = "STAR_COUNT" + this.packageInfo.packageNumber;
            int count;
            // Stars show for owned pages and page 0, and on page 0 only for unlocked cells,
            // matching the grid's lock rule.
            if(this.owned || this.position == 0) {
                for(count = 0; count < 9 && (this.position != 0 || count < presentCount + 4); ++count) {
                    // Each cell's rating is stored under STAR_COUNT, package number and cell
                    // index, so cell 2 of package 3 reads STAR_COUNT32.
                    String key = starKeyPrefix + count;
                    int stars = this.settings.getInt(key);
                    coverView = new ImageView(this.context);
                    coverView.setLayoutParams(this.createLayoutParams(count%3*174+95, count/3*173+311, 114, 55));
                    // Stored values map to images: -1 to star_0, 0 to star_1, 1 to star_2 and
                    // anything else to star_3.
                    if(stars == -1) {
                        coverView.setBackgroundResource(R.drawable.star_0);
                    } else if(stars == 0) {
                        coverView.setBackgroundResource(R.drawable.star_1);
                    } else if(stars == 1) {
                        coverView.setBackgroundResource(R.drawable.star_2);
                    } else {
                        coverView.setBackgroundResource(R.drawable.star_3);
                    }

                    packageView.addView(coverView);
                }
            }

            // Unowned paid pages get a preview button in the header, narrowed and shifted for
            // Chinese on tab 4; owned pages and page 0 show the compliment sticker image instead.
            if(this.position != 0 && !this.owned) {
                coverView = new ImageView(this.context);

                int x = 345;
                int w = 215;
                if(GameConfig.languageCode.equals("zh")) {
                    if (this.position == 4) {
                        x = 375;
                        w = 183;
                    }
                }

                coverView.setLayoutParams(this.createLayoutParams(x, 87, w, 89));
                coverView.setTag("PREV");
                coverView.setOnClickListener(this.buyClickListener);
                coverView.setImageResource(R.drawable.btn_preview);
                packageView.addView(coverView);
            } else {
                coverView = new ImageView(this.context);
                coverView.setLayoutParams(this.createLayoutParams(399, 73, 150, 120));
                coverView.setImageResource(R.drawable.compliment_sticker_able);
                packageView.addView(coverView);
            }

            // Download overlay layers, drawn above everything else: a dark cover, a clip window
            // that starts at zero height at y 522, the red fill placed above it so nothing shows
            // yet, and the pong outline.
            this.blackView = new ImageView(this.context);

            int x = 10;
            int y = 50;
            if(GameConfig.languageCode.equals("ja")) {
                x = 15;
                y = 52;
            }
            this.blackView.setLayoutParams(this.createLayoutParams(x, y, 575, 695));
            this.blackView.setBackgroundResource(R.drawable.black_big);
            packageView.addView(this.blackView);
            this.pongLayout = new AbsoluteLayout(this.context);
            this.pongLayout.setLayoutParams(this.createLayoutParams(196, 522, 207, 0));
            this.pongRedView = new ImageView(this.context);
            this.pongRedView.setLayoutParams(this.createLayoutParams(0, -275, 207, 275));
            this.pongRedView.setImageResource(R.drawable.pongred);
            this.pongLayout.addView(this.pongRedView);
            packageView.addView(this.pongLayout);
            this.pongView = new ImageView(this.context);
            this.pongView.setLayoutParams(this.createLayoutParams(196, 247, 207, 275));
            this.pongView.setImageResource(R.drawable.pong);
            packageView.addView(this.pongView);
            // 진행 중인 다운로드가 있으면 이 화면에 다시 연결한다
            this.downloadTask = ItemRegistry.items.get(this.packageInfo.productId);
            if(this.downloadTask != null) {
                this.downloadTask.attach(this, pagerAdapter.getActivity());
                this.blackView.setVisibility(View.VISIBLE);
                this.pongView.setVisibility(View.VISIBLE);
            } else {
                this.blackView.setVisibility(View.GONE);
                this.pongView.setVisibility(View.GONE);
            }
        }

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Music resumes and pages refresh only if the dismissal did not come from onPause.
        this.dialog = null;
        if(!this.paused) {
            pagerAdapter.playMusic();
            pagerAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Set before dismissing, so onDismiss, if it runs, leaves music stopped.
        this.paused = true;
        if(this.dialog != null) {
            this.dialog.dismiss();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        this.paused = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_POSITION, this.position);
        outState.putString(KEY_CHECKSUM, this.checksum);
    }
}
