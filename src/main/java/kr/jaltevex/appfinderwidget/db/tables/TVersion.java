/*
 * Holds the stored schema number; DB.needDatabaseUpgrade compares the first row with DB.VERSION.
 */
package kr.jaltevex.appfinderwidget.db.tables;

import io.realm.RealmObject;

public class TVersion extends RealmObject {

    private int dbVersion;


    public int getDbVersion() {
        return dbVersion;
    }

    public void setDbVersion(int dbVersion) {
        this.dbVersion = dbVersion;
    }
}
