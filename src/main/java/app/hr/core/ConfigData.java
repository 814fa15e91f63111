/*
 * Holds one record's eleven values as final public fields, filled once from a SheetBinding. Each
 * value is cast to its field's type, so a value of another runtime type fails here with
 * ClassCastException, while a null passes through unchanged; a null SheetBinding fails on the
 * first read.
 */
package app.hr.core;

import util.SheetBinding;

public final class ConfigData {
    public final String code;
    public final ConfigDetail detail;
    public final Boolean enabled;
    public final Integer count;
    public final Integer limit;
    public final Boolean optional;
    public final String text;
    public final String title;
    public final String token;
    public final Boolean visible;
    public final String subtitle;

    public ConfigData(SheetBinding t) {
        this.title = (String) t.title;
        this.subtitle = (String) t.subtitle;
        this.code = (String) t.code;
        this.text = (String) t.text;
        this.detail = (ConfigDetail) t.detail;
        this.token = (String) t.token;
        this.enabled = (Boolean) t.enabled;
        this.visible = (Boolean) t.visible;
        this.optional = (Boolean) t.optional;
        this.count = (Integer) t.count;
        this.limit = (Integer) t.limit;
    }
}
