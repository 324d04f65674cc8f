/*
 * Robolectric tests for ContactManager.load. A fake contacts provider serves five people,
 * AsyncTask work runs inline, and the main looper is drained before the test checks what the
 * listener collected. The first test checks the sort order, the filtering of mobile numbers and
 * the count by id. The second makes every query throw and checks that only onError is called.
 */
package kr.co.sysavan.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.Hashtable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ContactManagerTest {
    /** Contacts as rows: id, name, phone ("" for none). */
    static final String[][] PEOPLE = {
        {"1", "Zoe", "010-1111-2222"}, {"2", "가영", "+82 10-3333-4444"}, {"3", "Amy", "02-555-6666"},
        {"4", "나래", ""}, {"5", "가람", "031-777-8888"}};
    /**
     * Static because Robolectric creates the provider itself and the test never holds the
     * instance. setUp resets it before every test.
     */
    static boolean broken;

    public static class FakeContacts extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] p, String selection, String[] a, String s) {
            if (broken) throw new IllegalStateException("contacts unavailable");
            MatrixCursor c;
            // The contact list ignores projection and selection and returns all five rows.
            // has_phone_number is "1" only where a phone is stored, so the fourth person has none.
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                c = new MatrixCursor(new String[] {"_id", "display_name", "has_phone_number"});
                for (String[] r : PEOPLE) c.addRow(new Object[] {r[0], r[1], r[2].isEmpty() ? "0" : "1"});
            } else {
                // Any other URI is a lookup for one contact. All digits in the selection are
                // joined and used as a 1-based row, so a selection whose only digit is 3 picks the
                // third row.
                c = new MatrixCursor(new String[] {"data1"});
                String[] r = PEOPLE[Integer.parseInt(selection.replaceAll("\\D", "")) - 1];
                // Only the phone URI gets a row; other data URIs return an empty cursor.
                if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) c.addRow(new Object[] {r[2]});
            }
            return c;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    final ArrayList<String> names = new ArrayList<String>();
    final ArrayList<String> mobiles = new ArrayList<String>();
    final ArrayList<String> errors = new ArrayList<String>();
    int byId;

    @Before
    public void setUp() {
        broken = false;
        // Runs AsyncTask work on the calling thread so load does its work at once. Anything posted
        // to the main looper still waits for the idle in load.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registers the fake under the contacts authority, so resolver queries for contacts reach
        // it.
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
        AppUtils.init(RuntimeEnvironment.getApplication());
    }

    private void load() {
        ContactManager.getInstance().load(new ContactListener() {
            public void onLoaded(Hashtable<String, Contact> contactsById, ArrayList<Contact> contacts, ArrayList<Contact> contactsWithPhone) {
                // Records only counts and names. If onLoaded never runs, byId stays 0 and the
                // lists stay empty.
                byId = contactsById.size();
                for (Contact c : contacts) names.add(c.name);
                for (Contact c : contactsWithPhone) mobiles.add(c.name + ":" + c.primaryPhone);
            }
            public void onError(String error) {
                errors.add(error);
            }
        }, true);
        // Delivers the callbacks that load posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsSortedByNameHangulFirstAndKeepsKoreanMobiles() {
        load();
        assertEquals(5, byId);
        // Hangul names sort before Latin ones, and each group is in alphabetical order.
        assertEquals("[가람, 가영, 나래, Amy, Zoe]", names.toString());
        // Only the numbers with the 010 and +82 10 mobile prefixes are kept, in name order and
        // with every non-digit removed. The landlines and the empty phone are dropped.
        assertEquals("[가영:821033334444, Zoe:01011112222]", mobiles.toString());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void failingProviderReportsError() {
        broken = true;
        load();
        // byId keeps its initial 0 because onLoaded never runs.
        assertEquals(0, byId);
        assertEquals(1, errors.size());
        // The reported error carries the provider's exception message.
        assertTrue(errors.get(0).contains("contacts unavailable"));
    }
}
