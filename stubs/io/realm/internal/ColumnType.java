// Stand-in for the Realm library (io.realm:realm-android 0.80.x is not served by Maven Central).
package io.realm.internal;

/**
 * Only three of Realm's column types are present.
 */
public enum ColumnType {
    INTEGER, STRING, LINK
}
