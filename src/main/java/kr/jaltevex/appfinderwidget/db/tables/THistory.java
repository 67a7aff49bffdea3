/*
 * Realm model for one history entry: a link to the stored app row and the time in milliseconds set
 * by DBInsertHelper.insertHistory.
 */
package kr.jaltevex.appfinderwidget.db.tables;

import io.realm.RealmObject;

public class THistory extends RealmObject {

    private TAppMeta tAppMeta;
    private long date;

    public TAppMeta getTAppMeta() {
        return tAppMeta;
    }

    public void setTAppMeta(TAppMeta tAppMeta) {
        this.tAppMeta = tAppMeta;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
