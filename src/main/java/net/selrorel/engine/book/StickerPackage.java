/*
 * Reads a packed sticker book and its page table. openPackage reads the header and entry table
 * from assets or internal storage. readEntry copies the whole package once into the app cache and
 * reads one entry's bytes at its offset. initialize must run first: it sets the storage flag,
 * opens the package, then takes the project text from a file on disk, the encoded project.json
 * entry or project_raw.json. It parses that text into project info and one JSON item array per
 * page, which getPageData, decodeBitmap and getThumbnail serve and clear empties.
 */
package net.selrorel.engine.book;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerPackage {

	/**
	 * Built once, when the class loads, from the external storage root.
	 */
	public static String packageDir = Environment.getExternalStorageDirectory() + "/FongSticker/pln/";

	/**
	 * Second int of the header, read by openPackage.
	 */
	private int version;
    public String metaString;
	public String projectName;
	public int pageCount;
	public ScreenOrientation orientation;
	public ScreenSize screenSize;
    public String language;
    /**
     * First int of the header; readEntry uses it to find where entry data begins.
     */
    private int entryCount;
    private Context context;

    /**
     * Keyed by trimmed entry name; filled by openPackage and emptied by clear.
     */
    public Map<String, PackageEntry> entries = new HashMap<String, PackageEntry>();
	public String resourcePrefix;
	public String projectFileName;
	public String thumbnailDir;
	public boolean hasThumbnail;
	public String additionPrefix;
	public String packageFile;
	public String[] pageNames;
	/**
	 * Maps a page number string to that page's item array; it is created by initialize, so
	 * getPageData needs initialize first.
	 */
	public Map<String, JSONArray> pageData;
	public String bgmName;

    public int contentPageIndex;
    public boolean autoPageFlipping;

    public MediaPlayer mediaPlayer = null;
    public boolean fromInternalStorage = false;

    public StickerPackage(Context context) {
        this.context = context;
    }


    /**
     * Reads the first 8 bytes as a little-endian long, so bytes 10 00 00 00 00 00 00 00 (hex) give
     * 16.
     */
    private long readLittleEndianLong(byte[] bytes) {
        byte[] dest = new byte[8];
        System.arraycopy(bytes, 0, dest, 0, 8);
        ByteBuffer buff = ByteBuffer.wrap(dest);
        buff.order(ByteOrder.LITTLE_ENDIAN);
        return buff.getLong();
    }

    private int readLittleEndianInt(byte[] b) {
        // Byte 0 is the lowest, and each byte is masked so a negative byte adds no sign bits:
        // bytes FF 00 00 00 give 255, not -1.
        return (b[3] << 24 ) & 0xFF000000 | (b[2] << 16 ) & 0x00FF0000 |
                (b[1] << 8 ) & 0x0000FF00 | (b[0]) & 0x000000FF;
    }

    public int getEntryCount() {
        return entryCount;
    }

    public JSONArray getPageData(int page) {
        // Keys are the "page" strings from the JSON, so page 2 matches only a key written as "2".
        return pageData.get(String.format("%d", page));
    }

    public void onSetup(String packageName, String projectName) {
    }

    /**
     * projectName here is a path on disk; when it is null or names no existing file, the
     * project.json entry inside the package is read instead.
     */
    public void initialize(String packageName, String projectName, boolean fromInternal) {
        this.fromInternalStorage = fromInternal;

        // Must follow setting fromInternalStorage, since opening and every later readEntry choose
        // assets or internal storage by that flag.
        openPackage(packageName);

        resourcePrefix = "";
        projectFileName = "project.json";
        thumbnailDir = "Thumbnails";
        additionPrefix = "Addition";

        autoPageFlipping = false;

        language = "kor";

        pageData = new HashMap<String, JSONArray>();

        String content = null;
        // Only project.json's chars are the bytes of UTF-8 text; the other sources are text already.
        String pageCharset = "UTF-8";

        if (projectName != null && new File(projectName).exists()) {
            String line;
            try {
                BufferedReader input =  new BufferedReader(new FileReader(projectName));
                content = "";

                while ((line = input.readLine()) != null) {
                    // Lines are joined with no separator, so line breaks drop out of the JSON
                    // text.
                    content += line;
                }

                input.close();

            } catch (FileNotFoundException e) {
                // If the file cannot be opened, content stays null and the project_raw.json
                // fallback runs; a failure partway through keeps the text already read.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            byte[] bytes = readEntry(projectFileName);

            if (bytes != null) {
                String str = new String(bytes);
                // The entry text is decimal numbers separated by NUL chars, and each number
                // divided by 3 gives one char code: "300" gives char 100.
                String[] strs = str.split("\0");
                // There is one slot per piece, so a piece that is not a number leaves its slot as
                // char 0.
                char[] buf = new char[strs.length];

                for (int i = 0 ; i < strs.length ; i++) {
                    try {
                        int number = Integer.parseInt(strs[i]);
                        buf[i] = (char) (number / 3);
                    }
                    catch (NumberFormatException nfe) {
                        /* Ignore the non-number char */
                    }
                }
                content = new String(buf);
                // Each decoded char stands for one byte, so the page arrays are later turned back
                // into bytes with this charset and read as UTF-8.
                pageCharset = "ISO-8859-1";
            }
        }

        // Falls back to project_raw.json when neither source produced text; without it the
        // package has no pages.
        if (content == null) {
            try {
                byte[] buffer = readEntry("project_raw.json");
                content = buffer != null ? new String(buffer, "UTF-8") : "[]";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }



        JSONArray array;

        try {
            // Text that is not a JSON array stops parsing here; pages put into the map before an
            // error stay there.
            array = new JSONArray(content);

            for (int i = 0 ; i < array.length() ; i++ ) {
                JSONObject obj = array.getJSONObject(i);
                String page = obj.getString("page");

                // The object with page "-1" holds project info rather than page items.
                if (page.compareTo("-1") == 0) {
                    parseProjectInfo(obj);
                    continue;
                }

                JSONArray pageEntry = obj.getJSONArray("data");
                // A page with an empty data array gets no key, so it is not counted and
                // getPageData returns null for it.
                if (pageEntry.length() > 0) {
                    // The array goes to text, then to bytes by pageCharset, then is read back as
                    // UTF-8, which rebuilds multi-byte chars from the project.json bytes; text
                    // from the other sources comes through this UTF-8 round trip as it was.
                    pageData.put(page,
                            new JSONArray(new String(pageEntry.
                                    toString().
                                    getBytes(pageCharset),
                                    "UTF-8")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Replaces the PageCount read in parseProjectInfo with the number of pages that hold
        // items.
        pageCount = pageData.size();
	}

	public void parseProjectInfo(JSONObject item) {

		// A missing required key throws and ends parsing: fields assigned before it keep their new
		// values, and later ones keep their old ones.
		try {
			projectName = item.getString("ProjectName");
            screenSize = new ScreenSize(this, item.getDouble("ScreenWidth"), item.getDouble("ScreenHeight"));

			String dir = item.getString("ScreenDirection");
			// Only "sero" gives portrait; any other value gives landscape.
			orientation = (dir != null && dir.compareTo("sero") == 0) ? ScreenOrientation.Port : ScreenOrientation.Land;

			pageCount = item.getInt("PageCount");

			String pageno = item.getString("ContentPageNo");

			// ContentPageNo is 1-based, so "5" gives index 4, and an empty value gives -1.
			contentPageIndex = (pageno.compareTo("") != 0) ? Integer.parseInt(item.getString("ContentPageNo")) - 1 : -1;

            metaString = item.getString("MetaString");
			// The key is read as spelled; when it is absent, a thumbnail is assumed to exist.
			hasThumbnail = (item.opt("HasThumnbnail") != null) ? item.getBoolean("HasThumnbnail") : true;

            JSONArray pageNames = item.getJSONArray("PageName");
            this.pageNames = new String[pageNames.length()];

            for (int i = 0, max = pageNames.length() ; i < max ; i++) {
                this.pageNames[i] = pageNames.getString(i);
            }

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getVersion() {
		return this.version;
	}

	public Bitmap getThumbnail(int pageIndex) {
		// The name is thumbnailDir followed directly by the index, so page 3 reads the entry
		// "Thumbnails3.jpg".
		return decodeBitmap(thumbnailDir.concat(String.format("%d.jpg", pageIndex)));
	}

    public Bitmap decodeBitmap(String filename) {
        byte[] data = readEntry(filename);
        // An entry that the package lacks gives no bitmap, as undecodable data does.
        if (data == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * Afterwards readEntry and getPageData find nothing, and openPackage with the same file name
     * returns early without refilling the entries.
     */
    public void clear() {
        pageData.clear();
        entries.clear();
    }

    /**
     * Returns an entry's bytes from the cached copy of the package, or null when the name is not
     * in the table.
     */
    public byte[] readEntry(String filename) {
        FileChannel fc = null;
        FileInputStream fs = null;
        byte[] data = null;
        try {
            // Names must match the table exactly, any prefix included.
            PackageEntry entry = entries.get(filename);
            if (entry == null) {
				Log.d("File Not Found Error", "file null : " + filename);
				return null;
			}

            // 헤더(8바이트)와 엔트리 테이블(엔트리당 144바이트) 뒤의 데이터 위치
            long offset = entry.offset + 8 + (entryCount * 144);

            // 캐시 파일이 없으면 캐시를 만든다
            File cachedPkg = new File(context.getCacheDir(), "cache_" + packageFile);

            // The copy is made once per package file name; later reads reuse it, including reads
            // from other instances.
            if (!cachedPkg.exists()) {
                BufferedInputStream input;

                // Reads from the same source that openPackage used, chosen by fromInternalStorage.
                if (fromInternalStorage) {
                    // Internal storage
                    input = new BufferedInputStream(context.openFileInput(packageFile));
                } else {
                    // Assets folder
                    input = new BufferedInputStream(context.getAssets().open(packageFile));
                }

                // Copied under another name first, so a copy cut short is never taken for the cache.
                File partPkg = new File(context.getCacheDir(), "part_" + packageFile);
                // Both streams are closed also when the copy fails.
                try (input; OutputStream output = new FileOutputStream(partPkg)) {
                    byte[] buffer = new byte[1024];
                    int size;

                    while ((size = input.read(buffer)) != -1) {
                        output.write(buffer, 0, size);
                    }

                    output.flush();
                }
                // Only a finished copy gets the cache name.
                partPkg.renameTo(cachedPkg);
            }

            fs = new FileInputStream(cachedPkg);
            fc = fs.getChannel();
            data = new byte[(int)entry.size];

            ByteBuffer buff = ByteBuffer.wrap(data);
            // This is a positional read at the entry's data offset: with 3 entries, data starts at
            // 8 + 3 × 144 = 440, so an entry offset of 100 reads from byte 540.
            fc.read(buff, offset);
            buff.clear();
            fc.close();
            fs.close();

        } catch (FileNotFoundException e) {
		    e.printStackTrace();
	    } catch (IOException e) {
            e.printStackTrace();
        }

        // Null when the entry is missing or the cache could not be opened.
        return data;
    }

    /**
     * Reads the header and entry table; reopening the same file name returns at once and keeps the
     * table already read.
     */
    public void openPackage(String filename) {
        if (this.packageFile != null && this.packageFile.compareTo(filename) == 0) {
            return;
        }

        // Set before reading, because readEntry finds the cached copy by this name.
        this.packageFile = filename;
        BufferedInputStream input = null;
        byte[] buffer = new byte[1024];

        try {
            if (!fromInternalStorage) {
                input = new BufferedInputStream(context.getAssets().open(filename));
            } else {
                try {
                    input = new BufferedInputStream(context.openFileInput(filename));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // A missing internal file adds no entries, so readEntry returns null for every
                    // name.
                    return;
                }
            }

            input.read(buffer, 0, 4); // 4 bytes for entry length
            // The first header int is the number of table records.
            entryCount = readLittleEndianInt(buffer);

            input.read(buffer, 0, 4); // 4 bytes for version
            this.version = readLittleEndianInt(buffer);

            // Each record is 144 bytes, a 128-byte name, an 8-byte offset and an 8-byte size,
            // which is the table size that readEntry skips.
            for (int i = 0 ; i < entryCount ; i++) {
                PackageEntry entry = new PackageEntry(this);
                byte[] stringBuf = new byte[128];

                input.read(stringBuf, 0, 128);
                // trim removes the NUL padding after the name, since it strips every char up to
                // the space char.
                entry.name = new String(stringBuf, "UTF-8").trim();

                input.read(buffer, 0, 8); // 8 bytes (64 bits) for offset
                entry.offset = readLittleEndianLong(buffer);

                input.read(buffer, 0, 8); // 8 bytes (64 bits) for file size
                entry.size = readLittleEndianLong(buffer);

                // A later record with the same name replaces an earlier one.
                entries.put(entry.name, entry);
            }
            
            input.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
