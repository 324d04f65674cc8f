/*
 * Holds the shared contact store and drives its load. getInstance creates it and starts a
 * ContactLoadTask at once; the task fills the package-visible fields, and LoadCompleteHandler
 * marks it Done and notifies the listener. AppUtils.init must have run before the first
 * getInstance, or the task loads nothing.
 */
package kr.co.sysavan.contacts;

import java.util.ArrayList;
import java.util.Hashtable;

public class ContactManager {
    /**
     * Created lazily by getInstance. The public constructor makes a separate manager that loads
     * only once load is called with a listener.
     */
    private static ContactManager instance = null;
    Hashtable<String, Contact> contactsById;
    ArrayList<Contact> contacts;
    ArrayList<Contact> contactsWithPhone;
    /**
     * An empty string means no error; onError is sent only when it is non-empty.
     */
    String error;
    LoadState state;
    private ContactLoadTask loadTask;
    ContactListener listener;

    public ContactManager() {
        contactsById = new Hashtable<String, Contact>();
        contacts = new ArrayList<Contact>();
        contactsWithPhone = new ArrayList<Contact>();
        error = "";
        state = LoadState.NotStart;
        loadTask = null;
        listener = null;
    }

    public static ContactManager getInstance() {
        if (instance == null) {
            instance = new ContactManager();
            instance.startLoading();
        }
        return instance;
    }

    private void startLoading() {
        if (state == LoadState.NotStart) {
            state = LoadState.MakingList;
            loadTask = new ContactLoadTask(this);
            loadTask.setApplication(AppUtils.getApplication());
            loadTask.setCallback(new LoadCompleteHandler(this));
            // The argument array is empty because doInBackground ignores its parameters.
            loadTask.execute(new Long[0]);
        }
    }

    // Moves contacts whose name starts with a Hangul syllable to the front
    public ArrayList<Contact> sortKoreanFirst(ArrayList<Contact> contacts) {
        // Stable split: each group keeps its input order. Names that are null, empty or start with
        // any other character go after the Hangul group.
        ArrayList<Contact> hangulContacts = new ArrayList<Contact>();
        ArrayList<Contact> otherContacts = new ArrayList<Contact>();

        for (Contact contact : contacts) {
            if (contact.name != null && contact.name.length() > 0 && contact.name.charAt(0) >= 0xAC00 && contact.name.charAt(0) <= 0xD7A3) {
                hangulContacts.add(contact);
            } else {
                otherContacts.add(contact);
            }
        }
        hangulContacts.addAll(otherContacts);

        return hangulContacts;
    }

    /**
     * The listener is stored even when null. With reload set, a finished load is reset and read
     * again. While a load is running, the stored listener is told when it ends.
     */
    public void load(ContactListener contactListener, boolean reload) {
        listener = contactListener;
        if (listener != null) {
            // A reload while a load is running only replaces the listener; the running load is not
            // restarted.
            if (reload && state == LoadState.Done) {
                state = LoadState.NotStart;
            }

            if (state == LoadState.Done) {
                listener.onLoaded(contactsById, contacts, contactsWithPhone);
                if (error.length() > 0) {
                    listener.onError(error);
                }
            } else if (state == LoadState.NotStart) {
                startLoading();
            }
        }
    }
}
