/*
 * Turns path-data strings, made of command letters each followed by numbers, into PathSegment
 * arrays and from there into an android Path. Helpers compare, resize and copy the pieces.
 * parsePathData cuts the string at each letter other than e or E, then scans each piece's numbers
 * by hand. Spaces and commas separate the numbers, and a second dot or a minus that does not
 * follow an exponent begins a new one. toPath hands the segments to PathSegment.addSegments.
 */
package app.hr.core;

import android.graphics.Path;

import common.CollectionDefaults;
import paths.PathSegment;

import java.util.ArrayList;

public abstract class PathDataParser {

    /**
     * Compares only command letters and parameter counts, not values; null on either side gives
     * false. Example: M 0 0 and M 5 5 match, but M 0 0 and L 0 0 do not.
     */
    public static boolean hasSameCommands(
            final PathSegment[] a,
            final PathSegment[] b
    ) {
        if (a == null || b == null) return false;

        if (a.length != b.length) return false;

        for (int i = 0; i < a.length; i++) {
            if (a[i].type != b[i].type
                    || a[i].params.length != b[i].params.length) {
                return false;
            }
        }

        return true;
    }

    /**
     * Copies the first min(newLength, source.length) values into a zero-filled array of newLength.
     * Example: five values with newLength 3 keep the first three; with newLength 7 the last two
     * slots are 0.
     */
    public static float[] copyFloatArray(float[] source, int newLength) {
        if (newLength < 0) {
            throw new IllegalArgumentException();
        }
        int len = source.length;
        if (len < 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
        int finalLen = Math.min(newLength, len);
        float[] result = new float[newLength];
        System.arraycopy(source, 0, result, 0, finalLen);
        return result;
    }

    /**
     * The first character is taken as a command without checking. A null string throws
     * NullPointerException, and an empty one yields an empty array.
     */
    public static PathSegment[] parsePathData(final String pathData) {
        final ArrayList list = new ArrayList();
        int j = 0;
        int i = 1;
        while (i < pathData.length()) {
            // advance to the next command letter; 'e'/'E' belong to exponents
            while (i < pathData.length()) {
                final char ch = pathData.charAt(i);
                // Each product is at most zero exactly when ch lies between 'A' and 'Z' or between
                // 'a' and 'z'. For 'M' (77), (77 - 90) * (77 - 65) = -156.
                if (((ch - 90) * (ch - 65) <= 0 || (ch - 122) * (ch - 97) <= 0) && ch != 'e' && ch != 'E') {
                    break;
                }
                ++i;
            }
            // Slices from the previous command letter up to, but not including, the one just
            // found.
            final String segment = pathData.substring(j, i).trim();
            if (!segment.isEmpty()) {
                float[] params;
                if (segment.charAt(0) == 'z' || segment.charAt(0) == 'Z') {
                    params = new float[0];
                }
                else {
                    try {
                        // Sized to the segment length, which bounds the count of numbers because
                        // each needs at least one character.
                        final float[] values = new float[segment.length()];
                        final int length = segment.length();
                        // Starts at 1 to skip the command letter.
                        int k = 1;
                        int floatCount = 0;
                        while (k < length) {
                            boolean lastWasExponent = false;
                            boolean seenDot = false;
                            boolean endOfNumber = false;
                            // set when the character ending this number also starts the next one
                            boolean startsNext = false;
                            int l;
                            for (l = k; l < segment.length(); ++l) {
                                final char ch = segment.charAt(l);
                                if (ch == ' ') {
                                    lastWasExponent = false;
                                    endOfNumber = true;
                                    break;
                                }
                                switch (ch) {
                                    case ',': {
                                        lastWasExponent = false;
                                        endOfNumber = true;
                                        break;
                                    }
                                    case '.': {
                                        if (!seenDot) {
                                            seenDot = true;
                                            lastWasExponent = false;
                                            break;
                                        }
                                        // A second dot ends this number and begins the next, so
                                        // .5.5 reads as 0.5 and 0.5.
                                        lastWasExponent = false;
                                        endOfNumber = true;
                                        startsNext = true;
                                        break;
                                    }
                                    case '-': {
                                        // A minus past the first character and not right after e
                                        // or E ends this number and starts the next. So 10-5 gives
                                        // 10 and -5, while 1e-5 stays one value.
                                        if (l != k && !lastWasExponent) {
                                            lastWasExponent = false;
                                            endOfNumber = true;
                                            startsNext = true;
                                            break;
                                        }
                                        lastWasExponent = false;
                                        break;
                                    }
                                    case 'E':
                                    case 'e': {
                                        lastWasExponent = true;
                                        break;
                                    }
                                    default: {
                                        lastWasExponent = false;
                                        break;
                                    }
                                }
                                if (endOfNumber) {
                                    break;
                                }
                            }
                            // Skips empty tokens, such as the gap between a comma and a following
                            // space.
                            if (k < l) {
                                values[floatCount++] = Float.parseFloat(segment.substring(k, l));
                            }
                            k = l;
                            // A space or comma is stepped over, but a dot or minus that opened the
                            // next number stays as its first character.
                            if (!startsNext) {
                                k = l + 1;
                            }
                        }
                        // Trims the oversized buffer to the count actually parsed.
                        params = copyFloatArray(values, floatCount);
                    }
                    catch (NumberFormatException cause) {
                        throw new RuntimeException(CollectionDefaults.concat("error in parsing \"", segment, "\""), cause);
                    }
                }
                list.add(new PathSegment(segment.charAt(0), params));
            }
            // j moves to the command letter just found and i steps past it, so the next scan
            // starts after that letter.
            j = i++;
        }
        // Picks up a command letter that ends the string, which the loop exits before slicing. For
        // M0 0z, the first pass yields M with 0 and 0, leaving j = 4 and i = 5, so z is added with
        // no parameters.
        if (i - j == 1 && j < pathData.length()) {
            list.add(new PathSegment(pathData.charAt(j), new float[0]));
        }
        return (PathSegment[]) list.toArray(new PathSegment[0]);
    }

    /**
     * Errors from parsePathData escape unwrapped; only failures inside addSegments get the full
     * string in the message.
     */
    public static Path toPath(final String pathString) {
        final Path path = new Path();
        final PathSegment[] segments = parsePathData(pathString);
        try {
            PathSegment.addSegments(segments, path);
            return path;
        }
        catch (RuntimeException cause) {
            throw new RuntimeException("Error in parsing ".concat(pathString), cause);
        }
    }

    public static PathSegment[] deepCopy(
            final PathSegment[] mSegments
    ) {
        // The array is new, and each element comes from the PathSegment copy constructor.
        final PathSegment[] items = new PathSegment[mSegments.length];
        for (int i = 0; i < mSegments.length; ++i) {
            items[i] = new PathSegment(mSegments[i]);
        }
        return items;
    }
}
