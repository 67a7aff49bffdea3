/*
 * Copies the five label and name fields of a TAppMeta row into a newly constructed AppMetaData, so
 * the result holds its own copies of those values.
 */
package kr.jaltevex.appfinderwidget.util;

import kr.jaltevex.appfinderwidget.db.tables.TAppMeta;
import kr.jaltevex.appfinderwidget.type.AppMetaData;

public class Converter {

    public static AppMetaData byTAppData(TAppMeta tAppData) {

        AppMetaData data = new AppMetaData();
        data.setLabel(tAppData.getLabel());
        data.setPackageName(tAppData.getPackageName());
        data.setMainActivityName(tAppData.getMainActivityName());
        data.setLabelChosung(tAppData.getLabelChosung());
        data.setLabelSpaceIgnore(tAppData.getLabelSpaceIgnore());

        return data;
    }
}
