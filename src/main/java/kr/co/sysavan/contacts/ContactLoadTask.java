/*
 * Reads the device contacts on an AsyncTask worker thread and writes them straight into the owning
 * ContactManager's shared map, lists and error field. doInBackground clears those fields, queries
 * each contact row plus its phone and email rows, then builds the sorted all-contacts and
 * mobile-only lists. onPostExecute then fires the LoadCallback. setApplication and setCallback
 * must be called before execute, or the task loads nothing or reports to nobody.
 */
package kr.co.sysavan.contacts;

import android.app.Application;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import java.util.Collections;

public class ContactLoadTask extends AsyncTask<Long, Void, Long> {
    private Application application;
    private LoadCallback callback;
    final ContactManager owner;

    public ContactLoadTask(ContactManager owner) {
        this.owner = owner;
        application = null;
        callback = null;
    }

    /**
     * Reads the HAS_PHONE_NUMBER column: after trimming, "1" or "true" in any case counts as true.
     * A null value throws here, and the outer catch records that as the load error.
     */
    private boolean isTruthy(String value) {
        value = value.trim().toLowerCase();
        return Boolean.parseBoolean(value) || value.equalsIgnoreCase("1");
    }

    /**
     * Drops every non-digit, so "+82 10-1234-5678" becomes "821012345678", the form isMobileNumber
     * checks.
     */
    private String digitsOnly(String value) {
        return value.replaceAll("[^0-9]", "");
    }

    @Override
    protected Long doInBackground(Long... params) {
        Cursor c = null, pCur = null, eCur = null;
        Contact contact;

        // Without an application the owner's fields are left as they were, and the task still
        // completes, so the manager ends Done with whatever it held.
        if (application != null) {
            {
                boolean success = true;
                // Clearing first means a reload rebuilds from nothing; the lists cleared here are
                // the same objects that earlier listeners received.
                owner.error = "";
                owner.contactsById.clear();
                owner.contacts.clear();
                owner.contactsWithPhone.clear();
                try {
                    c = application.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
                    if (c != null) {
                        // Cancellation is checked once per contact row, so the phone and email
                        // queries for the current row still finish.
                        while (c.moveToNext() && !isCancelled()) {
                            contact  = new Contact(owner);
                            contact.id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                            contact.name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                            String hasNumberVal = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                            if (isTruthy(hasNumberVal)) {
                                // Phone rows are queried only when the contact row says it has a
                                // number; the selection matches rows by the contact id.
                                pCur =  application.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                        null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contact.id, null, null);
                                if (pCur != null) {
                                    while (pCur.moveToNext())
                                    {
                                        String num = PhoneNumberUtils.formatNumber(pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                                        // Numbers are formatted before the emergency check, then
                                        // stored digit-only, in cursor order.
                                        if (!PhoneNumberUtils.isEmergencyNumber(num)) {
                                            contact.phones.add(digitsOnly(num));
                                        }
                                    }
                                    pCur.close();
                                }
                                if (contact.phones.size() > 0) {
                                    // The first non-emergency number becomes primaryPhone; it
                                    // stays null if none remain.
                                    contact.primaryPhone = contact.phones.get(0);
                                }
                            }

                            // Emails are queried for every contact, whether or not it has a phone.
                            eCur =  application.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                                    null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + contact.id, null, null);
                            if (eCur != null) {
                                while (eCur.moveToNext())
                                {
                                    contact.emails.add(eCur.getString(eCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)));
                                }
                                eCur.close();
                            }
                            if (contact.emails.size() > 0) {
                                contact.primaryEmail = contact.emails.get(0);
                            }

                            // A repeated id replaces the earlier Contact.
                            owner.contactsById.put(contact.id, contact);
                        }
                        c.close();
                    }
                } catch (Exception e) {
                    success = false;
                    owner.error = AppUtils.stackTraceToString(e);
                    // a row that failed leaves its cursors open
                    for (Cursor open : new Cursor[] {c, pCur, eCur}) {
                        if (open != null && !open.isClosed()) open.close();
                    }
                }

                // The lists are built only when nothing failed and at least one contact was read.
                // After a failure they stay empty, while contactsById keeps the rows read so far.
                if (success && owner.contactsById.size() > 0) {
                    // Hashtable iteration order is unspecified, so the lists stay unordered until
                    // sorted. Only contacts whose primaryPhone passes isMobileNumber join
                    // contactsWithPhone.
                    for (Contact person : owner.contactsById.values()) {
                        owner.contacts.add(person);
                        if (isMobileNumber(person.primaryPhone)) {
                            owner.contactsWithPhone.add(person);
                        }
                    }

                    ContactNameComparator cmp = null;
                    try {
                        // This property is the JDK switch that makes Collections.sort use the
                        // older merge sort. If setting it throws, the load is marked failed and
                        // sorting is skipped.
                        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                    } catch (Exception e) {
                        success = false;
                        owner.error = AppUtils.stackTraceToString(e);
                    }

                    if (success) {
                        try {
                            cmp = new ContactNameComparator(owner);
                            Collections.sort(owner.contacts, cmp);
                            Collections.sort(owner.contactsWithPhone, cmp);
                        } catch (IllegalArgumentException e) {
                            success = false;
                            owner.error = AppUtils.stackTraceToString(e);
                        }
                        if (success) {
                            // sortKoreanFirst keeps the name order within each group: Alice, Bob,
                            // 김, 이 becomes 김, 이, Alice, Bob.
                            owner.contacts = owner.sortKoreanFirst(owner.contacts);
                            owner.contactsWithPhone = owner.sortKoreanFirst(owner.contactsWithPhone);
                        }
                    }
                }
            }

        }
        // The result is always null; completion is reported only through the callback.
        return null;
    }

    public String getError() {
        return owner.error;
    }

    public void setApplication(Application app) {
        application = app;
    }

    @Override
    protected void onPostExecute(Long result) {
        super.onPostExecute(result);
        if (callback != null) {
            callback.onLoadComplete();
        }
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    // Korean mobile numbers: 01x... or 821x...
    public boolean isMobileNumber(String number) {
        // Works on the digit-only form: "01012345678" matches by its first three digits, "010",
        // and "821012345678" by its first four, "8210". The length must exceed the prefix, so
        // "010" alone is false.
        boolean result = false;
        if (number != null) {
            int length = number.length();
            if (length > 3) {
                result = number.substring(0, 3).matches("01[0-9]");
            }
            if (!result && length > 4) {
                result = number.substring(0, 4).matches("821[0-9]");
            }
        }
        return result;
    }
}
