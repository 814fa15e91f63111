/*
 * Base for building Typeface objects, where subclasses supply the font-request and font-info
 * paths. The shared methods write resource or stream bytes to a temporary file through
 * TempFontFiles, load the Typeface from it and then delete it. findBestMatch picks the FontInfo
 * closest to a style flag, by weight first and italics second.
 */
package app.hr.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import fontdata.FontRequest;
import fonts.FontInfo;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class TypefaceLoader {

    public TypefaceLoader() {
        new ConcurrentHashMap<>();
    }

    public abstract Typeface createTypeface(final Context context, final FontRequest fontRequest, final Resources resources, final int n);

    /**
     * Returns null when no temp file can be made, when writing fails, or when loading throws a
     * RuntimeException. Once the file exists, the finally block deletes it on every path.
     */
    public Typeface createFromResources(final Context context, final Resources resources, final int n, final String str, final int n2) {
        final File tempFile = TempFontFiles.createTempFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (TempFontFiles.writeResource(tempFile, resources, n)) {
                return Typeface.createFromFile(tempFile.getPath());
            }
            return null;
        }
        catch (RuntimeException ex) {
            return null;
        }
        finally {
            tempFile.delete();
        }
    }

    public Typeface createFromFontInfoWithFallback(final Context context, final List<FontInfo> list, final int n) {
        throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
    }

    public abstract Typeface createFromFontInfos(final Context context, final FontInfo[] array, final int n);

    public Typeface createFromInputStream(final Context context, final InputStream inputStream) {
        final File tempFile = TempFontFiles.createTempFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (TempFontFiles.writeStream(tempFile, inputStream)) {
                return Typeface.createFromFile(tempFile.getPath());
            }
            return null;
        }
        catch (RuntimeException ex) {
            return null;
        }
        finally {
            tempFile.delete();
        }
    }

    public FontInfo findBestMatch(final FontInfo[] array, final int n) {
        // Bit 0 of n asks for weight 700 instead of 400, and bit 1 asks for italic.
        final int n2 = (n & 0x1) == 0x0 ? 400 : 700;
        final boolean b = (n & 0x2) != 0x0;
        FontInfo fontInfo2 = null;
        int n3 = Integer.MAX_VALUE;
        for (final FontInfo fontInfo : array) {
            // The weight gap counts double and an italic mismatch adds only 1, so any weight
            // difference outweighs italics. For n = 3 (700, italic), a 700 upright font scores 1
            // and a 600 italic font scores 200.
            final int n4 = Math.abs(fontInfo.weight - n2) * 2 + ((fontInfo.italic == b) ? 0 : 1);
            // The strict comparison keeps the first of equal scores, and an empty array returns
            // null.
            if (fontInfo2 == null || n3 > n4) {
                fontInfo2 = fontInfo;
                n3 = n4;
            }
        }
        return fontInfo2;
    }
}
