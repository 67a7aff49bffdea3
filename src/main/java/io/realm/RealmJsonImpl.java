/*
 * Routes JSON population requests to the per-class proxy helpers for the three model types:
 * TAppMeta, TVersion and THistory. Each of the two methods first works out the model class name of
 * the target object. It then compares that name against the three names in turn and hands the
 * object and its JSON source to the matching proxy's static populate method. The source is a
 * parsed JSONObject in one method and a streaming JsonReader in the other, and any other class
 * ends in a RealmException.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.exceptions.RealmException;
import io.realm.internal.RealmJson;

import java.io.IOException;

import kr.jaltevex.appfinderwidget.db.tables.TAppMeta;
import kr.jaltevex.appfinderwidget.db.tables.THistory;
import kr.jaltevex.appfinderwidget.db.tables.TVersion;

import org.json.JSONException;
import org.json.JSONObject;

class RealmJsonImpl implements RealmJson {

    public <E extends RealmObject> void populateUsingJsonObject(E obj, JSONObject json)
            throws JSONException {
        String className;
        // An object attached to a Realm is an instance of a proxy subclass (TAppMetaRealmProxy
        // extends TAppMeta, for example), so its superclass carries the model name; a standalone
        // object is the model class itself.
        if (obj.realm != null) {
            className = obj.getClass().getSuperclass().getName();
        } else {
            className = obj.getClass().getName();
        }

        if (className.equals(TAppMeta.class.getName())) {
            TAppMetaRealmProxy.populateUsingJsonObject((kr.jaltevex.appfinderwidget.db.tables.TAppMeta) obj, json);

        } else if (className.equals(TVersion.class.getName())) {
            TVersionRealmProxy.populateUsingJsonObject((kr.jaltevex.appfinderwidget.db.tables.TVersion) obj, json);

        } else if (className.equals(THistory.class.getName())) {
            THistoryRealmProxy.populateUsingJsonObject((kr.jaltevex.appfinderwidget.db.tables.THistory) obj, json);

        } else {
            throw new RealmException("Could not find the generated proxy class for " + className);
        }
    }

    public <E extends RealmObject> void populateUsingJsonStream(E obj, JsonReader reader)
            throws IOException {
        String className;
        // Same name resolution as in populateUsingJsonObject; the reader is passed on unread, so
        // the chosen proxy consumes the whole object from it.
        if (obj.realm != null) {
            className = obj.getClass().getSuperclass().getName();
        } else {
            className = obj.getClass().getName();
        }

        if (className.equals(TAppMeta.class.getName())) {
            TAppMetaRealmProxy.populateUsingJsonStream((kr.jaltevex.appfinderwidget.db.tables.TAppMeta) obj, reader);

        } else if (className.equals(TVersion.class.getName())) {
            TVersionRealmProxy.populateUsingJsonStream((kr.jaltevex.appfinderwidget.db.tables.TVersion) obj, reader);

        } else if (className.equals(THistory.class.getName())) {
            THistoryRealmProxy.populateUsingJsonStream((kr.jaltevex.appfinderwidget.db.tables.THistory) obj, reader);

        } else {
            throw new RealmException("Could not find the generated proxy class for " + className);
        }
    }
}
