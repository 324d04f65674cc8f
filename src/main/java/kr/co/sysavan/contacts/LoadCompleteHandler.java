/*
 * Links the load task's completion back to its ContactManager: it marks the load Done, then passes
 * the lists and any non-empty error to the current listener.
 */
package kr.co.sysavan.contacts;

class LoadCompleteHandler implements LoadCallback {
    final ContactManager owner;

    LoadCompleteHandler(ContactManager manager) {
        owner = manager;
    }

    public void onLoadComplete() {
        owner.state = LoadState.Done;
        if (owner.listener != null) {
            owner.listener.onLoaded(owner.contactsById, owner.contacts, owner.contactsWithPhone);
            if (owner.error.length() > 0) {
                owner.listener.onError(owner.error);
            }
        }
    }
}
