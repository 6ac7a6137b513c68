/*
 * Holds a '#'-delimited tag string and reports whether a tag is present, either bare or with a
 * value. For example, "#a#b=2#" contains both "a" and "b".
 */
package app.booking;

import org.apache.commons.lang3.StringUtils;

public class TagList {
    public  boolean valid;
    public String tags;
    public TagList( String tags)
    {
        // wrapIfMissing adds '#' only at an end that lacks one, so "a" becomes "#a#". With length
        // 3 it is then valid.
        tags=StringUtils.wrapIfMissing(tags,"#");
        this.tags=tags;
        if (tags.length()>2)
            valid=true;
    }
    public boolean contains(String tag)
    {

        // A bare tag must be closed by '#', so "a" does not match "#ab#".
        int tagPlace=tags.indexOf("#"+tag+"#");
        if (tagPlace!=-1) {           return true;       }
        // A tag with a value matches on its name followed by '='.
        tagPlace=tags.indexOf("#"+tag+"=");
        if (tagPlace!=-1) {           return true;      }
        return false;
    }
}
