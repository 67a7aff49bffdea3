/*
 * Plain holder with the same five fields as TAppMeta, filled by Converter.byTAppData; MainActivity
 * keeps a list of these so a clicked position maps to the package and activity class to start and
 * to the entry recorded in the history.
 */
package kr.jaltevex.appfinderwidget.type;

/**
 * The values of one launcher entry, usable after the Realm is closed.
 */
public class AppMetaData {

    /**
     * The only value shown in the list; the others serve starting the app.
     */
    private String label;
    private String packageName;
    private String mainActivityName;
    private String labelSpaceIgnore;
    private String labelChosung;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getMainActivityName() {
        return mainActivityName;
    }

    public void setMainActivityName(String mainActivityName) {
        this.mainActivityName = mainActivityName;
    }

    public String getLabelSpaceIgnore() {
        return labelSpaceIgnore;
    }

    public void setLabelSpaceIgnore(String labelSpaceIgnore) {
        this.labelSpaceIgnore = labelSpaceIgnore;
    }

    public String getLabelChosung() {
        return labelChosung;
    }

    public void setLabelChosung(String labelChosung) {
        this.labelChosung = labelChosung;
    }
}
