/*
 * Receives a finished load as an id map, all contacts and mobile-number contacts; onError follows
 * when an error was recorded.
 */
package kr.co.sysavan.contacts;

import java.util.ArrayList;
import java.util.Hashtable;

public interface ContactListener {
    void onLoaded(Hashtable<String, Contact> contactsById, ArrayList<Contact> contacts, ArrayList<Contact> contactsWithPhone);
    void onError(String error);
}
