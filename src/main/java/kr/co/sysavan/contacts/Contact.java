/*
 * Plain record for one device contact, filled by ContactLoadTask: phones are stored digits-only,
 * and each primary value is the first list entry or null.
 */
package kr.co.sysavan.contacts;

import java.util.ArrayList;

public class Contact {
    public String id;
    public String name;
    public String nickname;
    public String primaryPhone;
    public String primaryEmail;
    public ArrayList<String> phones;
    public ArrayList<String> emails;
    final ContactManager owner;

    public Contact(ContactManager owner) {
        this.owner = owner;
        phones = new ArrayList<String>();
        emails = new ArrayList<String>();
    }
}
