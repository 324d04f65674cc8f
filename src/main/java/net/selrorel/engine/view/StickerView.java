/*
 * Base view for one page item, built from the item's JSON. create reads "type" and makes an image,
 * animation, sound or video view. Each of these fills the shared position, size, alpha, rotation
 * and data path fields in load, and a sound view then starts loading its media. Bytes and bitmaps
 * come from the BookPlayer's book through controller, so controller must be set, as load does,
 * before localize or any loader runs.
 */
package net.selrorel.engine.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.nio.charset.Charset;
import java.util.ArrayList;

import net.selrorel.engine.book.BookPlayer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerView extends ImageView {
    /**
     * viewType values, set by create for each kind of view.
     */
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_ANIMATION = 1;
    public static final int TYPE_SOUND = 2;
    public static final int TYPE_VIDEO = 3;

    public String type;
    public String data;
    public String dataPath;
    public float posX;
    public float posY;
    public float width;
    public float height;
    /**
     * Stays 0, with the view hidden, until load sets it.
     */
    public float alpha = 0.0f;
    public String objectId;
    public boolean useTouchMark;
    public float rotation;
    public int zOrder;
    public int viewType;
    public BookPlayer controller;
    public ArrayList<JSONObject> extras;
    public String meta;
    public Context context;

    public StickerView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * URL을 현재 로딩된 언어에 따라 수정하여 리턴한다.
     */
    public String localize(String url) {
        // Only a leading prefix is swapped: with language "kor", "eng/p1.mp3" becomes
        // "kor/p1.mp3"; any other language leaves the url unchanged.
        String language = controller.book.language;
        if (language.equals("kor")) {
            // 현재 로드된 언어가 한글.
            if (url.startsWith("eng")) {
                url = url.replaceFirst("eng", "kor");
            }
        } else if (language.equals("eng")) {
            // 현재 로드된 언어가 영어
            if (url.startsWith("kor")) {
                url = url.replaceFirst("kor", "eng");
            }
        } else if (language.equals("en")) {
            if (url.startsWith("kr")) {
                url = url.replaceFirst("kr", "en");
            }
        } else if (language.equals("kr")) {
            if (url.startsWith("en")) {
                url = url.replaceFirst("en", "kr");
            }
        }

        // 강제로 UTF-8 변환
        return new String(url.getBytes(Charset.forName("UTF-8")), Charset.forName("UTF-8"));
    }


    /**
     * JSON 데이터에서 스티커의 데이터를 읽는다.
     */
    protected StickerView load(JSONObject data, BookPlayer bp) {
        // Set before anything else, so that localize and the loaders can reach the book.
        controller = bp;
        try {
            setScaleType(ScaleType.FIT_XY);
            setSoundEffectsEnabled(false);

            type = data.getString("type");
            objectId = data.getString("oid");

            // optString gives "" when "data" is absent, which leaves dataPath as it was.
            this.data = data.optString("data");

            if (!this.data.equals("")) {
                this.data = data.getString("data");
                // Data holding "[" is a JSON array whose first element is the path:
                // ["a.png","b.png"] gives "a.png".
                if (this.data.contains("[")) {
                    JSONArray array = new JSONArray(this.data);
                    dataPath = array.getString(0);
                } else {
                    dataPath = this.data;
                }
            }

            // optInt gives 0 for a missing key and truncates fractions, so 10.7 becomes 10.
            posX = data.optInt("x");
            posY = data.optInt("y");
            width = data.optInt("width");
            height = data.optInt("height");
            // A missing alpha gives NaN, which is not 0, so such a view stays visible.
            alpha = (float)data.optDouble("alpha");
            useTouchMark = data.optBoolean("useTouchMark");

            int rotDegree = data.optInt("rotation");
            // Degrees become radians, so 90 gives about 1.571.
            rotation = rotDegree != 0 ? (float)(data.getInt("rotation") * Math.PI / 180) : 0.0f;

            // -1 marks a view that has no z value.
            zOrder = data.opt("z") != null ? data.getInt("z") : -1;
            meta = data.opt("meta") != null ? data.getString("meta") : null;

            if (alpha == 0.0f) {
                setVisibility(INVISIBLE);
            } else {
                setVisibility(VISIBLE);
            }

        } catch (JSONException e) {
            // A missing type or oid ends load early, and the later fields keep their defaults.
            e.printStackTrace();
        }

        return this;
    }

    public void addExtraObject(JSONObject data) {
        if (extras == null) {
            extras = new ArrayList<JSONObject>();
        }
        extras.add(data);
    }

    public void setEditMode(boolean flag) {
    }


    public Bitmap loadBitmap(String url) {
        return controller.book.decodeBitmap(url);
    }

    /**
     * Works as a factory through any instance: it also stores oid and type on that instance, and
     * returns null for a missing oid or an unknown type.
     */
    public StickerView create(JSONObject element, BookPlayer bp) {
        try {
            objectId = element.optString("oid");
            if (objectId.equals("") || objectId == null) {
                return null;
            }

            objectId = element.getString("oid");
            this.type = element.getString("type");

            StickerView view = null;
            if (type.equals("image")) {
                view = new ImageItemView(context);
                view.load(element, bp);
                view.viewType = TYPE_IMAGE;
            } else if (type.equals("ani")) {
                view = new AnimationView(context);
                view.viewType = TYPE_ANIMATION;
                view.load(element, bp);
            } else if (type.equals("sound")) {
                view = new SoundView(context);
                view.viewType = TYPE_SOUND;
                // load comes first because the following loadSound uses the dataPath and
                // controller that load sets.
                view.load(element, bp);
                ((SoundView) view).loadSound(view.dataPath, view.controller);
            } else if (type.equals("video")) {
                view = new VideoView(context);
                view.viewType = TYPE_VIDEO;
                view.load(element, bp);
            }
            return view;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public void release() {

    }

    public void handleExtra(JSONObject extraData) {
    }

    public void pause() {
    }

    public byte[] loadBytes(String filename) {
        return controller.book.readEntry(filename);
    }

    public void prepare() {
    }

    public Bitmap loadImage(String url) {
        // Looks under additionPrefix, so "x.png" becomes "Additionx.png" with the prefix that
        // initialize sets.
        return controller.book.decodeBitmap(controller.book.additionPrefix + url);
    }

    public byte[] loadBytesFromDir(String filename) {
        // Follows the same prefix rule as loadImage; SoundLoadTask uses it when the plain name is
        // not in the package.
        return controller.book.readEntry(controller.book.additionPrefix + filename);
    }

    public String resolvePath(String path) {
        // resourcePrefix is empty after initialize, so by default the path comes back unchanged.
        return controller.book.resourcePrefix + path;
    }

    public void setYFix(float fix) {
        // Lowers posY by fix: 100 with a fix of 20 gives 80.
        posY -= fix;
    }
}
