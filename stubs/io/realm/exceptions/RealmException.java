// Stand-in for the Realm library (io.realm:realm-android 0.80.x is not served by Maven Central).
package io.realm.exceptions;

public class RealmException extends RuntimeException {

    public RealmException(String detailMessage) {
        super(detailMessage);
    }
}
